/*
 * Shows followable topics in two linked lists: categories on the left and the selected category's
 * topics on the right. init registers for events and sets layout managers. initView then requests
 * TOPIC_CANWATCH, and a successful response builds both adapters through initLeftRecyclerView and
 * initRightRecyclerView. Tapping a category swaps the right list's data. Tapping a topic opens
 * PublicUseFirstActivity, and tapping its tv_focus toggles following through focusTopic, which
 * updates the row in place. A FocusTopicEvent reloads everything, and the EventBus registration
 * made in init is released in onDestroy.
 */
package tide.juyun.com.ui.activitys;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.listener.OnItemClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tide.juyun.com.adapter.TopicCategoryAdapter;
import tide.juyun.com.adapter.TopicDetailAdapter;
import tide.juyun.com.base.BaseActivity;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.TopicCategoryBean;
import tide.juyun.com.bean.event.FocusTopicEvent;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.okhttputils.callback.StringCallback;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

public class InterstingTopicActivity extends BaseActivity {
    /**
     * Both lists are assigned by InterstingTopicActivity_ViewBinding; rv_province shows categories
     * and rv_school shows the topics of one category.
     */
    RecyclerView rv_province;
    RecyclerView rv_school;
    private TopicDetailAdapter topicDetailAdapter;
    private TopicCategoryAdapter topicCategoryAdapter;
    /**
     * Sent as the plateid request parameter. Nothing in this class changes it, so every load asks
     * for plate "0".
     */
    private String plateid = "0";
    private TopicCategoryBean topicCategoryBean;
    /**
     * Holds the first category's title after a successful load; it stays empty if no load has
     * succeeded.
     */
    private String mSelectPlate = "";
    /**
     * Replaced by the response's result list on each successful load, and that same list backs the
     * left adapter.
     */
    private ArrayList<TopicCategoryBean.TopicCategoryItemBean> mSelectCategoryList = new ArrayList<>();
    /**
     * Holds the tv_focus label of the row last tapped. focusTopic keeps it for its own callback,
     * which toggles that view, so it must be set before focusTopic is called.
     */
    private TextView myFocusView;
    private View notLoadingView;


    @Override
    public int setLayoutId() {
        return R.layout.activity_interstingtopic;
    }

    @Override
    public void initData() {
    }

