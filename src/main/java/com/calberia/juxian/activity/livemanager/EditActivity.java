/*
 * Edits an existing live activity. loadIntentData copies the launching intent's values into the
 * PreCreateLiveUtil key-value store, and the settings sub-screens opened from here read and change
 * that store. Every onResume reads the store again to rebuild the summary labels and the numeric
 * ids that are later posted. Because onCreate runs loadIntentData before the first onResume, the
 * store, not the raw intent extras, decides what is finally sent for camera count, watch type,
 * interaction, video, booking and column. Saving may compress and upload a local cover picked from
 * the gallery (then clipped to 16:9) or taken with the camera, and then posts the edit. Both back
 * paths and a successful save clear the store before the screen closes.
 */
package com.calberia.juxian.activity.livemanager;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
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
import com.calberia.juxian.activity.livemsg.InteractActivity;
import com.calberia.juxian.activity.other.BaseFragmentActivity;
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
import com.calberia.juxian.util.PreCreateLiveUtil;
import com.calberia.juxian.util.ProgressDialogUtils;
import com.calberia.juxian.util.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Acts as its own click listener and as the DialogDismissListener for the cover-picture dialog, so
 * all user input flows through onClick and onDialogEvents on this one instance.
 */
public class EditActivity extends BaseFragmentActivity implements View.OnClickListener, DialogDismissListener {
    private static String TAG = "EditActivity";
    /**
     * Request codes: 1 is the custom camera and 3 the resolution picker, while the gallery pick
     * uses the literal 0 and the clip screen the literal 2. onActivityResult dispatches on these
     * values, so a new request must not reuse any of them.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_RESOLUTION = 3;
    private TextView backButton;
    private ImageView liveLogo, setLogo;
    private TextView setSure, set_edit;
    private TextView titleText;
    private EditText titleInput, summaryInput;
    private TextView resolutionText;
    private ImageView highCheckImage;
    private RelativeLayout highRow;
    private LinearLayout openTimeLayout, machCheckLayout, highOpenLayout, whoCanSeeLayout;
    private LinearLayout bookingLayout, columnLayout, interactLayout, shortVideoLayout, resolutionLayout;
    private TextView openTimeText, machText, bookingText;
    private TextView columnText, interactText, videoText;
    private TextView whoWatchText;
    /**
     * The same object as this, kept so anonymous callbacks and helpers can pass the activity
     * without qualifying this.
     */
    EditActivity activity = this;
    /**
     * True means the advanced section is collapsed. loadIntentData shows the section while this is
     * false, and the first tap on the row flips it to true and hides the section.
     */
    boolean highOpen = false;
    private View dividerView;
    private ProgressDialog progressDialog = null;

    /**
     * Form text. validateInput reads title, summary and startTime from the views again right
     * before each submit, so the intent values only seed the inputs.
     */
    private String title, summary, startTime, typeName, interactionText;
    /**
     * The raw quality extra, passed to ResolutionActivity as resid. Unlike quality, it can stay 0
     * when the intent had no value.
     */
    private int resolutionId;
    /**
     * interactionId is a bit set: chat 1, dynamic 2, reward 4, so chat plus reward is 5. watchType
     * is 0 for public, 1 for paid and 2 for password.
     */
    int interactionId, watchType;
    int activityId;
    /**
     * Posted as display, subscribe and money. The first two are 0 or 1 and come from the stored
     * 关闭/开启 strings.
     */
    int displayFlag, subscribeFlag, moneyAmount;
    int columnId;
    int machineId;
    private String seatText, columnDesc;
    /**
     * Cover URL sent as the photo parameter. It stays empty unless the current cover is already an
     * http URL or an upload has succeeded.
     */
    String photoUrl = "";
    private String startExtra;

    /**
     * Field initializers run once when the activity is constructed, so nowText and the picker
     * default below hold the creation time, not the time the picker opens.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    Date nowDate = new Date(System.currentTimeMillis());
    String nowText = dateFormat.format(nowDate);
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions imageOptions;
    private String pickerDefault = nowText;
    private Context context = this;
    /**
     * coverPhoto holds either the remote URL from the intent or a local file path from the camera
     * or clip screen; the save button tells them apart by the http prefix. compressedPhotoPath is
     * written by CompressPhotoTask and read by uploadPhoto.
     */
    private String photoPath, coverPhoto = "", compressedPhotoPath = "";

    /**
     * Resolution level 1 to 4 (360P, 480P, 540P, 720P). initViews and loadIntentData fall back to
     * 3, which is 540P.
     */
    int quality;

