/*
 * Two-pane picker of topics a user can follow: the left list holds categories and the right list
 * holds the child topics of the selected category. getTopic_category fetches every category for
 * plate "0" and keeps the parsed result in topicCategoryBean and mSelectCategoryList. It then
 * rebuilds both adapters with the first category selected. Tapping a left row swaps the right
 * adapter's data; tapping a right row opens its topic list, and tapping that row's follow button
 * toggles the follow state on the server and patches the row locally. A FocusTopicEvent from
 * elsewhere refetches everything, so the screen stays registered with EventBus from init until
 * onDestroy.
 */
package listen.juyun.com.ui.activitys;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import listen.juyun.com.R;
import listen.juyun.com.adapter.TopicCategoryAdapter;
import listen.juyun.com.adapter.TopicDetailAdapter;
import listen.juyun.com.base.BaseActivity;
import listen.juyun.com.bean.CategoryMore;
import listen.juyun.com.bean.TopicCategoryBean;
import listen.juyun.com.bean.event.FocusTopicEvent;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.listener.OnItemClickListener;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.SharePreUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 感兴趣话题
 */
public class InterstingTopicActivity extends BaseActivity {
    RecyclerView rv_province;
    RecyclerView rv_school;
    /**
     * Sent as the plateid query parameter; nothing here changes it, so every fetch asks for the
     * same plate.
     */
    private String plateid = "0";//版块id
    private TopicCategoryBean topicCategoryBean;
    private ArrayList<TopicCategoryBean.TopicCategoryItemBean> mSelectCategoryList=new ArrayList<>();
    private String mSelectPlate="";
    private TopicCategoryAdapter topicCategoryAdapter;
    private TopicDetailAdapter topicDetailAdapter;
    private View notLoadingView;
    /**
     * Follow label captured by the most recent follow tap; each request keeps its own copy and
     * updates that label when its response arrives.
     */
    private TextView myFocusView;

    @Override
    public int setLayoutId() {
        return R.layout.jushi_activity_interstingtopic;
    }

