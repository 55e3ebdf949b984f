/*
 * Builds the form where a user sets up and submits a new live broadcast. The form takes a title,
 * an introduction, a start time, an optional cover image and a set of options edited on other
 * screens. Those screens leave their choices in PreCreateLiveUtil, and refreshSettings reads them
 * back on every resume, turning them into labels and the numeric codes the request needs.
 * Submitting optionally compresses the cover on a background thread, uploads it, and only after
 * that upload ends posts the creation request. A successful creation stores the returned id, opens
 * ActDescActivity, clears the draft preferences and finishes with result code 3.
 */
package com.calberia.juxian.activity.livemsg;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.live.ResolutionActivity;
import com.calberia.juxian.activity.livemanager.ActDescActivity;
import com.calberia.juxian.activity.other.BaseFragmentActivity;
import com.calberia.juxian.bean.ActLiveBean;
import com.calberia.juxian.camera.RectCameraActivity;
import com.calberia.juxian.listener.DialogDismissListener;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.photoalbum.PhotoClipActivity;
import com.calberia.juxian.photoalbum.util.BitmapUtils;
import com.calberia.juxian.photoalbum.util.PhotoUtil;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.DateTimePickDialogUtil;
import com.calberia.juxian.util.DialogUtils;
import com.calberia.juxian.util.IconfontUtils;
import com.calberia.juxian.util.JumpManager;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.PreActUtil;
import com.calberia.juxian.util.PreCreateLiveUtil;
import com.calberia.juxian.util.ProgressDialogUtils;
import com.calberia.juxian.util.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Acts as the click listener for every row and as the DialogDismissListener that receives the
 * cover-source choice from DialogUtils.
 */
