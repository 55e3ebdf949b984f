/*
 * Feeds an endlessly scrolling image carousel to a ViewPager. getCount reports Integer.MAX_VALUE,
 * and every page position is folded onto the slideshow list with modulo, so page i shows item i %
 * size. Pages are plain ImageViews created on demand and removed when destroyed. Taps report the
 * folded index to an optional OnPicClick listener that is set after construction.
 */
package tide.juyun.com.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import tide.juyun.com.bean.HomeCommonBean;
import tide.juyun.com.utils.Utils;

public class RollViewPagerAdapter extends PagerAdapter {

    private final ArrayList<HomeCommonBean.PicListItem> mSlideshowList;
    private OnPicClick mOnPicClick;

    public RollViewPagerAdapter(ArrayList<HomeCommonBean.PicListItem> slideshowList) {
        super();
        this.mSlideshowList = slideshowList;
    }

    @Override
    public int getCount() {
        // 返回最大值，使界面无限轮播
        return Integer.MAX_VALUE;
    }


    public interface OnPicClick {
        void onPicClick(int position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView iv = new ImageView(Utils.getContext());
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPicClick != null) {
                    // With a list of 3, page 7 reports index 1. The list must hold at least one
                    // item before pages are built, since the modulo divides by its size.
                    mOnPicClick.onPicClick(position % mSlideshowList.size());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);// 填充父控件方式 进行拉伸，保持图片的纵横比
        Utils.loadingImage(iv, mSlideshowList.get(position
                % mSlideshowList.size()).url);
        container.addView(iv);// 设置拉伸后的图片到容器
        return iv;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is its own key, because instantiateItem returns the ImageView it added.
        return view == object;
    }

    public void setOnPicClick(OnPicClick onPicClick) {
        mOnPicClick = onPicClick;
    }

}
