package com.calberia.juxian.photoalbum.util;

/**
 * 相册日志: the picture screens log through the part's log lines (com.calberia.juxian.util.LogUtils,
 * whose d, i and e this class inherits).
 */
public class LogUtils extends com.calberia.juxian.util.LogUtils {
}
