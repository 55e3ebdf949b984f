/*
 * Carries one video between Android components as a Parcelable, with read-only fields and no JSON
 * parser of its own. The Parcel constructor and writeToParcel must keep the same field order. The
 * price is kept as a String, so it reaches the screen exactly as received, with no number
 * formatting.
 */
package com.calberia.juxian.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 个人视频: one video of the user's quick lives, with its price, views, income and share data.
 */
public class SourceVideo implements Parcelable {

    private int sourceid;
    private String title;
    private String content;
    private String price;
    private String photo;
    private String url;
    private String share_url;
    private String share_photo;
    private int views;
    private double income;

    public int getSourceid() {
        return sourceid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPrice() {
        return price;
    }

    public String getPhoto() {
        return photo;
    }

    public String getUrl() {
        return url;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getShare_photo() {
        return share_photo;
    }

    public int getViews() {
        return views;
    }

    public double getIncome() {
        return income;
    }

    /**
     * Reads by position, in the same order as writeToParcel: int, seven strings, int, double. If
     * one side gains, loses or reorders a field, every later value comes back shifted or from the
     * wrong slot.
     */
    protected SourceVideo(Parcel in) {
        sourceid = in.readInt();
        title = in.readString();
        content = in.readString();
        price = in.readString();
        photo = in.readString();
        url = in.readString();
        share_url = in.readString();
        share_photo = in.readString();
        views = in.readInt();
        income = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sourceid);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(price);
        dest.writeString(photo);
        dest.writeString(url);
        dest.writeString(share_url);
        dest.writeString(share_photo);
        dest.writeInt(views);
        dest.writeDouble(income);
    }

    /**
     * Zero declares that the contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name when it unparcels. newArray only allocates, leaving every
     * slot null.
     */
    public static final Creator<SourceVideo> CREATOR = new Creator<SourceVideo>() {
        @Override
        public SourceVideo createFromParcel(Parcel in) {
            return new SourceVideo(in);
        }

        @Override
        public SourceVideo[] newArray(int size) {
            return new SourceVideo[size];
        }
    };
}
