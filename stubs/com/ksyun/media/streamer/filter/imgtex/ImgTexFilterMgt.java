/*
 * Stand-in for ImgTexFilterMgt of the Ksyun live streaming SDK (com.ksyun.media.streamer), a
 * camera streaming engine that no registry serves: chooses the beauty filter by number (0 none);
 * with no picture to filter, it only keeps the choice.
 */
package com.ksyun.media.streamer.filter.imgtex;

import com.ksyun.media.streamer.util.gles.GLRender;

public class ImgTexFilterMgt {
    private int filter;
    private ImgFilterBase.OnErrorListener onErrorListener;

    public void setFilter(GLRender render, int type) {
        this.filter = type;
    }

    public void setOnErrorListener(ImgFilterBase.OnErrorListener listener) {
        this.onErrorListener = listener;
    }
}