    @Override
    public void init() {
        // EventBus throws if the same subscriber registers twice. This registration must stay
        // paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Layout managers are set here once; adapters are attached later, when the category
        // response arrives.
        rv_school.setLayoutManager(new LinearLayoutManager(mContext));
        rv_province.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    public void initView() {
        getTopic_category();
    }

    @Override
    public void initListener() {
        rv_province.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Touch positions can go beyond the data list, so they are checked first. Clicks
                // can only arrive after a response has built the adapters, so topicCategoryBean is
                // loaded by then.
                if (position < topicCategoryBean.getResult().size()) {
                    topicCategoryAdapter.setSelect(position);
                    // A category without a child list leaves the right list showing its previous
                    // topics.
                    if (topicCategoryBean.getResult().get(position).getChild() != null) {
                        topicDetailAdapter.setNewData(topicCategoryBean.getResult().get(position).getChild());
                    }
                }
            }


        });

        rv_school.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast assumes rv_school's adapter holds Child items, which
                // initRightRecyclerView ensures. A null item is ignored.
                TopicCategoryBean.TopicCategoryItemBean.Child tabNews = (TopicCategoryBean.TopicCategoryItemBean.Child) adapter.getItem(position);
                LogUtil.e(TAG, "position===" + position);
                if (tabNews != null) {
                    // Passes the topic's title and topiccategory with TOPIC_CATEGORY_LIST as the
                    // list address. The intent carries 30 under page_login and the CategoryMore
                    // under category_more.
                    CategoryMore categoryMore = new CategoryMore();
                    categoryMore.setTitle(tabNews.getTitle());
                    categoryMore.setTopiccategory(tabNews.getTopiccategory());
                    categoryMore.setListUrl(NetApi.TOPIC_CATEGORY_LIST);
                    categoryMore.setExlink(false);
                    Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                    intent.putExtra("page_login", 30);
                    intent.putExtra("category_more", categoryMore);
                    startActivity(intent);
                }
            }

            /**
             * 关注话题
             *
             * @param adapter
             * @param view
             * @param position
             */
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                if (view.getId() == R.id.tv_focus) {
                    // Looks up tv_focus through the clicked view's parent so the label of that
                    // exact row is the one toggled after the request.
                    myFocusView = (TextView) ((View) view.getParent()).findViewById(R.id.tv_focus);
                    focusTopic((TopicCategoryBean.TopicCategoryItemBean.Child) adapter.getItem(position), position);
                }
            }
        });
    }

    /**
     * 关注话题
     *
     * @param child
     * @param position
     */
    private void focusTopic(final TopicCategoryBean.TopicCategoryItemBean.Child child, final int position) {
        // Without a stored login_state of true, no request is sent and the login screen opens
        // instead.
        boolean loginStatus = SharePreUtil.getBoolean(mContext, "login_state", false);
        if (loginStatus) {
            final TextView focusView = myFocusView;
            // Sends the topic's topiccategory, the stored session id (the literal "session" if
            // none is stored) and site 123.
            Utils.OkhttpGet().url(NetApi.TOPIC_WATCH)
                    .addParams("topiccategory", child.getTopiccategory())
                    .addParams("session", SharePreUtil.getString(mContext, "session_id", "session"))
                    .addParams("site", "123")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {

                        }

                        @Override
                        public void onResponse(Call call, String response) {
                            // Only an errcode of 1 changes anything; any other code, like a
                            // network error, leaves the row as it was.
                            int errcode = Utils.getErrcode(response);
                            String errMsg = Utils.getErrMsg(response);
                            if (errcode == 1) {
                                // Flips watchstatus: 0 becomes 1, and any other value becomes 0.
                                child.setWatchstatus(child.getWatchstatus() == 0 ? 1 : 0);
                                // Toggles the label text between 已关注 and 关注 by comparing the
                                // trimmed current text, and flips the selected state with it.
                                focusView.setText(focusView.getText().toString().trim().equals("已关注") ? "关注" : "已关注");
                                focusView.setSelected(!focusView.isSelected());
                                // A message containing 取消 counts as an unfollow and takes one
                                // from the watch count, never below zero; any other message counts
                                // as a follow and adds one, for example 5 to 6.
                                if (errMsg.contains("取消")) {
                                    child.setWatchcount(Math.max(child.getWatchcount() - 1, 0));
                                } else {
                                    child.setWatchcount(child.getWatchcount() + 1);
                                }
                                // Redraws only the tapped row so the new count and status show.
                                topicDetailAdapter.notifyItemChanged(position);
                            }

                        }
                    });
        } else {
            Intent loginIntent = new Intent(mContext, LoginNewActivity.class);
            startActivity(loginIntent);
        }
    }


    /**
     * Runs at start and again on each FocusTopicEvent. Each success rebuilds both adapters, so the
     * selection returns to the first category.
     */
    public void getTopic_category() {
        Utils.OkhttpGet().url(NetApi.TOPIC_CANWATCH)
                .addParams("plateid", plateid)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", "session"))
                .addParams("site", "123")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        try {
                            // A parse failure, or any exception while building the lists, is
                            // caught here and leaves the screen unchanged.
                            TopicCategoryBean bean = Utils.fromJson(response, TopicCategoryBean.class);
                            LogUtil.e("感兴趣话题", response.toString());
                            // A null or empty result skips setup, so earlier lists, if any, stay
                            // on screen.
                            if (bean != null && bean.getResult() != null && bean.getResult().size() > 0) {
                                topicCategoryBean = bean;
                                mSelectPlate = topicCategoryBean.getResult().get(0).getTitle();
                                mSelectCategoryList = topicCategoryBean.getResult();
                                initLeftRecyclerView(0, mSelectPlate);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * 初始化左侧View
     *
     * @param pos
     */
    private void initLeftRecyclerView(int pos, String plate) {
        // Builds a new adapter on every load instead of updating the old one, so the highlighted
        // position resets.
        topicCategoryAdapter = new TopicCategoryAdapter(mSelectCategoryList);
        rv_province.setAdapter(topicCategoryAdapter);
        // pos selects whose children fill the right list; the only caller passes 0, the first
        // category.
        initRightRecyclerView(mSelectCategoryList.get(pos).getChild());
    }


    /**
     * 加载右侧View
     *
     * @param child
     */
    private void initRightRecyclerView(ArrayList<TopicCategoryBean.TopicCategoryItemBean.Child> child) {
        // The right adapter is replaced each time, and focusTopic's callback refreshes rows
        // through whichever adapter is current.
        topicDetailAdapter = new TopicDetailAdapter(child, true, false, false);
        rv_school.setAdapter(topicDetailAdapter);
    }

    /**
     * Wired by the binding class to news_detail_back and intersting_topic_mine. The first closes
     * the screen; the second passes its own view id as page_login.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.news_detail_back:
                finish();
                break;
            case R.id.intersting_topic_mine:
                Intent netIntent = new Intent(mContext, PublicUseFirstActivity.class);
                netIntent.putExtra("page_login", R.id.intersting_topic_mine);
                startActivity(netIntent);
                break;
        }
        // Every click is reported to Sensors Data after the switch, including ids not handled
        // above.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    public void onPause() {
        // The Baidu page name passed here must match the one in onResume so the two calls pair up
        // into one page visit.
        super.onPause();
        //在每个Activity结束时调用。
        StatService.onPageEnd(this, "感兴趣话题");//用户自定义页面名称
    }

    @Override
    public void onResume() {
        super.onResume();
        //在每个Activity开始时调用。
        StatService.onPageStart(this, "感兴趣话题");
    }

    /**
     * 订阅方法，当接收到事件的时候，会调用该方法
     *
     * @param loginEventBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(FocusTopicEvent loginEventBean) {
        // Runs on the main thread, as the view updates in the reload require.
        getTopic_category();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here balances the register in init; without it, EventBus would keep
        // delivering events to a destroyed activity.
        super.onDestroy();
        //事件移除
        EventBus.getDefault().unregister(this);
    }
}
