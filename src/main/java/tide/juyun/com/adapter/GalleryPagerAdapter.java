/*
 * Feeds a pager of gallery photos, creating one GalleryPhotoFragment per page and giving each the
 * whole image list plus its own index. As a state pager adapter it destroys pages that scroll far
 * away, saves their state and rebuilds them through getItem when they are needed again.
 */
package tide.juyun.com.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.ui.fragment.GalleryPhotoFragment;

/**
 * 图集预览适配器
 */
public class GalleryPagerAdapter extends FragmentStatePagerAdapter {
    private static final String TAG = "GalleryPagerAdapter";

    // 图集信息
    private ArrayList<NewsBean> mImages;
    private Context mContext;

    public GalleryPagerAdapter(Context context, FragmentManager fm, ArrayList<NewsBean> images) {
        super(fm);
        mContext = context;
        mImages = images;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        super.startUpdate(container);
    }

    @Override
    public Fragment getItem(int position) {
        // Called when the pager has no fragment for this position, so each call builds a new
        // fragment rather than reusing one.
        GalleryPhotoFragment f = (GalleryPhotoFragment) Fragment.instantiate(mContext, GalleryPhotoFragment.class.getName());
        f.setPosition(position);
        f.setImages(mImages);
        return f;
    }

    @Override
    public int getCount() {
        return(mImages == null ? 0 : mImages.size());
    }
}
