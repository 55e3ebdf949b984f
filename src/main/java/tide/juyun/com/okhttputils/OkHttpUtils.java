/*
 * The app's HTTP client: one okhttp client, whose cookies live in a MemoryCookieStore, hands out
 * GET and form-POST builders and runs built calls asynchronously. Each result goes through the
 * callback's parseNetworkResponse on okhttp's thread and reaches onResponse or onError through
 * the delivery, a handler on the main thread, which first hands the request to CreateLogManager
 * (it writes the API log when the hidden switch is on).
 */
package tide.juyun.com.okhttputils;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import tide.juyun.com.okhttputils.builder.GetBuilder;
import tide.juyun.com.okhttputils.builder.PostFormBuilder;
import tide.juyun.com.okhttputils.callback.Callback;
import tide.juyun.com.okhttputils.cookie.store.CookieStore;
import tide.juyun.com.okhttputils.cookie.store.MemoryCookieStore;
import tide.juyun.com.okhttputils.request.RequestCall;
import tide.juyun.com.okhttputils.utils.L;
import tide.juyun.com.log.CreateLogManager;

public class OkHttpUtils {

    /**
     * Declared volatile so the double-checked lock in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile OkHttpUtils mInstance;

    private final OkHttpClient mOkHttpClient;
    private final Handler mDelivery;

    private OkHttpUtils() {
        // The only store the cookie jar below reads and writes; it is created once with the
        // singleton, so cookies are kept for as long as this client lives.
        final CookieStore cookieStore = new MemoryCookieStore();
        // Each of the connect, read and write phases gives up after 10 seconds; a timeout reaches
        // onFailure as an IOException and then the callback's onError.
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        // get registers the host first, so add has a list to merge into.
                        cookieStore.get(url);
                        cookieStore.add(url, cookies);
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        // Whatever the store returns for this address is sent with the request.
                        return cookieStore.get(url);
                    }
                })
                .build();
        // Both result paths post to this handler, so onResponse and onError always run on the main
        // thread, whatever thread okhttp finished on.
        mDelivery = new Handler(Looper.getMainLooper());
    }

    /**
     * The first null check skips the lock once the client exists; the second one, inside the lock,
     * stops two threads that both saw null from each building a client.
     */
    public static OkHttpUtils getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * Each call returns a new builder, because builders keep their own address and parameters.
     */
    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public Handler getDelivery() {
        return mDelivery;
    }

    /**
     * The start time is taken before the call is queued and is handed to the log writer with the
     * result.
     */
    public <T> void execute(RequestCall requestCall, final Callback<T> callback) {
        final long startTime = System.currentTimeMillis();
        // getCall creates the okhttp Call once and then reuses it, and okhttp lets a Call be
        // enqueued only once, so one RequestCall runs at most once.
        requestCall.getCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailResult(call, e, callback, startTime);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A call cancelled after its response arrived still ends in onError, never in
                    // onResponse.
                    if (call.isCanceled()) {
                        sendFailResult(call, new IOException("Canceled!"), callback, startTime);
                        return;
                    }
                    // A status outside 2xx, such as 404, is not parsed; it becomes an IOException
                    // whose message ends with 404.
                    if (!response.isSuccessful()) {
                        sendFailResult(call, new IOException("request failed , reponse's code is : " + response.code()), callback, startTime);
                        return;
                    }
                    // Parsing runs here on okhttp's thread; only the parsed value crosses to the
                    // main thread.
                    sendSuccessResult(call, callback.parseNetworkResponse(response), callback, startTime);
                } catch (Exception e) {
                    // Exceptions thrown by parseNetworkResponse are caught here, so they reach
                    // onError instead of escaping on okhttp's thread.
                    sendFailResult(call, e, callback, startTime);
                } finally {
                    // The body is closed on every path, including the cancelled and non-2xx cases
                    // where it was never read.
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private <T> void sendFailResult(final Call call, final Exception e, final Callback<T> callback, final long startTime) {
        // The error is logged right away on the calling thread; the callback runs later on the
        // main thread.
        L.e(e.toString());
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                // The log entry is written before the callback, so it is written even if onError
                // throws.
                writeLog(call, String.valueOf(e), startTime);
                callback.onError(call, e);
            }
        });
    }

    private <T> void sendSuccessResult(final Call call, final T object, final Callback<T> callback, final long startTime) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                // String.valueOf turns a null parse result into the text "null" instead of
                // throwing.
                writeLog(call, String.valueOf(object), startTime);
                callback.onResponse(call, object);
            }
        });
    }

    /**
     * Runs on the main thread, so one request's text and its entry are written together.
     */
    private static void writeLog(Call call, String result, long startTime) {
        CreateLogManager.getInstance().setRequest(result);
        CreateLogManager.getInstance().writeTxtToFile(startTime, call.request().url().toString());
    }
}
