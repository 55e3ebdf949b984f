/*
 * Holds the full detail of one live activity, with a getter and a setter for every field so a
 * screen can read the activity and edit it. Several settings come as a code paired with its
 * display text: type with type_desc, lid with lid_desc, and interaction with two description
 * strings. It implements Serializable, so it can be put into an Intent extra. No parsing is done
 * here.
 */
package com.calberia.juxian.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 直播活动详情: one live activity as its detail screen shows it (URL_ACT_DES), with its camera seats.
 */
public class ActdescBean implements Serializable {

    private int id;
    private String title;
    /**
     * Kept as a String here, unlike the int state of ActLiveBean.
     */
    private String state;
    /**
     * A long number, not preformatted text like CircleBean's date.
     */
    private long date;
    private String coverpicture;
    private String summary;
    /**
     * The activity's camera seats, one SeatBean each. It is null when never set.
     */
    private List<SeatBean> list;
    /**
     * A code, with type_desc holding its display text.
     */
    private int type;
    private String type_desc;
    private int money;
    /**
     * The field name is spelled passward. The getter and setter use that same spelling.
     */
    private String passward;
    /**
     * The interaction value, with two description strings below.
     */
    private String interaction;
    private String interaction_desc1;
    private String interaction_desc2;
    private int display;
    private int subscribe;
    /**
     * A code, with lid_desc holding its display text.
     */
    private int lid;
    private String lid_desc;
    private String url;
    private int quality;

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

    public String getState() {
        return state;
    }

    public void setState(String state) {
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

    public List<SeatBean> getList() {
        return list;
    }

    public void setList(List<SeatBean> list) {
        this.list = list;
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

    public String getPassward() {
        return passward;
    }

    public void setPassward(String passward) {
        this.passward = passward;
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

    public int getDisplay() {
        return display;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public int getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(int subscribe) {
        this.subscribe = subscribe;
    }

    public int getLid() {
        return lid;
    }

    public void setLid(int lid) {
        this.lid = lid;
    }

    public String getLid_desc() {
        return lid_desc;
    }

    public void setLid_desc(String lid_desc) {
        this.lid_desc = lid_desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }
}
