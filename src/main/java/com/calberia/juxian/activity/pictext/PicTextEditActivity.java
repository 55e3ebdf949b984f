/*
 * Edits an existing picture-and-text article: the launching Intent fills the form fields and the
 * photo list, and the user can add blank photo slots, fill a slot from the gallery or the camera,
 * delete stored images through a server request, and change the publish, interaction and column
 * settings. The interaction, column, watch, pay and command values pass through PreCreateLiveUtil
 * keys; onResume reads the interaction and column keys back, and back, finish and destroy clear
 * them. Submitting validates the fields, builds an UploadInfo and hands it, with the photo list
 * and a progress dialog, to UploadEditPhotoService. Completion arrives either as a broadcast with
 * action "com.calberia.juxian.editservice" or as an UploadManager status; both dismiss the dialog
 * and stop the service, and some codes also finish the screen.
 */
package com.calberia.juxian.activity.pictext;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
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
import com.calberia.juxian.Manager.UploadManager;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.livemsg.ColumnActivity;
import com.calberia.juxian.activity.livemsg.InteractActivity;
import com.calberia.juxian.activity.livemsg.PublicActivity;
import com.calberia.juxian.activity.other.BaseFragmentActivity;
import com.calberia.juxian.adapter.PhotoEditTextAdapter;
import com.calberia.juxian.bean.PhotoBean;
import com.calberia.juxian.bean.UploadEntity;
import com.calberia.juxian.bean.UploadInfo;
import com.calberia.juxian.listener.DialogDismissListener;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.service.UploadEditPhotoService;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.ConstantValues;
import com.calberia.juxian.util.DateTimePickDialogUtil;
import com.calberia.juxian.util.DialogUtils;
import com.calberia.juxian.util.IconfontUtils;
import com.calberia.juxian.util.JumpManager;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.PreCreateLiveUtil;
import com.calberia.juxian.util.ProgressDialogUtils;
import com.calberia.juxian.util.ToastUtils;
import com.calberia.juxian.view.ManagerExitDialog;
import com.calberia.juxian.view.MyCustomListView;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Desc:图文编辑页面
 */
public class PicTextEditActivity extends BaseFragmentActivity implements View.OnClickListener, PhotoEditTextAdapter.PathListener, DialogDismissListener {

    /**
     * Prefix for log lines and for the labels passed to CommonUtils.getRequestParameters.
     */
    private String logTag = "PicTextEditActivity-->";
    /**
     * This is the activity itself, not the application context, so anything that keeps it keeps
     * the activity alive.
     */
    private Context appContext = PicTextEditActivity.this;

    /**
     * Set by takePhotoWithCamera to the file URI given to the camera as EXTRA_OUTPUT;
     * handleCameraResult reads it back to find the captured file.
     */
    private Uri photoUri;
    /**
     * Flipped on each rl_high click. It only drives highOpenLayout visibility and the checkbox
     * icon, and is not copied into UploadInfo.
     */
    private boolean highOpen = false;
    /**
     * 发布
     */
    private boolean publicFlag = true;
    /**
     * 0 means not published and 1 means published. loadIntentData replaces this initial value with
     * the "publish" extra, which defaults to 0. It is sent as is_publish and as UploadInfo's
     * public id.
     */
    private int publishState = 1;
    /**
     * Taken from the "code" extra and written to the shared store under "juxian_command".
     */
    private String juxianCommand = "";
    /**
     * Sent as "id" in both server requests and as UploadInfo's source id.
     */
    private int articleId;// 资源编辑，待操作资源id
    private int state;
    private int type;

    private String interactionText;// 交互选项
    /**
     * Acts as a bit set in both directions: 1 is comment, 2 is dynamic, 4 is reward. For example,
     * 5 is comment plus reward, and 7 is all three.
     */
    private int interactionId;// 交互选项id
    private String columnName = "";
    /**
     * Overwritten in onResume from the shared "columnid" key, so a column chosen in another screen
     * takes effect here.
     */
    private int columnId;
    private String typeDesc;// 谁可看

    /**
     * The five text fields below mirror the form. They are refreshed from the views only in
     * validateAndBuildUpload, so they are stale until the user submits.
     */
    private String locationText;
    private String tagText;
    private String summaryText;
    private String eventTitle;
    /**
     * Always uses the "yyyy年MM月dd日 HH:mm" pattern, which parseDateToSeconds expects.
     */
    private String dateText;

    private int payType;// 付费
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions;

    /**
     * Alias for this, used where an inner class or callback needs the outer activity.
     */
    private PicTextEditActivity self = this;

    private TextView backIcon;
    private TextView titleText;
    private TextView addPicText;
    private EditText summaryEdit;
    /**
     * Shows photoList through photoAdapter. After changing the list, the code usually sets the
     * adapter again to force a full redraw.
     */
    private MyCustomListView photoGrid;
    private EditText titleEdit;
    private TextView timeText;
    private TextView locationView;
    private EditText labelEdit;
    private TextView publishTextView;
    TextView locationIconText;
    private LinearLayout pictureAddLayout;
    private ImageView deleteImage;

    private EditText contentEditText;
    private ProgressDialog progressDialog;
    private ImageView contentImage;
    /**
     * Index of the photo slot whose add action was tapped. onAddPath sets it before the picture
     * dialog opens, and the gallery and camera results write into that slot.
     */
    private int pathIndex;

