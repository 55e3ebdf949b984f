/*
 * Runs the app's main screen: it fetches a channel list over HTTP, labels the bottom tabs from it,
 * and swaps one fragment per tab into a shared container, each fragment tagged with its tab index.
 * At start-up it reads stored flags. It starts network monitoring, analytics and the update check
 * when the stored "old_version_code" is at least the current version code; otherwise it first
 * shows a privacy dialog, and agreeing posts InitSDKEvent and stores that code. Each resume
 * reloads the remote app config into shared preferences and refreshes the unread-message badge.
 * EventBus events drive tab switches, badge changes, font recreation and a late SDK start, and
 * deep-link URIs open detail screens chosen by doc_type.
 */
package tide.juyun.com.ui.activitys;

import listen.juyun.com.ui.activitys.ScrollviewRecyclerActivity;

import listen.juyun.com.ui.activitys.NewsIndicatorActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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

import butterknife.BindView;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import listen.juyun.com.fmlisten.service.AudioPlayer;

import okhttp3.Call;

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

public class MainActivitySecond extends BaseActivity {
  /**
   * Tab bar; its child TextViews are looked up by id in init(), and the click callback set in
   * init(Bundle) drives switchFrafmentByPos.
   */
  @BindView(R.id.bar_bottom)
  MainBottomBar mMainBottomBar;

  /**
   * Unread-message dot; shown or hidden by getMsg and by the HidePointEvent subscriber.
   */
  @BindView(R.id.msg_num_me)
  TextView msgNumMe;

  /**
   * Hidden by initFragmentData when more than four channels were loaded, visible otherwise.
   */
  @BindView(R.id.rl_sixth)
  RelativeLayout rl_sixth;

  @BindView(R.id.msg_num_order)
  TextView msgNumOrder;

  @BindView(R.id.msg_num_ID)
  TextView msgNumID;

  @BindView(R.id.rl_tv_progress)
  RelativeLayout rl_progress;

  @BindView(R.id.tv_progress)
  TextView tv_progress;
  /**
   * Hidden by initFragmentData when three or fewer channels were loaded, visible otherwise.
   */
  @BindView(R.id.rl_fourth)
  RelativeLayout rl_fourth;

  private static final String TAG = "MainActivity";

  public static final String SAMPLE_USER_NAME = "sampleUser";
  private ProgressDialog dialog;


  /**
   * Time in milliseconds of the last back press that showed the exit toast; zero means no such
   * press yet.
   */
  private long mLastSystime;

  /**
   * Channels parsed by getFirstClumnData; entry i backs tab i for tabs 0 to 4, while tab 5 has no
   * entry. This class only appends to it.
   */
  public List<CategoryMore> newsList = new ArrayList<CategoryMore>();



  public boolean isChannelOpen = true;

  /**
   * 检测更新版本号
   */
  private String downLoadUrl;
  /**
   * Remote version string and download link, filled in by the update check in startService and
   * passed on to UpdateUtils.
   */
  private String versioncode;
  /**
   * Keeps the last exit dialog built by dialog().
   */
  private AlertDialog finishAlert;

  /**
   * onDestroy removes any queued messages whose what is 0.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
    }
  };
  /**
   * Second category from the latest NewsBean event; handed to every tab fragment that
   * StartSDKUtils builds after that event.
   */
  private String mSecondcategory = "";
  /**
   * Read in init() from "is_top_style_white" (default true); picks light or dark status-bar text
   * when an existing tab 0 to 4 is shown again.
   */
  private boolean is_topstyle_white = true;

  private NetWorkChangReceiver netWorkChangReceiver;
  private String list_type = "0";
  /**
   * Index of the highlighted tab; a click on any other index first posts PlayVideoStopEvent.
   */
  private int pos = 0;
  private boolean isSuccessLogin;

  @Override
  public int setLayoutId() {
    return R.layout.activity_main;
  }

  @Override
  public void initView() {}

  @Override
  public void initData() {
    // The status bar is coloured directly only below API 23.
    if (Build.VERSION.SDK_INT < 23) {
      StatusBarUtil.setColor(this, getResources().getColor(listen.juyun.com.R.color.main_title_word_color));
    }

  }

  @Override
  public void initListener() {}

  @Override
  public boolean needOtherstatusbarSet() {
    return true;
  }

  @Override
  public boolean needUserDefinedStatusBar() {
    return true;
  }

  String mPackName = "com.huawei.sampledev.weixinasr";

