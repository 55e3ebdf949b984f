/*
 * Holds one photo as a mutable, Java-serializable object with a getter and setter for each field.
 * No parsing or checking happens here, so whatever a caller sets is kept as given.
 */
package com.calberia.juxian.bean;

import java.io.Serializable;

/**
 * 图片: one photo of a picture-text article (address, caption, size).
 */
public class PhotoBean implements Serializable {

    private int id;
    private String source;
    private String content;
    private String title;
    /**
     * Width and height are plain ints that no setter checks. A caller that uses them as a size or
     * ratio must handle 0 or negative values itself, for example a height of 0 in a width/height
     * ratio.
     */
    private int width;
    private int height;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
