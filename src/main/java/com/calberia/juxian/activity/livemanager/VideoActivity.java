/*
 * Posts a video to a live activity's posts: the "id" extra names the activity, the video is chosen
 * from the gallery or recorded (codes 5 and 6 of the video dialog) and a text can go with it.
 * 发送 keeps the activity id where the video upload reads it (LoginUtils column id) and hands the
 * text and video to UploadVideoService2.publishDynamic, which posts it (URL_UP_DYNAMIC, type 3)
 * and sends the video in parts; the screen then returns "video" 1 to the post manager, which
 * reloads its list.
 */
package com.calberia.juxian.activity.livemanager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calberia.juxian.R;
import com.calberia.juxian.activity.other.BaseFragmentActivity;
import com.calberia.juxian.activity.video.VideoEditActivity;
import com.calberia.juxian.bean.UploadEntity;
import com.calberia.juxian.bean.UploadInfo;
import com.calberia.juxian.listener.DialogDismissListener;
import com.calberia.juxian.service.UploadVideoService2;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.DialogUtils;
import com.calberia.juxian.util.IconfontUtils;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;

public class VideoActivity extends BaseFragmentActivity implements View.OnClickListener, DialogDismissListener {

    /**
     * onActivityResult handles both request codes the same way.
     */
    private static final int REQUEST_VIDEO_CAPTURE = 1;
    private static final int REQUEST_PICK_VIDEO = 2;
    private VideoActivity activity = this;
    /**
     * From the "id" extra, 0 if missing. It is sent as the post's id and also stored as the
     * LoginUtils column id before the upload starts.
     */
    private int liveId;
    private EditText contentEdit;
    private ImageView videoImage;
    private TextView backView;
    private TextView sendView;
    /**
     * Holds at most one entry, because each pick clears the list before adding.
     */
    private final ArrayList<UploadEntity> uploadEntities = new ArrayList<UploadEntity>();
    private Bitmap thumbnail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        liveId = getIntent().getIntExtra("id", 0);
        // 12dp in pixels, e.g. density 2.0 gives 24 px; used for the bar's padding and the image's
        // margins.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        backView = new TextView(this);
        backView.setText("返回");
        backView.setTypeface(IconfontUtils.getTypeface(this));
        backView.setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(this);
        titleView.setText("视频");
        titleView.setTextSize(18);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        sendView = new TextView(this);
        sendView.setText("发送");
        sendView.setTextColor(IconfontUtils.getColor(this, R.color.juxian_theme_color));
        sendView.setPadding(padding, padding, padding, padding);
        bar.addView(backView);
        // Width 0 with weight 1 gives the title all the space between back and send, which centres
        // it.
        bar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(sendView);
        layout.addView(bar);
        contentEdit = new EditText(this);
        contentEdit.setHint("说点什么...");
        contentEdit.setMinLines(3);
        contentEdit.setGravity(Gravity.TOP);
        layout.addView(contentEdit);
        videoImage = new ImageView(this);
        videoImage.setImageResource(R.mipmap.juxian_video_logo);
        videoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A square 120dp preview; tapping it opens the video dialog.
        int size = (int) (120 * getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(size, size);
        imageParams.setMargins(padding, padding, padding, padding);
        layout.addView(videoImage, imageParams);
        setContentView(layout);
        backView.setOnClickListener(this);
        sendView.setOnClickListener(this);
        videoImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The views are built in code without ids, so they are compared by identity.
        if (v == backView) {
            finish();
        } else if (v == videoImage) {
            DialogUtils.showSingleVideoDialog(activity, activity, 1);
        } else if (v == sendView) {
            send();
        }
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
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            startActivityForResult(intent, REQUEST_VIDEO_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser or a result without a uri keeps the previous video.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        String path = VideoEditActivity.getRealPathFromUri(activity, uri);
        if (CommonUtils.isNull(path)) {
            ToastUtils.displayToast(activity, "请选择本地视频");
            return;
        }
        File file = new File(path);
        // Size and date are read from disk now; java.io.File gives 0 for both when the file is
        // missing.
        UploadEntity entity = new UploadEntity();
        entity.setVideo(true);
        entity.setPath(path);
        entity.setFileName(file.getName());
        entity.setFileSize(file.length());
        entity.setFileDate(file.lastModified());
        uploadEntities.clear();
        uploadEntities.add(entity);
        // When this is null, the image keeps showing the logo or the earlier thumbnail, and null
        // is what goes to the upload service.
        thumbnail = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        if (thumbnail != null) {
            videoImage.setImageBitmap(thumbnail);
        }
    }

    private void send() {
        // Only a video is required; the text may be empty.
        if (uploadEntities.isEmpty()) {
            ToastUtils.displayToast(activity, "请选择视频");
            return;
        }
        UploadInfo uploadInfo = new UploadInfo();
        uploadInfo.setId(liveId);
        uploadInfo.setContent(contentEdit.getText().toString().trim());
        uploadInfo.setList(uploadEntities);
        // Stored before the service is created and started.
        LoginUtils.setcolumnId(activity, liveId);
        new UploadVideoService2(activity, uploadInfo, uploadEntities, thumbnail).publishDynamic();
        Intent data = new Intent();
        data.putExtra("video", 1);
        // The result is returned as soon as the upload is handed off, not when it ends.
        setResult(1, data);
        finish();
    }
}
