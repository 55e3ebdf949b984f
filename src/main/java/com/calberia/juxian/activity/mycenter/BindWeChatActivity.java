/*
 * Lets a logged-in user link or unlink a WeChat account to their session. onCreate reads the
 * current state from the intent and shows only the matching button. Registering with
 * WeChatLoginManager makes onCompleteWX the entry point for binding: it stores the WeChat identity
 * in fields and then bindWeChat posts it. Bind and unbind both post the session to the server and
 * share one progress dialog, which is closed in onFinished. A response status of 200 swaps which
 * button is visible and saves the new state for the next visit.
 */
package com.calberia.juxian.activity.mycenter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.other.BaseFragmentActivity;
import com.calberia.juxian.listener.IThirdLoginListener;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.IconfontUtils;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.PackConfig;
import com.calberia.juxian.util.ProgressDialogUtils;
import com.calberia.juxian.util.ToastUtils;
import com.calberia.juxian.wxapi.WeChatLoginManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 绑定微信号
 */

public class BindWeChatActivity extends BaseFragmentActivity implements View.OnClickListener, IThirdLoginListener {
    private TextView titleView;
    private TextView backButton;
    private TextView bindButton;
    private TextView unbindButton;
    /**
     * 1 means bound; any other value, including a missing extra, is treated as unbound.
     */
    private int bindStatus;
    private String openId;
    private String thirdUrl;
    private String thirdName;
    private String nickName;
    private String logTag = "BindWeChatActivity";
    /**
     * Kept as a Context that the anonymous xUtils callbacks can use, since inside them `this` is
     * the callback object.
     */
    private BindWeChatActivity activity = this;
    /**
     * Shared by the bind and unbind requests; each request replaces it, and dismissProgressDialog
     * closes whichever was created last.
     */
    private ProgressDialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juxian_activity_bind_we_chat);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra yields 0, so the page opens in the unbound state.
            bindStatus = intent.getIntExtra("isWeiXinBind", 0);
        }

        initViews();
        setListeners();
    }

    private void initViews() {
        TextView weChatDescribeTV = (TextView) findViewById(R.id.we_chat_describe_tv);
        String text = "绑定微信号可以为你找到使用" + PackConfig.getAppName() + "的微信好友,同时可以使用与微信相关的功能。";
        weChatDescribeTV.setText(text);
        backButton = (TextView) findViewById(R.id.my_top_back);
        backButton.setTypeface(IconfontUtils.getTypeface(activity));
        titleView = (TextView) findViewById(R.id.my_top_title);
        titleView.setText(R.string.juxian_we_chat_number);

        bindButton = (TextView) findViewById(R.id.bind_now_tv);
        unbindButton = (TextView) findViewById(R.id.unbind_now_tv);
        // Exactly one of the two buttons is visible at a time; both response handlers keep this by
        // always switching the pair together.
        if (bindStatus == 1) {
            bindButton.setVisibility(View.GONE);
            unbindButton.setVisibility(View.VISIBLE);
        } else {
            bindButton.setVisibility(View.VISIBLE);
            unbindButton.setVisibility(View.GONE);
        }
    }

    private void setListeners() {
        backButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        unbindButton.setOnClickListener(this);
        // Without this registration the WeChat login result never reaches onCompleteWX, so no bind
        // request is ever sent.
        WeChatLoginManager.getInstance().registerListener(this);
    }

    @Override
    protected void onDestroy() {
        // The manager outlives this screen: once it is closed, a later WeChat answer must not reach
        // it and send a bind request.
        WeChatLoginManager.getInstance().registerListener(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.my_top_back) {
            finish();
        } else if (id == R.id.bind_now_tv) {
            startWeChatBind();
        } else if (id == R.id.unbind_now_tv) {
            unbindWeChat();
        }
        // Runs after the action for every click, including back.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void startWeChatBind() {
        if (!WeChatLoginManager.getInstance().sendAuth(activity)) {
            ToastUtils.displayToast(activity, "请先安装微信");
        }
    }

    @Override
    public void onComplete(String thirdId, String openid, String thirdName, String name) {

    }

    @Override
    public void onCompleteWX(String thirdId, String openid, String thirdName, String name, String url) {
        LogUtils.i(logTag, "thirdId,openid,thirdName,name,url->" + thirdId + "," + openid + "," + thirdName + "," + name + "," + url);
        openId = openid;
        thirdUrl = url;
        this.thirdName = thirdName;
        nickName = name;
        bindWeChat();
    }

    /**
     * 绑定微信号
     */
    private void bindWeChat() {
        // The dialog is shown before the request and closed only in onFinished.
        progressDialog = ProgressDialogUtils.creatProgressDialog(activity, "正在绑定...", true);
        RequestParams params = new RequestParams(Constants.URL_WX_BIND);
        String session = LoginUtils.getUserSession(activity);
        params.addBodyParameter("sessionid", session);
        params.addBodyParameter("openid", openId);
        // The platform value comes from the login callback, while unbinding always sends the fixed
        // value "weixin".
        params.addBodyParameter("platform", thirdName);
        CommonUtils.getRequestParameters(params, logTag + "聚现微信绑定接口");
        x.http().post(params, new Callback.CommonCallback<String>() {

            // Starts at -1 until a response is parsed; optInt returns 0 when "status" is absent,
            // so a missing status never counts as success.
            int status = -1;
            String message;

            @Override
            public void onSuccess(String o) {
                handleBindResponse(o);
            }

            public void handleBindResponse(String result) {
                LogUtils.i(logTag, "请求地址:" + Constants.URL_WX_BIND + "\n请求结果:" + result);
                // A null body shows a failure toast and leaves the buttons unchanged.
                if (result == null) {
                    ToastUtils.displayToast(activity, "绑定失败");
                    LogUtils.i(logTag, "绑定失败");
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws when "message" is absent, so the status check and the toast
                    // are skipped and only a stack trace is printed.
                    message = jsonObject.getString("message");
                    status = jsonObject.optInt("status");
                    // Only status 200 switches the screen to the bound state; other statuses just
                    // show the server's message.
                    if (200 == status) {
                        LoginUtils.setWeiXinBind(activity, 1);
                        unbindButton.setVisibility(View.VISIBLE);
                        bindButton.setVisibility(View.GONE);
                    }
                    ToastUtils.displayToast(activity, message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Toast.makeText(x.app(), "网络连接不可用，请稍后重试", Toast.LENGTH_SHORT).show();
                LogUtils.i(logTag + "onError--->", throwable.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after success, error or cancel, so the dialog is closed
                // on every path.
                dismissProgressDialog();
            }
        });
    }

    private void dismissProgressDialog() {
        // The null check covers the case where no request has been made yet, and isShowing covers
        // a dialog that is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 解除绑定微信号
     */
    private void unbindWeChat() {
        progressDialog = ProgressDialogUtils.creatProgressDialog(activity, "正在解绑...", true);
        RequestParams params = new RequestParams(Constants.URL_WX_UNBIND);
        String session = LoginUtils.getUserSession(activity);
        params.addBodyParameter("sessionid", session);
        // The platform here is fixed, unlike binding, which sends the name returned by the login
        // callback.
        params.addBodyParameter("platform", "weixin");
        CommonUtils.getRequestParameters(params, logTag + "聚现微信解绑接口");
        x.http().post(params, new Callback.CommonCallback<String>() {

            int status = -1;
            String message;

            @Override
            public void onSuccess(String o) {
                handleUnbindResponse(o);
            }

            public void handleUnbindResponse(String result) {
                LogUtils.i(logTag, "请求地址:" + Constants.URL_WX_UNBIND + "\n请求结果:" + result);
                if (result == null) {
                    ToastUtils.displayToast(activity, "解绑失败");
                    LogUtils.i(logTag, "解绑失败");
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    message = jsonObject.getString("message");
                    status = jsonObject.optInt("status");
                    // This mirrors the bind handler: status 200 returns the screen to the unbound
                    // state.
                    if (200 == status) {
                        LoginUtils.setWeiXinBind(activity, 0);
                        unbindButton.setVisibility(View.GONE);
                        bindButton.setVisibility(View.VISIBLE);
                    }
                    ToastUtils.displayToast(activity, message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Toast.makeText(x.app(), "网络连接不可用，请稍后重试", Toast.LENGTH_SHORT).show();
                LogUtils.i(logTag + "onError--->", throwable.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
            }

            @Override
            public void onFinished() {
                dismissProgressDialog();
            }
        });
    }
}
