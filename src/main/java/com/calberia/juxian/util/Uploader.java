package com.calberia.juxian.util;

import com.calberia.juxian.bean.Part;

/**
 * 分片上传者: sends one part of a video to the server; done is told when every part of a file
 * has been handed over.
 */
public interface Uploader {

    void upload(Part part);

    void done(String status, long total);
}
