/*
 * The listening part's shared helpers. Its request wrappers hand out the okhttputils builders
 * (com.zhy.http.okhttp) the listening screens chain their calls on, carrying the saved session
 * ("session_id", sent as the "session" parameter) like the main app's; getToken gives the saved
 * listening token its base classes send as a header. The answer, image, screen, keyboard, status
 * bar and text helpers are the main app's (tide.juyun.com.utils.Utils), handed on unchanged, so
 * both parts read the server's envelope and the login flag the same way. It adds the tab text
 * style of the listening tab bars, the ROM checks of the status bar code and resource lookups.
 */
package listen.juyun.com.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhy.http.okhttp.OkHttpUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import listen.juyun.com.listen.utils.RomUtils;
import org.json.JSONException;
import org.json.JSONObject;
import tide.juyun.com.utils.SharePreUtil;

public class Utils {

    private static Handler sHandler;

    public static Context getContext() {
        return tide.juyun.com.utils.Utils.getContext();
    }

    private static String getSession() {
        return SharePreUtil.getString(getContext(), "session_id", "");
    }

    /**
     * The given parameters and the saved session as "session" when there is one.
     */
    private static Map<String, String> withSession(Map<String, String> params) {
        Map<String, String> all = new LinkedHashMap<>(params);
        String session = getSession();
        if (!session.isEmpty()) {
            all.put("session", session);
        }
        return all;
    }

    /**
     * A GET builder that sends the saved session as "session" when there is one, also when the
     * caller then hands over its parameters with params(map), which replaces the ones added so far.
     */
    public static GetBuilder OkhttpGet() {
        GetBuilder builder = new GetBuilder() {
            @Override
            public GetBuilder params(Map<String, String> params) {
                return super.params(withSession(params));
            }
        };
        return builder.params(new LinkedHashMap<String, String>());
    }

    /**
     * A GET builder carrying the given parameters besides the saved session.
     */
    public static GetBuilder OkhttpGet(Map<String, String> params, Context context) {
        return OkHttpUtils.get().params(withSession(params));
    }

    /**
     * A form POST builder that sends the saved session as "session" when there is one, also after
     * params(map).
     */
    public static PostFormBuilder OkhttpPost() {
        PostFormBuilder builder = new PostFormBuilder() {
            @Override
            public PostFormBuilder params(Map<String, String> params) {
                return super.params(withSession(params));
            }
        };
        return builder.params(new LinkedHashMap<String, String>());
    }

    /**
     * The listening token saved as "jushi_token" ("" when there is none).
     */
    public static String getToken() {
        return SharePreUtil.getString(getContext(), "jushi_token", "");
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return tide.juyun.com.utils.Utils.fromJson(json, clazz);
    }

    public static int getErrcode(String json) {
        return tide.juyun.com.utils.Utils.getErrcode(json);
    }

    public static String getErrMsg(String json) {
        return tide.juyun.com.utils.Utils.getErrMsg(json);
    }

    public static int getOtherMeg(String json, String key) {
        return tide.juyun.com.utils.Utils.getOtherMeg(json, key);
    }

    public static String getOtherMegString(String json, String key) {
        return tide.juyun.com.utils.Utils.getOtherMegString(json, key);
    }

    public static boolean getLoginStatus() {
        return tide.juyun.com.utils.Utils.getLoginStatus();
    }

    public static void setLoginStatus(boolean login) {
        tide.juyun.com.utils.Utils.setLoginStatus(login);
    }

    public static void showToast(Context context, CharSequence text) {
        tide.juyun.com.utils.Utils.showToast(context, String.valueOf(text));
    }

    public static void loadingImage(ImageView imageView, String url) {
        tide.juyun.com.utils.Utils.loadingImage(imageView, url);
    }

    public static void loadingImageNoCache(ImageView imageView, String url) {
        tide.juyun.com.utils.Utils.loadingImageNoCache(imageView, url);
    }

    /**
     * The picture address of a start-picture answer ("photo"); throws on an answer without one.
     */
    public static String getPhotoUrl(String json) throws JSONException {
        return new JSONObject(json).getString("photo");
    }

    /**
     * The address a tap on the start picture opens ("href"); throws on an answer without one.
     */
    public static String getJumpUrl(String json) throws JSONException {
        return new JSONObject(json).getString("href");
    }

    /**
     * Loads the full-screen start picture.
     */
    public static void loadingImageAppicon(Activity activity, ImageView imageView, String url) {
        tide.juyun.com.utils.Utils.loadingImageByDpi(activity, imageView, url);
    }

    public static void loadingImageByDpi(Context context, ImageView imageView, String url) {
        if (context instanceof Activity) {
            tide.juyun.com.utils.Utils.loadingImageByDpi((Activity) context, imageView, url);
        } else {
            loadingImage(imageView, url);
        }
    }

    public static View inflate(int layoutId) {
        return tide.juyun.com.utils.Utils.inflate(layoutId);
    }

    public static int getScreenWidth(Context context) {
        return tide.juyun.com.utils.Utils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return tide.juyun.com.utils.Utils.getScreenHeight(context);
    }

    public static int dip2px(float dip) {
        return tide.juyun.com.utils.Utils.dip2px(dip);
    }

    public static int dp2px(Context context, float dp) {
        return tide.juyun.com.utils.Utils.dp2px(context, dp);
    }

    public static float getDimen(int id) {
        return getContext().getResources().getDimension(id);
    }

    public static int getColor(int id) {
        return getContext().getResources().getColor(id);
    }

    public static Handler getHandler() {
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        return sHandler;
    }

    public static void runOnUiThread(Runnable runnable) {
        tide.juyun.com.utils.Utils.runOnUiThread(runnable);
    }

    public static void toggleSoftInput(Context context) {
        tide.juyun.com.utils.Utils.toggleSoftInput(context);
    }

    public static void hideSoftInput(Context context, View view) {
        tide.juyun.com.utils.Utils.hideSoftInput(context, view);
    }

    public static void setStatusBar(Activity activity, boolean useThemeColor, boolean darkText) {
        tide.juyun.com.utils.Utils.setStatusBar(activity, useThemeColor, darkText);
    }

    public static void setStatusTextColor(boolean dark, Activity activity) {
        tide.juyun.com.utils.Utils.setStatusTextColor(dark, activity);
    }

    public static boolean checkPermissionStrings(Activity activity, String[] permissions) {
        return tide.juyun.com.utils.Utils.checkPermissionStrings(activity, permissions);
    }

    public static String getSubStringBySign(String text, String sign) {
        return tide.juyun.com.utils.Utils.getSubStringBySign(text, sign);
    }

    public static boolean isMIUI() {
        return RomUtils.isMIUI();
    }

    public static boolean isFlyme() {
        return RomUtils.isFlyme();
    }

    /**
     * Shows the text of the tab at the given position bold when it is selected and plain when not.
     */
    public static void setTabTextStyle(TabLayout tabLayout, boolean selected, int position) {
        View strip = tabLayout.getChildAt(0);
        if (!(strip instanceof LinearLayout) || position >= ((LinearLayout) strip).getChildCount()) {
            return;
        }
        View tabView = ((LinearLayout) strip).getChildAt(position);
        if (tabView instanceof LinearLayout) {
            for (int i = 0; i < ((LinearLayout) tabView).getChildCount(); i++) {
                View child = ((LinearLayout) tabView).getChildAt(i);
                if (child instanceof TextView) {
                    ((TextView) child).setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                }
            }
        }
    }
}
