/*
 * Shows the detail screen for one reported item: title, time, HTML content, up to five photos and
 * an optional video entry. onCreate builds the image options, reads the "id" string and a
 * serialized NewthingsBeanx from the launching Intent, and finds the views. Only if the bean is
 * present does it fill them through initData(NewthingsBeanx). A second initData fills the same
 * views from a JSONObject with the keys username, time, content, is_video, video_url and photo to
 * photo5. Tapping the video area calls playVideo, and both the back key and the back image finish
 * the activity.
 */
package tide.juyun.com.ui.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.json.JSONException;
import org.json.JSONObject;

import tide.juyun.com.bean.NewthingsBeanx;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.utils.CommonUtils;

import calberia.app.zsqd.R;

/**
 * 爆料的详情
 */
public class NewthingsDetailActivity extends Activity {

    /**
     * Comes from the launching Intent; null when that extra is absent, in which case only the
     * header title is set.
     */
    private NewthingsBeanx newthingsbeanx;
    LinearLayout layout;
    TextView title, time, content, news_detail_top_title;
    ImageView img, img2, img3, img4, img5, news_detail_back;
    /**
     * One set of display options shared by all five photo views; it is built once in onCreate
     * before any load starts.
     */
    DisplayImageOptions options;
    ImageLoader imageLoader;
    String url = "";
    String id = "";
    private RelativeLayout loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because the window
        // rejects feature requests once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.newthings_detail);
        // Empty or failed photo URIs show R.mipmap.logo_jushi. Decoded bitmaps use RGB_565, which
        // keeps the color channels of each pixel, and loaded images are also cached on disk.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.mipmap.logo_jushi).showImageOnFail(R.mipmap.logo_jushi)
                .bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true).build();

        imageLoader = ImageLoader.getInstance();
        // Replaces the empty default with the Intent's "id" extra, which is null if the caller did
        // not supply one.
        id = getIntent().getStringExtra("id");
        // The cast succeeds only if the caller put a NewthingsBeanx under this key; a missing
        // extra yields null and initData is skipped.
        newthingsbeanx = (NewthingsBeanx) getIntent().getSerializableExtra("newthingsbeanx");
        news_detail_back = (ImageView) findViewById(R.id.news_detail_back);
        news_detail_top_title = (TextView) findViewById(R.id.news_detail_top_title);
        loadingView = (RelativeLayout) findViewById(R.id.loadingView);
        layout = (LinearLayout) findViewById(R.id.news_detail_layout);
        title = (TextView) findViewById(R.id.news_detail_title);
        time = (TextView) findViewById(R.id.news_detail_time);
        img = (ImageView) findViewById(R.id.news_detail_photo);
        img2 = (ImageView) findViewById(R.id.news_detail_photo2);
        img3 = (ImageView) findViewById(R.id.news_detail_photo3);
        img4 = (ImageView) findViewById(R.id.news_detail_photo4);
        img5 = (ImageView) findViewById(R.id.news_detail_photo5);

        content = (TextView) findViewById(R.id.news_detail_summary);

        if (newthingsbeanx != null) {
            initData(newthingsbeanx);
        }
        news_detail_top_title.setText("爆料详情");
        // finish only schedules the activity's end, so the tracking call after it still runs in
        // this click.
        news_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Fills the text views from the bean. When the bean has a non-empty video address, it also
     * reveals the video area and wires a click on it to playVideo. Photos are handled the same way
     * in both branches: each ImageView is made visible and loaded only when its URL is non-null
     * and non-empty, and absent photos leave their view's visibility unchanged.
     */
    private void initData(NewthingsBeanx newthingsbeanx) {
        title.setText(newthingsbeanx.getTitle());
        time.setText(newthingsbeanx.getTime());
        // The content is parsed as HTML, so markup becomes styled spans rather than literal tags.
        content.setText(Html.fromHtml(newthingsbeanx.getContent()));
        if (!TextUtils.isEmpty(newthingsbeanx.getVideo())) {
            // This local variable shadows the LinearLayout field of the same name and refers only
            // to the video area.
            RelativeLayout layout = (RelativeLayout) findViewById(R.id.video_radio_layout);
            layout.setVisibility(View.VISIBLE);
            final String videoAddress = newthingsbeanx.getVideo();
            if (videoAddress != null && !TextUtils.isEmpty(videoAddress)) {
                layout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        playVideo(videoAddress);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            // Example: a bean with a video and only photo2 set shows the video area and img2,
            // while img, img3, img4 and img5 keep their visibility.
            if (newthingsbeanx.getPhoto() != null && !newthingsbeanx.getPhoto().equals("")) {
                img.setVisibility(View.VISIBLE);
                imageLoader.displayImage(newthingsbeanx.getPhoto(), img, options);
            }
            if (newthingsbeanx.getPhoto2() != null && !newthingsbeanx.getPhoto2().equals("")) {
                img2.setVisibility(View.VISIBLE);
                imageLoader.displayImage(newthingsbeanx.getPhoto2(), img2, options);
            }
            if (newthingsbeanx.getPhoto3() != null && !newthingsbeanx.getPhoto3().equals("")) {
                img3.setVisibility(View.VISIBLE);
                imageLoader.displayImage(newthingsbeanx.getPhoto3(), img3, options);
            }
            if (newthingsbeanx.getPhoto4() != null && !newthingsbeanx.getPhoto4().equals("")) {
                img4.setVisibility(View.VISIBLE);
                imageLoader.displayImage(newthingsbeanx.getPhoto4(), img4, options);
            }
            if (newthingsbeanx.getPhoto5() != null && !newthingsbeanx.getPhoto5().equals("")) {
                img5.setVisibility(View.VISIBLE);
                imageLoader.displayImage(newthingsbeanx.getPhoto5(), img5, options);
            }
        } else {
            if (newthingsbeanx.getPhoto() != null && !newthingsbeanx.getPhoto().equals("")) {
                img.setVisibility(View.VISIBLE);
                imageLoader.displayImage(newthingsbeanx.getPhoto(), img, options);
            }
            if (newthingsbeanx.getPhoto2() != null && !newthingsbeanx.getPhoto2().equals("")) {
                img2.setVisibility(View.VISIBLE);
                imageLoader.displayImage(newthingsbeanx.getPhoto2(), img2, options);
            }
            if (newthingsbeanx.getPhoto3() != null && !newthingsbeanx.getPhoto3().equals("")) {
                img3.setVisibility(View.VISIBLE);
                imageLoader.displayImage(newthingsbeanx.getPhoto3(), img3, options);
            }
            if (newthingsbeanx.getPhoto4() != null && !newthingsbeanx.getPhoto4().equals("")) {
                img4.setVisibility(View.VISIBLE);
                imageLoader.displayImage(newthingsbeanx.getPhoto4(), img4, options);
            }
            if (newthingsbeanx.getPhoto5() != null && !newthingsbeanx.getPhoto5().equals("")) {
                img5.setVisibility(View.VISIBLE);
                imageLoader.displayImage(newthingsbeanx.getPhoto5(), img5, options);
            }
        }
    }

    /**
     * getString and getBoolean throw JSONException when a key is absent, and that abandons the
     * remaining steps. For example, a missing "photo3" leaves photo3 to photo5 unloaded while the
     * title, time, content and earlier photos stay filled. The title comes from "username", not
     * from a title key.
     */
    private void initData(JSONObject result) {

        try {
            title.setText(result.getString("username"));
            time.setText(result.getString("time"));
            content.setText(Html.fromHtml(result.getString("content")));
            // With is_video false, only photos are shown. With is_video true, the video area is
            // also revealed, and it becomes clickable when video_url is non-empty.
            if (result.getBoolean("is_video") == false) {
                if (result.getString("photo") != null && !result.getString("photo").equals("")) {
                    img.setVisibility(View.VISIBLE);
                    imageLoader.displayImage(result.getString("photo"), img, options);
                }
                if (result.getString("photo2") != null && !result.getString("photo2").equals("")) {
                    img2.setVisibility(View.VISIBLE);
                    imageLoader.displayImage(result.getString("photo2"), img2, options);
                }
                if (result.getString("photo3") != null && !result.getString("photo3").equals("")) {
                    img3.setVisibility(View.VISIBLE);
                    imageLoader.displayImage(result.getString("photo3"), img3, options);
                }
                if (result.getString("photo4") != null && !result.getString("photo4").equals("")) {
                    img4.setVisibility(View.VISIBLE);
                    imageLoader.displayImage(result.getString("photo4"), img4, options);
                }
                if (result.getString("photo5") != null && !result.getString("photo5").equals("")) {
                    img5.setVisibility(View.VISIBLE);
                    imageLoader.displayImage(result.getString("photo5"), img5, options);
                }
            } else {
                RelativeLayout layout = (RelativeLayout) findViewById(R.id.video_radio_layout);
                layout.setVisibility(View.VISIBLE);
                final String videoAddress = result.getString("video_url");
                if (videoAddress != null && !TextUtils.isEmpty(videoAddress)) {
                    layout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            playVideo(videoAddress);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
                if (result.getString("photo") != null && !result.getString("photo").equals("")) {
                    img.setVisibility(View.VISIBLE);
                    imageLoader.displayImage(result.getString("photo"), img, options);
                }
                if (result.getString("photo2") != null && !result.getString("photo2").equals("")) {
                    img2.setVisibility(View.VISIBLE);
                    imageLoader.displayImage(result.getString("photo2"), img2, options);
                }
                if (result.getString("photo3") != null && !result.getString("photo3").equals("")) {
                    img3.setVisibility(View.VISIBLE);
                    imageLoader.displayImage(result.getString("photo3"), img3, options);
                }
                if (result.getString("photo4") != null && !result.getString("photo4").equals("")) {
                    img4.setVisibility(View.VISIBLE);
                    imageLoader.displayImage(result.getString("photo4"), img4, options);
                }
                if (result.getString("photo5") != null && !result.getString("photo5").equals("")) {
                    img5.setVisibility(View.VISIBLE);
                    imageLoader.displayImage(result.getString("photo5"), img5, options);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Returns early when CommonUtils.isNull reports the address as null or empty. An address
     * ending in "mp4" always goes to CommonUtils.startVideo. Any other address does the same on
     * SDK 14 and above, and only below 14 does it open VideoPlayerActivity.
     */
    private void playVideo(String videoAddress) {

        if (CommonUtils.isNull(videoAddress)) {
            return;
        }
        int sdkVersion = Build.VERSION.SDK_INT;
        if (videoAddress.endsWith("mp4")) {
            CommonUtils.startVideo(NewthingsDetailActivity.this, videoAddress);
        } else {

            if (sdkVersion >= 14) {
                CommonUtils.startVideo(NewthingsDetailActivity.this, videoAddress);

            } else {
                Intent intent = new Intent(NewthingsDetailActivity.this, VideoPlayerActivity.class);
                String pathandName = videoAddress;
                // Below SDK 14, an address containing "http:" is passed unchanged, while any other
                // address gets NetApi.getHomeURL() prefixed, e.g. "a/b.flv" becomes the home URL
                // followed by "a/b.flv". The Intent data always carries the unprefixed address.
                if (pathandName.contains("http:")) {
                    intent.putExtra("video", pathandName);

                } else {
                    intent.putExtra("video", NetApi.getHomeURL() + pathandName);
                }
                intent.putExtra("photo", "");
                intent.setData(Uri.parse(pathandName));
                startActivity(intent);

            }
        }

    }

    /**
     * The back key is consumed and finishes the activity, and returning true stops the default
     * handling from also running; other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
