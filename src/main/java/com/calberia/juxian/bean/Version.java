/*
 * Gson parses the version record from one JSON object, and it can then travel between Android
 * components as a Parcelable. It has three String fields and no setters.
 */
package com.calberia.juxian.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * 版本: the newest version of the app (URL_UPDATE_VER): its number, download address and change log.
 */
public class Version implements Parcelable {

    private String version;
    private String update;
    private String log;

    /**
     * Keys absent from the JSON leave their fields null, and malformed JSON makes Gson throw.
     */
    public static Version objectFromData(String str) {
        return new Gson().fromJson(str, Version.class);
    }

    public String getVersion() {
        return version;
    }

    public String getUpdate() {
        return update;
    }

    public String getLog() {
        return log;
    }

    /**
     * The three strings are read in the same order writeToParcel writes them: version, then
     * update, then log.
     */
    protected Version(Parcel in) {
        version = in.readString();
        update = in.readString();
        log = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(version);
        dest.writeString(update);
        dest.writeString(log);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this field by name when it unparcels, and newArray returns an array of nulls.
     */
    public static final Creator<Version> CREATOR = new Creator<Version>() {
        @Override
        public Version createFromParcel(Parcel in) {
            return new Version(in);
        }

        @Override
        public Version[] newArray(int size) {
            return new Version[size];
        }
    };
}
