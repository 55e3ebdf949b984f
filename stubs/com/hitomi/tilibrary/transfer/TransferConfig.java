/*
 * Stand-in for TransferConfig of the transferee image viewer (com.hitomi.tilibrary), which no
 * registry serves: what the viewer shows (the image URLs, which one first, the placeholder and
 * error images) and with what (image loader, indicators, long-press listener), set up through a
 * builder.
 */
package com.hitomi.tilibrary.transfer;

import android.widget.ImageView;

import com.hitomi.glideloader.GlideImageLoader;
import com.hitomi.tilibrary.style.index.NumberIndexIndicator;
import com.hitomi.tilibrary.style.progress.ProgressPieIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * The builder's setters all write into one TransferConfig made with the builder, and create()
 * returns that same instance, so a setter called after create() still changes it. The list fields
 * start empty, and a null passed to a list setter becomes a new empty list, so Transferee can take
 * their sizes without null checks.
 */
public class TransferConfig {
    int nowThumbnailIndex;
    List<String> sourceImageList = new ArrayList<>();
    List<String> thumbnailImageList = new ArrayList<>();
    List<ImageView> originImageList = new ArrayList<>();
    int missPlaceHolder;
    int errorPlaceHolder;
    boolean justLoadHitImage;
    GlideImageLoader imageLoader;
    ProgressPieIndicator progressIndicator;
    NumberIndexIndicator indexIndicator;
    Transferee.OnTransfereeLongClickListener longClickListener;

    public static Builder build() {
        return new Builder();
    }

    public static class Builder {
        private final TransferConfig config = new TransferConfig();

        public Builder setNowThumbnailIndex(int index) {
            config.nowThumbnailIndex = index;
            return this;
        }

        public Builder setSourceImageList(List<String> list) {
            config.sourceImageList = list == null ? new ArrayList<String>() : list;
            return this;
        }

        public Builder setThumbnailImageList(List<String> list) {
            config.thumbnailImageList = list == null ? new ArrayList<String>() : list;
            return this;
        }

        public Builder setOriginImageList(List<ImageView> list) {
            config.originImageList = list == null ? new ArrayList<ImageView>() : list;
            return this;
        }

        public Builder setMissPlaceHolder(int resId) {
            config.missPlaceHolder = resId;
            return this;
        }

        public Builder setErrorPlaceHolder(int resId) {
            config.errorPlaceHolder = resId;
            return this;
        }

        public Builder setJustLoadHitImage(boolean justLoadHitImage) {
            config.justLoadHitImage = justLoadHitImage;
            return this;
        }

        public Builder setImageLoader(GlideImageLoader imageLoader) {
            config.imageLoader = imageLoader;
            return this;
        }

        public Builder setProgressIndicator(ProgressPieIndicator indicator) {
            config.progressIndicator = indicator;
            return this;
        }

        public Builder setIndexIndicator(NumberIndexIndicator indicator) {
            config.indexIndicator = indicator;
            return this;
        }

        public Builder setOnLongClcikListener(Transferee.OnTransfereeLongClickListener listener) {
            config.longClickListener = listener;
            return this;
        }

        public TransferConfig create() {
            return config;
        }
    }
}
