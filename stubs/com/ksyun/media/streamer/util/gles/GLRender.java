/*
 * Stand-in for GLRender of the Ksyun live streaming SDK (com.ksyun.media.streamer), a camera
 * streaming engine that no registry serves: the GL context its filters draw in.
 */
package com.ksyun.media.streamer.util.gles;

public class GLRender {
}