public class CreateLiveSetActivity extends BaseFragmentActivity implements View
        .OnClickListener, DialogDismissListener {

    /**
     * Request code for RectCameraActivity; its result goes to handleCapturedImage.
     */
    private static final int REQUEST_CAPTURE = 1;
    /**
     * Request code for ResolutionActivity; its result sets resolutionType, quality and the
     * resolution label.
     */
    private static final int REQUEST_RESOLUTION = 3;
    private static String logTag = "CreateLiveSetActivity";
    /**
     * Never assigned in the shown code, so it holds the Java default of 0;
     * onRequestPermissionsResult only acts on results that carry this code.
     */
    private static int REQUEST_PERMISSION;
    CreateLiveSetActivity activity = this;
    /**
     * Expanded state of the high-settings section; each click on rl_high flips it and shows or
     * hides ll_high_open with the matching arrow icon.
     */
    boolean rl = false;
    private DisplayImageOptions options;
    private TextView my_top_back, my_top_title;
    private EditText create_living_input_title_tv, one_living_introduced_cb;
    private RelativeLayout rl_high;
    private ImageView iv_set_logo;
    private LinearLayout ll_high_open, live_open_time, live_mach_check,
            live_who_can_see, live_interact, live_short_video, live_boking, live_column,
            live_resolution;
    private TextView tv_boking, tv_opentime, tv_column, tv_interact, tv_mach,
            tv_video, tv_whowatch;
    private ImageView cb_high;
    private TextView live_set_sure, live_set_edit;
    private ProgressDialog createDialog = null;
    private ProgressDialog dialog;
    private String picturePath;
    private Uri imageUri;
    private String selectedImagePath;
    /**
     * Path of the compressed cover written by CompressImageTask and attached by uploadImage.
     */
    private String compressedImagePath = "";
    /**
     * These fields are evaluated once when the activity object is built. nowTime and defaultTime
     * therefore hold that moment, in the same pattern that parseDateToTimestamp parses.
     * defaultTime becomes the initial start-time label and the picker's starting value.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    Date date = new Date(System.currentTimeMillis());
    String nowTime = dateFormat.format(date);
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private String defaultTime = nowTime;
    private PhotoUtil photoUtil;

    private Context context = this;

    /**
     * Filled by validateInput from the two inputs and the start-time label, then read by
     * createLive when it builds the request.
     */
    String title, abstracts, startTime;

    /**
     * Password and price for the restricted viewing modes; refreshSettings sets money only in the
     * paid case and leaves pwd empty except in the password case.
     */
    String pwd = "", money = "";

    /**
     * Request codes derived in refreshSettings: type is 0 public, 1 paid or 2 password;
     * interaction is a sum of chat 1, dynamic 2 and reward 4; display and subscribe are 1 only
     * when the stored choice is 开启.
     */
    int type, interaction, display, subscribe;

    /**
     * intentname and lidFromIntent come from the launching intent; columnname and lid_id are the
     * values refreshSettings reads back from the draft and that are sent and returned on success.
     */
    String columnname, intentname;
    int lidFromIntent;
    int lid_id;

    /**
     * Uploaded cover URL; stays empty unless an upload reports status 200, and is sent as the
     * photo parameter either way.
     */
    String photo = "";
    /**
     * Live id returned by a successful creation, stored through PreActUtil before ActDescActivity
     * opens.
     */
    int id;

    /**
     * Sets up views and listeners before reading extras. When the caller passes a column name, it
     * is written into the draft together with the lidid extra. refreshSettings runs in onResume
     * right after onCreate, so that column is shown. Without a name the stored draft is left as it
     * is.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juxian_activity_create_live_set);

        // Pans the window so the focused field stays visible above the keyboard instead of
        // resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        initViews();
        initListeners();

        Intent intent = getIntent();
        intentname = intent.getStringExtra("name");
        // lidid falls back to 0 when the caller did not pass it.
        lidFromIntent = intent.getIntExtra("lidid", 0);

        if (intentname == null)
            return;

        PreCreateLiveUtil.setString(activity, "columnname", intentname);
        PreCreateLiveUtil.setInt(activity, "columnid", lidFromIntent);
    }


    private void doNothing() {


    }

    /**
     * Checks for null and visibility, so onFinished can call it even when the dialog is already
     * gone.
     */
    private void dismissCreateDialog() {
        if (createDialog != null && createDialog.isShowing()) {
            createDialog.dismiss();
        }
    }

    /**
     * Reloads every draft option each time the screen comes back to the front, which is how
     * choices made on the option screens reach this form.
     */
    @Override
    protected void onResume() {

        super.onResume();
        refreshSettings();
    }

    /**
     * Must run before refreshSettings or onActivityResult touch the views. It also sets the
     * initial resolution to 540P with quality 3, which createLive sends for multi-seat lives until
     * another resolution is picked.
     */
    private void initViews() {
        photoUtil = new PhotoUtil(activity);
        cb_high = (ImageView) findViewById(R.id.high_cb);
        liv_live_show_logo = (ImageView) findViewById(R.id.iv_live_show_logo);
        rl_high = (RelativeLayout) findViewById(R.id.rl_high);
        ll_high_open = (LinearLayout) findViewById(R.id.ll_high_open);
        iv_set_logo = (ImageView) findViewById(R.id.iv_set_logo);
        my_top_back = (TextView) findViewById(R.id.my_top_back);
        my_top_back.setTypeface(IconfontUtils.getTypeface(activity));
        my_top_title = (TextView) findViewById(R.id.my_top_title);
        my_top_title.setText(R.string.juxian_creat_live);
        create_living_input_title_tv = (EditText) findViewById(R.id.create_living_input_title_tv);
        // Focus starts in the title field, the first value validateInput checks.
        create_living_input_title_tv.requestFocus();
        one_living_introduced_cb = (EditText) findViewById(R.id.one_living_introduced_cb);
        live_open_time = (LinearLayout) findViewById(R.id.live_open_time);
        live_mach_check = (LinearLayout) findViewById(R.id.live_mach_check);
        live_who_can_see = (LinearLayout) findViewById(R.id.live_who_can_see);
        live_interact = (LinearLayout) findViewById(R.id.live_interact);
        live_short_video = (LinearLayout) findViewById(R.id.live_short_video);
        live_boking = (LinearLayout) findViewById(R.id.live_boking);
        live_column = (LinearLayout) findViewById(R.id.live_column);
        live_resolution = (LinearLayout) findViewById(R.id.live_resolution);
      
        tv_boking = (TextView) findViewById(R.id.tv_boking);
        tv_opentime = (TextView) findViewById(R.id.tv_opentime);
        tv_opentime.setText(defaultTime);
        tv_column = (TextView) findViewById(R.id.tv_column);
        tv_interact = (TextView) findViewById(R.id.tv_interact);
        tv_mach = (TextView) findViewById(R.id.tv_mach);
        tv_video = (TextView) findViewById(R.id.tv_video);
        tv_whowatch = (TextView) findViewById(R.id.tv_whowatch);
        tv_resolution = (TextView) findViewById(R.id.tv_resolution);
        tv_resolution.setText("540P");
        quality = 3;
        live_set_sure = (TextView) findViewById(R.id.live_set_sure);
        live_set_edit = (TextView) findViewById(R.id.live_set_edit);
        view = (View) findViewById(R.id.view);


        dialog = new ProgressDialog(activity);
        cb_high.setImageResource(R.mipmap.juxian_high_below);
    }


    private void initListeners() {
        rl_high.setOnClickListener(this);
        iv_set_logo.setOnClickListener(this);
        my_top_back.setOnClickListener(this);
        live_open_time.setOnClickListener(this);
        live_mach_check.setOnClickListener(this);
        live_who_can_see.setOnClickListener(this);
        live_interact.setOnClickListener(this);
        live_short_video.setOnClickListener(this);
        live_boking.setOnClickListener(this);
        live_column.setOnClickListener(this);
        live_resolution.setOnClickListener(this);
        live_set_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.my_top_back) {
            // 返回按钮
            PreCreateLiveUtil.clear(activity);
            // Clearing the draft first means the next creation starts from default options.
            finish();
        } else if (v.getId() == R.id.rl_high) {
            rl = !rl;
            if (rl) {
                ll_high_open.setVisibility(View.VISIBLE);
                cb_high.setImageResource(R.mipmap.juxian_high);
            } else {
                ll_high_open.setVisibility(View.GONE);
                cb_high.setImageResource(R.mipmap.juxian_high_below);
            }
        } else if (v.getId() == R.id.iv_set_logo) {
            // 设置直播封面图  弹出对话框选择  拍照或选择相册
            showPictureDialog();
        } else if (v.getId() == R.id.live_set_sure) {
            // 确定
            if (!CommonUtils.isNull(selectedImagePath)) {
                // 上传图片
                new CompressImageTask().execute();
            } else {
                // Without a chosen cover the request goes out directly. With one,
                // CompressImageTask compresses the image, uploadImage sends it, and uploadImage's
                // onFinished calls createLive, so input validation only happens after the upload.
                createLive();
            }
        } else if (v.getId() == R.id.live_open_time) {
            // 预计开播时间选择
            showOpenTimePicker();
        } else if (v.getId() == R.id.live_mach_check) {
            // 机位选择
            JumpManager.jumpToMachine(activity);
        } else if (v.getId() == R.id.live_who_can_see) {
            // 谁可以看
            JumpManager.jumpToLiveWatch(activity);
        } else if (v.getId() == R.id.live_interact) {
            // 树洞互动
            Intent intent2 = new Intent(activity, InteractActivity.class);
            // The interaction screen gets inter 2 and is started without a result; this form reads
            // interaction only from the chat, dynamic and reward draft preferences in
            // refreshSettings.
            intent2.putExtra("inter", 2);
            startActivity(intent2);
        } else if (v.getId() == R.id.live_short_video) {
            // 短视频
            JumpManager.jumpToShowVideo(activity);
        } else if (v.getId() == R.id.live_boking) {
            // 预约直播
            JumpManager.jumpToAppoint(activity);
        } else if (v.getId() == R.id.live_column) {
            // 所属栏目
            JumpManager.jumpToColumn(activity);
        } else if (v.getId() == R.id.live_resolution) {
            // 分辨率

            Intent intent = new Intent(activity, ResolutionActivity.class);
            // Passes the current resolutionType, which is 0 until ResolutionActivity first returns
            // a value.
            intent.putExtra("resid", resolutionType);
            startActivityForResult(intent, REQUEST_RESOLUTION);

        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * Copies the inputs into the title, abstracts and startTime fields that createLive reads, so
     * it must run before the request is built. Stops at the first empty field, showing a toast and
     * focusing it. The start time is copied but not checked.
     */
    private boolean validateInput() {
        title = create_living_input_title_tv.getText().toString();
        abstracts = one_living_introduced_cb.getText().toString();
        startTime = tv_opentime.getText().toString().trim();

        if (CommonUtils.isNull(title)) {
            ToastUtils.displayToast(activity, "请您输入活动名称");
            create_living_input_title_tv.requestFocus();

            return false;
        }

        if (CommonUtils.isNull(abstracts)) {
            ToastUtils.displayToast(activity, "请您输入活动介绍");
            one_living_introduced_cb.requestFocus();

            return false;
        }

        return true;
    }



    /**
     * Clears the draft the same way the top back button does, so leaving by system back also
     * resets the options.
     */
    @Override
    public void onBackPressed() {
        PreCreateLiveUtil.clear(activity);
        super.onBackPressed();
    }

    /**
     * 压缩封面图片
     */
    private class CompressImageTask extends AsyncTask<String, Integer, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            // Runs off the UI thread. The target size is the screen width by a 16:9 height: for a
            // 1080 pixel wide screen the height is 1080*9/16 = 607 after integer division.
            DisplayMetrics dm = CreateLiveSetActivity.getDisplayMetrics(activity);
            int width = dm.widthPixels;
            int height = width * 9 / 16;
            String imgPath = CommonUtils.onCompressImage(selectedImagePath, width, height, 280);
            // The resulting path replaces compressedImagePath, and the task always reports true.
            compressedImagePath = imgPath;
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Back on the UI thread, where uploadImage starts the request; since doInBackground
            // always returns true, the upload always follows compression.
            if (result) {
                uploadImage();
            }
        }
    }

    /**
     * 时间选择器
     */
    private void showOpenTimePicker() {
        // tv_opentime is handed to the picker, and validateInput later reads the start time from
        // that label. The picker always starts at the construction-time defaultTime rather than
        // the last pick.
        DateTimePickDialogUtil dateTimePickDialogUtil = new DateTimePickDialogUtil(activity, defaultTime);
        dateTimePickDialogUtil.dateTimePicKDialog(tv_opentime);

    }


    /**
     * 将时间转换成时间戳
     */
    public String parseDateToTimestamp(String time) {
        String re_time = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
        Date d;
        try {
            d = sdf.parse(time);
            long l = d.getTime();
            re_time = String.valueOf(l / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re_time;

    }


    /**
     * Camera seat count read from the draft; createLive sends it as seat and uses it to decide
     * which quality value is sent.
     */
    int machine_id;

    /**
     * Turns the draft preferences into labels and request codes. createLive does not re-read the
     * preferences, so the values it sends are the ones set by the last call here.
     */
    private void refreshSettings() {
        //机位
        machine_id = PreCreateLiveUtil.getInt(activity, "machine", 1);
        // Values 1 to 8 get their own label; any other value shows 1机位 while machine_id keeps the
        // stored number.
        switch (machine_id) {
            case 1:
                tv_mach.setText("1机位");
                break;
            case 2:
                tv_mach.setText("2机位");
                break;
            case 3:
                tv_mach.setText("3机位");
                break;
            case 4:
                tv_mach.setText("4机位");
                break;
            case 5:
                tv_mach.setText("5机位");
                break;
            case 6:
                tv_mach.setText("6机位");
                break;
            case 7:
                tv_mach.setText("7机位");
                break;
            case 8:
                tv_mach.setText("8机位");
                break;
            default:
                tv_mach.setText("1机位");
                break;
        }
        // The resolution row and the view next to it show only when the seat count is not 1;
        // createLive likewise sends quality 0 for a single seat.
        if (machine_id != 1) {
            live_resolution.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
        } else {
            live_resolution.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }

        //谁可以看
        pwd = "";
        switch (PreCreateLiveUtil.getString(activity, "watch", "")) {
            case "公开":
                type = 0;
                tv_whowatch.setText("公开");
                break;
            case "付费":
                type = 1;
                String pay = PreCreateLiveUtil.getString(activity, "pay", "");
                tv_whowatch.setText("付费");
                // A paid live starts with money "0", replaced by the stored price when one is
                // present.
                money = "0";
                if (!pay.equals("")) {
                    money = pay;
                }
                break;
            case "口令":
                type = 2;
                tv_whowatch.setText("口令");
                pwd = PreCreateLiveUtil.getString(activity, "command", "");
                break;
            case "":
                type = 0;
                tv_whowatch.setText("公开");
                break;
            default:
                type = 0;
                tv_whowatch.setText("公开");
                break;
        }

        /* 树洞互动 */
        boolean ischeck1 = PreCreateLiveUtil.getBoolean(activity, "chat", false);
        boolean ischeck2 = PreCreateLiveUtil.getBoolean(activity, "dynamic", false);
        boolean ischeck3 = PreCreateLiveUtil.getBoolean(activity, "reward", false);
        if (ischeck1 & !ischeck2 & !ischeck3) {
            interaction = 1;//聊天
            tv_interact.setText("聊天");
        } else if (ischeck1 & ischeck2 & !ischeck3) {
            interaction = 3;//聊天/动态
            tv_interact.setText("聊天/动态");
        } else if (ischeck1 & ischeck2 & ischeck3) {
            interaction = 7;
            tv_interact.setText("聊天/动态/打赏");
        } else if (ischeck1 & !ischeck2 & ischeck3) {
            interaction = 5;//聊天/打赏
            tv_interact.setText("聊天/打赏");
        } else if (!ischeck1 & ischeck2 & ischeck3) {
            interaction = 6;//动态/打赏
            tv_interact.setText("动态/打赏");
        } else if (!ischeck1 & ischeck2 & !ischeck3) {
            interaction = 2;//动态
            tv_interact.setText("动态");
        } else if (!ischeck1 & !ischeck2 & ischeck3) {
            interaction = 4;//打赏
            tv_interact.setText("打赏");
        } else if (!ischeck1 & !ischeck2 & !ischeck3) {
            interaction = 1;
            tv_interact.setText("聊天");
        } else {
            interaction = 1;
            tv_interact.setText("聊天");
        }

        //短视频
        String isvideo = PreCreateLiveUtil.getString(activity, "isvideo", "");
        // The stored text is shown as it is; display is 1 only for exactly 开启, and an empty value
        // shows 关闭 with 0.
        if (isvideo.equals("")) {
            display = 0;
            tv_video.setText("关闭");
        } else {
            tv_video.setText(isvideo);
            if (isvideo.equals("开启")) {
                display = 1;
            } else {
                display = 0;
            }
        }

        //预约直播
        String isopen = PreCreateLiveUtil.getString(activity, "isopen", "");
        // Same rule as the short video option: subscribe is 1 only for 开启, and an empty value
        // shows 关闭.
        if (isopen.equals("")) {
            subscribe = 0;
            tv_boking.setText("关闭");
        } else {
            if (isopen.equals("开启")) {
                subscribe = 1;
            } else {
                subscribe = 0;
            }
            tv_boking.setText(isopen);
        }

        //栏目
        lid_id = PreCreateLiveUtil.getInt(activity, "columnid", 0);
        columnname = PreCreateLiveUtil.getString(activity, "columnname", "");
        // With no stored column name, the request uses lid 0 and the returned result carries 我的栏目,
        // while tv_column is left unchanged.
        if (columnname.equals("")) {
            columnname = "我的栏目";
            lid_id = 0;
        } else {
            tv_column.setText(columnname);
        }
    }

    private TextView tv_resolution;
    /**
     * Shown and hidden together with live_resolution in refreshSettings.
     */
    private View view;
    /**
     * Resolution code sent for multi-seat lives: 1 for 360P, 2 for 480P, 3 for 540P and 4 for
     * 720P; it starts at 3.
     */
    int quality;

    private ImageView liv_live_show_logo;
    /**
     * Last resid returned by ResolutionActivity, passed back to it the next time it opens.
     */
    int resolutionType;

    /**
     * 上传图片
     */
    private void uploadImage() {

        Callback.CommonCallback<String> callback = new Callback.CommonCallback<String>() {

            private String message;
            private int code = -1;

            @Override
            public void onSuccess(String string) {

                if (string != null) {
                    LogUtils.e(logTag, "请求地址:" + Constants.URL_FILE_UPLOAD + "\n" + "请求结果:" + string
                            .toString());
                    JSONObject objJson = null;
                    try {
                        objJson = new JSONObject(string);
                        message = objJson.getString("message");
                        // Upload responses report their result under status, while the creation
                        // response uses code.
                        code = objJson.getInt("status");
                        if (code == 200) {
                            JSONObject resultJson = objJson.getJSONObject("result");
                            photo = resultJson.getString("url");
                        } else {
                            ToastUtils.displayCenterToast(activity, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.displayToast(activity, "提交失败，请重试");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Toast.makeText(x.app(), "网络连接不可用，请稍后重试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException e) {
                Toast.makeText(x.app(), "取消网络请求", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                createLive();
            }
        };

        RequestParams params = new RequestParams(Constants.URL_FILE_UPLOAD);
        if (compressedImagePath != "") {
            params.setMultipart(true);
            File file = new File(compressedImagePath);
            params.addBodyParameter("file", file, null);
        }

        x.http().post(params, callback);

    }

    /**
     * 创建直播
     */
    private void createLive() {
        if (!validateInput()) {
            return;
        }

        //创建请求对话框
        createDialog = ProgressDialogUtils.creatProgressDialog(activity, "正在创建...", false);

        Callback.CommonCallback<String> callback = new Callback.CommonCallback<String>() {

            private String message;
            private int code = -1;

            @Override
            public void onSuccess(String string) {

                if (string != null) {
                    LogUtils.e(logTag, "请求地址:" + Constants.URL_CREATE_LIVE + "\n" + "请求结果:" + string
                            .toString());
                    string.toString();
                    JSONObject objJson = null;
                    try {
                        objJson = new JSONObject(string);
                        message = objJson.getString("message");
                        code = objJson.getInt("code");

                        if (code == 200) {

                            JSONObject resultJson = objJson.getJSONObject("result");

                            id = resultJson.getInt("id");

                            // Only code 200 leads here; the message toast that follows runs for
                            // other codes too.
                            openActDescAndFinish();

                        }
                        ToastUtils.displayCenterToast(activity, message);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.displayToast(activity, "提交失败，请重试");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Toast.makeText(x.app(), "网络连接不可用，请稍后重试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException e) {
                Toast.makeText(x.app(), "取消网络请求", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                dismissCreateDialog();
            }
        };

        RequestParams params = new RequestParams(Constants.URL_CREATE_LIVE);
        String sessionid = LoginUtils.getUserSession(activity);
        int company_id = LoginUtils.getUserCompanyid(activity);

        params.addBodyParameter("sessionid", sessionid);
        params.addBodyParameter("title", title);
        params.addBodyParameter("summary", abstracts);
        // The id parameter carries the user's company id, not a live id.
        params.addBodyParameter("id", "" + company_id);
        String s = parseDateToTimestamp(startTime);
        // start is the seconds value produced by parseDateToTimestamp from the label text.
        params.addBodyParameter("start", "" + parseDateToTimestamp(startTime));
        params.addBodyParameter("photo", photo);
        // A single seat sends quality 0 and more seats send the picked quality; a seat value below
        // 1 sends no quality parameter at all.
        if (machine_id == 1) {
            params.addBodyParameter("quality", "" + 0);
        } else if (machine_id > 1) {
            params.addBodyParameter("quality", "" + quality);
        }
        params.addBodyParameter("password", "" + pwd);//口令
        params.addBodyParameter("money", "" + money);
        params.addBodyParameter("seat", "" + machine_id);//机位
        params.addBodyParameter("type", "" + type);//谁可以看
        params.addBodyParameter("interaction", "" + interaction);//树洞互动
        params.addBodyParameter("display", "" + display);//短视频
        params.addBodyParameter("subscribe", "" + subscribe);
        params.addBodyParameter("lid", "" + lid_id );
        CommonUtils.getRequestParameters(params, logTag + "创建个人直播");
        x.http().post(params, callback);
    }

    /**
     * Fetches the activity live list by GET with id 0 and hands the raw body to parseActLiveList;
     * errors, cancels and completion are ignored.
     */
    private void requestActLiveList() {
        RequestParams requestParams = new RequestParams(Constants.URL_ACT_LIVE);
        requestParams.addBodyParameter("sessionid", LoginUtils.getUserSession(activity));
        requestParams.addBodyParameter("id", "0");
        CommonUtils.getRequestParameters(requestParams, logTag + "请求参数：");
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i(logTag, "请求地址：" + Constants.URL_ACT_LIVE + "\n" + "请求结果：" + s.toString());
                parseActLiveList(s);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * message and result are read strictly, so a missing key throws and is only printed. code uses
     * optInt and becomes 0 when absent, which takes the failure branch and toasts the message. On
     * 200 the array becomes ActLiveBean objects, and an empty or null list returns early.
     */
    private void parseActLiveList(String json) {
        try {
            JSONObject object = new JSONObject(json);
            String message = object.getString("message");
            int code = object.optInt("code");
            JSONArray resultArray = object.getJSONArray("result");
            LogUtils.i(logTag, "resultArray:" + resultArray.length());
            if (code == 200) {
                ArrayList<ActLiveBean> actLiveBeen = (ArrayList<ActLiveBean>) ActLiveBean.arrayActLiveBeanFromData(resultArray.toString());
                if (actLiveBeen == null || actLiveBeen.isEmpty()) {
                    return;
                }

            } else {
                ToastUtils.displayToast(activity, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code for PhotoClipActivity; startPhotoClip passes the literal 2, which equals this
     * value.
     */
    private static final int REQUEST_DEFINITION = 2;

    /**
     * 上传背景封面或头像
     */
    private void showPictureDialog() {
        // Operation 1 tells onDialogEvents that the choice concerns the cover image.
        DialogUtils.showSinglePictureDialog(this, this, 1);
    }

    /**
     * Only operation 1 is handled; position is the option picked in the dialog and is forwarded to
     * handlePictureSource.
     */
    @Override
    public void onDialogEvents(int operation, int position) {
        if (operation == 1) {
            // 头像， 封面上传
            handlePictureSource(position);
        }

    }

    /**
     * @param position 从弹出框中选择的操作
     */
    private void handlePictureSource(int position) {
        // Position 1 opens the gallery directly. Position 2 opens the camera; on API 23 and above
        // it first needs the camera permission. Other positions do nothing.
        switch (position) {
            case 1:
                //相册   按照正常流程走
                openGallery();
                break;
            case 2:
                // 拍照, 首选检查权限
                if (Build.VERSION.SDK_INT >= 23) {
                    // Only the camera permission is checked, but all three permissions are
                    // requested together when it is missing.
                    int checkCallPhonePermission = checkSelfPermission(Manifest.permission.CAMERA);
                    if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE},
                                REQUEST_PERMISSION);
                    } else {
                        openCamera();
                    }
                } else {
                    openCamera();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        // Only the first grant result, the camera permission, decides whether the camera opens;
        // storage denials do not block it.
        if (requestCode == REQUEST_PERMISSION) {
            boolean isAllPermissionGranted = false;
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                isAllPermissionGranted = true;
            }
            if (isAllPermissionGranted) {
                openCamera();
            } else {
                Toast.makeText(this, "相关权限未开启", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * 打开本地相册
     */
    private void openGallery() {
        // The pick result arrives with request code 0 and is passed on to PhotoClipActivity for
        // cropping.
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images
                .Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, 0);
    }

    /**
     * 打开拍照页面
     */
    private void openCamera() {
        Intent intent = new Intent(activity, RectCameraActivity.class);
        // Its result arrives under REQUEST_CAPTURE, and handleCapturedImage reads the image path
        // from the path extra.
        intent.putExtra("type", 1);
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    /**
     * 裁剪图片方法实现
     */
    private void cropImage(Uri uri) {
        Intent intent = new Intent(
                "com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);

        intent.putExtra("aspectX", 16);
        intent.putExtra("aspectY", 9);
        //设置裁剪图片宽高
        intent.putExtra("outputX", 360);
        intent.putExtra("outputY", 200);
        intent.putExtra("outputFormat", Bitmap
                .CompressFormat.JPEG.toString());
        intent.putExtra("return-data", true);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("output", uri);
        System.out.println("22================");
        startActivityForResult(intent, REQUEST_PIC_ZOOM);
    }

    private static final int REQUEST_PIC_ZOOM = 3;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            //选择本地封面
            case 0:
                if (resultCode == RESULT_OK) {
                    // Extracts the file path of the picked image from the result data before it is
                    // handed to the clip screen.
                    String photoPath = photoUtil.getCameraPath(data);
                    com.calberia.juxian.photoalbum.util.LogUtils.d("相相册选中路径  = " + photoPath);
                    // 跳转图片裁剪页面
                    startPhotoClip(photoPath);
                }
                break;

            // 拍照, 默认裁剪后图片，
            case REQUEST_CAPTURE:
                // Called whatever the resultCode; handleCapturedImage returns early when data is
                // missing.
                handleCapturedImage(data);
                break;

            //图片裁剪完成后回调
            case REQUEST_DEFINITION:
                if (resultCode == RESULT_OK) {
                    com.calberia.juxian.photoalbum.util.LogUtils.d("裁剪返回  = ");
                    String photoClipPath = data.getStringExtra("path");

                    // Setting selectedImagePath is what makes the submit button compress and
                    // upload the cover.
                    selectedImagePath = photoClipPath;

                    BitmapUtils bitmapUtils = new BitmapUtils(getApplicationContext());
                    Bitmap bitmap = bitmapUtils.decodeFile(photoClipPath);
                    liv_live_show_logo.setImageBitmap(bitmap);

                }
                break;

            case REQUEST_RESOLUTION:
                if (data != null) {
                    // A missing resid falls back to 3, 540P; values outside 1 to 4 leave the label
                    // and quality unchanged.
                    resolutionType = data.getIntExtra("resid", 3);
                    switch (resolutionType) {
                        case 1:
                            tv_resolution.setText("360P");
                            quality = 1;
                            break;
                        case 2:
                            tv_resolution.setText("480P");
                            quality = 2;
                            break;
                        case 3:
                            tv_resolution.setText("540P");
                            quality = 3;
                            break;
                        case 4:
                            tv_resolution.setText("720P");
                            quality = 4;
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * 取出所选图片的路径并进行裁剪
     */
    private void cropSelectedImage(Intent data) {
        try {
            imageUri = data.getData();
            String[] filePathColumn = {"_data"};
            Cursor cursor = context.getContentResolver().query(imageUri, filePathColumn, null, null, null);
            cursor.moveToFirst();
            picturePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
            cropImage(imageUri);
        } catch (Exception e) {
            ToastUtils.displayToast(context, "请选择本地照片");
        }
    }

    /**
     * 处理拍照后的图像
     */
    private void handleCapturedImage(Intent data) {

        if (data == null) {
            return;
        }

        String photoClipPath = data.getStringExtra("path");

        picturePath = photoClipPath;

        if (picturePath == null) {
            ToastUtils.displayToast(activity, "未选择图片");
            return;
        }

        selectedImagePath = photoClipPath;

        Bitmap bitmap = BitmapFactory.decodeFile(photoClipPath);

        liv_live_show_logo.setImageBitmap(bitmap);

        File file = new File(picturePath);

        //由文件得到uri
        Uri imageContentUri = Uri.fromFile(file);

        Intent mediaScanIntent = new Intent();
        mediaScanIntent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);  //设置广播的action
        mediaScanIntent.setData(imageContentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * 返回DisplayMetrics.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics;
    }


    /**
     * Request code 2 equals REQUEST_DEFINITION, so the clipped path returns to the preview branch;
     * width 16 and height 9 give the clip aspect ratio.
     */
    public void startPhotoClip(String path) {
        Intent intent = new Intent(this, PhotoClipActivity.class);
        intent.putExtra("width", 16);
        intent.putExtra("height", 9);
        intent.putExtra("path", path);
        startActivityForResult(intent, 2);
    }

    /**
     * Checks the title and introduction again from the inputs. It then saves the new live id
     * through PreActUtil, starts ActDescActivity, clears the draft and finishes with result code
     * 3.
     */
    private void openActDescAndFinish() {
        Intent intent = new Intent(activity, ActDescActivity.class);
        String column = tv_column.getText().toString();
        String boking = tv_boking.getText().toString();
        String video = tv_video.getText().toString();
        String interact = tv_interact.getText().toString();
        String whoImagine = tv_whowatch.getText().toString();
        String mechanic = tv_mach.getText().toString();
        String startTime = tv_opentime.getText().toString();
        String title = create_living_input_title_tv.getText().toString();
        String abstracts = one_living_introduced_cb.getText().toString();

        if (CommonUtils.isNull(title)) {
            ToastUtils.displayToast(activity, "请您输入活动名称");
            create_living_input_title_tv.requestFocus();
            return;
        }

        if (CommonUtils.isNull(abstracts)) {
            ToastUtils.displayToast(activity, "请您输入活动介绍");
            one_living_introduced_cb.requestFocus();
            return;
        }

        PreActUtil.setInt(activity, "id", id);
        // The intent extra is the constant 1; the real live id travels through PreActUtil just
        // above.
        intent.putExtra("id", 1);
        startActivity(intent);
        PreCreateLiveUtil.clear(activity);
        Intent intent2 = new Intent();
        intent2.putExtra("lid", lid_id);
        intent2.putExtra("lidname", columnname);
        // Result code 3 returns lid and lidname, which are 0 and 我的栏目 when no column was chosen.
        setResult(3, intent2);
        finish();
    }

}
