/*
 * Runs a report screen for one item, with the item's details taken from the launching intent. The
 * user picks a report type 1 to 7 through the radio buttons, all routed to setClick. Only type 7
 * shows a free-text reason and an image area. The image path runs from iv_up through a permission
 * request, the picker dialog, the album pick, onActivityResult and uploadImage, which stores the
 * server URL in image_path. tv_commit calls sendReport, which posts the item fields, type, reason
 * and photo, and closes the screen on status 200.
 */
package tide.juyun.com.ui.activitys;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import java.io.File;

import okhttp3.Call;

import tide.juyun.com.base.BaseActivity;
import tide.juyun.com.bean.Response;
import tide.juyun.com.bean.ResultBean;
import tide.juyun.com.bean.UploadEntity;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.manager.PermissionManager;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.ui.view.CameraAlbumVideoDialog;
import tide.juyun.com.utils.DeviceInfoUtils;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

public class QuestionReportActivity extends BaseActivity{
    /**
     * These view fields are package-visible so QuestionReportActivity_ViewBinding can assign them.
     * They are null until that binding runs and null again after its unbind.
     */
    RadioButton rb_7;
    ImageView iv_up;
    EditText et_report_reason;
    View view_img_title;
    RelativeLayout rl_img;
    View view_interval;
    /**
     * Holds the URL returned by the upload endpoint, not a local file path, and is sent as the
     * "photo" parameter.
     */
    private String image_path;
    /**
     * Starts at 1, the same value the rb_1 branch sets, so a report can be sent without tapping
     * any type button.
     */
    private int type = 1;
    private String parentId;
    private String userId2;
    private String title;

    @Override
    public void initView() {
        // getStringExtra returns null for a missing extra, and these values are forwarded
        // unchanged to sendReport.
        parentId = getIntent().getStringExtra("parentId");
        userId2 = getIntent().getStringExtra("userId2");
        title = getIntent().getStringExtra("title");
    }

