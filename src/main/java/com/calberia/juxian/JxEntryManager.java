/*
 * Starts an embedded login from a host activity. start keeps the phone number, token and activity
 * in static fields, initialises xUtils and saves the company-registration display settings through
 * LoginUtils, then calls checkPermission. checkPermission posts the phone number and token with a
 * timestamp and a signature built by getSign. On status 200 it stores the returned user profile
 * and opens the home screen. The other static setters either save display options or hold one
 * callback listener each in a public static field. Because every field is static, a later start
 * call replaces the activity and credentials that a pending response will use.
 */
package com.calberia.juxian;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.calberia.juxian.bean.UserBean;
import com.calberia.juxian.listener.OnJXRegisterMsgCallBack;
import com.calberia.juxian.listener.OnJXShareClickCallBack;
import com.calberia.juxian.listener.OnLoginShowRegisterListener;
import com.calberia.juxian.listener.OnPwdRegisterListener;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.JumpManager;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.ToastUtils;
import com.calberia.juxian.util.Util;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Has only static members, so one set of credentials, one activity and one listener of each kind
 * exist per process.
 */
public class JxEntryManager {
    private static OnLoginShowRegisterListener mOnShowListener;
    private static String mSign;
    private static String mToken = "";
    private static String mUid = "";
    private static String mUserName ="";
    private static Activity mActivity;
    public static OnJXRegisterMsgCallBack  mJxListener;
    public static OnJXShareClickCallBack mJxShare;

    /**
     * activity must be non-null, since its application is used to initialise xUtils. That
     * initialisation has to happen before checkPermission, because the request goes through
     * x.http().
     */
    public static void start(Activity activity, boolean isCompanyShow, String companyName, String token, String phoneNum) {
        mUserName=phoneNum;
        mToken=token;
        mActivity=activity;
        x.Ext.init(activity.getApplication());// 初始化xUtils

        LoginUtils.setUserCompanyRegisterName(activity, companyName);
        LoginUtils.setUserCompanyIsShow(activity, isCompanyShow);
        LoginUtils.setUserCompanyToken(activity,token);

        // Runs the network login at once, so the settings saved above are already stored before
        // any response arrives.
        checkPermission();

    }


    //保存个人注册和忘记密码入口的显示配置
    public static void setPwdRegisterMsg(Activity activity,boolean isPersonShow,String personName,boolean isPwdShow,String forgetName){
        LoginUtils.setUserPersonIsShow(activity,isPersonShow);
        LoginUtils.setUserPwdIsShow(activity,isPwdShow);
        LoginUtils.setUserPersonalRegisterName(activity,personName);
        LoginUtils.setUserForgetPwdName(activity,forgetName);
    }


    /**
     * Only stores service-contract and callback-entry options through LoginUtils. It makes no
     * request and can be called before or after start.
     */
    public static void config(Context context, boolean isOpenCallBack, String callBackName, boolean isOpenService, String contractName) {
        LoginUtils.setIsOpenService(context, isOpenService);
        LoginUtils.setServiceContractName(context, contractName);

        LoginUtils.setIsShowCallBack(context, isOpenCallBack);
        LoginUtils.setCallBackName(context, callBackName);

    }



