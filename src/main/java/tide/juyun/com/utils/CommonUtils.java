/*
 * Small helpers shared by the screens: empty-text and JSON checks, the app's version, dates in the
 * forms the programme guides and lists use ("yyyy-MM-dd HH:mm:ss" from the server), dp to pixels,
 * and starting a dialer, a video player or a screen.
 */
package tide.juyun.com.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonUtils {

    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    /**
     * True for null, empty or blank text and for the text "null".
     */
    public static boolean isNull(String text) {
        return text == null || text.trim().length() == 0 || "null".equalsIgnoreCase(text.trim());
    }

    /**
     * True when the text is a JSON object or array.
     */
    public static boolean isJsonFormat(String text) {
        if (isNull(text)) {
            return false;
        }
        String s = text.trim();
        try {
            if (s.startsWith("[")) {
                new JSONArray(s);
            } else {
                new JSONObject(s);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getVersion(Context context) {
        return getVersionName(context);
    }

    /** Compares two version names part by part as numbers: "1.10" is newer than "1.9". */
    public static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String sa = i < pa.length ? pa[i].trim() : "0";
            String sb = i < pb.length ? pb[i].trim() : "0";
            int diff;
            try {
                diff = Long.compare(Long.parseLong(sa), Long.parseLong(sb));
            } catch (NumberFormatException e) {
                diff = sa.compareTo(sb);
            }
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String convertToTime(long time) {
        return new SimpleDateFormat(FULL).format(new Date(time));
    }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss", which compares as text with the guide's times.
     */
    public static String getCurrentDate2() {
        return convertToTime(System.currentTimeMillis());
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * The day ("yyyy-MM-dd") of a "yyyy-MM-dd HH:mm:ss" time.
     */
    public static String convertLiveTime(String time) {
        Date date = stringToDate(time);
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * The hour and minute ("HH:mm") of a "yyyy-MM-dd HH:mm:ss" time.
     */
    public static String getDateHM(String time) {
        Date date = stringToDate(time);
        return date == null ? "" : new SimpleDateFormat("HH:mm").format(date);
    }

    public static String getDateHMS(long time) {
        return new SimpleDateFormat("HH:mm:ss").format(new Date(time));
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss", or a plain "yyyy-MM-dd"; null when it is neither.
     */
    public static Date stringToDate(String time) {
        if (isNull(time)) {
            return null;
        }
        try {
            return new SimpleDateFormat(FULL).parse(time);
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd").parse(time);
            } catch (ParseException e1) {
                return null;
            }
        }
    }

    /**
     * Milliseconds of a time in the given pattern; throws when it does not match.
     */
    public static long stringToLong(String time, String format) throws ParseException {
        return new SimpleDateFormat(format).parse(time).getTime();
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public static void dail(Context context, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Plays a video address in the system's video player.
     */
    public static void startVideo(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "video/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Utils.showToast(context, "没有可以播放视频的应用");
        }
    }

    public static void launchActivity(Context context, Class<?> clazz) {
        launchActivity(context, clazz, null);
    }

    public static void launchActivity(Context context, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(context, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
