/*
 * Uploads a new video to a video column. The video is chosen from the gallery or recorded
 * (showChooseDialog, codes 5 and 6), the form takes its title, time, place, tag and text, and the
 * public, watch, column and interaction choices pass through PreCreateLiveUtil as on the edit
 * screen. Submitting builds an UploadInfo and hands it with the video and its thumbnail to
 * UploadVideoService2, which registers the video (URL_VIDEO_UPLOAD) and sends it in parts. Opened
 * from the home menu ("jump" 1) the video list of the column opens afterwards; opened from a
 * column's list ("jump" 2, with "lidid" and "name") the screen returns the column as "lid" and
 * "lidname" under result code 2.
 */
package com.calberia.juxian.activity.dynamic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calberia.juxian.R;
import com.calberia.juxian.activity.livemsg.ColumnActivity;
import com.calberia.juxian.activity.livemsg.InteractActivity;
import com.calberia.juxian.activity.livemsg.PublicActivity;
import com.calberia.juxian.activity.other.BaseFragmentActivity;
import com.calberia.juxian.activity.video.VideoEditActivity;
import com.calberia.juxian.bean.UploadEntity;
import com.calberia.juxian.bean.UploadInfo;
import com.calberia.juxian.listener.DialogDismissListener;
import com.calberia.juxian.service.UploadVideoService2;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.DateTimePickDialogUtil;
import com.calberia.juxian.util.DialogUtils;
import com.calberia.juxian.util.IconfontUtils;
import com.calberia.juxian.util.JumpManager;
import com.calberia.juxian.util.LocationUtils;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.PreCreateLiveUtil;
import com.calberia.juxian.util.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class VideoLoadActivity extends BaseFragmentActivity implements View.OnClickListener, DialogDismissListener {

    /**
     * Request codes for startActivityForResult; onActivityResult handles the capture and pick
     * results the same way, and REQUEST_PUBLIC brings back the publish choice.
     */
    private static final int REQUEST_VIDEO_CAPTURE = 1;
    private static final int REQUEST_PICK_VIDEO = 2;
    private static final int REQUEST_PUBLIC = 3;
    private String logTag = "VideoLoadActivity-->";
    private VideoLoadActivity activity = this;
    /**
     * Read from the "jump" extra, with 1 as default. It decides whether submit sets a result and
     * which mode goes to uploadWithDialog.
     */
    private int jump;
    /**
     * Holds at most one video: each new pick clears the list first, and the delete button empties
     * it.
     */
    private ArrayList<UploadEntity> uploadEntities = new ArrayList<UploadEntity>();
    /**
     * Made by refreshVideoPreview from the first entry's path and passed to the upload service. It
     * is cleared with the list on delete, and it stays null when ThumbnailUtils cannot decode the
     * file.
     */
    private Bitmap thumbnail;
    private boolean isPublic = true;
    /**
     * 0 public, 1 paid, 2 code-protected; restoreSettings derives it from the stored watch label.
     */
    private int videoType;
    private String payPrice = "0";
    private String command = "";
    private int columnId;
    private String columnName;
    /**
     * Bit mask of chat 1, dynamic 2 and reward 4; after restoreSettings it is never 0.
     */
    private int interactionId = 1;

    private EditText titleEdit;
    private TextView timeText;
    private TextView locationText;
    private EditText tagEdit;
    private EditText summaryEdit;
    private RelativeLayout videoDisplayLayout;
    private ImageView videoImage;
    private TextView publishStatusText;
    private TextView watchText;
    private TextView columnText;
    private TextView interactText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juxian_jx_activity_video_edit);
        Intent intent = getIntent();
        jump = intent.getIntExtra("jump", 1);
        // Clearing on entry stops choices left by an earlier screen that used the draft from
        // showing up here. For jump 2 the column from the list is then written in, so
        // restoreSettings shows it.
        PreCreateLiveUtil.clear(activity);
        if (jump == 2) {
            PreCreateLiveUtil.setInt(activity, "columnid", intent.getIntExtra("lidid", 0));
            // A missing name is stored as "", which restoreSettings turns into the public column
            // with id 0.
            PreCreateLiveUtil.setString(activity, "columnname", intent.getStringExtra("name") == null ? "" : intent.getStringExtra("name"));
        }
        initViews();
    }

    private void initViews() {
        TextView backIcon = (TextView) findViewById(R.id.top_back_iv);
        backIcon.setTypeface(IconfontUtils.getTypeface(activity));
        backIcon.setOnClickListener(this);
        ((TextView) findViewById(R.id.top_title)).setText("上传视频");
        titleEdit = (EditText) findViewById(R.id.pic_load_title_et);
        timeText = (TextView) findViewById(R.id.pic_load_time_et);
        // The default is the current time, in the same format that is later handed to the date
        // picker as its start value.
        timeText.setText(new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA).format(new Date()));
        timeText.setOnClickListener(this);
        locationText = (TextView) findViewById(R.id.pic_load_location_et);
        tagEdit = (EditText) findViewById(R.id.pic_load_label_et);
        summaryEdit = (EditText) findViewById(R.id.pic_put_thing_et);
        videoDisplayLayout = (RelativeLayout) findViewById(R.id.my_video_display);
        videoImage = (ImageView) findViewById(R.id.video_img);
        findViewById(R.id.publish_add_photo_iv).setOnClickListener(this);
        findViewById(R.id.delete_img).setOnClickListener(this);
        TextView submitText = (TextView) findViewById(R.id.pic_load_now_tv);
        submitText.setText("立即上传");
        submitText.setOnClickListener(this);
        publishStatusText = (TextView) findViewById(R.id.tv_mach);
        publishStatusText.setText("发布");
        watchText = (TextView) findViewById(R.id.tv_whowatch);
        columnText = (TextView) findViewById(R.id.tv_column);
        interactText = (TextView) findViewById(R.id.tv_interact);
        findViewById(R.id.live_textpic_public).setOnClickListener(this);
        findViewById(R.id.live_who_can_see).setOnClickListener(this);
        findViewById(R.id.live_column).setOnClickListener(this);
        findViewById(R.id.live_interact).setOnClickListener(this);
        // On a fresh screen the list is empty, so this only hides the preview area.
        refreshVideoPreview();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so choices made on the watch, column and interaction
        // screens, which are started without a result and write the draft, appear here.
        restoreSettings();
    }

    /**
     * Reads back the watch, column and interaction choices the setting screens left in the draft.
     */
    private void restoreSettings() {
        String watch = PreCreateLiveUtil.getString(activity, "watch", "");
        // Any label other than the two stored ones, including none, falls back to public with type
        // 0. payPrice and command keep whatever earlier values they had.
        if (watch.equals("付费")) {
            videoType = 1;
            String pay = PreCreateLiveUtil.getString(activity, "pay", "");
            payPrice = pay.equals("") ? "0" : pay;
        } else if (watch.equals("口令")) {
            videoType = 2;
            command = PreCreateLiveUtil.getString(activity, "command", "");
        } else {
            videoType = 0;
            watch = "公开";
        }
        watchText.setText(watch);
        columnId = PreCreateLiveUtil.getInt(activity, "columnid", 0);
        columnName = PreCreateLiveUtil.getString(activity, "columnname", "");
        // An empty name means no column was chosen; the id is forced to 0 as well, so the id and
        // name sent on submit stay matched.
        if (columnName.equals("")) {
            columnName = "公共栏目";
            columnId = 0;
        }
        columnText.setText(columnName);
        boolean chat = PreCreateLiveUtil.getBoolean(activity, "chat", false);
        boolean dynamic = PreCreateLiveUtil.getBoolean(activity, "dynamic", false);
        boolean reward = PreCreateLiveUtil.getBoolean(activity, "reward", false);
        // Example: chat and reward on gives 1 + 4 = 5. Nothing on gives 0, which is replaced by
        // chat alone (1), so at least one interaction is always set.
        interactionId = (chat ? 1 : 0) + (dynamic ? 2 : 0) + (reward ? 4 : 0);
        if (interactionId == 0) {
            interactionId = 1;
            chat = true;
        }
        // The label is built in the order chat, dynamic, reward and joined with "/", so the mask 5
        // shows 聊天/打赏.
        StringBuilder label = new StringBuilder();
        if (chat) {
            label.append("聊天");
        }
        if (dynamic) {
            label.append(label.length() > 0 ? "/动态" : "动态");
        }
        if (reward) {
            label.append(label.length() > 0 ? "/打赏" : "打赏");
        }
        interactText.setText(label.toString());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.top_back_iv) {
            // Leaving also clears the draft, so its choices do not carry over to the next screen
            // that reads it.
            PreCreateLiveUtil.clear(activity);
            finish();
        } else if (id == R.id.publish_add_photo_iv) {
            showChooseDialog();
        } else if (id == R.id.delete_img) {
            uploadEntities.clear();
            thumbnail = null;
            refreshVideoPreview();
        } else if (id == R.id.pic_load_time_et) {
            // The picker starts from the text currently shown and writes the chosen time back into
            // timeText.
            new DateTimePickDialogUtil(activity, timeText.getText().toString()).dateTimePicKDialog(timeText);
        } else if (id == R.id.live_textpic_public) {
            Intent intent = new Intent(activity, PublicActivity.class);
            intent.putExtra("ispublic", isPublic);
            // Only this screen is started for a result. The column and interaction screens write
            // the draft, which restoreSettings reads in onResume.
            intent.putExtra("content", 0);
            startActivityForResult(intent, REQUEST_PUBLIC);
        } else if (id == R.id.live_column) {
            Intent intent = new Intent(activity, ColumnActivity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
        } else if (id == R.id.live_interact) {
            Intent intent = new Intent(activity, InteractActivity.class);
            intent.putExtra("inter", 1);
            startActivity(intent);
        } else if (id == R.id.live_who_can_see) {
            JumpManager.jumpToLiveWatch(activity);
        } else if (id == R.id.pic_load_now_tv) {
            submit();
        }
    }

    public void showChooseDialog() {
        // The user's choice comes back to this activity through onDialogEvents.
        DialogUtils.showSingleVideoDialog(activity, activity, 1);
    }

    @Override
    public void onDialogEvents(int dialog, int which) {
        // 5 picks from the gallery and 6 records with the camera; any other value is ignored.
        if (which == 5) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("video/*");
            startActivityForResult(intent, REQUEST_PICK_VIDEO);
        } else if (which == 6) {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // MediaStore reads quality 1 as a request for high quality.
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            startActivityForResult(intent, REQUEST_VIDEO_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser or a result without data leaves the current video and settings as
        // they were.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_PUBLIC) {
            isPublic = data.getBooleanExtra("public", true);
            publishStatusText.setText(isPublic ? "发布" : "不发布");
        } else if (requestCode == REQUEST_PICK_VIDEO || requestCode == REQUEST_VIDEO_CAPTURE) {
            Uri uri = data.getData();
            // Only a resolvable local path can be uploaded. A missing uri, or one the helper
            // cannot map to a path, shows a toast and keeps the previous video.
            String path = uri == null ? null : VideoEditActivity.getRealPathFromUri(activity, uri);
            if (CommonUtils.isNull(path)) {
                ToastUtils.displayToast(activity, "请选择本地视频");
                return;
            }
            File file = new File(path);
            UploadEntity entity = new UploadEntity();
            entity.setVideo(true);
            entity.setPath(path);
            entity.setFileName(file.getName());
            // Size and date are read from disk at pick time; java.io.File gives 0 for both when
            // the file does not exist.
            entity.setFileSize(file.length());
            entity.setFileDate(file.lastModified());
            // The new video replaces the old one rather than being added to it.
            uploadEntities.clear();
            uploadEntities.add(entity);
            refreshVideoPreview();
            LogUtils.i(logTag, "video path->" + path);
        }
    }

    private void refreshVideoPreview() {
        if (uploadEntities.isEmpty()) {
            videoDisplayLayout.setVisibility(View.GONE);
            return;
        }
        // The preview is a MINI_KIND thumbnail of the first, and only, entry.
        thumbnail = ThumbnailUtils.createVideoThumbnail(uploadEntities.get(0).getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
        videoImage.setImageBitmap(thumbnail);
        videoDisplayLayout.setVisibility(View.VISIBLE);
    }

    private void submit() {
        String title = titleEdit.getText().toString().trim();
        String time = timeText.getText().toString().trim();
        String location = locationText.getText().toString().trim();
        String summary = summaryEdit.getText().toString().trim();
        // Checks run in the order video, title, time, summary, stopping at the first that fails;
        // the tag and location are optional.
        if (uploadEntities.isEmpty()) {
            ToastUtils.displayToast(activity, "请选择视频");
            return;
        }
        if (CommonUtils.isNull(title)) {
            ToastUtils.displayToast(activity, "事件标题不能为空");
            titleEdit.requestFocus();
            return;
        }
        if (CommonUtils.isNull(time)) {
            ToastUtils.displayToast(activity, "发生时间不能为空");
            return;
        }
        if (CommonUtils.isNull(summary)) {
            ToastUtils.displayToast(activity, "事件经过不能为空");
            summaryEdit.requestFocus();
            return;
        }
        UploadInfo uploadInfo = new UploadInfo();
        uploadInfo.setTitle(title);
        uploadInfo.setDate(time);
        // An empty location is sent as 未知.
        uploadInfo.setPosition(CommonUtils.isNull(location) ? "未知" : location);
        uploadInfo.setTag(tagEdit.getText().toString().trim());
        uploadInfo.setContent(summary);
        uploadInfo.setColumnId(columnId);
        uploadInfo.setColumnName(columnName);
        uploadInfo.setPublicId(isPublic ? 1 : 0);
        uploadInfo.setOptions(interactionId);
        uploadInfo.setType(videoType);
        uploadInfo.setPayNum(payPrice);
        uploadInfo.setCode(command);
        // The instance is obtained with this activity as context before the static coordinate
        // lookup; a null map leaves latitude and longitude unset.
        LocationUtils.getInstance(activity);
        Map<String, Double> coordinates = LocationUtils.getLocationDouble();
        if (coordinates != null) {
            uploadInfo.setLatitude(coordinates.get("latitude"));
            uploadInfo.setLongitude(coordinates.get("longitude"));
        }
        uploadInfo.setList(uploadEntities);
        // Only jump 2 sets a result: code 2 with the column the video goes to, which is the public
        // column 0 when none was chosen.
        if (jump == 2) {
            Intent data = new Intent();
            data.putExtra("lid", columnId);
            data.putExtra("lidname", columnName);
            setResult(2, data);
        }
        // Safe to clear here because every draft value has already been copied into uploadInfo.
        PreCreateLiveUtil.clear(activity);
        // Any jump other than 2 is passed on as mode 1.
        new UploadVideoService2(activity, uploadInfo, uploadEntities, thumbnail).uploadWithDialog(null, jump == 2 ? 2 : 1);
    }
}
