/*
 * Shows the topics related to one plate as a list. getInstance stores plateId in the arguments;
 * init reads it back and calls getTopData, and a response with a non-empty relatetopic list
 * becomes mList and is given to a new TopicDetailAdapter. Tapping an item builds a CategoryMore
 * for that topic's category and opens PublicUseFirstActivity with it. Network errors are ignored,
 * so a failed or empty response leaves the list without an adapter.
 */
package tide.juyun.com.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;

import okhttp3.Call;

import tide.juyun.com.adapter.TopicDetailAdapter;
import tide.juyun.com.base.BaseFragment;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.PlateDetailTopBean;
import tide.juyun.com.bean.TopicCategoryBean;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.ui.activitys.PublicUseFirstActivity;
import tide.juyun.com.ui.view.FixedRecyclerView;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

public class RelativeTopicFragment extends BaseFragment {
    FixedRecyclerView recyclerview;
    /**
     * The initial value is always replaced in init from the arguments.
     */
    private String plateId = " ";
    private TopicDetailAdapter mTopicDetaiAdapter;
    private ArrayList<TopicCategoryBean.TopicCategoryItemBean.Child> mList;

    /**
     * Create the fragment through this method, since init reads getArguments() and a fragment made
     * without arguments would fail there.
     */
    public static RelativeTopicFragment getInstance(String plateId) {
        RelativeTopicFragment relativeTopicFragment = new RelativeTopicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("plateId", plateId);
        relativeTopicFragment.setArguments(bundle);
        return relativeTopicFragment;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_relativetopic;
    }

    @Override
    public void initView() {

    }

    @Override
    public void init() {
        plateId = getArguments().getString("plateId");
        getTopData();
    }
    public void getTopData(){
        Utils.OkhttpGet().url(NetApi.TOPIC_PLATEHOME_LIST)
                .addParams("plateid", plateId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(Call call, String response) {
                PlateDetailTopBean bean = Utils.fromJson(response, PlateDetailTopBean.class);
                // Each level is checked in turn; a null bean from a failed parse or an empty
                // relatetopic list leaves the screen unchanged.
                if (bean != null && bean.result != null&&bean.result.relatetopic!=null&&bean.result.relatetopic.size()>0) {
                    mList=bean.result.relatetopic;
                    initAdapter();
                }
            }
        });
    }

    /**
     * Each call builds a new layout manager and adapter around the current mList.
     */
    private void initAdapter() {
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        mTopicDetaiAdapter = new TopicDetailAdapter(mList, false,true);
        mTopicDetaiAdapter.closeLoadAnimation();
        recyclerview.setAdapter(mTopicDetaiAdapter);

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Items are cast to Child, the element type of mList; a null item ends the click
                // without doing anything.
                TopicCategoryBean.TopicCategoryItemBean.Child categoryBean = (TopicCategoryBean.TopicCategoryItemBean.Child) baseQuickAdapter.getItem(position);
                LogUtil.e(TAG, "position===" + position);
                if (categoryBean != null) {
                    CategoryMore categoryMore = new CategoryMore();
                    categoryMore.setTitle(categoryBean.getTitle());
                    // The next screen loads its list from TOPIC_CATEGORY_LIST filtered by this
                    // topic's category, with exlink turned off.
                    categoryMore.setListUrl(NetApi.TOPIC_CATEGORY_LIST);
                    categoryMore.setTopiccategory(categoryBean.getTopiccategory());
                    categoryMore.setExlink(false);
                    Intent mIntent = new Intent(mContext, PublicUseFirstActivity.class);
                    // The CategoryMore goes under the key category_more, together with the
                    // page_login value the receiving activity reads.
                    mIntent.putExtra("page_login", 30);
                    mIntent.putExtra("category_more", categoryMore);
                    RelativeTopicFragment.this.startActivity(mIntent);
                }
            }
        });
    }
}
