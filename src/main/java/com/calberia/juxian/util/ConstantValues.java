package com.calberia.juxian.util;

import android.os.Environment;

/**
 * 常量: the folder where photos taken with the camera and clipped or compressed pictures are
 * written before they are uploaded (ends with a slash; callers append the file name).
 */
public class ConstantValues {

    public static final String TAKE_PICTURE_PATH = Environment.getExternalStorageDirectory().getPath() + "/juxian/picture/";
}
