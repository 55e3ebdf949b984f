/*
 * Every accessor goes through sp, which opens the app's default shared preferences, so these keys
 * share a file with anything else that uses it. Text values read as "" when never set, flags as
 * false, and numbers as 0, except progress, which reads as 1. Writes use apply, so a value is
 * readable at once in the same process while the disk write happens later. Several getters are
 * spelled differently from their setters, such as getUserpersonIsShow, getcallbackshow,
 * getServiceIsOpen and getCallbackName.
 */
package com.calberia.juxian.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 登录信息: the signed-in user of the live-management part (id, nick name, session, token, phone,
 * avatar, company, whether WeChat is bound), the entry settings the host passes through JxEntryManager (company code,
 * which register and forgot-password entries show and their names, callback and service-contract
 * options), the share data of the work group, the last upload progress and the live activity a
 * video post goes to, kept in one SharedPreferences file.
 */
public class LoginUtils {

    private static SharedPreferences sp(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context); // where the register screens write the user
    }

    private static void put(Context context, String key, String value) {
        // Passing null as the value removes the key, so the matching getter then returns "".
        sp(context).edit().putString(key, value).apply();
    }

    private static String get(Context context, String key) {
        // An absent key yields "" rather than null, so callers test for empty text; a key stored
        // earlier under another type makes getString throw ClassCastException.
        return sp(context).getString(key, "");
    }

    public static void setUserId(Context context, String value) {
        put(context, "id", value);
    }

    public static String getUserId(Context context) {
        return get(context, "id");
    }

    public static void setUsername(Context context, String value) {
        put(context, "username", value);
    }

    public static String getUsername(Context context) {
        return get(context, "username");
    }

    public static void setUserToken(Context context, String value) {
        put(context, "token", value);
    }

    public static String getUserToken(Context context) {
        return get(context, "token");
    }

    /**
     * The session is kept under "session_id", apart from the token under "token".
     */
    public static void setUserSession(Context context, String value) {
        put(context, "session_id", value);
    }

    public static String getUserSession(Context context) {
        return get(context, "session_id");
    }

    public static void setUserPhone(Context context, String value) {
        put(context, "phone", value);
    }

    public static String getUserPhone(Context context) {
        return get(context, "phone");
    }

    public static void setUserAvatar(Context context, String value) {
        put(context, "avatar", value);
    }

    public static String getUserAvatar(Context context) {
        return get(context, "avatar");
    }

    public static void setUserCompany(Context context, String value) {
        put(context, "company", value);
    }

    public static String getUserCompany(Context context) {
        return get(context, "company");
    }

    /**
     * Stored under "company_token", separate from the user token.
     */
    public static void setUserCompanyToken(Context context, String value) {
        put(context, "company_token", value);
    }

    public static String getUserCompanyToken(Context context) {
        return get(context, "company_token");
    }

    /**
     * The four name entries (company register, personal register, forgot password, service
     * contract) and the callback name are separate keys, each read back as "" until set.
     */
    public static void setUserCompanyRegisterName(Context context, String value) {
        put(context, "company_register_name", value);
    }

    public static String getUserCompanyRegisterName(Context context) {
        return get(context, "company_register_name");
    }

    public static void setUserPersonalRegisterName(Context context, String value) {
        put(context, "personal_register_name", value);
    }

    public static String getUserPersonalRegisterName(Context context) {
        return get(context, "personal_register_name");
    }

    public static void setUserForgetPwdName(Context context, String value) {
        put(context, "forget_pwd_name", value);
    }

    public static String getUserForgetPwdName(Context context) {
        return get(context, "forget_pwd_name");
    }

    public static void setServiceContractName(Context context, String value) {
        put(context, "service_contract_name", value);
    }

    public static String getServiceContractName(Context context) {
        return get(context, "service_contract_name");
    }

    public static void setCallBackName(Context context, String value) {
        put(context, "callback_name", value);
    }

    public static String getCallbackName(Context context) {
        return get(context, "callback_name");
    }

    public static void setUserPwd(Context context, String value) {
        put(context, "password", value);
    }

    public static String getUserPwd(Context context) {
        return get(context, "password");
    }

    public static void setUserEmail(Context context, String value) {
        put(context, "email", value);
    }

    /**
     * Despite the User prefix, this and the next three pairs keep the share data under share_logo,
     * share_summary, share_title and share_url; the url getter is spelled getUserurl.
     */
    public static void setUserLogo(Context context, String value) {
        put(context, "share_logo", value);
    }

    public static String getUserLogo(Context context) {
        return get(context, "share_logo");
    }

    public static void setUserSummary(Context context, String value) {
        put(context, "share_summary", value);
    }

    public static String getUserSummary(Context context) {
        return get(context, "share_summary");
    }

    public static void setUserTitle(Context context, String value) {
        put(context, "share_title", value);
    }

    public static String getUserTitle(Context context) {
        return get(context, "share_title");
    }

    public static void setUserUrl(Context context, String value) {
        put(context, "share_url", value);
    }

    public static String getUserurl(Context context) {
        return get(context, "share_url");
    }

    public static void setUserRongToken(Context context, String value) {
        put(context, "rong_token", value);
    }

    /**
     * A fresh install reads as signed out, because the default is false.
     */
    public static void setLogin(Context context, boolean value) {
        sp(context).edit().putBoolean("login_state", value).apply();
    }

    public static boolean isLogin(Context context) {
        return sp(context).getBoolean("login_state", false);
    }

    /**
     * These entry flags all read as false until the host sets them, so a missing setting behaves
     * like an explicit false.
     */
    public static void setUserCompanyIsShow(Context context, boolean value) {
        sp(context).edit().putBoolean("company_show", value).apply();
    }

    public static boolean getUserCompanyIsShow(Context context) {
        return sp(context).getBoolean("company_show", false);
    }

    public static void setUserPersonIsShow(Context context, boolean value) {
        sp(context).edit().putBoolean("person_show", value).apply();
    }

    public static boolean getUserpersonIsShow(Context context) {
        return sp(context).getBoolean("person_show", false);
    }

    public static void setUserPwdIsShow(Context context, boolean value) {
        sp(context).edit().putBoolean("pwd_show", value).apply();
    }

    public static boolean getUserPwdIsShow(Context context) {
        return sp(context).getBoolean("pwd_show", false);
    }

    public static void setIsOpenService(Context context, boolean value) {
        sp(context).edit().putBoolean("service_open", value).apply();
    }

    public static boolean getServiceIsOpen(Context context) {
        return sp(context).getBoolean("service_open", false);
    }

    public static void setIsShowCallBack(Context context, boolean value) {
        sp(context).edit().putBoolean("callback_show", value).apply();
    }

    public static boolean getcallbackshow(Context context) {
        return sp(context).getBoolean("callback_show", false);
    }

    /**
     * The default of 0 cannot be told apart from a stored 0.
     */
    public static void setUserCompanyId(Context context, int value) {
        sp(context).edit().putInt("companyid", value).apply();
    }

    public static int getUserCompanyid(Context context) {
        return sp(context).getInt("companyid", 0);
    }

    /**
     * Stored as an int under "isWeiXinBind"; unset reads as 0.
     */
    public static void setWeiXinBind(Context context, int value) {
        sp(context).edit().putInt("isWeiXinBind", value).apply();
    }

    public static int getWeiXinBind(Context context) {
        return sp(context).getInt("isWeiXinBind", 0);
    }

    public static void setProgress(Context context, int value) {
        sp(context).edit().putInt("progress", value).apply();
    }

    public static int getProgress(Context context) {
        // The default here is 1, not 0, so a fresh install reports progress 1.
        return sp(context).getInt("progress", 1);
    }

    public static void setcolumnId(Context context, int value) {
        sp(context).edit().putInt("column_id", value).apply();
    }

    /**
     * Unset reads as 0, the same as a stored 0.
     */
    public static int getcolumnId(Context context) {
        return sp(context).getInt("column_id", 0);
    }
}
