/*
 * Runs the account-management screen. On start it loads the user's profile from the server and
 * fills the rows for nickname, avatar, sex, phone and the weixin/QQ binding states. Taps on rows
 * open popups or dialogs that edit the nickname or sex, change the avatar (camera or album, then
 * system crop, then upload, then a profile update), or unbind a third-party account. Several
 * fields carry state between a tap and its asynchronous reply: mNotifyType tells
 * commitPersonalInfo's response which view to update, myThridType and thirdOpenId tell the unbind
 * reply which row to reset, and mPathList, mUploadPathList and mAlreadyUpload track an avatar
 * upload batch. One shared progress dialog is shown by showProgressDialog and closed by dismiss.
 * init must run first, because prefs_ and sessionId are only set there.
 */
package listen.juyun.com.ui.activitys;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import listen.juyun.com.R;
import listen.juyun.com.app.JSMyApplication;
import listen.juyun.com.base.BaseActivity;
import listen.juyun.com.bean.LoginEntity;
import listen.juyun.com.bean.LoginResponse;
import listen.juyun.com.bean.Response;
import listen.juyun.com.bean.UploadEntity;
import listen.juyun.com.bean.event.LoginEventBean;
import listen.juyun.com.bean.event.SexChangeEvent;
import listen.juyun.com.constants.Constants;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.ui.ImageFactory;
import listen.juyun.com.ui.view.CameraAlbumDialog;
import listen.juyun.com.utils.CommonUtils;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.ProgressDialogUtils;
import listen.juyun.com.utils.SharePreUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账号管理
 */
