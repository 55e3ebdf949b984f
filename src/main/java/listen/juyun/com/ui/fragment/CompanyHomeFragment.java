/*
 * Shows a two-pane browser of followable company accounts: a left list of categories and a right
 * list of the companies in the selected category, both filled from one COMPANY_CANWATCH response
 * requested with plateid as the category. getTopic_category parses that response into
 * topicCategoryBean and mSelectCategoryList, then initLeftRecyclerView builds or refreshes the
 * left adapter and passes the children of the entry at mCurrentProvincePosi to
 * initRightRecyclerView. Tapping a left row changes that index and swaps the right list, tapping a
 * right row opens CompanyHomeActivity, and a row's tv_focus child toggles following through
 * focusTopic. The same request runs again when the fragment is unhidden or either focus event
 * arrives.
 */
package listen.juyun.com.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import listen.juyun.com.R;
import listen.juyun.com.adapter.TopicCategoryAdapter;
import listen.juyun.com.adapter.TopicDetailAdapter;
import listen.juyun.com.base.BaseFragment;
import listen.juyun.com.bean.TopicCategoryBean;
import listen.juyun.com.bean.event.FocusFriendLeftEvent;
import listen.juyun.com.bean.event.FocusTopicEvent;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.listener.OnItemClickListener;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.ui.activitys.CompanyHomeActivity;
import listen.juyun.com.ui.activitys.LoginActivity;
import listen.juyun.com.ui.activitys.PublicUseFirstActivity;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.SharePreUtil;
import listen.juyun.com.utils.StatusBarUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompanyHomeFragment extends BaseFragment {

    /**
     * Assigned in init from rootView: rv_province holds the category list on the left and
     * rv_school the company list on the right.
     */
    RecyclerView rv_province;
    RecyclerView rv_school;
    TextView view_status;
    private TopicCategoryAdapter topicCategoryAdapter;
    /**
     * Latest parsed response, replaced on every reply; the left-list click handler checks
     * positions against its result size.
     */
    private TopicCategoryBean topicCategoryBean;
    /**
     * Sent as the companycategory parameter; nothing in this class changes it, so every request
     * asks for "0".
     */
    private String plateid = "0";
    private TopicDetailAdapter topicDetailAdapter;
    private String mSelectPlate = "";
    /**
     * After each good response this field points at the response's own result list, not a copy, so
     * it and topicCategoryBean share the same items.
     */
    private ArrayList<TopicCategoryBean.TopicCategoryItemBean> mSelectCategoryList = new ArrayList<>();
    private View notLoadingView;
    //默认是选择的第一个
    private int mCurrentProvincePosi = 0;
    /**
     * Set just before focusTopic is called, which keeps its own reference, so each reply
     * updates the button that was tapped for that request.
     */
    private TextView myFocusView;

    /**
     * Stores type and listUrl in the arguments bundle; no code in this class reads them back.
     */
    public static Fragment getInstance(int type, String listUrl) {
        CompanyHomeFragment fragment = new CompanyHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("listUrl", listUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setLayoutId() {
        return R.layout.jushi_fragment_companyhome;
    }

    @Override
    public void init() {
        rv_province = rootView.findViewById(R.id.rv_province);
        rv_school = rootView.findViewById(R.id.rv_school);
        view_status = rootView.findViewById(R.id.view_status);
        // Gives the view_status placeholder the height of the status bar so the lists start below
        // it; on API levels below 17 the placeholder is hidden instead.
        ViewGroup.LayoutParams layoutParams = this.view_status.getLayoutParams();
        layoutParams.height = StatusBarUtil.getStatusBarHeight(mContext);
        this.view_status.setLayoutParams(layoutParams);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            this.view_status.setVisibility(View.VISIBLE);
        } else {
            this.view_status.setVisibility(View.GONE);
        }
        // Paired with unregister in onDestroy; the two @Subscribe methods only receive events
        // between those calls.
        EventBus.getDefault().register(this);
        rv_school.setLayoutManager(new LinearLayoutManager(mContext));
        rv_province.setLayoutManager(new LinearLayoutManager(mContext));
    }


    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // The load is asynchronous, so both adapters stay null until the first non-empty response
        // arrives.
        getTopic_category();

    }

    @Override
    public void initListener() {

        rv_province.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The bounds check stops a position from an older list indexing past the current
                // result. When the chosen category has no child list, the right pane keeps showing
                // the previous companies.
                if (topicCategoryBean != null && topicCategoryBean.getResult() != null && position < topicCategoryBean.getResult().size()) {
                    mCurrentProvincePosi = position;
                    topicCategoryAdapter.setSelect(position);
                    if (topicCategoryBean.getResult().get(position).getChild() != null)
                        topicDetailAdapter.setNewData(topicCategoryBean.getResult().get(position).getChild());
                }
            }
        });


        rv_school.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The right adapter holds Child items; the title is passed as "name" and the
                // companyid as "company" to CompanyHomeActivity.
                TopicCategoryBean.TopicCategoryItemBean.Child item = (TopicCategoryBean.TopicCategoryItemBean.Child) adapter.getItem(position);

                LogUtil.e(TAG, "position===" + position);
                if (item == null) {
                    return;
                }
                if (item != null) {
                    Intent intent = new Intent(mContext, CompanyHomeActivity.class);
                    intent.putExtra("name", item.getTitle());
                    intent.putExtra("company", item.getCompanyid());
                    startActivity(intent);
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                // Only the tv_focus child starts a follow toggle; the view is looked up through
                // its parent so the callback can restyle that exact button.
                if (view.getId() == R.id.tv_focus) {
                    myFocusView = (TextView) ((View) view.getParent()).findViewById(R.id.tv_focus);
                    focusTopic((TopicCategoryBean.TopicCategoryItemBean.Child) adapter.getItem(position), position);
                }
            }
        });
    }

    private void focusTopic(final TopicCategoryBean.TopicCategoryItemBean.Child item, final int position) {
        final TextView focusView = myFocusView;

        // Without the login_state preference set, the user is sent to LoginActivity and no request
        // is made. The same COMPANY_WATCH call serves both follow and unfollow, keyed by the
        // company id; network errors are ignored and the button stays unchanged.
        if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
            Utils.OkhttpGet().url(NetApi.COMPANY_WATCH)
                    .addParams("bewatchuserid", item.getCompanyid())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            int errcode = Utils.getErrcode(response);
                            String errMsg = Utils.getErrMsg(response);
                            // On errcode 1 the local state is flipped instead of reloaded:
                            // watchstatus 0 becomes 1 and any other value becomes 0, and the
                            // button text and selected state toggle together. The count drops by
                            // one only when the message contains 取消 and the count is at least 1;
                            // for example 5 becomes 4 on such a message, and 6 on any other; 0
                            // stays 0 on 取消.
                            if (errcode == 1) {
                                item.setWatchstatus(item.getWatchstatus() == 0 ? 1 : 0);
                                focusView.setText(focusView.getText().toString().trim().equals("已关注") ? "关注" : "已关注");
                                focusView.setSelected(!focusView.isSelected());
                                if (errMsg.contains("取消") && item.getWatchcount() >= 1) {

                                    item.setWatchcount(item.getWatchcount() - 1);
                                } else if (!errMsg.contains("取消")) {
                                    item.setWatchcount(item.getWatchcount() + 1);
                                }
                            }

                        }
                    });
        } else {
            startActivity(new Intent(mContext, LoginActivity.class));
        }

    }


    public void getTopic_category() {
        // A failed request is ignored, and any exception while parsing or filling the lists is
        // swallowed, so the panes keep whatever they last showed.
        Utils.OkhttpGet().url(NetApi.COMPANY_CANWATCH)
                .addParams("companycategory", plateid)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Reset before parsing, so after a reply that cannot be parsed this is
                        // null while the lists still show older data.
                        topicCategoryBean = null;
                        try {
                            topicCategoryBean = Utils.fromJson(response, TopicCategoryBean.class);
                            LogUtil.e("感兴趣话题", response.toString());
                            // Only a non-empty result replaces the data; an empty or missing
                            // result leaves the previous lists in place.
                            if (topicCategoryBean != null && topicCategoryBean.getResult() != null && topicCategoryBean.getResult().size() > 0) {//成功
                                mSelectPlate = topicCategoryBean.getResult().get(0).getTitle();
                                // The old list object is emptied first, then the field is pointed
                                // at the new result list.
                                mSelectCategoryList.clear();
                                mSelectCategoryList = topicCategoryBean.getResult();
                                initLeftRecyclerView(0, mSelectPlate);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /*左侧的rv*/
    private void initLeftRecyclerView(int position, String plate) {
        // The first call creates the left adapter; later calls push the new list and reselect
        // mCurrentProvincePosi. Either way the right pane is rebuilt from the selected category's
        // children.
        if (mCurrentProvincePosi >= mSelectCategoryList.size()) {
            mCurrentProvincePosi = 0;
        }
        if (topicCategoryAdapter != null) {
            topicCategoryAdapter.setNewData(mSelectCategoryList);
            topicCategoryAdapter.setSelect(mCurrentProvincePosi);
        } else {
            topicCategoryAdapter = new TopicCategoryAdapter(mSelectCategoryList, true);
            rv_province.setAdapter(topicCategoryAdapter);
        }
        initRightRecyclerView(mSelectCategoryList.get(mCurrentProvincePosi).getChild());
    }

    /*右侧的rv*/
    private void initRightRecyclerView(ArrayList<TopicCategoryBean.TopicCategoryItemBean.Child> list) {
        // Reuses the right adapter after the first load, so later refreshes only swap its data.
        if (topicDetailAdapter != null) {
            topicDetailAdapter.setNewData(list);
        } else {
            topicDetailAdapter = new TopicDetailAdapter(list, true, false, true);
            rv_school.setAdapter(topicDetailAdapter);
        }
    }


    public void onClick(View view) {
        // A matching id opens PublicUseFirstActivity with intersting_topic_mine as page_login, or
        // finishes the host activity; every click is reported to SensorsDataAutoTrackHelper
        // whichever branch runs.
        int id = view.getId();
        if (id == calberia.app.zsqd.R.layout.jushi_activity_test) {
            Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
            intent.putExtra("page_login", R.id.intersting_topic_mine);
            startActivity(intent);
        } else if (id == calberia.app.zsqd.R.layout.juxian_activity_find_pwd) {
            getActivity().finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    //百度统计
    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one in onResume so that each start and end pair is counted
        // as one visit.
        StatService.onPageEnd(mContext, "企业号");
    }

    //百度统计
    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(mContext, "企业号");
    }

    /**
     * Delivered on the main thread, so the reload's adapter updates happen on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(FocusTopicEvent event) {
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
        // Hiding only logs; each time the fragment is shown again the list is reloaded, so follow
        // changes made elsewhere appear.
        if (hidden) {
            System.out.println("不可见");

        } else {
            System.out.println("当前可见");
            getTopic_category();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtil.e(Tag, "isVisibleToUser");
        super.setUserVisibleHint(isVisibleToUser);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(FocusFriendLeftEvent event) {
        getTopic_category();
    }

}
