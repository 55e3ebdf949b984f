/*
 * Holds one post as a mutable, Java-serializable object. Each field is read and written only
 * through a plain getter and setter pair, and no method parses data or checks values, so callers
 * fill it field by field.
 */
package com.calberia.juxian.bean;

import java.io.Serializable;

/**
 * 活动动态: one post of a live activity (text, kind, time, picture) and whether it is pinned.
 */
public class MessageBean implements Serializable {

    private int id;
    private String content;
    private int type;
    private String date;
    private String photo;
    private boolean setTop;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public boolean isSetTop() {
        return setTop;
    }

    /**
     * The doubled name comes from putting "set" in front of the field name setTop, while the
     * reader uses the "is" prefix because the field is a boolean.
     */
    public void setSetTop(boolean setTop) {
        this.setTop = setTop;
    }
}