    /**
     * The order matters: views must exist before listeners are attached, and loadIntentData must
     * fill the store before the following onResume reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juxian_activity_edit);
        // ADJUST_PAN moves the window so the focused input stays visible when the keyboard opens,
        // instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initViews();
        setListeners();
        loadIntentData();
    }


    /**
     * Called from the edit request's onFinished, so the dialog shown by submitEdit is closed
     * whether the request succeeds, fails or is cancelled.
     */
    private void dismissProgress() {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        // Runs after loadIntentData on the first show and again each time a sub-screen returns, so
        // settings changed there are picked up here.
        super.onResume();
        refreshSummary();
    }


    private PhotoUtil photoUtil;

    private void initViews() {
        quality = 3;
        // PhotoUtil later turns the gallery result intent into a file path.
        photoUtil = new PhotoUtil(activity);

        highCheckImage = (ImageView) findViewById(R.id.high_cb);
        liveLogo = (ImageView) findViewById(R.id.iv_live_show_logo);

        highRow = (RelativeLayout) findViewById(R.id.rl_high);
        highOpenLayout = (LinearLayout) findViewById(R.id.ll_high_open);
        setLogo = (ImageView) findViewById(R.id.iv_set_logo);

        backButton = (TextView) findViewById(R.id.my_top_back);
        // The back arrow is an icon-font glyph, so it needs the icon typeface to render.
        backButton.setTypeface(IconfontUtils.getTypeface(activity));
        titleText = (TextView) findViewById(R.id.my_top_title);
        titleText.setText("编辑");

        titleInput = (EditText) findViewById(R.id.create_living_input_title_tv);
        summaryInput = (EditText) findViewById(R.id.one_living_introduced_cb);
        openTimeLayout = (LinearLayout) findViewById(R.id.live_open_time);
        machCheckLayout = (LinearLayout) findViewById(R.id.live_mach_check);
        whoCanSeeLayout = (LinearLayout) findViewById(R.id.live_who_can_see);

        interactLayout = (LinearLayout) findViewById(R.id.live_interact);
        shortVideoLayout = (LinearLayout) findViewById(R.id.live_short_video);
        bookingLayout = (LinearLayout) findViewById(R.id.live_boking);
        columnLayout = (LinearLayout) findViewById(R.id.live_column);
        bookingText = (TextView) findViewById(R.id.tv_boking);
        openTimeText = (TextView) findViewById(R.id.tv_opentime);
        columnText = (TextView) findViewById(R.id.tv_column);
        interactText = (TextView) findViewById(R.id.tv_interact);
        machText = (TextView) findViewById(R.id.tv_mach);
        videoText = (TextView) findViewById(R.id.tv_video);
        whoWatchText = (TextView) findViewById(R.id.tv_whowatch);

        setSure = (TextView) findViewById(R.id.live_set_sure);
        set_edit = (TextView) findViewById(R.id.live_set_edit);
        resolutionLayout = (LinearLayout) findViewById(R.id.live_resolution);
        resolutionText = (TextView) findViewById(R.id.tv_resolution);
        dividerView = findViewById(R.id.id_view);
    }

    /**
     * Every row registered here points at this activity, so onClick needs a branch for each of
     * these ids.
     */
    private void setListeners() {
        highRow.setOnClickListener(this);
        setLogo.setOnClickListener(this);
        backButton.setOnClickListener(this);
        openTimeLayout.setOnClickListener(this);
        machCheckLayout.setOnClickListener(this);
        whoCanSeeLayout.setOnClickListener(this);
        interactLayout.setOnClickListener(this);
        shortVideoLayout.setOnClickListener(this);
        bookingLayout.setOnClickListener(this);
        columnLayout.setOnClickListener(this);
        set_edit.setOnClickListener(this);
        resolutionLayout.setOnClickListener(this);
    }

