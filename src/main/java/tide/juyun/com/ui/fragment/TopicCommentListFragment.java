/*
 * Loads the comment list for one item and shows it in a list with a load-more adapter. The item
 * comes from the itemid argument, which setUrl reads and sends as the globalid query parameter, so
 * the fragment must be created with arguments. onSubLoadFirst fills mlist from the first response,
 * and initView later hands that list to the adapter.
 */
package tide.juyun.com.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.ArrayList;

import listen.juyun.com.R;

import tide.juyun.com.adapter.ComunityTopicListdapter;
import tide.juyun.com.base.NetworkBaseFragment;
import tide.juyun.com.bean.FavorBean2;
import tide.juyun.com.bean.FavorBean2Response;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.constants.Constants;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.ui.view.LoadingPage;
import tide.juyun.com.utils.Utils;

public class TopicCommentListFragment extends NetworkBaseFragment {

    RecyclerView recyclerview;
    SwipeRefreshLayout swipeLayout;
    TextView title_name;
    private ArrayList<FavorBean2> mlist = new ArrayList<>();
    private LinearLayoutManager mLinearlayoutManager;
    private String itemid = "";

    @Override
    public void isSubHideHead() {
        Constants.ISHASHEAD = false;
        subHideHead(true);
    }

    @Override
    public String setUrl() {
        // getArguments returns null when no arguments were set, and this call would then throw.
        itemid = getArguments().getString("itemid");
        return NetApi.TOPIC_COMMENT_LIST + "?globalid=" + itemid;
    }

    @Override
    public LoadingPage.ResultState onSubLoadFirst() {
        try {
            FavorBean2Response favorBean2Response = Utils.fromJson(string, FavorBean2Response.class);
            // Status 0, or any other status with an empty list, ends in the empty state with the
            // server's message. A null result or a parse failure is caught and gives the error
            // state.
            if (favorBean2Response.status == 0) {
                setEmptyHintText(favorBean2Response.message);
                return LoadingPage.ResultState.STATE_EMPTY;
            } else {
                if (favorBean2Response.getResult().getList() != null && favorBean2Response.getResult().getList().size() > 0) {
                    mlist = favorBean2Response.getResult().getList();
                    return LoadingPage.ResultState.STATE_SUCCESSED;
                } else {
                    setEmptyHintText(favorBean2Response.message);
                    return LoadingPage.ResultState.STATE_EMPTY;
                }



            }
        } catch (Exception e) {
            e.printStackTrace();
            return LoadingPage.ResultState.STATE_ERROR;
        }
    }


    @Override
    public int setLayoutId() {
        return calberia.app.zsqd.R.layout.activity_commentfir;
    }

    @Override
    public void init() {
        title_name.setText("全部评论");
        // The layout manager is set here in init, and the adapter is attached later in initView
        // through initAdaper.
        mLinearlayoutManager = new LinearLayoutManager(mContext);
        recyclerview.setLayoutManager(mLinearlayoutManager);
    }
    @Override
    public void initView() {
        swipeLayout.setColorSchemeResources(R.color.main_blue, com.zxinglib.R.color.colorAccent);
        initAdaper();
    }

    private ComunityTopicListdapter comunityTopicListdapter;
private NewsBean newsBean;
    private void initAdaper() {
        // The adapter gets the list that mlist holds now, so a list stored earlier by
        // onSubLoadFirst is what is shown.
        comunityTopicListdapter = new ComunityTopicListdapter(mContext, mlist);
        comunityTopicListdapter.openLoadAnimation();
        comunityTopicListdapter.openLoadMore(mlist.size());
        recyclerview.setAdapter(comunityTopicListdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
    }
}
