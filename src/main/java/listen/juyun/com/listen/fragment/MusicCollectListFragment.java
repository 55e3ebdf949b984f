/*
 * Shows the user's collected listening items as a paged, pull-to-refresh list, where a row can be
 * played and selected rows can be deleted. initData loads page 1 and replaces the adapter data,
 * while onLoadMoreRequested appends the next page. Both pass the result to setData, which uses the
 * page size to decide whether more pages remain. The shared page counter ties the two requests
 * together, and each item's selected and show flags drive both row rendering and the delete
 * request. initView must run before initData and initListener, because both use the adapter and
 * views it creates.
 */
package listen.juyun.com.listen.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import listen.juyun.com.R;
import listen.juyun.com.listen.base.BaseFragment;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.listen.activity.PlayingActivity;
import listen.juyun.com.listen.bean.HistoryBean;
import listen.juyun.com.listen.view.AlertDialog;
import listen.juyun.com.ui.activitys.PublicUseFirstActivity;
import listen.juyun.com.utils.GlideUtils;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as its own refresh listener and load-more listener, so both pull-to-refresh and
 * scrolling to the end of the list call back into this fragment.
 */
public class MusicCollectListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private PublicUseFirstActivity mActivity;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private CollectHistoryAdapter mAdapter;
    private List<HistoryBean.ListBean> mList;
    /**
     * Next page number to request. initData sets it to 2 once page 1 arrives and each successful
     * load-more advances it, so the first load-more after a refresh asks for page 2.
     */
    private int page = 1;
    /**
     * setData treats a returned page with fewer rows than this as the last page.
     */
    private static int PAGE_SIZE = 10;
    private List<String> gidlist = new ArrayList<>();
    private CheckBox cb_allSelected;
    private TextView tv_deleteNum;
    private TextView tv_delete;
    private RelativeLayout rl_delete;
    private View emptyView;
    private String mParam1;
    private String mParam2;
    public MusicCollectListFragment() {
    }

    /**
     * Stores the two strings in the argument bundle under ARG_PARAM1 and ARG_PARAM2.
     */
    public static MusicCollectListFragment newInstance(String param1, String param2) {
        MusicCollectListFragment fragment = new MusicCollectListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void init() {

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onRefresh() {
        initData();

    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the page held in page, at ten rows per page. page only advances when the
        // response status is 200, so a failed call leaves the same page to be requested next time.
        Utils.OkhttpGet()
                .url(NetApi.LISTEN_COLLECT_LIST)
                .addParams("page", page + "")
                .addParams("per_num", "10")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络数据出错，请稍后再试");
                        mAdapter.loadMoreFail();
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The spinner is cleared before parsing, so it stops even when the body is
                        // malformed and parsing throws.
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            int status = jsonObject.optInt("status");
                            String message = jsonObject.optString("message");
                            // Any other status leaves the list and page unchanged.
                            if (status == 200) {
                                HistoryBean recentlyRecord = Utils.fromJson(jsonObject.getJSONObject("result").toString(), HistoryBean.class);
                                mList = recentlyRecord.getList();
                                page++;
                                mAdapter.setEnableLoadMore(true);
                                // Passing false makes setData append rather than replace, then end
                                // load-more if this page was short.
                                setData(false, mList);
                            } else {
                                mAdapter.loadMoreFail();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mAdapter.loadMoreFail();
                        }
                    }
                });

    }

    @Override
    public int setLayoutId() {
        return R.layout.jushi_fragment_music_collect_list;
    }

    @Override
    public void initView() {
        // Inflated once here; initData attaches it only when the first page comes back empty.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.jushi_emptyview, null);
        cb_allSelected = (CheckBox) rootView.findViewById(R.id.iv_all_seclet);
        tv_deleteNum = (TextView) rootView.findViewById(R.id.tv_num);
        tv_delete = (TextView) rootView.findViewById(R.id.tv_delete);
        rl_delete = (RelativeLayout) rootView.findViewById(R.id.rl_download_seclet);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_list);
        linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new CollectHistoryAdapter();
        // Load-more stays off until the first page arrives, so scrolling before initData's
        // response cannot fire onLoadMoreRequested.
        mAdapter.setEnableLoadMore(false);
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(mAdapter);
        mList = new ArrayList<HistoryBean.ListBean>();
        // The cast ties this fragment to PublicUseFirstActivity; any other host throws
        // ClassCastException here.
        mActivity = (PublicUseFirstActivity) getActivity();
        // The host drives edit mode. openDelete sets every row's show flag so the select icons
        // appear and reveals the delete bar, and closeDelete hides both.
        mActivity.OnSetDeleteButtonListner(new PublicUseFirstActivity.OnDeleteButtonListner() {
            @Override
            public void openDelete() {
                mAdapter.notifyItemShow();
                rl_delete.setVisibility(View.VISIBLE);

            }

            @Override
            public void closeDelete() {
                mAdapter.notifyItemGone();
                rl_delete.setVisibility(View.GONE);

            }
        });
    }

    @Override
    public void initData() {
        // page is reset only when the first page arrives, so a failed refresh keeps the page that
        // load-more asks for next.
        mAdapter.setEnableLoadMore(false);
        Utils.OkhttpGet()
                .url(NetApi.LISTEN_COLLECT_LIST)
                .addParams("page", 1 + "")
                .addParams("per_num", "10")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络数据出错，请稍后再试");
                        mAdapter.setEnableLoadMore(!mAdapter.getData().isEmpty());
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
                            JSONObject jsonObject = new JSONObject(response.toString());
                            int status = jsonObject.optInt("status");
                            String message = jsonObject.optString("message");
                            if (status == 200) {
                                HistoryBean historyBean = Utils.fromJson(jsonObject.getJSONObject("result").toString(), HistoryBean.class);
                                mList = historyBean.getList();
                                // A null or empty first page attaches emptyView. setData still
                                // runs, and with size 0 it ends load-more at once.
                                if (mList == null || mList.isEmpty()) {
                                    mAdapter.setEmptyView(emptyView);
                                }
                                page = 2;
                                mAdapter.setEnableLoadMore(true);
                                // Passing true replaces the adapter data with the newly parsed
                                // rows, so checkedListNum then recounts the selection against
                                // them.
                                setData(true, mList);
                                checkedListNum();
                            } else {
                                mAdapter.setEnableLoadMore(!mAdapter.getData().isEmpty());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mAdapter.setEnableLoadMore(!mAdapter.getData().isEmpty());
                        }
                    }
                });

    }

    @Override
    public void initListener() {
        // Unchecked before the listener is attached, so setting the initial state does not trigger
        // select-all.
        cb_allSelected.setChecked(false);
        cb_allSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box marks every loaded row selected and unchecking clears them all;
                // the count label is refreshed in both cases.
                if (isChecked) {
                    cb_allSelected.setBackgroundResource(R.mipmap.jushi_seclet_yes);
                    mAdapter.notifySelected();
                } else {
                    cb_allSelected.setBackgroundResource(R.mipmap.jushi_seclet_no);
                    mAdapter.notifyCancellSelected();
                }
checkedListNum();
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request only runs from the confirm button; the cancel button only
                // records the click.
                new AlertDialog(mActivity).builder().setMsg("是否确定删除")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteHistory();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
               // A row click opens PlayingActivity with the item's url, title and photo, plus its
               // parent value as the id string. For example, parent 42 is passed as "42".
               HistoryBean.ListBean dataBean=(HistoryBean.ListBean)adapter.getData().get(position);
                String title=dataBean.getTitle();
                int gid=dataBean.getParent();
                String url=dataBean.getUrl();
                String photo=dataBean.getPhoto();
                Intent intent = new Intent(mContext, PlayingActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                intent.putExtra("id", gid + "");
                intent.putExtra("photo", photo);
                mContext.startActivity(intent);
                getActivity().overridePendingTransition(R.anim.jushi_open_enter, 0);
            }
        });
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HistoryBean.ListBean dataBean = (HistoryBean.ListBean) adapter.getData().get(position);
                // Only the select icon, registered through addOnClickListener in convert, toggles
                // the row's selected flag. The label recount and a single-row redraw follow.
                if (view.getId() == R.id.iv_seclet) {
                    if (dataBean.isSelected()) {
                        dataBean.setSelected(false);
                    } else {
                        dataBean.setSelected(true);
                    }
                    checkedListNum();
                    mAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    /**
     * On refresh the data is replaced; on load-more it is appended, and empty pages are skipped. A
     * page shorter than PAGE_SIZE ends loading: 7 rows stops further requests, while exactly 10
     * leaves load-more armed even if the next page turns out empty.
     */
    private void setData(boolean isRefresh, List<HistoryBean.ListBean> data) {
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        if (size < PAGE_SIZE) {
            // isRefresh is passed as the adapter's gone flag, so a short first page hides the
            // end-of-list footer while a short later page shows it.
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * Builds a comma-joined list of the parent values of the selected rows. For example, rows with
     * parents 3 and 8 give "3,8" once the trailing comma is trimmed.
     */
    private void deleteHistory() {
        String gidlist = "";
        for (HistoryBean.ListBean dataBean : mAdapter.getData()) {
            if (dataBean.isSelected()) {
                gidlist = gidlist + dataBean.getParent() + ",";
            }
        }
        if(gidlist.endsWith(",")){
            gidlist = gidlist.substring(0, gidlist.length() -1);
        }
        // With nothing selected the string stays empty, so no request is sent and a toast is shown
        // instead.
        if (!gidlist.equals("")&&!gidlist.equals(null)) {
            Utils.OkhttpGet()
                    .url(NetApi.LISTEN_DELETE_COLLECT_URL)
                    .addParams("gid", gidlist)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            showToast("删除失败");

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            int errcode = Utils.getErrcode(response);
                            String errorMessage = Utils.getErrMsg(response);
                            LogUtil.e("删除历史", response);
                            // On success the server's message is shown and the list reloads from
                            // page 1 through onRefresh, which also refreshes the selection count.
                            if (errcode == 200) {
                                Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                                onRefresh();

                            }
                        }
                    });
        }else {
            Toast.makeText(getActivity(), "未收藏图书!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Counts selected rows across all loaded data and shows the count in the delete bar, or clears
     * the label when no row is selected.
     */
    private void checkedListNum() {
        int num = 0;
        for (HistoryBean.ListBean dataBean : mAdapter.getData()) {
            if (dataBean.isSelected()) {
                num = num + 1;

            }

        }
        if (num == 0) {
            tv_deleteNum.setText("");
        } else {
            tv_deleteNum.setText("已选择" + num + "本书籍");
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Rows are rendered from each bean's show and selected flags. The bulk methods below therefore
     * set those flags on every row and redraw the whole list, instead of keeping selection state
     * in the adapter.
     */
    private class CollectHistoryAdapter extends BaseQuickAdapter<HistoryBean.ListBean, BaseViewHolder> {


        public CollectHistoryAdapter() {
            super(R.layout.jushi_item_history_list);
        }

        @Override
        protected void convert(BaseViewHolder helper, HistoryBean.ListBean item) {
            ImageView iv_seclet = (ImageView) helper.getView(R.id.iv_seclet);
            TextView tv_title = (TextView) helper.getView(R.id.tv_title);
            TextView tv_name_writter = (TextView) helper.getView(R.id.tv_name_writter);
            TextView tv_summary = (TextView) helper.getView(R.id.tv_summary);
            RoundedImageView iv_cover = (RoundedImageView) helper.getView(R.id.iv_cover);
            // The app logo serves as both the loading image and the error image for the cover.
            GlideUtils.loadImageViewLoding(mContext, item.getPhoto(), iv_cover, R.mipmap.jushi_logo_jushi, R.mipmap.jushi_logo_jushi);
            tv_title.setText(item.getTitle());
            tv_summary.setText(item.getSubtitle());
            // Registers the select icon for child clicks, which reach the OnItemChildClickListener
            // added in initListener.
            helper.addOnClickListener(R.id.iv_seclet);
            // The icon is visible only in edit mode and shows the checked image only when
            // selected. Both branches set the view because rows are recycled and may still hold a
            // previous item's state.
            if (item.isShow()) {
                iv_seclet.setVisibility(View.VISIBLE);
            } else {
                iv_seclet.setVisibility(View.GONE);
            }
            if (item.isSelected()) {
                iv_seclet.setImageResource(R.mipmap.jushi_single_seclet_yes);
            } else {
                iv_seclet.setImageResource(R.mipmap.jushi_single_selector_no);
            }
        }

        public void notifySelected() {
            for (int i = 0; i < mData.size(); i++) {
                mData.get(i).setSelected(true);
            }
            notifyDataSetChanged();
        }

        public void notifyCancellSelected() {
            for (int i = 0; i < mData.size(); i++) {
                mData.get(i).setSelected(false);
            }
            notifyDataSetChanged();
        }

        public void notifyItemShow() {
            for (int i = 0; i < mData.size(); i++) {
                mData.get(i).setShow(true);
            }
            notifyDataSetChanged();
        }

        public void notifyItemGone() {
            for (int i = 0; i < mData.size(); i++) {
                mData.get(i).setShow(false);
            }
            notifyDataSetChanged();
        }
    }
}