    //校验企业码和手机号后登录
    private static void checkPermission() {
        // Each missing value shows a centred toast and returns before any request is built, so
        // nothing is sent.
        if (CommonUtils.isNull(mToken)){
            ToastUtils.displayCenterToast(mActivity,"请提供正确的企业码");
            return;
        }
        if (CommonUtils.isNull(mUserName)){
            ToastUtils.displayCenterToast(mActivity,"请提供正确的用户手机号码");
            return;
        }
        RequestParams params = new RequestParams(Constants.ENTRY_JUXIAN);

        // Seconds since the epoch, truncated to int. The same value goes both into the body and
        // into the signed string, so the two always match.
        int timestamp = (int) (System.currentTimeMillis() / 1000);
        params.addBodyParameter("uname",mUserName);
        params.addBodyParameter("token", mToken);
        params.addBodyParameter("timestamp", timestamp + "");
        // The signed input joins a fixed prefix, the token, the literal "timestamp", the
        // timestamp, "uname" and the phone number in that order. For example, token "T1", time 100
        // and phone "138" give "juxiantokenT1timestamp100uname138".
        params.addBodyParameter("sign", getSign("juxiantoken" + mToken + "timestamp" + timestamp + "uname" + mUserName) + "");
        x.http().post(params, new Callback.CommonCallback<String>() {
            private String message;
            // Starts at -1 and is replaced only once a response has been parsed.
            private int status = -1;

            //加载成功
            @Override
            public void onSuccess(String result) {
                handleLoginResponse(result);
            }

            // message is read with getString, so a response without it throws JSONException and
            // ends in the generic failure toast. status is read with optInt, so a missing status
            // becomes 0 and takes the non-200 branch.
            public void handleLoginResponse (String result){
                if (result == null) {
                    ToastUtils.displayToast(mActivity, "登录失败");
                    LogUtils.e("", "登录失败");
                    return;
                }
                try {
                    JSONObject object = new JSONObject(result);
                    message = object.getString("message");
                    status = object.optInt("status");

                    if (status == 200) {

                        // The nested result object is turned back into a string so UserBean can
                        // parse it. A missing result key throws into the catch block before
                        // anything is saved.
                        UserBean entity = UserBean.objectFromData(object.getJSONObject("result").toString());
                        String userid=entity.getUserid();
                        String nickname=entity.getNickname();
                        String sessionid=entity.getSessionid();
                        String phone=entity.getPhone();
                        String token=entity.getToken();
                        String avatar=entity.getAvatar();
                        String company=entity.getCompany();
                        int companyid=entity.getCompanyid();

                        //保存用户数据
                        LoginUtils.setLogin(mActivity,true);
                        // Every profile field is written only on status 200. The login flag is set
                        // first, followed by the individual values.
                        LoginUtils.setUserId(mActivity,userid);
                        LoginUtils.setUsername(mActivity,nickname);
                        LoginUtils.setUserToken(mActivity,token);
                        LoginUtils.setUserSession(mActivity,sessionid);
                        LoginUtils.setUserPhone(mActivity,phone);
                        LoginUtils.setUserAvatar(mActivity,avatar);
                        LoginUtils.setUserCompany(mActivity,company);
                        LoginUtils.setUserCompanyId(mActivity,companyid);

                         JumpManager.jumpToHome(mActivity);
                    } else {
                         // A non-200 reply shows the server's message and still opens home, but
                         // without saving any profile data.
                         ToastUtils.displayToast(mActivity, message);
                         JumpManager.jumpToHome(mActivity);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.displayToast(mActivity, "登录失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Uses the application context from x.app(), so the toast still appears if the
                // activity has finished.
                Toast.makeText(x.app(), "网络连接不可用，请稍后重试", Toast.LENGTH_LONG).show();
                LogUtils.i("Login onError", ex.getMessage());

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
     }


    /**
     * Returns an empty string if any step throws. The input is Base64-encoded and each '=' is
     * swapped for '|'. The digits 1-9 are then collected in order, and duplicates are dropped
     * keeping the last occurrence: "313" becomes "13". Each remaining digit d picks position d,
     * counting from 1, in the encoded text, and that character is changed as below. The result is
     * hashed with MD5 twice.
     */
    private static String getSign(String data) {
        String sign = "";
        try {
            String dataBase64 = Util.base64(data);
            if (dataBase64.contains("=")) {
                dataBase64 = dataBase64.replaceAll("=", "|");
            }
            //取出1-9的数字并去重，作为要翻转大小写的下标
            String dd = Pattern.compile("[^1-9]").matcher(dataBase64).replaceAll("").trim();

            // The regex deletes a character whenever the same character appears again later, so
            // only the last copy of each digit survives.
            String gg = dd.replaceAll("(?s)(.)(?=.*\\1)", "");
            char[] ss = dataBase64.toCharArray();
            for (int i = 0; i < gg.length(); i++) {
                int st = Integer.parseInt(String.valueOf(gg.charAt(i)));
                // A digit larger than the text length is skipped, which keeps st - 1 inside the
                // array.
                if (ss.length >= st) {
                    // Digits stay as they are. Lowercase letters gain 32 less (becoming
                    // uppercase), and any other character, including '+', '/' and '|', is shifted
                    // up by 32. For example, "aB2x" yields the digit 2, which turns 'B' into 'b',
                    // giving "ab2x".
                    if (Character.isDigit(ss[st - 1])) {
                    } else if (ss[st - 1] >= 97 && ss[st - 1] <= 122) {
                        ss[st - 1] -= 32;
                    } else {
                        ss[st - 1] += 32;
                    }
                }
            }
            sign = Util.getMD5(Util.getMD5(String.valueOf(ss)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sign;
    }


    //回复消息
    public static void setOnRegisterReplyMsg(OnJXRegisterMsgCallBack  mListener){
        // Registering again replaces the previous listener, and passing null clears it. Other code
        // reads the public field directly.
        mJxListener=mListener;

    }

    //监听分享点击事件
    public static void setOnShareClickReplyMsg(OnJXShareClickCallBack  mShareListener){
        mJxShare=mShareListener;
    }


    public static OnPwdRegisterListener mJxPwdRegister;
    /**
     * Like the other setters, this keeps only the most recent listener in a public static field.
     */
    public static void setOnPwdRegisterListener(OnPwdRegisterListener mPwdRegisterListener) {
        mJxPwdRegister=mPwdRegisterListener;
    }

}
