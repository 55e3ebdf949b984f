/*
 * Holds the full settings of one uploaded video as a mutable, Java-serializable object with a
 * getter and setter for each field. No parsing or checking happens here, so callers or a
 * serializer fill the fields and read them back unchanged. Snake_case names such as column_id and
 * is_publish show up directly in the accessor names, for example getColumn_id, so renaming a field
 * also renames its accessors.
 */
package com.calberia.juxian.bean;

import java.io.Serializable;

/**
 * 视频详情: one uploaded video with its settings (URL_VIDEO_UPLOAD_DESC).
 */
public class VideoDescBean implements Serializable {

    private int id;
    private String title;
    private int state;
    /**
     * Date is a long here, while the list beans hold their dates as Strings, so a caller formats
     * it before showing it.
     */
    private long date;
    private String coverpicture;
    private String summary;
    private int type;
    private String type_desc;
    /**
     * Money is an int, so it holds only whole amounts; a fractional value cannot be stored in this
     * field.
     */
    private int money;
    /**
     * The password is kept as a plain String field and is carried along whenever this object is
     * serialized.
     */
    private String password;
    private String position;
    private int column_id;
    private String column_name;
    private String tag;
    /**
     * Duration and size are Strings, kept as received with no unit conversion.
     */
    private String duration;
    private String size;
    private String url;
    /**
     * Is_publish is an int flag rather than a boolean, and no value range is enforced here.
     */
    private int is_publish;
    /**
     * The separate url and urls fields are both plain Strings; nothing here splits urls into
     * parts.
     */
    private String urls;
    /**
     * The interaction field and its two description fields are independent Strings, and no method
     * links or checks them against each other.
     */
    private String interaction;
    private String interaction_desc1;
    private String interaction_desc2;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getCoverpicture() {
        return coverpicture;
    }

    public void setCoverpicture(String coverpicture) {
        this.coverpicture = coverpicture;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getType_desc() {
        return type_desc;
    }

    public void setType_desc(String type_desc) {
        this.type_desc = type_desc;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getColumn_id() {
        return column_id;
    }

    public void setColumn_id(int column_id) {
        this.column_id = column_id;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIs_publish() {
        return is_publish;
    }

    public void setIs_publish(int is_publish) {
        this.is_publish = is_publish;
    }

    public String getUrls() {
        return urls;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }

    public String getInteraction() {
        return interaction;
    }

    public void setInteraction(String interaction) {
        this.interaction = interaction;
    }

    public String getInteraction_desc1() {
        return interaction_desc1;
    }

    public void setInteraction_desc1(String interaction_desc1) {
        this.interaction_desc1 = interaction_desc1;
    }

    public String getInteraction_desc2() {
        return interaction_desc2;
    }

    public void setInteraction_desc2(String interaction_desc2) {
        this.interaction_desc2 = interaction_desc2;
    }
}