    private TextView publishTypeText;
    /**
     * Built fresh by each successful validateAndBuildUpload and handed to UploadEditPhotoService.
     */
    private UploadInfo uploadInfo;

    /**
     * Singleton obtained on submit; an UploadObserver registered on it turns status codes into
     * onUploadStatus calls.
     */
    private UploadManager uploadManager;
    private UploadObserver uploadObserver = new UploadObserver();
    private ArrayList<UploadEntity> uploadEntities;
    private ArrayList<UploadEntity> uploadList;

    /**
     * Request codes that onActivityResult uses to tell apart the camera, gallery and
     * publish-setting results.
     */
    private static final int REQUEST_TAKE_PHOTO = 1;
    private static final int REQUEST_PICK_PHOTO = 2;
    private static final int REQUEST_PUBLIC = 3;
    private static final int REQUEST_RESERVED = 4;
    private String draftLocation, draftTag, draftText, draftSummary, draftColumn;

    /**
     * Uses the default locale, with the same pattern as parseDateToSeconds, so text formatted here
     * parses back there.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    /**
     * Because of the import, Date here is java.sql.Date. That is why other methods name
     * java.util.Date in full.
     */
    Date now = new Date(System.currentTimeMillis());
    String nowText = dateFormat.format(now);
    /**
     * Time the activity was constructed. loadIntentData replaces what timeText shows, but the date
     * picker still opens at this value.
     */
    private String initialTimeText = nowText;
    private String draftLabel;
    private LinearLayout publicLayout, watchLayout, columnLayout, interactLayout;
    /**
     * A blank slot is a PhotoBean with empty source, empty content and id 0. Id 0 also tells
     * onPathDeleted that there is nothing on the server to delete.
     */
    PhotoBean emptyPhoto, tempPhoto;
    /**
     * The same list object is shared with photoAdapter, so changes here show once the adapter is
     * notified or set again.
     */
    List<PhotoBean> photoList;
    private PhotoEditTextAdapter photoAdapter;
    private RelativeLayout highLayout;
    private ImageView highCheckBox;
    private LinearLayout highOpenLayout;

    private int pendingStatus;
    private int pendingIndex;
    private String pendingDesc;
    private String pendingSource;
    private Bitmap pendingBitmap;
    private int pendingCount;

