/*
 * Compound view that shows one channel's title and image. Every constructor inflates
 * jushi_view_select_edition_item into this view and looks up the title and image views. Only the
 * constructor that takes a ListChannel also builds the image loader and its options and fills in
 * the data; the other two leave the view empty.
 */
package listen.juyun.com.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import listen.juyun.com.R;
import listen.juyun.com.bean.HomeHot;

public class SelectEditionsItem extends LinearLayout {
    private LayoutInflater mInflater ;
    private TextView mTitle;
    private ImageView mRoundImageView;
    private ImageLoader mImageLoader;
    private DisplayImageOptions options;
    public SelectEditionsItem(Context context, HomeHot.ListChannel listChannel) {
        super(context);
        this.mInflater= LayoutInflater.from(context);
        mInflater.inflate(R.layout.jushi_view_select_edition_item, this);
        mImageLoader = ImageLoader.getInstance();
        // Shows the logo while loading, for an empty URL and on failure. RGB_565 uses two bytes
        // per pixel, and loaded images are cached on disk.
        options = new DisplayImageOptions.Builder().
                showImageOnLoading(R.mipmap.jushi_logo_jushi).
                showImageForEmptyUri(R.mipmap.jushi_logo_jushi).
                showImageOnFail(R.mipmap.jushi_logo_jushi).bitmapConfig(Bitmap.Config.RGB_565).
                cacheOnDisk(true).
                build();
        // initView must run before setData, because setData writes to the views that initView
        // looks up.
        initView();
        setData(listChannel);
    }

    public SelectEditionsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mInflater= LayoutInflater.from(context);
        mInflater.inflate(R.layout.jushi_view_select_edition_item, this);
        initView();
    }
    public SelectEditionsItem(Context context) {
        super(context,null);
        this.mInflater= LayoutInflater.from(context);
        mInflater.inflate(R.layout.jushi_view_select_edition_item, this);
        initView();
    }

    private void initView() {
        mRoundImageView =(ImageView)findViewById(R.id.select_item_photo_rv);
        mTitle = (TextView) findViewById(R.id.select_item_title);

    }

    private void setData(HomeHot.ListChannel listChannel) {
        // Concatenating with an empty string turns a null title into the text "null" instead of
        // passing null to setText.
        mTitle.setText(""+listChannel.getTitle());
        mImageLoader.displayImage(listChannel.getPhoto(), mRoundImageView,options);
    }
}
