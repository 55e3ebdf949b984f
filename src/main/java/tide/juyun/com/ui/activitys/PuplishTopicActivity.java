/*
 * Publishes a community post: text in et_content, up to nine photos or one video in the grid, a
 * plate (board) picked in PlateSelectActivity from the plates TOPIC_CANWATCH lists, one of that
 * plate's topics picked in the tag row, and the device's last known location. A caller that
 * already knows the plate and topic (a company home page) passes "topicplate", "topiccategory" and
 * "start_type" 1. Publishing uploads each picked file to URL_UPLOAD_PHOTO, then posts the text, the
 * plate, the topic, the location and the uploaded paths with the session to TOPIC_PUBLISH; on
 * status 1 it posts a PublishTopicEvent, so the community lists reload, and closes.
 */
package tide.juyun.com.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import listen.juyun.com.adapter.PhotoGridNewAdapter;
import listen.juyun.com.ui.view.CameraAlbumVideoDialog;
import listen.juyun.com.ui.view.MyGridView;
import tide.juyun.com.base.BaseActivity;
import tide.juyun.com.bean.Response;
import tide.juyun.com.bean.ResultBean;
import tide.juyun.com.bean.TopicCategoryBean;
import tide.juyun.com.bean.UploadEntity;
import tide.juyun.com.bean.event.PlateSelectEvent;
import tide.juyun.com.bean.event.PublishTopicEvent;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.manager.PermissionManager;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.ui.view.flowlayout.FlowLayout;
import tide.juyun.com.ui.view.flowlayout.TagAdapter;
import tide.juyun.com.ui.view.flowlayout.TagFlowLayout;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

public class PuplishTopicActivity extends BaseActivity {
    private static final int REQ_CAMERA = 1;
    private static final int REQ_ALBUM = 2;
    private static final int REQ_VIDEO_CAMERA = 3;
    private static final int REQ_VIDEO_ALBUM = 4;
    private static final int MAX_PHOTO = 9;

    EditText et_content;
    MyGridView gridview;
    TextView tv_plate;
    TagFlowLayout fl_topic_note;
    TextView tv_location;
    RelativeLayout rl_plate;
    LinearLayout ll_common;

    private ArrayList<UploadEntity> mPhotoList = new ArrayList<>();
    private PhotoGridNewAdapter mPhotoAdapter;
    private TopicCategoryBean mTopicCategoryBean;
    private String plateid = "";
    private String topiccategory = "";
    private String location = "";
    /**
     * Server paths of the files uploaded so far, in the grid's order.
     */
    private ArrayList<String> mUploaded = new ArrayList<>();
    private boolean publishing = false;

    @Override
    public int setLayoutId() {
        return R.layout.activity_puplishtopic;
    }

    @Override
    public void init() {
        EventBus.getDefault().register(this);
        if (getIntent().getIntExtra("start_type", 0) == 1) {
            plateid = String.valueOf(getIntent().getIntExtra("topicplate", 0));
            topiccategory = String.valueOf(getIntent().getIntExtra("topiccategory", 0));
        }
    }

