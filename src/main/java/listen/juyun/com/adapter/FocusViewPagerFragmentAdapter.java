/*
 * Pages a fixed pair of fragments through a ViewPager while keeping them in the FragmentManager
 * under position tags. instantiateItem and destroyItem queue attach, add and detach calls on one
 * shared transaction that is opened lazily. finishUpdate then commits that transaction and runs it
 * at once, so calls must follow the pager's order of instantiate or destroy, then finish. A
 * fragment found by its tag is reattached rather than taken from the list.
 */
package listen.juyun.com.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import tide.juyun.com.ui.fragment.FocusWriteFragment;
import listen.juyun.com.ui.fragment.NewthingsOfMyFragment;

public class FocusViewPagerFragmentAdapter extends PagerAdapter {

	private final FragmentManager mFragmentManager;

	/**
	 * Open from the first instantiate or destroy of a pager update until finishUpdate; null when
	 * no update is pending.
	 */
	private FragmentTransaction mTransaction = null;
	
	private List<Fragment> mFragmentList = new ArrayList<>(12);

	public FocusViewPagerFragmentAdapter(FragmentManager fm) {
		mFragmentManager = fm;
		mFragmentList.add(new FocusWriteFragment());
		mFragmentList.add(new NewthingsOfMyFragment(true));
	}

	@Override
	public int getCount() {
		return mFragmentList.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return ((Fragment) arg1).getView() == arg0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (mTransaction == null) {
			mTransaction = mFragmentManager.beginTransaction();
		}

		final String name = getTag(position);

		// A tag hit means the manager still holds the fragment from an earlier detach, so only its
		// view has to be rebuilt.
		Fragment fragment = mFragmentManager.findFragmentByTag(name);
		if (fragment != null) {
			mTransaction.attach(fragment);
		} else {
			fragment = getItem(position);
			mTransaction.add(container.getId(), fragment, name);
		}
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (mTransaction == null) {
			mTransaction = mFragmentManager.beginTransaction();
		}

		// Detach keeps the fragment instance and its tag in the manager so a later instantiateItem
		// can find it again; only the view is torn down.
		mTransaction.detach((Fragment) object);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (mTransaction != null) {
			mTransaction.commitAllowingStateLoss();
			// Cleared so the next update pass begins a fresh transaction instead of reusing a
			// committed one.
			mTransaction = null;
			// Running the queue now makes attached or added fragments create their views before
			// the pager calls isViewFromObject.
			mFragmentManager.executePendingTransactions();
		}
	}

	public Fragment getItem(int position) {

		return mFragmentList.get(position) ;
	}

	protected String getTag(int position) {
		// With two pages, position 0 maps to "focus0" and 1 to "focus1"; the modulo folds larger
		// positions onto those same tags.
		if (position % getCount() == 0) {

			return "focus0";
		} else

		if (position % getCount() == 1) {

			return "focus1";
		} else

		if (position % getCount() == 2) {

			return "focus2";
		} else
			return "0";

	}

	public long getItemId(int position) {
		return position;
	}
}
