/*
 * A post list embedded in a page with its own scrolling header: the posts tab of a company home
 * page (a topic's posts, or one user's posts with avatar taps off) and of a user's post page. It
 * is CommunityListNestedFrag (the list inside an outer scroller, with likes, comments, shares and
 * pictures) under the forms those pages call; with the fourth flag set the list draws no
 * background of its own, so the page behind it shows through.
 */
package tide.juyun.com.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;

import tide.juyun.com.bean.CategoryMore;

public class CommunityListFragmentPopNoBG extends CommunityListNestedFrag {

    public static CommunityListFragmentPopNoBG getInstance(CategoryMore categoryMore) {
        CommunityListFragmentPopNoBG sf = new CommunityListFragmentPopNoBG();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category_more", categoryMore);
        sf.setArguments(bundle);
        return sf;
    }

    public static CommunityListFragmentPopNoBG getInstance(CategoryMore categoryMore, String userid, boolean canGoToPost) {
        return getInstance(categoryMore, userid, canGoToPost, false);
    }

    public static CommunityListFragmentPopNoBG getInstance(CategoryMore categoryMore, String userid, boolean canGoToPost, boolean noBG) {
        CommunityListFragmentPopNoBG sf = new CommunityListFragmentPopNoBG();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category_more", categoryMore);
        bundle.putString("userid", userid);
        bundle.putBoolean("canGoToPost", canGoToPost);
        bundle.putBoolean("noBG", noBG);
        sf.setArguments(bundle);
        return sf;
    }

    @Override
    public void initView() {
        super.initView();
        if (getArguments() != null && getArguments().getBoolean("noBG", false) && rootView != null) {
            rootView.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
