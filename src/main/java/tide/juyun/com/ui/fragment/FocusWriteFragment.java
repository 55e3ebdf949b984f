/*
 * The "write a tip-off" form (全民爆料): a title, the text, up to nine photos or one video in the
 * grid and the device's last known location. The host gives the report channel's serial
 * (sent as "categoryserial", the key the tip-off lists filter on) and its showcategory flag.
 * Submitting uploads each picked file to URL_UPLOAD_PHOTO, then posts the fields and the uploaded
 * paths with the session to BAOLIAO_PUBLISH; on status 1 it posts a BaoliaoEent, so the tip-off
 * lists reload, and closes its screen.
 */
package tide.juyun.com.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import listen.juyun.com.adapter.PhotoGridNewAdapter;
import listen.juyun.com.ui.view.CameraAlbumVideoDialog;
import listen.juyun.com.ui.view.MyGridView;
import tide.juyun.com.base.BaseFragment;
import tide.juyun.com.bean.Response;
import tide.juyun.com.bean.ResultBean;
import tide.juyun.com.bean.UploadEntity;
import tide.juyun.com.bean.event.BaoliaoEent;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.manager.PermissionManager;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

public class FocusWriteFragment extends BaseFragment implements View.OnClickListener {
    private static final int REQ_CAMERA = 1;
    private static final int REQ_ALBUM = 2;
    private static final int REQ_VIDEO_CAMERA = 3;
    private static final int REQ_VIDEO_ALBUM = 4;
    private static final int MAX_PHOTO = 9;

    private EditText et_title;
    private EditText et_content;
    private MyGridView gridview;
    private TextView tv_location;

    private String mSerial = "";
    private String location = "";
    private ArrayList<UploadEntity> mPhotoList = new ArrayList<>();
    private ArrayList<String> mUploaded = new ArrayList<>();
    private PhotoGridNewAdapter mPhotoAdapter;
    private boolean submitting = false;

    public FocusWriteFragment() {
    }

    /**
     * showcategory tells whether the channel shows sub-category tags; no categories are handed to
     * this form, so it has no category row and the flag changes nothing here.
     */
    public FocusWriteFragment(String serial, int showcategory) {
        mSerial = serial == null ? "" : serial;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_focuswrite;
    }

    @Override
    public void init() {
        et_title = findView(R.id.et_title);
        et_content = findView(R.id.et_content);
        gridview = findView(R.id.gridview);
        tv_location = findView(R.id.tv_location);
    }

