package com.calberia.juxian.bean;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * 视频片段: one part of a video being uploaded in pieces: its file name, bytes, index, the number
 * of parts, the video's server id, the file's path, the part numbers still to send (empty for all)
 * and the cover. NULL marks the end of the read queue.
 */
public class Part {

    public static final Part NULL = new Part(null, new byte[0], -1, 0, -1, null, null, null, null);

    private final String name;
    private final byte[] content;
    private final int trunkNumber;
    private final int total;
    private final int id;
    private final Context context;
    private final String path;
    private final ArrayList<String> failList;
    private final Bitmap coverBitmap;

    public Part(String name, byte[] content, int trunkNumber, int total, int id, Context context, String path,
                ArrayList<String> failList, Bitmap coverBitmap) {
        this.name = name;
        this.content = content;
        this.trunkNumber = trunkNumber;
        this.total = total;
        this.id = id;
        this.context = context;
        this.path = path;
        this.failList = failList;
        this.coverBitmap = coverBitmap;
    }

    public String getName() {
        return name;
    }

    public byte[] getContent() {
        return content;
    }

    public int getTrunkNumber() {
        return trunkNumber;
    }

    public int getTotal() {
        return total;
    }

    public int getId() {
        return id;
    }

    public Context getContext() {
        return context;
    }

    public String getPath() {
        return path;
    }

    public ArrayList<String> getFailList() {
        return failList;
    }

    public Bitmap getCoverBitmap() {
        return coverBitmap;
    }
}
