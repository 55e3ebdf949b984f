/*
 * Builds a two-pane screen of company accounts: the left list shows categories fetched from
 * NetApi.COMPANY_CANWATCH, and the right list shows the children of the selected category. init
 * styles the header from stored preferences and the fragment arguments, then initData calls
 * getTopic_category. That call parses the response into topicCategoryBean and fills both adapters
 * through initLeftRecyclerView and initRightRecyclerView. The same fetch runs again when the
 * fragment is shown, when the login state has changed by onResume, and on FocusTopicEvent or
 * FocusFriendLeftEvent. Tapping the follow control calls NetApi.COMPANY_WATCH and updates the row
 * in place.
 */
package tide.juyun.com.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.listener.OnItemClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import listen.juyun.com.R;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tide.juyun.com.adapter.TopicCategoryAdapter;
import tide.juyun.com.adapter.TopicDetailAdapter;
import tide.juyun.com.base.BaseFragment;
import tide.juyun.com.bean.TopicCategoryBean;
import tide.juyun.com.bean.event.FocusFriendLeftEvent;
import tide.juyun.com.bean.event.FocusTopicEvent;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.ui.activitys.CompanyHomeActivity;
import tide.juyun.com.ui.activitys.LoginNewActivity;
import tide.juyun.com.ui.activitys.PublicUseFirstActivity;
import tide.juyun.com.ui.activitys.UserMainNewActivity;
import tide.juyun.com.ui.view.ResizableImageView;
import tide.juyun.com.utils.ImageUtils;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.StatusBarUtil;
import tide.juyun.com.utils.Utils;

/**
 * The untyped view fields are filled by CompanyHomeFragment_ViewBinding, so they are null before
 * binding and again after unbind.
 */
public class CompanyHomeFragment extends BaseFragment {

    RecyclerView rv_province;

    RecyclerView rv_school;

    TextView tv_title;

    TextView view_status;

    LinearLayout ll_top_new;

    ResizableImageView iv_home_bg;

    TextView tv_search_hint;

    ImageView iv_search_gray;

    ImageView iv_scan;

    RelativeLayout rl_search;

    TextView msgNumMe;

    private TopicCategoryAdapter topicCategoryAdapter;

    private TopicDetailAdapter topicDetailAdapter;

    private View notLoadingView;

    private TopicCategoryBean topicCategoryBean;

    /**
     * Sent as the companycategory parameter of every category fetch and never changed in this
     * class, so every reload asks for the same category set.
     */
    private String plateid = "0";

    private String mSelectPlate = "";

    private ArrayList<TopicCategoryBean.TopicCategoryItemBean> mSelectCategoryList = new ArrayList<>();

    private TextView myFocusView;

    /**
     * Index of the selected left-pane category. It is kept across reloads, so the right pane keeps
     * showing the same index after a refresh.
     */
    private int mCurrentProvincePosi = 0;

    private boolean is_topstyle_white = true;

    private boolean isShowTitle = true;

    /**
     * Login state as last seen by this fragment; onResume compares it with the stored login_state
     * to detect a login or logout that happened elsewhere.
     */
    private boolean isLogin = false;

    /**
     * Defaults to -1 when the fragment was built without a frag_type argument; -1 forces the plain
     * title header in init.
     */
    private int frag_type = -1;

    @Override
    public void initView() { }

    /**
     * The only factory that sets frag_type, so it is the only way to reach the frag_type == 3
     * background style or the top-bar layout.
     */
    public static Fragment getInstance(int type, int listType, String listUrl, boolean isShowTitle) {
        Log.d("dasd45131","---:"+1);
        CompanyHomeFragment savedRecordFragment = new CompanyHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("frag_type", type);
        bundle.putInt("type", listType);
        bundle.putString("listUrl", listUrl);
        bundle.putBoolean("isShowTitle", isShowTitle);
        savedRecordFragment.setArguments(bundle);
        return savedRecordFragment;
    }

