/*
 * Shows a vertically paged list of short videos, with one player fragment per item, starting at
 * the index passed in the intent. The list comes from the "VideoList" extra and grows with further
 * pages fetched from the "url" extra when the user scrolls near its end. Each page selection is
 * posted as a ListIjkEvent over EventBus. Next and last scroll events only trigger a toast at the
 * list's ends. pos is updated as the pager scrolls and is shared by the scroll listener, the end
 * checks and every fragment created.
 */
package tide.juyun.com.ui.activitys;

import android.graphics.Color;
import android.os.Build;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;

import butterknife.BindView;

import listen.juyun.com.R;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tide.juyun.com.base.BaseActivity;
import tide.juyun.com.bean.CommunityListBean;
import tide.juyun.com.bean.CommunityListItemBean;
import tide.juyun.com.bean.event.ListIjkEvent;
import tide.juyun.com.bean.event.VideoScrollLastEvent;
import tide.juyun.com.bean.event.VideoScrollNextEvent;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.ui.custom.FragmentStatePagerAdapter;
import tide.juyun.com.ui.custom.ViewPager;
import tide.juyun.com.ui.fragment.ShortVideoIJKPlayerFragment;
import tide.juyun.com.ui.view.VerticalViewPager;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.StatusBarUtil;
import tide.juyun.com.utils.Utils;

public class ScrollShortVideoActivity extends BaseActivity {

    @Override
    public void init() {
        // Registered here and unregistered in onDestroy; the two calls must stay paired, or events
        // keep reaching a destroyed activity.
        EventBus.getDefault().register(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.main_title_word_color));
        setStatusBar();
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // A screen-bright wake lock keeps the display on during playback. The timed acquire lets
        // the system release it after ten minutes.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "liveTAG");
        wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    public int setLayoutId() {
        return calberia.app.zsqd.R.layout.activity_scroll_short;
    }

    @Override
    public void initData() {

    }

    @BindView(R.id.vertical_viewpager)
    VerticalViewPager vertical_viewpager;

    private IjkPagerAdapter ijkPagerAdapter;

    private ArrayList<CommunityListItemBean> listItemBeans;
    private int pos;
    private String url;

    @Override
    public void initView() {
        // Starts empty so that getCount is 0 when no list extra is passed. If the bean's getResult
        // returns null, the field becomes null, and getCount handles that case too.
        listItemBeans = new ArrayList<>();
        CommunityListBean listBean = (CommunityListBean) getIntent().getSerializableExtra("VideoList");
        pos = getIntent().getIntExtra("pos", 0);
        url = getIntent().getStringExtra("url");
        if (listBean != null)
            listItemBeans = listBean.getResult();

        ijkPagerAdapter = new IjkPagerAdapter(getSupportFragmentManager());
        vertical_viewpager.setAdapter(ijkPagerAdapter);
        // Keeps one neighbouring page built on each side of the current one, so the next video is
        // ready before it scrolls in.
        vertical_viewpager.setOffscreenPageLimit(1);
        vertical_viewpager.setCurrentItem(pos);
    }

    /**
     * Starts at 1, so the first extra request asks for page 2.
     */
    private int page = 1;

    private boolean isLoadingMore = false;

    private void onLoadMoreRequested() {
        // page rises before the request and is lowered again when the response cannot be parsed,
        // so a later call asks for that page once more.
        if (isLoadingMore) {
            return;
        }
        isLoadingMore = true;
        page++;
        Utils.OkhttpGet().url(url).addParams("site", 53).addParams("page", page).addParams("per_num", 10)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .build().execute(new StringCallback() {

            @Override
            public void onResponse(Call call, String response) {
                isLoadingMore = false;
                try {
                    CommunityListBean layoutBean = Utils.fromJson(response, CommunityListBean.class);
                    if (layoutBean.getStatus() == 1) {
                        if (layoutBean.getResult() != null && !layoutBean.getResult().isEmpty()) {
                            // Only a status of 1 with a non-empty result appends items. Anything
                            // else, including a parse exception, leaves the list and the pager
                            // unchanged.
                            listItemBeans.addAll(layoutBean.getResult());
                            ijkPagerAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    page--;
                }

            }

            @Override
            public void onError(Call call, Exception e) {
                isLoadingMore = false;
            }
        });
    }

    /**
     * lastValue holds the previous positionOffsetPixels; starting at -1 makes the first comparison
     * count as moving forward. scrollType holds the last pager scroll state.
     */
    private int lastValue = -1;
    private int scrollType = 0;

    @Override
    public void initListener() {
        vertical_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                EventBus.getDefault().post(new ListIjkEvent(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollType = state;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // pos follows the page at the top of the scroll, so the end-of-list toasts use the
                // latest scrolled position.
                pos = position;
                int i = (position + 1);
                try {
                    //滑到底时加载下一页

                    if (i > listItemBeans.size() - 2) {
                        onLoadMoreRequested();
                    }
                    if (positionOffset != 0) {

                        // only while the user is dragging
                        if (scrollType == 1) {
                            // Compares the offset with its previous value. For example, offsets of
                            // 20 and then 50 while at page 3 are growing, so the pager jumps to
                            // page 4. An equal or shrinking offset jumps to position.
                            if (lastValue >= positionOffsetPixels) {
                                vertical_viewpager.setCurrentItem(position);
                            } else if (lastValue < positionOffsetPixels) {
                                vertical_viewpager.setCurrentItem(i);
                            }
                        }

                    }
                    // Updated on every callback, so an offset of 0 resets the comparison.
                    lastValue = positionOffsetPixels;
                } catch (Exception e) {

                }

            }
        });
    }

    @Override
    public void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // On Lollipop and later, the layout extends under a transparent status bar. KitKat
            // gets the translucent status flag instead.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
//          透明状态栏
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | attributes.flags;

        }
        Utils.setStatusTextColor(false, this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(VideoScrollNextEvent message) {
        // True only when pos is the last index: with 5 items, pos 4 gives 5 > 4. The handler only
        // shows a toast; it does not move the pager.
        if (pos + 1 > listItemBeans.size() - 1) {
            showToast("已是最后一条");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(VideoScrollLastEvent message) {
        // Only pos 0 leads to the toast here.
        if (pos - 1 < 0) {
            showToast("已是第一条");
        }
    }

    private class IjkPagerAdapter extends FragmentStatePagerAdapter {

        IjkPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Guards against a null list, which initView can leave when the bean's result is null.
            return listItemBeans == null ? 0 : listItemBeans.size();
        }


        @Override
        public Fragment getItem(int position) {
            // Each call builds a fresh fragment and passes it the item, its own position and the
            // current pos. It then hands the fragment the pager itself.
            ShortVideoIJKPlayerFragment fragment = ShortVideoIJKPlayerFragment.getInstance(listItemBeans.get(position), position, pos);
            fragment.setViewPager(vertical_viewpager);
            return fragment;
        }

    }

    private PowerManager.WakeLock wakeLock = null;
}
