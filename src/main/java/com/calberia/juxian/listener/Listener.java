package com.calberia.juxian.listener;

/**
 * 分片上传监听: the stages of a chunked video upload (number of parts to send, each part read,
 * sent and done, the tasks queued, a failure). Default logs each stage.
 */
public interface Listener {

    void onStart(int count);

    void onRead(String partName);

    void onUpload(String partName);

    void onPartDone(String partName);

    void onSuccess();

    void onFail(String partName);

    class Default implements Listener {

        private static final String TAG = "UploadListener";

        @Override
        public void onStart(int count) {
            com.calberia.juxian.util.LogUtils.i(TAG, "开始上传,片段数:" + count);
        }

        @Override
        public void onRead(String partName) {
            com.calberia.juxian.util.LogUtils.i(TAG, "读取片段:" + partName);
        }

        @Override
        public void onUpload(String partName) {
            com.calberia.juxian.util.LogUtils.i(TAG, "上传片段:" + partName);
        }

        @Override
        public void onPartDone(String partName) {
            com.calberia.juxian.util.LogUtils.i(TAG, "片段完成:" + partName);
        }

        @Override
        public void onSuccess() {
            com.calberia.juxian.util.LogUtils.i(TAG, "上传任务已提交");
        }

        @Override
        public void onFail(String partName) {
            com.calberia.juxian.util.LogUtils.e(TAG, "上传失败:" + partName);
        }
    }
}
