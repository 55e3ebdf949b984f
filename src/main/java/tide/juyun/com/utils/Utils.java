/*
 * The main app's shared helpers. The request wrappers hand out okhttputils builders that already
 * carry the saved session ("session_id", sent as the "session" parameter) so the server knows the
 * user; OkhttpGetNoSession sends none. The answer helpers read the server's envelope
 * ({"status":1,"message":"...","result":...}) and fromJson fills the beans through Jackson,
 * ignoring unknown keys. The rest covers the login flag, the push alias, image loading through
 * Universal Image Loader, screen sizes, the soft keyboard, the status bar, popup dimming, the
 * image cache and date and text helpers.
 */
package tide.juyun.com.utils;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import calberia.app.zsqd.R;
import tide.juyun.com.app.MyApplication;
import tide.juyun.com.bean.VideoPlayingBean;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.okhttputils.OkHttpUtils;
import tide.juyun.com.okhttputils.builder.GetBuilder;
import tide.juyun.com.okhttputils.builder.PostFormBuilder;
import listen.juyun.com.utils.LogUtil;

public class Utils {

    /**
     * The message of the last answer read by getErrcode or getErrMsg.
     */
    public static String errmsg = "";

    private static Handler sHandler;

    public static Context getContext() {
        return MyApplication.getContext();
    }

    // ---------------------------------------------------------------- requests

    private static String getSession(Context context) {
        return SharePreUtil.getString(context, "session_id", "");
    }

    /**
     * A GET builder that sends the saved session as "session" when there is one.
     */
    public static GetBuilder OkhttpGet() {
        GetBuilder builder = OkHttpUtils.get();
        String session = getSession(getContext());
        if (!TextUtils.isEmpty(session)) {
            builder.addParams("session", session);
        }
        return builder;
    }

    public static GetBuilder OkhttpGet(Map<String, ?> params, Context context) {
        GetBuilder builder = OkHttpUtils.get();
        String session = getSession(context);
        if (!TextUtils.isEmpty(session)) {
            builder.addParams("session", session);
        }
        return builder.params(params);
    }

    public static GetBuilder OkhttpGetNoSession() {
        return OkHttpUtils.get();
    }

    public static PostFormBuilder OkhttpPost() {
        PostFormBuilder builder = OkHttpUtils.post();
        String session = getSession(getContext());
        if (!TextUtils.isEmpty(session)) {
            builder.addParams("session", session);
        }
        return builder;
    }

    public static PostFormBuilder OkhttpPost(Map<String, ?> params, Context context) {
        PostFormBuilder builder = OkHttpUtils.post();
        String session = getSession(context);
        if (!TextUtils.isEmpty(session)) {
            builder.addParams("session", session);
        }
        return builder.params(params);
    }

    // ---------------------------------------------------------------- answers

    /**
     * Fills a bean of the given class from JSON; keys the bean lacks are skipped. Returns null
     * when the text is not such JSON.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return JsonUtils.objectMapper.readValue(json, clazz);
        } catch (Exception e) {
            LogUtil.e("Utils", "fromJson " + clazz.getSimpleName() + ": " + e);
            return null;
        }
    }

    /**
     * The answer's top-level "status" (1 = success); 0 when there is none. Also keeps the
     * answer's "message" in errmsg.
     */
    public static int getErrcode(String json) {
        try {
            JSONObject object = new JSONObject(json);
            errmsg = object.optString("message", "");
            return object.optInt("status", 0);
        } catch (Exception e) {
            errmsg = "";
            return 0;
        }
    }

    public static String getErrMsg(String json) {
        try {
            errmsg = new JSONObject(json).optString("message", "");
        } catch (Exception e) {
            errmsg = "";
        }
        return errmsg;
    }

