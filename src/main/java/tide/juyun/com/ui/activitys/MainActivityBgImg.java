package tide.juyun.com.ui.activitys;

import listen.juyun.com.ui.activitys.ScrollviewRecyclerActivity;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import listen.juyun.com.fmlisten.service.AudioPlayer;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tide.juyun.com.app.CustomNotifier;
import tide.juyun.com.app.MyApplication;
import tide.juyun.com.base.BaseActivity;
import tide.juyun.com.bean.AppconfigBean;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.LoginResponse;
import tide.juyun.com.bean.MessageBean;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.bean.PersonalinfoBean;
import tide.juyun.com.bean.event.FloatBallEvent;
import tide.juyun.com.bean.event.FontChangeEvent;
import tide.juyun.com.bean.event.HidePointEvent;
import tide.juyun.com.bean.event.InitSDKEvent;
import tide.juyun.com.bean.event.LoginEventBean;
import tide.juyun.com.bean.event.NotifierCancelEvent;
import tide.juyun.com.bean.event.PlayVideoStopEvent;
import tide.juyun.com.bean.event.SystemConfig;
import tide.juyun.com.bean.event.WebviewGobackEvent;
import tide.juyun.com.bean.event.XunFeiPlayEvent;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.listenjuxian.QuitTimer;
import tide.juyun.com.manager.PermissionManager;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.receiver.NetWorkChangReceiver;
import tide.juyun.com.startcontroller.StartSDKUtils;
import tide.juyun.com.ui.fragment.RecyclerViewMoreHeadFrag;
import tide.juyun.com.ui.fragment.UserMainNewFragment;
import tide.juyun.com.ui.fragment.WebviewFragment;
import tide.juyun.com.ui.view.MainBottomBar;
import tide.juyun.com.ui.view.MessageProtectionDialog;
import tide.juyun.com.utils.CommonUtils;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.NetworkDetector;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.StatusBarUtil;
import tide.juyun.com.utils.SystemBarTintManager;
import tide.juyun.com.utils.UpdateUtils;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class MainActivityBgImg extends BaseActivity {

    private static final String TAG = "MainActivityBgImg";
    private boolean isTing = false;

    public static final String SAMPLE_USER_NAME = "sampleUser";

    public List<CategoryMore> newsList = new ArrayList<>();

    public boolean isChannelOpen = true;

    private long mLastSystime;

    private TextView btn_first;
    private TextView btn_second;
    private TextView btn_third;
    private TextView btn_fourth;
    private TextView btn_fifth;
    private TextView btn_sixth;

    TextView msgNumMe;
    TextView msgNumOrder;
    TextView msgNumID;

    RelativeLayout rl_fourth;
    RelativeLayout rl_sixth;

    RelativeLayout rl_progress;
    TextView tv_progress;

    MainBottomBar mMainBottomBar;

    private LinearLayout ll_fifth;

    private android.app.AlertDialog finishAlert;
    AlertDialog dialog_updating;

    private String versioncode;
    private String downLoadUrl;
    private ProgressDialog dialog;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };
    private String mSecondcategory="";

    private boolean is_topstyle_white= true;

    private boolean isSuccessLogin;
    private boolean isXunFeiPlay=false;

    private String list_type = "0";
    private int pos=0;

    private NetWorkChangReceiver netWorkChangReceiver;

    private void registerNetworkStateReceiver() {
        netWorkChangReceiver = new NetWorkChangReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(netWorkChangReceiver, intentFilter);

        netWorkChangReceiver.setStatusMonitor(new NetWorkChangReceiver.NetStatusMonitor() {
            @Override
            public void onNetChange(boolean netStatus) {
                if (netStatus) {
                    LogUtil.e(TAG, "收到receiver了");
                }
            }
        });
    }

    @Override
    public boolean needUserDefinedStatusBar() {
        return true;
    }

    @Override
    public boolean needOtherstatusbarSet() {
        return true;
    }

    @Override
    public void initView() {


    }
    @Override
    public void initListener(){

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_main_bgimg;
    }


    @Override
    public void init() {

        list_type = SharePreUtil.getString(mContext, "list_type", "0");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        LogUtil.e(TAG,"111");
        //视频播放标志
        SharePreUtil.saveString(mContext, "playing_music_id", "");
        SharePreUtil.saveBoolean(mContext, "is_video_first_play", true);

        is_topstyle_white = SharePreUtil.getBoolean(mContext, "is_top_style_white", true);
        //设置状态栏属性
        Utils.setStatusBar(this, false, false);

        if(!SharePreUtil.getBoolean(mContext,"is_font_defaut",true)) {

            CalligraphyConfig.initDefault(new CalligraphyConfig.Builder().setDefaultFontPath("font/jiansong.ttf").setFontAttrId(R.attr.fontPath).build());
        }

        if(SharePreUtil.getInt(mContext,"old_version_code",-1)>=Utils.getVersionCode()&&SharePreUtil.getInt(mContext,"old_version_code",-1)!=-1){
            initSDK();
        }
        else{
            Log.d("TYPE_0615","---:未初始化SDK");
        }

        MyApplication.getInstance().registerActivity(this);
        EventBus.getDefault().register(this);

        btn_first= (TextView)mMainBottomBar.findViewById(R.id.btn_first);
        btn_second= (TextView)mMainBottomBar.findViewById(R.id.btn_second);
        btn_third= (TextView)mMainBottomBar.findViewById(R.id.btn_third);
        btn_fourth= (TextView)mMainBottomBar.findViewById(R.id.btn_fourth);
        btn_fifth= (TextView)mMainBottomBar.findViewById(R.id.btn_fifth);
        btn_sixth= (TextView)mMainBottomBar.findViewById(R.id.btn_sixth);

        ll_fifth= (LinearLayout)mMainBottomBar.findViewById(R.id.ll_fifth);

        getFirstClumnData();

        getPersonerData();


        //获取屏幕的宽和高
        getScreenData();


        //Uri跳转判断
        Intent intent = getIntent();
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                jumptoDetailUri(uri);

            }
        }
        if(SharePreUtil.getInt(mContext,"old_version_code",-1)>=Utils.getVersionCode()&&SharePreUtil.getInt(mContext,"old_version_code",-1)!=-1) {
            getPermission();
        }
        else{
            getPersonalinfo();
        }

    }

    private void getPersonerData() {
        Utils.OkhttpGet()
                .url(NetApi.USER_IMFORMATION)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(Call call, String json) {
                        LogUtil.e(TAG, "个人界面数据:" + json);
                        if (!TextUtils.isEmpty(json) && json != null) {
                            successLoginOperate(json);
                        }
                    }
                });
    }


    public void getScreenData() {
        DisplayMetrics mDispayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDispayMetrics);
        int screenWidth = mDispayMetrics.widthPixels;
        int screenHigh = mDispayMetrics.heightPixels;
        int statusbar = SystemConfig.getStatusHeight(mContext);
        SystemConfig.setHight(screenHigh);
        SystemConfig.setWidth(screenWidth);
        SystemConfig.setTop(statusbar);
    }

    private void initStatusBar() {
        // 透明状态栏
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        // 激活状态栏  
        tintManager.setStatusBarTintEnabled(true);
        //通过设置一个颜色view来达到纯色系统状态栏的效果
        tintManager.setStatusBarTintResource(listen.juyun.com.R.color.main_blue);
        Window window = this.getWindow();
        Class clazz = window.getClass();
        try {
            int darkModeFlag = 0;
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(getWindow(), darkModeFlag, darkModeFlag);
        } catch (Exception e) {
        }
    }

    /**
     * Android 4.4 透明状态栏
     *
     * @param on
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    private void startService() {
        if (NetworkDetector.detect(this)) {
            Utils.OkhttpGet()
                    .url(NetApi.URL_UPDATE)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {

                        }

                        @Override
                        public void onResponse(Call call, String json) {
                            LogUtil.e(TAG, "检测版本返回的数据:" + json);
                            String current_version = "";
                            try {
                                current_version = CommonUtils.getVersionName(MainActivityBgImg.this);
                            } catch (Exception e) {
                                LogUtil.e(TAG, "解析错误1.。。");
                                e.printStackTrace();
                            }
                            try {
                                JSONObject job = new JSONObject(json);
                                versioncode = job.getString("androidversion");
                                downLoadUrl = job.getString("linkurl");
                                String forceupdate = job.getString("forceupdate");
                                String summary = job.getString("summary");
                                LogUtil.e(TAG, "versioncode==" + versioncode + "current_version==" + current_version);
                                if (!current_version.equals("") && !versioncode.equals("")) {
                                    if (CommonUtils.compareVersion(versioncode, current_version) > 0) {
                                        UpdateUtils.getInstance(mContext, downLoadUrl, versioncode).showUpdateDialog(summary, forceupdate, MainActivityBgImg.this);

                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                LogUtil.e(TAG, "解析错误2.。。");
                            }
                        }
                    });
        } else {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
            builder1.setTitle("没有可用的网络");
            builder1.setMessage("是否对网络进行设置?");
            builder1.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    try {
                        Intent mIntent = null;
                        if (Integer.valueOf(Build.VERSION.SDK).intValue() > 10) {
                            mIntent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);//判断手机系统的版本  即API大于10 就是3.0或以上版本
                        } else {
                            mIntent = new Intent();
                            ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                            mIntent.setComponent(comp);
                            mIntent.setAction("android.intent.action.VIEW");
                        }
                        startActivity(mIntent);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    SensorsDataAutoTrackHelper.trackDialog(arg0, arg1);
                }
            });
            builder1.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    arg0.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(arg0, arg1);
                }
            });
            builder1.show();
        }
    }

    protected void showUpdateDialog(String summary, final String forceupdate) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("新版本" + versioncode);
        builder.setMessage(summary);
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivityBgImg.this);
                builder.setCancelable(false);
                builder.setView(R.layout.dialog_updating);
                dialog_updating = builder.show();
                downloadApk();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        if (TextUtils.isEmpty(forceupdate) || !forceupdate.equals("1")) {
            builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Long now_time = System.currentTimeMillis() + 7200000;
                    SharePreUtil.saveString(MainActivityBgImg.this, "timer", "" + now_time);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
        }
        builder.show();
    }

    // 下载APK
    private void downloadApk() {
        if (!downLoadUrl.contains("http")) {
            downLoadUrl = NetApi.getHomeURL() + downLoadUrl;//增加逻辑：如果下载地址没有域名，自动添加域名
        }
        OkGo.get(downLoadUrl)//
                .execute(new FileCallback() {

                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        showToast("下载成功");
                        rl_progress.setVisibility(View.GONE);
                        LogUtil.e(TAG, file.getAbsolutePath());
                        intallApk(file.getAbsolutePath());

                    }

                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
                        String tv_progresstext = (currentSize * 100) / totalSize + "%";
                        tv_progress.setText(tv_progresstext);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showToast("下载失败");
                        if( dialog_updating!=null ){
                            dialog_updating.dismiss();
                        }
                        rl_progress.setVisibility(View.GONE);
                    }
                });

    }

    /**
     * 安装apk文件
     */
    private void intallApk(String absolutePath) {
        try {
            File apkFile = new File(absolutePath);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
                Uri apkUri =  FileProvider.getUriForFile(getApplicationContext(), "calberia.app.zsqd.fileProvider", apkFile);
                intent.setDataAndType(apkUri, "application/vnd.android" + ".package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android" + ".package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void loginService() {
        HashMap<String, Object> hashmap = new HashMap<>();
        hashmap.put("username", SharePreUtil.getString(this, "username", ""));
        hashmap.put("session", SharePreUtil.getString(this, "session_id", ""));
        Utils.OkhttpPost()
                .url(NetApi.USER_LOGIN)
                .params(hashmap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        if (!TextUtils.isEmpty(s) && s != null) {
                            successLoginOperate(s);
                        }
                    }
                });
    }

    private void successLoginOperate(String s) {
        try {
            int errcode = Utils.getErrcode(s);
            if (errcode != 1) {
                SharePreUtil.saveString(Utils.getContext(), "session_id", "");
                SharePreUtil.saveBoolean(Utils.getContext(), "login_state", false);
                Utils.setLoginStatus(false);
                SharePreUtil.saveString(Utils.getContext(), "userid", "");
                SharePreUtil.saveString(Utils.getContext(), "username", "");
                SharePreUtil.saveString(Utils.getContext(), "avatar", "");
                SharePreUtil.saveString(Utils.getContext(), "token", "");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void successLogin(String s) {
        try {
            LoginResponse loginResponse = Utils.fromJson(s, LoginResponse.class);
            SharePreUtil.saveString(Utils.getContext(), "session_id", loginResponse.getResult().getSessionid());
            SharePreUtil.saveBoolean(Utils.getContext(), "login_state", true);
            Utils.setLoginStatus(true);
            SharePreUtil.saveString(Utils.getContext(), "userid", loginResponse.getResult().getId());
            SharePreUtil.saveString(Utils.getContext(), "username", loginResponse.getResult().getUsername());
            SharePreUtil.saveString(Utils.getContext(), "avatar", loginResponse.getResult().getAvatar());

            isSuccessLogin=true;
            EventBus.getDefault().post(new LoginEventBean("login_success",loginResponse.getResult().getSessionid()));

            finish();

        } catch (Exception e) {
            LogUtil.e(TAG, "设置别名成功 ");
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SocializeUtils.safeCloseDialog(dialog);
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
        LogUtil.e(TAG, "分享了MainActivityBgImg");
    }

    /**
     * 百度统计SDK
     */
    private void initBaidu() {
        LogUtil.e(TAG, "走百度了。。。。。");
        // 设置session超时时长（秒）
        StatService.setSessionTimeOut(30);
        StatService.setOn(this, 1);
        StatService.setLogSenderDelayed(0);
        if (SharePreUtil.getString(mContext, "baidu_tongji", "0").equals("1")) {
            StatService.setSendLogStrategy(this, SendStrategyEnum.SET_TIME_INTERVAL, 1, false);
        }
        StatService.setDebugOn(false);
    }

    @Override
    public void onPause() {
        LogUtil.e(TAG, "onPause");
        super.onPause();
        StatService.onPageEnd(this, "主界面");
    }

    @Override
    public void onResume() {
        LogUtil.e(TAG, "onResume");
        super.onResume();
        getAppConfig();
        getMsg();
        StatService.onPageStart(this, "主界面");
    }

    private UMShareAPI umShareAPI;

    String mPackName = "com.huawei.liwenzhi.weixinasr";

    public UMAuthListener umAuthListenerUserInfo = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            SocializeUtils.safeShowDialog(dialog);
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            SocializeUtils.safeCloseDialog(dialog);
            if (data != null) {
                String uid = null;
                String name = null;
                String iconurl = null;
                for (Map.Entry<String, String> entry : data.entrySet()) {
                    LogUtil.e("MainActivityBgImg", "授权获取获取用户信息成功" + "key:" + entry.getKey() + "----values:" + entry.getValue());
                }
                String type = null;
                if( platform == SHARE_MEDIA.QQ ){
                    uid = data.get("uid");
                    name = data.get("name");
                    iconurl = data.get("iconurl");
                    type = "QQ";
                }else if ( platform == SHARE_MEDIA.WEIXIN ){// 微信
                    uid = data.get("openid");
                    name = data.get("name");
                    iconurl = data.get("iconurl");
                    type = "wechat";

                } else if ( platform == SHARE_MEDIA.SINA ){//  新浪
                    uid = data.get("uid");
                    name = data.get("name");
                    iconurl = data.get("iconurl");
                    type = "weibo";
                }
                if (getSupportFragmentManager().findFragmentByTag("5") != null) {
                    UserMainNewFragment myFragment = ((UserMainNewFragment) getSupportFragmentManager().findFragmentByTag("5"));
                    myFragment.thirdLogin(uid, name, iconurl, type);
                }

            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(mContext, "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            SocializeUtils.safeCloseDialog(dialog);
        }
    };


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //Uri跳转判断
        Uri uri = intent.getData();
        if (uri != null) {
            jumptoDetailUri(uri);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(FontChangeEvent bindPhoneEvent) {
        recreate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(XunFeiPlayEvent xunFeiPlayEvent) {

        isXunFeiPlay = xunFeiPlayEvent.isPlay();
        LogUtil.e(TAG, "XunFeiPlayEvent");

    }

    private void getMsg() {
        Utils.OkhttpGet()
                .url(NetApi.TOPIC_MSG_LIST)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(Call call, String json) {
                        Log.d("getMsg()", json);
                        try {
                            MessageBean messageBean = Utils.fromJson(json, MessageBean.class);
                            final List unReadNumMsg = new ArrayList();
                            if (messageBean.status == 1 && null != messageBean.result && !messageBean.result.isEmpty()) {
                                for (int i = 0; i < messageBean.result.size(); i++) {
                                    if (messageBean.result.get(i).readstatus == 0) {
                                        unReadNumMsg.add(0);
                                    }
                                }
                                if (!unReadNumMsg.isEmpty()) {
                                    msgNumMe.setVisibility(View.VISIBLE);
                                    EventBus.getDefault().post(new HidePointEvent(false));
                                } else {
                                    msgNumMe.setVisibility(View.GONE);
                                    EventBus.getDefault().post(new HidePointEvent(true));
                                }

                            }
                        } catch (Exception e) {
                            LogUtil.e(TAG, "解析异常");
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(HidePointEvent hidePointEvent) {
        if( msgNumMe==null ){
            return;
        }
        if (hidePointEvent.isIshide()) {
            msgNumMe.setVisibility(View.GONE);
        } else {
            msgNumMe.setVisibility(View.VISIBLE);
        }
    }

    // 请求隐私保护说明并弹窗，同意后记录版本号并初始化SDK
    private void getPersonalinfo() {
        Utils.OkhttpGet()
                .url(NetApi.PERSONAL_INFO)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        getPermission();
                    }

                    @Override
                    public void onResponse(Call call, String json) {
                        try {
                            PersonalinfoBean personalinfoBean = Utils.fromJson(json, PersonalinfoBean.class);
                            final MessageProtectionDialog protectionDialog = new MessageProtectionDialog(mContext,
                                    personalinfoBean.getTitle(), personalinfoBean.getContent(),
                                    personalinfoBean.getSubmit(), personalinfoBean.getRefuse());
                            protectionDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                @Override
                                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                                        getPermission();
                                        return true;
                                    }
                                    return false;
                                }
                            });
                            protectionDialog.setOnClickListener(new MessageProtectionDialog.OnItemClikListener() {
                                @Override
                                public void onCancel() {
                                    protectionDialog.dismiss();
                                    EventBus.getDefault().post(new FloatBallEvent());
                                    finish();
                                }

                                @Override
                                public void onAgree() {
                                    EventBus.getDefault().post(new InitSDKEvent());
                                    protectionDialog.dismiss();
                                    SharePreUtil.saveInt(mContext, "old_version_code", Utils.getVersionCode());
                                    getPermission();
                                }
                            });
                            protectionDialog.show();
                        } catch (Exception e) {
                            getPermission();
                        }
                    }
                });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(NewsBean newsBean) {
        if (newsBean != null) {
            LogUtil.e(TAG, "收到buttonList跳转广播了---------");
            if (!TextUtils.isEmpty(newsBean.getFrame())) {
                mSecondcategory = newsBean.getSecondcategory();
                if (newsList != null && Integer.parseInt(newsBean.getFrame()) == newsList.size() + 1) {
                    mMainBottomBar.callOnClickAt(Integer.parseInt(newsBean.getFrame()));
                } else {
                    mMainBottomBar.callOnClickAt(Integer.parseInt(newsBean.getFrame()) - 1);
                }

            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(FloatBallEvent floatBallEvent) {
        mMainBottomBar.callOnClickAt(0);
    }

    private void jumptoDetailUri(Uri uri) {
        String allowcomment = uri.getQueryParameter("allowcoment");
        String articleurl = uri.getQueryParameter("url");
        String titleContentID = uri.getQueryParameter("id");
        NewsBean newsBean = new NewsBean();
        newsBean.setContentUrl(articleurl);
        newsBean.setContentID(titleContentID);
        if (SharePreUtil.getString(mContext, "whole_allowcomment", "1").equals("0") && !TextUtils.isEmpty(allowcomment) && allowcomment.equals("0")) {
            Intent intent = new Intent(mContext, ScrollviewRecyclerActivity.class);
            intent.putExtra("newsBean", newsBean);
            intent.putExtra("type", "news");
            intent.putExtra("channelid", titleContentID);
            startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, NewsDetailX5WebActivity.class);
            newsBean.setExlink(true);
            intent.putExtra("newsBean", newsBean);
            startActivity(intent);
        }
    }

    android.app.AlertDialog mPermissionDialog;
    private void showPermissionDialog(){
        if (mPermissionDialog == null) {
            mPermissionDialog = new android.app.AlertDialog.Builder(this)
                    .setMessage("已禁用权限，请手动授予")
                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelPermissionDialog();
                            Uri packageURI = Uri.parse("package:" + getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            startActivity(intent);
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelPermissionDialog();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    })
                    .create();
        }
        mPermissionDialog.show();
    }
    private void cancelPermissionDialog(){
        if (mPermissionDialog != null && mPermissionDialog.isShowing() && !mContext.isDestroyed()) {
            mPermissionDialog.dismiss();
        }
    }


    @Override
    protected void onRestart() {
        LogUtil.e(TAG, "onRestart");
        super.onRestart();
    }


    //region fragment的控制
    public void getFirstClumnData() {
        Utils.OkhttpGet()
                .url(NetApi.MainChannelList.url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        init(mSavedInstanceState);
                    }

                    @Override
                    public void onResponse(Call call, String json) {
                        Log.d("getFirstClumnData", json);
                        try {
                            JSONArray jsonArray = new JSONArray(json);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                CategoryMore categoryMore = new CategoryMore();
                                categoryMore.setChannelName(jsonObject.getString("channelName"));
                                categoryMore.setChannelID(jsonObject.getString("channelID"));
                                categoryMore.setListUrl(jsonObject.getString("listUrl"));
                                categoryMore.setCompany(jsonObject.getBoolean("company"));
                                categoryMore.setBaoliao(jsonObject.getBoolean("baoliao"));
                                try {
                                    categoryMore.setType(jsonObject.getString("type"));
                                } catch (Exception e) {

                                }
                                newsList.add(categoryMore);
                            }
                            initFragmentData();
                        } catch (JSONException e) {
                            init(mSavedInstanceState);
                            e.printStackTrace();
                        }
                    }
                });

    }

    private void initFragmentData() {
        if (newsList != null && newsList.size() > 0) {
            btn_first.setText(!TextUtils.isEmpty(newsList.get(0).getChannelName()) ? newsList.get(0).getChannelName() : getResources().getString(R.string.main_bottom_bar_str_1));

        }
        if (newsList != null && newsList.size() > 1) {
            btn_second.setText(!TextUtils.isEmpty(newsList.get(1).getChannelName()) ? newsList.get(1).getChannelName() : getResources().getString(R.string.main_bottom_bar_str_2));
        }
        if (newsList != null && newsList.size() > 2) {
            btn_third.setText(!TextUtils.isEmpty(newsList.get(2).getChannelName()) ? newsList.get(2).getChannelName() : getResources().getString(R.string.main_bottom_bar_str_3));
        }
        if (newsList != null && newsList.size() > 3) {
            btn_fourth.setText(!TextUtils.isEmpty(newsList.get(3).getChannelName()) ? newsList.get(3).getChannelName() : getResources().getString(R.string.main_bottom_bar_str_4));
        }


        if (newsList != null && newsList.size() > 4) {
            ll_fifth.setVisibility(View.VISIBLE);
            btn_fifth.setText(!TextUtils.isEmpty(newsList.get(4).getChannelName()) ? newsList.get(4).getChannelName() : getResources().getString(R.string.main_bottom_bar_str_6));
        } else {
            ll_fifth.setVisibility(View.GONE);
        }

        btn_sixth.setText("我的");
        if (newsList != null && newsList.size() <= 3) {
            rl_fourth.setVisibility(View.GONE);
        } else {
            rl_fourth.setVisibility(View.VISIBLE);
        }
        if (newsList != null && newsList.size() > 4) {
            rl_sixth.setVisibility(View.GONE);
        } else {
            rl_sixth.setVisibility(View.VISIBLE);
        }
        init(mSavedInstanceState);
    }
//endregion

    private void init(Bundle savedInstanceState) {
        mMainBottomBar.setOnClickListener(new MainBottomBar.OnClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (position == 0 && tide.juyun.com.app.MyApplication.GET_IS_LEFT != null && MyApplication.GET_IS_LEFT.equals("1")) {
                    SharePreUtil.saveString(mContext, "list_type", "1");
                } else {
                    SharePreUtil.saveString(mContext, "list_type", "0");
                }

                if (pos != position) {
                    EventBus.getDefault().post(new PlayVideoStopEvent());
                }

                if (newsList != null) {
                    if( position == 5 ){
                        pos = position;
                        mMainBottomBar.setSelectedButton(pos);

                    }else if (newsList != null && newsList.size() != 0 && position < newsList.size()) {
                        if (newsList.get(position).getType() != null && !newsList.get(position).getType().equals("1")) {
                            pos = position;
                            mMainBottomBar.setSelectedButton(pos);
                        }
                    }



                    switchFrafmentByPos(position);
                }

            }
        });

        if (savedInstanceState == null) {
            mMainBottomBar.callOnClickAt(0);
        }
    }

    private void switchFrafmentByPos(int position) {
        if (mContext == null || mContext.isDestroyed() || mContext.isFinishing()) {
            return;
        }
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(String.valueOf(position));

        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = StartSDKUtils.BottomBarSelect(MainActivityBgImg.this, 1, is_topstyle_white, position, newsList, mSecondcategory);
                    break;
                case 1:
                    fragment = StartSDKUtils.BottomBarSelect(MainActivityBgImg.this, 3, is_topstyle_white, position, newsList, mSecondcategory);
                    break;
                case 2:
                    fragment = StartSDKUtils.BottomBarSelect(MainActivityBgImg.this, 3, is_topstyle_white, position, newsList, mSecondcategory);
                    break;
                case 3:
                    fragment = StartSDKUtils.BottomBarSelect(MainActivityBgImg.this, 3, is_topstyle_white, position, newsList, mSecondcategory);
                    break;
                case 4:
                    fragment = StartSDKUtils.BottomBarSelect(MainActivityBgImg.this, 3, is_topstyle_white, position, newsList, mSecondcategory);

                    break;
                case 5:
                    fragment = UserMainNewFragment.newInstance();
                    Utils.setStatusTextColor(false, this);
                    break;
            }
        } else {
            if (position == 5) {
                Utils.setStatusTextColor(false, this);
            } else if (is_topstyle_white) {
                Utils.setStatusTextColor(true, this);
            } else {
                Utils.setStatusTextColor(false, this);
            }
        }


        if (fragment != null && !fragment.isVisible() && !isDestroyed()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (int key = 0; key < 6; key++) {
                if (key != position) {
                    Fragment fragment_hide = getSupportFragmentManager().findFragmentByTag(String.valueOf(key));

                    if (fragment_hide != null && fragment_hide.isVisible()) {
                        transaction.hide(fragment_hide);
                    }

                }
            }

            if (!fragment.isAdded()) {
                transaction.add(R.id.fl_content, fragment, String.valueOf(position));
            } else if (fragment.isHidden()) {
                transaction.show(fragment);
            }

            transaction.commitAllowingStateLoss();   //允许在状态保存后提交事务，避免抛异常
        }
    }

    @Override
    public void initData() {
        if (Build.VERSION.SDK_INT < 23) {
            StatusBarUtil.setColor(this, getResources().getColor(listen.juyun.com.R.color.main_title_word_color));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//回退键
            //如果点击首页第一层退出系统
            if (WebviewFragment.isFirstFloorWeb && RecyclerViewMoreHeadFrag.isFirstFloorWeb) {
                if (mLastSystime != 0 && System.currentTimeMillis() - mLastSystime <= 3 * 1000) {
                    if (MyApplication.jumpTsType == 0) {
                        EventBus.getDefault().post(new NotifierCancelEvent());
                    }
                    AudioPlayer.get().stopPlayer();
                    tide.juyun.com.listenjuxian.AudioPlayer.get().stopPlayer();
                    QuitTimer.get().stop();

                    MyApplication.getmTs().stopSpeaking();
                    CustomNotifier.get().showPause(null,null,MyApplication.jumpTsType);
                    CustomNotifier.get().cancelAll();
                    MyApplication.isNotifiFirstPlay =true;
                    MyApplication.isFloatShow = false;
                    MyApplication.floatBallView.setVisibility(View.GONE);
                    finish();
                } else {
                    Utils.showToast(this, "再按一次退出程序");
                    LogUtil.i(TAG, "点击back键退出程序");
                    mLastSystime = System.currentTimeMillis();
                }

                return true;
            } else {
                EventBus.getDefault().post(new WebviewGobackEvent(keyCode, event));
                return false;
            }

        }
        return super.onKeyDown(keyCode, event);
    }


    protected android.app.AlertDialog dialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(MainActivityBgImg.this);
        builder.setMessage("确定要退出吗?");
        builder.setTitle("提示");
        builder.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ImageLoader.getInstance().clearDiskCache();
                        finish();
                        System.exit(0);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        finishAlert = builder.create();
        return finishAlert;

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.e(TAG, "ondestroy");
        SharePreUtil.saveBoolean(mContext, "is_video_first_play", true);

        EventBus.getDefault().unregister(this);
        MyApplication.getInstance().unregisterActivity(this);
        if (netWorkChangReceiver != null) {
            unregisterReceiver(netWorkChangReceiver);
        }
        if (handler != null) {
            handler.removeMessages(0);
        }
    }


    public void refreshLogInfo() {
    }

    public void getAppConfig() {
        Utils.OkhttpGet()
                .url(NetApi.APP_CONFIG)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtil.e(TAG, e.toString());
                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        LogUtil.e(TAG, "s：" + s);
                        try {
                            AppconfigBean appconfigBean = Utils.fromJson(s,AppconfigBean.class);
                            SharePreUtil.saveString(mContext, "background", appconfigBean.background);
                            SharePreUtil.saveString(mContext, "appconfig_photo", appconfigBean.photo);
                            SharePreUtil.saveString(mContext, "background_photo", appconfigBean.background_photo);

                            Log.d("56482","---:"+appconfigBean.background_color);
                            if(null!=appconfigBean.background_color && !appconfigBean.background_color.isEmpty()){
                                SharePreUtil.saveString(mContext, "background_color", appconfigBean.background_color);
                            }
                            else{
                                SharePreUtil.saveString(mContext, "background_color", "#FFFFFF");
                            }

                            SharePreUtil.saveString(mContext, "is_community_relative_show", appconfigBean.showcommunity);
                            SharePreUtil.saveString(mContext, "whole_readcount_show", appconfigBean.showread);
                            SharePreUtil.saveString(mContext, "juxiancreate", appconfigBean.juxiancreate);
                            SharePreUtil.saveString(mContext, "whole_allowcomment", appconfigBean.allowcomment);
                            SharePreUtil.saveString(mContext, "function_swtich", appconfigBean.function_switch);
                            SharePreUtil.saveString(mContext, "tv_background_photo", appconfigBean.tv_background_photo);
                            SharePreUtil.saveString(mContext, "bugly", appconfigBean.bugly);

                            SharePreUtil.saveString(mContext, "sensitive_word", appconfigBean.sensitive_word);

                            SharePreUtil.saveString(mContext, "Audit_avator",appconfigBean.Audit_avator );
                            SharePreUtil.saveString(mContext, "Audit_nickname",appconfigBean.Audit_nickname );

                            MyApplication.GET_IS_LEFT= appconfigBean.listType;

                            if(null!=appconfigBean.tongji && !appconfigBean.tongji.isEmpty()){
                                SharePreUtil.saveString(mContext, "tongji", appconfigBean.tongji);
                            }else{
                                SharePreUtil.saveString(mContext, "tongji", "1");
                            }

                            SharePreUtil.saveString(mContext, "baidu_tongji", appconfigBean.baidu_tongji);




                            LogUtil.e(TAG,"bugly："+SharePreUtil.getString(mContext,"bugly","-1"));
                            LogUtil.e(TAG,"tongji："+SharePreUtil.getString(mContext,"tongji","-1"));

                            if (SharePreUtil.getString(mContext, "bugly", "-1").equals("1")) {
                                MyApplication.getInstance().startBugly();
                            }

                            String third_option = appconfigBean.third_option;
                            if( !TextUtils.isEmpty(third_option) ){
                                if (third_option.contains("3")) {
                                    SharePreUtil.saveString(mContext, "is_qq_relative_show", "0");
                                } else {
                                    SharePreUtil.saveString(mContext, "is_qq_relative_show", "1");
                                }
                                if (third_option.contains("1")) {
                                    SharePreUtil.saveString(mContext, "is_wechat_relative_show", "0");
                                } else {
                                    SharePreUtil.saveString(mContext, "is_wechat_relative_show", "1");
                                }
                                if (third_option.contains("2")) {
                                    SharePreUtil.saveString(mContext, "is_sina_relative_show", "0");
                                } else {
                                    SharePreUtil.saveString(mContext, "is_sina_relative_show", "1");
                                }
                            }
                            else  {
                                SharePreUtil.saveString(mContext, "is_qq_relative_show", "1");
                                SharePreUtil.saveString(mContext, "is_wechat_relative_show", "1");
                                SharePreUtil.saveString(mContext, "is_sina_relative_show", "1");
                            }
                        } catch (Exception e) {
                            SharePreUtil.saveString(mContext, "is_qq_relative_show", "0");
                            SharePreUtil.saveString(mContext, "is_wechat_relative_show", "0");
                            SharePreUtil.saveString(mContext, "is_sina_relative_show", "0");
                            SharePreUtil.saveString(mContext, "is_community_relative_show", "0");
                            SharePreUtil.saveString(mContext, "whole_readcount_show", "1");
                            SharePreUtil.saveString(mContext, "whole_allowcomment", "1");

                        }
                    }
                });
    }

    public void doAuth(SHARE_MEDIA share_media) {
        umShareAPI = UMShareAPI.get(mContext);
        umShareAPI.getPlatformInfo(mContext, share_media, umAuthListenerUserInfo);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    private void getPermission() {
        PermissionManager.requestPhonePermission(MainActivityBgImg.this);

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(InitSDKEvent newsBean)
    {
        initSDK();
    }

    private void initSDK(){
        Log.d("sa31236","3----:initSDK");
        registerNetworkStateReceiver();

        if( SharePreUtil.getString(mContext, "baidu_tongji", "0").equals("1") ){
            initBaidu();
        }
        startService();
    }
}
