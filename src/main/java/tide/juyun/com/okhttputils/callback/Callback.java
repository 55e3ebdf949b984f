/*
 * What a request hands its result to. parseNetworkResponse turns the okhttp response into T on the
 * network thread; OkHttpUtils then calls onResponse, or onError for a failed call, a non-2xx status
 * or a parse exception, on the main thread.
 */
package tide.juyun.com.okhttputils.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(Call call, T response);
}
