/*
 * Lets a logged-in user change the password. The save button validates the old, new and
 * confirmation fields, then posts them with the session id, each hashed twice with MD5. When the
 * JSON reply has status 200 it shows a success message, stores the twice-hashed new password
 * through LoginUtils and closes the screen; other statuses show the server's message. The progress
 * dialog is dismissed in onSuccess, onError and onCancelled, while onFinished does nothing.
 */
package com.calberia.juxian.activity.mycenter;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.other.BaseFragmentActivity;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.IconfontUtils;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.ProgressDialogUtils;
import com.calberia.juxian.util.ToastUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 密码修改页面
 */
public class ModifyPwdActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Reference to this activity, used as the Context inside the anonymous callback.
     */
    private ModifyPwdActivity activity = ModifyPwdActivity.this;

    private String tag = "ModifyPwdActivity";

    //上一页、标题、完成
    private TextView backView;
    private TextView titleView;
    private ImageView deleteView;
    private TextView storeView;

    //旧密码、新密码、确认密码
    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;

    //旧密码、新密码、确认密码
    private String oldPassword;
    private String newPassword;
    private String confirmPassword;

    /**
     * Replaced on each submit; dismissProgressDialog ignores it when it is null or already hidden.
     */
    private ProgressDialog progressDialog = null;

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juxian_activity_modify_pwd);
        initViews();
        bindListeners();
    }

    private void initViews() {
        backView = (TextView) findViewById(R.id.my_top_back);
        backView.setTypeface(IconfontUtils.getTypeface(activity));
        backView.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color_back));
        titleView = (TextView) findViewById(R.id.my_top_title);
        deleteView = (ImageView) findViewById(R.id.my_top_delete);
        storeView = (TextView) findViewById(R.id.my_top_store);

        oldPasswordEdit = (EditText) findViewById(R.id.change_old_et);
        newPasswordEdit = (EditText) findViewById(R.id.change_new_et);
        confirmPasswordEdit = (EditText) findViewById(R.id.change_confirm_et);

        titleView.setText(R.string.juxian_set_change_pwd);
        // The shared top bar shows only the save action here; the delete icon is hidden.
        deleteView.setVisibility(View.GONE);
        storeView.setVisibility(View.VISIBLE);
    }

    private void bindListeners() {
        backView.setOnClickListener(this);
        storeView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.my_top_back) {
            finish();
        } else if (id == R.id.my_top_store) {
            submitPassword();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // Lowercase hex MD5 of the string, or "" for empty input
    public static String md5(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(str.getBytes());
            String result = "";
            for (byte b : bytes) {
                // The 0xff mask turns a negative byte into 0..255, for example -16 into 240,
                // giving "f0". Values below 16 are padded with a leading zero, so every byte
                // yields two hex digits.
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable, and then yields the same "" as empty input.
        return "";
    }

    private void submitPassword() {
        // checkInputs fills oldPassword, newPassword and confirmPassword, which the parameters
        // below hash.
        if (!checkInputs()) {
            return;
        }
        progressDialog = ProgressDialogUtils.creatProgressDialog(activity, "正在修改...", true);
        RequestParams params = new RequestParams(Constants.URL_USER_PWD_MODIFY);
        params.addBodyParameter("sessionid", LoginUtils.getUserSession(activity));
        // The same text always hashes to the same value, so the md5(md5(newPassword)) stored on
        // success equals the "new" value sent here.
        params.addBodyParameter("old", md5(md5(oldPassword)));
        params.addBodyParameter("new", md5(md5(newPassword)));
        params.addBodyParameter("confirm", md5(md5(confirmPassword)));
        x.http().post(params, new Callback.CommonCallback<String>() {
            private int status = -1;
            private String message;

            @Override
            public void onSuccess(String o) {
                String response = o;
                dismissProgressDialog();
                LogUtils.i(tag, "请求地址:" + Constants.URL_USER_PWD_MODIFY + "\n" + "请求结果:" + response);
                if (response == null) {
                    ToastUtils.displayToast(activity, "修改失败");
                    LogUtils.i(tag, "修改失败");
                } else {
                    try {
                        JSONObject object = new JSONObject(response.toString());
                        // getString throws when message is absent, sending control to the catch
                        // and its generic failure toast.
                        message = object.getString("message");
                        status = object.optInt("status");
                        if (status == 200) {
                            ToastUtils.displayCenterToast(activity, R.string.juxian_set_change_success);
                            // The stored password is the twice-hashed new value, never the plain
                            // text.
                            LoginUtils.setUserPwd(activity, md5(md5(newPassword)));
                            finish();
                        } else {
                            ToastUtils.displayToast(activity, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.displayToast(activity, "修改失败");
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                dismissProgressDialog();
                ToastUtils.displayToast(activity, "修改失败");
            }

            @Override
            public void onCancelled(CancelledException e) {
                // A cancelled request is reported as a failure, and the dialog is closed here
                // because onFinished does nothing.
                dismissProgressDialog();
                ToastUtils.displayToast(activity, "修改失败");
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private boolean checkInputs() {
        // These values are not trimmed, so leading or trailing spaces become part of the password
        // that is checked and hashed.
        oldPassword = oldPasswordEdit.getText().toString();
        newPassword = newPasswordEdit.getText().toString();
        confirmPassword = confirmPasswordEdit.getText().toString();
        // Checks run in this order: all three fields non-empty, new equal to confirm, then the
        // format rule. Only the format failure also moves focus, to the new-password field.
        if (CommonUtils.isNull(oldPassword)) {
            ToastUtils.displayToast(this, R.string.juxian_put_old_password);
            return false;
        }
        if (CommonUtils.isNull(newPassword)) {
            ToastUtils.displayToast(this, R.string.juxian_put_new_password);
            return false;
        }
        if (CommonUtils.isNull(confirmPassword)) {
            ToastUtils.displayToast(this, R.string.juxian_put_confirm_password);
            return false;
        }
        if (!newPassword.equals(confirmPassword)) {
            ToastUtils.displayToast(this, R.string.juxian_error_put_password);
            return false;
        }
        if (!CommonUtils.isPasswordNo(newPassword)){
            ToastUtils.displayToast(activity, "密码是6-20位的字母和数字");
            newPasswordEdit.requestFocus();
            return false;
        }
        return true;
    }
}
