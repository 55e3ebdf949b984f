package com.calberia.juxian.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.regex.Pattern;

import org.xutils.http.RequestParams;

/**
 * 公共工具: empty-text, phone-number and password checks, the request-parameter log line,
 * network and installed-app checks, the app's version name, dp to px, starting a screen with a
 * bundle, showing the soft keyboard, and the picture helpers (compress a photo to a size in KB
 * before upload, scale a cover down, cut a round avatar), plus the live statistics log file.
 */
public class CommonUtils {

    private static final String TAG = "CommonUtils";

    public static boolean isNull(String text) {
        return text == null || text.trim().length() == 0 || "null".equalsIgnoreCase(text.trim());
    }

    /**
     * 手机号: 11 digits starting with 1.
     */
    public static boolean isMobileNO(String phone) {
        return phone != null && Pattern.matches("^1\\d{10}$", phone);
    }

    /**
     * 密码: 6 to 16 letters or digits.
     */
    public static boolean isPasswordNo(String password) {
        return password != null && Pattern.matches("^[A-Za-z0-9]{6,16}$", password);
    }

    public static void getRequestParameters(RequestParams params, String tag) {
        LogUtils.i(tag, params.getUri() + " " + params.getStringParams());
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isInstalledApp(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void launchActivity(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    public static void showSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 压缩图片: decodes the file at most maxWidth x maxHeight, lowers the JPEG quality until the
     * picture is under maxSize KB, writes it beside the taken photos and returns its path (the
     * source path when it can't be read).
     */
    public static String onCompressImage(String path, int maxWidth, int maxHeight, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        if (maxWidth > 0 && maxHeight > 0) {
            while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
            return path;
        }
        while (out.toByteArray().length / 1024 > maxSize && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        File dir = new File(ConstantValues.TAKE_PICTURE_PATH);
        dir.mkdirs();
        File file = new File(dir, "compress_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(out.toByteArray());
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "压缩图片失败" + e.getMessage());
            return path;
        }
        return file.getPath();
    }

    /**
     * 缩小图片: a quarter of the width and height.
     */
    public static Bitmap bigBitmapToSmall(Bitmap bitmap) {
        int width = Math.max(1, bitmap.getWidth() / 4);
        int height = Math.max(1, bitmap.getHeight() / 4);
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * 圆形图片: the largest centred circle of the bitmap.
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        return output;
    }

    /**
     * 直播日志: appends a line of streaming statistics to juxian/live_log.txt.
     */
    public static void saveFile(String text) {
        File dir = new File(ConstantValues.TAKE_PICTURE_PATH).getParentFile();
        try {
            dir.mkdirs();
            FileWriter writer = new FileWriter(new File(dir, "live_log.txt"), true);
            try {
                writer.write(text + "\n");
            } finally {
                writer.close();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "写入日志失败" + e.getMessage());
        }
    }
}