    @Override
    public void initView() {
        mPhotoAdapter = new PhotoGridNewAdapter(mContext, mPhotoList);
        gridview.setAdapter(mPhotoAdapter);
        if (getIntent().getIntExtra("start_type", 0) == 1) {
            rl_plate.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        getPlates();
    }

    @Override
    public void initListener() {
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
                PermissionManager.requestCameraAndFilePermission(PuplishTopicActivity.this, new PermissionManager.OnCameraFileListener() {
                    @Override
                    public void setCameraFile() {
                        showCameraAlbumDialog();
                    }
                });
            }
        });
    }

    /**
     * The plates and their topics, the same list the topic screens ask TOPIC_CANWATCH for.
     */
    private void getPlates() {
        Utils.OkhttpGet().url(NetApi.TOPIC_CANWATCH)
                .addParams("plateid", "")
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("site", "123")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        try {
                            mTopicCategoryBean = Utils.fromJson(response, TopicCategoryBean.class);
                            if (mTopicCategoryBean == null || mTopicCategoryBean.getResult() == null) {
                                return;
                            }
                            // A preset plate (company home) shows its topics at once.
                            for (TopicCategoryBean.TopicCategoryItemBean plate : mTopicCategoryBean.getResult()) {
                                if (!TextUtils.isEmpty(plateid) && plateid.equals(plate.getPlateid())) {
                                    tv_plate.setText(plate.getTitle());
                                    initTopics(plate);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Shows the chosen plate's topics as tags; a tap picks the post's topic, a second tap on the
     * same tag clears it.
     */
    private void initTopics(TopicCategoryBean.TopicCategoryItemBean plate) {
        final ArrayList<TopicCategoryBean.TopicCategoryItemBean.Child> topics =
                plate.getChild() == null ? new ArrayList<TopicCategoryBean.TopicCategoryItemBean.Child>() : plate.getChild();
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        fl_topic_note.setAdapter(new TagAdapter<TopicCategoryBean.TopicCategoryItemBean.Child>(topics) {
            @Override
            public View getView(FlowLayout parent, int position, TopicCategoryBean.TopicCategoryItemBean.Child child) {
                TextView tv = (TextView) inflater.inflate(R.layout.tv_communitypost_tag, fl_topic_note, false);
                tv.setText(TextUtils.isEmpty(child.getTopictitle()) ? child.getTitle() : child.getTopictitle());
                tv.setSelected(child.getTopiccategory() != null && child.getTopiccategory().equals(topiccategory));
                return tv;
            }
        });
        fl_topic_note.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                String chosen = topics.get(position).getTopiccategory();
                topiccategory = chosen == null || chosen.equals(topiccategory) ? "" : chosen;
                for (int i = 0; i < parent.getChildCount(); i++) {
                    String item = topics.get(i).getTopiccategory();
                    parent.getChildAt(i).setSelected(item != null && item.equals(topiccategory));
                }
                return true;
            }
        });
    }

    /**
     * PlateSelectActivity reports the tapped plate by its position in the list it was given.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(PlateSelectEvent event) {
        if (mTopicCategoryBean == null || mTopicCategoryBean.getResult() == null
                || event.getPosition() >= mTopicCategoryBean.getResult().size()) {
            return;
        }
        TopicCategoryBean.TopicCategoryItemBean plate = mTopicCategoryBean.getResult().get(event.getPosition());
        plateid = plate.getPlateid() == null ? "" : plate.getPlateid();
        topiccategory = "";
        tv_plate.setText(event.getTitle());
        initTopics(plate);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.news_detail_back:
                finish();
                break;
            case R.id.rl_plate:
                if (mTopicCategoryBean == null) {
                    showToast("暂无板块");
                    break;
                }
                Intent intent = new Intent(mContext, PlateSelectActivity.class);
                intent.putExtra("topicCategoryBean", mTopicCategoryBean);
                startActivity(intent);
                break;
            case R.id.rl_location:
                PermissionManager.requestAccessPermission(PuplishTopicActivity.this, new PermissionManager.OnLocationListener() {
                    @Override
                    public void setLocation() {
                        locate();
                    }
                });
                break;
            case R.id.news_detail_puplish:
                if (publishing) {
                    break;
                }
                if (TextUtils.isEmpty(et_content.getText().toString().trim()) && mPhotoList.isEmpty()) {
                    showToast("请输入内容");
                    break;
                }
                publishing = true;
                mUploaded.clear();
                uploadNext(0);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Photo (index 0 camera, 1 album) or video (2 camera, 3 album); a video is the post's only
     * media, so it replaces what was picked before and photos replace a picked video.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        try {
            switch (requestCode) {
                case REQ_CAMERA:
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    File file = new File(getCacheDir(), "publish_" + System.currentTimeMillis() + ".jpg");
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
                    Uri uri = data.getData();
                    addMedia(Utils.getImageAbsolutePath(mContext, uri), true);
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
     * Uploads the picked files one after another, then publishes.
     */
    private void uploadNext(final int index) {
        if (index >= mPhotoList.size()) {
            publish();
            return;
        }
        File file = new File(mPhotoList.get(index).getPath());
        Utils.OkhttpPost()
                .url(NetApi.URL_UPLOAD_PHOTO)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addFile("file", "network_head.jpeg", file)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                publishing = false;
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
                publishing = false;
            }
        });
    }

    private void publish() {
        boolean video = !mPhotoList.isEmpty() && mPhotoList.get(0).isVideo();
        Utils.OkhttpPost().url(NetApi.TOPIC_PUBLISH)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("site", "123")
                .addParams("content", et_content.getText().toString().trim())
                .addParams("plateid", plateid)
                .addParams("topiccategory", topiccategory)
                .addParams("localtion", location)
                .addParams("photo", video ? "" : TextUtils.join(",", mUploaded))
                .addParams("video", video ? mUploaded.get(0) : "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                publishing = false;
                showToast("发布失败");
            }

            @Override
            public void onResponse(Call call, String response) {
                publishing = false;
                try {
                    ResultBean res = Utils.fromJson(response, ResultBean.class);
                    showToast(res.getMessage());
                    if (res.getStatus() == 1) {
                        EventBus.getDefault().post(new PublishTopicEvent(1));
                        finish();
                    }
                } catch (Exception e) {
                    showToast("发布失败");
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.doNext(this, requestCode, grantResults, permissions);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "发布帖子");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "发布帖子");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