    /**
     * Registered in initViews and unregistered in onDestroy; the two calls must stay paired.
     */
    MyReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before loadIntentData, because loadIntentData writes into the views
        // and builds the adapter. bindListeners comes last, once every view it references exists.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photoUri");
        }
        setContentView(R.layout.juxian_activity_pic_text_edit);
        // Pans the window to keep the focused EditText visible instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initViews();
        loadIntentData();
        bindListeners();

    }

    private void initViews() {
        //动态注册广播
        receiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts with this action reach MyReceiver, which then acts on their "jump"
        // extra.
        intentFilter.addAction("com.calberia.juxian.editservice");
        registerReceiver(receiver, intentFilter);

        uploadEntities = new ArrayList<UploadEntity>();
        backIcon = (TextView) findViewById(R.id.top_back_iv);
        backIcon.setTypeface(IconfontUtils.getTypeface(self));
        titleText = (TextView) findViewById(R.id.top_title);
        titleText.setText(R.string.juxian_picture_load);
        summaryEdit = (EditText) findViewById(R.id.pic_load_zhaiyao_et);
        addPicText = (TextView) findViewById(R.id.tv_add_pic);
        addPicText.setTypeface(IconfontUtils.getTypefaceHome(self));

        //图片列表
        photoGrid = (MyCustomListView) findViewById(R.id.photos_grid);


        titleEdit = (EditText) findViewById(R.id.pic_load_title_et);
        timeText = (TextView) findViewById(R.id.pic_load_time_et);
        timeText.setText(initialTimeText);
        locationView = (TextView) findViewById(R.id.pic_load_location_et);
        labelEdit = (EditText) findViewById(R.id.pic_load_label_et);
        publishTextView = (TextView) findViewById(R.id.pic_load_now_tv);
        locationIconText = (TextView) findViewById(R.id.location_icon_tv);
        locationIconText.setTypeface(IconfontUtils.getTypeface(appContext));

        pictureAddLayout = (LinearLayout) findViewById(R.id.picture_add_ll);
        pictureAddLayout.setOrientation(LinearLayout.VERTICAL);

        interactLayout = (LinearLayout) findViewById(R.id.live_interact);

        //是否高亮
        highLayout = (RelativeLayout) findViewById(R.id.rl_high);
        //checkbox
        highCheckBox = (ImageView) findViewById(R.id.high_cb);
        //默认关闭
        highCheckBox.setImageResource(R.mipmap.juxian_high_below);
        //高亮打开图片标识的layout
        highOpenLayout = (LinearLayout) findViewById(R.id.ll_high_open);
        //发布以及草稿linearlayout
        publicLayout = (LinearLayout) findViewById(R.id.live_textpic_public);
        watchLayout = (LinearLayout) findViewById(R.id.live_who_can_see);
        columnLayout = (LinearLayout) findViewById(R.id.live_column);

        publishTypeText = (TextView) findViewById(R.id.tv_mach);
        // Default label; loadIntentData replaces it according to the "publish" extra.
        publishTypeText.setText("发布");
        // These two views are declared as fields below this method; Java allows the forward
        // reference.
        columnText = (TextView) findViewById(R.id.tv_column);
        interactionTextView = (TextView) findViewById(R.id.tv_interact);


    }

    private TextView columnText;
    private TextView interactionTextView;


    /**
     * Parses the form's date text and returns epoch seconds as a string by dividing the
     * millisecond value by 1000. For example, 1600000000123 ms gives "1600000000". Unparseable
     * text is caught and yields null.
     */
    public String parseDateToSeconds(String str) {
        // Locale.CHINA is set explicitly here, while the formatters in the field initializer and
        // in loadIntentData use the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);

        String result = null;
        try {
            java.util.Date d = sdf.parse(str);
            long l = d.getTime();
            result = String.valueOf(l / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        eventTitle = intent.getStringExtra("title");
        // A missing extra gives 0, so the screen starts as "不发布" unless the caller passes 1.
        publishState = intent.getIntExtra("publish", 0);
        type = intent.getIntExtra("type", 0);

        typeDesc = intent.getStringExtra("type_desc");

        columnName = intent.getStringExtra("column");
        columnId = intent.getIntExtra("columnid", 0);
        locationText = intent.getStringExtra("location");

        tagText = intent.getStringExtra("tag");
        summaryText = intent.getStringExtra("summary");
        articleId = intent.getIntExtra("id", 0);
        payType = intent.getIntExtra("pay", 0);
        juxianCommand = intent.getStringExtra("code");
        interactionText = intent.getStringExtra("Interaction");
        interactionId = intent.getIntExtra("Interactionid", 0);
        titleEdit.setText(eventTitle);
        // The extra holds seconds, which are multiplied by 1000 for Date. A missing extra defaults
        // to 1, which is one second after the epoch.
        long timemil = intent.getLongExtra("date", 1);
        java.util.Date date = new java.util.Date(timemil * 1000l);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        dateText = sdf.format(date);

        state = intent.getIntExtra("state", 0);
        //保存栏目id及栏目名
        PreCreateLiveUtil.setInt(self, "columnid", columnId);
        PreCreateLiveUtil.setString(self, "columnname", columnName);
        //时间
        timeText.setText(dateText);

        // Only 0 means unpublished; any other value, including unexpected ones, falls to the
        // published branch.
        switch (publishState) {
            case 0:
                publishTypeText.setText("不发布");
                publicFlag = false;
                break;
            case 1:
            default:
                publishTypeText.setText("发布");
                publicFlag = true;
                break;

        }

        // Decodes interactionId into the three shared flags that refreshInteractState re-encodes.
        // For example, 6 sets dynamic and reward and clears comment. Any other value leaves the
        // flags unchanged, and its label is replaced when onResume runs refreshInteractState.
        switch (interactionId) {
            case 1:
                PreCreateLiveUtil.setBoolean(self, "chat", true);
                PreCreateLiveUtil.setBoolean(self, "dynamic", false);
                PreCreateLiveUtil.setBoolean(self, "reward", false);
                break;
            case 2:
                PreCreateLiveUtil.setBoolean(self, "chat", false);
                PreCreateLiveUtil.setBoolean(self, "dynamic", true);
                PreCreateLiveUtil.setBoolean(self, "reward", false);
                break;
            case 3:
                PreCreateLiveUtil.setBoolean(self, "chat", true);
                PreCreateLiveUtil.setBoolean(self, "dynamic", true);
                PreCreateLiveUtil.setBoolean(self, "reward", false);
                break;
            case 4:
                PreCreateLiveUtil.setBoolean(self, "chat", false);
                PreCreateLiveUtil.setBoolean(self, "dynamic", false);
                PreCreateLiveUtil.setBoolean(self, "reward", true);
                break;
            case 5:
                PreCreateLiveUtil.setBoolean(self, "chat", true);
                PreCreateLiveUtil.setBoolean(self, "dynamic", false);
                PreCreateLiveUtil.setBoolean(self, "reward", true);
                break;
            case 6:
                PreCreateLiveUtil.setBoolean(self, "chat", false);
                PreCreateLiveUtil.setBoolean(self, "dynamic", true);
                PreCreateLiveUtil.setBoolean(self, "reward", true);
                break;
            case 7:
                PreCreateLiveUtil.setBoolean(self, "chat", true);
                PreCreateLiveUtil.setBoolean(self, "dynamic", true);
                PreCreateLiveUtil.setBoolean(self, "reward", true);
                break;
            default:
                interactionTextView.setText(interactionText);
                break;
        }
        // These three keys are written for other screens; this class never reads them back.
        PreCreateLiveUtil.setString(self, "watch", typeDesc);
        PreCreateLiveUtil.setString(self, "pay", payType + "");
        PreCreateLiveUtil.setString(self, "juxian_command", juxianCommand);

        //栏目
        columnText.setText(columnName);

        //地址
        locationView.setText(locationText);
        //标签
        labelEdit.setText(tagText);

        //摘要
        summaryEdit.setText(summaryText);

        // The caller must supply a "photos" list; the next line dereferences it without a null
        // check.
        photoList = (List<PhotoBean>) intent.getSerializableExtra("photos");
        // An empty list gets one blank slot, so the grid always has an item to fill.
        if (photoList.size() == 0) {
            emptyPhoto = new PhotoBean();
            emptyPhoto.setSource("");
            emptyPhoto.setContent("");
            emptyPhoto.setId(0);
            photoList.add(emptyPhoto);
        }
        photoAdapter = new PhotoEditTextAdapter(self, photoList);
        photoGrid.setAdapter(photoAdapter);
        // The adapter reports slot add and delete taps back through onAddPath and onPathDeleted.
        photoAdapter.setOnPathListener(this);

    }

    @Override
    public void onBackPressed() {
        // Leaving is blocked while any slot has neither an image nor text. For example, a screen
        // opened with no photos has one blank slot and cannot go back until it is filled or
        // removed.
        if (hasBlankContent()) {
            ToastUtils.displayToast(self, "请在空白编辑框输入内容");
        } else {
            // Clears the shared creation keys so the next screen that uses them does not inherit
            // this article's settings.
            PreCreateLiveUtil.clear(self);
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The interaction and column screens are started without requesting a result, so their
        // choices are picked up by re-reading the shared store here each time the activity
        // resumes.
        refreshInteractState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared here as well as on back, so the keys are gone even when the activity finishes
        // some other way.
        PreCreateLiveUtil.clear(self);
        unregisterReceiver(receiver);
        if (uploadManager != null) {
            uploadManager.deleteObserver(uploadObserver);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photoUri", photoUri);
    }

    /**
     * 设置监听
     */
    private void bindListeners() {
        backIcon.setOnClickListener(this);
        publishTextView.setOnClickListener(this);
        addPicText.setOnClickListener(this);
        highLayout.setOnClickListener(this);
        publicLayout.setOnClickListener(this);
        watchLayout.setOnClickListener(this);
        columnLayout.setOnClickListener(this);
        interactLayout.setOnClickListener(this);
        locationIconText.setOnClickListener(this);
        timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The picker opens at initialTimeText, the construction time, not at the date
                // currently shown, and it is handed timeText as its target view.
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(PicTextEditActivity.this, initialTimeText);
                dateTimePicKDialog.dateTimePicKDialog(timeText);
                // Records the click with the analytics helper; every click handler in this class
                // ends with such a call.
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });

    }

    /**
     * The null and isShowing checks let every completion path (callbacks, receiver, handler) call
     * this whether or not a dialog is currently up.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /***
     * 控件的监听事件
     */
    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view id; ids with no branch only reach the analytics call at
        // the end.
        int viewId = v.getId();
        if (viewId == R.id.top_back_iv) {
            if (hasBlankContent()) {
                ToastUtils.displayToast(self, "请在空白编辑框输入内容");
            } else {
                PreCreateLiveUtil.clear(self);
                finish();
            }
        } else if (viewId == R.id.rl_high) {
            // When highOpen becomes true, the layout is shown with the "high" icon; when it
            // becomes false, the layout is hidden and the "below" icon is shown.
            highOpen = !highOpen;
            if (highOpen) {
                highOpenLayout.setVisibility(View.VISIBLE);
                highCheckBox.setImageResource(R.mipmap.juxian_high);
            } else {
                highOpenLayout.setVisibility(View.GONE);
                highCheckBox.setImageResource(R.mipmap.juxian_high_below);
            }
        } else if (viewId == R.id.pic_load_now_tv) {
            // 参数验证
            boolean validateSuccess = validateAndBuildUpload();
            // Validation fills uploadInfo, so the service must not start before it returns true.
            if (validateSuccess) {
                progressDialog = ProgressDialogUtils.creatProgressDialog(self, "正在修改", false);
                // The service receives the same photoList object and the dialog, which is
                // dismissed later by the receiver or the handler.
                UploadEditPhotoService.start(appContext, uploadInfo, photoList, progressDialog);

                uploadManager = UploadManager.getInstance();
                // The same observer is registered on every successful submit, and it routes status
                // codes to onUploadStatus.
                uploadManager.addObserver(uploadObserver);
            }
        } else if (viewId == R.id.tv_add_pic) {
            // A new slot is added only when no blank slot exists, so this button never leaves more
            // than one empty slot.
            if (hasBlankContent()) {

                ToastUtils.displayToast(self, "请在空白编辑框内添加内容");
            } else {
                addBlankPhoto();
            }
        } else if (viewId == R.id.live_interact) {
            Intent interactIntent = new Intent(self, InteractActivity.class);
            interactIntent.putExtra("inter", 3);
            startActivity(interactIntent);
        } else if (viewId == R.id.live_textpic_public) {
            Intent publicIntent = new Intent(self, PublicActivity.class);
            // The current flag is passed in, and the user's choice returns through
            // onActivityResult as REQUEST_PUBLIC.
            publicIntent.putExtra("ispublic", publicFlag);
            publicIntent.putExtra("content", 1);
            startActivityForResult(publicIntent, REQUEST_PUBLIC);
        } else if (viewId == R.id.live_column) {
            Intent livetColumnIntent = new Intent(self, ColumnActivity.class);
            livetColumnIntent.putExtra("type", 3);
            startActivity(livetColumnIntent);
        } else if (viewId == R.id.live_who_can_see) {
            JumpManager.jumpToLiveWatch(self);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Re-encodes the three shared flags into interactionId (comment 1, dynamic 2, reward 4) and
     * the matching label. For example, comment false with dynamic and reward true gives 6 and
     * "动态/打赏". When all three are false, the result falls back to 1 and "评论".
     */
    private void refreshInteractState() {
        boolean pl, dt, dz;
        pl = PreCreateLiveUtil.getBoolean(self, "chat", false);
        dt = PreCreateLiveUtil.getBoolean(self, "dynamic", false);
        dz = PreCreateLiveUtil.getBoolean(self, "reward", false);
        if (pl & !dt & !dz) {
            interactionTextView.setText("评论");
            interactionId = 1;
        } else if (pl & dt & !dz) {
            interactionTextView.setText("评论/动态");
            interactionId = 3;
        } else if (pl & dt & dz) {
            interactionId = 7;
            interactionTextView.setText("评论/动态/打赏");
        } else if (pl & !dt & dz) {
            interactionId = 5;
            interactionTextView.setText("评论/打赏");
        } else if (!pl & dt & dz) {
            interactionId = 6;
            interactionTextView.setText("动态/打赏");
        } else if (!pl & dt & !dz) {
            interactionId = 2;
            interactionTextView.setText("动态");
        } else if (!pl & !dt & dz) {
            interactionId = 4;
            interactionTextView.setText("打赏");
        } else if (!pl & !dt & !dz) {
            interactionId = 1;
            interactionTextView.setText("评论");
        } else {
            interactionId = 1;
            interactionTextView.setText("评论");
        }
        // Reloads the column, which another screen may have changed in the shared store.
        columnId = PreCreateLiveUtil.getInt(self, "columnid", 0);
        columnName = PreCreateLiveUtil.getString(self, "columnname", "");
        // An empty stored name resets the id to 0 and the name to "我的栏目", but leaves columnText
        // showing whatever it showed before.
        if (columnName.equals("")) {
            columnName = "我的栏目";
            columnId = 0;
        } else {
            columnText.setText(columnName);
        }
    }

    private View createPhotoItemView(int pathIndex) {
        View view = LayoutInflater.from(self).inflate(R.layout.juxian_layout_item_pic_new, null);
        contentEditText = (EditText) view.findViewById(R.id.et_pic_content);
        contentImage = (ImageView) view.findViewById(R.id.image_pic_content);
        deleteImage = (ImageView) view.findViewById(R.id.image_pic_delete);
        UploadEntity uploadEntity = uploadList.get(pathIndex);
        imageLoader.displayImage("file://" + uploadEntity.getPath(), contentImage, displayOptions);
        deleteImage.setOnClickListener(this);
        return view;
    }

    public void showPictureDialog() {
        // The 1 passed here comes back as which in onDialogEvents, which routes the choice to
        // handleDialogChoice.
        DialogUtils.showSinglePictureDialog(this, this, 1);
    }

    @Override
    public void onDialogEvents(int which, int eventId) {
        // Only dialog 1, the picture source dialog, is handled; other ids are ignored.
        switch (which) {
            case 1:
                handleDialogChoice(eventId);
                break;
            default:
                break;
        }

    }

    private void handleDialogChoice(int eventId) {
        // Choice 1 opens the gallery and 2 opens the camera; any other choice does nothing.
        switch (eventId) {
            case 1:
                pickPhotoFromGallery();
                break;

            case 2:
                takePhotoWithCamera();
                break;

            default:
                break;
        }

    }

    private void pickPhotoFromGallery() {
        // Picks from the shared external image store; the result arrives as REQUEST_PICK_PHOTO
        // with a content URI.
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_PICK_PHOTO);
    }

    private void takePhotoWithCamera() {
        String storageState = Environment.getExternalStorageState();
        // The camera is launched only when external storage is mounted, because the photo is
        // written into ConstantValues.TAKE_PICTURE_PATH.
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            try {
                File myDir = new File(ConstantValues.TAKE_PICTURE_PATH);
                if (!myDir.exists()) {
                    myDir.mkdirs();
                }
                Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                DateFormat dFormat = new DateFormat();
                // The name comes from the current time with a 12-hour "hh", so shots taken at
                // 01:05 and 13:05 on the same day and second get the same file name.
                String pathName = dFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
                // Must be stored before launching the camera, because the result handler has only
                // this URI to locate the file.
                photoUri = Uri.fromFile(new File(myDir, pathName));
                getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(getImageByCamera, REQUEST_TAKE_PHOTO);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "没有找到储存目录", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "没有储存卡", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera result is handled before the data null check, because with EXTRA_OUTPUT the
        // camera often returns no data; a cancelled capture does not reach handleCameraResult.
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            handleCameraResult(data);
        }
        if (data != null) {
            switch (requestCode) {
                case REQUEST_PICK_PHOTO:
                    handlePickResult(data);
                    break;
                case REQUEST_PUBLIC:
                    // A missing extra counts as published. The case then falls through to default,
                    // which only breaks.
                    publicFlag = data.getBooleanExtra("public", true);
                    if (!publicFlag) {
                        publishTypeText.setText("不发布");
                        publishState = 0;
                    } else {
                        publishTypeText.setText("发布");
                        publishState = 1;

                    }
                default:
                    break;
            }
        }
    }

    /**
     * Each path becomes an UploadEntity in uploadList, and a blank photo slot is appended after
     * every path, including ones that fail the null check.
     */
    private void addPhotoPaths(List<String> pathList) {
        for (String path : pathList) {
            String photoName = path.substring(path.lastIndexOf("/") + 1, path.length());
            File file = new File(path);
            long photoSize = file.length();
            long photoDate = file.lastModified();
            if (!CommonUtils.isNull(path)) {
                // 添加照片到集合
                UploadEntity photo = new UploadEntity();
                photo.setVideo(false);
                photo.setPath(path);
                photo.setFileName(photoName);
                photo.setFileSize(photoSize);
                photo.setFileDate(photoDate);
                uploadList.add(photo);
            }
            addBlankPhoto();
        }
    }

    /**
     * Resolves the picked content URI to a file path through the DATA column and puts it into slot
     * pathIndex. A null cursor, a missing column or a null path throws, and the catch turns that
     * into the "请选择本地照片" toast.
     */
    private void handlePickResult(Intent data) {
        try {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.MediaColumns.DATA};
            Cursor cursor = appContext.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            String path;
            try {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                path = cursor.getString(columnIndex);
            } finally {
                cursor.close();
            }
            String photoName = path.substring(path.lastIndexOf("/") + 1, path.length());
            File file = new File(path);
            long photoSize = file.length();
            long photoDate = file.lastModified();
            if (!CommonUtils.isNull(path)) {
                tempPhoto = new PhotoBean();
                photoList.get(pathIndex).setSource(path);
            }
            // Setting the adapter again redraws the grid with the new source.
            photoGrid.setAdapter(photoAdapter);
        } catch (Exception e) {
            ToastUtils.displayToast(appContext, "请选择本地照片");
        }
    }

    /**
     * Both branches do the same thing: append one blank slot and set the adapter again, so the new
     * slot appears at the end.
     */
    private void addBlankPhoto() {
        if (photoList.size() == 0) {
            emptyPhoto = new PhotoBean();
            emptyPhoto.setSource("");
            emptyPhoto.setContent("");
            emptyPhoto.setId(0);
            photoList.add(emptyPhoto);
            photoGrid.setAdapter(photoAdapter);
        } else {
            emptyPhoto = new PhotoBean();
            emptyPhoto.setSource("");
            emptyPhoto.setContent("");
            emptyPhoto.setId(0);
            photoList.add(emptyPhoto);
            photoGrid.setAdapter(photoAdapter);
        }
    }

    @Override
    public void onPathDeleted(int pathIndex, int imageId) {
        // A non-zero id marks an image already stored on the server, so it needs confirmation and
        // a server delete. Id 0 is a local slot that is simply removed; if it was the last one,
        // ensureBlankPhoto puts a blank slot back.
        if (imageId != 0) {
            buildDeleteDialog(photoList, pathIndex, imageId, columnId, articleId).show();
        } else {
            photoList.remove(pathIndex);
            photoAdapter.notifyDataSetChanged();
            ensureBlankPhoto();
        }
    }

    @Override
    public void onAddPath(int pathIndex, PhotoBean photo) {
        // Remembers which slot to fill before the gallery or camera result comes back.
        this.pathIndex = pathIndex;
        showPictureDialog();
    }

    private boolean hasBlankContent() {
        for (int position = 0; position < photoList.size(); position++) {
            // A slot counts as blank only when both its source and its content are empty, so a
            // slot with just text or just an image passes. The back button, the add button and
            // validation all depend on this check.
            if (CommonUtils.isNull(photoList.get(position).getSource()) && CommonUtils.isNull(photoList.get(position).getContent())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 图文编辑提交
     */
    private void postPicTextEdit() {
        // The dialog is dismissed in onFinished, which runs after success, error or cancel.
        progressDialog = ProgressDialogUtils.creatProgressDialog(self, "正在修改...", false);
        RequestParams params = new RequestParams(Constants.URL_PIC_PER_IMAGE_EDIT);
        String sessionId = LoginUtils.getUserSession(appContext);
        String token = LoginUtils.getUserToken(appContext);
        String user_id = LoginUtils.getUserCompanyid(appContext) + "";
        params.addBodyParameter("sessionid", sessionId);
        params.addBodyParameter("title", eventTitle);
        params.addBodyParameter("position", locationText);
        params.addBodyParameter("summary", summaryText);
        params.addBodyParameter("tag", tagText);
        // The form date is sent as epoch seconds; if parsing fails, the concatenation sends the
        // text "null".
        params.addBodyParameter("date", parseDateToSeconds(dateText) + "");
        params.addBodyParameter("id", articleId + "");
        params.addBodyParameter("type", interactionId + "");
        params.addBodyParameter("column_id", columnId + "");
        params.addBodyParameter("is_publish", publishState + "");
        params.addBodyParameter("type", type + "");
        CommonUtils.getRequestParameters(params, logTag + "资源入库");
        x.http().post(params, new CommonCallback<String>() {
            private int code = -1;
            private String message;

            @Override
            public void onSuccess(String result) {
                parseResponse(result);
            }

            public void parseResponse(String result) {
                LogUtils.e(logTag, "资源入库请求地址:" + Constants.URL_PIC_PER_IMAGE_EDIT + "\n" + "请求结果:" + result.toString());
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    // getString throws when "message" is missing, so code is never checked and
                    // neither finish nor the toast runs; the catch below only prints the trace.
                    message = jsonObject.getString("message");
                    code = jsonObject.optInt("code");
                    // A server code of 200 closes the screen; any other code shows the server's
                    // message and keeps the form.
                    if (code == 200) {
                        LogUtils.i(logTag, "视频信息编辑成功");
                        finish();
                    } else {
                        ToastUtils.displayToast(self, message);
                        LogUtils.i(logTag, "视频信息编辑错误" + message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.i(logTag, "资源入库onError");
                Toast.makeText(x.app(), "网络连接不可用，请稍后重试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogUtils.i(logTag, "资源入库onCancelled");
            }

            @Override
            public void onFinished() {
                LogUtils.i(logTag, "资源入库onFinished");
                dismissProgress();
            }
        });
    }

    /**
     * The parameters are captured by the confirm listener, so the slot index and ids are fixed
     * when the dialog is built. Only the positive button triggers the delete; cancel and exit only
     * dismiss.
     */
    private ManagerExitDialog buildDeleteDialog(List<PhotoBean> photoList2, int pathIndex, int imageId, int columnId, int articleId) {
        ManagerExitDialog.Builder builder = new ManagerExitDialog.Builder(self);
        builder.setMessage(getResources().getString(R.string.juxian_manager_image_delete));
        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deletePhoto(imageId, columnId, photoList2, pathIndex, articleId);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);

            }
        });

        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }

        });

        builder.setExitButton(new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        // The dialog is kept in a field as well as returned; onPathDeleted shows the returned
        // instance.
        exitDialog = builder.create(false);
        return exitDialog;
    }

    private ManagerExitDialog exitDialog;

    /**
     * Asks the server by GET to delete image imageId from article articleId, and on code 200
     * removes slot pathIndex from photoList2. This is the same list as photoList when called from
     * onPathDeleted.
     */
    private void deletePhoto(int imageId, int columnId, List<PhotoBean> photoList2, int pathIndex, int articleId) {
        progressDialog = ProgressDialogUtils.creatProgressDialog(self, "请稍后...", false);
        RequestParams params = new RequestParams(Constants.URL_PIC_PER_IMAGE_DESC);
        // The login check comes after the progress dialog is created, and a logged-out user
        // returns here without a request being sent.
        if (!LoginUtils.isLogin(self)) {
            ToastUtils.displayToast(self, "您尚未登录");
            dismissProgress();
            return;
        }
        String sessionId = LoginUtils.getUserSession(self);
        String token = LoginUtils.getUserToken(self);
        params.addBodyParameter("sessionid", sessionId);
        params.addBodyParameter("id", articleId + "");
        params.addBodyParameter("column_id", columnId + "");
        params.addBodyParameter("img_id", imageId + "");

        CommonUtils.getRequestParameters(params, logTag + "活动列表");
        x.http().get(params, new CommonCallback<String>() {

            @Override
            public void onCancelled(CancelledException arg0) {
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                LogUtils.i(logTag, "onError:" + arg0.toString());
                Toast.makeText(x.app(), "网络连接不可用，请稍后重试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }

            @Override
            public void onSuccess(String result) {
                parseResponse(result);
            }

            public void parseResponse(String result) {
                LogUtils.i(logTag, "请求地址:" + Constants.URL_DELETE_VIDEO_UPLOAD_DESC + "\n" + "请求结果:" + result.toString());
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);
                    String message = jsonObject.getString("message");
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        Intent deleteintent = new Intent();
                        deleteintent.putExtra("edit", 2);
                        // Leaves RESULT_CANCELED with "edit"=2 for the caller, so the result tells
                        // the caller that the article was changed even if the user backs out
                        // afterwards.
                        setResult(RESULT_CANCELED, deleteintent);
                        ToastUtils.displayToast(self, "删除成功");
                        photoList2.remove(pathIndex);
                        // After the removal, the adapter is set again to redraw, and
                        // ensureBlankPhoto restores a blank slot if the list became empty.
                        photoGrid.setAdapter(photoAdapter);
                        ensureBlankPhoto();
                    } else {
                        ToastUtils.displayToast(self, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Keeps the invariant that the grid never shows zero slots; a non-empty list is left
     * unchanged.
     */
    private void ensureBlankPhoto() {
        if (photoList.size() == 0) {
            emptyPhoto = new PhotoBean();
            emptyPhoto.setSource("");
            emptyPhoto.setContent("");
            emptyPhoto.setId(0);
            photoList.add(emptyPhoto);
            photoGrid.setAdapter(photoAdapter);
        }
    }

    /**
     * The path built from the current time is only logged; the captured file is found through
     * photoUri, which takePhotoWithCamera set. The media-scan broadcast asks the system to index
     * the new file, and the resolved path then fills slot pathIndex.
     */
    private void handleCameraResult(Intent data) {
        DateFormat dFormat = new DateFormat();
        String pathName = dFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        String path = ConstantValues.TAKE_PICTURE_PATH + pathName;
        File filer = new File(path);
        LogUtils.e("原图的地址", filer.getAbsolutePath());
        LogUtils.e("原图的url", photoUri.toString());
        Intent scanIntent = new Intent();
        scanIntent.setAction("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        scanIntent.setData(photoUri);

        appContext.sendBroadcast(scanIntent);
        String locate = getPathFromUri(self, photoUri);
        LogUtils.e("真正的地址是", locate);
        // The checked path is the one built above, which always has a name, so slot pathIndex is
        // always set to locate.
        if (!CommonUtils.isNull(path)) {
            tempPhoto = new PhotoBean();
            photoList.get(pathIndex).setSource(locate);

        }
        photoGrid.setAdapter(photoAdapter);
    }

    /**
     * Turns a URI into a file path. With no scheme or a file scheme, the URI's own path is
     * returned. With a content scheme, the DATA column is queried. Any other scheme, a null URI,
     * an empty cursor or a missing column gives null.
     */
    public static String getPathFromUri(Context context, final Uri uri) {
        if (null == uri) {
            return null;
        }
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed on every path that opened it, including when moveToFirst
                // finds no row.
                cursor.close();
            }
        }
        return data;
    }

    /**
     * 参数制作以及验证
     */
    private boolean validateAndBuildUpload() {
        uploadInfo = new UploadInfo();
        eventTitle = titleEdit.getText().toString().trim();
        dateText = timeText.getText().toString().trim();
        locationText = locationView.getText().toString().trim();
        tagText = labelEdit.getText().toString().trim();
        summaryText = summaryEdit.getText().toString().trim();

        if (CommonUtils.isNull(eventTitle)) {
            ToastUtils.displayToast(self, "事件标题不能为空");
            titleEdit.requestFocus();
            return false;
        } else if (CommonUtils.isNull(dateText)) {
            ToastUtils.displayToast(self, "发生时间不能为空");
            return false;
        } else if (CommonUtils.isNull(locationText)) {
            locationText = "定位失败";
        }
        if (CommonUtils.isNull(locationText)) {
            ToastUtils.displayToast(self, "发生地点不能为空");
            locationView.requestFocus();
            return false;
        } else if (hasBlankContent()) {
            ToastUtils.displayToast(self, "请在空白编辑框输入内容");
            return false;
        } else {
            Intent deleteintent = new Intent();
            deleteintent.putExtra("edit", 2);
            // Sets RESULT_CANCELED with "edit"=2 before the upload starts, so the caller gets this
            // result even if the screen closes later.
            setResult(RESULT_CANCELED, deleteintent);

            // Builds a separate copy so that clearing sources below does not alter the slots the
            // adapter shows.
            List<PhotoBean> photolistcurrent = new ArrayList<PhotoBean>();
            for (int i = 0; i < photoList.size(); i++) {
                //向photolistcurrent插入与photoList等量的photobean空对象
                photolistcurrent.add(new PhotoBean());
            }

            //遍历photoList，对photobean对象的source、id和content进行赋值，已有id的图片不再上传source
            for (int i = 0; i < photoList.size(); i++) {
                photolistcurrent.get(i).setSource(photoList.get(i).getSource());
                photolistcurrent.get(i).setId(photoList.get(i).getId());
                photolistcurrent.get(i).setContent(photoList.get(i).getContent());
                // A stored image is sent by id alone. For example, a slot with id 12 and a local
                // path is sent with source "", id 12 and its text, while a new slot with id 0
                // keeps its path for upload.
                if (photoList.get(i).getId() != 0) {
                    photolistcurrent.get(i).setSource("");

                }
            }
            uploadInfo.setTitle(eventTitle);
            uploadInfo.setDate(dateText);
            uploadInfo.setPosition(locationText);
            uploadInfo.setTag(tagText);
            // Column, publish state and interaction come from state kept since loadIntentData and
            // onResume, not from the views.
            uploadInfo.setColumnId(columnId);
            uploadInfo.setPublicId(publishState);
            uploadInfo.setColumnName(columnName);
            uploadInfo.setOptions(interactionId);
            LogUtils.e("list的参数", "    " + uploadEntities.size());
            //列表信息
            uploadInfo.setPhotolist(photolistcurrent);
            uploadInfo.setDigest(summaryText);
            uploadInfo.setSourceid(articleId);
            return true;
        }
    }

    /**
     * Status 101 posts message 0 after one second, which dismisses the dialog, stops the service
     * and finishes. Status 102 posts message 1, which does the same without finishing. Other
     * statuses are only logged. new Handler() binds to the calling thread's Looper, so the caller
     * must be on a thread that has one.
     */
    public void onUploadStatus(int status) {
        if (status == 101) {
            UploadHandler handle = new UploadHandler();
            handle.sendEmptyMessageDelayed(0, 1000L);
            LogUtils.e(logTag, "上传服务关闭");
        } else if (status == 102) {

            UploadHandler handle = new UploadHandler();
            handle.sendEmptyMessageDelayed(1, 1000L);
        }
        LogUtils.e("我的图文进度条", "" + status);

    }

    class UploadObserver implements Observer {
        @Override
        public void update(Observable o, Object arg) {
            // The notification argument must be an Integer: another type throws ClassCastException
            // here, and null fails when onUploadStatus unboxes it.
            Integer status = (Integer) arg;
            onUploadStatus(status);
        }

    }

    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "jump" extra reads as 0 and is ignored. Commands 1 and 4 dismiss the
            // dialog and stop the service; command 2 also closes the screen.
            int command = intent.getIntExtra("jump", 0);
            if (command == 1) {
                LogUtils.e("服务", "服务关闭");
                dismissProgress();
                UploadEditPhotoService.stop(self);
            } else if (command == 2) {
                dismissProgress();
                UploadEditPhotoService.stop(self);
                self.finish();
            } else if (command == 4) {
                dismissProgress();
                UploadEditPhotoService.stop(self);
            }
        }
    }

    class UploadHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message code decides the outcome: 0 dismisses, stops the service and finishes; 1
            // dismisses and stops the service but keeps the form open.
            int status = msg.what;
            if (status == 0) {
                dismissProgress();
                //服务停止
                UploadEditPhotoService.stop(self);
                self.finish();
            } else if (status == 1) {
                dismissProgress();
                //服务停止
                UploadEditPhotoService.stop(self);
            }

        }
    }
}
