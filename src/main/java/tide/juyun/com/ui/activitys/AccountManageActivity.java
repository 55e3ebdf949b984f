/*
 * Lets a signed-in user view and edit their account profile. On start it fetches the profile with
 * the stored session and fills the nickname, phone, sex, avatar and QQ/WeChat/Weibo binding rows.
 * Taps go through onClick to showDialogById, which opens popups or dialogs; choices then reach
 * commitPersonalInfo, which can run a sensitive-word check before posting the change, and updates
 * the matching row according to mNotifyType. An avatar change runs camera or album, then system
 * crop, then dealZoomPhoto, initDisplay and submit; upload replies are counted until report
 * commits the returned path. Binding runs through the Umeng auth callback into thirdLogin, and
 * unbinding calls THIRD_UNBIND; both rely on myThridType set at tap time.
 */
package tide.juyun.com.ui.activitys;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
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
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tide.juyun.com.app.MyApplication;
import tide.juyun.com.base.BaseActivity;
import tide.juyun.com.bean.CheckWordBean;
import tide.juyun.com.bean.LoginEntity;
import tide.juyun.com.bean.LoginResponse;
import tide.juyun.com.bean.Response;
import tide.juyun.com.bean.UploadEntity;
import tide.juyun.com.bean.event.BindPhoneEvent;
import tide.juyun.com.bean.event.LoginEventBean;
import tide.juyun.com.bean.event.SexChangeEvent;
import tide.juyun.com.constants.Constants;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.manager.PermissionManager;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.ui.ImageFactory;
import listen.juyun.com.ui.view.CameraAlbumDialog;
import tide.juyun.com.utils.CommonUtils;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.ProgressDialogUtils;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

/**
 * Implements OnClickListener so the popup buttons built in notifyUserName and notifyOrder can pass
 * this activity as their listener; their clicks then reach showDialogById alongside the layout's
 * own rows.
 */
