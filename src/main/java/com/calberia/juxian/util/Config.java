package com.calberia.juxian.util;

/**
 * 分片上传配置: size of one video part in bytes, how many parts may wait in the read queue, and
 * how many parts are sent at the same time.
 */
public class Config {

    public static int partSize = 1024 * 1024;
    public static int maxRead = 3;
    public static int maxUpload = 3;
}