    @Override
    public void initView() {
        mPhotoAdapter = new PhotoGridNewAdapter(mContext, mPhotoList);
        gridview.setAdapter(mPhotoAdapter);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        rootView.findViewById(R.id.rl_location).setOnClickListener(this);
        rootView.findViewById(R.id.tv_commit).setOnClickListener(this);
        mPhotoAdapter.setOnPathListener(new PhotoGridNewAdapter.PathListener() {
            @Override
            public void onPathDeleted(UploadEntity path, int position) {
                mPhotoList.remove(path);
                mPhotoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAddPath(int position) {
                if (mPhotoList.size() >= MAX_PHOTO) {
                    showToast("最多选择" + MAX_PHOTO + "张图片");
                    return;
                }
                PermissionManager.requestCameraAndFilePermission(getActivity(), new PermissionManager.OnCameraFileListener() {
                    @Override
                    public void setCameraFile() {
                        showCameraAlbumDialog();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_location:
                PermissionManager.requestAccessPermission(getActivity(), new PermissionManager.OnLocationListener() {
                    @Override
                    public void setLocation() {
                        locate();
                    }
                });
                break;
            case R.id.tv_commit:
                if (submitting) {
                    break;
                }
                if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
                    showToast("请输入爆料内容");
                    break;
                }
                submitting = true;
                mUploaded.clear();
                uploadNext(0);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Photo (index 0 camera, 1 album) or video (2 camera, 3 album); a video replaces the photos
     * and photos replace a video.
     */
    private void showCameraAlbumDialog() {
        CameraAlbumVideoDialog dialog = new CameraAlbumVideoDialog(mContext);
        dialog.setOnItemClickListener(new CameraAlbumVideoDialog.ItemClickListener() {
            @Override
            public void OnItemClick(int index) {
                switch (index) {
                    case 0:
                        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQ_CAMERA);
                        break;
                    case 1:
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQ_ALBUM);
                        break;
                    case 2:
                        startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQ_VIDEO_CAMERA);
                        break;
                    case 3:
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI), REQ_VIDEO_ALBUM);
                        break;
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        try {
            switch (requestCode) {
                case REQ_CAMERA:
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    File file = new File(mContext.getCacheDir(), "baoliao_" + System.currentTimeMillis() + ".jpg");
                    FileOutputStream out = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.close();
                    addMedia(file.getAbsolutePath(), false);
                    break;
                case REQ_ALBUM:
                    addMedia(Utils.getImageAbsolutePath(mContext, data.getData()), false);
                    break;
                case REQ_VIDEO_CAMERA:
                case REQ_VIDEO_ALBUM:
                    addMedia(Utils.getImageAbsolutePath(mContext, data.getData()), true);
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * The newest last-known position of the enabled location providers, as an address when the
     * platform geocoder finds one, else as latitude,longitude.
     */
    private void locate() {
        Location best = null;
        try {
            LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            }
        } catch (SecurityException e) {
        }
        if (best == null) {
            showToast("定位失败");
            return;
        }
        location = best.getLatitude() + "," + best.getLongitude();
        try {
            if (Geocoder.isPresent()) {
                List<Address> addresses = new Geocoder(mContext, Locale.getDefault()).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty() && addresses.get(0).getAddressLine(0) != null) {
                    location = addresses.get(0).getAddressLine(0);
                }
            }
        } catch (Exception e) {
        }
        tv_location.setText(location);
    }

    private void addMedia(String path, boolean video) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (video || (!mPhotoList.isEmpty() && mPhotoList.get(0).isVideo())) {
            mPhotoList.clear();
        }
        UploadEntity entity = new UploadEntity();
        entity.setPath(path);
        entity.setVideo(video);
        mPhotoList.add(entity);
        mPhotoAdapter.notifyDataSetChanged();
    }

    /**
     * Uploads the picked files one after another, then sends the tip-off.
     */
    private void uploadNext(final int index) {
        if (index >= mPhotoList.size()) {
            submit();
            return;
        }
        Utils.OkhttpPost()
                .url(NetApi.URL_UPLOAD_PHOTO)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addFile("file", "network_head.jpeg", new File(mPhotoList.get(index).getPath()))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                submitting = false;
                showToast("上传失败");
            }

            @Override
            public void onResponse(Call call, String response) {
                try {
                    Response res = Utils.fromJson(response, Response.class);
                    if (res.getStatus() == 1 && res.getResult() != null) {
                        UploadEntity upload = res.getResult();
                        mUploaded.add(TextUtils.isEmpty(upload.getPath()) ? upload.getUrl() : upload.getPath());
                        uploadNext(index + 1);
                        return;
                    }
                    showToast(res.getMessage());
                } catch (Exception e) {
                    showToast("上传失败");
                }
                submitting = false;
            }
        });
    }

    private void submit() {
        boolean video = !mPhotoList.isEmpty() && mPhotoList.get(0).isVideo();
        Utils.OkhttpPost().url(NetApi.BAOLIAO_PUBLISH)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("site", "123")
                .addParams("categoryserial", mSerial)
                .addParams("title", et_title.getText().toString().trim())
                .addParams("content", et_content.getText().toString().trim())
                .addParams("user_location", location)
                .addParams("photo", video ? "" : TextUtils.join(",", mUploaded))
                .addParams("video", video ? mUploaded.get(0) : "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                submitting = false;
                showToast("提交失败");
            }

            @Override
            public void onResponse(Call call, String response) {
                submitting = false;
                try {
                    ResultBean res = Utils.fromJson(response, ResultBean.class);
                    showToast(res.getMessage());
                    if (res.getStatus() == 1) {
                        EventBus.getDefault().post(new BaoliaoEent());
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                } catch (Exception e) {
                    showToast("提交失败");
                }
            }
        });
    }
}
