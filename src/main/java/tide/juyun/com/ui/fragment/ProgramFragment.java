/*
 * Shows a channel's program guide as two lists, days on the left and the chosen day's EPG items on
 * the right, and turns a tap on an item that has already started into a playback URL for the
 * hosting activity. init reads the arguments stored by getInstance, initData fetches the guide,
 * and the network callback rebuilds both lists through initLeftRecyclerView and then
 * initRightRecyclerView. The fetch callback and the two click listeners share mJmds,
 * mCurrentProvincePosi and pos_1_select, so which day's items get their playing flags cleared
 * depends on the last fetch or playback. EventBus events and the fragment becoming visible again
 * both refetch the guide.
 */
package tide.juyun.com.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.listener.OnItemClickListener;
import com.calberia.juxian.util.LogUtils;

import java.text.ParseException;
import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tide.juyun.com.adapter.ProgramDetailAdapter;
import tide.juyun.com.adapter.ProgramWeekAdapter;
import tide.juyun.com.base.BaseFragment;
import tide.juyun.com.bean.Jmd;
import tide.juyun.com.bean.event.MediaTypeChangeEvent;
import tide.juyun.com.bean.event.VideoCastEvent;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.ui.activitys.JMDCanSwitchActivity;
import tide.juyun.com.utils.CommonUtils;
import tide.juyun.com.utils.ListUtil;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

public class ProgramFragment extends BaseFragment {
    private static final String TAG = "ProgramFragment";
    RecyclerView rv_week;
    RecyclerView rv_program;
    private String contentId = "";
    private int mMediaType;
    private String mTss;
    private String mVideoUrl;
    private String td_liveid;
    /**
     * pos_1 holds the last tapped or fetched day index, and pos_1_select is the day whose items
     * carry playing flags. pos_1 is copied into pos_1_select only after a playback URL is built.
     */
    private int pos_1;
    private int pos_1_select;
    private int pos_2;
    private ArrayList<Jmd.JmdBean> mJmds = new ArrayList<>();
    private ArrayList<Jmd.JmdBean> mJmdsNews = new ArrayList<>();
    private ProgramWeekAdapter programWeekAdapter;
    private ProgramDetailAdapter programDetailAdapter;
    private ArrayList<Jmd.Epg> mCurrentEpgs = new ArrayList<>();
    /**
     * Index of the day shown in the right list. Every successful fetch resets it to the last day.
     */
    private int mCurrentProvincePosi = 0;
    private String mCurrentPath;
    /**
     * Adapter row last marked as playing; its flag is cleared when another row is tapped.
     */
    private int mPlayingPosition = 0;
    private int selectPage = -1;
    private int selectItem = -1;

    /**
     * Stores each value under the key that init reads back, so the values survive when the
     * fragment is recreated from its arguments.
     */
    public static Fragment getInstance(int mediatype, String contentid, String tts, String liveid, String videourl) {
        ProgramFragment sf = new ProgramFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mediatype", mediatype);
        bundle.putString("contentid", contentid);
        bundle.putString("tts", tts);
        bundle.putString("liveid", liveid);
        bundle.putString("videourl", videourl);
        sf.setArguments(bundle);
        return sf;
    }

    @Override
    public void init() {
        rv_week.setLayoutManager(new LinearLayoutManager(mContext));
        rv_program.setLayoutManager(new LinearLayoutManager(mContext));
        contentId = getArguments().getString("contentid");
        mMediaType = getArguments().getInt("mediatype");
        mTss = getArguments().getString("tts");
        mVideoUrl = getArguments().getString("videourl");
        td_liveid = getArguments().getString("liveid");
        LogUtil.e(TAG, "contentId==" + contentId + "--mMediaType==" + mMediaType + "mTss==" + mTss + "--mVideoUrl==" + mVideoUrl + "--td_liveid==" + td_liveid);
        // Needed for the two @Subscribe handlers below; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        getRefreshData(contentId);
    }

