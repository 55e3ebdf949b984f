/*
 * The pages of the vertical short-video pager: one ShortVideoIJKPlayerFragment per video of the
 * list given by setUrlList, each told its own position and the position the pager opened at
 * (setVpPos), so only that one starts playing at once.
 */
package tide.juyun.com.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

import tide.juyun.com.bean.CommunityListItemBean;
import tide.juyun.com.ui.fragment.ShortVideoIJKPlayerFragment;

public class VerticalViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<CommunityListItemBean> urlList;
    private int vpPos;

    public VerticalViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setUrlList(List<CommunityListItemBean> urlList) {
        this.urlList = urlList;
    }

    public void setVpPos(int vpPos) {
        this.vpPos = vpPos;
    }

    @Override
    public Fragment getItem(int position) {
        return ShortVideoIJKPlayerFragment.getInstance(urlList.get(position), position, vpPos);
    }

    @Override
    public int getCount() {
        return urlList == null ? 0 : urlList.size();
    }
}
