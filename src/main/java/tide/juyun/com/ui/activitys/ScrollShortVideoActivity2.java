/*
 * Shows a vertically paged list of short-video items passed in through the Intent, opening at a
 * given index and appending further pages from a server URL as the user nears the end. initView
 * reads the list, start index and URL, hands the list to VerticalViewPagerAdapter and moves the
 * pager to the start index. The page-change listener from initListener calls onLoadMoreRequested
 * when the second-to-last item is selected, which appends fetched items to listItemBeans and
 * notifies the adapter. init registers with EventBus and takes a screen wake lock, and onDestroy
 * unregisters.
 */
package tide.juyun.com.ui.activitys;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;

import butterknife.BindView;

import listen.juyun.com.R;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tide.juyun.com.adapter.VerticalViewPagerAdapter;
import tide.juyun.com.base.BaseActivity;
import tide.juyun.com.bean.CommunityListBean;
import tide.juyun.com.bean.CommunityListItemBean;
import tide.juyun.com.bean.event.VideoScrollLastEvent;
import tide.juyun.com.bean.event.VideoScrollNextEvent;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.ui.view.VerticalViewPager2;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.StatusBarUtil;
import tide.juyun.com.utils.Utils;

public class ScrollShortVideoActivity2 extends BaseActivity {

    @BindView(calberia.app.zsqd.R.id.vertical_viewpager)
    VerticalViewPager2 vertical_viewpager;
    /**
     * Backing list for the pager. It holds the Intent's items, or stays the empty list from
     * initView when none were passed, and only grows after that.
     */
    private ArrayList<CommunityListItemBean> listItemBeans;
    private PowerManager.WakeLock wakeLock = null;
    /**
     * Incremented before each request, so the first load-more asks for page 2.
     */
    private int page=1;
    private String url;
    private int lastValue = -1;
    private VerticalViewPagerAdapter ijkPagerAdapter;
    private int scrollType=0;
    /**
     * Start index read in initView, then updated to the selected page. Both event handlers
     * compare against this value.
     */
    private int pos;
    @Override
    public void init() {
        // Registration is what lets the two @Subscribe handlers below receive scroll events;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.main_title_word_color));
        setStatusBar();
        /**
         *电源锁
         */
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness while this screen is
        // open.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK 		//保持屏幕长亮
                , "liveTAG");
        // The timeout is 600000 ms, which is 10 minutes. After that the lock releases itself.
        wakeLock.acquire(600000);
    }

    @Override
    public void initData() {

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
    public void initView() {
        listItemBeans=new ArrayList<>();
        Intent intent=getIntent();
        // When the "VideoList" extra is missing, communityListBean is null and the empty list
        // created above is used.
        CommunityListBean communityListBean=(CommunityListBean) intent.getSerializableExtra("VideoList");
        pos = intent.getIntExtra("pos",0);
        url= intent.getStringExtra("url");
        if(communityListBean!=null){
            listItemBeans=communityListBean.getResult();
        }
        ijkPagerAdapter = new VerticalViewPagerAdapter(getSupportFragmentManager());
        ijkPagerAdapter.setUrlList(listItemBeans);
        // Passes the start index to the adapter as well as to the pager.
        ijkPagerAdapter.setVpPos(pos);
        vertical_viewpager.setOffscreenPageLimit(1);
        vertical_viewpager.setAdapter(ijkPagerAdapter);
        // Runs after setAdapter, because the pager can only move to an index once it has pages.
        vertical_viewpager.setCurrentItem(pos);
    }

    /**
     * 加载更多
     */
    private void onLoadMoreRequested() {
        // The page number stays incremented if the response is unusable or returns nothing.
        page++;

        // Sends a fixed site 53 and 10 items per page, plus the stored "session_id" or "" when
        // none is saved.
        Utils.OkhttpGet()
                .url(url)
                .addParams("site", 53)
                .addParams("page", page)
                .addParams("per_num", 10)
                .addParams("session", SharePreUtil.getString(mContext, "session_id",""))
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(Call call, String response) {
                try{
                    CommunityListBean listBean = Utils.fromJson(response,CommunityListBean.class);
                    // Only status 1 with a non-empty result changes the list. For example, 10
                    // items plus a full page gives 20, and the next trigger moves to index 18.
                    if (listBean.getStatus() == 1){
                        if(listBean.getResult()!=null && !listBean.getResult().isEmpty()){
                            listItemBeans.addAll(listBean.getResult());
                            ijkPagerAdapter.notifyDataSetChanged();
                        }
                    }

                }catch (Exception e){

                }
            }

            @Override
            public void onError(Call call, Exception e) {
                page--;
            }
        });
    }

    @Override
    public void initListener() {
        vertical_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pos = position;
                // Fires one item before the end. With 10 items, selecting index 8 loads more. With
                // a single item, size-2 is -1, so it never fires.
                if(position==listItemBeans.size()-2){
                    onLoadMoreRequested();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    @Override
    public int setLayoutId() {
        return calberia.app.zsqd.R.layout.activity_scroll_short;
    }



    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void setStatusBar() {
        // On Lollipop and later, the layout extends under a transparent status bar. On KitKat, the
        // translucent flag is OR'd into the existing flags so that those flags are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        Utils.setStatusTextColor(false, this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(VideoScrollNextEvent event){
        // True only when pos is the last index. For example, size 5 and pos 4 gives 5 > 4, so the
        // toast is shown.
        if(( pos+1)> listItemBeans.size()-1){
            showToast("已是最后一条");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(VideoScrollLastEvent event){
        // True only when pos is 0, the first item.
        if ((pos - 1) < 0) {
            showToast("已是第一条");
        }
    }
}