    /**
     * Requests the EPG list for the given id along with the stored session id. onError is empty,
     * so on failure both lists keep their old contents.
     */
    private void getRefreshData(String contentId) {
        Utils.OkhttpGet()
                .url(NetApi.EPG_LIST)
                .addParams("globalid", contentId)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        mJmds.clear();
                        try {
                            Jmd jmds = Utils.fromJson(s, Jmd.class);
                            if (jmds.getList() != null && jmds.getList().size() > 0) {
                                mJmds = jmds.getList();
                                // Selects the last day, e.g. seven days gives index 6, and makes
                                // it the day whose playing flags get reset.
                                mCurrentProvincePosi = mJmds.size() - 1;
                                pos_1_select = mCurrentProvincePosi;
                                pos_1 = mCurrentProvincePosi;
                                initLeftRecyclerView();
                            } else {
                                initLeftRecyclerView();
                            }
                        } catch (Exception e) {
                            LogUtil.e(TAG, "解析错误");
                            // Rebuilds the lists from whatever mJmds holds at this point, so the
                            // adapters still exist after a parse failure.
                            initLeftRecyclerView();
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Existing adapters are reused with new data; the first call creates them and attaches them to
     * the views.
     */
    private void initLeftRecyclerView() {
        if (programWeekAdapter != null) {
            programWeekAdapter.setNewData(mJmds);
            programWeekAdapter.setSelect(mCurrentProvincePosi);
        } else {
            programWeekAdapter = new ProgramWeekAdapter(mJmds, true, mCurrentProvincePosi);
            rv_week.setAdapter(programWeekAdapter);
        }
        programWeekAdapter.closeLoadAnimation();

        // Traced with 7 days: index 6 makes 6 > 6 false, so that day's EPG is shown if it is
        // non-empty. Index 3 makes 6 > 3 true and leaves the right list empty.
        if (ListUtil.isEmpty(mJmds) || mJmds.size() == 0 || mJmds.size() - 1 > mCurrentProvincePosi || ListUtil.isEmpty(mJmds.get(mCurrentProvincePosi).getEpg())) {
            if (programDetailAdapter != null) {
                programDetailAdapter.setNewData(null);
            } else {
                programDetailAdapter = new ProgramDetailAdapter(rv_program, null, mContext, mMediaType);
                rv_program.setAdapter(programDetailAdapter);
            }
        } else {
            initRightRecyclerView(mJmds.get(mCurrentProvincePosi).getEpg());
        }
    }

    /**
     * Shows the items, then scans them for the one airing now and scrolls near it.
     */
    private void initRightRecyclerView(ArrayList<Jmd.Epg> epg) {
        if (programDetailAdapter != null) {
            programDetailAdapter.setNewData(epg);
        } else {
            programDetailAdapter = new ProgramDetailAdapter(rv_program, epg, mContext, mMediaType);
            rv_program.setAdapter(programDetailAdapter);
        }

        if (mJmds == null || mJmds.size() <= 0) {
            return;
        }
        mCurrentEpgs = epg;
        int living_position = 0;
        if (epg != null && epg.size() > 0) {
            for (int i = 0; i < mCurrentEpgs.size(); i++) {

                try {
                    String currentDate2 = CommonUtils.getCurrentDate2();
                    String starttime = mCurrentEpgs.get(i).getStarttime();
                    String endtime = mCurrentEpgs.get(i).getEndtime();
                    // Plain string comparison gives time order only when both strings share one
                    // fixed-width pattern, such as the yyyy-MM-dd HH:mm:ss parsed later. The last
                    // matching index wins, and an item with a null start is skipped.
                    if (starttime != null && starttime.compareTo(currentDate2) <= 0 && endtime.compareTo(currentDate2) >= 0) {
                        try {
                            LogUtil.e(TAG, "living_position==" + i);
                        } catch (Exception e) {

                        }
                        living_position = i;
                    }
                } catch (Exception e) {

                }
            }
        }

        // Scrolls to three rows before the live one, so earlier items stay above it. For example,
        // live at 10 scrolls to 7; a live index below 3 causes no scroll.
        if (living_position - 3 >= 0) {
            rv_program.scrollToPosition(living_position - 3);
        }
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
        rv_week.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores taps beyond the loaded days.
                if (!ListUtil.isEmpty(mJmds) && position < mJmds.size()) {
                    mCurrentProvincePosi = position;
                    pos_1 = position;
                    programWeekAdapter.setSelect(position);
                    if (mJmds.get(position).getEpg() != null) {
                        // A day with no EPG leaves the right list showing the previous day's
                        // items.
                        programDetailAdapter.setNewData(mJmds.get(position).getEpg());
                    }
                    if (mJmds != null && mJmds.size() > 0 && mJmds.size() >= position) {
                        mCurrentEpgs = mJmds.get(position).getEpg();
                        position = 0;

                        if (mCurrentEpgs != null && mCurrentEpgs.size() > 0) {
                            // Reuses position to hold the index of the item airing now. If none is
                            // airing, it stays 0 and the scroll goes to the top.
                            for (int i = 0; i < mCurrentEpgs.size(); i++) {
                                String currentDate2 = CommonUtils.getCurrentDate2();
                                String starttime = mCurrentEpgs.get(i).getStarttime();
                                String endtime = mCurrentEpgs.get(i).getEndtime();
                                if (starttime != null && starttime.compareTo(currentDate2) <= 0 && endtime.compareTo(currentDate2) >= 0) {
                                    LogUtil.e(TAG, "living_position==" + i);
                                    position = i;
                                }
                            }

                        }
                        rv_program.smoothScrollToPosition(position);

                    }
                }
            }
        });
        // A tap on a program item marks it as playing and, if it has started, builds and plays its
        // time-shifted URL.
        rv_program.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                Jmd.Epg item = programDetailAdapter.getItem(position);
                // Media types 0 and 2 ignore taps.
                if (item != null && mMediaType != 0 && mMediaType != 2) {
                    // Clears the flags on the pos_1_select day, which is not necessarily the day
                    // on screen.
                    if (mJmds.get(pos_1_select).getEpg() != null) {
                        for (Jmd.Epg epg : mJmds.get(pos_1_select).getEpg()) {
                            epg.setPlaying(false);
                        }
                    }
                    item.setPlaying(true);
                    if (position != mPlayingPosition && programDetailAdapter.getItem(mPlayingPosition) != null) {
                        programDetailAdapter.getItem(mPlayingPosition).setPlaying(false);
                    }
                    programDetailAdapter.notifyDataSetChanged();
                    LogUtils.i(TAG, "播放的节目名称，时间->" + item.getTitle() + "," + item.getStarttime());
                    mPlayingPosition = position;
                    String currentDate2 = CommonUtils.getCurrentDate2();
                    String starttime = item.getStarttime();
                    String endtime = item.getEndtime();
                    // An item starting now or later only gets a toast. The playing flags and
                    // mPlayingPosition were already updated above.
                    if (starttime.compareTo(currentDate2) >= 0) {
                        LogUtils.i(TAG, "还没开始，不能播放");
                        showToast("还未开始，不能播放");
                    } else {
                        try {
                            long beginTime = CommonUtils.stringToLong(starttime, "yyyy-MM-dd HH:mm:ss");
                            long endTime = CommonUtils.stringToLong(endtime, "yyyy-MM-dd HH:mm:ss");
                            String rp = mVideoUrl;
                            String livingstreamId = td_liveid;
                            // An empty video URL ends here with the flags already changed.
                            if (CommonUtils.isNull(rp)) return;
                            // Two passes, in order. With tts T and liveid L, every T is first
                            // replaced by "begin,end", and then every L is replaced by T.
                            mCurrentPath = rp.replace(mTss, beginTime + "," + endTime).replace(td_liveid, mTss);
                            LogUtils.i(TAG, "111->" + mCurrentPath);
                            if (getActivity() != null) {
                                if (getActivity() instanceof JMDCanSwitchActivity) {
                                    ((JMDCanSwitchActivity) getActivity()).playVideo(mCurrentPath);
                                }
                            }
                            // The player is told whether the item is airing now (live) or already
                            // over.
                            if (((JMDCanSwitchActivity) getActivity()).mVideoPlayer != null) {
                                if (starttime.compareTo(currentDate2) <= 0 && endtime.compareTo(currentDate2) >= 0) {
                                    ((JMDCanSwitchActivity) getActivity()).mVideoPlayer.isLive(true);
                                } else {
                                    ((JMDCanSwitchActivity) getActivity()).mVideoPlayer.isLive(false);
                                }
                            }
                            // The day of this playback becomes the one whose flags are cleared on
                            // the next tap.
                            pos_1_select = pos_1;
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Only passes to super; the view id is read but not used.
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                int id = view.getId();
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_program;
    }


    /**
     * A cast event refetches the guide for the current contentId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(VideoCastEvent loginEventBean) {
        getRefreshData(contentId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(MediaTypeChangeEvent loginEventBean) {
        // The new contentId is kept, so later refetches on visibility use it too.
        contentId = loginEventBean.getContentid();
        LogUtil.e(TAG, "onShowMessageEvent---contentId==" + contentId);
        getRefreshData(contentId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The guide is refetched each time the fragment is shown again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) { //不可见
            System.out.println("不可见");
        } else {
            System.out.println("当前可见");
            getRefreshData(contentId);
        }
    }

    /**
     * Only logs, then defers to the default handling.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtil.e(Tag, "isVisibleToUser");
        super.setUserVisibleHint(isVisibleToUser);

    }
}
