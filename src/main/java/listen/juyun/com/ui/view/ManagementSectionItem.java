/*
 * Shows one channel as an image plus a title. The data constructor inflates the layout, sets up
 * image options, finds the views and binds the channel. The AttributeSet constructor only inflates
 * and finds the views; it leaves the loader and options unset and binds no data.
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
import listen.juyun.com.utils.LogUtil;

/**
 * 管理分区模块的每一项View
 */
public class ManagementSectionItem extends LinearLayout {

    private ImageLoader mImageLoader;
    private DisplayImageOptions options;//图片显示配置
    private LayoutInflater mInflater;
    private ImageView mRoundImageView;//头像
    private TextView mTitle;//标题(频道名称)

    public ManagementSectionItem(final Context context, HomeHot.ListChannel listChannel) {
        super(context);
        mInflater = LayoutInflater.from(context);//记录布局填充器
        mInflater.inflate(R.layout.jushi_view_management_section_item, this);
        mImageLoader = ImageLoader.getInstance();
        // One placeholder image covers loading, an empty URI and failure. RGB_565 halves the
        // memory per pixel compared with ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.jushi_logo_jushi)
                .showImageForEmptyUri(R.mipmap.jushi_logo_jushi)
                .showImageOnFail(R.mipmap.jushi_logo_jushi)
                .bitmapConfig(Bitmap.Config.RGB_565)//设置为RGB565比起默认的ARGB_8888要节省一半的内存
                .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中，默认为false
                .build();//构建完成
        initView();
        setData(listChannel);
    }

    /**
     * setData is private and only the other constructor calls it, so an item made from XML keeps
     * the layout's default contents.
     */
    public ManagementSectionItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.jushi_view_management_section_item, this);
        initView();
    }

    private void initView() {
        mRoundImageView = ((ImageView) findViewById(R.id.management_item_photo_rv));//初始化头像
        mTitle = ((TextView) findViewById(R.id.management_item_title));//初始化标题(频道名称)
    }

    private void setData(HomeHot.ListChannel listChannel) {
        // A null listChannel throws NullPointerException here, before any view is set.
        LogUtil.i("ManagementSectionItem", listChannel.toString());
        // Concatenating with an empty string turns a null title into the text "null".
        mTitle.setText(listChannel.getTitle() + "");
        mImageLoader.displayImage(listChannel.getPhoto(), mRoundImageView, options);
    }

}
