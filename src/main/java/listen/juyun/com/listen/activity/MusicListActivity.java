/*
 * Shows a three-column grid of audio items from a paged search endpoint and opens PlayingActivity
 * when one is tapped. Results are filtered by keyword, category id and the vip and lianzai flags.
 * initView binds the views, asks for the category tree that fills the filter bar, and runs a first
 * search with an empty keyword. getSearchData always restarts at page 1 and replaces the grid,
 * while onLoadMoreRequested sends the same filter fields with the current page and appends. Both
 * read page, content, category, vip and lianzai as shared fields, so a filter is changed first and
 * then getSearchData is called.
 */
package listen.juyun.com.listen.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import listen.juyun.com.R;
import listen.juyun.com.bean.CategoryEntity;
import listen.juyun.com.bean.CategoryModel;
import listen.juyun.com.bean.CategoryModelChild;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.listen.base.BaseActivity;
import listen.juyun.com.listen.bean.MusicTypeListBean;
import listen.juyun.com.ui.view.CategoryView;
import tide.juyun.com.ui.view.ClearEditText;
import listen.juyun.com.ui.view.nested.CustomScrollView;
import listen.juyun.com.utils.GlideUtils;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.ProgressDialogUtils;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MusicListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        CustomScrollView.OnScrollChangeListener {


    /**
     * setData compares each response's size with this value to decide whether more pages may
     * exist; for example, a page of 4 items ends load-more, while a page of 6 keeps it open.
     */
    private static int PAGE_SIZE = 6;
    /**
     * Sent as the "category" request parameter. It starts from the intent extra and may be null if
     * that extra is absent. doSearch clears it to "" and the filter bar replaces it with a
     * category id.
     */
    private String category = "";//页面跳转类别
    private RelativeLayout rl_back;
    private RecyclerView recyclerView;
    private PlayListAdapter mAdapter;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Holds only the most recently parsed page and is reassigned on every response; the adapter
     * keeps the full list that is shown.
     */
    private List<MusicTypeListBean> mList;
    private View emptyView;
    private String title = "";
    private CategoryView categoryview;
    ClearEditText et_content;
    TextView tv_search;
    private RelativeLayout rl_et_search;
    private ImageView iv_music_search;
    /**
     * Read from the intent and used only to make the search bar focusable; requests send content
     * instead.
     */
    private String keyword = "";
    /**
     * Trimmed search text from the last accepted doSearch call. Refresh, load-more and filter clicks all
     * resend it as the keyword.
     */
    private String content = "";
    private CustomScrollView scrollview;
    /**
     * Both flags stay "-1" until the filter bar sets them to "1" or "0", and every request sends
     * them.
     */
    private String vip = "-1";
    private String lianzai = "-1";

    @Override
    public int getLayout() {
        return R.layout.jushi_activity_music_list;
    }

    @Override
    public void initView() {
        Log.e("sdk", "music");

        Intent intent = getIntent();
        category = intent.getStringExtra("category");
        title = intent.getStringExtra("title");//传过来的标题
        LogUtil.e(TAG + "title ", title);
        mTitle.setText(title);
        swipeLayout = findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        // Inflated once with no parent and handed to the adapter whenever a first page comes back
        // empty.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.jushi_emptyview, null);
        rl_back = findViewById(R.id.rl_back);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        recyclerView = findViewById(R.id.recyclerview);
        iv_music_search = findViewById(R.id.iv_music_search);
        categoryview = findViewById(R.id.categoryview);
        rl_et_search = findViewById(R.id.rl_et_search);
        et_content = (ClearEditText) findViewById(R.id.et_content);
        tv_search = findViewById(R.id.et_content);


        if (getIntent() != null) {
            keyword = getIntent().getStringExtra("keyword");
        }
        scrollview = findViewById(R.id.scrollview);
        scrollview.setOnScrollChangeListener(this);
        mList = new ArrayList<>();
        mAdapter = new PlayListAdapter();
        // A span count of 3 puts three items in each row.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(manager);
        // Load-more starts disabled and is switched on only from onScrollToEnd.
        mAdapter.setEnableLoadMore(false);
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the adapter's own data, which holds every appended page,
                // so the position matches the tapped cell even after several pages have loaded.
                MusicTypeListBean item = (MusicTypeListBean) adapter.getData().get(position);
                LogUtil.e("onSimpleItemClick", item.toString());

                String title = item.getTitle();
                String id = item.getId();
                String content_url = item.getContent_url();
                String photo = item.getPhoto();
                Intent intent = new Intent(mContext, PlayingActivity.class);
                intent.putExtra("url", content_url);
                intent.putExtra("title", title);
                intent.putExtra("id", id);
                intent.putExtra("photo", photo);
                mContext.startActivity(intent);
                mContext.overridePendingTransition(R.anim.jushi_open_enter, 0);

            }
        });

        // A non-empty keyword only makes the search container focusable; it does not start a
        // search.
        if (!TextUtils.isEmpty(keyword)) {
            rl_et_search.setFocusable(true);
            rl_et_search.setFocusableInTouchMode(true);
        }

        // Both requests run asynchronously and either may finish first. The filter listener is
        // attached only once the category response succeeds.
        getCategory();
        // The first search sends an empty keyword with whatever category came from the intent.
        getSearchData("");
        initListener();
    }

    @Override
    public void onRefresh() {
        LogUtil.e("onRefresh", "我被调用了");
        // Repeats the current search from page 1, so pulling to refresh keeps the active keyword
        // and filters.
        getSearchData(content);
    }

    @Override
    public void onLoadMoreRequested() {
        final int gen = mSearchGen;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("keyword", content);
        // After a non-empty first page this is already 2, so the first load-more asks for the
        // second page.
        params.put("page", page + "");
        params.put("category", category);
        params.put("vip", vip);
        params.put("lianzai", lianzai);
        Utils.OkhttpGet(params, this).url(NetApi.SEARCH).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.showToast(mContext, "网络数据出错，请稍后再试");
                if (gen == mSearchGen) {
                    mAdapter.loadMoreFail();
                }
                // Stops the pull-to-refresh spinner on failure too, so it never stays visible
                // after an error.
                if (swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (gen != mSearchGen) {
                    return;
                }
                if (swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());

                    // optInt returns 0 when "code" is missing, so such a response is silently
                    // ignored. getSearchData uses getInt instead, which throws into its catch
                    // block.
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        JSONArray data = jsonObject.getJSONArray("data");
                        mList = MusicTypeListBean.arrayMusicTypeListBeanFromData(data.toString());

                        page++;
                        // Switched off again after each appended page, so the next page is
                        // requested only once the scroll view reports its end again.
                        mAdapter.setEnableLoadMore(false);
                        // Appends the page. A page shorter than PAGE_SIZE calls
                        // loadMoreEnd(false), which shows the no-more-data footer.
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

    public void initListener() {

        et_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's search action triggers a search. Returning false lets the
                // editor's default handling go on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

                    doSearch();
                    et_content.clearFocus();
                }
                return false;
            }
        });

        iv_music_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                doSearch();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Time in milliseconds of the last accepted search; it stays 0 until the first one.
     */
    long mLastTime;

    /**
     * search操作
     */
    private void doSearch() {
        // content is assigned only when a search is accepted, so a rejected or empty attempt keeps
        // the keyword that refresh and load-more send. Example: an accepted search at 10000 ms blocks
        // one at 11200 ms (1200 ≤ 1500) and allows one at 11600 ms. Rejected attempts leave
        // mLastTime unchanged.
        String text = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            Utils.showToast(getApplicationContext(), "搜索内容不能为空");
        } else if (mLastTime != 0 && System.currentTimeMillis() - mLastTime <= 1500) {
            //mLastTime不为0说明已经点击过一次了
            //System.currentTimeMillis() - mLastTime <= 1500 说明距离上次点击时间不超过1.5秒
            Utils.showToast(getApplicationContext(), "搜索太快了，休息一下");
        } else {
            // A text search drops the category so that it spans all categories, while vip and
            // lianzai keep their current values.
            content = text;
            category = "";
            getSearchData(content);
            mLastTime = System.currentTimeMillis();

        }
    }

    private ProgressDialog mUploadDialog;

    /**
     * Creates the dialog lazily on first use and reuses it afterwards; the isShowing check keeps a
     * second call from showing it twice.
     */
    protected void showProgressDialog() {
        if (mUploadDialog == null) {
            mUploadDialog = ProgressDialogUtils.creatProgressDialog(mContext,
                    "加载中...", false);
        }

        if (mUploadDialog != null && !mUploadDialog.isShowing()) {
            mUploadDialog.show();
        }
    }

    protected void dismiss() {
        if (mUploadDialog != null && mUploadDialog.isShowing()) {
            mUploadDialog.dismiss();
        }
    }

    @Override
    public void onScrollToStart() {

    }

    @Override
    public void onScrollToEnd() {
        // Each time the scroll view reaches its end, load-more is enabled, the listener is
        // re-registered and the adapter is attached to the list again.
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(this, recyclerView);  //施加刷新事件
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * The next page to request. getSearchData sets it to 1, and each non-empty response advances
     * it by one.
     */
    private int page = 1;
    private int mSearchGen;

    private void getSearchData(String searchKey) {
        // Reset before the parameters are built so that page 1 is sent.
        page = 1;
        mSearchGen++;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("keyword", searchKey);
        params.put("page", page + "");
        params.put("category", category);
        params.put("vip", vip);
        params.put("lianzai", lianzai);
        LogUtil.e(TAG, "parmas:" + params.toString());
        Utils.OkhttpGet(params, this).url(NetApi.SEARCH).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.showToast(mContext, "网络数据出错，请稍后再试");
                LogUtil.e(TAG, "getSearchData:" + e.toString());
                if (swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(String response, int id) {

                LogUtil.e(TAG, "getSearchData:" + response);
                if (swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        JSONArray data = jsonObject.getJSONArray("data");
                        mList = MusicTypeListBean.arrayMusicTypeListBeanFromData(data.toString());


                        // An empty first page clears the grid and installs the empty view; page
                        // stays 1.
                        if (mList == null || mList.isEmpty()) {
                            mAdapter.setNewData(null);
                            mAdapter.setEmptyView(emptyView);
                        }
                        if (mList.size() > 0) {

                            // After the first page this becomes 2, which onLoadMoreRequested sends
                            // next.
                            page++;
                            mAdapter.setEnableLoadMore(true);
                            setData(true, mList);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * This response reports success through a "status" key rather than "code". Its data is a list
     * of groups, each with a title and child categories.
     */
    private void getCategory() {
        Utils.OkhttpGet().url(NetApi.getHomeURL() + "aa//category.json").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.e(TAG, e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    // Collects one group's children and is replaced after each group, so the list
                    // handed to categoryview is never added to by later groups.
                    List<CategoryModelChild> list = new ArrayList<>();

                    if (status == 200) {
                        CategoryEntity thirdData = Utils.fromJson(response, CategoryEntity.class);
                        // Flattens the children of every group into one list, which the default
                        // switch branch searches by title.
                        List<CategoryModelChild> lists = new ArrayList<>();

                        Log.e("tingshu", "" + thirdData.data.size());
                        for (int i = 0; i < thirdData.data.size(); i++) {

                            CategoryModel categoryModel = thirdData.data.get(i);
                            //分类名称
                            String pinfoTitle = categoryModel.title;
                            for (int j = 0; j < categoryModel.category.size(); j++) {
                                list.add(categoryModel.category.get(j));
                                lists.add(categoryModel.category.get(j));

                            }

                            // Adds one row to the filter bar: the group title, its children and
                            // the activity title from the intent.
                            categoryview.add(pinfoTitle, list, title);
                            list = new ArrayList<>();

                        }
                        if (thirdData.data != null) {
                            thirdData.data.size();
                        }
                        //单击分类、连载、是否VIP事件
                        categoryview.setOnClickCategoryListener(new CategoryView.OnClickCategoryListener() {
                            @Override
                            public void click(RadioGroup group, int checkedId) {
                                RadioButton radioButton = group.findViewById(checkedId);
                                recyclerView.setFocusable(false);
                                LogUtil.e("categoryview", radioButton.getText().toString());
                                // The button text decides the field: "vip" and "免费" (free) set
                                // vip, "连载" (serialized) and "单集" (single episode) set lianzai,
                                // and any other text is looked up as a category title.
                                switch (radioButton.getText().toString()) {
                                    case "vip":
                                        vip = "1";
                                        break;
                                    case "免费":
                                        vip = "0";
                                        break;
                                    case "连载":
                                        lianzai = "1";
                                        break;
                                    case "单集":
                                        lianzai = "0";
                                        break;
                                    default:
                                        // The first child whose title equals the button text
                                        // supplies the id. If the text equals the activity title
                                        // instead, the first child checked (m = 0) supplies it.
                                        // Example: with children A(id 3) and B(id 7), clicking B
                                        // sets category to "7". If nothing matches, category keeps
                                        // its value.
                                        for (int m = 0; m < lists.size(); m++) {
                                            Log.e(TAG, "button.getText().toString():" + radioButton.getText().toString());
                                            Log.e(TAG, "title:" + title);
                                            if ((radioButton.getText().toString()).equals((lists.get(m)).title)) {
                                                category = (lists.get(m)).id + "";
                                                break;
                                            } else if ((radioButton.getText().toString()).equals(title)) {
                                                category = (lists.get(m)).id + "";
                                                break;
                                            }
                                        }
                                        Log.e(TAG, "category:" + category);
                                        break;
                                }
                                // Every filter click reruns the search from page 1 with the
                                // current text and all filter values.
                                getSearchData(content);

                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setData(boolean isRefresh, List<MusicTypeListBean> data) {
        // A null list counts as size 0, so it is neither set as new data nor appended.
        int size = (data == null ? 0 : data.size());
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }

        // Example: a first page of 6 items calls loadMoreComplete, while 3 items call
        // loadMoreEnd(true).
        if (size < PAGE_SIZE) {
            //第一页如果不够一页就不显示没有更多数据布局
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * Binds each grid cell from a MusicTypeListBean: the title text plus a cover image loaded from
     * the item's photo URL.
     */
    class PlayListAdapter extends BaseQuickAdapter<MusicTypeListBean, BaseViewHolder> {
        public PlayListAdapter() {
            super(R.layout.jushi_music_list_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, MusicTypeListBean item) {

            RoundedImageView iv_cover = (RoundedImageView) helper.getView(R.id.iv_cover);
            TextView tv_title = helper.getView(R.id.tv_title);

            tv_title.setText(item.getTitle());


            LogUtil.e(TAG + "item.getPhoto()", item.getPhoto());
            // The same logo is passed as both the loading placeholder and the error image.
            GlideUtils.loadImageViewLoding(mContext, item.getPhoto(), iv_cover, R.mipmap.jushi_logo_jushi,
                    R.mipmap.jushi_logo_jushi);
        }
    }

}