public class AccountManageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so one value is shared by every instance of the activity; it is only reset to empty
     * in onDestroy.
     */
    private static String imageFilePath = "";
    /**
     * Fixed file that the crop activity writes into and dealZoomPhoto reads back and re-compresses
     * into. Every crop overwrites the same file, so only one avatar edit can be in progress at a
     * time.
     */
    private static final String IMAGE_SAVE_PATH = Constants.CACHE_DIR + "demo.jpg";
    /**
     * 裁剪返回的请求码
     */
    private static final int PHOTO = 5;
    /**
     * Created lazily by showProgressDialog and then reused; the profile fetch and the avatar
     * upload both show and dismiss this same dialog, so one can hide the other's indicator.
     */
    private ProgressDialog mUploadDialog;
    protected File cameraFile;
    /**
     * Request code of the runtime permission request made in init; onRequestPermissionsResult
     * reacts only to this code.
     */
    private static final int TAKE_PHOTO_REQUEST_CODE = 20;
    private PopupWindow window;
    /**
     * Set by startPhotoZoom just before the crop activity starts; dealZoomPhoto decodes the
     * cropped image from it and only logs when it is still null.
     */
    private Uri uritempFile;
    private File cutFile;
    /**
     * These views are not assigned anywhere in this class but are read in init, initView and the
     * network callbacks, so they must be set before init runs.
     */
    RoundedImageView cp_uesricon;
    RelativeLayout rl_title;
    RelativeLayout rl_qq;
    RelativeLayout rl_weixin;
    RelativeLayout rl_xinlang;
    TextView tv_title;
    TextView tv_uesrname;
    TextView tv_phone;
    TextView tv_male;
    TextView tv_qq;
    TextView tv_weixin;
    TextView tv_xinlang;
    /**
     * The "config" preferences: init reads userid and session_id from it, validate checks
     * login_state, and a successful third-party bind writes login state, id, name and a new
     * session back into it.
     */
    private SharedPreferences prefs_;
    /**
     * Last known nickname; notifyUserName prefills the rename field with it and a successful
     * rename or bind updates it.
     */
    private String username = "";
    /**
     * Open id of the platform about to be unbound, copied from the cached profile in
     * showDialogById and sent by unbund.
     */
    private String thirdOpenId = "";
    private String avatar;
    /**
     * Returns a fresh, unattached instance on every call rather than the running activity; it has
     * no lifecycle, context or bound views.
     */
    public static AccountManageActivity getInstance() {
        return new AccountManageActivity();
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_manage;
    }


    /**
     * Set by getImageFromPphoto to the current time in milliseconds and used as the base name of
     * the camera output file.
     */
    private String fileName ="";//拍照所保存的图片的名字
    /**
     * Which field the pending commitPersonalInfo request changes: 0 nickname, 1 female, 2 male, 3
     * avatar chosen from the album. The response handler reads it only when the reply arrives, so
     * a later tap before the reply changes which view is updated.
     */
    private int mNotifyType=-1;//要修改的个人信息的类型
    /**
     * Local images waiting to be uploaded; dealZoomPhoto clears it and adds the one cropped file,
     * so in practice it holds a single entry.
     */
    private ArrayList<UploadEntity> mPathList = new ArrayList<UploadEntity>();
    private String uid="";
    private String compressStr;
    /**
     * Entities returned by finished uploads; report takes only its first entry.
     */
    private ArrayList<UploadEntity> mUploadPathList = new ArrayList<UploadEntity>();
    /**
     * Number of upload replies received for the current batch; when it equals mPathList.size() the
     * batch is complete and report runs.
     */
    private int mAlreadyUpload  = 0;
    private String TAG="AccountManageActivity";
    /**
     * Platform of the last bind or unbind tap: 0 WeChat, 1 QQ, 2 Weibo. thirdLogin and unbund read
     * it to decide which row to flip.
     */
    private int myThridType=-1;
    /**
     * 1 when bound, 0 otherwise; filled from the profile, flipped by bind and unbind replies, and
     * used to decide whether a tap offers binding or unbinding.
     */
    private int  bind_qq;
    private int  bind_weixin;
    private int  bind_weibo;
    /**
     * 初始化长和宽
     */
    private int size_x = 320;
    private int size_y = 320;
    private String sessionId="";
    /**
     * True when the profile has a mobile number; forwarded to PublicUseFirstActivity when the
     * phone row is tapped.
     */
    private boolean has_bindphone;
    @Override
    public void init() {
        if (Build.VERSION.SDK_INT >= 23) {
            String[] mPermissionList = new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
            if (Utils.checkPermissionStrings(this,mPermissionList)) {
                ActivityCompat.requestPermissions(AccountManageActivity.this, mPermissionList, TAKE_PHOTO_REQUEST_CODE);
            }
        }
        // Paired with unregister in onDestroy; EventBus throws when the same subscriber registers
        // twice, so init must run only once per instance.
        EventBus.getDefault().register(this);
        umShareAPI = UMShareAPI.get(this);
        MyApplication.getInstance().registerActivity(this);
        // Makes sure the camera output directory exists before getImageFromPphoto points the
        // camera at a file inside it.
        File destDir = new File(Constants.TAKE_PICTURE_PATH);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        rl_title.setVisibility(View.VISIBLE);
        tv_title.setText("账号管理");
        prefs_ = mContext.getSharedPreferences(
                "config", Context.MODE_PRIVATE);
        // Both values fall back to an empty string when nothing is stored; an empty session is
        // still sent and the server reply decides the outcome.
        uid = prefs_.getString("userid","");
        sessionId = prefs_.getString("session_id", "");
        getScanNums();

    }

    @Override
    public void initView() {
        // Each third-party row is shown only when its flag equals "0"; the default "1" hides it,
        // so a flag that was never saved keeps the row hidden.
        if (SharePreUtil.getString(mContext, "is_qq_relative_show","1").equals("0")) {
            rl_qq.setVisibility(View.VISIBLE);
        }else {
            rl_qq.setVisibility(View.GONE);
        }
        if (SharePreUtil.getString(mContext, "is_wechat_relative_show","1").equals("0") ) {
            rl_weixin.setVisibility(View.VISIBLE);
        }else {
            rl_weixin.setVisibility(View.GONE);
        }
        if (SharePreUtil.getString(mContext, "is_sina_relative_show","1").equals("0")) {
            rl_xinlang.setVisibility(View.VISIBLE);
        }else {
            rl_xinlang.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
    }
    private LoginResponse personalInfoBean;

    /**
     * Fetches the profile for the stored session and fills the screen. It runs at start, after an
     * album avatar update succeeds, after a bind on this screen and after a bind_success event.
     * The loading dialog is dismissed on both paths; a status other than 1 or a parse failure
     * leaves the screen unchanged without a message.
     */
    private void getScanNums() {
        showProgressDialog();
        Utils.OkhttpGet()
                .url(NetApi.USER_IMFORMATION)
                .addParams("session", sessionId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        dismiss();
                        showToast("网络异常，获取个人数据失败");
                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        dismiss();
                        LogUtil.e(TAG,"个人界面数据:"+response);
                        try {
                            // Kept in a field so later taps can read the platform open ids from
                            // it; it stays null until the first successful fetch.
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
     * Copies profile values into the views and the bind flags. Review statuses are saved to
     * preferences only when non-empty, so an empty status keeps the previously stored one;
     * showDialogById reads these saved statuses to gate avatar and nickname edits.
     */
    private void initData(LoginEntity loginEntity) {
        username = loginEntity.getNick();
        if (!TextUtils.isEmpty(personalInfoBean.getResult().getAvatar_status())) {
            SharePreUtil.saveString(mContext, "avatar_status", personalInfoBean.getResult().getAvatar_status());

        }
        if (!TextUtils.isEmpty(personalInfoBean.getResult().getNickname_status())) {
            SharePreUtil.saveString(mContext, "nickname_status", personalInfoBean.getResult().getNickname_status());
        }
        if (loginEntity.getAvatar() != null && !CommonUtils.isNull(loginEntity.getAvatar())) {
            // Values containing "http" are loaded as they are; any other value is treated as
            // relative to NetApi.getHomeURL(), so "/a.jpg" becomes the home URL followed by
            // "/a.jpg".
            if (loginEntity.getAvatar().contains("http")){
                Utils.loadingImage(cp_uesricon, loginEntity.getAvatar());
            }else {
                Utils.loadingImage(cp_uesricon,
                        NetApi.getHomeURL()+ loginEntity.getAvatar());
            }
        }
        if (!CommonUtils.isNull(loginEntity.getNick())) {
            tv_uesrname.setText(loginEntity.getNick());
        }else {
            tv_uesrname.setText("未设置");
        }
        // A missing mobile number shows the bind prompt and sets has_bindphone to false, which
        // decides what the phone screen receives.
        if (!CommonUtils.isNull(loginEntity.getMobile())) {
            has_bindphone = true;
            tv_phone.setText(loginEntity.getMobile() );
        }else {
            has_bindphone = false;
            tv_phone.setText("绑定手机号");
        }
        // Sex mapping: 0 shows the "to be completed" label, 1 male, any other value female.
        // commitPersonalInfo sends "1" for male and "2" for female, which matches this mapping.
        if (!CommonUtils.isNull(loginEntity.getSex()+"")) {
            if (loginEntity.getSex()==0) {
                tv_male.setText("待完善");
            }else if (loginEntity.getSex()==1) {
                tv_male.setText("男");
            }else {
                tv_male.setText("女");
            }
        }else {
            tv_male.setText("待完善");
        }
        // Only the exact string "1" counts as bound; any other value, including null, shows the
        // unbound label and sets the flag to 0.
        if ("1".equals(loginEntity.getQq())) {
            bind_qq=1;
            tv_qq.setText("已绑定");
        }else {
            bind_qq=0;
            tv_qq.setText("未绑定");
        }
        if ("1".equals(loginEntity.getWeixin())) {
            bind_weixin=1;
            tv_weixin.setText("已绑定");
        }else {
            bind_weixin=0;
            tv_weixin.setText("未绑定");
        }
        if ("1".equals(loginEntity.getWeibo())) {
            bind_weibo=1;
            tv_xinlang.setText("已绑定");
        }else {
            bind_weibo=0;
            tv_xinlang.setText("未绑定");
        }
    }

    @Override
    public void onClick(View v) {
        showDialogById(v.getId());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Dispatches on view id. Popup choices set mNotifyType before calling commitPersonalInfo so
     * that its reply handler knows which view to update.
     */
    private void showDialogById(int id) {
        switch (id) {
            case R.id.iv_back:
            case R.id.iv_white_back:
                this.finish();
                break;
            case R.id.rl_male://修改性别
                notifyOrder();//更改性别的布局
                break;
            case R.id.rl_phone://修改手机号
                Intent intent13 = new Intent(AccountManageActivity.this, PublicUseFirstActivity.class);
                intent13.putExtra("hasbindphone",has_bindphone);
                intent13.putExtra("page_login",R.id.rl_phone);
                startActivity(intent13);
                break;
            case R.id.rl_uesricon://修改或者绑定头像
                // The camera/album chooser opens only after PermissionManager calls back. When
                // avatar review is on ("Audit_avator" is "1"), a pending status blocks editing
                // with a toast, a rejected status shows a toast and still opens the chooser, and
                // any other status, including empty, opens it directly.
                PermissionManager.requestCameraAndFilePermission(this, new PermissionManager.OnCameraFileListener() {
                    @Override
                    public void setCameraFile() {
                        if (SharePreUtil.getString(mContext,"Audit_avator","0").equals("1")) {
                            String status = SharePreUtil.getString(mContext,"avatar_status", "");
                            if (status.equals("待审核")) {
                                showToast("正在审核中");
                            }else if (status.equals("审核通过")) {
                                showCameraAlbumDialog();
                            }else if (status.equals("上传不符合,请编辑重新提交")) {
                                showToast("头像上传不符合,请编辑重新提交");
                                showCameraAlbumDialog();
                            }else if (status.equals("")) {
                                showCameraAlbumDialog();
                            }else {
                                showCameraAlbumDialog();
                            }
                        }else {
                            showCameraAlbumDialog();
                        }
                    }
                });
                break;
            case R.id.rl_username://更改用户名
                // Same gating for the nickname, using "Audit_nickname" and the saved
                // nickname_status: pending blocks, rejected warns and then opens the rename popup,
                // every other status opens it directly.
                String Audit_nickname = SharePreUtil.getString(mContext, "Audit_nickname", "0");
                String status1 = SharePreUtil.getString(mContext, "nickname_status", "");
                if (Audit_nickname.equals("1")) {
                    if (status1.equals("待审核")) {
                        showToast("正在审核中");
                    }else if (status1.equals("审核通过")) {
                        notifyUserName();
                    }else if (status1.equals("上传不符合,请编辑重新提交")) {
                        showToast("昵称上传不符合,请编辑重新提交");
                        notifyUserName();
                    }else if (status1.equals("")) {
                        notifyUserName();
                    }else {
                        notifyUserName();
                    }
                }else {
                    notifyUserName();
                }
                break;
            case R.id.rl_password:
                /*更改登录密码*/
                Intent intent12 = new Intent(AccountManageActivity.this, PublicUseFirstActivity.class);
                intent12.putExtra("page_login",R.id.rl_password);
                startActivity(intent12);
                break;
            case R.id.rl_qq:
                // myThridType is set before the dialog opens so the asynchronous bind or unbind
                // reply can tell which row to flip.
                myThridType=1;
                if (bind_qq==0) {
                    showUnbindDialog(0,"QQ","确认绑定QQ?");
                }else {
                    showUnbindDialog(1,"QQ","确认解除绑定QQ?");
                    // The open id comes from the cached profile, so this branch relies on
                    // personalInfoBean having been loaded by getScanNums.
                    thirdOpenId  = personalInfoBean.getResult().getQqsign();
                }
                break;
            case R.id.rl_weixin:
                myThridType=0;
                if (bind_weixin==0) {
                    showUnbindDialog(0,"wechat","确认绑定微信?");
                }else {
                    showUnbindDialog(1,"wechat","确认解除绑定微信?");
                    thirdOpenId=personalInfoBean.getResult().getWeixinsign();
                }
                break;
            case R.id.rl_xinlang:
                myThridType=2;
                if (bind_weibo==0) {
                    showUnbindDialog(0,"weibo","确认绑定微博?");
                }else {
                    showUnbindDialog(1,"weibo","确认解除绑定微博?");
                    thirdOpenId=personalInfoBean.getResult().getWeibosign();
                }
                break;
            case R.id.tv_popwindow_person_iconcancle:
                Utils.closePopWindowRelative(AccountManageActivity.this, window);
                break;
            case R.id.tv_popwindow_person_photos://相册
                // Album picks set mNotifyType to 3, so a successful avatar commit reloads the
                // whole profile instead of updating a single label.
                mNotifyType = 3;
                Utils.closePopWindowRelative(AccountManageActivity.this, window);
                showFileChooser();
                break;
            case R.id.tv_popwindow_person_camera://拍照
                Utils.closePopWindowRelative(AccountManageActivity.this, window);
                getImageFromPphoto();//开始拍照
                break;
            case R.id.tv_popwindow_order_male://修改性别为男
                Utils.closePopWindowRelative(AccountManageActivity.this, orderWindow);
                // mNotifyType 2 means male and 1 female; commitPersonalInfo maps the text "男" to
                // sex "1" and any other text to "2".
                mNotifyType = 2;
                commitPersonalInfo(id, "男");
                break;
            case R.id.tv_popwindow_order_female://修改性别为女
                Utils.closePopWindowRelative(AccountManageActivity.this, orderWindow);
                mNotifyType = 1;
                commitPersonalInfo(id, "女");
                break;
            case R.id.tv_popwindow_username_confirm:
                mNotifyType =0 ;
                // The trimmed input must be non-empty; on an empty name a toast appears and the
                // popup stays open, otherwise it closes right after the request starts.
                if (!et_popwindow_username.getText().toString().trim().isEmpty()) {
                    commitPersonalInfo(id, et_popwindow_username.getText().toString().trim());
                    Utils.closePopWindowRelative(AccountManageActivity.this, usernameWindow);
                }else {
                    showToast("输入昵称不能为空");
                }
                break;
            case R.id.tv_popwindow_username_cancle:
                Utils.closePopWindowRelative(AccountManageActivity.this, usernameWindow);
                break;
        }
    }
    public boolean isSdcardExist()
    {
        // True only when external storage is in the mounted read-write state.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Request code for gallery picks; showCameraAlbumDialog starts its gallery intent with the
     * literal 2, the same code, so both land in the album branch of onActivityResult.
     */
    private static final int ALBUM = 2;
    /**
     * Below API 19 this opens a GET_CONTENT chooser for any image type; newer versions pick from
     * the MediaStore external images collection. The result comes back under ALBUM.
     */
    private void showFileChooser() {
        Intent intent;
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent =
                    new Intent(
                            Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, ALBUM);
    }
    private boolean isPhotosAllUploaded() {
        // For example one queued path and one reply give 1 == 1, so the batch is complete; with a
        // null list it is never complete.
        return (mPathList != null && mPathList.size() == mAlreadyUpload);
    }
    private String openid,thirdusername,thirdavatar,fromplat;
    /**
     * Binds a platform account to the current session. The values are copied into fields so the
     * reply handler can forward them to the phone binding screen. A null or empty icon is replaced
     * by the placeholder "photo" before sending.
     */
    private void thirdLogin(String id, String userName, String icon, String platform) {
        String site="123";
        if (icon==null||icon.isEmpty()) {
            icon="photo";
        }
        openid=id;
        thirdusername=userName;
        thirdavatar=icon;
        fromplat=platform;
        Utils.OkhttpPost()
                .url(NetApi.BIND_THIRD)
                .addParams("openid", id)
                .addParams("nick_name",userName)
                .addParams("photo",icon)
                .addParams("platform",platform)
                .addParams("session",sessionId)
                .addParams("site",site)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Toast.makeText(AccountManageActivity.this, "绑定失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Call call, final String response) {
                        LogUtil.e(TAG, "第三方绑定返回是数据：" + response);
                        final LoginResponse loginResponse = Utils.fromJson(response, LoginResponse.class);
                        String message = loginResponse.getMessage();
                        // On status 1 the row chosen by myThridType is marked bound first, and the
                        // message then decides the next step.
                        if (loginResponse.getStatus()==1) {
                            if (myThridType==0) {
                                bind_weixin=1;
                                tv_weixin.setText("已绑定");
                            }else if (myThridType==1) {
                                bind_qq=1;
                                tv_qq.setText("已绑定");
                            }else if (myThridType==2){
                                bind_weibo=1;
                                tv_xinlang.setText("已绑定");
                            }
                            /**先跳转页面*/
                            if (message.equals("请绑定")) {
                                Toast.makeText(AccountManageActivity.this, message, Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                                intent.putExtra("page_login",10);
                                intent.putExtra("openid",openid);
                                intent.putExtra("thirdusername",thirdusername);
                                intent.putExtra("thirdavatar",thirdavatar);
                                intent.putExtra("fromplat",fromplat);
                                startActivity(intent);
                            }else {
                                // Otherwise the bind counts as a login: a BindPhoneEvent is posted
                                // and, when the reply holds a result entity, login state, id,
                                // name, the returned session id and an empty avatar are written to
                                // the config preferences.
                                EventBus.getDefault().post(new BindPhoneEvent("1"));
                                LoginEntity loginEntity = loginResponse.getResult();
                                if (loginEntity==null) {
                                    return;
                                }
                                String id = loginEntity.getId();
                                String name = loginEntity.getUsername();
                                sessionId = loginEntity.getSessionid();
                                avatar = "";
                                username=thirdusername;
                                SharedPreferences.Editor editor = prefs_.edit();
                                editor.putBoolean("login_state", true);
                                editor.putString("uid",id);//账号
                                editor.putString("username",username);
                                editor.putString("session_id", sessionId);
                                editor.putString("avatar",avatar);
                                // commit writes synchronously, so reads of these keys made after
                                // this line see the new values.
                                editor.commit();
                                if (!"".equals(username)) {
                                    tv_uesrname.setText(username);
                                }
                                String mobile = loginEntity.getMobile();
                                getScanNums();
                            }
                        }else if (message.equals("请绑定")) {
                            Toast.makeText(AccountManageActivity.this, message, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                            intent.putExtra("page_login",10);
                            intent.putExtra("openid",openid);
                            intent.putExtra("thirdusername",thirdusername);
                            intent.putExtra("thirdavatar",thirdavatar);
                            intent.putExtra("fromplat",fromplat);
                            startActivity(intent);
                        }
                    }
                });
    }

    /**
     * Stretches the dialog to the full screen width by clearing the decor padding, using
     * MATCH_PARENT width and a minimum width equal to the display width. Item 0 starts the camera
     * under request 1, item 1 the gallery under request 2; both results go on to startPhotoZoom.
     */
    private void showCameraAlbumDialog() {
        final CameraAlbumDialog dialog = new CameraAlbumDialog(mContext);
        Window window = dialog.getWindow();
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        //这句就是设置dialog横向满屏了。
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.horizontalMargin = 0f;
        window.setAttributes(layoutParams);
        int width = getResources().getDisplayMetrics().widthPixels;
        window.getDecorView().setMinimumWidth(width);
        dialog.setOnItemClickListener(new CameraAlbumDialog.ItemClickListener() {
            @Override
            public void OnItemClick(int which) {
                switch (which){
                    case 0:
                        // No EXTRA_OUTPUT is passed, so the camera returns a small thumbnail
                        // Bitmap in the "data" extra, which onActivityResult reads for request 1.
                        Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
                        startActivityForResult(i, 1);
                        break;
                    case 1:
                        Intent intent1 = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent1,2);
                        break;
                }
            }
        });
        dialog.show();
    }
    private void notifyHeadIcon() {
        View root = Utils.inflate(R.layout.pop_personnal_headicon);
        ButterKnife.bind(this, root);
        window = new PopupWindow(root,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        Utils.popwindowReativeOperation(this, window, 2);
        window.showAtLocation((View) findViewById(R.id.rl_uesricon),
                Gravity.BOTTOM, 0, 0);
        window.setTouchInterceptor(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    Utils.closePopWindowRelative(
                            AccountManageActivity.this, window);
                    return true;
                }
                return false;
            }
        });
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attrlp = getWindow()
                        .getAttributes();
                attrlp.alpha = 1.0f;
                getWindow().setAttributes(attrlp);
            }
        });
    }

    /**
     * Creates the dialog once and shows it only when it is not already visible, so repeated calls,
     * such as one per file in submit, never stack extra dialogs.
     */
    protected void showProgressDialog() {
        if (mUploadDialog == null) {
            mUploadDialog = ProgressDialogUtils.creatProgressDialog(mContext, "加载中...", false);
        }
        if (mUploadDialog != null && !mUploadDialog.isShowing())
            mUploadDialog.show();
    }

    /**
     * Does nothing when the dialog was never created or is already hidden, so every callback can
     * call it unconditionally.
     */
    protected void dismiss() {
        if (mUploadDialog != null && mUploadDialog.isShowing()) {
            mUploadDialog.dismiss();
        }
    }
    /**
     * Called for each successful upload reply. It counts the reply, keeps the returned entity once
     * (contains depends on UploadEntity equality), and once every queued file has replied it
     * dismisses the dialog and commits through report.
     */
    private void uploadPhotoVideoBack(Response response) {
        mAlreadyUpload++;
        UploadEntity entity = (UploadEntity)response.getResult();
        if (!mUploadPathList.contains(entity) ) {
            mUploadPathList.add(entity);
        }
        if (isPhotosAllUploaded()) {
            dismiss();
            if (!mUploadPathList.isEmpty()) {
                report();
            }else {
                dismiss() ;
                showToast("提交失败");
            }
        }
    }

    /**
     * Writes each queued entity to the log at info level.
     */
    private void testLog() {
        if (mPathList!=null&&!mPathList.isEmpty()) {
            for (UploadEntity entity:mPathList) {
                LogUtil.i(TAG, "entity->" + entity);
            }
        }
    }

    public String FRIENDSPHOTO = Environment.getExternalStorageDirectory()+ Constants.CACHE_DIR_UPLOADING_IMG;
    /**
     * Commits the avatar using the first uploaded entity: its path, or its url when the path is
     * empty. Only one avatar is sent even when more entries exist.
     */
    private void report() {
        if (mUploadPathList != null && !mUploadPathList.isEmpty()) {
            int size = mUploadPathList.size();
            String photoUrl = mUploadPathList.get(0).getPath();
            if (TextUtils.isEmpty(photoUrl) ) {
                photoUrl=mUploadPathList.get(0).getUrl();
            }
            mNotifyType = 3;
            commitPersonalInfo(R.id.rl_uesricon, photoUrl);
        }
    }


    /**
     * Receives a local file path in msg.obj from submit and posts it as the multipart field "file"
     * together with the session. A null or empty path is ignored. A status-1 reply goes on to
     * uploadPhotoVideoBack; any other status only shows the server message, and parse errors show
     * 提交失败.
     */
    private Handler uploadPhotoHandler  = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String path = (String) msg.obj;
            if (CommonUtils.isNull(path)) {
                return;
            }
            LogUtil.e(TAG,"session==="+sessionId);
            Utils.OkhttpPost().url(NetApi.URL_UPLOAD_PHOTO)
                    .addParams("session", sessionId)
                    .addFile("file","network_head.jpeg", new File(path))
                    .build().execute(new StringCallback() {

                @Override
                public void onError(Call call, Exception e) {
                    dismiss();
                    showToast("上传不符合，请编辑重新提交");
                }

                @Override
                public void onResponse(Call call, String response) {
                    dismiss();
                    try {
                        Response res = Utils.fromJson(response,Response.class);
                        showToast(res.getMessage());
                        if (res.getStatus() == 1) {
                            uploadPhotoVideoBack(res);
                        }
                    } catch (Exception e) {
                        showToast("提交失败");
                    }
                }
            });
        }
    };
    /**
     * Uploads go ahead only when the config preference login_state is true; otherwise a "please
     * log in" toast appears and submit stops.
     */
    private boolean validate() {
        if (!prefs_.getBoolean("login_state", false)) {
            Toast.makeText(AccountManageActivity.this, "请先登录！", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
    private EditText et_popwindow_username;
    private TextView tv_popwindow_username_confirm, tv_popwindow_username_cancle;
    /**
     * Builds a new rename popup on every call, prefilled with the current nickname and centered on
     * the username row. Confirm and cancel clicks come back through this activity's onClick, where
     * the confirm handler reads the field kept here.
     */
    private void notifyUserName() {
        View root = Utils.inflate(R.layout.pop_personnal_username);
        usernameWindow = new PopupWindow(root,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        et_popwindow_username = (EditText) root
                .findViewById(R.id.et_popwindow_username);
        tv_popwindow_username_confirm = (TextView) root
                .findViewById(R.id.tv_popwindow_username_confirm);
        tv_popwindow_username_cancle = (TextView) root
                .findViewById(R.id.tv_popwindow_username_cancle);
        et_popwindow_username.setFilters(
                new InputFilter[] { new InputFilter.LengthFilter(10),inputFilter});
        et_popwindow_username.setText(username);
        tv_popwindow_username_confirm.setOnClickListener(this);
        tv_popwindow_username_cancle.setOnClickListener(this);
        Utils.popwindowReativeOperation(this, usernameWindow, 2);
        usernameWindow.setBackgroundDrawable(new BitmapDrawable());
        usernameWindow.showAtLocation((View) findViewById(R.id.rl_username),
                Gravity.CENTER, 0, 0);
        usernameWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    Utils.closePopWindowRelative(
                            AccountManageActivity.this, usernameWindow);
                    return true;
                }
                return false;
            }
        });
        // Restores full window alpha and clears the field's focus whenever the popup closes,
        // whether by outside touch, cancel or confirm.
        usernameWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attrlp = getWindow()
                        .getAttributes();
                et_popwindow_username.clearFocus();
                attrlp.alpha = 1.0f;
                getWindow().setAttributes(attrlp);
            }
        });
    }
    private PopupWindow usernameWindow;
    private TextView  tv_popwindow_order_male, tv_popwindow_order_female;
    private PopupWindow orderWindow;
    /**
     * Builds a popup with male and female choices centered on the sex row; a touch outside closes
     * it and dismissal restores the window alpha. The choices report back through onClick.
     */
    private void notifyOrder() {
        View root = Utils.inflate(R.layout.pop_personal_order);
        tv_popwindow_order_male = (TextView) root
                .findViewById(R.id.tv_popwindow_order_male);
        tv_popwindow_order_female = (TextView) root
                .findViewById(R.id.tv_popwindow_order_female);
        tv_popwindow_order_male.setOnClickListener(this);
        tv_popwindow_order_female.setOnClickListener(this);
        orderWindow = new PopupWindow(root,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        Utils.popwindowReativeOperation(this, orderWindow, 2);
        orderWindow.setBackgroundDrawable(new BitmapDrawable());
        orderWindow.showAtLocation((View) findViewById(R.id.rl_male),
                Gravity.CENTER, 0, 0);
        orderWindow.setTouchInterceptor(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    Utils.closePopWindowRelative(
                            AccountManageActivity.this, orderWindow);
                    return true;
                }
                return false;
            }
        });
        orderWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attrlp = getWindow()
                        .getAttributes();
                attrlp.alpha = 1.0f;
                getWindow().setAttributes(attrlp);
            }
        });

    }
    /**
     * Starts the camera under request 1 with EXTRA_OUTPUT pointing at
     * TAKE_PICTURE_PATH/<millis>.png; the imageUri field keeps that location.
     */
    private void getImageFromPphoto() {
        fileName = String.valueOf(System.currentTimeMillis());
        Intent cameraintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imageUri = Uri.fromFile(new File(Constants.TAKE_PICTURE_PATH, fileName + ".png"));
        cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(cameraintent, 1);

    }


    private void getImageFromalbum() {
        // 使用intent调用系统提供的相册功能，使用startActivityForResult是为了获取用户选择的图片
        Intent getAlbum = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        getAlbum.setType("image/*");
        getAlbum.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(getAlbum, 2);
    }
    private Dialog dialog;
    /**
     * Confirmation dialog: isbunded 0 confirms a bind through bund, any other value an unbind
     * through unbund. types is the platform key "QQ", "wechat" or "weibo", used both for the auth
     * call and for the server. Touching outside does not close it.
     */
    private void showUnbindDialog(final int isbunded, final String types, String sure) {
        dialog = new Dialog(this, R.style.MyDilogTheme);
        View v = Utils.inflate(R.layout.dialog_sure_clearcache);
        dialog.setContentView(v);
        TextView tv_title = (TextView) v.findViewById(R.id.tv_confirm_delete);
        tv_title.setText(sure);
        TextView tv_delete_confirm = (TextView) v.findViewById(R.id.tv_confirm);
        TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
        tv_delete_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (isbunded==0) {
                    bund(types);
                }else {
                    unbund(types);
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
    /**
     * Maps the platform key to the matching Umeng platform; an unknown key does nothing.
     */
    private void bund(String type) {
        LogUtil.e(TAG,type);
        if (type.equals("QQ")) {
            doAuth(SHARE_MEDIA.QQ);
        }else if (type.equals("weibo")) {
            doAuth(SHARE_MEDIA.SINA);
        }else if (type.equals("wechat")) {
            doAuth(SHARE_MEDIA.WEIXIN);
        }
    }
    private UMShareAPI umShareAPI;
    /**
     * Asks Umeng for the user's profile on the chosen platform; the result arrives in
     * umAuthListenerUserInfo, and onActivityResult must forward results to UMShareAPI for it to
     * complete.
     */
    private  void doAuth(SHARE_MEDIA platform) {
        umShareAPI.getPlatformInfo(AccountManageActivity.this, platform, umAuthListenerUserInfo);
    }

    /**
     * 获取用户信息 授权回调接口
     */
    private UMAuthListener umAuthListenerUserInfo = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (data != null) {
                Iterator<Map.Entry<String, String>> iterator = data
                        .entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> next = iterator.next();
                    LogUtil.e(TAG,"授权获取获取用户信息成功key:" + next.getKey() + "----values:" + next.getValue());
                }
                String access_token = data.get("access_token");
                String name = null;
                String id = null;
                String icon= null;
                String type = null;
                if (platform == SHARE_MEDIA.QQ) {
                    // QQ and Weibo take the id from "uid", WeChat from "openid"; all three read
                    // "name" and "iconurl".
                    id = data.get("uid");
                    name = data.get("name");
                    icon= data.get("iconurl");
                    type = "QQ";
                } else if (platform == SHARE_MEDIA.WEIXIN) {
                    id = data.get("openid");
                    name = data.get("name");
                    icon= data.get("iconurl");
                    type = "wechat";
                } else if (platform == SHARE_MEDIA.SINA) {
                    id = data.get("uid");
                    name = data.get("name");
                    icon= data.get("iconurl");
                    type = "weibo";
                }
                // For a platform outside these three every value stays null and is still passed
                // on.
                thirdLogin(id, name, icon, type);
            }
        }

        @Override
        public void onError(SHARE_MEDIA plat, int action, Throwable t) {
            Toast.makeText(AccountManageActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onCancel(SHARE_MEDIA plat, int action) {
            Toast.makeText(AccountManageActivity.this, "取消授权", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    /**
     * Sends the platform key and the open id captured at tap time. The server message is shown
     * either way; an errcode of 1 flips the row for myThridType to unbound.
     */
    private void unbund(final String type) {
        Utils.OkhttpGet()
                .url(NetApi.THIRD_UNBIND)
                .addParams("session",sessionId )
                .addParams("platform", type)
                .addParams("site", "123")
                .addParams("openid", thirdOpenId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("网络错误");
                    }
                    @Override
                    public void onResponse(Call call, String response) {
                        showToast(Utils.getErrMsg(response));
                        int errcode = Utils.getErrcode(response);
                        if (1==errcode) {
                            if (myThridType==0) {
                                bind_weixin = 0;
                                tv_weixin.setText("未绑定");
                            } else if (myThridType == 1) {
                                bind_qq = 0;
                                tv_qq.setText("未绑定");
                            } else if (myThridType == 2) {
                                bind_weibo = 0;
                                tv_xinlang.setText("未绑定");
                            }
                        }
                    }
                });
    }
    /**
     * Posts one profile change to NOTIFY_USERINFO. The map always holds the session, read fresh
     * from config, and site; a nickname adds nick with type 2, a sex change adds sex "1" or "2",
     * an avatar adds avatar with type 1. With sensitive-word checking on, info is first sent to
     * CHECK_WORD.
     */
    private void commitPersonalInfo(final int id, final String info) {
        switch (id){
            case R.id.tv_popwindow_username_confirm:
            case R.id.rl_uesricon:
            case R.id.tv_popwindow_order_male:
            case R.id.tv_popwindow_order_female:
                // When checking is enabled, the text is checked for all four ids, so sex labels
                // and avatar paths go through CHECK_WORD as well.
                if (MyApplication.isHaveSensitiveWord()) {
                    Utils.OkhttpGet()
                            .url(NetApi.CHECK_WORD)
                            .addParams("word", info)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onResponse(Call call, String response) {
                                    LogUtil.e(TAG,"修改   "+response);
                                    try {
                                        CheckWordBean bean = Utils.fromJson(response, CheckWordBean.class);
                                        // Only code 200 with type 0 lets the change through;
                                        // otherwise the flagged word is shown. A parse error or a
                                        // network error during the check shows a failure
                                        // message.
                                        if(bean.getCode()==200&& bean.getType() ==0){
                                            Map<String,Object> map = new HashMap<>();
                                            map.put("session", mContext.getSharedPreferences("config",mContext.MODE_PRIVATE).getString("session_id",""));
                                            if (id==R.id.tv_popwindow_username_confirm) {
                                                map.put("nick", info);
                                                map.put("type",2);
                                            }
                                            if (id==R.id.tv_popwindow_order_female || id==R.id.tv_popwindow_order_male) {
                                                if (info.equals("男")) {map.put("sex", "1");}
                                                else  {map.put("sex", "2");}
                                            }
                                            map.put("site","123");
                                            if (id==R.id.rl_uesricon) {map.put("avatar", info);map.put("type",1);}
                                            Utils.OkhttpPost()
                                                    .url(NetApi.NOTIFY_USERINFO)
                                                    .params(map)
                                                    .build()
                                                    .execute(new StringCallback() {
                                                        @Override
                                                        public void onError(Call call, Exception e) {
                                                            showToast("网络错误");
                                                        }

                                                        @Override
                                                        public void onResponse(Call call, String response) {
                                                            int errcode = Utils.getErrcode(response);
                                                            String errmsg = Utils.getErrMsg(response);
                                                            showToast(errmsg);
                                                            LogUtil.e(TAG, "mNotifyType=====" + mNotifyType);
                                                            // On errcode 1 a LoginEventBean carrying
                                                            // "logout_success" is posted for other subscribers;
                                                            // nickname and sex are updated below only on
                                                            // errcode 1.
                                                            if (errcode == 1) {
                                                                EventBus.getDefault().post(new LoginEventBean("logout_success"));
                                                            }
                                                            if (errcode != 1 && mNotifyType != 3) {
                                                                return;
                                                            }
                                                            if (mNotifyType == 0) {
                                                                //修改姓名
                                                                tv_uesrname.setText(et_popwindow_username.getText().toString().trim());
                                                                username = et_popwindow_username.getText().toString().trim();
                                                            } else if (mNotifyType == 1) {
                                                                // Both sex changes post SexChangeEvent(1); only the
                                                                // label differs.
                                                                EventBus.getDefault().post(new SexChangeEvent(1));
                                                                tv_male.setText("女");
                                                            } else if (mNotifyType == 2) {
                                                                EventBus.getDefault().post(new SexChangeEvent(1));
                                                                tv_male.setText("男");
                                                            } else if (mNotifyType == 3) {
                                                                //修改头像 为选图的头像
                                                                getScanNums();
                                                            }
                                                        }
                                                    });
                                        }else{
                                            showToast("检测到包含‘" + bean.getWord() + "’的敏感词，请重新编辑");
                                        }
                                    }catch (Exception e){
                                        showToast("提交失败");
                                    }
                                }

                                @Override
                                public void onError(Call call, Exception e) {
                                    showToast("网络错误");
                                }
                            });

                } else {
                    // Same request built without the word check, used when sensitive-word checking
                    // is off.
                    Map<String,Object> map = new HashMap<>();
                    map.put("session", mContext.getSharedPreferences("config",mContext.MODE_PRIVATE).getString("session_id",""));
                    if (id==R.id.tv_popwindow_username_confirm) {
                        map.put("nick", info);
                        map.put("type",2);
                    }
                    if (id==R.id.tv_popwindow_order_female || id==R.id.tv_popwindow_order_male) {
                        if (info.equals("男")) {map.put("sex", "1");}
                        else  {map.put("sex", "2");}
                    }
                    map.put("site","123");
                    if (id==R.id.rl_uesricon) {map.put("avatar", info);map.put("type",1);}
                    map.put("site","123");
                    if (id==R.id.rl_uesricon) {map.put("avatar", info);
                    }


                        Utils.OkhttpPost()
                            .url(NetApi.NOTIFY_USERINFO)
                            .params(map)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e) {
                                    showToast("网络错误");
                                }
                                @Override
                                public void onResponse(Call call, String response) {
                                    int errcode = Utils.getErrcode(response);
                                    String errmsg = Utils.getErrMsg(response);
                                    showToast(errmsg);
                                    LogUtil.e(TAG,"mNotifyType====="+mNotifyType);
                                    if (errcode ==1) {
                                        EventBus.getDefault().post(new LoginEventBean("logout_success"));
                                    }
                                    if (errcode != 1 && mNotifyType != 3) {
                                        return;
                                    }
                                    if (mNotifyType ==0) {
                                        //修改姓名
                                        tv_uesrname.setText(et_popwindow_username.getText().toString().trim());
                                        username = et_popwindow_username.getText().toString().trim();
                                    }else if (mNotifyType==1) {
                                        EventBus.getDefault().post(new SexChangeEvent(1));
                                        tv_male.setText("女");
                                    }else if (mNotifyType==2) {
                                        EventBus.getDefault().post(new SexChangeEvent(1));
                                        tv_male.setText("男");
                                    }else if (mNotifyType==3) {
                                        //修改头像 为选图的头像
                                        getScanNums();
                                    }
                                }
                            });
                }
                break;
        }
    }
    private Uri imageUri;

    /**
     * Routes results: 1 is the camera thumbnail, ALBUM a gallery uri, PHOTO the crop output.
     * Results that are not OK are ignored here, but every result is still forwarded to UMShareAPI
     * so platform auth callbacks can complete.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e(TAG, "requestCode" + requestCode);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                LogUtil.e(TAG, "拍照回来的intent：" + data.toString());
                // The thumbnail is inserted into the MediaStore so the crop activity receives a
                // content Uri it can read.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                new ByteArrayOutputStream();
                startPhotoZoom(Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "title", null)));
            } else if (requestCode == ALBUM) {
                if (data != null) {
                    Uri uri = data.getData();
                    LogUtil.e(TAG, "相册回来的uri:" + uri);
                    if (uri != null) {
                        startPhotoZoom(uri);
                    }
                }
            } else if (requestCode == PHOTO) {
                dealZoomPhoto();
            }
        }
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 处理裁剪后的图片并上传
     */
    private void dealZoomPhoto() {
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
                    String imagePath = IMAGE_SAVE_PATH;
                    boolean succ = Utils.compressBitmap2file(bitmap, imagePath);
                    if (succ) {
                        LogUtil.e("剪裁之后图片地址", imagePath);
                    }
                    if (!CommonUtils.isNull(imagePath)) {
                        if (mPathList != null) {
                            mPathList.clear();
                        }
                        UploadEntity entity = new UploadEntity();
                        entity.setVideo(false);
                        entity.setPath(imagePath);
                        mPathList.add(entity);
                        initDisplay(imagePath);
                    }
                } else {
                    Toast.makeText(this, "裁剪失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                LogUtil.e(TAG, "uritempFile为空");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 裁剪图片，结果写入 IMAGE_SAVE_PATH
     */
    private void startPhotoZoom(Uri uri) {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", size_x);
            intent.putExtra("outputY", size_y);
            uritempFile = Uri.parse("file:///" + IMAGE_SAVE_PATH);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(intent, PHOTO);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Your device doesn't support the crop action!", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the local file as the avatar right away, before the upload finishes, then starts
     * submit.
     */
    private void initDisplay(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        cp_uesricon.setImageBitmap(bitmap);
        submit();
    }
    /**
     * Uploads the queued files. Each entry is compressed with ImageFactory into compressStr; image
     * entries then post their own path to uploadPhotoHandler with a 600 ms delay, and each reply
     * is counted in uploadPhotoVideoBack.
     */
    private void submit() {
        if(!validate()) {
            return;
        }
        // With an empty queue, report runs on whatever mUploadPathList already holds.
        if(mPathList == null || mPathList.isEmpty()) {
            showProgressDialog();
            report();
            testLog();
            return;
        }
        // Reset before the loop so uploadPhotoVideoBack counts this batch from zero and report
        // uses only this batch's results.
        mAlreadyUpload = 0;
        mUploadPathList.clear();
        for(UploadEntity entity :mPathList) {
            showProgressDialog();
            File file = null;
            try {
                File upfile = new File(entity.getPath());
                Bitmap bm = ImageFactory.getCompressBtimap(upfile.getAbsolutePath());
                compressStr = ImageFactory.getCompressPath(bm,upfile);
                bm.recycle();
                file=  new File(compressStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (entity.isVideo()) {
                Utils.OkhttpPost().url(NetApi.URL_UPLOAD_PHOTO)
                        .addFile("file","network_head.jpeg", file)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                showToast("上传不符合，请编辑重新提交");
                            }
                            @Override
                            public void onResponse(Call call, String response) {

                            }
                        });
            }else {
                Message message =Message.obtain();
                message.obj=entity.getPath();
                uploadPhotoHandler.sendMessageDelayed(message,600);
            }
        }
    }

    /**
     * 模拟照相 （输出流的方式）
     */
    private void handleCameraBack(Intent data, boolean isCrop){
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return ;
        }
        if (data == null) {
            return;
        }
        DateFormat format = new DateFormat();
        String nowTimeStr = format.format("yyyyMMdd_hhmmss",
                Calendar.getInstance(Locale.CHINA))+".jpg";
        Bundle bundleExtras = data.getExtras();
        if (bundleExtras == null) {
            return;
        }
        Bitmap bmap = (Bitmap) bundleExtras.get("data");
        File file = new File(Constants.TAKE_PICTURE_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        String filesImg = Constants.TAKE_PICTURE_PATH
                + nowTimeStr;
        FileOutputStream fout = null;
        try {
            fout = new FileOutputStream(filesImg);
            bmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fout != null) {
                try {
                    fout.flush();
                    fout.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Intent scanIntent = new Intent();
        Uri imgUri = Uri.fromFile(new File(filesImg));
        scanIntent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(imgUri);
        mContext.sendBroadcast(scanIntent);
        LogUtil.e(TAG,imgUri.toString());
        if (!isCrop) {
            crop(imgUri);
        }
        if (isCrop) {
            String path = filesImg;
            if(!CommonUtils.isNull(path)){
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
    private void handleAlbumBack(Intent data, boolean isCrop) {
        Uri imgUri = data.getData();
        if (isCrop) {
            LogUtil.e(TAG,imgUri.toString());
        }else {
            crop(imgUri);
        }
        if (isCrop) {
            try {
                String[] proj = { Constants.TAKE_PICTURE_PATH };
                Cursor cursor = mContext.getContentResolver().query(imgUri,
                        proj, null, null, null);
                cursor.moveToFirst();
                String path = cursor.getString(cursor
                        .getColumnIndex(proj[0]));
                cursor.close();
                if(!CommonUtils.isNull(path)){
                    if (mPathList != null) {
                        mPathList.clear();
                    }

                    UploadEntity entity = new UploadEntity();
                    entity.setVideo(false);
                    entity.setPath(path);
                    mPathList.add(entity);
                }
                initDisplay(path);
            } catch (Exception e) {
                showToast("请选择本地照片");
            }
        }
    }

    /**
     * 裁减图片
     */
    private void crop(Uri uri) {
        Intent intent = new Intent(
                "com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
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
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(cutFile));
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 5);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        imageFilePath="";
        EventBus.getDefault().unregister(this);
        MyApplication.getInstance().unregisterActivity(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(LoginEventBean loginEventBean) {
        if ("bind_success".equals(loginEventBean.getMsg())) {
            getScanNums();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == TAKE_PHOTO_REQUEST_CODE) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(AccountManageActivity.this,  "Android 6.0以上系统不打开相应权限无法正常使用功能", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(AccountManageActivity.this, "账户管理");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(AccountManageActivity.this, "账户管理");
    }
    InputFilter inputFilter = new InputFilter() {
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5" + "_,.?!:;…~_\\-\"\"/@*+'()<>{}/[/]()<>{}\\[\\]=%&$|\\/♀♂#¥£¢€\"^` " + "\uff0c\u3002\uff1f\uff01\uff1a\uff1b\u2026\u2026\uff5e\u201c\u201d\u3001\u201c\uff08\uff09\u201d\u3001\uff08\u2014\u2014\uff09\u2018\u2019\uff20\u2018\u00b7\u2019\uff06\uff0a\uff03\u300a\u300b\uffe5\u300a\u3008\u3009\u300b\u3008\uff04\u3009\uff3b\uff3d\uffe1\uff3b\uff3d\uff5b\uff5d\uff5b\uff5d\uffe0\u3010\u3011\u3010\u3011\uff05\u3016\u3017\u3016\u3017\uff0f\u3014\u3015\u3014\u3015\uff3c\u300e\u300f\u300e\u300f\uff3e\u300c\u300d\u300c\u300d\uff5c\ufe41\ufe42\uff40\uff0e]");

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher matcher = pattern.matcher(source);
            // Checked before the pattern because a space is in the allowed set, so the pattern
            // alone would accept a single space.
            if (source.equals(" ")) {
                Toast.makeText(AccountManageActivity.this, "不支持输入空格", Toast
                        .LENGTH_SHORT).show();
                return "";
            }
            if (!matcher.find()) {
                return null;
            } else {
                Toast.makeText(AccountManageActivity.this, "不支持输入表情符号", Toast
                        .LENGTH_SHORT).show();
                return "";
            }
        }
    };
}
