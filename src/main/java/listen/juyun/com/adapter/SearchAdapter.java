/*
 * Binds search results (NewsBean) into rows of the jushi_item_history layout, each showing a cover
 * image and a title. Tapping a row fetches the item's content_url and parses the reply into a
 * SearchBean. It then opens PlayingActivity with the item's URL plus the id, name and photo taken
 * from that reply. All rows share one ImageLoader instance and one set of display options, built
 * once in the constructor.
 */
package listen.juyun.com.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import listen.juyun.com.R;
import listen.juyun.com.bean.NewsBean;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.BaseViewHolder;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.listen.activity.PlayingActivity;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

public class SearchAdapter extends BaseQuickAdapter<NewsBean> {
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private DisplayImageOptions mOptions;
    private int mScreenWidth;
    private BitmapFactory.Options mDecodingOptions;
    /**
     * Held as an Activity because the click handler calls overridePendingTransition. The
     * constructor casts the Context, so passing a non-Activity Context throws ClassCastException.
     */
    private Activity mContext;
    private LayoutInflater mInflater;

    /**
     * 生成器
     *
     * @param data 源数据
     */
    public SearchAdapter(List<NewsBean> data, Context context) {
        super(R.layout.jushi_item_history, data);
        this.mContext = (Activity) context;
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        mDecodingOptions = new BitmapFactory.Options();
        // The decode width target is one third of the screen width; for example, a 1080 px wide
        // screen gives 360.
        mDecodingOptions.outWidth = mScreenWidth / 3;
        mInflater = LayoutInflater.from(context);
        // Loading, an empty URI and a decode error all show the same logo. RGB_565 uses 2 bytes
        // per pixel instead of the 4 of ARGB_8888.
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.jushi_logo_jushi)
                        //设置图片Uri为空或是错误的时候显示的图片
                .showImageForEmptyUri(R.mipmap.jushi_logo_jushi)
                        //设置图片加载/解码过程中错误时候显示的图片
                .showImageOnFail(R.mipmap.jushi_logo_jushi)
                        //设置下载的图片是否缓存在内存中
                .cacheInMemory(true)
                        //设置下载的图片是否缓存在SD卡中
                .cacheOnDisk(true)
                .considerExifParams(true)
                        //设置图片的解码配置
                .decodingOptions(mDecodingOptions)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
    @Override
    protected void convert(BaseViewHolder helper, final NewsBean item) {

        TextView mTitle = (TextView) helper.getView(R.id.tv_title);
        TextView mWriter = (TextView) helper.getView(R.id.tv_name_writter);
        TextView mSummary = (TextView) helper.getView(R.id.tv_summary);
        RoundedImageView mCover = (RoundedImageView) helper.getView(R.id.iv_cover);


        // Photo values starting with "http" are used as they are. Any other value is treated as a
        // path under NetApi.getHomeURL(), so "/a.jpg" becomes getHomeURL() + "/a.jpg".
        mImageLoader.displayImage(item.getPhoto().startsWith("http") ? item.getPhoto() : NetApi.getHomeURL() + item.getPhoto(), mCover, mOptions);
        mTitle.setText(item.getTitle());

        // Taps on iv_seclet go to the adapter's child-click handling, not to the whole-row
        // listener set below.
        helper.addOnClickListener(R.id.iv_seclet);
        // A new listener is attached on every bind, replacing the one left by the row's previous
        // item, so the captured item always matches what the row shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.e(TAG, "NewsBean:" + item.toString());
                // The detail request goes to content_url and its outcome arrives only through this
                // callback. On error the failure is only logged and no screen is opened.
                Utils.OkhttpGet().url(item.getContent_url()).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtil.e(TAG, "e:" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtil.e(TAG, "e:" + response);

                        SearchBean mSearchBean = Utils.fromJson(response, SearchBean.class);
                        // The URL handed to PlayingActivity comes from the tapped item, while id,
                        // title and photo come from the result object of the parsed reply.
                        String url =  item.getContent_url();
                        String id = mSearchBean.getResult().getId();
                        String title = mSearchBean.getResult().getName();
                        String photo = mSearchBean.getResult().getPhoto();

                        Intent mIntent = new Intent(mContext, PlayingActivity.class);
                        mIntent.putExtra("url", url);
                        mIntent.putExtra("title", title);
                        mIntent.putExtra("id", id);
                        mIntent.putExtra("photo", photo);
                        mContext.startActivity(mIntent);
                        // Runs after startActivity so the enter animation applies to the new
                        // screen; passing 0 gives this screen no exit animation.
                        mContext.overridePendingTransition(R.anim.jushi_open_enter, 0);
                    }
                });

                // Tracking runs as soon as the request is issued and does not depend on whether
                // the request later succeeds.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }
}
