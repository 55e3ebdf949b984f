/*
 * Gson builds this object from a JSON object by matching JSON keys to field names, so the
 * snake_case fields must match the keys the server sends. It is then passed between Android
 * components as a Parcelable. The Parcel constructor reads the fields in the same order that
 * writeToParcel writes them. There are no setters, so an instance only changes through parsing or
 * unparcelling.
 */
package com.calberia.juxian.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * 个人直播: the quick personal live created by the user (URL_CREATE_PERSONAL_LIVE): stream and share addresses, state, views and income.
 */
public class MyLive implements Parcelable {

    private int sourceid;
    private String title;
    private String introduce;
    private int state;
    private String stream_url;
    private String share_url;
    private String share_photo;
    private int views;
    private double income;

    /**
     * Gson fills fields by reflection, so a key missing from the JSON leaves its field at its
     * default: 0, 0.0 or null. Malformed JSON makes Gson throw instead of returning an object.
     */
    public static MyLive objectFromData(String str) {
        return new Gson().fromJson(str, MyLive.class);
    }

    public int getSourceid() {
        return sourceid;
    }

    public String getTitle() {
        return title;
    }

    public String getIntroduce() {
        return introduce;
    }

    public int getState() {
        return state;
    }

    public String getStream_url() {
        return stream_url;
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
     * A Parcel carries no field names, so values are read by position: int, two strings, int,
     * three strings, int, double. Any new field must go at the same position here and in
     * writeToParcel, or every later value is read shifted.
     */
    protected MyLive(Parcel in) {
        sourceid = in.readInt();
        title = in.readString();
        introduce = in.readString();
        state = in.readInt();
        stream_url = in.readString();
        share_url = in.readString();
        share_photo = in.readString();
        views = in.readInt();
        income = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sourceid);
        dest.writeString(title);
        dest.writeString(introduce);
        dest.writeInt(state);
        dest.writeString(stream_url);
        dest.writeString(share_url);
        dest.writeString(share_photo);
        dest.writeInt(views);
        dest.writeDouble(income);
    }

    @Override
    public int describeContents() {
        // Zero declares that the written contents hold no file descriptors.
        return 0;
    }

    /**
     * Android looks up this public static field by name to rebuild instances from a Parcel.
     * newArray only allocates the array and leaves every slot null.
     */
    public static final Creator<MyLive> CREATOR = new Creator<MyLive>() {
        @Override
        public MyLive createFromParcel(Parcel in) {
            return new MyLive(in);
        }

        @Override
        public MyLive[] newArray(int size) {
            return new MyLive[size];
        }
    };
}
