/*
 * Runs the launch splash screen. onCreate sets full-screen flags, binds the views, then starts the
 * app-config, start-page and advert requests. Their callbacks write shared fields (showtype,
 * photourl, skip, countdown, residencetime, delaytime, mTotalTime, backgroud), and the listeners
 * and startMain later read those fields, so the field defaults decide what happens when a request
 * fails or arrives late. The screen leaves through startMain by one of five routes: Handler
 * message 0 after delaytime, the TimeCount countdown, video completion, a skip tap, or a tap on a
 * link, which also opens the link page. finish is overridden so that the first launch switches the
 * app font.
 */
package tide.juyun.com.ui.activitys;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import tide.juyun.com.app.MyApplication;
import tide.juyun.com.bean.AppconfigBean;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.bean.StartPicBean;
import tide.juyun.com.bean.event.FontChangeEvent;
import tide.juyun.com.constants.AutoPackageConstant;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.ui.view.CustomVideoView;
import tide.juyun.com.utils.CommonUtils;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.NetworkDetector;
import tide.juyun.com.utils.ScreenUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.StringUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;
import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * 启动页面
 */

public class WelcomActivity extends AppCompatActivity {

    public static Point p;
    private static final String Tag = "WelcomActivity";
    /**
     * 打印
     */
    private final static String TAG = "WelcomActivity";

    ImageView ivWelcomeBg;
    private LinearLayout ll_top;
    private TextView tv_top_jump, tv_top;//左侧跳过 右侧时间
    private TextView view_divider;
    private CustomVideoView videoview;
    private LinearLayout ll_cache;

