/*
 * What the community post form and the tip-off form share: the grid of up to nine photos or one
 * video picked from the camera or the album (a video replaces the photos and photos replace a
 * video), the device's last known location, and publishing: each picked file is uploaded to
 * URL_UPLOAD_PHOTO in turn, then the form goes to the screen's own URL with the session, the
 * site, the screen's own fields and the uploaded paths as "photo" or "video".
 */
package tide.juyun.com.utils;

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
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

import listen.juyun.com.adapter.PhotoGridNewAdapter;
import listen.juyun.com.ui.view.CameraAlbumVideoDialog;
import listen.juyun.com.ui.view.MyGridView;
import tide.juyun.com.bean.Response;
import tide.juyun.com.bean.ResultBean;
import tide.juyun.com.bean.UploadEntity;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.manager.PermissionManager;
import tide.juyun.com.okhttputils.builder.PostFormBuilder;
import tide.juyun.com.okhttputils.callback.StringCallback;

public class MediaPublishHelper {
    private static final int REQ_CAMERA = 1;
    private static final int REQ_ALBUM = 2;
    private static final int REQ_VIDEO_CAMERA = 3;
    private static final int REQ_VIDEO_ALBUM = 4;
    private static final int MAX_PHOTO = 9;

    /**
     * The screen (an Activity or a Fragment) the pickers start from and the form belongs to.
     */
    public interface Host {
        void startActivityForResult(Intent intent, int requestCode);

        void showToast(CharSequence text);

        /** Adds the screen's own fields to the publishing post. */
        void addFields(PostFormBuilder form);

        /** The publishing post was answered with status 1. */
        void onPublished();
    }

    /** The picked files, in the grid's order. */
    public final ArrayList<UploadEntity> photos = new ArrayList<>();
    /** The located address (or latitude,longitude); empty until located. */
    public String location = "";
    /** True from the start of publishing until it fails or the post is answered. */
    public boolean busy = false;

    private final Activity activity;
    private final Host host;
    private final TextView locationView;
    private final String cachePrefix;
    private final PhotoGridNewAdapter adapter;
    private final ArrayList<String> uploaded = new ArrayList<>();
    private String url;
    private String failMessage;

    /**
     * Binds the grid; a camera photo is kept in the cache as cachePrefix + time + ".jpg".
     */
    public MediaPublishHelper(Activity activity, Host host, MyGridView grid, TextView locationView, String cachePrefix) {
        this.activity = activity;
        this.host = host;
        this.locationView = locationView;
        this.cachePrefix = cachePrefix;
        adapter = new PhotoGridNewAdapter(activity, photos);
        grid.setAdapter(adapter);
        adapter.setOnPathListener(new PhotoGridNewAdapter.PathListener() {
            @Override
            public void onPathDeleted(UploadEntity path, int position) {
                photos.remove(path);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onAddPath(int position) {
                if (photos.size() >= MAX_PHOTO) {
                    host.showToast("最多选择" + MAX_PHOTO + "张图片");
                    return;
                }
                PermissionManager.requestCameraAndFilePermission(activity, new PermissionManager.OnCameraFileListener() {
                    @Override
                    public void setCameraFile() {
                        showCameraAlbumDialog();
                    }
                });
            }
        });
    }

    /**
     * Photo (index 0 camera, 1 album) or video (2 camera, 3 album).
     */
    private void showCameraAlbumDialog() {
        CameraAlbumVideoDialog dialog = new CameraAlbumVideoDialog(activity);
        dialog.setOnItemClickListener(new CameraAlbumVideoDialog.ItemClickListener() {
            @Override
            public void OnItemClick(int index) {
                switch (index) {
                    case 0:
                        host.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQ_CAMERA);
                        break;
                    case 1:
                        host.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQ_ALBUM);
                        break;
                    case 2:
                        host.startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQ_VIDEO_CAMERA);
                        break;
                    case 3:
                        host.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI), REQ_VIDEO_ALBUM);
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * The screen hands on its onActivityResult calls.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        try {
            switch (requestCode) {
                case REQ_CAMERA:
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    File file = new File(activity.getCacheDir(), cachePrefix + System.currentTimeMillis() + ".jpg");
                    FileOutputStream out = new FileOutputStream(file);
                    boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.close();
                    if (written) {
                        addMedia(file.getAbsolutePath(), false);
                    }
                    break;
                case REQ_ALBUM:
                    addMedia(Utils.getImageAbsolutePath(activity, data.getData()), false);
                    break;
                case REQ_VIDEO_CAMERA:
                case REQ_VIDEO_ALBUM:
                    addMedia(Utils.getImageAbsolutePath(activity, data.getData()), true);
                    break;
            }
        } catch (Exception e) {
            host.showToast("添加失败");
        }
    }

