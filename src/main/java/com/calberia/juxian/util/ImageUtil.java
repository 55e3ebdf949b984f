package com.calberia.juxian.util;

import android.graphics.Bitmap;

import com.calberia.juxian.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 图片选项: the image loader options of the list covers (placeholder while loading, on an empty
 * address and on failure; memory and disk cache).
 */
public class ImageUtil {

    public static DisplayImageOptions getNormalImageOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.juxian_nor_pic)
                .showImageForEmptyUri(R.mipmap.juxian_nor_pic)
                .showImageOnFail(R.mipmap.juxian_nor_pic)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }
}
