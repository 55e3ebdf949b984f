/*
 * One community post: author, text, photos or video, topics, likes and the first comments. Passed
 * between screens in Intents, so it is Serializable.
 */
package tide.juyun.com.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Setters exist for eight fields only: userid, name, gender, photo, haswatch, canzan, zancount and
 * commentcount; every other value stays as parsed. Writing this object into an Intent also
 * serialises the photos, topics, likes and comments lists, so each element class must be
 * Serializable as well, or the write throws NotSerializableException.
 */
public class CommunityListItemBean implements Serializable {
    private String contentid;
    private String userid;
    private String name;
    private String avatar;
    /**
     * An int, so a missing gender reads as 0, the same as an explicit 0.
     */
    private int gender;
    private String level;
    private String localtion;
    private String title;
    private String content;
    private String date;
    /**
     * Kept as an int here, while NewsBean holds its doc_type as a String, so values from the two
     * beans cannot be compared without converting one of them.
     */
    private int doc_type;
    private int doctop;
    private String contenturl;
    private String shareurl;
    private ArrayList<PhotoBean> photos;
    private String videourl;
    private String photo;
    private String duration;
    private String topiccategory;
    /**
     * These are boxed Integers, unlike the int fields, so width and height are null when the
     * answer omits them; assigning either to an int without a null check throws
     * NullPointerException.
     */
    private Integer thumbnail_width;
    private Integer thumbnail_height;
    private ArrayList<TopicCategoryBean.TopicCategoryItemBean.Child> topiclist;
    private int haswatch;
    private int canzan;
    /**
     * The like count is a String here, although FavorBean2 keeps its own as an int. setZancount
     * changes only this field, so zancount_desc, which has no setter, keeps the text it was parsed
     * with.
     */
    private String zancount;
    private String zancount_desc;
    private ArrayList<FavorBean2> zanlist;
    /**
     * commentcount is a String, and setting it leaves commentlist unchanged, so the count and the
     * size of that list are independent of each other.
     */
    private String commentcount;
    private ArrayList<FavorBean2> commentlist;

    public String getContentid() {
        return contentid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getLevel() {
        return level;
    }

    public String getLocaltion() {
        return localtion;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public int getDoc_type() {
        return doc_type;
    }

    public int getDoctop() {
        return doctop;
    }

    public String getContenturl() {
        return contenturl;
    }

    public String getShareurl() {
        return shareurl;
    }

    public ArrayList<PhotoBean> getPhotos() {
        return photos;
    }

    public String getVideourl() {
        return videourl;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getDuration() {
        return duration;
    }

    public String getTopiccategory() {
        return topiccategory;
    }

    public Integer getThumbnail_width() {
        return thumbnail_width;
    }

    public Integer getThumbnail_height() {
        return thumbnail_height;
    }

    public ArrayList<TopicCategoryBean.TopicCategoryItemBean.Child> getTopiclist() {
        return topiclist;
    }

    public int getHaswatch() {
        return haswatch;
    }

    public void setHaswatch(int haswatch) {
        this.haswatch = haswatch;
    }

    public int getCanzan() {
        return canzan;
    }

    public void setCanzan(int canzan) {
        this.canzan = canzan;
    }

    public String getZancount() {
        return zancount;
    }

    public void setZancount(String zancount) {
        this.zancount = zancount;
    }

    public String getZancount_desc() {
        return zancount_desc;
    }

    public ArrayList<FavorBean2> getZanlist() {
        return zanlist;
    }

    public String getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(String commentcount) {
        this.commentcount = commentcount;
    }

    public ArrayList<FavorBean2> getCommentlist() {
        return commentlist;
    }
}
