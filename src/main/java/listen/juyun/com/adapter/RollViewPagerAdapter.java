/*
 * Feeds a looping image slideshow to a ViewPager. It reports an almost endless page count and maps
 * each page back to a slide with position modulo the list size, so paging keeps wrapping from the
 * last slide to the first. Each page is a fresh ImageView, added on instantiate and removed on
 * destroy. Taps report the slide index, not the raw page position, to the OnPicClick listener.
 */
package listen.juyun.com.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import listen.juyun.com.bean.HomeCommonBean;
import listen.juyun.com.utils.Utils;

public class RollViewPagerAdapter extends PagerAdapter {
    private final ArrayList<HomeCommonBean.PicListItem> mSlideshowList;
    private OnPicClick mOnPicClick;

    public RollViewPagerAdapter(ArrayList<HomeCommonBean.PicListItem> slideshowList) {
        this.mSlideshowList = slideshowList;
    }



    @Override
    public int getCount() {
        // Page positions grow far past the slide count; with 3 slides, page 7 shows slide 1.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the view itself, so identity is the
        // match.
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        Context context = Utils.getContext();
        ImageView iv = new ImageView(context);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnPicClick!=null){
                    // Same modulo mapping as the image load below. The list must be non-empty,
                    // since a zero size makes % throw ArithmeticException.
                    mOnPicClick.onPicClick(position%mSlideshowList.size());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Utils.loadingImage(iv,mSlideshowList.get(position % mSlideshowList.size()).url);
        container.addView(iv);
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the view is all the cleanup, as nothing else is held per page.
        container.removeView((View) object);
    }

    public interface  OnPicClick{
        void  onPicClick(int position);
    }

    public void  setOnPicClick(OnPicClick onPicClick){
        this.mOnPicClick = onPicClick;
    }
}
