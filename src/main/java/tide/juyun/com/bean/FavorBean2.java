/*
 * One comment (news, video, gallery, report or post comment) with its replies and likes; also used
 * for the like avatars of a post. Passed to the reply page in an Intent, so it is Serializable.
 */
package tide.juyun.com.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FavorBean2 implements Serializable {
    private String id;
    private String gid;
    @com.fasterxml.jackson.annotation.JsonProperty("GlobalID")
    private String GlobalID;
    private String globalid;
    private String contentID;
    private String username;
    private String avatar;
    private String content;
    private String date;
    private int zancount;
    private String zancount_desc;
    private int canzan;
    private String targetusername;
    private ArrayList<FavorBean2> reply;
    private String title;
    private String summary;
    private String photo;
    private String href;
    private boolean exlink;

    public FavorBean2() {
    }

    /** A like avatar added locally after the user likes a post. */
    public FavorBean2(String avatar) {
        this.avatar = avatar;
    }

    /** A comment added locally after it was sent: its text, the sender and the user answered. */
    public FavorBean2(String content, String username, String targetusername) {
        this.content = content;
        this.username = username;
        this.targetusername = targetusername;
    }

    public String getId() {
        return id;
    }

    public String getGid() {
        return gid;
    }

    public String getGlobalID() {
        return GlobalID;
    }

    public String getGlobalid() {
        return globalid;
    }

    public String getContentID() {
        return contentID;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public int getZancount() {
        return zancount;
    }

    public void setZancount(int zancount) {
        this.zancount = zancount;
    }

    public String getZancount_desc() {
        return zancount_desc;
    }

    public int getCanzan() {
        return canzan;
    }

    public void setCanzan(int canzan) {
        this.canzan = canzan;
    }

    public String getTargetusername() {
        return targetusername;
    }

    public ArrayList<FavorBean2> getReply() {
        return reply;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getPhoto() {
        return photo;
    }

    public String getHref() {
        return href;
    }

    public boolean isExlink() {
        return exlink;
    }
}
