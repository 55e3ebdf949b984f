/*
 * Supplies one GalleryPhotoFragment per image to a pager, while FragmentStatePagerAdapter creates,
 * saves and drops pages as they scroll. Each page gets its index and a reference to the whole
 * shared image list rather than a single item.
 */
package listen.juyun.com.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

import listen.juyun.com.bean.NewsBean;
import listen.juyun.com.ui.fragment.GalleryPhotoFragment;

public class GalleryPagerAdapter extends FragmentStatePagerAdapter {
	private ArrayList<NewsBean> mImages;
	private Context mContext;

	private static final String TAG = "GalleryPagerAdapter";

	public GalleryPagerAdapter(Context context, FragmentManager fm,
			ArrayList<NewsBean> images) {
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
		// Built through Fragment.instantiate with no arguments bundle, then configured by the
		// setters below.
		GalleryPhotoFragment galleryPhotoFragment = (GalleryPhotoFragment) Fragment
				.instantiate(mContext, GalleryPhotoFragment.class.getName());

		galleryPhotoFragment.setPosition(position);
		galleryPhotoFragment.setImages(mImages);
		return galleryPhotoFragment;
	}

	@Override
	public int getCount() {
		// A null list yields zero pages instead of failing.
		return mImages == null ? 0 : mImages.size();
	}

}
