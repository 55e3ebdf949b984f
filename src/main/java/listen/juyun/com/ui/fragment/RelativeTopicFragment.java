/*
 * Shows the related topics of one plate in a list and opens a topic category page when a row is
 * tapped. getInstance stores the plate id in the arguments, and init reads it back and immediately
 * requests NetApi.TOPIC_PLATEHOME_LIST. A non-empty relatetopic list in the response becomes
 * mList, and only then is the adapter built and attached. The click listener is registered in
 * initListener, independently of that request, and reads rows from whichever adapter is attached.
 */
package listen.juyun.com.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import listen.juyun.com.R;
import listen.juyun.com.adapter.TopicDetailAdapter;
import listen.juyun.com.base.BaseFragment;
import listen.juyun.com.bean.CategoryMore;
import listen.juyun.com.bean.PlateDetailTopBean;
import listen.juyun.com.bean.TopicCategoryBean;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.listener.OnItemClickListener;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.ui.activitys.PublicUseFirstActivity;
import listen.juyun.com.ui.view.FixedRecyclerView;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

public class RelativeTopicFragment extends BaseFragment {

    /**
     * Replaced in init by the argument stored through getInstance.
     */
    private String plateId = " ";

    public static RelativeTopicFragment getInstance(String plateId) {
        RelativeTopicFragment fragment = new RelativeTopicFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("plateId", plateId);
        fragment.setArguments(mBundle);
        return fragment;
    }

    @Override
    public int setLayoutId() {
        return R.layout.jushi_fragment_relativetopic;
    }

    @Override
    public void init() {
        // getArguments is non-null only when the fragment was created through getInstance.
        plateId = getArguments().getString("plateId");
        getTopData();
    }

    public void getTopData() {
        Utils.OkhttpGet().url(NetApi.TOPIC_PLATEHOME_LIST)
                .addParams("plateid", plateId)
                .build()
                .execute(new StringCallback() {
                    // Network errors are ignored, leaving the list empty.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        PlateDetailTopBean result = Utils.fromJson(response, PlateDetailTopBean.class);
                        // An empty or missing result leaves the list without an adapter, or with
                        // the one set by an earlier response.
                        if (result != null && result.result != null && result.result.relatetopic.size() > 0) {
                            mList = result.result.relatetopic;
                            initAdapter();
                        }
                    }
                });
    }

    private TopicDetailAdapter mTopicDetaiAdapter;
    private ArrayList<TopicCategoryBean.TopicCategoryItemBean.Child> mList;

    /**
     * Each call builds a fresh layout manager and adapter over the current mList.
     */
    private void initAdapter() {
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        mTopicDetaiAdapter = new TopicDetailAdapter(mList, false,true);
        mTopicDetaiAdapter.closeLoadAnimation();
        recyclerview.setAdapter(mTopicDetaiAdapter);
    }

    /**
     * Must be bound before a response arrives, since initAdapter uses it directly.
     */
    @BindView(R.id.recyclerview)
    FixedRecyclerView recyclerview;

    @Override
    public void initListener() {
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows that resolve to null are ignored. Otherwise the row's title and
                // topiccategory go into a CategoryMore with the category list url and exlink
                // false, and the CategoryMore is passed along with page_login 30.
                TopicCategoryBean.TopicCategoryItemBean.Child item = (TopicCategoryBean.TopicCategoryItemBean.Child) adapter.getItem(position);
                LogUtil.e(TAG, "position===" + position);
                if (item != null) {
                    CategoryMore categoryMore = new CategoryMore();
                    categoryMore.setTitle(item.getTitle());
                    categoryMore.setListUrl(NetApi.TOPIC_CATEGORY_LIST);

                    categoryMore.setTopiccategory(item.getTopiccategory());
                    categoryMore.setExlink(false);
                    Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                    intent.putExtra("page_login", 30);
                    intent.putExtra("category_more", categoryMore);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

}
