/*
 * Stand-in for ImgTexFilterBase of the Ksyun live streaming SDK (com.ksyun.media.streamer), a
 * camera streaming engine that no registry serves: an image filter working on GL textures.
 */
package com.ksyun.media.streamer.filter.imgtex;

public class ImgTexFilterBase extends ImgFilterBase {
}
