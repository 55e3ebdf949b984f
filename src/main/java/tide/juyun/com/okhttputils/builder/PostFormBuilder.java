/*
 * Builds a POST request: a form-urlencoded body, or a multipart body with the same fields when a
 * file was added.
 */
package tide.juyun.com.okhttputils.builder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import tide.juyun.com.okhttputils.request.RequestCall;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    /**
     * Files are kept in the order they were added; a single file is enough to switch the body to
     * multipart.
     */
    private final List<FileInput> files = new ArrayList<>();

    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new FileInput(name, filename, file));
        return this;
    }

    @Override
    public RequestCall build() {
        // As for GET, a null or unparseable address is returned as a deferred error instead of
        // being thrown.
        if (url == null || okhttp3.HttpUrl.parse(url) == null) {
            return new RequestCall(new IllegalArgumentException("unexpected url: " + url));
        }
        RequestBody body;
        // Without files, the fields go out as an urlencoded form, for example a=1&b=2.
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            body = form.build();
        } else {
            // The FORM type gives a multipart/form-data body; text fields come first, then the
            // file parts.
            MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                multi.addFormDataPart(entry.getKey(), entry.getValue());
            }
            for (FileInput in : files) {
                // Each file is sent as application/octet-stream under the given filename; okhttp
                // reads the file when the body is written, not here.
                multi.addFormDataPart(in.key, in.filename,
                        RequestBody.create(MediaType.parse("application/octet-stream"), in.file));
            }
            body = multi.build();
        }
        return new RequestCall(new Request.Builder().url(url).post(body).build());
    }

    /**
     * One file part: the form field name, the filename reported to the server, and the file to
     * send.
     */
    private static class FileInput {
        final String key;
        final String filename;
        final File file;

        FileInput(String key, String filename, File file) {
            this.key = key;
            this.filename = filename;
            this.file = file;
        }
    }
}
