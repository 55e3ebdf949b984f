/*
 * Shows the user's play history as a paged list fetched from the server, with pull-to-refresh,
 * load-more, per-item and select-all selection, confirmed deletion, and tap-to-play in
 * PlayingActivity. initView must run before initListener and initData, because both use the views
 * and adapter it creates. initData loads the first page and resets paging, and onLoadMoreRequested
 * appends the following pages. Selection is kept as a flag on each HistoryBean.ListBean held in
 * the adapter's data, and checkedListNum recounts those flags to update the "selected" label.
 * deleteHistory sends the parent ids of the selected items and reloads the first page on success.
 */
package listen.juyun.com.listen.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import listen.juyun.com.R;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.listen.activity.PlayingActivity;
import listen.juyun.com.listen.base.BaseFragment;
import listen.juyun.com.listen.bean.HistoryBean;
import listen.juyun.com.listen.view.AlertDialog;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MusicPlayHistoryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener{
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private PlayHistoryAdapter mAdapter;
    private List<HistoryBean.ListBean> mList;
    private LinearLayoutManager linearLayoutManager;
    private View emptyView;
    /**
     * Next page number to request. initData resets it to 1, a non-empty first page moves it to 2,
     * and each successful load-more adds one.
     */
    private int page = 1;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Threshold used by setData: a response with fewer than 10 items ends load-more.
     */
    private static int PAGE_SIZE = 10;
    private Activity mActivity;
    private CheckBox cb_allSelected;
    private TextView tv_deleteNum;
    private TextView tv_delete;
    private RelativeLayout rl_delete;
    private List<String> gidlist = new ArrayList<>();

    private ImageLoader imageLoader = ImageLoader.getInstance();

    public MusicPlayHistoryFragment() {
    }

    /**
     * The two strings go into the arguments Bundle so they survive fragment recreation, and
     * onCreate reads them back.
     */
    public static MusicPlayHistoryFragment newInstance(String param1, String param2) {
        MusicPlayHistoryFragment fragment = new MusicPlayHistoryFragment();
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

    public void onButtonPressed(Uri uri) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public int setLayoutId() {
        return R.layout.jushi_fragment_music_play_history;
    }

    @Override
    public void initView() {
        // Inflated with no parent and handed to the adapter only when the first page comes back
        // null or empty.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.jushi_emptyview, null);
        cb_allSelected = (CheckBox)rootView.findViewById(R.id.iv_all_seclet);
        tv_deleteNum = (TextView)rootView.findViewById(R.id.tv_num);
        tv_delete = (TextView)rootView.findViewById(R.id.tv_delete);
        rl_delete = (RelativeLayout)rootView.findViewById(R.id.rl_download_seclet);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_list);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new PlayHistoryAdapter(mContext, R.layout.jushi_item_history_list);
        // Load-more stays off until initData receives a non-empty first page, so the footer cannot
        // ask for page 1 before the first load has returned.
        mAdapter.setEnableLoadMore(false);
        mAdapter.setOnLoadMoreListener(this,recyclerView);
        recyclerView.setAdapter(mAdapter);
        mList = new ArrayList<>();
        mActivity = getActivity();
    }

    @Override
    public void init() {
    }

    @Override
    public void initData() {
        // Resetting here makes a pull-to-refresh restart paging. This request sends no page
        // parameter, and after 10 items arrive page becomes 2 for the next load-more.
        page = 1;
        Utils.OkhttpGet().url(NetApi.READ_HISTORY_LIST)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("网络数据出错，请稍后再试");
                // The spinner is stopped on failure too, otherwise it would keep spinning and the
                // refresh gesture could not be repeated.
                if(swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if(swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    int status = jsonObject.optInt("status");
                    String message = jsonObject.optString("message");
                    // Only status 200 changes the list. Any other status, or a JSONException,
                    // leaves the adapter showing its previous data.
                    if(status==200){
                        JSONObject result = jsonObject.getJSONObject("result");
                        HistoryBean bean = Utils.fromJson(result.toString(), HistoryBean.class);
                        LogUtil.e("MusicPlayHistoryFragment","initData:"+bean.toString());
                        mList = bean.getList();
                        // An empty result clears the old rows and their selection count; a
                        // non-empty one goes through setData below, which replaces the adapter data.
                        if(mList==null||mList.isEmpty()){
                            mAdapter.setEmptyView(emptyView);
                            setData(true, mList);
                            checkedListNum();
                        }
                        if(mList!=null&&mList.size()>0) {
                            page++;
                            mAdapter.setEnableLoadMore(true);
                            setData(true, mList);
                            // The label is recounted because setData replaced the adapter data, so
                            // any earlier selection count no longer applies.
                            checkedListNum();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initListener() {
        // Unchecking before the listener is attached avoids triggering notifyCancellSelected and a
        // recount on setup.
        cb_allSelected.setChecked(false);
        cb_allSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    cb_allSelected.setBackgroundResource(R.mipmap.jushi_seclet_yes);
                    // Select-all only marks the items already loaded into the adapter. Rows added
                    // later by load-more keep their own flags.
                    mAdapter.notifySelected();
                }else{
                    cb_allSelected.setBackgroundResource(R.mipmap.jushi_seclet_no);
                    mAdapter.notifyCancellSelected();
                }
                checkedListNum();
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // deleteHistory runs only from the positive button of the confirm dialog. Cancel
                // does nothing beyond click tracking.
                new AlertDialog(mActivity).builder().setMsg("是否确定删除")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                deleteHistory();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's data list. The entry's parent value is sent
                // as the "id" extra, converted to a string.
                HistoryBean.ListBean listBean = (HistoryBean.ListBean) adapter.getData().get(position);
                String title = listBean.getTitle();
                int id = listBean.getParent();
                String url = listBean.getUrl();
                String photo = listBean.getPhoto();
                Intent i = new Intent(mContext, PlayingActivity.class);
                i.putExtra("url", url);
                i.putExtra("title", title);
                i.putExtra("id", id+"");
                i.putExtra("photo", photo);
                mContext.startActivity(i);
                // Exit animation 0 means the current screen gets no animation while the player
                // opens.
                getActivity().overridePendingTransition(R.anim.jushi_open_enter, 0);
            }
        });
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HistoryBean.ListBean listBean = (HistoryBean.ListBean) adapter.getData().get(position);
                // Only the selection icon toggles the flag; convert registers it as a child-click
                // view so taps on it arrive here.
                if (view.getId() == R.id.iv_seclet) {
                    if(listBean.isSelected()){
                        listBean.setSelected(false);
                    }else{
                        listBean.setSelected(true);
                    }
                    checkedListNum();
                    // Only this row is redrawn, since the toggle changes a single item.
                    mAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        initData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Unlike initData, this passes the current page. For example, after a 10-item first page
        // it requests page=2.
        Utils.OkhttpGet().url(NetApi.READ_HISTORY_LIST).addParams("page",page+"")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("网络数据出错，请稍后再试");
                mAdapter.loadMoreFail();
                if(swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if(swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    int status = jsonObject.optInt("status");
                    String message = jsonObject.optString("message");
                    if(status==200){
                        JSONObject result = jsonObject.getJSONObject("result");
                        HistoryBean bean = Utils.fromJson(result.toString(), HistoryBean.class);
                        mList = bean.getList();
                        // page advances even when the list comes back empty. setData then sees
                        // size 0 < 10 and calls loadMoreEnd(false), so no further request follows.
                        page++;
                        mAdapter.setEnableLoadMore(true);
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

    /**
     * Worked cases: a refresh with 7 items calls setNewData and then loadMoreEnd(true); a
     * load-more with 10 items calls addData and then loadMoreComplete; a load-more with 3 items
     * calls addData and then loadMoreEnd(false). A null list counts as size 0.
     */
    private void setData(boolean isRefresh, List<HistoryBean.ListBean> list) {
        final int size = list == null ? 0 : list.size();
        if (isRefresh) {
            mAdapter.setNewData(list);
        } else {
            if (size > 0) {
                mAdapter.addData(list);
            }
        }
        if (size < PAGE_SIZE) {
            //第一页如果不够一页就不显示没有更多数据布局
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    private void deleteHistory(){
        // Builds a comma-separated list of the selected entries' parent ids across every loaded
        // page. For example, parents 12 and 40 give "12,40," before trimming.
        String gids = "";
        for(HistoryBean.ListBean bean : mAdapter.getData()){
            if(bean.isSelected()){
                gids+=bean.getParent()+",";
            }
        }
        // Drops the trailing comma, so "12,40," becomes "12,40".
        if(gids.endsWith(",")){
            gids = gids.substring(0,gids.length()-1);
        }
        Utils.OkhttpGet().url(NetApi.DELETE_HISTORY_URL).addParams("gid", gids)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("删除失败");
            }

            @Override
            public void onResponse(String response, int id) {
                // The server's message is toasted whatever the code. Only code 200 triggers
                // onRefresh, which reloads page one and replaces the adapter data, so deleted rows
                // disappear.
                int errcode = Utils.getErrcode(response);
                String errMsg = Utils.getErrMsg(response);
                Toast.makeText(getActivity(), errMsg, Toast.LENGTH_SHORT).show();
                if(errcode==200) {
                    onRefresh();
                }
            }
        });
    }
    /**
     * Counts flags over the adapter's current data, including all loaded pages. Zero clears the
     * label instead of showing a count of 0.
     */
    private void checkedListNum(){
        int selectedNum = 0;
        for(HistoryBean.ListBean bean : mAdapter.getData()){
            if(bean.isSelected()){
                selectedNum ++;
            }
        }
        if(selectedNum==0){
            tv_deleteNum.setText("");
        }else{
            tv_deleteNum.setText("已选择"+selectedNum+"首声音");
        }
    }

    /**
     * Static, so it holds no reference to the fragment. Selection and show state live on the item
     * beans in mData, which the fragment reads back through getData.
     */
    public static class PlayHistoryAdapter extends BaseQuickAdapter<HistoryBean.ListBean, BaseViewHolder> {

        private DisplayImageOptions mOptions;
        private ImageLoader mImageLoader = ImageLoader.getInstance();
        private int mScreenWidth;
        private BitmapFactory.Options mDecodingOptions;
        private LayoutInflater mInflater;

        public PlayHistoryAdapter(Context context, int layoutResId) {
            super(layoutResId);
            // Image options and decode sizing are built only for the jushi_item_history layout,
            // and other layout ids leave these fields unset.
            if(layoutResId==R.layout.jushi_item_history) {
                mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;

                mDecodingOptions = new BitmapFactory.Options();
                // Requests decoding at a third of the screen width, for example 1080 px wide
                // becomes 360.
                mDecodingOptions.outWidth = mScreenWidth / 3;

                mInflater = LayoutInflater.from(context);

                // The placeholder logo covers loading, empty-URI and failure cases. RGB_565 uses
                // two bytes per pixel instead of the four used by ARGB_8888, halving bitmap
                // memory.
                mOptions = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.mipmap.jushi_logo_jushi)
                        .showImageForEmptyUri(R.mipmap.jushi_logo_jushi)
                        .showImageOnFail(R.mipmap.jushi_logo_jushi)
                        .cacheInMemory(true).cacheOnDisk(true)
                        .considerExifParams(true)
                        .decodingOptions(mDecodingOptions)
                        .bitmapConfig(Bitmap.Config.RGB_565).build();
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, HistoryBean.ListBean item) {
            TextView tv_title = helper.getView(R.id.tv_title);
            TextView tv_name_writter = helper.getView(R.id.tv_name_writter);
            TextView tv_summary = helper.getView(R.id.tv_summary);
            RoundedImageView coverImage = helper.getView(R.id.iv_cover);
            // getPhoto must not be null here, since startsWith is called on it. A value without an
            // "http" prefix is treated as relative and joined to NetApi.getHomeURL().
            mImageLoader.displayImage(item.getPhoto().startsWith("http")?item.getPhoto():NetApi.getHomeURL()+item.getPhoto(),
                    coverImage, mOptions);

            tv_title.setText(item.getTitle());
            TextUtils.isEmpty(item.getSubtitle());
            // Makes taps on iv_seclet reach the fragment's OnItemChildClickListener instead of the
            // row's item click.
            helper.addOnClickListener(R.id.iv_seclet);
        }

        /**
         * Sets every loaded item's flag and redraws all rows. The fragment calls checkedListNum
         * afterwards to update the count.
         */
        public void notifySelected(){
            for(int i=0;i<mData.size();i++) {
                mData.get(i).setSelected(true);
            }
            notifyDataSetChanged();
        }
        public void notifyCancellSelected(){
            for(int i=0;i<mData.size();i++) {
                mData.get(i).setSelected(false);
            }
            notifyDataSetChanged();
        }

        /**
         * Sets the show flag on every loaded item and redraws all rows. notifyItemGone below
         * clears the same flag in the same way.
         */
        public void notifyItemShow(){
            for(int i=0;i<mData.size();i++) {
                mData.get(i).setShow(true);
            }
            notifyDataSetChanged();
        }
        public void notifyItemGone(){
            for(int i=0;i<mData.size();i++) {
                mData.get(i).setShow(false);
            }
            notifyDataSetChanged();
        }
    }
}