    /**
     * The listening part's form: stores type and listUrl only, so frag_type reads -1.
     */
    public static Fragment getInstance(int type, String listUrl) {
        CompanyHomeFragment fragment = new CompanyHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("listUrl", listUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * No frag_type is stored, so init reads -1 and hides the top bar.
     */
    public static Fragment getInstance(boolean isShowTitle) {
        Log.d("dasd45131","---:"+2);
        CompanyHomeFragment savedRecordFragment = new CompanyHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowTitle", isShowTitle);
        savedRecordFragment.setArguments(bundle);
        return savedRecordFragment;
    }

    /**
     * The bundle has no isShowTitle, so getBoolean returns false and init hides both the status
     * spacer and the title.
     */
    public static Fragment getInstance() {
        Log.d("dasd45131","---:"+3);
        CompanyHomeFragment savedRecordFragment = new CompanyHomeFragment();
        savedRecordFragment.setArguments(new Bundle());
        return savedRecordFragment;
    }

    @Override
    public int setLayoutId() {
        return calberia.app.zsqd.R.layout.fragment_companyhome;
    }


    @Override
    public void init() {
        // A fixed title text replaces the layout's default only when the app name contains this
        // substring.
        if (Utils.getAppName(mContext).contains("中山")) {
            tv_title.setText("中山号");
        }

        frag_type = getArguments().getInt("frag_type", -1);
        isShowTitle = getArguments().getBoolean("isShowTitle");
        is_topstyle_white = SharePreUtil.getBoolean(mContext, "is_top_style_white", true);
        // Sizes the status spacer to the real status-bar height so the header sits below a
        // translucent status bar.
        ViewGroup.LayoutParams layoutParams = (ViewGroup.LayoutParams) view_status.getLayoutParams();
        layoutParams.height = StatusBarUtil.getStatusBarHeight(mContext);
        view_status.setLayoutParams(layoutParams);
        isLogin = SharePreUtil.getBoolean(mContext, "login_state", false);

        // The spacer is shown only on API 21 and above; this may be overridden by the isShowTitle
        // check at the end of init.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            view_status.setVisibility(View.VISIBLE);
        } else {
            view_status.setVisibility(View.GONE);
        }
        Log.d("dasd45131","---:"+isShowTitle);

        // Registration is paired with the unregister in onDestroy; without the pair, the bus would
        // keep delivering events to a destroyed fragment.
        EventBus.getDefault().register(this);
        rv_school.setLayoutManager(new LinearLayoutManager(mContext));
        rv_province.setLayoutManager(new LinearLayoutManager(mContext));


        // Type 3 draws a stored background image with white search text and icon. Every other type
        // paints the status spacer and top bar with the stored background_color, which defaults to
        // white.
        if (frag_type == 3) {
            //背景图片
            ImageUtils.GildeWithCacheImg(mContext, SharePreUtil.getString(mContext, "background_photo", ""), iv_home_bg);
            tv_search_hint.setTextColor(getResources().getColor(R.color.white));
            iv_search_gray.setImageResource(calberia.app.zsqd.R.mipmap.ic_search_home_white);
            //title文字
            tv_title.setVisibility(View.GONE);
        } else {
            view_status.setBackgroundColor(Color.parseColor(SharePreUtil.getString(mContext, "background_color", "#FFFFFF")));
            ll_top_new.setBackgroundColor(Color.parseColor(SharePreUtil.getString(mContext, "background_color", "#FFFFFF")));
            iv_search_gray.setImageResource(calberia.app.zsqd.R.mipmap.ic_search_home_gray);
            tv_search_hint.setTextColor(getResources().getColor(R.color.small_word_color));
            rl_search.setBackgroundResource(calberia.app.zsqd.R.drawable.search_tv_shape);
            tv_title.setVisibility(View.GONE);
        }
        //顶部样式  是否显示
        if (SharePreUtil.getString(mContext, "TopTitleSwitch", "0").equals("1") && frag_type != -1) {
            //头部logo样式
            ll_top_new.setVisibility(View.VISIBLE);
        } else {
            // With the switch off, or with frag_type -1, the logo bar and background image are
            // hidden and the plain title is shown instead.
            ll_top_new.setVisibility(View.GONE);
            iv_home_bg.setVisibility(View.GONE);
            tv_title.setVisibility(View.VISIBLE);
        }
        // Runs last, so isShowTitle has the final say over the status spacer and title visibility,
        // whatever the branches above chose.
        if (isShowTitle) {
            view_status.setVisibility(View.VISIBLE);
            tv_title.setVisibility(View.VISIBLE);
        } else {
            view_status.setVisibility(View.GONE);
            tv_title.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        getTopic_category();
    }


    @Override
    public void initListener() {
        rv_province.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores touches beyond the loaded categories. A hit selects the category and
                // swaps the right pane to its children; if children is null, the right pane keeps
                // its old rows.
                if (topicCategoryBean != null && topicCategoryBean.getResult() != null && position < topicCategoryBean.getResult().size()) {
                    mCurrentProvincePosi = position;
                    topicCategoryAdapter.setSelect(mCurrentProvincePosi);
                    if (topicCategoryBean.getResult().get(position).getChild() != null) {
                        topicDetailAdapter.setNewData(topicCategoryBean.getResult().get(position).getChild());
                    }
                }
            }
        });

