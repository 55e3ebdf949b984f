/*
 * Collects everything that is sent with an article or a video as one mutable, Java-serializable
 * object, filled through its setters. It holds two file lists: the picked files as UploadEntity
 * items and the article photos as PhotoBean items. Both element types are Serializable, so the
 * whole object can be serialized when the lists themselves can be. No field is checked or derived
 * here, so a caller must set each value it needs before the object is read.
 */
package com.calberia.juxian.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传信息: what is published with a picture-text article or a video (title, text, time, place, tag, column, public and watch settings, location, files).
 */
public class UploadInfo implements Serializable {

    private int id;
    private int sourceid;
    private String title;
    private String content;
    private String digest;
    private String date;
    private String position;
    private String tag;
    private int columnId;
    private String columnName;
    private int publicId;
    private int type;
    private int options;
    private String code;
    /**
     * The pay number is kept as a String, so no numeric check or rounding happens here.
     */
    private String payNum;
    /**
     * Latitude and longitude default to 0.0, so an unset location cannot be told apart from a real
     * point at 0,0 by these fields alone.
     */
    private double latitude;
    private double longitude;
    /**
     * This list is typed as ArrayList, so its setter only accepts an ArrayList, while photolist
     * accepts any List.
     */
    private ArrayList<UploadEntity> list;
    /**
     * Java serialization of this object works only if the List given to setPhotolist is itself
     * serializable.
     */
    private List<PhotoBean> photolist;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSourceid() {
        return sourceid;
    }

    public void setSourceid(int sourceid) {
        this.sourceid = sourceid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getColumnId() {
        return columnId;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public int getPublicId() {
        return publicId;
    }

    public void setPublicId(int publicId) {
        this.publicId = publicId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOptions() {
        return options;
    }

    public void setOptions(int options) {
        this.options = options;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPayNum() {
        return payNum;
    }

    public void setPayNum(String payNum) {
        this.payNum = payNum;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public ArrayList<UploadEntity> getList() {
        return list;
    }

    /**
     * The setter stores the given reference rather than a copy, so later changes made by the
     * caller to that list show up here.
     */
    public void setList(ArrayList<UploadEntity> list) {
        this.list = list;
    }

    public List<PhotoBean> getPhotolist() {
        return photolist;
    }

    public void setPhotolist(List<PhotoBean> photolist) {
        this.photolist = photolist;
    }
}
