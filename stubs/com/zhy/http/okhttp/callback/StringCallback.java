/*
 * Stand-in for StringCallback of okhttputils (com.zhy.http.okhttp), which no registry serves. It
 * reads the response body as text and hands it to onResponse on the main thread.
 */
package com.zhy.http.okhttp.callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {
    @Override
    public String parseNetworkResponse(Response response, int id) throws IOException {
        return response.body().string();
    }
}
