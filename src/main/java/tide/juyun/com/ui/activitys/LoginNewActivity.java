/*
 * Runs a login screen with two panels, phone plus SMS code and phone plus password, plus
 * third-party login through UMShareAPI. Text watchers enable each login button only while
 * validateChangeState accepts its fields. A click then re-runs validate and the isAgree privacy
 * check before loginService posts the form. Code and password logins, and third-party logins the
 * server does not route to binding, end in successLoginOperate, which on errcode 1 stores session
 * and profile data, posts a LoginEventBean and closes the screen. The flag is_ll_phonecode_show is
 * shared state that picks the visible panel, the phone field that is read and the request
 * parameters.
 */
package tide.juyun.com.ui.activitys;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.live.tidemedia.juxian.impl.CallBackUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tide.juyun.com.app.MyApplication;
import tide.juyun.com.base.BaseActivity;
import tide.juyun.com.bean.LoginResponse;
import tide.juyun.com.bean.PersonalinfoBean;
import tide.juyun.com.bean.event.FloatBallEvent;
import tide.juyun.com.bean.event.LoginEventBean;
import tide.juyun.com.bean.event.RegisterEvent;
import tide.juyun.com.constants.Constants;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.ui.view.LoginDialog;
import tide.juyun.com.ui.view.MessageProtectionDialog;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;
import tide.juyun.com.utils.getSmsCode;

import calberia.app.zsqd.R;

public class LoginNewActivity extends BaseActivity {