    int reserved1 = 0;
    int reserved2 = 0;
    int reserved3 = 0;
    int reserved4 = 0;
    int reserved5 = 0;
    int reserved6 = 0;
    private String reservedText1 = "";
    private String reservedText2 = "";
    private String reservedText3 = "";
    private String reservedText4 = "";
    private String reservedText5 = "";
    private String reservedText6 = "";

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.my_top_back) {//返回点击
            // Clears the store before leaving so the values copied from this edit do not remain in
            // it.
            PreCreateLiveUtil.clear(activity);
            finish();
        } else if (id == R.id.rl_high) {
            highOpen = !highOpen;
            if (highOpen) {
                highOpenLayout.setVisibility(View.GONE);
                highCheckImage.setImageResource(R.mipmap.juxian_high_below);
            } else {
                highOpenLayout.setVisibility(View.VISIBLE);
                highCheckImage.setImageResource(R.mipmap.juxian_high);
            }
        } else if (id == R.id.iv_set_logo) {
            showPhotoDialog();
        } else if (id == R.id.live_set_edit) {
            // Three cover cases. An http value is the unchanged remote cover and is sent as is. An
            // empty cover submits with photoUrl left as it is. Any other value is a local path
            // that is compressed and uploaded first, and the upload callback then calls
            // submitEdit.
            if (coverPhoto.startsWith("http")) {
                photoUrl = coverPhoto;
                submitEdit();
            } else if (CommonUtils.isNull(coverPhoto)) {
                submitEdit();
            } else {
                new CompressPhotoTask().execute();
            }
        } else if (id == R.id.live_open_time) {
            showOpenTimePicker();
        } else if (id == R.id.live_mach_check) {
            jumpToMachine();
        } else if (id == R.id.live_who_can_see) {
            // Puts the current password and price into the store before the watch-settings screen
            // opens. On return, refreshSummary reads the outcome back from the watch, pay and
            // command keys.
            PreCreateLiveUtil.setString(activity, "commandcodenum", password);
            PreCreateLiveUtil.setString(activity, "moneynum", payMoney);
            jumpToLiveWatch();
        } else if (id == R.id.live_interact) {
            openInteractActivity(2);
        } else if (id == R.id.live_short_video) {
            jumpToShowVideo();
        } else if (id == R.id.live_boking) {
            jumpToAppoint();
        } else if (id == R.id.live_column) {
            jumpToColumn();
        } else if (id == R.id.live_resolution) {
            // Passes the raw resolutionId; the chosen level comes back as resid under
            // REQUEST_RESOLUTION.
            Intent intent = new Intent(activity, ResolutionActivity.class);
            intent.putExtra("resid", resolutionId);
            startActivityForResult(intent, REQUEST_RESOLUTION);
        }
        // Runs after every branch, including back, so each click is reported to the analytics SDK.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onBackPressed() {
        // Does the same clearing as the top-left back button, so the system back key also leaves
        // no edit values in the store.
        PreCreateLiveUtil.clear(activity);
        super.onBackPressed();
    }

    /**
     * t is sent as the inter extra; the only caller passes 2.
     */
    private void openInteractActivity(int t) {
        Intent intent = new Intent(activity, InteractActivity.class);
        intent.putExtra("inter", t);
        startActivity(intent);
    }


    private void jumpToMachine() {
        JumpManager.jumpToMachine(activity);
    }

    private void jumpToLiveWatch() {
        JumpManager.jumpToLiveWatch(activity);
    }

    private void jumpToShowVideo() {
        JumpManager.jumpToShowVideo(activity);
    }

    private void jumpToAppoint() {
        JumpManager.jumpToAppoint(activity);
    }

    private void jumpToColumn() {
        JumpManager.jumpToColumn(activity);
    }

    /**
     * pickerDefault fixes the dialog's starting value at the activity's creation time. The dialog
     * writes the chosen time into openTimeText, which validateInput later reads as startTime.
     */
    private void showOpenTimePicker() {
        DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
                activity, pickerDefault);
        dateTimePicKDialog.dateTimePicKDialog(openTimeText);
    }


    /**
     * Turns the displayed start time back into Unix seconds for the start parameter. It parses the
     * minute-precision text and divides the millisecond value by 1000, so 1700000000123 becomes
     * 1700000000. Any parse failure returns null.
     */
    public String formatDateToSeconds(String dateTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
        String str;
        try {
            Date d = sdf.parse(dateTime);
            str = String.valueOf(d.getTime() / 1000);
        } catch (Exception e) {
            str = null;
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Parses month-day text and returns the first 13 digits of its millisecond value. It returns
     * null when either the parsing or the substring throws.
     */
    public String formatShortDate(String dateTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        String str;
        try {
            Date d = sdf.parse(dateTime);
            str = String.valueOf(d.getTime()).substring(0, 13);
        } catch (Exception e) {
            str = null;
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Watch-setting values. refreshSummary fills them from the pay and command keys, and
     * submitEdit posts them as money and password.
     */
    String payMoney = "";
    String password = "";

    /**
     * Rebuilds every summary label and posted id from the store. Each section reads its own key
     * and falls back to a default when that key is empty or unknown.
     */
    private void refreshSummary() {

        // Defaults to 1 when nothing is stored. Labels cover 1 to 8; any other value shows 1机位
        // while machineId keeps the stored number.
        machineId = PreCreateLiveUtil.getInt(activity, "machine", 1);
        switch (machineId) {
            case 1:
                machText.setText("1机位");
                break;
            case 2:
                machText.setText("2机位");
                break;

            case 3:
                machText.setText("3机位");
                break;
            case 4:
                machText.setText("4机位");
                break;
            case 5:
                machText.setText("5机位");
                break;
            case 6:
                machText.setText("6机位");
                break;
            case 7:
                machText.setText("7机位");
                break;
            case 8:
                machText.setText("8机位");
                break;
            default:
                machText.setText("1机位");
        }
        // The resolution row applies only to more than one camera. With one camera it is hidden,
        // which matches submitEdit posting quality 0 for machine 1.
        if (machineId != 1) {
            resolutionLayout.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            switch (quality) {
                case 1:
                    resolutionText.setText("360P");
                    break;
                case 2:
                    resolutionText.setText("480P");
                    break;
                case 3:
                    resolutionText.setText("540P");
                    break;
                case 4:
                    resolutionText.setText("720P");
                    break;
                default:
                    resolutionText.setText("540P");
            }
        } else {
            resolutionLayout.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }

        // The stored watch label decides watchType and replaces the watchid extra read in
        // loadIntentData; an empty or unknown label means public.
        String watch = PreCreateLiveUtil.getString(activity, "watch", "");
        password = "";
        switch (watch) {
            case "":
            case "公开":
                watchType = 0;
                whoWatchText.setText("公开");
                break;
            case "付费":
                watchType = 1;
                String pay = PreCreateLiveUtil.getString(activity, "pay", "");
                whoWatchText.setText("付费");
                if ((pay == "" && pay == null)) {
                    payMoney = "";
                } else {
                    payMoney = pay;
                }
                break;
            case "口令":
                watchType = 2;
                whoWatchText.setText("口令");
                // password is set only in the password case; for public and paid it stays empty.
                password = PreCreateLiveUtil.getString(activity, "command", "");
                break;
            default:
                watchType = 0;
                whoWatchText.setText("公开");
        }
        boolean chat, dynamic, reward;
        chat = PreCreateLiveUtil.getBoolean(activity, "chat", false);
        dynamic = PreCreateLiveUtil.getBoolean(activity, "dynamic", false);
        reward = PreCreateLiveUtil.getBoolean(activity, "reward", false);


        // Re-encodes the three stored switches into interactionId as the sum chat 1 + dynamic 2 +
        // reward 4; for example, dynamic plus reward gives 6. The non-short-circuit & gives the
        // same result as && here.
        if (chat & !dynamic & !reward) {
            interactText.setText("聊天");
            interactionId = 1;
        } else if (chat & dynamic & !reward) {
            interactText.setText("聊天/动态");
            interactionId = 3;
        } else if (chat & dynamic & reward) {
            interactionId = 7;
            interactText.setText("聊天/动态/打赏");
        } else if (chat & !dynamic & reward) {
            interactionId = 5;
            interactText.setText("聊天/打赏");
        } else if (!chat & dynamic & reward) {
            interactionId = 6;
            interactText.setText("动态/打赏");
        } else if (!chat & dynamic & !reward) {
            interactionId = 2;
            interactText.setText("动态");
        } else if (!chat & !dynamic & reward) {
            interactionId = 4;
            interactText.setText("打赏");
        } else if (!chat & !dynamic & !reward) {
            // With every switch off, an id of 0 falls back to chat only (1). Any other id is kept
            // and shown with the label from the intent, such as an id outside 1 to 7 that
            // loadIntentData did not decode.
            if (interactionId == 0) {
                interactionId = 1;
                interactText.setText("聊天");
            } else {
                interactText.setText(interactionText);
            }

        }

        // An empty value means off. Only the exact text 开启 sets the flag; any other text is shown
        // as it is and counts as 0.
        String video = PreCreateLiveUtil.getString(activity, "isvideo", "");
        if (video.equals("")) {
            videoText.setText("关闭");
            displayFlag = 0;
        } else {
            videoText.setText(video);
            if (video.equals("开启")) {
                displayFlag = 1;
            } else {
                displayFlag = 0;
            }
        }

        // Same rule as the short-video setting, applied to booking and subscribeFlag.
        String booking = PreCreateLiveUtil.getString(activity, "isopen", "");
        if (booking.equals("")) {
            bookingText.setText("关闭");
            subscribeFlag = 0;
        } else {
            if (booking.equals("开启")) {
                subscribeFlag = 1;
            } else {
                subscribeFlag = 0;
            }
            bookingText.setText(booking);
        }

        // Without a stored column name, the id is forced to 0 and the public-column label is
        // shown, even if an id was stored.
        columnId = PreCreateLiveUtil.getInt(activity, "columnid", 0);
        String columnName = PreCreateLiveUtil.getString(activity, "columnname", "");
        if (columnName.equals("")) {
            columnText.setText("公共栏目");
            columnId = 0;
        } else {
            columnText.setText(columnName);
        }
    }

    /**
     * Copies the intent extras into fields and into the store under the keys refreshSummary reads,
     * so both start from the activity being edited.
     */
    private void loadIntentData() {
        titleText.setText("编辑");
        highOpenLayout.setVisibility(View.VISIBLE);
        highCheckImage.setImageResource(R.mipmap.juxian_high);
        Intent intent = getIntent();

        // Extras missing from the intent come back as 0 for ints and null for strings.
        activityId = intent.getIntExtra("id", 0);
        watchType = intent.getIntExtra("watchid", 0);
        typeName = intent.getStringExtra("type");
        PreCreateLiveUtil.setString(activity, "watch", typeName);
        password = intent.getStringExtra("password");
        title = intent.getStringExtra("title");
        summary = intent.getStringExtra("summary");
        coverPhoto = intent.getStringExtra("photo");
        if (coverPhoto == null) {
            coverPhoto = "";
        }
        startExtra = intent.getStringExtra("start");
        interactionText = intent.getStringExtra("Interaction");
        seatText = intent.getStringExtra("seat");
        machineId = intent.getIntExtra("seatid", 0);
        PreCreateLiveUtil.setInt(activity, "machine", machineId);
        interactionId = intent.getIntExtra("Interactionid", 0);
        // Decodes the interaction bit set into the three switches; for example, 5 sets chat and
        // reward and clears dynamic. Ids outside 1 to 7 write no switches and only show the text
        // from the intent.
        switch (interactionId) {
            case 1:
                PreCreateLiveUtil.setBoolean(activity, "chat", true);
                PreCreateLiveUtil.setBoolean(activity, "dynamic", false);
                PreCreateLiveUtil.setBoolean(activity, "reward", false);
                break;
            case 2:
                PreCreateLiveUtil.setBoolean(activity, "chat", false);
                PreCreateLiveUtil.setBoolean(activity, "dynamic", true);
                PreCreateLiveUtil.setBoolean(activity, "reward", false);
                break;
            case 3:
                PreCreateLiveUtil.setBoolean(activity, "chat", true);
                PreCreateLiveUtil.setBoolean(activity, "dynamic", true);
                PreCreateLiveUtil.setBoolean(activity, "reward", false);
                break;
            case 4:
                PreCreateLiveUtil.setBoolean(activity, "chat", false);
                PreCreateLiveUtil.setBoolean(activity, "dynamic", false);
                PreCreateLiveUtil.setBoolean(activity, "reward", true);
                break;
            case 5:
                PreCreateLiveUtil.setBoolean(activity, "chat", true);
                PreCreateLiveUtil.setBoolean(activity, "dynamic", false);
                PreCreateLiveUtil.setBoolean(activity, "reward", true);
                break;
            case 6:
                PreCreateLiveUtil.setBoolean(activity, "chat", false);
                PreCreateLiveUtil.setBoolean(activity, "dynamic", true);
                PreCreateLiveUtil.setBoolean(activity, "reward", true);
                break;
            case 7:
                PreCreateLiveUtil.setBoolean(activity, "chat", true);
                PreCreateLiveUtil.setBoolean(activity, "dynamic", true);
                PreCreateLiveUtil.setBoolean(activity, "reward", true);
                break;
            default:
                interactText.setText(interactionText);
                break;
        }

        subscribeFlag = intent.getIntExtra("subscribe", 0);
        titleInput.setText(title);
        summaryInput.setText(summary);
        // Shows the existing cover. At this point coverPhoto is the photo extra, which the save
        // button treats as remote when it starts with http.
        imageLoader.displayImage(coverPhoto, liveLogo, imageOptions);
        // The date extra is in seconds, so it is multiplied by 1000 for Date; a missing extra
        // gives 1, one second after the epoch. The minute-precision format drops the seconds, and
        // formatDateToSeconds later converts this text back.
        long date = intent.getLongExtra("date", 1);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        Date datatime = new Date(date * 1000L);
        startTime = sdf.format(datatime);
        openTimeText.setText(startTime);
        machText.setText(seatText);
        displayFlag = intent.getIntExtra("display", 0);
        // Only 0 and 1 are written back as 关闭/开启. Other values leave the isvideo key as it was,
        // and refreshSummary then derives displayFlag from that key.
        switch (displayFlag) {
            case 0:
                PreCreateLiveUtil.setString(activity, "isvideo", "关闭");
                break;
            case 1:
                PreCreateLiveUtil.setString(activity, "isvideo", "开启");
                break;
        }

        switch (subscribeFlag) {
            case 0:
                PreCreateLiveUtil.setString(activity, "isopen", "关闭");
                break;
            case 1:
                PreCreateLiveUtil.setString(activity, "isopen", "开启");
                break;
        }
        // Column id and name are stored together, because refreshSummary resets the id to 0 when
        // the name is empty.
        columnId = intent.getIntExtra("lid", 0);
        PreCreateLiveUtil.setInt(activity, "columnid", columnId);
        columnDesc = intent.getStringExtra("lid_desc");
        PreCreateLiveUtil.setString(activity, "columnname", columnDesc);
        moneyAmount = intent.getIntExtra("money", 0);
        // Stored as text because refreshSummary reads pay with getString; a missing amount is
        // stored as 0.
        PreCreateLiveUtil.setString(activity, "pay", "" + moneyAmount);
        PreCreateLiveUtil.setString(activity, "command", password);
        // resolutionId keeps the raw value, which may be 0, while quality falls back to 3 (540P)
        // so the label and the posted value always have a level.
        quality = intent.getIntExtra("quality", 3);
        resolutionId = quality;
        if (quality == 0) {
            quality = 3;
        }
    }


    /**
     * Posts the compressed cover as the multipart file part. On a 200 status it saves result.url
     * into photoUrl and only then calls submitEdit, so the edit carries the uploaded URL.
     */
    private void uploadPhoto() {

        RequestParams params = new RequestParams(Constants.URL_FILE_UPLOAD);
        if (compressedPhotoPath != "") {
            params.setMultipart(true);
            params.addBodyParameter("file", new File(compressedPhotoPath), null);
        }
        x.http().post(params, new Callback.CommonCallback<String>() {

                    private int statusCode = -1;
                    private String responseMessage;

                    @Override
                    public void onSuccess(String result) {
                        handleResponse(result);
                    }

                    public void handleResponse(String response) {
                        if (null == response) {
                            ToastUtils.displayToast(activity, "提交失败，请重试");
                            return;
                        }
                        LogUtils.e(TAG, "请求地址:" + Constants.URL_FILE_UPLOAD + "\n" + "请求结果:" + response.toString());
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            responseMessage = jsonObject.getString("message");
                            // This reply's status is read from the status key, while the edit
                            // reply uses code. A JSON error only prints the stack trace, so the
                            // user sees no message and no edit is sent.
                            statusCode = jsonObject.getInt("status");
                            if (statusCode == 200) {
                                JSONObject resultObject = jsonObject.getJSONObject("result");
                                photoUrl = resultObject.getString("url");
                                submitEdit();
                            } else {
                                ToastUtils.displayCenterToast(activity, responseMessage);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Toast.makeText(x.app(), "网络连接不可用，请稍后重试", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        Toast.makeText(x.app(), "取消网络请求", Toast.LENGTH_LONG).show();
                    }

                    // No progress dialog is shown during the upload, so nothing needs closing
                    // here.
                    @Override
                    public void onFinished() {

                    }
                }

        );
    }

    /**
     * validateInput must run first, because it reads title, summary and startTime from the views
     * before the parameters are built. A progress dialog then stays up until onFinished.
     */
    private void submitEdit() {
        if (!validateInput())
            return;
        progressDialog = ProgressDialogUtils.creatProgressDialog(activity, "正在修改...", true);
        RequestParams params = new RequestParams(Constants.URL_ACT_EDIT);
        params.addBodyParameter("sessionid", LoginUtils.getUserSession(activity));
        params.addBodyParameter("title", title);
        params.addBodyParameter("summary", summary);
        params.addBodyParameter("id", activityId + "");
        // The displayed start time, converted to Unix seconds.
        params.addBodyParameter("start", formatDateToSeconds(startTime) + "");
        params.addBodyParameter("photo", photoUrl);
        params.addBodyParameter("password", password == null ? "" : password);
        params.addBodyParameter("money", payMoney + "");
        params.addBodyParameter("seat", machineId + "");
        // Quality only matters with more than one camera; a single camera posts 0.
        if (machineId != 1) {
            params.addBodyParameter("quality", quality + "");//分辨率
        } else {
            params.addBodyParameter("quality", "0");//分辨率
        }

        params.addBodyParameter("type", watchType + "");
        params.addBodyParameter("interaction", interactionId + "");
        params.addBodyParameter("display", displayFlag + "");
        params.addBodyParameter("subscribe", subscribeFlag + "");
        params.addBodyParameter("lid", columnId + "");
        CommonUtils.getRequestParameters(params, TAG + "编辑");
        x.http().post(params, new Callback.CommonCallback<String>() {
                    private int statusCode = -1;
                    private String responseMessage;

                    @Override
                    public void onSuccess(String result) {
                        handleResponse(result);
                    }

                    public void handleResponse(String response) {
                        if (null == response) {
                            ToastUtils.displayToast(activity, "提交失败，请重试");
                            return;
                        }
                        LogUtils.e(TAG, "请求地址:" + Constants.URL_ACT_EDIT + "\n" + "请求结果:" + response.toString());
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            responseMessage = jsonObject.getString("message");
                            // A code of 200 means success: the store is cleared and the screen
                            // closes. Any other code shows the server message and leaves the form
                            // open for another try.
                            statusCode = jsonObject.getInt("code");
                            if (statusCode == 200) {
                                ToastUtils.displayToast(activity, "修改成功");
                                PreCreateLiveUtil.clear(activity);
                                activity.finish();
                            } else {
                                ToastUtils.displayCenterToast(activity, responseMessage);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Toast.makeText(x.app(), "网络连接不可用，请稍后重试", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        Toast.makeText(x.app(), "取消网络请求", Toast.LENGTH_LONG).show();
                    }

                    // Runs after every outcome of the request, so the dialog from submitEdit is
                    // always dismissed.
                    @Override
                    public void onFinished() {
                        dismissProgress();
                    }
                }

        );
    }

    /**
     * Reads the current form values into fields. It blocks the submit when title or summary is
     * empty, showing a toast and focusing that input; the start time is not checked here.
     */
    private boolean validateInput() {
        title = titleInput.getText().toString();
        summary = summaryInput.getText().toString();
        startTime = openTimeText.getText().toString().trim();
        if (CommonUtils.isNull(title)) {
            ToastUtils.displayToast(activity, "请您输入活动名称");
            titleInput.requestFocus();
            return false;
        }
        if (CommonUtils.isNull(summary)) {
            ToastUtils.displayToast(activity, "请您输入活动介绍");
            summaryInput.requestFocus();
            return false;
        }

        // On success it also sets the result intent with edit=1 and RESULT_CANCELED, which the
        // caller receives when this activity finishes.
        Intent intent = new Intent();
        intent.putExtra("edit", 1);
        setResult(RESULT_CANCELED, intent);
        return true;
    }

    /**
     * Choices come from the single-picture dialog: 1 opens the gallery and 2 the camera; other
     * values do nothing.
     */
    private void handleDialogChoice(int choice) {
        switch (choice) {
            case 1:
                pickFromGallery();
                break;
            case 2:
                openCamera();
                break;
        }
    }

    /**
     * Request code 0 is handled in onActivityResult, which turns the result into a path and opens
     * the clip screen.
     */
    private void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 0);
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        // type 1 is passed to RectCameraActivity. Its result path arrives under request code 1 and
        // is used as the cover without clipping.
        Intent intent = new Intent(activity, RectCameraActivity.class);
        intent.putExtra("type", 1);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Opens the clip screen with a 16:9 ratio. Its result under request code 2 carries the clipped
     * file path, which becomes coverPhoto.
     */
    public void startClip(String path) {
        Intent intent = new Intent(this, PhotoClipActivity.class);
        intent.putExtra("width", 16);
        intent.putExtra("height", 9);
        intent.putExtra("path", path);
        startActivityForResult(intent, 2);
    }

    /**
     * Builds a system crop request at a 16:9 ratio with a 360 by 200 JPEG output, returns the data
     * and writes the output to the source URI.
     */
    private void cropImage(Uri uri) {

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("aspectX", 16);
        intent.putExtra("aspectY", 9);
        intent.putExtra("outputX", 360);
        intent.putExtra("outputY", 200);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("return-data", true);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        System.out.println("22================");
        startActivityForResult(intent, REQUEST_RESOLUTION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Gallery results are ignored unless they are RESULT_OK, so a cancelled pick leaves the
        // cover unchanged.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                String path = photoUtil.getCameraPath(data);
                com.calberia.juxian.photoalbum.util.LogUtils.d("相相册选中路径  = " + path);
                startClip(path);
            }
        } else if (REQUEST_CAMERA == requestCode) {
            // The camera result is handled whatever the resultCode; handleCameraResult returns
            // early on null data or a missing path.
            handleCameraResult(data);
        } else if (2 == requestCode) {
            if (resultCode == RESULT_OK) {
                com.calberia.juxian.photoalbum.util.LogUtils.d("裁剪返回  = ");
                // The clipped local path replaces coverPhoto, so the next save compresses and
                // uploads it.
                coverPhoto = data.getStringExtra("path");
                BitmapUtils bitmaputils = new BitmapUtils(getApplicationContext());
                Bitmap temp = bitmaputils.decodeFile(coverPhoto);
                liveLogo.setImageBitmap(temp);
            }
        } else if (REQUEST_RESOLUTION == requestCode) {
            if (data != null) {
                // A returned resid is mapped back to a level, and both unknown values and a
                // missing extra end at 3 (540P). Without data, nothing changes.
                resolutionId = data.getIntExtra("resid", 3);
                switch (resolutionId) {
                    case 1:
                        resolutionText.setText("360P");
                        quality = 1;
                        break;
                    case 2:
                        resolutionText.setText("480P");
                        quality = 2;
                        break;
                    case 3:
                        resolutionText.setText("540P");
                        quality = 3;
                        break;
                    case 4:
                        resolutionText.setText("720P");
                        quality = 4;
                        break;
                    default:
                        resolutionText.setText("540P");
                        quality = 3;
                        break;
                }
            }
        }

    }

    public void showPhotoDialog() {
        // Type 1 identifies this dialog, and onDialogEvents acts only on type 1.
        DialogUtils.showSinglePictureDialog(this, this, 1);
    }

    @Override
    public void onDialogEvents(int type, int choice) {
        switch (type) {
            case 1:
                handleDialogChoice(choice);
                break;
        }
    }

    /**
     * Looks up the file path of a content URI through the DATA column and then opens the crop
     * request. Any failure, such as a null cursor, shows a toast asking for a local photo.
     */
    private void handlePickResult(Intent data) {
        try {
            imageUri = data.getData();
            String[] pojo = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(imageUri, pojo, null, null, null);
            cursor.moveToFirst();
            photoPath = cursor.getString(cursor.getColumnIndex(pojo[0]));
            cropImage(imageUri);
        } catch (Exception ex) {
            ToastUtils.displayToast(context, "请选择本地照片");
        }
    }

    private Uri imageUri;

    /**
     * Uses the camera's file path as the local cover and shows it at once. A null intent returns
     * silently, and a missing path shows a toast.
     */
    private void handleCameraResult(Intent data) {
        if (data == null)
            return;

        photoPath = data.getStringExtra("path");

        if (null == photoPath) {
            ToastUtils.displayToast(activity, "未选择图片");
            return;
        }
        coverPhoto = photoPath;
        liveLogo.setImageBitmap(BitmapFactory.decodeFile(photoPath));
        // Broadcasts a media-scan request for the new file so the media store picks it up.
        Uri localUri = Uri.fromFile(new File(photoPath));
        Intent localIntent = new Intent();
        localIntent.setAction("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        localIntent.setData(localUri);
        context.sendBroadcast(localIntent);
    }

    /**
     * Returns the screen size in pixels from the default display; used to size the compressed
     * cover.
     */
    public static DisplayMetrics getScreenMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    /**
     * Compresses the cover off the main thread, then starts the upload from onPostExecute, which
     * runs on the main thread. doInBackground always returns true, so the upload always follows.
     */
    private class CompressPhotoTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            int width = getScreenMetrics(activity).widthPixels;
            // Height keeps the 16:9 cover ratio with integer division; for example, a
            // 1080-pixel-wide screen gives 1080 * 9 / 16 = 607.
            int height = width * 9 / 16;
            String compressedPath = "";
            int maxSize = 280;
            compressedPath = CommonUtils.onCompressImage(coverPhoto, width, height, maxSize);
            // Written here on the background thread and read by uploadPhoto once onPostExecute
            // runs.
            compressedPhotoPath = compressedPath;
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                uploadPhoto();
            }
        }
    }
}