    @Override
    public void init() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_report_question;
    }

    /**
     * Single click handler for every bound clickable view; it branches on the view id, so a new
     * button needs both a case here and a listener in the binding class.
     */
    public void setClick(View v) {
        switch (v.getId()) {
            // setChecked does not pass through rb_7's click listener, so this only updates the
            // button's checked state; type and the field visibility stay as they were.
            case R.id.et_report_reason:
                rb_7.setChecked(true);
                break;
            // 增加上传图片
            case R.id.iv_up:
                // The picker dialog is opened from the listener's setCameraFile callback, not
                // directly from this click.
                PermissionManager.requestCameraAndFilePermission(this, new PermissionManager.OnCameraFileListener() {
                    @Override
                    public void setCameraFile() {
                        showCameraAlbumDialog();
                    }

                });
                break;
            case R.id.tv_commit:
                if (type == -1) {
                    showToast("请选择举报类型");
                    return;
                }
                sendReport();
                break;
            // Type 7 is the only type that shows the reason field, image title and image area, and
            // it hides the spacer view; rb_1 to rb_6 below do the reverse.
            case R.id.rb_7:
                type = 7;
                et_report_reason.setVisibility(View.VISIBLE);
                view_img_title.setVisibility(View.VISIBLE);
                rl_img.setVisibility(View.VISIBLE);
                view_interval.setVisibility(View.GONE);
                break;
            case R.id.rb_1:
                type = 1;
                et_report_reason.setVisibility(View.GONE);
                view_img_title.setVisibility(View.GONE);
                rl_img.setVisibility(View.GONE);
                view_interval.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_2:
                type = 2;
                et_report_reason.setVisibility(View.GONE);
                view_img_title.setVisibility(View.GONE);
                rl_img.setVisibility(View.GONE);
                view_interval.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_3:
                type = 3;
                et_report_reason.setVisibility(View.GONE);
                view_img_title.setVisibility(View.GONE);
                rl_img.setVisibility(View.GONE);
                view_interval.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_4:
                type = 4;
                et_report_reason.setVisibility(View.GONE);
                view_img_title.setVisibility(View.GONE);
                rl_img.setVisibility(View.GONE);
                view_interval.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_5:
                type = 5;
                et_report_reason.setVisibility(View.GONE);
                view_img_title.setVisibility(View.GONE);
                rl_img.setVisibility(View.GONE);
                view_interval.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_6:
                type = 6;
                et_report_reason.setVisibility(View.GONE);
                view_img_title.setVisibility(View.GONE);
                rl_img.setVisibility(View.GONE);
                view_interval.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the picked file as a multipart POST together with the stored session id. The file part
     * is always named "network_head.jpeg", whatever the source file is called.
     */
    private void uploadImage(String path) {
        Utils.OkhttpPost()
                .url(NetApi.URL_UPLOAD_PHOTO)

                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addFile("file", "network_head.jpeg", new File(path))

                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showToast("网络错误");

            }

            @Override
            public void onResponse(Call call, String response) {
                try {
                    // This endpoint signals success with status 1, unlike the 200 checked in
                    // sendReport. On success the returned URL replaces image_path and is loaded
                    // into iv_up, so the button shows the uploaded picture.
                    Response res = Utils.fromJson(response, Response.class);
                    UploadEntity upload = (UploadEntity) res.getResult();
                    showToast(res.getMessage());
                    if (res.getStatus() == 1) {
                        image_path = upload.getUrl();
                        Utils.loadingImage(iv_up, image_path);
                    }
                } catch (Exception e) {
                    showToast("图片上传失败");
                }
            }
        });

    }

    /**
     * Reads the reason text first, then blanks the extras for any type other than 7, so only type
     * 7 sends a reason or a photo.
     */
    private void sendReport() {
        String content = et_report_reason.getText().toString();

        // Example: type 3 with text typed earlier sends reason "" and photo "". The field
        // image_path itself is overwritten, so an earlier upload is also dropped from the screen's
        // state.
        if (type != 7) {
            image_path = "";
            content = "";
        }
        // The token and username come from shared preferences, defaulting to empty strings, and
        // the IP is read from the device at send time.
        Utils.OkhttpPost().url(NetApi.USER_REPORT)
                .addParams("jtoken", SharePreUtil.getString(mContext, "token", ""))
                .addParams("site","123")
                .addParams("title", title)
                .addParams("parentId",parentId)
                .addParams("userId2", userId2)
                .addParams("type", type)
                .addParams("reason", content)
                .addParams("photo", image_path)
                .addParams("userName",  SharePreUtil.getString(mContext, "username", ""))
                .addParams("ip", DeviceInfoUtils.getIPAddress(mContext))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showToast("网络异常，请稍后重试");
                Log.d("sss", "ss：-" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, String response) {
                try {
                    ResultBean res = Utils.fromJson(response, ResultBean.class);
                    showToast(res.getMessage());
                    // Only status 200 closes the screen; any other status shows the server message
                    // and keeps the form open for another try.
                    if (res.getStatus() == 200) {
                        finish();
                    }
                } catch (Exception e) {
                    Log.d("sss", "ss");
                    showToast("举报失败，请稍后重试");
                }
            }
        });
    }

    /**
     * Makes the dialog span the full screen width by zeroing the decor padding and horizontal
     * margin, setting the width to MATCH_PARENT and setting the minimum width to the display
     * width.
     */
    private void showCameraAlbumDialog() {
        final CameraAlbumVideoDialog dialog = new CameraAlbumVideoDialog(mContext, false, true);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
        attrs.horizontalMargin = 0;
        window.setAttributes(attrs);
        window.getDecorView().setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
        dialog.setOnItemClickListener(new CameraAlbumVideoDialog.ItemClickListener() {
            @Override
            public void OnItemClick(int index) {
                // Only index 1 opens the album; request code 2 here must match the case in
                // onActivityResult.
                if (index == 1) {// 相册
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 2);
                }

                // Dismissed after every item, including indices that start nothing.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 结果码为成功时
        if (resultCode == -1) {
            switch (requestCode) {
                case 2:
                    // 来自相册
                    try {
                        // The content Uri is turned into a file path because uploadImage builds a
                        // File from a path.
                        Uri uri = data.getData();
                        String path = Utils.getImageAbsolutePath(mContext, uri);
                        uploadImage(path);
                    } catch (Exception e) {
                        showToast("图片选择失败");
                    }
                    break;
            }
        }
    }

}
