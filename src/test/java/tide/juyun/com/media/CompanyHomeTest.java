package tide.juyun.com.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import calberia.app.zsqd.R;
import tide.juyun.com.AppHarness;
import tide.juyun.com.adapter.CommunityListAdapter;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.community.CommunityHomeTest;
import tide.juyun.com.community.TipFeedTest;
import tide.juyun.com.ui.activitys.CompanyHomeActivity;
import tide.juyun.com.ui.activitys.VideoInfoIJKPlayerActivity;
import tide.juyun.com.ui.fragment.CommunityListFragmentPopNoBG;
import tide.juyun.com.ui.fragment.MyPhotosFragmentNoSwipe;
import tide.juyun.com.utils.SharePreUtil;

/**
 * J56/J73: a video's publisher card opens the media account's home page, with its tabs (among them photos
 * and short videos; the 相册 tab lists the account's photos, the 帖子 tab its posts signed with its name), where the
 * account is followed and unfollowed.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyHomeTest {
    private final Context ctx = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        SharePreUtil.removeAllData(ctx); // its static string cache outlives the test's application
        AppHarness.startServer();
        AppHarness.bindPlayService();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void publisherHomeShowsAccountAndFollows() {
        AppHarness.login(ctx, "13800000002", "123456");
        CategoryMore channel = new CategoryMore();
        channel.setChannelID("201");
        channel.setListUrl("news/201/list.json");
        VideoInfoIJKPlayerActivity video = Route.open(Route.item("news/201/list.json", "50202"), channel, VideoInfoIJKPlayerActivity.class);
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(video, "城市电视台"), 15000));
        video.findViewById(R.id.riv_company_focus).performClick();
        Intent open = shadowOf(video).getNextStartedActivity();
        assertEquals(CompanyHomeActivity.class.getName(), open.getComponent().getClassName());
        CompanyHomeActivity a = Robolectric.buildActivity(CompanyHomeActivity.class, open).setup().get();
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(a, "简介：本地新闻与直播。"), 15000));
        assertTrue(AppHarness.shows(a, "城市电视台"));
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(a, "相册") && AppHarness.shows(a, "短视频"), 15000)); // the photos and short-video tabs
        TipFeedTest.textView(a.getWindow().getDecorView(), "相册").performClick();
        assertTrue(AppHarness.pumpUntil(() -> photoCount(a) == 2, 15000)); // the account's post's two photos
        TipFeedTest.textView(a.getWindow().getDecorView(), "帖子").performClick();
        assertTrue(AppHarness.pumpUntil(() -> "城市电视台".equals(signer(a, "演播厅开放日")), 15000)); // its post, signed with its name
        TextView follow = a.findViewById(R.id.tv_edit);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        assertTrue(AppHarness.pumpUntil(() -> "已关注".equals(follow.getText().toString()), 15000));
        shadowOf(Looper.getMainLooper()).idle();
        follow.performClick();
        assertTrue(AppHarness.pumpUntil(() -> "关注".equals(follow.getText().toString()), 15000));
    }

    /**
     * The name on the row of the page's post list that holds the post with this title, or null. The row is
     * bound by the list's adapter itself: here the tab's list is laid out with no height, so no row shows.
     */
    private static String signer(CompanyHomeActivity a, String title) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            View list = f instanceof CommunityListFragmentPopNoBG && f.getView() != null ? CommunityHomeTest.find(f.getView(), R.id.recyclerview) : null;
            if (list == null) continue;
            CommunityListAdapter posts = (CommunityListAdapter) ((RecyclerView) list).getAdapter();
            for (int i = 0; i < posts.getData().size(); i++) {
                if (!title.equals(posts.getData().get(i).getTitle())) continue;
                RecyclerView.ViewHolder row = posts.createViewHolder((RecyclerView) list, posts.getItemViewType(i));
                posts.bindViewHolder(row, i);
                return ((TextView) row.itemView.findViewById(R.id.tv_name)).getText().toString();
            }
        }
        return null;
    }

    /** The number of photos in the first month of the page's 相册 tab, or -1. */
    private static int photoCount(CompanyHomeActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            View grid = f instanceof MyPhotosFragmentNoSwipe && f.getView() != null ? CommunityHomeTest.find(f.getView(), R.id.rv_second_comment) : null;
            if (grid != null) return ((RecyclerView) grid).getAdapter().getItemCount();
        }
        return -1;
    }
}
