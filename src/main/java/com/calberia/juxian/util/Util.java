package com.calberia.juxian.util;

import android.content.Context;
import android.util.Base64;
import android.view.View;

import java.security.MessageDigest;

/**
 * 签名工具: Base64 and MD5 of request texts (the entry's sign, the SMS request's access key made
 * from the phone number and the day), and inflating a layout without a parent.
 */
public class Util {

    public static String base64(String data) {
        try {
            return Base64.encodeToString(data.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMD5(String data) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(data.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 验证码请求的签名: MD5 of the phone number followed by the day (yyyyMMdd).
     */
    public static String getCodeSign(String phone, String date) {
        return getMD5(phone + date);
    }

    public static View inflate(Context context, int layoutId) {
        return View.inflate(context, layoutId, null);
    }
}