    private void addMedia(String path, boolean video) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (video || (!photos.isEmpty() && photos.get(0).isVideo())) {
            photos.clear();
        }
        UploadEntity entity = new UploadEntity();
        entity.setPath(path);
        entity.setVideo(video);
        photos.add(entity);
        adapter.notifyDataSetChanged();
    }

    /**
     * Asks for the location permission, then shows the newest last-known position of the enabled
     * location providers, as an address when the platform geocoder finds one, else as
     * latitude,longitude.
     */
    public void requestLocation() {
        PermissionManager.requestAccessPermission(activity, new PermissionManager.OnLocationListener() {
            @Override
            public void setLocation() {
                locate();
            }
        });
    }

    private void locate() {
        Location best = null;
        try {
            LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            }
        } catch (SecurityException e) {
        }
        if (best == null) {
            host.showToast("定位失败");
            return;
        }
        location = best.getLatitude() + "," + best.getLongitude();
        try {
            if (Geocoder.isPresent()) {
                List<Address> addresses = new Geocoder(activity, Locale.getDefault()).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty() && addresses.get(0).getAddressLine(0) != null) {
                    location = addresses.get(0).getAddressLine(0);
                }
            }
        } catch (Exception e) {
        }
        locationView.setText(location);
    }

    /**
     * Uploads the picked files one after another, then posts the form to url; failMessage is the
     * toast when the post fails.
     */
    public void publish(String url, String failMessage) {
        this.url = url;
        this.failMessage = failMessage;
        busy = true;
        uploaded.clear();
        uploadNext(0);
    }

    private void uploadNext(final int index) {
        if (index >= photos.size()) {
            post();
            return;
        }
        Utils.OkhttpPost()
                .url(NetApi.URL_UPLOAD_PHOTO)
                .addParams("session", SharePreUtil.getString(activity, "session_id", ""))
                .addFile("file", "network_head.jpeg", new File(photos.get(index).getPath()))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                busy = false;
                host.showToast("上传失败");
            }

            @Override
            public void onResponse(Call call, String response) {
                try {
                    Response res = Utils.fromJson(response, Response.class);
                    if (res.getStatus() == 1 && res.getResult() != null) {
                        UploadEntity upload = res.getResult();
                        uploaded.add(TextUtils.isEmpty(upload.getPath()) ? upload.getUrl() : upload.getPath());
                        uploadNext(index + 1);
                        return;
                    }
                    host.showToast(res.getMessage());
                } catch (Exception e) {
                    host.showToast("上传失败");
                }
                busy = false;
            }
        });
    }

    private void post() {
        boolean video = !photos.isEmpty() && photos.get(0).isVideo();
        PostFormBuilder form = Utils.OkhttpPost().url(url)
                .addParams("session", SharePreUtil.getString(activity, "session_id", ""))
                .addParams("site", "123");
        host.addFields(form);
        form.addParams("photo", video ? "" : TextUtils.join(",", uploaded))
                .addParams("video", video ? uploaded.get(0) : "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                busy = false;
                host.showToast(failMessage);
            }

            @Override
            public void onResponse(Call call, String response) {
                busy = false;
                try {
                    ResultBean res = Utils.fromJson(response, ResultBean.class);
                    host.showToast(res.getMessage());
                    if (res.getStatus() == 1) {
                        host.onPublished();
                    }
                } catch (Exception e) {
                    host.showToast(failMessage);
                }
            }
        });
    }
}
