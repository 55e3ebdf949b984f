package com.calberia.juxian.bean;

import java.io.Serializable;

/**
 * 置顶动态: the type of the list of pinned posts kept by the post manager screen.
 */
public class TopBean implements Serializable {
}
