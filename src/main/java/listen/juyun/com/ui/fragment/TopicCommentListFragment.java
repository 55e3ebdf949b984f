/*
 * Shows every comment on one topic. setUrl builds the request from the "itemid" argument.
 * onSubLoadFirst parses the inherited response string into FavorBean2Response and maps it to an
 * empty, success or error load state, storing any rows in mlist. initView creates the adapter over
 * mlist and attaches it to the RecyclerView that init gives a vertical layout manager.
 */
package listen.juyun.com.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.ArrayList;

import butterknife.BindView;
import listen.juyun.com.R;
import listen.juyun.com.adapter.ComunityTopicListdapter;
import listen.juyun.com.base.NetworkBaseFragment;
import listen.juyun.com.bean.FavorBean2;
import listen.juyun.com.bean.FavorBean2Response;
import listen.juyun.com.bean.NewsBean;
import listen.juyun.com.constants.Constants;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.ui.view.LoadingPage;
import listen.juyun.com.utils.Utils;

public class TopicCommentListFragment extends NetworkBaseFragment {
    @BindView(R.id.title_name)
    TextView title_name;
    private LinearLayoutManager mLinearlayoutManager;
    private ComunityTopicListdapter comunityTopicListdapter;
    private ArrayList<FavorBean2> mlist = new ArrayList<>();
    private NewsBean newsBean;
    private String itemid = "";
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    @Override
    public LoadingPage.ResultState onSubLoadFirst() {
        // The adapter gets the list object that mlist holds when initAdaper runs. Reassigning
        // mlist here does not reach an adapter built earlier.
        try {
            FavorBean2Response favorBean2Response = Utils.fromJson(string, FavorBean2Response.class);
            // Status 0 shows the server's message as the empty hint.
            if (favorBean2Response.status == 0) {
                setEmptyHintText(favorBean2Response.message);
                return LoadingPage.ResultState.STATE_EMPTY;
            }
            // Only a non-null, non-empty list counts as success. An empty list falls through to
            // the empty state with the server message.
            if (favorBean2Response.getResult().getList() != null && favorBean2Response.getResult().getList().size() > 0) {
                mlist = favorBean2Response.getResult().getList();
                return LoadingPage.ResultState.STATE_SUCCESSED;
            }
            setEmptyHintText(favorBean2Response.message);
            return LoadingPage.ResultState.STATE_EMPTY;
        } catch (Exception e) {
            e.printStackTrace();
            return LoadingPage.ResultState.STATE_ERROR;
        }
    }

    @Override
    public void isSubHideHead() {
        // Sets the global static Constants.ISHASHEAD flag before asking the base class to hide its
        // header.
        Constants.ISHASHEAD = false;
        subHideHead(true);
    }

    @Override
    public String setUrl() {
        // getArguments() must be set and hold "itemid". For example, itemid "42" gives
        // TOPIC_COMMENT_LIST + "?globalid=42".
        itemid = getArguments().getString("itemid");
        return NetApi.TOPIC_COMMENT_LIST + "?globalid=" + itemid;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {

    }

    @Override
    public int setLayoutId() {
        return R.layout.jushi_activity_commentfir;
    }

    @Override
    public void init() {
        title_name.setText("全部评论");
        mLinearlayoutManager = new LinearLayoutManager(mContext);
        recyclerview.setLayoutManager(mLinearlayoutManager);
    }

    @Override
    public void initView() {
        swipeLayout.setColorSchemeResources(R.color.jushi_main_blue, R.color.colorAccent);
        initAdaper();
    }

    private void initAdaper() {
        comunityTopicListdapter = new ComunityTopicListdapter(mContext, mlist);
        comunityTopicListdapter.openLoadAnimation();
        // Load-more is opened with the list's current size as its count.
        comunityTopicListdapter.openLoadMore(mlist.size());
        recyclerview.setAdapter(comunityTopicListdapter);
    }

}
