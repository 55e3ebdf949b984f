/*
 * The user record in the result of a login or profile answer: session, ids, names, avatar,
 * bindings, score and counters, VIP state and level number.
 */
package tide.juyun.com.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * There are no setters, so once parsed the record is read through its getters only. Several values
 * arrive under more than one key: userid and id; username, nick and name; avatar and photo; sex
 * and gender. Each is kept apart, and no getter substitutes one for another when it is null or 0.
 */
public class LoginEntity implements Serializable {
    /**
     * sessionid and token are separate Strings, and nothing here links one to the other or derives
     * one from the other.
     */
    private String sessionid;
    private String userid;
    private String id;
    private String username;
    private String nick;
    private String avatar;
    private String mobile;
    /**
     * sex and gender are ints, so a missing key reads as 0.
     */
    private int sex;
    private String qq;
    private String weixin;
    private String weibo;
    private String name;
    private String photo;
    private String token;
    private int gender;
    /**
     * level, score and levelnum are Strings, so score must be parsed before any arithmetic.
     */
    private String level;
    private String score;
    private String watch;
    private String friends;
    /**
     * haswatch and hassign are int flags that read 0 when the key is absent.
     */
    private int haswatch;
    private int hassign;
    private String currentday;
    /**
     * The four totals are ints that default to 0 when absent; they hold the values from the
     * answer, and this class never updates them.
     */
    private int total_collect;
    private int total_history;
    private int total_push;
    private int total_message;
    private String avatar_status;
    private String nickname_status;
    private String mediaIdState;
    private String PublishDate;
    private String qqsign;
    private String weixinsign;
    private String weibosign;
    /**
     * The annotation binds the private field to the JSON key is_baoliao. Its accessor is_baoliao()
     * returns an int and is not named as a bean getter, so Jackson would not find the property
     * through it.
     */
    @JsonProperty("is_baoliao")
    private int is_baoliao;
    /**
     * vip is an int, while expiredate is a String that is neither parsed nor compared with the
     * current date here.
     */
    private int vip;
    private String expiredate;
    private String levelnum;

    public String getSessionid() {
        return sessionid;
    }

    public String getUserid() {
        return userid;
    }

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public int getSex() {
        return sex;
    }

    public String getQq() {
        return qq;
    }

    public String getWeixin() {
        return weixin;
    }

    public String getWeibo() {
        return weibo;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getToken() {
        return token;
    }

    public int getGender() {
        return gender;
    }

    public String getLevel() {
        return level;
    }

    public String getScore() {
        return score;
    }

    public String getWatch() {
        return watch;
    }

    public String getFriends() {
        return friends;
    }

    public int getHaswatch() {
        return haswatch;
    }

    public int getHassign() {
        return hassign;
    }

    public String getCurrentday() {
        return currentday;
    }

    public int getTotal_collect() {
        return total_collect;
    }

    public int getTotal_history() {
        return total_history;
    }

    public int getTotal_push() {
        return total_push;
    }

    public int getTotal_message() {
        return total_message;
    }

    public String getAvatar_status() {
        return avatar_status;
    }

    public String getNickname_status() {
        return nickname_status;
    }

    public String getMediaIdState() {
        return mediaIdState;
    }

    public String getPublishDate() {
        return PublishDate;
    }

    public String getQqsign() {
        return qqsign;
    }

    public String getWeixinsign() {
        return weixinsign;
    }

    public String getWeibosign() {
        return weibosign;
    }

    public int is_baoliao() {
        return is_baoliao;
    }

    public int getVip() {
        return vip;
    }

    public String getExpiredate() {
        return expiredate;
    }

    public String getLevelnum() {
        return levelnum;
    }
}
