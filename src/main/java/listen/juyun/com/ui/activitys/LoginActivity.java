/*
 * Runs the login screen. init binds the views and click handlers, and the activity is registered
 * with JSMyApplication there and unregistered in onDestroy. A login tap trims and checks both
 * fields, then shows a progress dialog. The register and find-password links open
 * PublicUseFirstActivity. successLogin parses a LoginResponse, saves the session fields to
 * SharePreUtil, flags the global login state, posts a LoginEventBean on EventBus and closes the
 * screen. thirdLogin posts a third-party identity to Constants.Third.URL and either forwards it to
 * the binding page or finishes login through successLogin.
 */
package listen.juyun.com.ui.activitys;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import listen.juyun.com.R;
import listen.juyun.com.app.JSMyApplication;
import listen.juyun.com.base.BaseActivity;
import listen.juyun.com.bean.LoginResponse;
import listen.juyun.com.bean.event.LoginEventBean;
import listen.juyun.com.constants.Constants;
import listen.juyun.com.ui.view.theme.ColorTextView;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.SharePreUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "LoginActivity";
    ColorTextView title_name;
    LinearLayout unlogin_layout;
    EditText password_edit,name_edit;
    LinearLayout login_layout;
    TextView login_name_tv;

    /**
     * Both hold the trimmed field text, written by validate on each login tap, and stay empty
     * until the first tap.
     */
    private String sUserName = "";
    private String sPassword = "";
    private ProgressDialog progressdialog;
    private ProgressDialog dialog;
    /**
     * Set true only after successLogin has saved every session value and just before the event is
     * posted.
     */
    private boolean isSuccessLogin = false;

    /**
     * openid, thirdusername and thirdavatar are copied in by thirdLogin so its asynchronous
     * callback can put them into the binding intent; fromplat is copied the same way, while avatar
     * is never assigned here.
     */
    private String openid;
    private String thirdusername;
    private String thirdavatar;
    private String avatar;
    private String fromplat;

    @Override
    public int setLayoutId() {
        return R.layout.jushi_activity_login;
    }

    @Override
    public void init() {
        JSMyApplication.getInstance().registerActivity(LoginActivity.this);
        title_name = findViewById(R.id.title_name);
        unlogin_layout = findViewById(R.id.unlogin_layout);
        password_edit = findViewById(R.id.password_edit);
        name_edit = findViewById(R.id.name_edit);
        login_layout = findViewById(R.id.login_layout);
        login_name_tv = findViewById(R.id.login_name_tv);

        findViewById(R.id.login_btn).setOnClickListener(this);
        findViewById(R.id.register_tv).setOnClickListener(this);
        findViewById(R.id.findpass_tv).setOnClickListener(this);
        findViewById(R.id.qq_tv).setOnClickListener(this);
        findViewById(R.id.weibo_tv).setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);

        // This dialog is built on mContext, separate from progressdialog, which loginService
        // creates anew on each login tap.
        dialog = new ProgressDialog(mContext);
        title_name.setText("登录");
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }

    @Override
    protected void onRestart() {
        // initView is called before super.onRestart and has an empty body here, so restarting
        // reruns nothing.
        initView();
        super.onRestart();
    }

    @Override
    public void initView() {
    }


    /**
     * onClick
     */
    @Override
    public void onClick(View v) {
        // Built for every click but only started by the register and find-password cases.
        Intent intent = new Intent(this, PublicUseFirstActivity.class);
        switch (v.getId()) {
            case R.id.login_btn:
                if (!validate()) {
                    // The early return skips the tracking call at the end of onClick, so a tap
                    // that fails validation is recorded here instead.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                loginService();
                break;
            case R.id.register_tv:
            case R.id.findpass_tv:
                // Both links open the same activity, and the tapped view's resource id in
                // page_login tells it which one was pressed.
                intent.putExtra("page_login", v.getId());
                startActivity(intent);
                break;
            case R.id.qq_tv:
            case R.id.weibo_tv:
            case R.id.weixin_tv:
                break;
            case R.id.rl_back:
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 登陆校验
     */
    private boolean validate() {

        // Trimming makes whitespace-only input count as empty: "  " becomes "" and shows the
        // empty-name toast.
        sUserName = name_edit.getText().toString().trim();
        sPassword = password_edit.getText().toString().trim();

        // The username is checked first, so when both fields are empty only the username toast
        // appears.
        if ("".equals(sUserName)) {
            Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if ("".equals(sPassword)) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 显示登录进度框
     */
    public void loginService() {
        // Each call replaces the reference with a fresh dialog and does not dismiss the previous
        // one.
        progressdialog = new ProgressDialog(this);
        progressdialog.show();
    }


    /**
     * 登陆成功解析数据
     */
    private void successLoginOperate(String response) {
        int errcode = Utils.getErrcode(response);
        // Only code 1 counts as success; any other code shows the message held in Utils.errmsg.
        if (errcode == 1) {
            successLogin(response);
        } else {
            showToast(Utils.errmsg);
        }
    }

    /**
     * 成功登陆
     */
    private void successLogin(String response) {
        // The server message is shown before parsing, so it appears even if the steps below throw.
        showToast(Utils.getErrMsg(response));

        // Any exception, for example from a null result, stops the remaining saves, clears the
        // login flag and shows 登录失败; no event is posted, and the screen stays open.
        try {
            LoginResponse resultBean = Utils.fromJson(response, LoginResponse.class);
            SharePreUtil.saveString(mContext, "session_id", resultBean.getResult().getSessionid());
            // The login flag is kept both in preferences and in Utils, and both are set before the
            // user fields are saved.
            SharePreUtil.saveBoolean(mContext, "login_state", true);
            Utils.setLoginStatus(true);
            SharePreUtil.saveString(mContext, "userid", resultBean.getResult().getUserid());
            SharePreUtil.saveString(mContext, "username", resultBean.getResult().getUsername());
            SharePreUtil.saveString(mContext, "avatar", resultBean.getResult().getAvatar());
            if (TextUtils.isEmpty(resultBean.getResult().getMobile())) {
                LogUtil.e(TAG, "手机号为空了......");
            }
            isSuccessLogin = true;
            // 通知用戶中心页刷新
            EventBus.getDefault().post(new LoginEventBean("login_success", resultBean.getResult().getSessionid()));
            finish();
        } catch (Exception e) {
            LogUtil.e(TAG, "设置别名成功 ");
            e.printStackTrace();
            SharePreUtil.saveBoolean(mContext, "login_state", false);
            Utils.setLoginStatus(false);
            showToast("登录失败");
        }

    }


    /**
     * 三方登录
     */
    private void thirdLogin(String openid, String thirdusername, String thirdavatar, String fromplat) {
        HashMap<String, String> oMap = new HashMap<>();
        oMap.put("openid", openid);
        oMap.put("nick_name", thirdusername);
        oMap.put("photo", thirdavatar);
        oMap.put("platform", fromplat);
        oMap.put("site", "53");
        // The callback reads these fields rather than the parameters, so they must be set before
        // execute is called.
        this.openid = openid;
        this.thirdusername = thirdusername;
        this.thirdavatar = thirdavatar;
        this.fromplat = fromplat;

        LogUtil.e(TAG,"三方请求接口参数--+-"+Constants.Third.URL+"--"+oMap.toString());
        Utils.OkhttpPost().url(Constants.Third.URL).params(oMap).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("绑定失败");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e(TAG, response);
                int errcode = Utils.getErrcode(response);
                String errMsg = Utils.getErrMsg(response);
                // Both branches forward the same way when the message is "请绑定". Otherwise they
                // differ: code 0 with any other message shows it, while any non-zero code with
                // another message goes to successLoginOperate, which logs in on exactly 1.
                if (errcode == 0) {
                    if (errMsg.equals("请绑定")){
                        Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                        // The value 10 marks the binding page, unlike the links in onClick, which
                        // pass view resource ids.
                        intent.putExtra("page_login", 10);
                        intent.putExtra("openid", LoginActivity.this.openid);
                        intent.putExtra("thirdusername", LoginActivity.this.thirdusername);
                        intent.putExtra("thirdavatar", LoginActivity.this.thirdavatar);
                        intent.putExtra("fromplat", LoginActivity.this.fromplat);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (errMsg.equals("请绑定")){
                        Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                        intent.putExtra("page_login", 10);
                        intent.putExtra("openid", LoginActivity.this.openid);
                        intent.putExtra("thirdusername", LoginActivity.this.thirdusername);
                        intent.putExtra("thirdavatar", LoginActivity.this.thirdavatar);
                        intent.putExtra("fromplat", LoginActivity.this.fromplat);
                        startActivity(intent);
                        finish();
                    }else{
                        successLoginOperate(response);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null checks cover the case where init never assigned the fields before the activity was
        // destroyed.
        if (password_edit != null) {
            password_edit.clearFocus();
        }
        if (name_edit != null) {
            name_edit.clearFocus();
        }
        JSMyApplication.getInstance().unregisterActivity(LoginActivity.this);
    }
    /**
     * 百度统计
     */
    @Override
    public void onPause() {
        super.onPause();
        // This page name must match the one given to onPageStart in onResume so the statistics
        // service pairs the start and end.
        StatService.onPageEnd(this, "登录");
    }

    /**
     * 百度统计
     */
    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "登录");
    }
}
