/*
 * Stand-in for ImgFilterBase of the Ksyun live streaming SDK (com.ksyun.media.streamer), a camera
 * streaming engine that no registry serves: the base of its image filters, with the listener told
 * when a filter fails.
 */
package com.ksyun.media.streamer.filter.imgtex;

public class ImgFilterBase {

    public interface OnErrorListener {
        void onError(ImgTexFilterBase srcFilter, int error);
    }
}
