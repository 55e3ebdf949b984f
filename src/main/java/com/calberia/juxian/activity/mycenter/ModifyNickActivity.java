/*
 * Lets the user change the nickname. The save button trims the entered text, skips without notice
 * an empty value or one equal to the stored username, and posts the session id with the new
 * nickname. On a JSON reply with status 200 it parses the result into a UserBean, stores the typed
 * nickname as the local username and closes the screen; any other status shows the server's
 * message. The progress dialog created before the request is dismissed in onFinished after every
 * outcome.
 */
package com.calberia.juxian.activity.mycenter;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.other.BaseFragmentActivity;
import com.calberia.juxian.bean.UserBean;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.IconfontUtils;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.ProgressDialogUtils;
import com.calberia.juxian.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 修改昵称页面
 */
public class ModifyNickActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Reference to this activity, used as the Context inside the anonymous callback.
     */
    private ModifyNickActivity activity = ModifyNickActivity.this;

    private String tag = "ModifyNickActivity";

    private TextView backView;
    private TextView titleView;
    private ImageView deleteView;
    private TextView storeView;

    private EditText nickEdit;

    private ProgressDialog progressDialog = null;

    /**
     * Safe to call when no dialog exists yet or when it has already been dismissed.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juxian_activity_modify_nick);
        initViews();
        bindListeners();
    }

    private void initViews() {
        backView = (TextView) findViewById(R.id.my_top_back);
        backView.setTypeface(IconfontUtils.getTypeface(activity));
        titleView = (TextView) findViewById(R.id.my_top_title);
        deleteView = (ImageView) findViewById(R.id.my_top_delete);
        storeView = (TextView) findViewById(R.id.my_top_store);

        nickEdit = (EditText) findViewById(R.id.change_nick_et);

        titleView.setText(R.string.juxian_set_change_nick);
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
            submitNick();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    private void submitNick() {
        // This stays null when the user is not logged in, so the unchanged-name check below never
        // matches and the request goes ahead.
        String oldNick = null;
        boolean isLogin = LoginUtils.isLogin(activity);
        if (isLogin) {
            oldNick = LoginUtils.getUsername(activity);
        }
        final String nick = nickEdit.getText().toString().trim();

        // Empty input and an unchanged name both return with no toast and no request.
        if (CommonUtils.isNull(nick)) {
            return;
        }

        if (nick.equals(oldNick)) {
            return;
        }

        progressDialog = ProgressDialogUtils.creatProgressDialog(activity, "正在修改...", true);
        RequestParams params = new RequestParams(Constants.URL_USERINFO_MODIFY);
        params.addBodyParameter("sessionid", LoginUtils.getUserSession(activity));
        params.addBodyParameter("nickname", nick);
        x.http().post(params, new Callback.CommonCallback<String>() {
            private int status = -1;
            private String message;

            @Override
            public void onSuccess(String o) {
                String response = o;
                LogUtils.i(tag, "请求地址:" + Constants.URL_USERINFO_MODIFY + "\n" + "请求结果:" + response);
                if (response == null) {
                    ToastUtils.displayToast(activity, "修改失败");
                    LogUtils.i(tag, "修改失败");
                } else {
                    try {
                        JSONObject object = new JSONObject(response.toString());
                        // getString throws when message is absent; the catch then shows the
                        // generic failure toast even if status would have been 200.
                        message = object.getString("message");
                        status = object.optInt("status");
                        if (status == 200) {
                            // getJSONObject throws if result is missing or not an object, which
                            // also ends in the generic failure toast.
                            String result = object.getJSONObject("result").toString();
                            UserBean userBean = UserBean.objectFromData(result);
                            String nickname = userBean.getNickname();
                            // The typed value is stored as the local username, so a later save
                            // with the same text is skipped by the equality check above.
                            LoginUtils.setUsername(activity, nick);
                            ToastUtils.displayCenterToast(activity, "修改成功!");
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
                ToastUtils.displayToast(activity, "修改失败");

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancel, so the dialog closes in every case.
                dismissProgressDialog();
            }
        });
    }
}