    /**
     * A top-level int of the answer, 0 when it is missing.
     */
    public static int getOtherMeg(String json, String key) {
        try {
            return new JSONObject(json).optInt(key, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A top-level string of the answer, "" when it is missing.
     */
    public static String getOtherMegString(String json, String key) {
        try {
            return new JSONObject(json).optString(key, "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Makes a body that holds the JSON as a quoted string (with escaped quotes) into plain JSON,
     * and drops a leading byte-order mark.
     */
    public static String convertStandardJSONString(String data) {
        if (data == null) {
            return null;
        }
        String json = data.trim();
        if (json.startsWith("\uFEFF")) {
            json = json.substring(1).trim();
        }
        if (json.length() >= 2 && json.startsWith("\"") && json.endsWith("\"")) {
            json = json.substring(1, json.length() - 1).replace("\\\"", "\"").replace("\\\\", "\\");
        }
        return json;
    }

    // ---------------------------------------------------------------- login and push

    public static void setLoginStatus(boolean login) {
        SharePreUtil.saveBoolean(getContext(), "login_state", login);
    }

    public static boolean getLoginStatus() {
        return SharePreUtil.getBoolean(getContext(), "login_state", false);
    }

    /**
     * Keeps the user id as the push alias ("push_alias"), which logout drops again.
     */
    public static void savePushAlias(Context context, String alias) {
        SharePreUtil.saveString(context, "push_alias", alias);
    }

    public static void unsetAlias(Context context) {
        String alias = SharePreUtil.getString(context, "push_alias", "");
        if (!TextUtils.isEmpty(alias)) {
            MiPushClient.unsetAlias(context, alias, null);
            SharePreUtil.removeData(context, "push_alias");
        }
    }

    // ---------------------------------------------------------------- statistics

    public static void startTongji(Context context) {
        StatService.start(context);
    }

    public static void videoPlayingTongji(Context context, VideoPlayingBean bean) {
        StatService.onEvent(context, "video_playing", bean.getVideoUrl());
    }

    // ---------------------------------------------------------------- images

    /**
     * An absolute address stays; a relative one is joined to the home URL.
     */
    public static String checkUrl(String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http") || url.startsWith("file:") || url.startsWith("drawable:")) {
            return url;
        }
        return NetApi.getHomeURL() + (url.startsWith("/") ? url.substring(1) : url);
    }

    private static DisplayImageOptions.Builder options(boolean cache) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(cache)
                .cacheOnDisk(cache)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }

    public static void loadingImage(ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(checkUrl(url), imageView, options(true).build());
    }

    public static void loadingImageNoCache(ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(checkUrl(url), imageView, options(false).build());
    }

    /**
     * Loads in full colour (ARGB_8888), for large pictures.
     */
    public static void loadingImage8888(ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(checkUrl(url), imageView,
                options(true).bitmapConfig(Bitmap.Config.ARGB_8888).build());
    }

    /**
     * A user's avatar, with the default user image while loading, for an empty address and on
     * failure.
     */
    public static void loadingImageUserIcon(ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(checkUrl(url), imageView, options(true)
                .showImageOnLoading(R.drawable.ic_normal_user)
                .showImageForEmptyUri(R.drawable.ic_normal_user)
                .showImageOnFail(R.drawable.ic_normal_user)
                .build());
    }

    /**
     * Loads at the screen's own resolution, scaled to fit the view exactly.
     */
    public static void loadingImageByDpi(Activity activity, ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(checkUrl(url), imageView, options(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build());
    }

    public static boolean compressBitmap2file(Bitmap bitmap, String path) {
        FileOutputStream out = null;
        try {
            File file = new File(path);
            if (file.getParentFile() != null && !file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (out != null) out.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * The file path behind a picked image's content Uri.
     */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return android.os.Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                try {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return getDataColumn(context, uri, null, null);
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String[] split = docId.split(":");
                return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=?", new String[]{split.length > 1 ? split[1] : docId});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }

    // ---------------------------------------------------------------- cache

    /**
     * Bytes held by the image loader's disk cache and the app's cache folders.
     */
    public static long getCacheSize() {
        long size = folderSize(getContext().getCacheDir());
        if (getContext().getExternalCacheDir() != null) {
            size += folderSize(getContext().getExternalCacheDir());
        }
        return size;
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += folderSize(f);
            }
        }
        return size;
    }

    public static void clearCache() {
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
        deleteContents(getContext().getCacheDir());
        deleteContents(getContext().getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteContents(f);
                }
                f.delete();
            }
        }
    }

    /**
     * A byte count as text: "0K" below a kilobyte, then KB, MB, GB or TB with two decimals.
     */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

    // ---------------------------------------------------------------- screen and views

    public static View inflate(int layoutId) {
        return View.inflate(getContext(), layoutId, null);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Height of the on-screen navigation bar: the display's real height less its usable height.
     */
    public static int getVirtualBarHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        display.getMetrics(usable);
        return Math.max(0, real.heightPixels - usable.heightPixels);
    }

    public static int dip2px(float dip) {
        return (int) (dip * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static void showToast(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            if (sHandler == null) {
                sHandler = new Handler(Looper.getMainLooper());
            }
            sHandler.post(runnable);
        }
    }

    public static void toggleSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Hides the share button when the app config turned every share platform off; a platform
     * counts as on when its flag is "0".
     */
    public static void hiddenShare(View shareView) {
        Context context = getContext();
        boolean anyOn = SharePreUtil.getString(context, "is_qq_relative_show", "1").equals("0")
                || SharePreUtil.getString(context, "is_wechat_relative_show", "1").equals("0")
                || SharePreUtil.getString(context, "is_sina_relative_show", "1").equals("0");
        shareView.setVisibility(anyOn ? View.VISIBLE : View.GONE);
    }

    /**
     * Dims the activity behind a popup that is about to show: the window's alpha becomes 1/level.
     * The popup takes focus and closes on an outside touch.
     */
    public static void popwindowReativeOperation(Activity activity, PopupWindow window, int level) {
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1.0f / Math.max(1, level);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Closes a popup opened with popwindowReativeOperation and lifts the dimming.
     */
    public static void closePopWindowRelative(Activity activity, PopupWindow window) {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Lays the content out under a status bar of its own colour: the theme's colorPrimary when
     * useThemeColor, else transparent; with darkText the bar's icons turn dark (Android 6.0+).
     */
    public static void setStatusBar(Activity activity, boolean useThemeColor, boolean darkText) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        if (useThemeColor) {
            TypedValue value = new TypedValue();
            activity.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true);
            window.setStatusBarColor(value.data);
        } else {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Dark status-bar icons and text (for a light bar) when dark, light ones otherwise.
     */
    public static void setStatusTextColor(boolean dark, Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    // ---------------------------------------------------------------- app and device

    public static int getVersionCode() {
        try {
            PackageInfo info = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getAppName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getApplicationLabel(pm.getApplicationInfo(context.getPackageName(), 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isWeixinAvilible(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True when at least one of the permissions is not granted yet, so a request is needed.
     */
    public static boolean checkPermissionStrings(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- text and dates

    /**
     * The part of a text before the first match of sign (a regular expression), e.g. a share
     * link without its trailing "userid=..." or its query string.
     */
    public static String getSubStringBySign(String text, String sign) {
        if (text == null) {
            return "";
        }
        return text.split(sign)[0];
    }

    /**
     * Splits a "xiaochengxu:<name>[:<path>]" link into its parts.
     */
    public static List<String> stringToList(String text) {
        if (TextUtils.isEmpty(text)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(text.split(":")));
    }

    /**
     * True when the text holds no Chinese character (so it takes less room than Chinese text).
     */
    public static boolean test(String text) {
        return !text.matches("(?s).*[\\u4e00-\\u9fa5].*");
    }

    public static String stampToDate(long stamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(stamp));
    }

    /**
     * Compares two "yyyy-MM-dd HH:mm:ss" times: 1 when the first is later, -1 when it is earlier,
     * 0 when they are equal or either cannot be read.
     */
    public static int compare_date(String date1, String date2) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date d1 = format.parse(date1);
            Date d2 = format.parse(date2);
            if (d1.getTime() > d2.getTime()) {
                return 1;
            } else if (d1.getTime() < d2.getTime()) {
                return -1;
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }
}
