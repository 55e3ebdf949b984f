/*
 * One built request, ready to run through OkHttpUtils. A request whose address could not be built
 * reports that error to the callback's onError instead of running.
 */
package tide.juyun.com.okhttputils.request;

import okhttp3.Call;
import okhttp3.Request;
import tide.juyun.com.okhttputils.OkHttpUtils;
import tide.juyun.com.okhttputils.callback.Callback;

public class RequestCall {
    private final Request request;
    private final Exception buildError;
    private Call call;

    public RequestCall(Request request) {
        this.request = request;
        this.buildError = null;
    }

    public RequestCall(Exception buildError) {
        this.request = null;
        this.buildError = buildError;
    }

    public Call getCall() {
        if (call == null) {
            call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        }
        return call;
    }

    public <T> void execute(final Callback<T> callback) {
        if (buildError != null) {
            OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(null, buildError);
                }
            });
            return;
        }
        OkHttpUtils.getInstance().execute(this, callback);
    }
}