public class AccountManageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Constructs a new object on every call; it is not the instance the framework starts for this
     * screen, so it has no views and no context.
     */
    public static AccountManageActivity getInstance() {
        return new AccountManageActivity();
    }

    RelativeLayout rl_title;
    TextView tv_title;

    TextView tv_username;//用户昵称
    RoundedImageView cp_uesricon;//头像
    TextView tv_male;//性别
    TextView tv_phone;//手机号
    TextView tv_weixin;//微信
    TextView tv_qq;//QQ

    private PopupWindow usernameWindow;
    private PopupWindow orderWindow;
    private TextView tv_popwindow_username_confirm;//用户名修改确定按钮
    private TextView tv_popwindow_username_cancle;//用户名修改取消按钮
    private TextView tv_popwindow_order_male;//性别：男
    private TextView tv_popwindow_order_female;//性别：女
    private EditText et_popwindow_username;
    private String fileName = "";
    protected File cameraFile;
    /**
     * -1 means no edit is pending. Set it before calling commitPersonalInfo, because the response
     * callback reads it later to decide which view to refresh.
     */
    private int mNotifyType = -1;//0 修改用户名 1改为女  2改为男 3 提交了头像
    /**
     * Images waiting to be uploaded as the avatar. Every writer clears it before adding one entry,
     * so it holds at most one item.
     */
    private ArrayList<UploadEntity> mPathList = new ArrayList<>();
    private ProgressDialog mUploadDialog;
    private String uid = "";
    /**
     * Filled from the upload responses in uploadPhotoVideoBack. report sends only its first entry
     * to the server.
     */
    private ArrayList<UploadEntity> mUploadPathList = new ArrayList<>();//用于保存上传成功的数据
    /**
     * Counts upload responses whose status was 1. isPhotosAllUploaded compares it with
     * mPathList.size(), so a failed upload keeps the batch from ever counting as complete.
     */
    private int mAlreadyUpload = 0;
    //动态申请内存卡权限
    private static final int TAKE_PHOTO_REQUEST_CODE = 20;
    private String compressStr;
    private File cutFile;
    private Uri uritempFile;
    /**
     * Request code for the crop activity; startPhotoZoom and crop both use it, and
     * onActivityResult routes it to dealZoomPhoto.
     */
    private final static int PHOTO = 5;
    private SharedPreferences prefs_;
    // 用来保存图片的SDCard路径
    private final static String IMAGE_SAVE_PATH = Constants.CACHE_DIR + "demo.jpg";
    private Uri imageUri;
    private static String imageFilePath = "";
    private PopupWindow window;
    private String TAG = "AccountManageActivity";
    private LoginResponse personalInfoBean;
    private int bind_qq;
    private int bind_weixin;
    private int bind_weibo;
    /**
     * 0 = weixin, 1 = QQ, 2 = weibo. It is set when a row is tapped and read later by the unbind
     * and thirdLogin responses to pick the row to update.
     */
    private int myThridType = -1;
    /**
     * Width and height, in pixels, requested from the crop activity in startPhotoZoom; with aspect
     * 1:1 the avatar comes back 320x320.
     */
    private int size_x = 320;
    private int size_y = 320;
    private String sessionId = "";
    private String username = "";
    /**
     * Filled only when a bound row is tapped, and sent as the openid parameter of the unbind
     * request.
     */
    private String thirdOpenId = "";
    String perUrl = "https://api.example/apiv3.4/user_information.php";
    public String FRIENDSPHOTO = Environment.getExternalStorageDirectory() + Constants.CACHE_DIR_UPLOADING_IMG;

    @Override
    public int setLayoutId() {
        return R.layout.jushi_fragment_manage;
    }

    @Override
    public void init() {
        // Runtime permissions exist only from Android 6.0 on; older systems grant them at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //需要动态申请内存权限
            String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA",
                    "android.permission.READ_EXTERNAL_STORAGE"};
            // 判断是否需要动态申请权限
            if (Utils.checkPermissionStrings(this, permissions)) {
                // The grant results come back in onRequestPermissionsResult under
                // TAKE_PHOTO_REQUEST_CODE.
                ActivityCompat.requestPermissions(this, permissions, TAKE_PHOTO_REQUEST_CODE);
            }
        }

        rl_title = (RelativeLayout) this.findViewById(R.id.rl_title);
        tv_title = (TextView) this.findViewById(R.id.tv_title);
        tv_username = (TextView) findViewById(R.id.tv_username);
        cp_uesricon = (RoundedImageView) findViewById(R.id.cp_uesricon);
        tv_male = (TextView) findViewById(R.id.tv_male);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_weixin = (TextView) findViewById(R.id.tv_weixin);
        tv_qq = (TextView) findViewById(R.id.tv_qq);

        findViewById(R.id.rl_uesricon).setOnClickListener(this);
        findViewById(R.id.rl_username).setOnClickListener(this);
        findViewById(R.id.rl_male).setOnClickListener(this);
        findViewById(R.id.rl_phone).setOnClickListener(this);
        findViewById(R.id.rl_weixin).setOnClickListener(this);
        findViewById(R.id.rl_qq).setOnClickListener(this);
        findViewById(R.id.rl_xinlang).setOnClickListener(this);
        findViewById(R.id.rl_password).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        // Paired with the unregister in onDestroy; without it onShowMessageEvent would never
        // receive the bind-success refresh.
        EventBus.getDefault().register(this);
        JSMyApplication.getInstance().registerActivity(this);
        // Creates the picture directory in advance, so later camera and crop writes into it have a
        // parent directory.
        File destDir = new File(Constants.TAKE_PICTURE_PATH);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        rl_title.setVisibility(View.VISIBLE);
        tv_title.setText("账号管理");
        // prefs_ must be set here before anything calls validate or thirdLogin, both of which use
        // it.
        prefs_ = mContext.getSharedPreferences("config", MODE_PRIVATE);
        uid = prefs_.getString("userid", "");
        // The session is cached once. Upload and unbind use this copy, while getScanNums and
        // commitPersonalInfo read the preference again each time, so a session saved later by
        // thirdLogin reaches only the latter until the screen is recreated.
        sessionId = prefs_.getString("session_id", "");
        getScanNums();
    }

    /**
     * 获取个人界面所需要的一些数据
     */
    private void getScanNums() {
        // Every path through the callback below calls dismiss, so the dialog does not stay up
        // after this request.
        showProgressDialog();
        Utils.OkhttpGet()
                .url(perUrl)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismiss();
                showToast("网络异常，获取个人数据失败");
            }

            @Override
            public void onResponse(String response, int id) {
                dismiss();
                LogUtil.e(TAG, "个人界面数据:" + response);
                // Parse errors are swallowed and a status other than 1 is ignored; either way the
                // rows keep their layout defaults.
                try {
                    personalInfoBean = Utils.fromJson(response, LoginResponse.class);
                    if (personalInfoBean.getStatus() == 1) {
                        initData(personalInfoBean.getResult());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Copies a profile into the rows. It also caches the nickname, which notifyUserName uses to
     * prefill its edit box.
     */
    private void initData(LoginEntity personalInfoBean) {
        username = personalInfoBean.getNick();
        if (personalInfoBean.getAvatar() != null && !CommonUtils.isNull(personalInfoBean.getAvatar())) {
            // Any avatar string containing "http" is loaded as-is; otherwise it is treated as
            // relative and appended to NetApi.getHomeURL(), so "/a.jpg" loads from the home URL
            // followed by "/a.jpg".
            if (personalInfoBean.getAvatar().contains("http")) {
                Utils.loadingImage(cp_uesricon, personalInfoBean.getAvatar());
            } else {
                Utils.loadingImage(cp_uesricon, NetApi.getHomeURL() + personalInfoBean.getAvatar());
            }
        }
        if (!CommonUtils.isNull(personalInfoBean.getNick())) {
            tv_username.setText(personalInfoBean.getNick());
        } else {
            tv_username.setHint("未设置");
        }

        if (!CommonUtils.isNull(personalInfoBean.getMobile())) {
            tv_phone.setText(personalInfoBean.getMobile());
        } else {
            tv_phone.setText("未设置");
        }

        if (!CommonUtils.isNull("" + personalInfoBean.getSex())) {
            // 0 means not yet set and 1 means male; any other value shows female. This matches
            // commitPersonalInfo, which sends "1" for 男 and "2" otherwise.
            if (personalInfoBean.getSex() == 0) {
                tv_male.setText("待完善");
            } else if (personalInfoBean.getSex() == 1) {
                tv_male.setText("男");
            } else {
                tv_male.setText("女");
            }
        } else {
            tv_male.setText("待完善");
        }

        // Only the exact string "1" counts as bound; null, "0" or anything else shows 未绑定 and
        // clears the flag.
        if ("1".equals(personalInfoBean.getQq())) {
            bind_qq = 1;
            tv_qq.setText("已绑定");
        } else {
            bind_qq = 0;
            tv_qq.setText("未绑定");
        }

        // bind_weixin becomes 1 only here, after a successful load, so showDialogById can read
        // personalInfoBean safely whenever it sees the flag set.
        if ("1".equals(personalInfoBean.getWeixin())) {
            bind_weixin = 1;
            tv_weixin.setText("已绑定");
        } else {
            bind_weixin = 0;
            tv_weixin.setText("未绑定");
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // The row views and the popup buttons created in notifyUserName and notifyOrder all
        // register this listener, so every one of those clicks is dispatched by view id.
        showDialogById(v.getId());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Maps a clicked view id to its action. Popup confirm buttons first close their popup, then
     * set mNotifyType, then submit, so the value is already in place when the asynchronous
     * response arrives.
     */
    private void showDialogById(int id) {
        if (id == R.id.rl_uesricon) {
            showCameraAlbumDialog();
        } else if (id == R.id.rl_username) {
            notifyUserName();
        } else if (id == R.id.rl_male) {
            notifyOrder();
        } else if (id == R.id.rl_phone) {
        } else if (id == R.id.rl_weixin) {
            // Set before the dialog opens so the later unbind reply resets the matching row.
            myThridType = 0;
            if (bind_weixin == 0) { // 未绑定
                showUnbindDialog(0, "wechat", "确认绑定微信?");
            } else {
                // show() returns at once, so thirdOpenId is assigned before the user can press
                // confirm and unbund can send it.
                showUnbindDialog(1, "wechat", "确认解除绑定微信?");
                thirdOpenId = personalInfoBean.getResult().getWeixinsign();
            }
        } else if (id == R.id.rl_qq) {
            myThridType = 1;
            if (bind_qq == 0) { // 未绑定
                showUnbindDialog(0, "QQ", "确认绑定QQ?");
            } else {
                showUnbindDialog(1, "QQ", "确认解除绑定QQ?");
                thirdOpenId = personalInfoBean.getResult().getQqsign();
            }
        } else if (id == R.id.rl_xinlang) {
            myThridType = 2;
            if (bind_weibo == 0) { // 未绑定
                showUnbindDialog(0, "weibo", "确认绑定微博?");
            } else {
                showUnbindDialog(1, "weibo", "确认解除绑定微博?");
                thirdOpenId = personalInfoBean.getResult().getWeibosign();
            }
        } else if (id == R.id.rl_password) {
            Intent jushi_intent_sendcode = new Intent(this, PublicUseFirstActivity.class);
            jushi_intent_sendcode.putExtra("page_login", R.id.rl_password);
            startActivity(jushi_intent_sendcode);
        } else if (id == R.id.tv_popwindow_username_confirm) {//用户名修改处，确认按钮
            Utils.closePopWindowRelative(this, usernameWindow);
            mNotifyType = 0;
            commitPersonalInfo(id, et_popwindow_username.getText().toString().trim());
        } else if (id == R.id.tv_popwindow_username_cancle) {//用户名修改处，取消按钮
            Utils.closePopWindowRelative(this, usernameWindow);
        } else if (id == R.id.tv_popwindow_order_female) {//popwindow 性别女处
            Utils.closePopWindowRelative(this, orderWindow);
            mNotifyType = 1;
            commitPersonalInfo(id, "女");
        } else if (id == R.id.tv_popwindow_order_male) {//popwindow 性别男处
            Utils.closePopWindowRelative(this, orderWindow);
            mNotifyType = 2;
            commitPersonalInfo(id, "男");
        } else if (id == R.id.tv_popwindow_person_iconcancle) {//popwindow 头像cancle
            Utils.closePopWindowRelative(this, window);
        } else if (id == R.id.tv_popwindow_person_camera) {//popwindow 拍照处
            Utils.closePopWindowRelative(this, window);
            getImageFromPphoto();
        } else if (id == R.id.tv_popwindow_person_photos) {//popwindow 相册处
            // Marks the pending edit as an avatar, so a successful commit reloads the whole
            // profile through getScanNums.
            mNotifyType = 3;
            Utils.closePopWindowRelative(this, window);
            showFileChooser();//显示本地相册
        } else if (id == R.id.iv_back || id == R.id.iv_white_back) {
            finish();
        }
    }

    /**
     * 获取SD Card状态
     *
     * @return SD Card存在返回true
     */
    public boolean isSdcardExist() {
        // Returns true only when external storage is mounted and writable (MEDIA_MOUNTED), not
        // when it is read-only.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    private final static int ALBUM = 2;

    /**
     * 显示图库
     */
    private void showFileChooser() {
        Intent intent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, ALBUM);
    }

    /**
     * 是否所有的图片上传成功：
     */
    private boolean isPhotosAllUploaded() {
        // Example: one queued image; after its first status-1 response mAlreadyUpload is 1, which
        // equals size 1, so the batch is done. A null list never counts as done.
        boolean isOver = false;
        if (mPathList != null) {
            if (mPathList.size() == mAlreadyUpload) {
                isOver = true;
            }
        }
        return isOver;
    }


    /**
     * Copies of the last thirdLogin arguments, kept so the asynchronous response can forward them
     * to PublicUseFirstActivity.
     */
    private String openid;
    private String thirdusername;
    private String thirdavatar;
    private String fromplat;
    private String avatar;

    /**
     * Posts a third-party identity to the server. A status of 1 with a non-null result either
     * redirects to binding (message 请绑定) or stores the login and marks the row bound. Any other
     * status redirects only when the message is 请绑定.
     */
    private void thirdLogin(String openid, String thirdusername, String thirdavatar, String fromplat) {
        this.openid = openid;
        this.thirdusername = thirdusername;
        this.thirdavatar = thirdavatar;
        this.fromplat = fromplat;
        //第三方登录
        Utils.OkhttpPost()
                .url(Constants.Third.URL)
                .addParams("openid", openid)
                .addParams("nick_name", thirdusername)
                .addParams("photo", thirdavatar)
                .addParams("platform", fromplat)
                .addParams("site", "53")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(AccountManageActivity.this, "绑定失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(TAG, "第三方绑定返回是数据：" + response);
                        LoginResponse loginResponse = Utils.fromJson(response, LoginResponse.class);
                        String errmsg = loginResponse.getMessage();
                        if (loginResponse.getStatus() == 1) {//绑定成功
                            LoginEntity userInfo = loginResponse.getResult();//用户信息
                            if (userInfo == null) {
                                // A status of 1 with no result ends the callback silently.
                                return;
                            }
                            String userId = userInfo.getId();
                            userInfo.getUsername();
                            String session = userInfo.getSessionid();
                            sessionId = session;
                            // The stored avatar preference is always written as an empty string on
                            // this path.
                            avatar = "";
                            if (errmsg.equals("请绑定")) {
                                Toast.makeText(AccountManageActivity.this, errmsg, Toast.LENGTH_SHORT).show();
                                Intent jushi_intent_sendcode = new Intent(mContext, PublicUseFirstActivity.class);
                                jushi_intent_sendcode.putExtra("page_login", 10);
                                jushi_intent_sendcode.putExtra("openid", AccountManageActivity.this.openid);
                                jushi_intent_sendcode.putExtra("thirdusername", AccountManageActivity.this.thirdusername);
                                jushi_intent_sendcode.putExtra("thirdavatar", AccountManageActivity.this.thirdavatar);
                                jushi_intent_sendcode.putExtra("fromplat", AccountManageActivity.this.fromplat);
                                startActivity(jushi_intent_sendcode);
                            } else { //登录成功
                                String nikname = AccountManageActivity.this.thirdusername;
                                SharedPreferences.Editor edit = prefs_.edit();
                                edit.putBoolean("login_state", true);            //保存登录状态以及信息
                                edit.putString("uid", userId);
                                edit.putString("username", nikname);
                                edit.putString("session_id", session);
                                edit.putString("avatar", avatar);
                                // commit() writes synchronously, so later reads of prefs_ in this
                                // screen see the new login state at once.
                                edit.commit();//提交保存
                                // An empty third-party name leaves the current nickname text
                                // unchanged.
                                if (!"".equals(nikname))
                                    tv_username.setText(nikname);
                                userInfo.getMobile();
                                Toast.makeText(AccountManageActivity.this, errmsg, Toast.LENGTH_SHORT).show();
                                // Only the weixin and QQ rows have status text views here; type 2
                                // only stores the login.
                                if (myThridType == 0) {//微信已绑定
                                    tv_weixin.setText("已绑定");
                                } else if (myThridType == 1) {//qq已绑定
                                    tv_qq.setText("已绑定");
                                }
                            }
                        } else if (errmsg.equals("请绑定")) {
                            Toast.makeText(AccountManageActivity.this, errmsg, Toast.LENGTH_SHORT).show();
                            Intent jushi_intent_sendcode = new Intent(mContext, PublicUseFirstActivity.class);
                            jushi_intent_sendcode.putExtra("page_login", 10);
                            jushi_intent_sendcode.putExtra("openid", AccountManageActivity.this.openid);
                            jushi_intent_sendcode.putExtra("thirdusername", AccountManageActivity.this.thirdusername);
                            jushi_intent_sendcode.putExtra("thirdavatar", AccountManageActivity.this.thirdavatar);
                            jushi_intent_sendcode.putExtra("fromplat", AccountManageActivity.this.fromplat);
                            startActivity(jushi_intent_sendcode);
                        }
                    }
                });
    }

    /**
     * Choice 0 starts the camera without EXTRA_OUTPUT, so the camera returns a small bitmap in the
     * "data" extra, which onActivityResult reads for request 1. Choice 1 picks from the media
     * store under ALBUM.
     */
    private void showCameraAlbumDialog() {
        CameraAlbumDialog cameraAlbumDialog = new CameraAlbumDialog(mContext);
        cameraAlbumDialog.setOnItemClickListener(new CameraAlbumDialog.ItemClickListener() {
            @Override
            public void OnItemClick(int pos) {
                switch (pos) {
                    case 0://打开相机
                        Intent openCameraIntent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(openCameraIntent, 1);
                        break;
                    case 1://打开相册
                        Intent openAlbumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(openAlbumIntent, ALBUM);
                        break;
                }
            }
        });
        cameraAlbumDialog.show();
    }

    /**
     * 个人头像
     */
    private void notifyHeadIcon() {
        // ButterKnife binds the views of the inflated popup layout to this activity's annotated
        // members.
        View view = Utils.inflate(R.layout.jushi_pop_personnal_headicon);
        ButterKnife.bind(this, view);
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        Utils.popwindowReativeOperation(this, window, 2);
        // Anchored at the bottom of the window, full width and sized to its content.
        window.showAtLocation(findViewById(R.id.rl_uesricon), Gravity.BOTTOM, 0, 0);
        // 这里如果返回true的话，touch事件将被拦截
        // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
        window.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // An outside touch closes the popup through the helper and consumes the event, so
                // the touch does not also reach the screen below.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    Utils.closePopWindowRelative(AccountManageActivity.this, window);
                    return true;
                }
                return false;
            }
        });
        // Restores the activity window's alpha to fully opaque on dismiss, undoing any dimming
        // applied while the popup was shown.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
    }


    /**
     * Decodes the whole file to show it straight away, then starts the upload; the preview appears
     * before the server accepts the image.
     */
    private void initDisplay(String photoPath) {
        Bitmap bm = BitmapFactory.decodeFile(photoPath);
        cp_uesricon.setImageBitmap(bm);
        submit();//提交头像图片
    }

    /**
     * Requires a logged-in state. With pending images it resets the batch counters and, for each
     * entry, compresses it through ImageFactory. Video entries are posted directly with the
     * compressed file, while images go to uploadPhotoHandler with their original path.
     */
    private void submit() {
        if (validate()) {
            if (mPathList == null || mPathList.isEmpty()) {
                showProgressDialog();
                // With nothing queued, report returns without a request unless mUploadPathList
                // still holds results from an earlier batch.
                report();
                testLog();
            } else {
                mAlreadyUpload = 0;
                mUploadPathList.clear();
                for (final UploadEntity entity : mPathList) {
                    showProgressDialog();
                    File file = null;
                    try {
                        File source = new File(entity.getPath());
                        Bitmap bitmap = ImageFactory.getCompressBtimap(source.getAbsolutePath());
                        compressStr = ImageFactory.getCompressPath(bitmap, source);
                        bitmap.recycle();
                        file = new File(compressStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (entity.isVideo()) {//是视频
                        //上传视频

                        Utils.OkhttpPost()
                                .url(NetApi.URL_UPLOAD_PHOTO)
                                .addFile("file", "network_head.jpeg", file)
                                .build()
                                .execute(new StringCallback() {

                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        showToast("网络错误，上传图片失败");
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                    }
                                });
                    } else {
                        Message obtain = Message.obtain();
                        obtain.obj = entity.getPath();
                        // The path travels as the message's obj and is posted 600 ms later on the
                        // handler's thread.
                        uploadPhotoHandler.sendMessageDelayed(obtain, 600);
                    }
                }
            }
        }
    }

    /**
     * Created while the activity is being constructed, so it is bound to the main thread's looper
     * and its callbacks may touch views.
     */
    private Handler uploadPhotoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String path = (String) msg.obj;
            // An empty path returns without a request, and mAlreadyUpload is not incremented for
            // that entry.
            if (CommonUtils.isNull(path)) {
                return;
            }
            LogUtil.e(TAG, "session===" + (CommonUtils.isNull(sessionId) ? "empty" : "set"));
            // Sends the cached sessionId, the site value and the image under the multipart field
            // "file" with a fixed file name.
            Utils.OkhttpPost().url(NetApi.URL_UPLOAD_PHOTO).addParams("session", sessionId).addParams("site", "53").addFile("file", "network_head.jpeg", new File(path)).build().execute(new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    dismiss();
                    showToast("网络错误");
                }

                @Override
                public void onResponse(String response, int id) {
                    // The dialog is closed on every response. The server message is toasted, and
                    // only status 1 counts toward the batch; parse errors are ignored.
                    dismiss();
                    Response entity = null;
                    try {
                        entity = Utils.fromJson(response, Response.class);
                        String message = entity.getMessage();
                        showToast(message);
                        if (entity.getStatus() == 1) {
                            uploadPhotoVideoBack(entity);
                        }
                    } catch (Exception e) {
                        showToast("提交失败");
                    }

                }
            });
        }
    };

    /**
     * 进度dialog
     */
    protected void showProgressDialog() {
        // The dialog is created once and reused; the isShowing check keeps repeated calls, such as
        // those from submit's loop, from showing it twice.
        if (mUploadDialog == null) {
            mUploadDialog = ProgressDialogUtils.creatProgressDialog(mContext, "加载中...", false);
        }
        if (mUploadDialog != null && !mUploadDialog.isShowing()) {
            mUploadDialog.show();
        }
    }

    /**
     * 进度dialog
     */
    protected void dismiss() {
        if (mUploadDialog != null && mUploadDialog.isShowing()) {
            mUploadDialog.dismiss();
        }
    }

    /**
     * 上传成功回调
     *
     * @param response
     */
    private void uploadPhotoVideoBack(Response response) {
        // Counts the upload first, then stores the returned entity. contains() relies on
        // UploadEntity's equals, so an equal duplicate is stored once but still counted.
        mAlreadyUpload++;
        // Assumes the response result is an UploadEntity; any other type throws here, and the
        // exception is swallowed by the caller's catch.
        UploadEntity entity = (UploadEntity) response.getResult();
        if (!mUploadPathList.contains(entity)) {
            mUploadPathList.add(entity);
        }
        if (isPhotosAllUploaded()) {//全部上传完成
            dismiss();
            // report runs only when at least one upload came back with an entity.
            if (!mUploadPathList.isEmpty()) {
                report();
            } else {
                dismiss();
                showToast("提交失败");
            }
        }
    }

    /**
     * log
     */
    private void testLog() {
        if (mPathList != null && !mPathList.isEmpty()) {
            for (UploadEntity entity : mPathList) {
                LogUtil.i(TAG, "entity->" + entity);
            }
        }
    }

    /**
     * 上传结果
     */
    private void report() {
        // Uses only the first uploaded entity. Its path is preferred; when the path is empty the
        // url is used instead, so an entity with path "" and url "u" sends "u".
        String path = "";
        if (mUploadPathList != null && !mUploadPathList.isEmpty()) {
            int size = mUploadPathList.size();
            UploadEntity entity = mUploadPathList.get(0);
            path = entity.getPath();
            if (TextUtils.isEmpty(path)) {
                path = entity.getUrl();
            }
        } else {
            return;
        }
        // Passing R.id.rl_uesricon is what makes commitPersonalInfo add the avatar parameter.
        mNotifyType = 3;
        commitPersonalInfo(R.id.rl_uesricon, path);
    }

    /**
     * 表单提交验证
     */
    private boolean validate() {
        // Reads the login_state flag, which thirdLogin sets on a successful login; a missing flag
        // counts as logged out.
        if (!prefs_.getBoolean("login_state", false)) {
            Toast.makeText(this, "请先登录！", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 个人：用户名弹出popwindow
     */
    private void notifyUserName() {
        // Builds a new popup and edit box on every tap, replacing the previous references, which
        // is why the dismiss listener clears focus on the current box.
        View view = Utils.inflate(R.layout.jushi_pop_personnal_username);
        usernameWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        et_popwindow_username = (EditText) view.findViewById(R.id.et_popwindow_username);
        tv_popwindow_username_confirm = (TextView) view.findViewById(R.id.tv_popwindow_username_confirm);
        tv_popwindow_username_cancle = (TextView) view.findViewById(R.id.tv_popwindow_username_cancle);
        et_popwindow_username.setText(username);
        tv_popwindow_username_confirm.setOnClickListener(this);
        tv_popwindow_username_cancle.setOnClickListener(this);
        Utils.popwindowReativeOperation(this, usernameWindow, 2);
        // Sets a background so the popup reacts to outside touches and the back key, which
        // PopupWindow on older platforms does only when it has a background.
        usernameWindow.setBackgroundDrawable(new BitmapDrawable());
        usernameWindow.showAtLocation(findViewById(R.id.rl_username), Gravity.CENTER, 0, 0);
        usernameWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    Utils.closePopWindowRelative(AccountManageActivity.this, usernameWindow);
                    return true;
                }
                return false;
            }
        });
        usernameWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // Clears focus on dismiss so the edit box gives up focus once the popup closes.
                et_popwindow_username.clearFocus();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * 个人：性别弹出popwindow
     */
    private void notifyOrder() {
        // Builds a new sex popup each time; its two options reach showDialogById through this
        // activity's click listener.
        View view = Utils.inflate(R.layout.jushi_pop_personal_order);
        tv_popwindow_order_male = (TextView) view.findViewById(R.id.tv_popwindow_order_male);
        tv_popwindow_order_female = (TextView) view.findViewById(R.id.tv_popwindow_order_female);
        tv_popwindow_order_male.setOnClickListener(this);
        tv_popwindow_order_female.setOnClickListener(this);
        orderWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        Utils.popwindowReativeOperation(this, orderWindow, 2);
        orderWindow.setBackgroundDrawable(new BitmapDrawable());
        orderWindow.showAtLocation(findViewById(R.id.rl_male), Gravity.CENTER, 0, 0);
        orderWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    Utils.closePopWindowRelative(AccountManageActivity.this, orderWindow);
                    return true;
                }
                return false;
            }
        });
        orderWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
    }


    /**
     * 相机拍照
     */
    private void getImageFromPphoto() {
        // Uses a millisecond timestamp as the name, so each capture gets a distinct .png file in
        // the picture directory.
        fileName = String.valueOf(System.currentTimeMillis());
        imageUri = Uri.fromFile(new File(Constants.TAKE_PICTURE_PATH, fileName + ".png"));
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // With EXTRA_OUTPUT the camera writes the full image to imageUri and returns it under
        // request code 1.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, 1);
    }

    /**
     * 从相册获取图片
     */
    private void getImageFromalbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, ALBUM);
    }


    private Dialog dialog;

    /**
     * 账号绑定解绑
     */
    private void showUnbindDialog(final int isBound, final String platform, String msg) {
        // isBound 0 runs bund on confirm; any other value runs unbund. Touches outside the dialog
        // do not close it, so the user must choose.
        dialog = new Dialog(this, R.style.jushi_MyDilogTheme);
        View view = Utils.inflate(R.layout.jushi_dialog_sure_clearcache);
        dialog.setContentView(view);
        TextView tv_confirm_delete = (TextView) view.findViewById(R.id.tv_confirm_delete);// 提示
        tv_confirm_delete.setText(msg);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);// 确定
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);// 取消
        tv_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (isBound == 0) { // 绑定
                    bund(platform);
                } else {
                    unbund(platform);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void bund(String platform) {
        LogUtil.e(TAG, platform);
    }

    /**
     * Sends the cached session, the platform name and thirdOpenId as GET parameters.
     */
    private void unbund(String platform) {
        Map<String, String> params = new HashMap<>();
        params.put("session", sessionId);
        params.put("platform", platform);
        params.put("site", "53");
        Utils.OkhttpGet()
                .url(NetApi.THIRD_UNBIND)
                .addParams("session", sessionId)
                .addParams("platform", platform)
                .addParams("openid", thirdOpenId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络错误");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        showToast(Utils.getErrMsg(response));
                        // On errcode 1 the row chosen by myThridType is reset to unbound. Weibo
                        // has no status text view here, so only its flag changes.
                        if (Utils.getErrcode(response) == 1) {
                            if (myThridType == 0) {// 微信
                                bind_weixin = 0;
                                tv_weixin.setText("未绑定");
                            } else if (myThridType == 1) {// qq
                                bind_qq = 0;
                                tv_qq.setText("未绑定");
                            } else if (myThridType == 2) {
                                bind_weibo = 0;
                            }
                        }
                    }
                });
    }

    /**
     * 修改个人信息接口（昵称、性别、头像）
     */
    private void commitPersonalInfo(int id, String path) {
        // Ignores any id other than these four. The session is read from preferences at call time,
        // not from the cached sessionId.
        if (id == R.id.tv_popwindow_username_confirm || id == R.id.tv_popwindow_order_male || id == R.id.tv_popwindow_order_female || id == R.id.rl_uesricon) {
            Map<String, String> params = new HashMap<>();
            SharedPreferences sp = mContext.getSharedPreferences("config", MODE_PRIVATE);
            params.put("session", sp.getString("session_id", ""));
            if (id == R.id.tv_popwindow_username_confirm) {
                params.put("nick", path);
            }
            if (id == R.id.tv_popwindow_order_female || id == R.id.tv_popwindow_order_male) {//性别
                // Example: the female option passes "女", which is not "男", so sex=2 is sent; only
                // "男" produces 1.
                if (path.equals("男")) {
                    params.put("sex", "1");
                } else {
                    params.put("sex", "2");
                }
            }
            params.put("site", "53");
            // Only the avatar path from report adds this parameter; nickname and sex submissions
            // leave it out.
            if (id == R.id.rl_uesricon)
                params.put("avatar", path);
            ((PostFormBuilder) Utils.OkhttpPost()
                    .url(NetApi.NOTIFY_USERINFO))
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            showToast("网络错误");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            int errcode = Utils.getErrcode(response);
                            String errMsg = Utils.getErrMsg(response);
                            showToast(errMsg);
                            LogUtil.e(TAG, "mNotifyType=====" + mNotifyType);
                            // On errcode 1 a LoginEventBean("logout_success") is posted to every
                            // subscriber; this screen's own handler ignores that message.
                            if (errcode == 1) {//修改成功
                                EventBus.getDefault().post(new LoginEventBean("logout_success"));
                            }
                            // The view update below is keyed by mNotifyType; nickname and sex
                            // updates run only on errcode 1. Both sex branches post SexChangeEvent(1).
                            if (errcode != 1 && mNotifyType != 3) {
                                return;
                            }
                            if (mNotifyType == 0) {
                                tv_username.setText(et_popwindow_username.getText().toString().trim());
                                username = et_popwindow_username.getText().toString().trim();
                            } else if (mNotifyType == 1) {//女
                                EventBus.getDefault().post(new SexChangeEvent(1));
                                tv_male.setText("女");
                            } else if (mNotifyType == 2) {//男
                                EventBus.getDefault().post(new SexChangeEvent(1));
                                tv_male.setText("男");
                            } else if (mNotifyType == 3) {//提交了头像
                                getScanNums();//刷新一下界面
                            }
                        }
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e(TAG, "requestCode" + requestCode);
        // Cancelled or failed activities are ignored entirely, so no crop or upload is started.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1 && resultCode == RESULT_OK) {//照相之后的回调方法
                LogUtil.e(TAG, "拍照回来的intent：" + data.toString());
                // Expects the thumbnail in the "data" extra, which the camera supplies when it was
                // started without EXTRA_OUTPUT, as showCameraAlbumDialog does.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Inserting the thumbnail into the media store returns a content URI string, which
                // gives the crop activity a URI it can read.
                Uri imgUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "title", null));
                startPhotoZoom(imgUri);//跳到裁剪界面
            } else if (requestCode == ALBUM) {//选择本地图片
                if (data != null) {
                    Uri uri = data.getData();
                    LogUtil.e(TAG, "相册回来的uri:" + uri);
                    if (uri != null) {
                        startPhotoZoom(uri);
                    }
                }
            } else if (requestCode == PHOTO) {//裁剪回来的intent
                dealZoomPhoto();
            }
        }
    }

    /**
     * 保存裁剪之后的图片数据
     */
    private void dealZoomPhoto() {
        // Reads the crop output from uritempFile, which startPhotoZoom set. The bitmap is
        // recompressed to the same path, the upload list is replaced with that one file, and
        // initDisplay then shows and submits it.
        LogUtil.e(TAG, "裁剪回来");
        try {
            if (uritempFile != null) {
                InputStream in = getContentResolver().openInputStream(uritempFile);
                Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    if (in != null) {
                        in.close();
                    }
                }
                if (bitmap != null) {
                    String path = IMAGE_SAVE_PATH;
                    boolean isSucc = Utils.compressBitmap2file(bitmap, path);
                    if (isSucc) {
                        LogUtil.e("剪裁之后图片地址", path);
                    }
                    if (!CommonUtils.isNull(path)) {//剪裁后返回的路径
                        if (mPathList != null) {
                            mPathList.clear();
                        }
                        UploadEntity entity = new UploadEntity();
                        entity.setVideo(false);
                        entity.setPath(path);
                        mPathList.add(entity);
                        initDisplay(path);
                    }
                } else {
                    // A null bitmap means the cropped file could not be decoded, so nothing is
                    // queued for upload.
                    Toast.makeText(this, "裁剪失败", Toast.LENGTH_SHORT).show();
                }
            } else {//错误
                LogUtil.e(TAG, "uritempFile为空");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 裁剪图片方法实现，裁剪结果在dealZoomPhoto中处理
     *
     * @param uri 要裁剪的图片
     */
    private void startPhotoZoom(Uri uri) {//裁剪图片
        // Requests a 1:1 crop scaled to size_x by size_y, written as JPEG to IMAGE_SAVE_PATH. The
        // result arrives under PHOTO; a device with no crop handler gets a toast instead.
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", size_x);
            intent.putExtra("outputY", size_y);
            // Stored in a field because the crop result intent is not read for the output
            // location; dealZoomPhoto opens this URI instead.
            uritempFile = Uri.parse("file:///" + IMAGE_SAVE_PATH);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(intent, PHOTO);//跳到裁剪的界面
        } catch (ActivityNotFoundException anf) {
            Toast toast = Toast.makeText(this, "Your device doesn't support the crop action!", Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    * 剪切图片
    */
    private void crop(Uri uri) {
        // Asks for a 250x250 crop with the bitmap also returned in the intent. It uses request
        // code PHOTO, so its result is also handled by dealZoomPhoto, which reads uritempFile
        // rather than cutFile.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);
        cutFile = new File(Constants.TAKE_PICTURE_PATH);
        if (!cutFile.exists()) {
            try {
                cutFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cutFile));
        intent.putExtra("outputFormat", "JPEG");
        startActivityForResult(intent, PHOTO);
    }

    /**
     * 拍照回调
     */
    private void handleCameraBack(Intent data, boolean noCrop) {
        // Returns without action when storage is not mounted or the intent or its extras are
        // missing. Otherwise it saves the "data" thumbnail as a JPEG and announces it to the media
        // scanner, then either crops it or queues and submits it directly.
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (!sdCardExist) {
            return;
        }
        if (data == null) {
            return;
        }
        DateFormat format = new DateFormat();
        // hh is the 12-hour field, so captures at 2 am and 2 pm in the same minute and second
        // produce the same name, and the later one overwrites the earlier.
        String fileName = format.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)).toString() + ".jpg";
        Bundle extras = data.getExtras();
        if (extras == null) {
            return;
        }
        Bitmap bm = (Bitmap) extras.get("data");
        FileOutputStream fos = null;
        File destDir = new File(Constants.TAKE_PICTURE_PATH);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        String path = Constants.TAKE_PICTURE_PATH + fileName;
        try {
            fos = new FileOutputStream(path);
            // Quality 100 keeps the JPEG at maximum quality; the file is flushed and closed in
            // finally even when opening it fails.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Intent dataBack = new Intent();
        // 通知媒体库扫描拍照后保存的照片
        Uri take_uri = Uri.fromFile(new File(path));
        // Broadcasting the file URI asks the media scanner to index the new photo so that
        // galleries can see it.
        dataBack.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        dataBack.setData(take_uri);
        mContext.sendBroadcast(dataBack);
        LogUtil.e(TAG, take_uri.toString());
        if (!noCrop) {
            crop(take_uri);//剪切图片
        }

        if (noCrop) {
            if (!CommonUtils.isNull(path)) {//拍照返回的照片的路径
                if (mPathList != null) {
                    mPathList.clear();
                }
                UploadEntity entity = new UploadEntity();
                entity.setVideo(false);
                entity.setPath(path);
                mPathList.add(entity);
            }
            initDisplay(path);
        }
    }

    /**
     * 相册回调
     */
    private void handleAlbumBack(Intent data, boolean noCrop) {
        // With noCrop false it only starts a crop. With noCrop true it looks the file path up
        // through the content resolver, queues it as the single upload and submits it.
        Uri uri = data.getData();
        if (noCrop) {
            LogUtil.e(TAG, uri.toString());
        } else {
            crop(uri);
        }
        if (noCrop) {
            try {
                String[] pro = {Constants.TAKE_PICTURE_PATH};
                ContentResolver resolver = mContext.getContentResolver();
                Cursor cursor = resolver.query(uri, pro, null, null, null);
                cursor.moveToFirst();
                String filename = cursor.getString(cursor.getColumnIndex(pro[0]));
                cursor.close();
                if (!CommonUtils.isNull(filename)) {//从本地相册获取的图片的路径
                    if (mPathList != null) {
                        mPathList.clear();
                    }
                    UploadEntity entity = new UploadEntity();
                    entity.setVideo(false);
                    entity.setPath(filename);
                    mPathList.add(entity);
                }
                // Any failure in the lookup, including a null cursor, falls into the catch below
                // and shows a toast asking for a local photo.
                initDisplay(filename);
            } catch (Exception e) {
                showToast("请选择本地照片");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the static path, which outlives this instance; the unregister calls balance the
        // registrations made in init.
        imageFilePath = "";
        EventBus.getDefault().unregister(this);
        JSMyApplication.getInstance().unregisterActivity(this);
    }

    /**
     * 绑定成功后刷新界面
     *
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(LoginEventBean msg) {
        // Only the bind_success message reloads the profile; other LoginEventBean messages,
        // including the one commitPersonalInfo posts, are ignored. The callback runs on the main
        // thread, so getScanNums may show its dialog directly.
        if ("bind_success".equals(msg.getMsg())) { // 绑定成功刷新界面
            getScanNums();
        }
    }

    /**
     * 申请sd卡权限的回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == TAKE_PHOTO_REQUEST_CODE) {
            for (int i = 0; i < grantResults.length; i++) {
                // One toast is shown per denied permission, so denying two permissions queues two
                // toasts; the screen stays open either way.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Android 6.0以上系统不打开相应权限无法正常使用功能", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 每次统计应在Activity的两个生命周期方法中调用
        StatService.onPageEnd(AccountManageActivity.this, "账户管理");
    }

    @Override
    public void onResume() {
        // 每次统计应在Activity的两个生命周期方法中调用
        super.onResume();
        // Starts the page-statistics interval that onPause closes; the names must match for the
        // pair to count.
        StatService.onPageStart(AccountManageActivity.this, "账户管理");

    }
}