    @Override
    public void init() {
        // Paired with unregister in onDestroy; the Subscribe method below only receives events
        // while registered.
        EventBus.getDefault().register(this);
        rv_school.setLayoutManager(new LinearLayoutManager(mContext));
        rv_province.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    public void initView() {
        getTopic_category();
    }

    @Override
    public void initListener() {
        //监听点击事件
        rv_province.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps at positions past the end of the category list are ignored, and a category
                // whose child list is null leaves the right list unchanged.
                if (position < topicCategoryBean.getResult().size()) {
                    topicCategoryAdapter.setSelect(position);
                    if (topicCategoryBean.getResult().get(position).getChild() != null) {
                        topicDetailAdapter.setNewData(topicCategoryBean.getResult().get(position).getChild());
                    }
                }
            }
        });
        rv_school.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A null item ends the tap without navigating.
                TopicCategoryBean.TopicCategoryItemBean.Child child = (TopicCategoryBean.TopicCategoryItemBean.Child) adapter.getItem(position);
                LogUtil.e(TAG,"position==="+position);
                if(child==null){
                    return;
                }
                // Packs the child's title and topiccategory, together with the TOPIC_CATEGORY_LIST
                // endpoint, into a CategoryMore that is passed with page_login 30 to
                // PublicUseFirstActivity.
                CategoryMore moreData = new CategoryMore();
                moreData.setTitle(child.getTitle());
                moreData.setTopiccategory(child.getTopiccategory());
                moreData.setListUrl(NetApi.TOPIC_CATEGORY_LIST);
                moreData.setExlink(false);
                Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                intent.putExtra("page_login", 30);
                intent.putExtra("category_more", moreData);
                startActivity(intent);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                if (view.getId() == R.id.tv_focus) {
                    // Finds the label through the tapped view's parent, so myFocusView is the
                    // label in that same row.
                    myFocusView = (TextView) ((View) view.getParent()).findViewById(R.id.tv_focus);
                    TopicCategoryBean.TopicCategoryItemBean.Child child =(TopicCategoryBean.TopicCategoryItemBean.Child) adapter.getItem(position);
                    focusTopic(child,position);
                }
            }
        });

    }


    //专题关注
    private void focusTopic( final TopicCategoryBean.TopicCategoryItemBean.Child child, final int position) {
        // Without the "login_state" flag no request is sent, and the login screen opens instead.
        if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
            final TextView focusView = myFocusView;
            Utils.OkhttpGet()
                    .url(NetApi.TOPIC_WATCH)
                    .addParams("topiccategory",child.getTopiccategory())
                    .build()
                    .execute(new StringCallback() {
                        // Network errors are ignored, so the row keeps its old state.
                        @Override
                        public void onError(Call call, Exception e, int i) {
                        }

                        @Override
                        public void onResponse(String response, int i) {
                            int errcode = Utils.getErrcode(response);
                            String errmsg = Utils.getErrMsg(response);
                            // Only errcode 1 counts as success; any other code leaves the row
                            // untouched.
                            if (errcode == 1) {
                                // Flips watchstatus between 0 and 1, the label between "关注" and
                                // "已关注", and the label's selected state, so all three change
                                // together on each success.
                                child.setWatchstatus(child.getWatchstatus() == 0 ? 1 : 0);
                                focusView.setText(focusView.getText().toString().trim().equals("已关注")?"关注":"已关注");
                                focusView.setSelected(!focusView.isSelected());
                                // The new watch count is derived from the current watch count: a
                                // message containing "取消" (cancel) lowers it by one, never below
                                // 0, and any other success raises it by one.
                                if (errmsg.contains("取消")) {
                                    child.setWatchcount(Math.max(child.getWatchcount() - 1, 0));
                                } else {
                                    child.setWatchcount(child.getWatchcount() + 1);
                                }
                                //刷新当前条目
                                topicDetailAdapter.notifyItemChanged(position);
                            }
                        }
                    });

        } else {
            startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    //获取感兴趣话题
    public void getTopic_category() {
        // Runs at startup and after every FocusTopicEvent; each success replaces both adapters, so
        // the left selection returns to the first category.
        Utils.OkhttpGet()
                .url(NetApi.TOPIC_CANWATCH)
                .addParams("plateid", plateid)
                .build()
                .execute(new StringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int i) {
                             }

                             @Override
                             public void onResponse(String response, int i) {
                                 TopicCategoryBean bean = Utils.fromJson(response, TopicCategoryBean.class);
                                 LogUtil.e("感兴趣话题", response.toString());
                                 // A null bean or an empty result leaves the previous lists and
                                 // adapters in place.
                                 if (bean != null&&bean.getResult()!=null && bean.getResult().size()>0) {
                                     topicCategoryBean = bean;
                                     mSelectPlate=topicCategoryBean.getResult().get(0).getTitle();
                                     mSelectCategoryList=topicCategoryBean.getResult();
                                     initLeftRecyclerView(0,mSelectPlate);

                                 }
                             }
                         }
                );
    }

    /**
     * pos must be a valid index into mSelectCategoryList; the right pane is built from that
     * category's children.
     */
    private void initLeftRecyclerView(int pos,String plate) {
        //初始化左边
        topicCategoryAdapter = new TopicCategoryAdapter(mSelectCategoryList);
        rv_province.setAdapter(topicCategoryAdapter);
        initRightRecyclerView(mSelectCategoryList.get(pos).getChild());
    }

    private void initRightRecyclerView(ArrayList<TopicCategoryBean.TopicCategoryItemBean.Child> child) {
        //初始化右边
        topicDetailAdapter = new TopicDetailAdapter(child, true, false, false);
        rv_school.setAdapter(topicDetailAdapter);
    }

    /**
     * Compares the view id against intersting_topic_mine, which opens PublicUseFirstActivity with
     * page_login set to R.id.intersting_topic_mine, and news_detail_back, which closes the screen.
     * Every click is then reported to Sensors analytics.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.intersting_topic_mine) {
            Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
            intent.putExtra("page_login", R.id.intersting_topic_mine);
            startActivity(intent);
        } else if (id == R.id.news_detail_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Analytics page end, paired by name with the page start in onResume.
        StatService.onPageEnd(this, "感兴趣话题");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "感兴趣话题");

    }

    /**
     * Delivered on the main thread; any FocusTopicEvent triggers a full refetch of the categories.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(FocusTopicEvent event) {
        //刷新状态
        getTopic_category();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
    }
}
