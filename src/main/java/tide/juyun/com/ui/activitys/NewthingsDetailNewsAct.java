/*
 * Loads one reported item from the server by its content id and shows its title, time and HTML
 * content, whose inline images are fetched asynchronously. init reads the "id" extra, and initData
 * shows the loading view and starts the request. A non-empty response fills the views through
 * initNewthingData. The view fields and the back-image click are assigned by
 * NewthingsDetailNewsAct_ViewBinding.
 */
package tide.juyun.com.ui.activitys;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import okhttp3.Call;

import tide.juyun.com.base.BaseActivity;
import tide.juyun.com.bean.NewthingBeanxResult2;
import tide.juyun.com.bean.NewthingsBeanx;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.okhttputils.callback.StringCallback;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

public class NewthingsDetailNewsAct extends BaseActivity {
    TextView news_detail_title, news_detail_time, news_detail_summary;
    RelativeLayout loadingView;
    LinearLayout news_detail_layout;
    private Html.ImageGetter mImgGetter;

    /**
     * Empty until init copies in the "id" extra, which may be null if the extra is missing. This
     * value is sent as the contentid request parameter.
     */
    private String contentid = "";

    @Override
    public int setLayoutId() {
        return R.layout.newthings_detail_news;
    }

    @Override
    public void init() {
        contentid = getIntent().getStringExtra("id");
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // The loading view stays shown until a non-empty result arrives or the request fails; the
        // content stays hidden until a non-empty result arrives.
        loadingView.setVisibility(View.VISIBLE);
        news_detail_layout.setVisibility(View.GONE);
        getNewthingData();
    }

    @Override
    public void initListener() {

    }

    /**
     * Only the news_detail_back id finishes the activity, but every click that reaches this method
     * is tracked.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.news_detail_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Sends a GET with page "1" and the stored contentid and uses only the first element of the
     * result list. A failed request hides the loading view and shows a short message.
     */
    public void getNewthingData() {
        LogUtil.e(Tag, "走到这里了。。。");
        Utils.OkhttpGet()
                .url(NetApi.BAOLIAO_INFO)
                .addParams("page", "1")
                .addParams("contentid", contentid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        loadingView.setVisibility(View.GONE);
                        Toast.makeText(NewthingsDetailNewsAct.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        NewthingBeanxResult2 beanxResult2 = Utils.fromJson(response, NewthingBeanxResult2.class);
                        if (beanxResult2 != null && beanxResult2.getResult() != null && beanxResult2.getResult().size() > 0) {
                            if (beanxResult2.getResult().get(0) != null) {
                                initNewthingData(beanxResult2.getResult().get(0));
                            }

                        }
                    }
                });

    }


    /**
     * Switches from loading to content, then renders the content with URLImageParser so each image
     * source in the HTML is resolved through getDrawable.
     */
    private void initNewthingData(NewthingsBeanx newthingsbeanx) {
        loadingView.setVisibility(View.GONE);
        news_detail_layout.setVisibility(View.VISIBLE);
        news_detail_title.setText(newthingsbeanx.getTitle());
        news_detail_time.setText(newthingsbeanx.getTime());

        ImageLoader imageLoader = ImageLoader.getInstance();
        // ImageLoader needs a configuration before URLImageParser calls loadImage on the shared
        // instance.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        URLImageParser p = new URLImageParser(news_detail_summary);
        news_detail_summary.setText(Html.fromHtml(newthingsbeanx.getContent(), p, null));
    }

    /**
     * getDrawable returns an empty URLDrawable at once, because Html.fromHtml needs a drawable
     * synchronously. When the bitmap arrives, its size is applied and the text is set again so the
     * TextView lays out with the image's real bounds.
     */
    public class URLImageParser implements Html.ImageGetter {
        TextView mTextView;

        public URLImageParser(TextView t) {
            mTextView = t;
        }

        public Drawable getDrawable(String source) {
            final URLDrawable urlDrawable = new URLDrawable();
            ImageLoader.getInstance().loadImage(source, new SimpleImageLoadingListener() {
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    urlDrawable.bitmap = loadedImage;
                    // The bounds start at zero size, so the image takes no space until this call;
                    // a 640x480 bitmap, for example, gets the bounds (0, 0, 640, 480).
                    urlDrawable.setBounds(0, 0, loadedImage.getWidth(), loadedImage
                            .getHeight());
                    mTextView.invalidate();
                    mTextView.setText(mTextView.getText()); // 解决图文重叠
                }
            });

            return urlDrawable;
        }
    }

    /**
     * Draws nothing until the loader sets the bitmap field. After that it draws the bitmap
     * unscaled at the top-left corner with this drawable's paint.
     */
    public class URLDrawable extends BitmapDrawable {
        protected Bitmap bitmap;

        public void draw(Canvas canvas) {
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, getPaint());
            }
        }
    }
}