  @Override
  public void init() {
    // Read before any tab exists; "0" is used when nothing is stored.
    list_type = SharePreUtil.getString(mContext, "list_type", "0");
    // Keeps the screen on while this window is shown and dims whatever is behind it.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    // Reset on every launch, and onDestroy sets the first-play flag to true again.
    SharePreUtil.saveString(mContext, "playing_music_id", "");
    SharePreUtil.saveBoolean(mContext, "is_video_first_play", true);
    is_topstyle_white = SharePreUtil.getBoolean(mContext, "is_top_style_white", true);
    Utils.setStatusBar(this,false,false);
    // The non-default font becomes Calligraphy's default. FontChangeEvent recreates this activity,
    // so this check runs again after the font setting changes.
    if (!SharePreUtil.getBoolean(mContext, "is_font_defaut", true)) {
      CalligraphyConfig.initDefault(new CalligraphyConfig.Builder().setDefaultFontPath("font/jiansong.ttf").setFontAttrId(R.attr.fontPath).build()
      );
    }

    // Takes the SDK branch only if a version code was stored (not -1) and it is at least the
    // running one. Example: stored 12 with current 12 runs initSDK; no stored value (-1) only
    // logs, and initSDK then waits for InitSDKEvent from the privacy dialog.
    if (SharePreUtil.getInt(mContext, "old_version_code", -1) >= Utils.getVersionCode() && SharePreUtil.getInt(mContext, "old_version_code", -1) != -1) {
      initSDK();
    }else{
      Log.d("TYPE_0615","---:未初始化SDK");
    }


    // Paired with unregisterActivity in onDestroy.
    MyApplication.getInstance().registerActivity(this);

    // Must be registered before the tab-switch, badge, font and SDK events arrive; onDestroy
    // unregisters it.
    EventBus.getDefault().register(this);

    // The label views are looked up now because initFragmentData writes to them when the channel
    // response arrives.
    btn_first = (TextView)mMainBottomBar.findViewById(R.id.btn_first);
    btn_second = (TextView)mMainBottomBar.findViewById(R.id.btn_second);
    btn_third = (TextView)mMainBottomBar.findViewById(R.id.btn_third);
    btn_order = (TextView)mMainBottomBar.findViewById(R.id.btn_fourth);
    btn_fifth = (TextView)mMainBottomBar.findViewById(R.id.btn_fifth);
    btn_sixth = (TextView)mMainBottomBar.findViewById(R.id.btn_sixth);
    ll_fifth = (LinearLayout)mMainBottomBar.findViewById(R.id.ll_fifth);
    // Asynchronous: no tab is selected until its callback reaches init(Bundle), on both success
    // and failure.
    getFirstClumnData();
    getPersonerData();
    getScreenData();



    // At launch only an ACTION_VIEW intent with data is routed; onNewIntent routes any later
    // intent that carries a URI, whatever its action.
    Intent intent = getIntent();
    if (Intent.ACTION_VIEW.equals(intent.getAction())) {
      Uri data = intent.getData();
      if (data != null) {
        jumptoDetailUri(data);
      }
    }



    // 检查权限
    if (SharePreUtil.getInt(mContext, "old_version_code", -1) >= Utils.getVersionCode() && SharePreUtil.getInt(mContext, "old_version_code", -1) != -1) {
      // Same version test as above. Returning users go straight to the phone-permission request;
      // others first see the privacy dialog, and every way out of it except cancel also ends in
      // getPermission.
      getPermission();
    } else {
      getPersonalinfo();
    }
  }