    private static final String TAG = "LoginNewActivity";
    @BindView(R.id.phonecode_phone_edit)
    EditText phonecode_phone_edit;
    @BindView(R.id.phonecode_code_edit)
    EditText phonecode_code_edit;
    @BindView(R.id.phonecode_code_tv)
    TextView phonecode_code_tv;
    @BindView(R.id.passwordlogin_phone_edit)
    EditText passwordlogin_phone_edit;
    @BindView(R.id.passwordlogin_password_edit)
    EditText passwordlogin_password_edit;
    @BindView(R.id.tv_phonecode)
    TextView tv_phonecode;
    @BindView(R.id.passwordlogin_btn)
    Button passwordlogin_btn;
    @BindView(R.id.phonecode_login_btn)
    Button phonecode_login_btn;
    @BindView(R.id.ll_register_psswordlogin)
    LinearLayout ll_register_psswordlogin;
    @BindView(R.id.have_read_chk)
    CheckedTextView have_read_chk;
    @BindView(R.id.rl_third_login)
    RelativeLayout rl_third_login;
    @BindView(R.id.ll_phonecode)
    LinearLayout ll_phonecode;
    @BindView(R.id.ll_passwordlogin)
    LinearLayout ll_passwordlogin;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.qq_tv)
    TextView qq_tv;
    @BindView(R.id.weixin_tv)
    TextView weixin_tv;
    @BindView(R.id.weibo_tv)
    TextView weibo_tv;


    /**
     * Cached input. validate and validateChangeState overwrite these three fields on every call,
     * and every keystroke triggers such a call, so loginService sends whatever the most recent
     * check read.
     */
    private String sPhone = "";
    private String sPassword = "";
    private String sCode = "";
    /**
     * Created fresh by each loginService call and dismissed in both of its network callbacks.
     */
    private ProgressDialog progressdialog;
    /**
     * Throttles the resend-code link. It is created once in init and cancelled in onDestroy.
     */
    private TimeCount mTimer;
    /**
     * True while the SMS-code panel is visible. It decides which phone field validate reads and
     * whether loginService sends "code" or "password".
     */
    private boolean is_ll_phonecode_show = true;
    /**
     * Toggled only by the have_read_chk click. isAgree gates every login action on this value.
     */
    private boolean isPrivateAgree = false;
    /**
     * Non-cancelable progress dialog shared by the third-party authorization flow. It is shown on
     * onStart and closed on completion, error, cancel and in onActivityResult.
     */
    private ProgressDialog dialog;
    /*友盟======start*/
    private UMShareAPI umShareAPI;
    /**
     * Receives the third-party profile after getPlatformInfo, maps its keys per platform and hands
     * the result to thirdLogin.
     */
    private UMAuthListener umAuthListenerUserInfo = new UMAuthListener() {

        @Override
        public void onStart(com.umeng.socialize.bean.SHARE_MEDIA share_media) {
            SocializeUtils.safeShowDialog(dialog);
        }

        @Override
        public void onComplete(com.umeng.socialize.bean.SHARE_MEDIA platform, int i, Map<String, String> map) {
            // The dialog is closed before the map is inspected, so a null map still leaves the
            // screen usable; with a null map thirdLogin is never called.
            SocializeUtils.safeCloseDialog(dialog);
            String openid = null;
            String thirdusername = null;
            String thirdavatar = null;
            String fromplat = null;
            if (map != null) {
                // Logs every key and value the platform returned. This is only for diagnostics and
                // has no effect on the result.
                Iterator iter = map.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String key = (String) entry.getKey();
                    String value = (String) entry.getValue();
                    LogUtil.e(TAG, "授权获取获取用户信息成功key:" + key + "----values:" + value);

                }
                // Each platform uses its own id key. SHARE_MEDIA.QQ and SHARE_MEDIA.SINA read
                // "uid", while SHARE_MEDIA.WEIXIN reads "openid". If the platform is any other
                // value, all four values stay null and thirdLogin is still called with them.
                if (platform == SHARE_MEDIA.QQ) {
                    openid = map.get("uid");//openid即该用户的唯一标识。
                    thirdusername = map.get("name");
                    thirdavatar = map.get("iconurl");
                    fromplat = "QQ";
                } else if (platform == SHARE_MEDIA.WEIXIN) {
                    openid = map.get("openid");//openid即该用户的唯一标识。
                    thirdusername = map.get("name");
                    thirdavatar = map.get("iconurl");
                    fromplat = "wechat";

                } else if (platform == SHARE_MEDIA.SINA) {
                    openid = map.get("uid");//openid即该用户的唯一标识。
                    thirdusername = map.get("name");
                    thirdavatar = map.get("iconurl");
                    fromplat = "weibo";
                }
                thirdLogin(openid, thirdusername, thirdavatar, fromplat);
            }

        }

        @Override
        public void onError(com.umeng.socialize.bean.SHARE_MEDIA platform, int i, Throwable throwable) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(mContext, "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA platform, int i) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(mContext, "取消授权", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Copies of the last thirdLogin arguments. The response callback reads them to forward to the
     * binding screen.
     */
    private String openid, thirdusername, thirdavatar, fromplat;

    /*友盟======end*/
    @Override
    public int setLayoutId() {
        return R.layout.activity_loginnew;
    }

    @Override
    public void init() {
        EventBus.getDefault().register(this);
        MyApplication.getInstance().registerActivity(this);
        // The third-party row stays hidden unless at least one of the three stored flags equals
        // "0". A missing flag defaults to "1", so on a fresh install the row is hidden.
        if(!SharePreUtil.getString(mContext,"is_qq_relative_show","1").equals("0")
                &&!SharePreUtil.getString(mContext,"is_wechat_relative_show","1").equals("0")
                &&!SharePreUtil.getString(mContext,"is_sina_relative_show","1").equals("0") ) {
            rl_third_login.setVisibility(View.GONE);
        }else{
            rl_third_login.setVisibility(View.VISIBLE);

            // Inside the visible row, each platform button shows only when its own flag is "0".
            if(SharePreUtil.getString(mContext,"is_qq_relative_show","1").equals("0")){
                qq_tv.setVisibility(View.VISIBLE);
            }else{
                qq_tv.setVisibility(View.GONE);
            }

            if(SharePreUtil.getString(mContext,"is_wechat_relative_show","1").equals("0")){
                weixin_tv.setVisibility(View.VISIBLE);
            }else{
                weixin_tv.setVisibility(View.GONE);
            }

            if(SharePreUtil.getString(mContext,"is_sina_relative_show","1").equals("0")){
                weibo_tv.setVisibility(View.VISIBLE);
            }else {
                weibo_tv.setVisibility(View.GONE);
            }
        }

        // umShareAPI, dialog and mTimer are created here, so doAuth, the auth listener and getCode
        // depend on init having run.
        umShareAPI = UMShareAPI.get(this);
        dialog = new ProgressDialog(mContext);//请稍后
        dialog.setMessage("正在加载，请稍候");
        dialog.setCanceledOnTouchOutside(false);// 屏蔽DialogUtil返回键和外部点击
        dialog.setCancelable(false);
        // The timer lasts 61 seconds and ticks once per second. onTick subtracts one from the
        // whole seconds left, so the first visible count starts at about 60.
        mTimer = new TimeCount(61 * 1000, 1000);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Both buttons start disabled. Only the TextWatchers in initListener turn them on.
        phonecode_login_btn.setEnabled(false);
        passwordlogin_btn.setEnabled(false);
    }

    @Override
    public void initListener() {

        // The two SMS-panel fields re-check with validateChangeState(false). setSelected mirrors
        // setEnabled so the button's selected-state styling follows validity.
        phonecode_phone_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (validateChangeState(false)) {
                    phonecode_login_btn.setEnabled(true);
                    phonecode_login_btn.setSelected(true);
                } else {
                    phonecode_login_btn.setEnabled(false);
                    phonecode_login_btn.setSelected(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        phonecode_code_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (validateChangeState(false)) {
                    phonecode_login_btn.setEnabled(true);
                    phonecode_login_btn.setSelected(true);
                } else {
                    phonecode_login_btn.setEnabled(false);
                    phonecode_login_btn.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The two password-panel fields re-check with validateChangeState(true). Each call also
        // refreshes sPhone, sCode and sPassword as a side effect.
        passwordlogin_phone_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (validateChangeState(true)) {
                    passwordlogin_btn.setEnabled(true);
                    passwordlogin_btn.setSelected(true);
                } else {
                    passwordlogin_btn.setEnabled(false);
                    passwordlogin_btn.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        passwordlogin_password_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (validateChangeState(true)) {
                    passwordlogin_btn.setEnabled(true);
                    passwordlogin_btn.setSelected(true);
                } else {
                    passwordlogin_btn.setEnabled(false);
                    passwordlogin_btn.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Fetches consent text from NetApi.PERSONAL_INFO and shows it in a MessageProtectionDialog.
     * Network errors and parse exceptions are both swallowed, so no dialog appears in those cases.
     */
    private void getPersonalinfo(final int clickType) {
        Utils.OkhttpGet().url(NetApi.PERSONAL_INFO).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(Call call, String response) {
                try {
                    PersonalinfoBean personalinfoBean = Utils.fromJson(response, PersonalinfoBean.class);
                    final MessageProtectionDialog messageProtectionDialog = new MessageProtectionDialog(mContext,
                            personalinfoBean.getTitle(), personalinfoBean.getContent(), personalinfoBean.getSubmit());
                    messageProtectionDialog.setOnClickListener(new MessageProtectionDialog.OnItemClikListener() {
                        @Override
                        public void onCancel() {
                            messageProtectionDialog.dismiss();
                            // Declining only dismisses the dialog and posts a FloatBallEvent; it
                            // starts no login.
                            EventBus.getDefault().post(new FloatBallEvent());
                        }

                        @Override
                        public void onAgree() {
                            messageProtectionDialog.dismiss();
                            // Agreeing stores the current app version code under
                            // "old_version_code" before resuming the action chosen by clickType.
                            SharePreUtil.saveInt(mContext, "old_version_code", Utils.getVersionCode());
                            // clickType selects the action to resume: 0 starts loginService, 1
                            // authorizes QQ, 2 authorizes SINA and 3 authorizes WEIXIN. Any other
                            // value only dismisses and saves the version code.
                            switch (clickType) {
                                case 0:
                                    loginService();
                                    break;
                                case 1:
                                    doAuth(SHARE_MEDIA.QQ);
                                    break;
                                case 2:
                                    doAuth(SHARE_MEDIA.SINA);
                                    break;
                                case 3:
                                    doAuth(SHARE_MEDIA.WEIXIN);
                                    break;
                            }
                        }
                    });
                    messageProtectionDialog.show();
                } catch (Exception e) {

                }
            }
        });
    }

    @OnClick({R.id.tv_phonecode, R.id.tv_password_login, R.id.iv_close, R.id.passwordlogin__findpassword,
            R.id.tv_register, R.id.qq_tv, R.id.weixin_tv, R.id.weibo_tv, R.id.phonecode_code_tv, R.id.phonecode_login_btn,
            R.id.passwordlogin_btn, R.id.rl_back, R.id.have_read_chk,R.id.role_tv})
    public void onClick(View view) {
        // Built up front but used only by the find-password and register cases. They pass the
        // clicked view id as "page_login" so PublicUseFirstActivity can tell which page to show.
        Intent intent = new Intent(LoginNewActivity.this, PublicUseFirstActivity.class);
        switch (view.getId()) {
            // Switches to the SMS-code panel and hides the back arrow. The same five view changes
            // appear in the rl_back case and in onKeyDown.
            case R.id.tv_phonecode:
                is_ll_phonecode_show = true;
                rl_back.setVisibility(View.GONE);
                ll_phonecode.setVisibility(View.VISIBLE);
                ll_passwordlogin.setVisibility(View.GONE);
                tv_phonecode.setVisibility(View.GONE);
                ll_register_psswordlogin.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_password_login:
                is_ll_phonecode_show = false;
                ll_phonecode.setVisibility(View.GONE);
                rl_back.setVisibility(View.VISIBLE);
                ll_passwordlogin.setVisibility(View.VISIBLE);
                tv_phonecode.setVisibility(View.VISIBLE);
                ll_register_psswordlogin.setVisibility(View.GONE);
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.passwordlogin__findpassword:
                intent.putExtra("page_login", view.getId());
                startActivity(intent);
                break;
            case R.id.tv_register:
                intent.putExtra("page_login", view.getId());
                startActivity(intent);
                break;
            case R.id.qq_tv:
                // Authorization starts only after the privacy box is ticked; otherwise isAgree
                // shows its three-second notice.
                if (isAgree())
                    doAuth(SHARE_MEDIA.QQ);
                break;
            case R.id.weixin_tv:
                if (isAgree())
                    doAuth(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.weibo_tv:
                if (isAgree())
                    doAuth(SHARE_MEDIA.SINA);
                break;
            case R.id.phonecode_code_tv:
                // checkPhone returns null for an empty or non-11-character number. The early
                // return skips the trailing trackViewOnClick, so that call is repeated here.
                sPhone = checkPhone();
                if (TextUtils.isEmpty(sPhone)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                getCode();
                break;
            case R.id.role_tv:
                Intent intent1 = new Intent(mContext, CommonWebActivity.class);
                intent1.putExtra("url", NetApi.USER_REGISTER_PROTOCAL);
                startActivity(intent1);
                break;
            case R.id.phonecode_login_btn:
                // validate(false) requires a code instead of a password. The login itself still
                // starts only if isAgree passes.
                if (!validate(false)){
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (isAgree())
                    loginService();
                break;
            case R.id.passwordlogin_btn:
                if (!validate(true)){
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (isAgree())
                    loginService();
                break;
            case R.id.rl_back:
                is_ll_phonecode_show = true;
                rl_back.setVisibility(View.GONE);
                ll_phonecode.setVisibility(View.VISIBLE);
                ll_passwordlogin.setVisibility(View.GONE);
                tv_phonecode.setVisibility(View.GONE);
                ll_register_psswordlogin.setVisibility(View.VISIBLE);
                break;
            case R.id.have_read_chk:
                // Flips the flag and swaps the drawable to match. The checked state of the
                // CheckedTextView itself is not changed here.
                if (isPrivateAgree) {
                    have_read_chk.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_login_uncheck), null, null, null);
                } else {
                    have_read_chk.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_login_check), null, null, null);

                }
                isPrivateAgree = !isPrivateAgree;
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 用户点击获取验证码时，判断输入的手机号
     *
     * @return
     */
    private String checkPhone() {
        // Only emptiness and a length of exactly 11 are checked, with no digit check. For example,
        // "1380013800" has 10 characters and is rejected with a toast.
        String phone = phonecode_phone_edit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("手机号码不能为空");
            return null;
        } else if (phone.length() != 11) {
            showToast("请输入正确的手机号");
            return null;
        }
        return phone;
    }

    /**
     * 用户点击获取验证码
     */
    public void getCode() {
        // The "token" parameter comes from getSmsCode.getCode(sPhone). If that throws
        // UnsupportedEncodingException, an empty token is sent.
        String timestamp = "";
        try {
            timestamp = getSmsCode.getCode(sPhone);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Utils.OkhttpGet().url(NetApi.URL_GET_CODE).addParams("phone", sPhone).addParams("token", timestamp).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showToast("网络异常，获取验证码失败");
            }

            @Override
            public void onResponse(Call call, String response) {
                LogUtil.e(TAG, "获取验证码返回的数据:" + response);
                // Every response is shown as a toast. The link is disabled and the countdown
                // started only when errcode is non-zero.
                int errcode = Utils.getErrcode(response);
                Toast.makeText(LoginNewActivity.this.mContext, Utils.getErrMsg(response), Toast.LENGTH_SHORT).show();
                if (errcode != 0) {
                    phonecode_code_tv.setEnabled(false);//验证码过一段时间，才能获取，防止用户连续点击
                    mTimer.start();
                }
            }
        });
    }

    public void loginService() {
        progressdialog = new ProgressDialog(this);
        progressdialog.show();
        Map<String, String> params = new HashMap<String, String>();
        // Both branches send the phone as "username". The panel decides whether "code" or
        // "password" goes with it, using values cached by the last validate call.
        if (is_ll_phonecode_show) {
            params.put("username", sPhone);
            params.put("code", sCode);
        } else {
            params.put("username", sPhone);
            params.put("password", sPassword);
        }
        Utils.OkhttpPost(params, mContext).url(NetApi.USER_LOGIN)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.d("test1s1", "---:onError:" + e.getMessage() + "--:" + NetApi.USER_LOGIN);
                showToast("网络异常，登陆失败");
                if (progressdialog.isShowing()) {
                    progressdialog.dismiss();
                }
            }

            @Override
            public void onResponse(Call call, String response) {
                Log.d("test1s1", "---:onResponse:" + response + "--:" + NetApi.USER_LOGIN);
                LogUtil.e(TAG, "登陆返回的数据:" + response);
                if (progressdialog.isShowing()) {
                    progressdialog.dismiss();
                }
                // The dialog is dismissed before the response is processed, so a failed login
                // never leaves it on screen.
                successLoginOperate(response);

            }
        });
    }



    /**
     * 对页面输入的数据合法性进行验证
     *
     * @return
     */
    private boolean validate(boolean isPhonePassword) {
        // The phone is read from whichever panel is visible, while isPhonePassword decides which
        // secret is required. The two are set independently by callers.
        if (is_ll_phonecode_show){
            sPhone = phonecode_phone_edit.getText().toString().trim();
        }else{
            sPhone = passwordlogin_phone_edit.getText().toString().trim();
        }

        // Both secrets are read every time, whatever the mode, so the cached fields always reflect
        // both edit texts.
        sCode = phonecode_code_edit.getText().toString().trim();
        sPassword = passwordlogin_password_edit.getText().toString().trim();
        // Checks run in order: phone empty, phone length not 11, then the required secret. Only
        // the first failure is toasted.
        if ("".equals(sPhone)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (sPhone.length() != 11) {
            Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            phonecode_phone_edit.requestFocus();
            return false;
        } else {
            if (isPhonePassword) {
                if ("".equals(sPassword)) {
                    Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else {
                if ("".equals(sCode)) {
                    Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }
        // Beyond the input checks, the CheckedTextView's checked state must be set. This is
        // separate from isPrivateAgree, which isAgree checks afterward.
        if (!have_read_chk.isChecked()) {
            Toast.makeText(mContext, "请阅读并同意隐私协议", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Same checks as validate, minus toasts, focus changes and the checkbox test. The TextWatchers
     * call it on each keystroke to drive the button state.
     */
    private boolean validateChangeState(boolean isPhonePassword) {
        if (is_ll_phonecode_show){
            sPhone = phonecode_phone_edit.getText().toString().trim();
        }else{
            sPhone = passwordlogin_phone_edit.getText().toString().trim();
        }
        sCode = phonecode_code_edit.getText().toString().trim();
        sPassword = passwordlogin_password_edit.getText().toString().trim();
        if ("".equals(sPhone)) {
            return false;
        } else if (sPhone.length() != 11) {
            return false;
        } else {
            if (isPhonePassword) {
                if ("".equals(sPassword)) {
                    return false;
                }
            } else {
                if ("".equals(sCode)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 成功登陆之后,操作
     *
     * @param string
     */
    private void successLoginOperate(String string) {
        // Only errcode 1 counts as success. For any other value the toast shows Utils.errmsg
        // rather than a message parsed here from this response.
        int errcode = Utils.getErrcode(string);
        if (errcode == 1) {
            successLogin(string);
        } else {
            showToast(Utils.errmsg);
        }
    }

    /**
     * 成功登陆之后,操作
     *
     * @param string
     */
    private void successLogin(String string) {
        // The server message is shown first, even if parsing below then fails and a failure toast
        // follows.
        showToast(Utils.getErrMsg(string));
        try {
            LoginResponse loginResponse = Utils.fromJson(string, LoginResponse.class);
            // Stores the session, user id, name, avatar and token under fixed SharePreUtil keys.
            // The same user id is also passed to SensorsDataAPI.login.
            SharePreUtil.saveString(mContext, "session_id", loginResponse.getResult().getSessionid());
            SensorsDataAPI.sharedInstance().login(loginResponse.getResult().getUserid());
            SharePreUtil.saveBoolean(mContext, "login_state", true);
            Utils.setLoginStatus(true);
            SharePreUtil.saveString(mContext, "userid", loginResponse.getResult().getUserid());
            SharePreUtil.saveString(mContext, "username", loginResponse.getResult().getUsername());
            SharePreUtil.saveString(mContext, "avatar", loginResponse.getResult().getAvatar());
            SharePreUtil.saveString(mContext, "token", loginResponse.getResult().getToken());
            // PublishDate is wrapped separately, so a failure there does not undo the login
            // already saved.
            try {
                SharePreUtil.saveString(mContext, "PublishDate", loginResponse.getResult().getPublishDate());
            }catch(Exception e){

            }


            // When the user id is non-empty, it is saved under Constants.PHONE_NUMBER and
            // registered as the push alias.
            if (!TextUtils.isEmpty(loginResponse.getResult().getUserid())) {
                LogUtil.e(TAG, "手机号不为空了......");
                SharePreUtil.saveString(mContext, Constants.PHONE_NUMBER, loginResponse.getResult().getUserid());
                Utils.savePushAlias(mContext, loginResponse.getResult().getUserid());
            }

            // Listeners are told about the login before the screen closes. The LoginEventBean
            // carries the session id.
            CallBackUtils.doCallBackMethod(loginResponse.getResult().getUsername(), loginResponse.getResult().getAvatar(), loginResponse.getResult().getUserid());
            EventBus.getDefault().post(new LoginEventBean("login_success", loginResponse.getResult().getSessionid()));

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
     * 第三方登录
     *
     * @param plattype
     */
    private void doAuth(SHARE_MEDIA plattype) {
        // 用户授权
        umShareAPI.getPlatformInfo(LoginNewActivity.this, plattype, umAuthListenerUserInfo);
    }

    /**
     * 请求第三方登录的接口
     *
     * @param openid
     * @param thirdusername
     * @param thirdavatar
     * @param fromplat
     */
    private void thirdLogin(String openid, final String thirdusername, final String thirdavatar, final String fromplat) {
        Map<String, String> params = new HashMap<>();
        params.put("openid", openid);
        params.put("nick_name", thirdusername);
        if (thirdavatar != null && !thirdavatar.isEmpty()) {
            params.put("photo", thirdavatar);
        } else {
            params.put("photo", "photo");
        }
        params.put("platform", fromplat);
        params.put("site", "123");

        // The arguments are kept in fields so the asynchronous response can forward them to the
        // binding screen.
        LoginNewActivity.this.openid = openid;
        LoginNewActivity.this.thirdusername = thirdusername;
        LoginNewActivity.this.thirdavatar = thirdavatar;
        LoginNewActivity.this.fromplat = fromplat;

        LogUtil.e(TAG, "三方请求接口参数--+-" + Constants.Third.URL + "--" + params.toString());
        Utils.OkhttpPost().url(Constants.Third.URL).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showToast("绑定失败");
            }

            @Override
            public void onResponse(Call call, String response) {
                LogUtil.e(TAG, response);

                int errcode = Utils.getErrcode(response);
                String errMsg = Utils.getErrMsg(response);

                // A message equal to the bind prompt opens PublicUseFirstActivity with page_login
                // 10 and the third-party data, whatever the errcode. Otherwise errcode 0 only
                // shows the message, and any other code goes through successLoginOperate, which
                // still requires errcode 1.
                if (errcode == 0) {
                    if (errMsg.equals("请绑定")) {
                        Toast.makeText(LoginNewActivity.this.mContext, errMsg, Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent(LoginNewActivity.this.mContext, PublicUseFirstActivity.class);
                        intent.putExtra("page_login", 10);
                        intent.putExtra("openid", LoginNewActivity.this.openid);
                        intent.putExtra("thirdusername", LoginNewActivity.this.thirdusername);
                        intent.putExtra("thirdavatar", LoginNewActivity.this.thirdavatar);
                        intent.putExtra("fromplat", LoginNewActivity.this.fromplat);
                        LoginNewActivity.this.startActivity(intent);
                        LoginNewActivity.this.finish();
                        return;
                    }
                    Toast.makeText(LoginNewActivity.this.mContext, errMsg, Toast.LENGTH_SHORT).show();
                } else {
                    if (errMsg.equals("请绑定")) {
                        Toast.makeText(LoginNewActivity.this.mContext, errMsg, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(LoginNewActivity.this.mContext, PublicUseFirstActivity.class);
                        intent.putExtra("page_login", 10);
                        intent.putExtra("openid", LoginNewActivity.this.openid);
                        intent.putExtra("thirdusername", LoginNewActivity.this.thirdusername);
                        intent.putExtra("thirdavatar", LoginNewActivity.this.thirdavatar);
                        intent.putExtra("fromplat", LoginNewActivity.this.fromplat);
                        LoginNewActivity.this.startActivity(intent);
                        LoginNewActivity.this.finish();
                        return;
                    } else {
                        LoginNewActivity.this.successLoginOperate(response);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SocializeUtils.safeCloseDialog(dialog);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 发送验证码按钮
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            if (phonecode_code_tv != null) {
                phonecode_code_tv.setText("获取验证码");
                phonecode_code_tv.setEnabled(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            if (phonecode_code_tv != null) {
                if (millisUntilFinished >= 1000) {
                    // For example, with 30500 ms left it shows 29 seconds. Below one second it
                    // restores the link text before onFinish re-enables the link.
                    phonecode_code_tv.setText((millisUntilFinished / 1000 - 1) + "秒后重新获取");
                } else {
                    phonecode_code_tv.setText("获取验证码");
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes init's EventBus and application registrations. It cancels the timer and pending
        // handler callbacks so no tick or delayed dismiss touches a destroyed screen.
        EventBus.getDefault().unregister(this);
        if (mTimer != null) {
            mTimer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        if (noticeDialog != null) {
            noticeDialog.dismiss();
        }
        if (phonecode_phone_edit != null) {
            phonecode_phone_edit.clearFocus();
        }
        if (phonecode_code_edit != null) {
            phonecode_code_edit.clearFocus();
        }
        MyApplication.getInstance().unregisterActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "登录");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "登录");
    }

    // This method will be called when a RegisterEvent is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(RegisterEvent loginEventBean) {
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
           // Back from the password panel returns to the SMS-code panel; back from the SMS-code
           // panel closes the screen. Returning true stops the default back handling in both
           // cases.
           if (keyCode == KeyEvent.KEYCODE_BACK) {

            if(!is_ll_phonecode_show){
                is_ll_phonecode_show = true;
                rl_back.setVisibility(View.GONE);
                ll_phonecode.setVisibility(View.VISIBLE);
                ll_passwordlogin.setVisibility(View.GONE);
                tv_phonecode.setVisibility(View.GONE);
                ll_register_psswordlogin.setVisibility(View.VISIBLE);

            }else{ is_ll_phonecode_show = false;
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 未同意隐私协议时弹出提示
     *
     * @return
     */
    private boolean isAgree() {
        // A new LoginDialog replaces the field on every call, even when agreement is already
        // given, so onDestroy dismisses only the latest one.
        noticeDialog = new LoginDialog(this);
        if (!isPrivateAgree) {
            noticeDialog.show();
            noticeDialog.noticePrivate();
            //3秒中时间
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    noticeDialog.dismiss();
                }
            }, 3000);
        }
        return isPrivateAgree;
    }

    /**
     * Bound to the thread that creates the activity. It serves only the delayed dismissal in
     * isAgree.
     */
    Handler handler = new Handler();
    private LoginDialog noticeDialog;
}