        rv_school.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The right adapter holds Child items; a null item, for example a touch outside
                // any row, does nothing.
                TopicCategoryBean.TopicCategoryItemBean.Child topicCategoryBean = (TopicCategoryBean.TopicCategoryItemBean.Child) adapter.getItem(position);
                LogUtil.e(TAG, "position===" + position);
                if (topicCategoryBean == null) {
                    return;
                }
                if (topicCategoryBean != null) {
                    Intent intent = new Intent(mContext, CompanyHomeActivity.class);
                    intent.putExtra("name", topicCategoryBean.getTitle());
                    intent.putExtra("company", topicCategoryBean.getCompanyid());
                    startActivity(intent);
                }

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                if (view.getId() == calberia.app.zsqd.R.id.tv_focus) {
                    // Remembers the tapped follow label so the network callback in focusTopic can
                    // flip its text and selection once the server confirms.
                    myFocusView = (TextView) ((View) view.getParent()).findViewById(calberia.app.zsqd.R.id.tv_focus);
                    focusTopic((TopicCategoryBean.TopicCategoryItemBean.Child) adapter.getItem(position), position);
                }
            }

        });
    }

    /**
     * Toggles follow on a company when the user is logged in; otherwise it only opens the login
     * screen. The server decides follow or unfollow, and on errcode 1 the local item and the label
     * remembered in myFocusView are both flipped.
     */
    private void focusTopic(final TopicCategoryBean.TopicCategoryItemBean.Child item, final int position) {
        final TextView focusView = myFocusView;

        if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
            Utils.OkhttpGet().url(NetApi.COMPANY_WATCH)
                    .addParams("session", SharePreUtil.getString(mContext, "session_id", "session"))
                    .addParams("bewatchuserid", item.getCompanyid())
                    .addParams("site", "123")
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onResponse(Call call, String s) {
                            LogUtil.e("关注话题", s);
                            int errcode = Utils.getErrcode(s);
                            String errMsg = Utils.getErrMsg(s);
                            if (errcode == 1) {
                                // Flips between 0 and 1 (0 becomes 1, 1 becomes 0) to mirror the
                                // server's toggle without refetching.
                                item.setWatchstatus(item.getWatchstatus() == 0 ? 1 : 0);

                                focusView.setText(focusView.getText().toString().trim().equals("已关注") ? "关注" : "已关注");
                                focusView.setSelected(!focusView.isSelected());
                                // An unfollow reply, recognised by the message text, lowers the
                                // count, and the ≥1 guard keeps it from going negative (e.g. 5
                                // becomes 4, 0 stays 0); a follow reply raises a shown count (5
                                // becomes 6; -1, no count, stays).
                                if (errMsg.contains("取消") && item.getWatchcount() >= 1) {
                                    item.setWatchcount(item.getWatchcount() - 1);
                                } else if (!errMsg.contains("取消") && item.getWatchcount() != -1) {
                                    item.setWatchcount(item.getWatchcount() + 1);
                                }
                                // Redraws just this row so the updated status and count show up.
                                topicDetailAdapter.notifyItemChanged(position);
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e) {

                        }
                    });
        } else {
            startActivity(new Intent(mContext, LoginNewActivity.class));
        }
    }

    //获取分类话题
    public void getTopic_category() {

        Utils.OkhttpGet().url(NetApi.COMPANY_CANWATCH)
                .addParams("companycategory", plateid)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", "session"))
                .addParams("site", "123")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(Call call, String s) {
                        // Cleared first so that a parse that throws leaves topicCategoryBean null
                        // rather than holding the previous response.
                        topicCategoryBean = null;
                        try {
                            topicCategoryBean = Utils.fromJson(s, TopicCategoryBean.class);
                            LogUtil.e("获取话题分类", s);
                            if (topicCategoryBean != null) {
                                if (topicCategoryBean.getResult() != null) {
                                    // An empty or missing result leaves both lists untouched, so
                                    // the previous rows stay visible.
                                    if (topicCategoryBean.getResult().size() > 0) {
                                        mSelectPlate = topicCategoryBean.getResult().get(0).getTitle();
                                        mSelectCategoryList.clear();
                                        // The adapters are given this list object directly, so
                                        // later edits to items show through on the next notify.
                                        mSelectCategoryList = topicCategoryBean.getResult();
                                        initLeftRecyclerView();
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e) {

                    }
                });
    }

    private void initLeftRecyclerView() {
        if (mCurrentProvincePosi >= mSelectCategoryList.size()) {
            mCurrentProvincePosi = 0;
        }

        // The adapter is created once and later reloads only swap its data. setSelect restores the
        // highlight, because setNewData alone would not re-apply the stored position.
        if (topicCategoryAdapter != null) {
            topicCategoryAdapter.setNewData(mSelectCategoryList);
            topicCategoryAdapter.setSelect(mCurrentProvincePosi);
        } else {
            topicCategoryAdapter = new TopicCategoryAdapter(mSelectCategoryList, true);
            rv_province.setAdapter(topicCategoryAdapter);
        }

        // Fills the right pane with the children of the remembered index. For example, with
        // mCurrentProvincePosi 2, a reload shows the third category's children again.
        initRightRecyclerView(mSelectCategoryList.get(mCurrentProvincePosi).getChild());
    }

    private void initRightRecyclerView(ArrayList<TopicCategoryBean.TopicCategoryItemBean.Child> topicCategoryItemBean) {
        if (topicDetailAdapter != null) {
            topicDetailAdapter.setNewData(topicCategoryItemBean);
        } else {
            // Created once and bound to rv_school on the first load; later calls only replace its
            // data.
            topicDetailAdapter = new TopicDetailAdapter(topicCategoryItemBean, true, false, true);
            rv_school.setAdapter(topicDetailAdapter);

        }
    }


    /**
     * Wired to three views by CompanyHomeFragment_ViewBinding. Each click, including one on an id
     * not listed here, is reported to the Sensors auto-track helper after the switch.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case calberia.app.zsqd.R.id.news_detail_back:
                getActivity().finish();
                break;
            case calberia.app.zsqd.R.id.iv_home_top_new_mine: {
                Intent intent = new Intent(mContext, UserMainNewActivity.class);

                getContext().startActivity(intent);
                break;
            }
            case calberia.app.zsqd.R.id.intersting_topic_mine: {

                Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                intent.putExtra("page_login", calberia.app.zsqd.R.id.intersting_topic_mine);
                startActivity(intent);
                break;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the Baidu page-timing span that onResume starts under the same page name.
        StatService.onPageEnd(mContext, "企业号");
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty list used to blank the right pane before the refetch, so rows with the old
        // follow state are never shown.
        ArrayList<TopicCategoryBean.TopicCategoryItemBean.Child> tes = new ArrayList<>();
        StatService.onPageStart(mContext, "企业号");
        // Detects a login since the last resume: stored state true while isLogin is false. It
        // clears the right pane, refetches, and records the new state. The logout check below is
        // the mirror case, and only one of the two can fire per resume because isLogin is updated
        // in between.
        if (!isLogin && SharePreUtil.getBoolean(mContext, "login_state", false)) {
            if (topicDetailAdapter != null) {
                topicDetailAdapter.setNewData(tes);
                topicDetailAdapter.notifyDataSetChanged();
            }
            getTopic_category();
            isLogin = true;
        }
        if (isLogin && !SharePreUtil.getBoolean(mContext, "login_state", false)) {
            if (topicDetailAdapter != null) {
                topicDetailAdapter.setNewData(tes);
                topicDetailAdapter.notifyDataSetChanged();
            }
            getTopic_category();
            isLogin = false;
        }
    }


    /**
     * Delivered on the main thread, so the refetch and the adapter updates that follow run on the
     * UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(FocusTopicEvent loginEventBean) {
        getTopic_category();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            System.out.println("不可见");
        } else {
            System.out.println("当前可见");
            // Reloads each time the fragment is shown again through hide/show transactions.
            getTopic_category();
        }
    }


    // 注意setUserVisibleHint()在fragment的生命周期内可能在onCreateView()前触发
    // 若更新UI等操作在initData()，initView()等方法里执行代码 此时很可能报空指针异常
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtil.e(Tag, "isVisibleToUser");
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(FocusFriendLeftEvent loginEventBean) {
        getTopic_category();
    }

}