    private TimeCount mTimer;
    private StartPicBean startpicbean;
    /**
     * Server values are kept as strings. "1" turns countdown or skip on, and the defaults "0" keep
     * both off until the start-page response arrives. residencetime is a number of seconds, held
     * as text.
     */
    private String photourl = "", url = "", countdown = "0", skip = "0", residencetime = "5";//图片路径 外链接 是否显示倒计时 是否启动跳过 停留时间
    /**
     * Delay in milliseconds before Handler message 0 calls startMain. It is only changed together
     * with mTotalTime, when the server sends a non-zero residencetime.
     */
    private int delaytime = 5000;//延时时间 默认5秒
    /**
     * Countdown length in seconds. TimeCount is built with two extra seconds on top of this value.
     */
    private int mTotalTime = 5;//默认5秒
    /**
     * Start-page type: "1" image, "2" GIF, "3" video. Type "3" is rewritten to "1" when no cached
     * video file exists yet.
     */
    private String showtype = "";//启动页展示类型
    /**
     * "1" routes startMain to MainActivitySecond, and any other value routes it to
     * MainActivityBgImg. It is only updated when the app-config response arrives, so a startMain
     * that runs earlier uses "1".
     */
    private String backgroud = "1";//1默认  其他为图片
    /**
     * Filled from PackageManager in onCreate and read by selfPermissionGranted. It stays 0 if the
     * package lookup fails.
     */
    private int targetSdkVersion;
    private int times;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置字体
        if (!SharePreUtil.getBoolean(WelcomActivity.this, "is_font_defaut", true)) {
            CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                    .setDefaultFontPath("font/jiansong.ttf")
                    .setFontAttrId(R.attr.fontPath)
                    .build());
        }
        //初始化状态栏样式
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);

        // The flag set includes SYSTEM_UI_FLAG_IMMERSIVE_STICKY, which needs API 19, so it is
        // applied only from KITKAT on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE // 布局位于状态栏下方
                            | View.SYSTEM_UI_FLAG_FULLSCREEN // 全屏
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION // 隐藏虚拟按键(导航栏)
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN       // Activity全屏显示，但状态栏不会被隐藏覆盖，状态栏依然可见，Activity顶端布局部分会被状态遮住。
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION            // 隐藏导航栏
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        }
        // Compares exact ARGB ints, so only an opaque pure-white color resource (0xFFFFFFFF)
        // stores true. Any other alpha or shade stores false for other screens to read.
        int color = getResources().getColor(listen.juyun.com.R.color.logo_search_mine_bgcolor);
        int white = Color.parseColor("#ffffff");
        if (color == white) {
            SharePreUtil.saveBoolean(this, "is_top_style_white", true);
        } else {
            SharePreUtil.saveBoolean(this, "is_top_style_white", false);
        }

        try {
            // Reads this app's own target SDK. On NameNotFoundException the field keeps its
            // default 0.
            ApplicationInfo appInfo = getPackageManager().getPackageInfo(getPackageName(), 0).applicationInfo;
            targetSdkVersion = appInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Both branches run the same three steps in the same order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList = new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA};
            // initView must run first: init starts requests whose callbacks write to the views,
            // and initListener attaches listeners to them, so a null view would throw.
            initView();
            init();
            initListener();
        } else {
            initView();
            init();
            initListener();
        }

        // The advert request runs independently of the splash flow and does not affect when the
        // screen exits.
        getAdvertData();
    }

    /**
     * Stores the raw advert response body under "advert". Errors are ignored, so a previously
     * stored body stays in place.
     */
    public void getAdvertData() {
        Utils.OkhttpGet().url(NetApi.ADAVERT)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        SharePreUtil.saveString(WelcomActivity.this, "advert", s);
                    }
                });
    }

    /**
     * Returns true below Android M. On M and above it uses the Activity check when the target SDK
     * is at least M, and the support PermissionChecker otherwise.
     */
    public boolean selfPermissionGranted(String permission) {
        // For Android < Android M, self permissions are always granted.
        boolean result = true;
        int version = Build.VERSION.SDK_INT;

        if (version >= Build.VERSION_CODES.M) {
            // targetSdkVersion >= Android M, we can
            // use Context#checkSelfPermission
            result = targetSdkVersion >= Build.VERSION_CODES.M
                    ? checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
                    : PermissionChecker.checkSelfPermission(this, permission)
                    == PermissionChecker.PERMISSION_GRANTED;
        }

        return result;
    }

    /**
     * Registers this activity with MyApplication, which is undone in onDestroy, then fires the
     * config and start-page requests. Their callbacks may arrive in either order.
     */
    public void init() {
        MyApplication.getInstance().registerActivity(this);
        getAppConfig();
        startService();
    }

    /**
     * Fetches the app config and copies its switches into SharePreUtil under fixed keys for other
     * screens to read. It also updates backgroud, which decides which main activity startMain
     * opens.
     */
    public void getAppConfig() {
        Utils.OkhttpGet().url(NetApi.APP_CONFIG)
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
                            // A parse failure, or any exception thrown while copying fields, jumps
                            // to the catch block, which stores fallback switches instead.
                            AppconfigBean b = Utils.fromJson(s, AppconfigBean.class);

                            // An empty background falls back to "1" for routing, but the raw
                            // value, even if empty, is still saved under "background" below.
                            if (TextUtils.isEmpty(b.background)) {
                                backgroud = "1";
                            } else {
                                backgroud = b.background;
                            }
                            SharePreUtil.saveString(WelcomActivity.this, "background", b.background);
                            SharePreUtil.saveString(WelcomActivity.this, "appconfig_photo", b.photo);
                            SharePreUtil.saveString(WelcomActivity.this, "background_photo", b.background_photo);
                            SharePreUtil.saveString(WelcomActivity.this, "background_color", b.background_color);

                            SharePreUtil.saveString(WelcomActivity.this, "is_community_relative_show", b.showcommunity);
                            SharePreUtil.saveString(WelcomActivity.this, "whole_readcount_show", b.showread);
                            SharePreUtil.saveString(WelcomActivity.this, "juxiancreate", b.juxiancreate);
                            SharePreUtil.saveString(WelcomActivity.this, "whole_allowcomment", b.allowcomment);
                            SharePreUtil.saveString(WelcomActivity.this, "function_swtich", b.function_switch);
                            SharePreUtil.saveString(WelcomActivity.this, "tv_background_photo", b.tv_background_photo);
                            SharePreUtil.saveString(WelcomActivity.this, "bugly", b.bugly);
                            SharePreUtil.saveString(WelcomActivity.this, "sensitive_word", b.sensitive_word);
                            SharePreUtil.saveString(WelcomActivity.this, "list_type", b.listType);
                            SharePreUtil.saveString(WelcomActivity.this, "Audit_avator", b.Audit_avator);
                            SharePreUtil.saveString(WelcomActivity.this, "Audit_nickname", b.Audit_nickname);
                            SharePreUtil.saveString(WelcomActivity.this, "TopTitleSwitch", b.TopTitleSwitch);

                            // A null or empty WordColor is stored as "", so readers always find a
                            // string under this key.
                            if (b.WordColor != null && !b.WordColor.isEmpty()) {
                                SharePreUtil.saveString(WelcomActivity.this, "WordColor", b.WordColor);
                            } else {

                                SharePreUtil.saveString(WelcomActivity.this, "WordColor", "");
                            }

                            // Static mirror of listType, for code that reads it without
                            // SharePreUtil.
                            MyApplication.GET_IS_LEFT = b.listType;

                            // When the server omits tongji, it is stored as "1".
                            if (b.tongji != null && !b.tongji.isEmpty()) {
                                SharePreUtil.saveString(WelcomActivity.this, "tongji", b.tongji);
                            } else {
                                SharePreUtil.saveString(WelcomActivity.this, "tongji", "1");
                            }
                            SharePreUtil.saveString(WelcomActivity.this, "baidu_tongji", b.baidu_tongji);
                            // Statistics, StatService and the optional crash reporter start only
                            // when a stored old_version_code exists (not -1) and is at least the
                            // current version code. For example, stored 12 with current 12 starts
                            // them, while the default -1 skips the whole block.
                            if (SharePreUtil.getInt(WelcomActivity.this, "old_version_code", -1) >= Utils.getVersionCode() && SharePreUtil.getInt(WelcomActivity.this, "old_version_code", -1) != -1) {
                                String tongji = SharePreUtil.getString(WelcomActivity.this, "tongji", "-1");
                                if (tongji.equals("1")) {
                                    Utils.startTongji(WelcomActivity.this);
                                }
                                initBaidu();
                                // The crash reporter is started through MyApplication only when
                                // the config's bugly value is "1".
                                String isbugly = SharePreUtil.getString(WelcomActivity.this, "bugly", "-1");
                                if (isbugly.equals("1")) {
                                    MyApplication.getInstance().startBugly();
                                }

                            }
                            // The digits in third_option work in reverse: a digit that is present
                            // stores "0" for its key. For example, "1,3" stores qq "0", wechat "0"
                            // and sina "1".
                            String third_option = b.third_option;
                            if (!TextUtils.isEmpty(third_option)) {
                                if (third_option.contains("3")) {
                                    SharePreUtil.saveString(WelcomActivity.this, "is_qq_relative_show", "0");
                                } else {
                                    SharePreUtil.saveString(WelcomActivity.this, "is_qq_relative_show", "1");
                                }

                                if (third_option.contains("1")) {
                                    SharePreUtil.saveString(WelcomActivity.this, "is_wechat_relative_show", "0");
                                } else {
                                    SharePreUtil.saveString(WelcomActivity.this, "is_wechat_relative_show", "1");
                                }

                                if (third_option.contains("2")) {
                                    SharePreUtil.saveString(WelcomActivity.this, "is_sina_relative_show", "0");
                                } else {
                                    SharePreUtil.saveString(WelcomActivity.this, "is_sina_relative_show", "1");
                                }
                            } else {
                                // An empty third_option shows all three. Read count and
                                // commenting keep the values saved from the bean above.
                                SharePreUtil.saveString(WelcomActivity.this, "is_qq_relative_show", "1");
                                SharePreUtil.saveString(WelcomActivity.this, "is_wechat_relative_show", "1");
                                SharePreUtil.saveString(WelcomActivity.this, "is_sina_relative_show", "1");
                            }
                        } catch (Exception e) {
                            // Fallback when parsing fails: the three third-party options and the
                            // community entry are stored "0", and read count and commenting stay
                            // on.
                            SharePreUtil.saveString(WelcomActivity.this, "is_qq_relative_show", "0");
                            SharePreUtil.saveString(WelcomActivity.this, "is_wechat_relative_show", "0");
                            SharePreUtil.saveString(WelcomActivity.this, "is_sina_relative_show", "0");
                            SharePreUtil.saveString(WelcomActivity.this, "is_community_relative_show", "0");
                            SharePreUtil.saveString(WelcomActivity.this, "whole_readcount_show", "1");
                            SharePreUtil.saveString(WelcomActivity.this, "whole_allowcomment", "1");
                        }
                    }
                });
    }

    //缓存视频
    private void doVideoCache(String downUrl) {
        // Downloads the start video only when NetworkDetector reports "WIFI". On other networks
        // the next launch shows the preload image again.
        String netType = NetworkDetector.GetNetworkType(WelcomActivity.this);
        if (!netType.equals("WIFI")) {//非wifi网络状态不进行缓存视频
            return;
        }
        String downloadUrl = downUrl;
        // A relative path gets the home URL as a prefix. The callers in this class already pass
        // absolute URLs, so for them this check changes nothing.
        if (!downUrl.contains("http")) {
            downloadUrl = NetApi.getHomeURL() + downUrl;
        }
        OkGo.get(downloadUrl)//
                .execute(new FileCallback() {
                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        LogUtil.e(TAG, file.getAbsolutePath() + "--22");
                        // Stores the raw startpicbean.video value, not the prefixed URL, because
                        // startService compares the stored value against that same raw value to
                        // decide whether to download again.
                        SharePreUtil.saveString(WelcomActivity.this, "app_start_video_path_net", startpicbean.video);
                        // This local path is what the next launch checks with fileIsExists and
                        // plays.
                        SharePreUtil.saveString(WelcomActivity.this, "app_start_video_path", file.getAbsolutePath());
                    }

                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
                        long val = currentSize * 100 / totalSize;
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * Sets a declared static field of AutoPackageConstant through reflection. It clears the FINAL
     * bit in the Field's private modifiers, makes the field accessible, then assigns the value.
     * Every listed exception is printed and swallowed, so a bad field name leaves everything
     * unchanged.
     */
    public static void changePorperty(String property, String newValue) {
        try {
            Class<?> infoclass = AutoPackageConstant.class;
            Field Field = infoclass.getDeclaredField(property);

            /**
             * Field的modifiers是私有的，并通过Field.getModifiers()间接访问
             * 若要修改modifiers的值，必须调用setAccessible()方法
             */
            Field modifiersField = Field.class.getDeclaredField("modifiers");
            modifiersField.setAccessible(true);

            /**
             * 若要修改Field的属性，通过modifiers的getInt()方法获得该属性的int值
             * 若要然其能被修改，就要setInt()，使用 & 运算符去掉该属性
             * 然后在赋值给此属性，同样，若要用setXXX()方法修改某个属性的值
             * 要先setAccessible(true)。
             */
            modifiersField.setInt(Field, (Field.getModifiers() & ~Modifier.FINAL));
            Field.setAccessible(true);
            // The receiver is null because the target must be a static field. An instance field
            // would throw here.
            Field.set(null, newValue);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 百度统计
     */
    private void initBaidu() {
        // Sets a 30-second session timeout, enables StatService and sends logs with no delay. The
        // interval send strategy is added only when "baidu_tongji" is "1", which defaults to "0"
        // when unset.
        StatService.setSessionTimeOut(30);
        StatService.setOn(WelcomActivity.this, 1);
        StatService.setLogSenderDelayed(0);
        String back = SharePreUtil.getString(WelcomActivity.this, "baidu_tongji", "0");
        if (back.equals("1")) {
            StatService.setSendLogStrategy(WelcomActivity.this,
                    SendStrategyEnum.SET_TIME_INTERVAL, 1, false);
        }

        StatService.setDebugOn(false);
    }

    /**
     * 初始化控件
     */
    public void initView() {
        // Must run after setContentView. The ids come from two different R classes,
        // listen.juyun.com.R and the app's own R, as written.
        ivWelcomeBg = (ImageView) findViewById(R.id.iv_welcome_bg);
        ll_top = (LinearLayout) findViewById(R.id.ll_top);
        tv_top_jump = (TextView) findViewById(R.id.tv_top_jump);
        tv_top = (TextView) findViewById(R.id.tv_top);
        view_divider = (TextView) findViewById(listen.juyun.com.R.id.view_divider);
        videoview = (CustomVideoView) findViewById(listen.juyun.com.R.id.videoview);

        ll_cache = (LinearLayout) findViewById(R.id.ll_cache);
    }

    //1：图片 2：动图 3：视频
    void startService() {
        // Without a network it shows a settings dialog instead of a request. Neither dialog button
        // calls startMain, so the main screen is never opened from this path.
        boolean b = NetworkDetector.detect(getApplicationContext());
        if (b) {

            Utils.OkhttpGet().url(NetApi.START_PIC_URL)
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e) {
                            // On a request failure, startMain runs after the current delaytime,
                            // which is 5000 ms unless already changed.
                            mHandler.sendEmptyMessageDelayed(0, delaytime);
                        }

                        @Override
                        public void onResponse(Call call, String s) {
                            if (TextUtils.isEmpty(s)) {
                                mHandler.sendEmptyMessageDelayed(0, delaytime);
                                return;
                            }
                            try {
                                // Any exception from here on, such as a null type or a non-numeric
                                // residencetime, reaches the catch block, which still schedules
                                // startMain.
                                startpicbean = Utils.fromJson(s, StartPicBean.class);
                                url = startpicbean.href;
                                countdown = startpicbean.countdown;//是否显示倒计时 1:显示 0:不显示
                                skip = startpicbean.skip;//是否启动跳过 1:启动跳过 0:不启动跳过
                                residencetime = startpicbean.residencetime;//停留时间
                                showtype = startpicbean.type;
                                if (showtype.equals("1")) {
                                    photourl = startpicbean.photo;
                                } else if (showtype.equals("2")) {
                                    photourl = startpicbean.gif;
                                }

                                // Video is only played from a previously cached local file. When
                                // the server URL differs from the cached one, a fresh download
                                // starts for the next launch while the old file plays.
                                if (showtype.equals("3")) {
                                    String cacheUrl = SharePreUtil.getString(WelcomActivity.this, "app_start_video_path", "");
                                    if (!TextUtils.isEmpty(cacheUrl) && fileIsExists(cacheUrl)) {
                                        LogUtil.e(TAG, "cacheurl==" + cacheUrl);
                                        ll_cache.setVisibility(View.VISIBLE);
                                        videoview.setVisibility(View.VISIBLE);
                                        ivWelcomeBg.setVisibility(View.GONE);
                                        Uri videoUri = Uri.parse(cacheUrl);
                                        videoview.setVideoURI(videoUri);
                                        videoview.start();

                                        String oldrul = SharePreUtil.getString(WelcomActivity.this, "app_start_video_path_net", "");
                                        if (!oldrul.equals(startpicbean.video)) {
                                            doVideoCache(startpicbean.video.startsWith("http") ? startpicbean.video : (NetApi.getHomeURL() + startpicbean.video));
                                        }
                                    } else {
                                        // With no cached file, the download is started for the
                                        // next launch, and this launch shows preloadPhoto as a
                                        // plain image.
                                        doVideoCache(startpicbean.video.startsWith("http") ? startpicbean.video : (NetApi.getHomeURL() + startpicbean.video));
                                        // Switching to "1" makes the countdown or delayed-message
                                        // path below apply, instead of waiting for a video
                                        // completion that will never come.
                                        showtype = "1";
                                        photourl = startpicbean.preloadPhoto;
                                        videoview.setVisibility(View.GONE);
                                        ll_cache.setVisibility(View.GONE);
                                        ivWelcomeBg.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    videoview.setVisibility(View.GONE);
                                    ivWelcomeBg.setVisibility(View.VISIBLE);
                                }

                                //设置跳过停留时间 后台如果停留时间为0的话  默认5秒钟
                                if (TextUtils.isEmpty(residencetime) || residencetime.equals("0")) {
                                    tv_top.setText(mTotalTime + "s");
                                } else {
                                    tv_top.setText(residencetime + "s");
                                    mTotalTime = Integer.parseInt(residencetime.toString().trim());//时间间隔
                                    delaytime = Integer.parseInt(residencetime.toString().trim()) * 1000;//时间间隔
                                }
                                // The divider shows only when skip and countdown are both "1" and
                                // the page is not video.
                                if (TextUtils.isEmpty(skip) || TextUtils.isEmpty(countdown)) {
                                    view_divider.setVisibility(View.GONE);
                                } else {
                                    if (skip.equals("1") && countdown.equals("1") && !showtype.equals("3")) {
                                        view_divider.setVisibility(View.VISIBLE);
                                    } else {
                                        view_divider.setVisibility(View.GONE);
                                    }
                                }
                                // An empty countdown leaves tv_top with the visibility set in the
                                // layout.
                                if (TextUtils.isEmpty(countdown)) {
                                } else {
                                    if (countdown.equals("1") && !showtype.equals("3")) {
                                        tv_top.setVisibility(View.VISIBLE);
                                    } else {
                                        tv_top.setVisibility(View.GONE);
                                    }
                                }
                                if (TextUtils.isEmpty(skip)) {
                                } else {
                                    if (skip.equals("1")) {
                                        tv_top_jump.setVisibility(View.VISIBLE);
                                    } else {
                                        tv_top_jump.setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception e) {
                                LogUtil.e(TAG, "Exception");
                                mHandler.sendEmptyMessageDelayed(0, delaytime);
                                return;
                            }

                            // For cached video, photourl keeps its earlier value while the image
                            // view is hidden.
                            glideImageLoad(WelcomActivity.this, photourl, ivWelcomeBg);

                            // Video sets no timer, so it exits only on completion, a skip tap or a
                            // link touch. With countdown "1", TimeCount drives the exit. Otherwise
                            // message 0 fires after delaytime.
                            if (showtype.equals("3")) {

                            } else if (!TextUtils.isEmpty(countdown) && countdown.equals("1")) {
                                // Two extra seconds offset the label math in onTick. For example,
                                // mTotalTime 5 gives 7000 ms.
                                mTimer = new TimeCount((mTotalTime + 2) * 1000, 1000);
                                mTimer.start();
                            } else {
                                mHandler.sendEmptyMessageDelayed(0, delaytime);
                            }
                        }
                    });
        } else {
            // Skips showing the dialog if the activity is already finishing.
            if (isFinishing()) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(WelcomActivity.this);
            builder.setTitle("没有可用的网络");
            builder.setMessage("是否对网络进行设置?");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        Intent intent;
                        // Parses the legacy SDK string. Above API 10 it opens the wireless
                        // settings action; otherwise it targets the settings component directly.
                        if (Integer.valueOf(android.os.Build.VERSION.SDK).intValue() > 10) {//3.0以上打开设置界面
                            intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                        } else {
                            intent = new Intent();
                            ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                            intent.setComponent(component);
                            intent.setAction("android.intent.action.VIEW");
                        }
                        startActivity(intent);
                        // The splash finishes after opening settings, so returning from settings
                        // does not resume it.
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            builder.show();
        }
    }

    //倒计时计时器
    private class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            if (!isFinishing()) {
                startMain();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            if (tv_top != null) {
                // The cast applies before the division. For example, 6998 ms gives 6 - 1 = 5,
                // shown as "5s", and later ticks show 4s down to 1s.
                tv_top.setText((int) millisUntilFinished / 1000 - 1 + "s");
            }
            // On a tick near 1998 ms the label shows "0s" and startMain runs. A later tick below
            // 2000 ms (one near 998 ms) finds the screen finishing and starts nothing. onDestroy
            // cancels the timer once the activity is destroyed.
            if (millisUntilFinished < 2000 && !isFinishing()) {
                tv_top.setText("0s");
                startMain();
            }
            if (millisUntilFinished < 0) {
                tv_top.setText("0s");
                startMain();
            }

        }
    }

    /**
     * Message 3 stops the GIF after one full pass. Every other what value, in practice 0, calls
     * startMain. Only message 0 is removed by the link taps.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                default:
                    startMain();
                    break;
                case 3:
                    if (drawable != null && drawable.isRunning()) {
                        drawable.stop();
                    }
                    break;
            }
        }
    };

    /**
     * Unsets the stored push alias through MiPushClient when one is saved. It then opens the main
     * activity chosen by backgroud and finishes through the overridden finish.
     */
    private void startMain() {
        if (!TextUtils.isEmpty(SharePreUtil.getString(getApplicationContext(), "push_alias", "")) || !SharePreUtil.getString(getApplicationContext(), "push_alias", "").equals("")) {//通知栏id
            MiPushClient.unsetAlias(getApplicationContext(), SharePreUtil.getString(getApplicationContext(), "push_alias", ""), null);
        }

        if (backgroud.equals("1")) {
            CommonUtils.launchActivity(this, MainActivitySecond.class);
        } else {
            CommonUtils.launchActivity(this, MainActivityBgImg.class);
        }
        finish();
    }

    //图片缩放动画
    public void showImage(ArrayList<String> images) {
        if (images != null) {
            int getNumber = StringUtil.getRandomNumber(0, (images.size() - 1));

            Utils.loadingImage(ivWelcomeBg, images.get(getNumber));
            ivWelcomeBg.animate().scaleX(1.12f).scaleY(1.12f).setDuration(2000).setStartDelay(100).start();
        }
    }


    public void initListener() {
        ll_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A skip tap acts only when skip is "1". stopPlayback runs even when no video is
                // playing.
                if (!TextUtils.isEmpty(skip) && skip.equals("1")) {
                    mHandler.removeMessages(0);
                    videoview.stopPlayback();
                    startMain();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ivWelcomeBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing while url is empty. Otherwise pending message 0 is removed so
                // the handler does not open the main screen a second time.
                if (CommonUtils.isNull(url)) {
                } else {
                    mHandler.removeMessages(0);
                    if (backgroud.equals("1")) {
                        Intent intent = new Intent(WelcomActivity.this, MainActivitySecond.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(WelcomActivity.this, MainActivityBgImg.class);
                        startActivity(intent);
                    }
                    // The main activity is started first and the link page second, so the link
                    // page sits on top and going back returns to the main screen.
                    Intent intent = new Intent(WelcomActivity.this, NewsDetailX5WebActivity.class);
                    NewsBean newsBean = new NewsBean();
                    newsBean.setExlink(true);
                    newsBean.setContentUrl(url);
                    intent.putExtra("newsBean", newsBean);
                    startActivity(intent);
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping is turned off so onCompletion fires once and leads to startMain.
                mp.start();
                mp.setLooping(false);
            }
        });
        videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoview.stopPlayback();
                startMain();
            }
        });
        // Behaves like the image tap when url is set, and fires on the first touch event
        // (ACTION_DOWN). It returns false so the touch is never consumed.
        videoview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (CommonUtils.isNull(url)) {
                    return false;
                } else {
                    mHandler.removeMessages(0);
                    if (backgroud.equals("1")) {
                        Intent intent = new Intent(WelcomActivity.this, MainActivitySecond.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(WelcomActivity.this, MainActivityBgImg.class);
                        startActivity(intent);
                    }
                    Intent intent = new Intent(WelcomActivity.this, NewsDetailX5WebActivity.class);
                    NewsBean newsBean = new NewsBean();
                    newsBean.setExlink(true);
                    newsBean.setContentUrl(url);
                    intent.putExtra("newsBean", newsBean);
                    startActivity(intent);
                    finish();
                    return false;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so onTick or onFinish cannot call startMain after the activity is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        MyApplication.getInstance().unregisterActivity(this);
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same version gate as the statistics start in getAppConfig, so page timing is
        // recorded only when StatService was set up.
        if (SharePreUtil.getInt(WelcomActivity.this, "old_version_code", -1) >= Utils.getVersionCode() && SharePreUtil.getInt(WelcomActivity.this, "old_version_code", -1) != -1) {
            StatService.onPageStart(this, "启动页");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (SharePreUtil.getInt(WelcomActivity.this, "old_version_code", -1) >= Utils.getVersionCode() && SharePreUtil.getInt(WelcomActivity.this, "old_version_code", -1) != -1) {
            StatService.onPageEnd(this, "启动页");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }

    private void doNext(int requestCode, int[] grantResults) {
        // The grant results are only logged. The init sequence runs again for any non-empty
        // result, whether or not the permissions were granted.
        if (requestCode == 123) {
            if (grantResults != null && grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    int grantResult = grantResults[i];
                    Log.i("MainActivity", "申请的权限为：" + grantResults[i] + ",申请结果：" + grantResults[i]);
                }
                initView();
                init();
                initListener();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply the configured font during inflation.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Returns true only when File.exists reports the path. Any exception while checking returns
     * false.
     */
    public boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public void initData() {

    }

    /**
     * Set by the GIF load callback and read by Handler message 3, which stops it if it is still
     * running.
     */
    private GifDrawable drawable;

    /**
     * 加载图片
     */
    private void glideImageLoad(final Context activity, String iconUrl, ImageView imageView) {
        Log.d("glideImageLoad", String.valueOf(iconUrl));

        if (imageView != null && iconUrl != null) {
            String url = iconUrl;
            if (!url.startsWith("http")) {
                url = NetApi.getHomeURL() + url;
            }
            int screenDPI = ScreenUtil.getScreenDPI(activity);
            if (screenDPI <= 240) {
                url = url.replace("t1080", "t480");
            } else if (screenDPI <= 320) {
                url = url.replace("t1080", "t720");
            } else {
                url = url.replace("t1080", "t1080");
            }
            // GIFs are cached on disk as source data. The listener adds up each frame's delay and
            // posts message 3 after that total, so the animation plays once.
            if (url.endsWith(".gif")) {
                Context context = Utils.getContext();
                Glide.with(context).load(url).centerCrop().placeholder(R.mipmap.appicon).error(R.mipmap.appicon).diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // 累计各帧时长，播放一遍后停止动图
                        drawable = (GifDrawable) resource;
                        GifDecoder decoder = drawable.getDecoder();
                        int duration = 0;
                        // For example, 10 frames of 100 ms each sum to 1000, so message 3 stops
                        // the GIF after one second. Returning false lets Glide still set the image
                        // into the view.
                        for (int i = 0; i < drawable.getFrameCount(); i++) {
                            duration += decoder.getDelay(i);
                        }
                        mHandler.sendEmptyMessageDelayed(3, duration);
                        return false;
                    }
                }).into(imageView);
            } else {
                Context context = Utils.getContext();
                // Static images skip both the memory and disk cache, so every launch fetches the
                // current image again.
                Glide.with(context).load(url).centerCrop().placeholder(R.mipmap.appicon).
                        dontAnimate().error(R.mipmap.appicon).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
            }
        }
    }

    @Override
    public void finish() {
        boolean isFirst = SharePreUtil.getBoolean(WelcomActivity.this, "first_start", true);
        if (isFirst) {
            setTypeFace();
        }
        super.finish();
    }

    //设置字体
    private void setTypeFace() {
        // Persists is_font_defaut as false so later onCreate calls install the font, installs the
        // config right away, and posts FontChangeEvent(1) for subscribers. first_start is then
        // cleared so this runs only once.
        MyApplication.isFontDefaut = false;
        SharePreUtil.saveBoolean(WelcomActivity.this, "is_font_defaut", false);
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("font/jiansong.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());
        EventBus.getDefault().post(new FontChangeEvent(1));
        SharePreUtil.saveBoolean(WelcomActivity.this, "first_start", false);
    }
}
