/*
 * The upload answer (URL_UPLOAD_PHOTO): status, message and the stored file's path and url.
 */
package tide.juyun.com.bean;

public class Response extends ResultBean {
    private UploadEntity result;

    public UploadEntity getResult() {
        return result;
    }
}