  /**
   * Called from onResume, so the config is fetched again on every resume. Each field is copied to
   * shared preferences under its own key, where other code reads it. A request error is only
   * logged and leaves the stored values as they were.
   */
  public void getAppConfig() {
    Utils.OkhttpGet()
        .url(NetApi.APP_CONFIG)
        .build()
        .execute(new StringCallback() {
          @Override
          public void onError(Call call, Exception e) {
            LogUtil.e("MainActivity", e.toString());
          }

          @Override
          public void onResponse(Call call, String response) {
            LogUtil.e("MainActivity", "s：" + response);
            Log.d("231234","---:"+response);
            AppconfigBean appconfigbean = null;
            try {
              appconfigbean = Utils.fromJson(response, AppconfigBean.class);
              SharePreUtil.saveString(mContext, "background", appconfigbean.background);
              SharePreUtil.saveString(mContext, "appconfig_photo", appconfigbean.photo);
              SharePreUtil.saveString(mContext, "background_photo", appconfigbean.background_photo);
              Log.d("56482","---:"+appconfigbean.background_color);
              // A missing or empty colour is stored as "#FFFFFF".
              if(appconfigbean.background_color!=null&&!appconfigbean.background_color.isEmpty()){
                SharePreUtil.saveString(mContext, "background_color", appconfigbean.background_color);
              }else{
                SharePreUtil.saveString(mContext, "background_color", "#FFFFFF");
              }
              SharePreUtil.saveString(mContext, "is_community_relative_show",appconfigbean.showcommunity);
              SharePreUtil.saveString(mContext, "whole_readcount_show", appconfigbean.showread);
              SharePreUtil.saveString(mContext, "juxiancreate", appconfigbean.juxiancreate);
              SharePreUtil.saveString(mContext, "whole_allowcomment", appconfigbean.allowcomment);
              SharePreUtil.saveString(mContext, "function_swtich", appconfigbean.function_switch);
              SharePreUtil.saveString(mContext, "tv_background_photo", appconfigbean.tv_background_photo);
              SharePreUtil.saveString(mContext, "bugly", appconfigbean.bugly);
              SharePreUtil.saveString(mContext, "sensitive_word", appconfigbean.sensitive_word);
              SharePreUtil.saveString(mContext, "Audit_avator", appconfigbean.Audit_avator);
              SharePreUtil.saveString(mContext, "Audit_nickname", appconfigbean.Audit_nickname);
              // Static value that the tab-0 click reads to decide whether list_type becomes "1".
              MyApplication.GET_IS_LEFT = appconfigbean.listType;
              // A missing or empty value is stored as "1".
              if(appconfigbean.tongji != null && !appconfigbean.tongji.isEmpty()){
                SharePreUtil.saveString(mContext, "tongji", appconfigbean.tongji);
              }else{
                SharePreUtil.saveString(mContext, "tongji", "1");
              }
              SharePreUtil.saveString(mContext, "baidu_tongji", appconfigbean.baidu_tongji);
              LogUtil.e("MainActivity", "bugly："+ SharePreUtil.getString(mContext, "bugly", "-1"));
              LogUtil.e("MainActivity", "tongji："+ SharePreUtil.getString(mContext, "tongji", "-1"));
              // Checks the value stored a few lines above, so it follows this response; while it
              // is "1", startBugly runs on every resume.
              if (SharePreUtil.getString(mContext, "bugly", "-1").equals("1")) {
                // 初始化Bugly
                MyApplication.getInstance().startBugly();
              }

              // third_option is matched by character: "3", "1" and "2" each set one of
              // is_qq_relative_show, is_wechat_relative_show and is_sina_relative_show to "0", and
              // an absent digit sets it to "1". Example: "13" gives "0", "0", "1" for those three
              // keys, and an empty value sets all three to "1".
              String third_option = appconfigbean.third_option;
              if (!TextUtils.isEmpty(third_option)) {
                if (third_option.contains("3")) {
                  //不显示
                  SharePreUtil.saveString(mContext, "is_qq_relative_show", "0");
                } else {
                  //显示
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
              } else {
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


  /**
   * Called from initSDK. The receiver is kept in a field so onDestroy can unregister it, and
   * onDestroy skips that when initSDK never ran.
   */
  private void registerNetworkStateReceiver() {
    netWorkChangReceiver = new NetWorkChangReceiver();
    IntentFilter mFilter = new IntentFilter();
    mFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
    mFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
    mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    registerReceiver(netWorkChangReceiver, mFilter);
    netWorkChangReceiver.setStatusMonitor(new NetWorkChangReceiver.NetStatusMonitor() {

      @Override
      public void onNetChange(boolean netStatus) {

        // Only logs when the network comes back; nothing else reacts here.
        if (netStatus == true) {
          LogUtil.e("MainActivity", "收到receiver了");

        }
      }
    });
  }


  /**
   * 获取个人界面数据
   */
  private void getPersonerData() {
    // Sends the stored session id (empty if none). A non-empty reply goes to successLoginOperate,
    // which clears the stored login when the error code is not 1; request errors are ignored.
    Utils.OkhttpGet().url(NetApi.USER_IMFORMATION)
        .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
        .build()
        .execute(new StringCallback() {
          @Override
          public void onError(Call call, Exception e) {
          }
          @Override
          public void onResponse(Call call, String s) {

            LogUtil.e("MainActivity", "个人界面数据:" + s);
            if (TextUtils.isEmpty(s) || s == null){
              return;
            }
            successLoginOperate(s);

          }
        });



  }
  /**
   * Stores the screen size in pixels and the status-bar height in SystemConfig's static setters so
   * other code can read them without a Context.
   */
  public void getScreenData() {
    DisplayMetrics dm = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(dm);
    int screenWidth = dm.widthPixels;
    int screenHeight = dm.heightPixels;
    int status_height = SystemConfig.getStatusHeight(mContext);
    SystemConfig.setHight(screenHeight);
    SystemConfig.setWidth(screenWidth);
    SystemConfig.setTop(status_height);
  }


  /**
   * Makes the status bar translucent from API 19, tints it, and then tries a vendor window-flag
   * call through reflection to get dark status-bar icons.
   */
  private void initStatusBar() {
    if (Build.VERSION.SDK_INT >= 19) {
      setTranslucentStatus(true);
    }
    SystemBarTintManager tintManager = new SystemBarTintManager(this);
    tintManager.setStatusBarTintEnabled(true);
    tintManager.setStatusBarTintResource(listen.juyun.com.R.color.main_blue);// 设置通知栏颜色
    // MIUI：通过反射将状态栏字体、图标置为深色

    Class<? extends Window> clazz = getWindow().getClass();
    // Where the class, field or method does not exist, the lookup throws and the empty catch
    // leaves the window unchanged.
    try {
      int darkModeFlag = 0;
      Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
      Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
      darkModeFlag = field.getInt(layoutParams);
      Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
      extraFlagField.invoke(getWindow(), darkModeFlag, darkModeFlag);
    } catch (Exception e) {
    }

  }


  /** 设置 状态栏透明 */
  private void setTranslucentStatus(boolean isTranslucentStatus) {
    // Changes only the translucent-status bit and keeps every other flag; the change applies only
    // once setAttributes writes the edited attributes back.
    Window window = getWindow();
    WindowManager.LayoutParams winParams = window.getAttributes();
    final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
    if (isTranslucentStatus) {
      winParams.flags |= bits;
    } else {
      winParams.flags &= ~bits;
    }
    window.setAttributes(winParams);
  }

  /**
   * Not an Android Service. With a network it fetches update info; without one it offers to open
   * the system network settings.
   */
  private void startService() {
    if (NetworkDetector.detect(this)) {
      // 检测版本
      Utils.OkhttpGet()
          .url(NetApi.URL_UPDATE)
          .build()
          .execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(Call call, String resultString) {
              LogUtil.e("MainActivity", "检测版本返回的数据:" + resultString);
              // Stays empty if the local version name cannot be read, and the empty-string test
              // below then skips the comparison.
              String current_version = "";
              try {
                current_version = CommonUtils.getVersionName(MainActivitySecond.this);

              } catch (Exception e1) {
                LogUtil.e("MainActivity", "解析错误1.。。");
                e1.printStackTrace();
              }
              try {
                // getString throws JSONException when any of the four keys is missing, so a
                // partial reply shows no dialog and is only logged.
                JSONObject object = new JSONObject(resultString);
                versioncode = object.getString("androidversion");
                downLoadUrl = object.getString("linkurl");
                String forceupdate = object.getString("forceupdate");
                String summary = object.getString("summary");
                LogUtil.e("MainActivity", "versioncode==" + versioncode + "current_version==" + current_version);
                if (!current_version.equals("") && !versioncode.equals("")) {
                  // The update dialog is shown only when compareVersion ranks the remote
                  // "androidversion" above the local version name; forceupdate and summary are
                  // passed to UpdateUtils unchanged.
                  if (CommonUtils.compareVersion(versioncode, current_version) > 0) {

                    UpdateUtils
                        .getInstance(mContext, downLoadUrl, versioncode)
                        .showUpdateDialog(summary, forceupdate, MainActivitySecond.this);
                  }
                }

              } catch (JSONException e) {
                e.printStackTrace();
                LogUtil.e("MainActivity", "解析错误2.。。");
              }
            }
          });

    } else {

      // 没有网络的话 提示进入设置页面
      new android.support.v7.app.AlertDialog.Builder(this).setTitle("没有可用的网络").setMessage("是否对网络进行设置?").setPositiveButton("确定", new
          DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int arg1) {
          Intent intent = null;
          // 获取手机系统的版本 3.0之前为10
          try {
            // Build.VERSION.SDK is the API level as a string. Above 10 the generic
            // wireless-settings action is used; older levels name the settings component
            // explicitly. After it starts, this activity finishes.
            if (Integer.valueOf(Build.VERSION.SDK).intValue() > 10) {
              // 说明在3.0之后
              intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);

            } else {
              intent = new Intent();
              ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
              intent.setComponent(comp);
              intent.setAction("android.intent.action.VIEW");

            }
            startActivity(intent);
            finish();
          } catch (Exception e) {
            e.printStackTrace();
          }
          SensorsDataAutoTrackHelper.trackDialog(dialog, arg1);

        }
      }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int arg1) {
          dialog.dismiss();
          SensorsDataAutoTrackHelper.trackDialog(dialog, arg1);

        }
      }).show();

    }

  }
  /**
   * auto 自动登录
   */
  public void loginService() {
    Map<String, Object> params = new HashMap<String, Object>();
    params.put("username", SharePreUtil.getString(MainActivitySecond.this, "username", ""));
    params.put("session", SharePreUtil.getString(MainActivitySecond.this, "session_id", ""));
    Utils.OkhttpPost().url(NetApi.USER_LOGIN).params(params).build().execute(new StringCallback() {
      @Override
      public void onError(Call call, Exception e) {
      }

      @Override
      public void onResponse(Call call, String s) {
        if (TextUtils.isEmpty(s) || s == null){
          return;
        }
        successLoginOperate(s);


      }
    });
  }

