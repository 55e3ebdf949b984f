/*
 * Shows a personal listening page: a grid of up to six recently played items, plus tiles that lead
 * to downloads, favourites, play history, VIP and settings. initView binds the views and builds a
 * three-column grid backed by the history adapter from MusicPlayHistoryFragment. initData then
 * requests the read-history list over HTTP and hands it to that adapter through setData.
 * Pull-to-refresh reruns initData, and both network callbacks stop the refresh spinner. Tapping a
 * history cell opens PlayingActivity with that item's details, while onClick sends the tiles to
 * other screens.
 */
package listen.juyun.com.listen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import listen.juyun.com.R;
import listen.juyun.com.listen.base.BaseFragment;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.listen.activity.MyVIPActivity;
import listen.juyun.com.listen.activity.PlayingActivity;
import listen.juyun.com.listen.bean.HistoryBean;
import listen.juyun.com.ui.activitys.PublicUseFirstActivity;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MyListenBookFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyListenBookFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them;
     * renaming one side alone would make onCreate read null.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "MyListenBookFragment";

    private String mParam1;
    private String mParam2;
    private RecyclerView rv_list;
    private RelativeLayout rl_book;
    private RelativeLayout rl_my_download;
    private RelativeLayout rl_my_collect;
    private RelativeLayout rl_record;
    private RelativeLayout rl_myvip;
    private RelativeLayout rl_my_setting;

    private MusicPlayHistoryFragment.PlayHistoryAdapter mAdapter;

    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * History currently shown in the grid, capped at six entries by initData; null when the server
     * response had no list.
     */
    private List<HistoryBean.ListBean> mList;
    private View emptyView;

    public MyListenBookFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of this fragment
     * using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MyListenBookFragment.
     */
    public static MyListenBookFragment newInstance(String param1, String param2) {
        // Arguments travel in a Bundle rather than constructor fields so they survive the system
        // recreating the fragment through the empty constructor.
        MyListenBookFragment fragment = new MyListenBookFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }


    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public int setLayoutId() {
        return R.layout.jushi_fragment_my_listen_book;
    }

    @Override
    public void initView() {
        // Inflated without a parent so it can be handed to the adapter as its empty view when the
        // history comes back empty.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.jushi_emptyview, null);
        rv_list = (RecyclerView) rootView.findViewById(R.id.rv_list);
        rl_book = (RelativeLayout) rootView.findViewById(R.id.rl_book);
        rl_my_collect = (RelativeLayout) rootView.findViewById(R.id.rl_my_collect);
        rl_my_download = (RelativeLayout) rootView.findViewById(R.id.rl_my_download);
        rl_myvip = (RelativeLayout) rootView.findViewById(R.id.rl_myvip);
        rl_record = (RelativeLayout) rootView.findViewById(R.id.rl_record);
        rl_my_setting = (RelativeLayout) rootView.findViewById(R.id.rl_my_setting);

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        rl_book.setOnClickListener(this);
        rl_record.setOnClickListener(this);
        rl_my_download.setOnClickListener(this);
        rl_myvip.setOnClickListener(this);
        rl_my_collect.setOnClickListener(this);
        rl_my_setting.setOnClickListener(this);

        // Three columns, so the six-item cap in initData fills at most two rows.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        rv_list.setLayoutManager(manager);
        mAdapter = new MusicPlayHistoryFragment.PlayHistoryAdapter(mContext, R.layout.jushi_item_history);
        rv_list.setAdapter(mAdapter);
        rv_list.setFocusable(false);


    }

    @Override
    public void initData() {
        // The callbacks use swipeRefreshLayout and mAdapter, so this relies on initView having run
        // first; a successful response replaces the grid contents rather than appending to them.
        Utils.OkhttpGet().url(NetApi.READ_HISTORY_LIST).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("网络数据出错，请稍后再试");
                // Stops the spinner on failure too, so a failed pull-to-refresh does not leave it
                // turning.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }

            }

            @Override
            public void onResponse(String response, int id) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                try {
                    LogUtil.e(TAG, "s:" + response);
                    JSONObject jsonObject = new JSONObject(response.toString());
                    int status = jsonObject.optInt("status");
                    String message = jsonObject.optString("message");
                    // Any other status leaves the grid as it was; the spinner was already stopped
                    // above.
                    if (status == 200) {
                        HistoryBean pageBean = Utils.fromJson(jsonObject.getJSONObject("result").toString(), HistoryBean.class);
                        LogUtil.e(TAG, "initData:" + pageBean.toString());
                        // Keeps only the first six entries: a list of 10 becomes subList(0, 6), a
                        // view over items 0 to 5, while a list of 6 or fewer is used unchanged.
                        if (pageBean.getList() != null && pageBean.getList().size() > 6) {
                            mList = pageBean.getList().subList(0, 6);
                        } else {
                            mList = pageBean.getList();
                        }
                        // Empty or missing data installs the placeholder view; setData below still
                        // runs, so the adapter is cleared as well.
                        if (mList == null || mList.isEmpty()) {
                            mAdapter.setEmptyView(emptyView);
                        }
                        setData(true, mList);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initListener() {
        rv_list.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes the adapter's current data, which is the capped list set in
                // initData.
                HistoryBean.ListBean item = (HistoryBean.ListBean) adapter.getData().get(position);
                String title = item.getTitle();
                int id = item.getParent();
                String url = item.getUrl();
                String photo = item.getPhoto();
                Intent intent = new Intent(mContext, PlayingActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                // getParent() is what goes out as the id extra, converted to a String.
                intent.putExtra("id", id+"");
                intent.putExtra("photo", photo);
                mContext.startActivity(intent);
                // Called right after startActivity so the enter animation applies to
                // PlayingActivity; 0 means this screen gets no exit animation.
                getActivity().overridePendingTransition(R.anim.jushi_open_enter, 0);
            }
        });


    }

    @Override
    public void init() {


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The book tile falls through with no navigation, so only the analytics call below runs
        // for it.
        if (id != R.id.rl_book) {
            if (id == R.id.rl_my_download) {//缓存
                Intent download = new Intent(mContext, PublicUseFirstActivity.class);
                // PublicUseFirstActivity picks its page from the page_login extra: downloads pass
                // the literal 100, and the other tiles pass a view id as the key.
                download.putExtra("page_login", 100);
                startActivity(download);
            } else if (id == R.id.rl_my_collect) {//我的收藏
                Intent i = new Intent(mContext, PublicUseFirstActivity.class);
                i.putExtra("page_login", R.id.rl_collection);
                startActivity(i);
            } else if (id == R.id.rl_record) {//播放记录
                Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                intent.putExtra("page_login", R.id.rl_readhistory);
                startActivity(intent);
            } else if (id == R.id.rl_myvip) {//我的VIP
                startActivity(new Intent(mContext, MyVIPActivity.class));
            } else if (id == R.id.rl_my_setting) {//设置
                Intent set = new Intent(mContext, PublicUseFirstActivity.class);
                set.putExtra("page_login", R.id.rl_setting);
                startActivity(set);
            }
        }
        // Runs for every tile, including the book tile.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * With refresh true the adapter data is replaced, null included; with refresh false the data
     * is appended, and null or empty input is skipped. size is only needed for the append branch,
     * and it is computed so that null input does not throw.
     */
    private void setData(boolean refresh, List<HistoryBean.ListBean> data) {
        final int size = null == data ? 0 : data.size();
        if (refresh) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
    }

    @Override
    public void onRefresh() {
        initData();
    }
}
