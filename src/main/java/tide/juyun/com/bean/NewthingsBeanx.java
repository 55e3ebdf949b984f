/*
 * One citizen report (爆料): text, author, place, up to nine photos or a video, review state and its
 * first comments. Passed to the detail page in an Intent, so it is Serializable.
 */
package tide.juyun.com.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One citizen report as a plain read-only value: every field has a getter, and only the comment
 * count can be changed after the object is filled. The nine photo slots are separate fields rather
 * than a list, so a reader that shows the pictures must call each photo getter in turn and skip
 * the ones that are null or empty.
 */
public class NewthingsBeanx implements Serializable {
    /**
     * contentID and contentid differ only in case and each has its own getter, so they are two
     * separate properties and neither one falls back to the other.
     */
    private String contentID;
    private String contentid;
    private String itemid;
    private String title;
    private String content;
    private String name;
    private String avatar;
    private String time;
    private String user_location;
    /**
     * photo is the first slot; photo2 to photo9 follow it, and a report with fewer pictures leaves
     * the later slots null.
     */
    private String photo;
    private String photo2;
    private String photo3;
    private String photo4;
    private String photo5;
    private String photo6;
    private String photo7;
    private String photo8;
    private String photo9;
    private String video;
    private String image;
    /**
     * status is text, while baoliaostatus below is an int with its own description text, so the
     * review state has a numeric form and a readable form.
     */
    private String status;
    private int baoliaostatus;
    private String baoliaostatusdesc;
    /**
     * The count is kept as text, so a caller that adds a new comment must parse it, change it and
     * write it back through setCommentcount.
     */
    private String commentcount;
    /**
     * Java serialization also writes the elements of this list, so FavorBean2 must be Serializable
     * as well, or putting the report into an Intent throws.
     */
    private ArrayList<FavorBean2> commentlist;

    public String getContentID() {
        return contentID;
    }

    public String getContentid() {
        return contentid;
    }

    public String getItemid() {
        return itemid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTime() {
        return time;
    }

    public String getUser_location() {
        return user_location;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPhoto2() {
        return photo2;
    }

    public String getPhoto3() {
        return photo3;
    }

    public String getPhoto4() {
        return photo4;
    }

    public String getPhoto5() {
        return photo5;
    }

    public String getPhoto6() {
        return photo6;
    }

    public String getPhoto7() {
        return photo7;
    }

    public String getPhoto8() {
        return photo8;
    }

    public String getPhoto9() {
        return photo9;
    }

    public String getVideo() {
        return video;
    }

    public String getImage() {
        return image;
    }

    public String getStatus() {
        return status;
    }

    public int getBaoliaostatus() {
        return baoliaostatus;
    }

    public String getBaoliaostatusdesc() {
        return baoliaostatusdesc;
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
