/*
 * Sends requests built with Utils.OkhttpGet and OkhttpPost to the AppHarness server through the
 * app's StringCallback, and call turns each answer into a string. The first test gets errcode 0
 * from the user-info request while the saved session id is empty. It then logs in, saves the
 * returned session id and gets errcode 1 with the user's data. The second test points a request at
 * a closed local port to reach onError.
 */
package tide.juyun.com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import tide.juyun.com.AppHarness;
import tide.juyun.com.bean.LoginResponse;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.okhttputils.request.RequestCall;

/**
 * The request wrappers: Utils.OkhttpGet/OkhttpPost reach the stand-in server with the
 * saved session, and the answer comes back on the main thread to be parsed by the app's beans.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestSessionTest {

    @Test
    public void savedSessionReachesServerAndAnswerIsParsed() {
        AppHarness.startServer();
        Context ctx = ApplicationProvider.getApplicationContext();
        // An empty session id makes the first request anonymous, so the errcode 0 shows that the
        // session, not the endpoint, decides the answer.
        SharePreUtil.saveString(ctx, "session_id", "");
        assertEquals(0, Utils.getErrcode(call(Utils.OkhttpGet().url(NetApi.USER_IMFORMATION).build())));

        String login = call(Utils.OkhttpPost().url(NetApi.USER_LOGIN)
                .addParams("username", "13800000001").addParams("password", "123456").build());
        LoginResponse loggedIn = Utils.fromJson(login, LoginResponse.class);
        // The later GET succeeds only if the wrappers pick up this saved id when the next request
        // is built.
        SharePreUtil.saveString(ctx, "session_id", loggedIn.getResult().getSessionid());

        String info = call(Utils.OkhttpGet().url(NetApi.USER_IMFORMATION).build());
        assertEquals(info, 1, Utils.getErrcode(info));
        LoginResponse me = Utils.fromJson(info, LoginResponse.class);
        assertEquals("1001", me.getResult().getUserid());
        assertEquals("张三", me.getResult().getNick());
    }

    @Test
    public void unreachableServerGoesToOnError() {
        // Port 9 on loopback normally has no listener, so the connection is refused and the error
        // path is expected.
        String answer = call(Utils.OkhttpGet().url("http://127.0.0.1:9/api/app_config").build());
        assertTrue(answer, answer.startsWith("ERROR"));
    }

    /** Runs the request through the app's callback; the answer must arrive on the main thread. */
    private static String call(RequestCall request) {
        AtomicReference<String> out = new AtomicReference<>();
        request.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // Both branches store a marker instead of the answer when run off the main thread,
                // so the caller's assertions fail on the wrong thread.
                out.set(Looper.myLooper() == Looper.getMainLooper() ? "ERROR " + e : "off main thread");
            }

            @Override
            public void onResponse(Call call, String response) {
                out.set(Looper.myLooper() == Looper.getMainLooper() ? response : "off main thread");
            }
        });
        // Delivery to the main thread needs its looper to run, so the test pumps it for up to 15 s
        // rather than blocking.
        assertTrue("no answer", AppHarness.pumpUntil(() -> out.get() != null, 15000));
        return out.get();
    }
}