  /**
   * Reads the error code from the reply. Any value other than 1 clears the stored session, login
   * flag, user id, name, avatar and token; a value of 1 leaves the stored login untouched.
   * Exceptions are swallowed.
   */
  private void successLoginOperate(String vaule) {
    try {
      int errcode = Utils.getErrcode(vaule);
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

  /**
   * Parses a LoginResponse, stores the session id, user id, name and avatar, marks the user as
   * logged in, posts LoginEventBean with the session id, and then finishes this activity.
   */
  private void successLogin(String s) {
    try {
      LoginResponse loginResponse = Utils.fromJson(s, LoginResponse.class);
      SharePreUtil.saveString(Utils.getContext(), "session_id", loginResponse.getResult().getSessionid());
      SharePreUtil.saveBoolean(Utils.getContext(), "login_state", true);
      Utils.setLoginStatus(true);
      SharePreUtil.saveString(Utils.getContext(), "userid", loginResponse.getResult().getId());
      SharePreUtil.saveString(Utils.getContext(), "username", loginResponse.getResult().getUsername());
      SharePreUtil.saveString(Utils.getContext(), "avatar", loginResponse.getResult().getAvatar());
      isSuccessLogin = true;
      EventBus.getDefault().post(new LoginEventBean("login_success", loginResponse.getResult().getSessionid()));
      finish();
    } catch (Exception e) {
      LogUtil.e("MainActivity", "设置别名成功 ");

      e.printStackTrace();
    }
  }
  private TextView btn_first;
  private TextView btn_second;
  private TextView btn_third;
  private TextView btn_order;
  private TextView btn_fifth;
  private LinearLayout ll_fifth;

  private TextView btn_sixth;

  /**
   * Runs once the channel request has finished, whatever its outcome. On a fresh start it clicks
   * tab 0; when restoring saved state it clicks nothing, and the fragment manager restores the
   * tagged fragments.
   */
  private void init(Bundle savedInstanceState) {
    mMainBottomBar.setOnClickListener(new MainBottomBar.OnClickListener() {
      @Override
      public void onClick(View v, int position) {

        // list_type becomes "1" only for tab 0 while GET_IS_LEFT is "1"; any other click stores
        // "0".
        if (position == 0 && MyApplication.GET_IS_LEFT.equals("1")) {
          SharePreUtil.saveString(mContext, "list_type", "1");
        } else {
          SharePreUtil.saveString(mContext, "list_type", "0");
        }

        //切换item时，停止播放视频
        if(pos != position){
          EventBus.getDefault().post(new PlayVideoStopEvent());
        }
        if (newsList != null) {
          // Tab 5 is always highlighted. Tabs 0 to 4 are highlighted only if a channel exists at
          // that index and its type is non-null and not "1". Example: a tap on tab 2 whose type is
          // "1" keeps the old highlight and pos, yet still switches the fragment below.
          if(position == 5){
            pos = position;
            mMainBottomBar.setSelectedButton(pos);
          }else if (newsList != null && newsList.size() != 0 && position < newsList.size()&&(newsList.get(position).getType()!=null&&!newsList.get(position).getType().equals("1"))) {
            pos = position;
            mMainBottomBar.setSelectedButton(pos);
          }
          switchFrafmentByPos(position);
        }
      }
    });
    if (savedInstanceState == null) {
      mMainBottomBar.callOnClickAt(0);
    }
  }





  /**
   * 根据pos切换Frafment
   *
   * @param position
   */

  private void switchFrafmentByPos(int position) {
    // Network callbacks can land after the activity starts finishing; committing a transaction
    // then is pointless, so it returns.
    if (mContext == null || mContext.isDestroyed() || mContext.isFinishing()){
      return;
    }

    Fragment target = getSupportFragmentManager().findFragmentByTag(String.valueOf(position));
    if (target == null) {

      switch (position) {
        case 0:
          // Tab 0 passes 0 as the second argument and tabs 1 to 4 pass 2; the channel list and the
          // current second category go along to every tab.
          target = StartSDKUtils.BottomBarSelect(this, 0, is_topstyle_white, position, newsList, mSecondcategory);
          break;
        case 1:
          target = StartSDKUtils.BottomBarSelect(this, 2, is_topstyle_white, position, newsList, mSecondcategory);
          break;
        case 2:
          target = StartSDKUtils.BottomBarSelect(this, 2, is_topstyle_white, position, newsList, mSecondcategory);
          break;
        case 3:
          target = StartSDKUtils.BottomBarSelect(this, 2, is_topstyle_white, position, newsList, mSecondcategory);

          break;
        case 4:
          target = StartSDKUtils.BottomBarSelect(this, 2, is_topstyle_white, position, newsList, mSecondcategory);

          break;
        case 5:
          // The user tab always sets dark status-bar text, both when created and when shown again.
          target= UserMainNewFragment.newInstance();
          Utils.setStatusTextColor(false,this);
          break;
      }
    } else {
      if(position == 5){
        Utils.setStatusTextColor(false,this);
      }else{
        if (is_topstyle_white){
          Utils.setStatusTextColor(true,this);

        }else{
          Utils.setStatusTextColor(false,this);

        }
      }

    }
    // A position outside 0 to 5 gives no fragment, and a tab that is already visible needs no
    // transaction.
    if (target == null || target.isVisible() || isDestroyed()){
      return;
    }
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    // 6 covers tags "0" to "5"; every other visible tab fragment is hidden in the same
    // transaction, so only one shows at a time.
    for (int i = 0; i < 6; i++) {
      if (i != position) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
        if (fragment != null && fragment.isVisible()) {
          transaction.hide(fragment);
        }
      }
    }
    // Adding with the index as tag is what lets findFragmentByTag reuse it next time; an added but
    // hidden fragment is shown instead.
    if (!target.isAdded()) {
      // 防止重复创建的情况
      transaction.add(R.id.fl_content, target, String.valueOf(position));
    } else {
      if (target.isHidden()) {
        transaction.show(target);
      }
    }
    // Tab switches can come from network callbacks or events after the state has been saved;
    // commitAllowingStateLoss does not throw then.
    transaction.commitAllowingStateLoss();
  }


  /**
   * Builds the exit dialog. Confirming dismisses it, clears the ImageLoader disk cache, finishes
   * and ends the process; cancelling only dismisses it.
   */
  protected AlertDialog dialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage("确定要退出吗?");
    builder.setTitle("提示");
    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        //清除ImageLoader的缓存目录
        ImageLoader.getInstance().clearDiskCache();
        MainActivitySecond.this.finish();
        System.exit(0);
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
      }
    });
    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
      @Override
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
    LogUtil.e("MainActivity", "ondestroy");
    // Restores the first-play flag and undoes the EventBus and application registrations made in
    // init().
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

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // While either static isFirstFloorWeb flag is false, back is forwarded to the web pages as
      // WebviewGobackEvent and the exit logic is skipped.
      if (!WebviewFragment.isFirstFloorWeb || !RecyclerViewMoreHeadFrag.isFirstFloorWeb) {
        EventBus.getDefault().post(new WebviewGobackEvent(keyCode, event));
        return false;
      } else {
        //判断按下返回退出软件
        if (mLastSystime == 0
            || (System.currentTimeMillis() - mLastSystime) > 3 * 1000) {
          Utils.showToast(this, "再按一次退出程序");
          LogUtil.i("MainActivity", "点击back键退出程序");
          //记录第一次点击的时间
          mLastSystime = System.currentTimeMillis();
        } else
        //当两次按下返回键的时间小于3s
        {

          // NotifierCancelEvent is posted only when jumpTsType is 0; the notifier below still gets
          // jumpTsType either way.
          if (MyApplication.jumpTsType == 0) {
            //发送消息 隐藏自定义NotificationBar
            EventBus.getDefault().post(new NotifierCancelEvent());
          }

          //停止所有音乐播放，退出软件
          AudioPlayer.get().stopPlayer();
          tide.juyun.com.listenjuxian.AudioPlayer.get().stopPlayer();
          QuitTimer.get().stop();
          MyApplication.getmTs().stopSpeaking();
          CustomNotifier.get().showPause(null, null, MyApplication.jumpTsType);
          CustomNotifier.get().cancelAll();
          MyApplication.isNotifiFirstPlay = true;

          MyApplication.isFloatShow = false;
          MyApplication.floatBallView.setVisibility(View.GONE);
          finish();
        }
        // Both branches consume the key, so the default back action never runs here.
        return true;
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onShowMessageEvent(NewsBean message) {
    if (message != null) {
      LogUtil.e("MainActivity", "收到buttonList跳转广播了---------");
      if(!TextUtils.isEmpty(message.getFrame())){
        // Set before the click so a tab fragment built by that click already receives this second
        // category.
        mSecondcategory = message.getSecondcategory();
        if(newsList!=null&&Integer.parseInt(message.getFrame())==newsList.size() +1){
          mMainBottomBar.callOnClickAt(Integer.parseInt(message.getFrame()));
        }else{
          mMainBottomBar.callOnClickAt(Integer.parseInt(message.getFrame()) - 1);
        }
      }

    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onShowMessageEvent(FloatBallEvent message) {
    // Returns to tab 0; the privacy dialog's cancel posts this event just before finishing.
    mMainBottomBar.callOnClickAt(0);
  }

  /**
   * Each element must have channelName, channelID, listUrl and company, or a JSONException ends
   * parsing. Channels added before the failure stay in newsList, but the labels are not set and
   * init(Bundle) runs directly. baoliao and type are optional, and errors reading them are
   * ignored.
   */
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
          public void onResponse(Call call, String resultString) {

            try {
              JSONArray jsonArray = new JSONArray(resultString);
              for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject)jsonArray.get(i);
                CategoryMore categorymore = new CategoryMore();
                categorymore.setChannelName(jsonObject.getString("channelName"));
                categorymore.setChannelID(jsonObject.getString("channelID"));
                categorymore.setListUrl(jsonObject.getString("listUrl"));
                categorymore.setCompany(jsonObject.getBoolean("company"));
                try{
                  categorymore.setBaoliao(jsonObject.getBoolean("baoliao"));
                }catch (Exception e){
                }
                try{
                  categorymore.setType(jsonObject.getString("type"));
                }catch (Exception e){
                }
                newsList.add(categorymore);

              }
              // On success the labels and visibility are set first; initFragmentData calls
              // init(Bundle) last.
              initFragmentData();
            } catch (JSONException e) {
              init(mSavedInstanceState);
              e.printStackTrace();
            }
          }
        });
  }
  /**
   * Labels up to five tabs from the channel names; an empty name falls back to a string resource
   * (the fifth tab uses main_bottom_bar_str_6).
   */
  private void initFragmentData() {
    if (newsList != null && newsList.size() > 0) {
      btn_first.setText(!TextUtils.isEmpty(newsList.get(0).getChannelName()) ? newsList.get(0).getChannelName()
          : getResources().getString(R.string.main_bottom_bar_str_1));
    }
    if (newsList != null && newsList.size() > 1) {
      btn_second.setText(!TextUtils.isEmpty(newsList.get(1).getChannelName()) ? newsList.get(1).getChannelName() :
          getResources().getString(R.string.main_bottom_bar_str_2));
    }
    if (newsList != null && newsList.size() > 2) {
      btn_third.setText(!TextUtils.isEmpty(newsList.get(2).getChannelName()) ? newsList.get(2).getChannelName() :
          getResources().getString(R.string.main_bottom_bar_str_3));
    }
    if (newsList != null && newsList.size() > 3) {
      btn_order.setText(!TextUtils.isEmpty(newsList.get(3).getChannelName()) ? newsList.get(3).getChannelName() :
          getResources().getString(R.string.main_bottom_bar_str_4));
    }
    // Example: 3 channels hide ll_fifth and rl_fourth and show rl_sixth; 5 or more show ll_fifth
    // and rl_fourth and hide rl_sixth; exactly 4 show rl_fourth and rl_sixth but hide ll_fifth.
    if (newsList != null && newsList.size() > 4) {
      ll_fifth.setVisibility(View.VISIBLE);
      btn_fifth.setText(!TextUtils.isEmpty(newsList.get(4).getChannelName()) ? newsList.get(4).getChannelName() : getResources().getString(R.string.main_bottom_bar_str_6));
    }else{
      ll_fifth.setVisibility(View.GONE);
    }

    btn_sixth.setText("我的");
    if (newsList!=null&& newsList.size()<=3){
      rl_fourth.setVisibility(View.GONE);
    }else{
      rl_fourth.setVisibility(View.VISIBLE);
    }
    if (newsList!=null&& newsList.size()>4){
      rl_sixth.setVisibility(View.GONE);
    }else{
      rl_sixth.setVisibility(View.VISIBLE);

    }

    // Called after the labels so the first tab click sees the finished bar.
    init(mSavedInstanceState);
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    SocializeUtils.safeCloseDialog(dialog);
    // Forwarding the result to UMShareAPI is what delivers third-party authorization results to
    // umAuthListenerUserInfo.
    UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    LogUtil.e("MainActivity", "分享了MainActivity");
  }


  /**
   * Sets a 30-second session timeout and no send delay. initSDK calls this only when
   * "baidu_tongji" is "1", so the time-interval strategy is set on every call made from there.
   */
  private void initBaidu(){
    LogUtil.e("MainActivity", "走百度了。。。。。");
    StatService.setSessionTimeOut(30);
    StatService.setOn(this, 1);
    StatService.setLogSenderDelayed(0);

    if(SharePreUtil.getString(mContext, "baidu_tongji", "0").equals("1")){
      StatService.setSendLogStrategy(this,
          SendStrategyEnum.SET_TIME_INTERVAL, 1, false);
    }
    StatService.setDebugOn(false);
  }

  @Override
  public void onPause() {
    LogUtil.e("MainActivity", "onPause");
    super.onPause();
    // onPageEnd here and onPageStart in onResume use the same page name, so each visible period is
    // counted as one page view.
    StatService.onPageEnd(this, "主界面");
  }



  @Override
  public void onResume() {
    LogUtil.e("MainActivity", "onResume");
    super.onResume();
    // Config and unread messages are fetched again on every resume, not just once.
    getAppConfig();
    getMsg();
    StatService.onPageStart(this, "主界面");
  }

  /**
   * 处理URL跳转内容页
   *
   * @param uri
   */
  private void jumptoDetailUri(Uri uri) {
    String allow_coment = uri.getQueryParameter("allowcoment");
    String url = uri.getQueryParameter("url");
    String id = uri.getQueryParameter("id");
    String contentID = uri.getQueryParameter("contentID");
    String contentUrl = uri.getQueryParameter("contentUrl");
    String title = uri.getQueryParameter("title");
    String juxian_liveid = uri.getQueryParameter("juxian_liveid");
    String shareliveurl = uri.getQueryParameter("shareliveurl");
    String sharepicurl = uri.getQueryParameter("sharepicurl");
    String doc_type = uri.getQueryParameter("doc_type");
    String mediatype = uri.getQueryParameter("mediatype");
    String secondcategory = uri.getQueryParameter("secondcategory");
    String jumptype = uri.getQueryParameter("jumptype");
    String frame = uri.getQueryParameter("frame");
    NewsBean newsBean = new NewsBean();
    newsBean.setContentUrl(url);
    newsBean.setContentID(contentID);
    // contentUrl, when present, replaces the url set two lines earlier.
    newsBean.setContentUrl(contentUrl != null ? contentUrl : url);
    newsBean.setTitle(title);
    newsBean.setJuxian_liveid(juxian_liveid);
    newsBean.setShareliveurl(shareliveurl);
    newsBean.setAllowcomment(allow_coment);
    newsBean.setSharepicurl(sharepicurl);
    newsBean.setDoc_type(doc_type);
    // mediatype is set only when the parameter is non-empty; otherwise the bean keeps its own
    // default.
    if (!TextUtils.isEmpty(mediatype)) {
      newsBean.setMediatype(Integer.parseInt(mediatype));
    }
    newsBean.setSecondcategory(secondcategory);
    newsBean.setJumptype(jumptype);
    newsBean.setFrame(frame);
    String docType = newsBean.getDoc_type();
    String jumptype_a="";
    if(!TextUtils.isEmpty(newsBean.getJumptype())){
      jumptype_a = newsBean.getJumptype();
    }
    int mediaType = newsBean.getMediatype();
    System.out.println("---------"+docType+"-------"+newsBean.getTitle());
    if (jumptype_a.equals("1")){
      //跳转到首页
      EventBus.getDefault().post(newsBean);
    }else{
      Intent intent = new Intent(this, MainActivitySecond.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(intent);
      if (!CommonUtils.isNull(docType) && "4".equals(docType)) {
        StartSDKUtils.startJxLiveManager(this,newsBean);
      }
      else if (!CommonUtils.isNull(docType) && "5".equals(docType)) {
        Intent PDFDetail = new Intent(mContext, PDFViewActivity.class);
        PDFDetail.putExtra("newsBean", newsBean);
        PDFDetail.putExtra("url", newsBean.getPdf());
        startActivity(PDFDetail);
      }
      else if (!CommonUtils.isNull(docType) && "3".equals(docType)) {
        CategoryMore model = new CategoryMore();
        model.setChannelID(newsBean.getContentID());
        model.setListUrl(newsBean.getContentUrl());
        model.setTitle(newsBean.getTitle());
        model.setExlink(newsBean.isExlink());
        model.setLinkType(newsBean.getType());
        Intent intent1 = new Intent(getApplicationContext(), RecyclerViewMoreHeadAct.class);
        intent1.putExtra("category_more", model);
        startActivity(intent1);
      }
      else if (!CommonUtils.isNull(docType) && "2".equals(docType)) {
        //图集页面
        Intent intent1 = new Intent(this, PhotoDetailActivity.class);
        intent1.putExtra("newsBean", newsBean);
        intent1.putExtra("type", "news");
        intent1.putExtra("channelid", newsBean.getContentID());
        startActivity(intent1);

      } else if (!CommonUtils.isNull(docType) && "1".equals(docType)) {
        //跳转到视频页面及跳转到直播页面
        if (mediaType == 0) {
          Intent intent1 = new Intent(this, VideoInfoIJKPlayerActivity.class);
          intent1.putExtra("newsBean", newsBean);
          intent1.putExtra("type", "news");
          intent1.putExtra("channelid", newsBean.getContentID());
          startActivity(intent1);
        } else if (mediaType == 1 || mediaType == 2) {
          Intent intent1_live = new Intent(this, NewLiveJMDActivity.class);
          intent1_live.putExtra("newsBean", newsBean);
          intent1_live.putExtra("type", "news");
          startActivity(intent1_live);

        }
      } else if (!CommonUtils.isNull(docType) && "9".equals(docType)) {
        //跳转到标签聚合页面
        String listUrl = newsBean.getContentUrl();
        if (!listUrl.startsWith("http://") && !listUrl.startsWith("https://")) {
          listUrl = NetApi.getHomeURL() + listUrl;
        }
        Intent intent1 = new Intent(this, NewsIndicatorActivity.class);
        intent1.putExtra("listUrl", listUrl);
        startActivity(intent1);

      } else if ((newsBean.getContentUrl() != null && newsBean.getContentUrl().contains("juxian")) || (
          !TextUtils.isEmpty(newsBean.getAllowcomment()) && newsBean.getAllowcomment().equals("1"))) {
        Intent intent1 = new Intent(this, NewsDetailX5WebActivity.class);
        newsBean.setExlink(true);
        intent1.putExtra("newsBean", newsBean);
        startActivity(intent1);

      } else {
        Intent intent1 = new Intent(this, ScrollviewRecyclerActivity.class);
        intent1.putExtra("newsBean", newsBean);
        intent1.putExtra("type", "news");
        intent1.putExtra("channelid", newsBean.getContentID());
        startActivity(intent1);
      }
    }
  }


  /**
   * Built on the first call and reused afterwards.
   */
  AlertDialog mPermissionDialog;
  private void showPermissionDialog() {
    if (mPermissionDialog == null) {
      mPermissionDialog = new AlertDialog.Builder(this)
          .setMessage("已禁用权限，请手动授予")
          .setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              // Dismissed before the app-details settings page for this package is launched.
              cancelPermissionDialog();
              Uri packageURI = Uri.parse("package:" + getPackageName());
              Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
              startActivity(intent);
              SensorsDataAutoTrackHelper.trackDialog(dialog,which);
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

  private void cancelPermissionDialog() {
    // Dismisses only a dialog that is showing while the activity is not destroyed.
    if (mPermissionDialog != null && mPermissionDialog.isShowing()
        && !mContext.isDestroyed()) {
      mPermissionDialog.dismiss();
    }
  }


  @Override
  protected void onRestart() {
    LogUtil.e("MainActivity", "onRestart");
    super.onRestart();
  }

  private UMShareAPI umShareAPI;


  /*
  ============================================用户信息授权获取===================================================================
   */

  private UMAuthListener umAuthListenerUserInfo = new UMAuthListener() {
    @Override
    public void onStart(SHARE_MEDIA share_media) {
      SocializeUtils.safeShowDialog(dialog);
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
      SocializeUtils.safeCloseDialog(dialog);
      if (data != null) {
        String uid = null;
        String name = null;
        String iconurl = null;
        String type = null;
        for (Map.Entry<String, String> entry : data.entrySet()) {
          LogUtil.e("MainActivity", "授权获取获取用户信息成功key:" + entry.getKey() + "----values:" + entry.getValue());
        }
        if (platform == SHARE_MEDIA.QQ) {
          uid = data.get("uid");
          name = data.get("name");
          iconurl = data.get("iconurl");
          type = "QQ";
        } else if (platform == SHARE_MEDIA.WEIXIN) {
          // For SHARE_MEDIA.WEIXIN the uid comes from the "openid" key; the other two platforms
          // use "uid".
          uid = data.get("openid");
          name = data.get("name");
          iconurl = data.get("iconurl");
          type = "wechat";
        } else if (platform == SHARE_MEDIA.SINA) {
          uid = data.get("uid");
          name = data.get("name");
          iconurl = data.get("iconurl");
          type = "weibo";
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The user tab is tagged "5" by switchFrafmentByPos; if that tab was never opened, the
        // login data is dropped.
        Fragment ll_5 = fragmentManager.findFragmentByTag("5");
        if (ll_5 != null) {
          ((UserMainNewFragment)ll_5).thirdLogin(uid, name, iconurl, type);
        }
      }

    }

    @Override
    public void onError(SHARE_MEDIA platform, int i, Throwable throwable) {
      SocializeUtils.safeCloseDialog(dialog);
      Toast.makeText(mContext, "授权失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int i) {
      SocializeUtils.safeCloseDialog(dialog);
    }
  };

  /**
   * Starts the third-party profile request; the platform's result comes back through
   * onActivityResult to the listener above.
   */
  private void doAuth(SHARE_MEDIA medila) {
    umShareAPI = UMShareAPI.get(mContext);
    umShareAPI.getPlatformInfo(mContext, medila, umAuthListenerUserInfo);
  }
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Any URI on a new intent is routed, not only ACTION_VIEW intents.
    Uri uri = intent.getData();
    if (uri != null) {
      jumptoDetailUri(uri);
    }
  }

  /**
   * 字体改变后，重新创建Activity
   *
   * @param fontChangeEvent
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onShowMessageEvent(FontChangeEvent fontChangeEvent) {
    // Recreating runs init() again, and init() reads the font setting anew.
    recreate();
  }





  /**
   * Counts entries whose readstatus is 0. Any unread entry shows the badge and posts
   * HidePointEvent(false); none hides it and posts HidePointEvent(true). The badge changes only
   * when status is 1 and the result list is non-empty.
   */
  private void getMsg() {
    Utils.OkhttpGet().url(NetApi.TOPIC_MSG_LIST).addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
        .build().execute(new StringCallback() {
      @Override
      public void onError(Call call, Exception e) {


      }

      @Override
      public void onResponse(Call call, String s) {
        Log.d("getMsg()", s);
        try {
          MessageBean messageBean = Utils.fromJson(s, MessageBean.class);
          List<Integer> pointList = new ArrayList<>();
          if (messageBean.status == 1) {

            if (messageBean.result != null && !messageBean.result.isEmpty()) {
              for (int i = 0; i < messageBean.result.size(); i++) {
                if (messageBean.result.get(i).readstatus == 0) {
                  //未读
                  pointList.add(0);

                }
              }
              if (!pointList.isEmpty()) {
                msgNumMe.setVisibility(View.VISIBLE);
                // This activity subscribes to HidePointEvent too, so posting it sets the same
                // visibility again.
                EventBus.getDefault().post(new HidePointEvent(false));

              } else {
                msgNumMe.setVisibility(View.GONE);
                EventBus.getDefault().post(new HidePointEvent(true));

              }
            }
          }
        } catch (Exception e) {
          LogUtil.e("MainActivity", "解析异常");
        }
      }
    });
  }


  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onShowMessageEvent(HidePointEvent hidePointEvent) {
    // Returns without changes when the badge view is not bound.
    if (msgNumMe == null) {
      return;
    }
    if (hidePointEvent.isIshide()) {
      msgNumMe.setVisibility(View.GONE);
    } else {
      msgNumMe.setVisibility(View.VISIBLE);

    }

  }


  /**
   * Shows the privacy dialog with title, text and button labels from the server; if the request or
   * parsing fails, it asks for permission straight away.
   */
  private void getPersonalinfo() {
    Utils.OkhttpGet().url(NetApi.PERSONAL_INFO)
        .build()
        .execute(new StringCallback() {
          @Override
          public void onError(Call call, Exception e) {
            getPermission();
          }

          @Override
          public void onResponse(Call call, String s) {
            try {
              PersonalinfoBean personalinfoBean = Utils.fromJson(s, PersonalinfoBean.class);
              MessageProtectionDialog messageProtectionDialog = new MessageProtectionDialog(mContext, personalinfoBean.getTitle(),personalinfoBean.getContent(),personalinfoBean.getSubmit(),personalinfoBean.getRefuse());
              messageProtectionDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                  // Back on the dialog asks for permission and consumes the key, and does not
                  // dismiss the dialog itself.
                  if(keyCode == KeyEvent.KEYCODE_BACK) {
                    getPermission();
                    return true;
                  }else{
                    return false;
                  }
                }
              });
              messageProtectionDialog.setOnClickListener(new MessageProtectionDialog.OnItemClikListener() {
                @Override
                public void onCancel() {
                  // Refusing returns the bar to tab 0 through FloatBallEvent and then finishes
                  // this activity.
                  messageProtectionDialog.dismiss();
                  EventBus.getDefault().post(new FloatBallEvent());
                  finish();
                }

                @Override
                public void onAgree() {
                  // InitSDKEvent reaches this activity's subscriber, which calls initSDK. Storing
                  // the current version code makes the next launch take the initSDK branch in
                  // init() and skip this dialog.
                  EventBus.getDefault().post(new InitSDKEvent());
                  messageProtectionDialog.dismiss();
                  SharePreUtil.saveInt(mContext, "old_version_code", Utils.getVersionCode());
                  getPermission();
                }
              });
              messageProtectionDialog.show();
            } catch (Exception e) {
              getPermission();
            }
          }
        });
  }

  /**
   * Order: network monitoring, then analytics when "baidu_tongji" is "1", then the update check.
   * It runs from init() for returning users or from InitSDKEvent after privacy consent.
   */
  private void initSDK() {
    Log.d("sa31236","2----:initSDK");
    registerNetworkStateReceiver();
    if(SharePreUtil.getString(mContext, "baidu_tongji", "0").equals("1")){
      initBaidu();
    }
    startService();
  }
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onShowMessageEvent(InitSDKEvent initSDKEvent) {
    initSDK();
  }

  /**
   * PermissionManager makes the actual request for this activity.
   */
  private void getPermission() {
    PermissionManager.requestPhonePermission(MainActivitySecond.this);
  }
}
