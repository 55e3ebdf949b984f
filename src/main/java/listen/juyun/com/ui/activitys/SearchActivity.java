/*
 * Runs the search screen: it loads hot keywords from the network into a three-column grid, keeps
 * past queries in a SQLite table through the dao, and shows search results in a swipe-refreshable
 * list. Any query, whether typed, tapped in the hot grid, tapped in history or passed in the
 * starting intent, ends in commitSearch. That call saves the query to history, reloads and shows
 * the history, then fetches the first page of results. The field content holds the last query,
 * which pull-to-refresh and load-more reuse along with the page counter. searchDataAdapter exists
 * only after the first search response, and both paging handlers depend on it.
 */
package listen.juyun.com.ui.activitys;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import listen.juyun.com.R;
import listen.juyun.com.adapter.HistorySearchAdapter;
import listen.juyun.com.adapter.HistorySearchQuickAdapter;
import listen.juyun.com.adapter.HotSearchAdapter;
import listen.juyun.com.adapter.SearchAdapter;
import listen.juyun.com.app.JSMyApplication;
import listen.juyun.com.base.BaseActivity;
import listen.juyun.com.bean.CategoryMore;
import listen.juyun.com.bean.NewsBean;
import listen.juyun.com.bean.SearchBean;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.listener.OnItemClickListener;
import listen.juyun.com.db.SearchSqliteDao;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.ui.view.ClearEditText;
import listen.juyun.com.ui.view.FixedRecyclerView;
import listen.juyun.com.ui.view.MyGridView;
import listen.juyun.com.utils.CommonUtils;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.ProgressDialogUtils;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索页面
 */

public class SearchActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    private TextView mTitle;

    RecyclerView recyclerview;
    private SearchAdapter searchDataAdapter;
    private static final String TAG = "SearchActivity";
    private Dialog clearDialog;
    private View footView;
    private TextView tv_footer;
    MyGridView lv_history_record;

    private HistorySearchAdapter adapter;

    ClearEditText et_content;
    private ImageButton ic_search;
    /**
     * Hot keywords in grid order, so a grid position indexes straight into this list. getHotKeys
     * clears and refills it and may pad it with a single " " entry.
     */
    private ArrayList<String> values = new ArrayList<>();
    /**
     * History rows from dao.getAllData(). This field is replaced each time history reloads, and
     * showData hands it to the history adapters.
     */
    private ArrayList<String> list = new ArrayList<>();
    FixedRecyclerView history_recyclerview;
    TextView tv_clear_hirstory;
    /**
     * 表控制类
     */
    private SearchSqliteDao dao;
    /**
     * 热门搜索展示
     */
    RecyclerView hot_recyclerview;
    //搜索按钮
    TextView tv_search;
    //返回上个界面
    RelativeLayout rl_back;
    //刷新热词
    TextView tv_refresh_hot;

    RelativeLayout rl_et_search;

    LinearLayout ll_hirtory;
    /**
     * 数据库
     */
    private SQLiteDatabase db;
    /**
     * 历史记录的适配器
     */
    private HistorySearchQuickAdapter historyQuickAdapter;
    SwipeRefreshLayout swipeLayout;
    /**
     * Current result page, starting at 1. onRefresh resets it, onLoadMoreRequested increments it,
     * and a failed load-more decrements it.
     */
    private int page = 1;

    /**
     * End-of-results footer, inflated once on the first empty page and reused after that.
     */
    private View notLoadingView;

    /**
     * Query passed in through the "keyword" intent extra. If it is non-empty, initData starts a
     * search with it straight away.
     */
    private String keyword = "";

    @Override
    public int setLayoutId() {
        return R.layout.jushi_activity_search;
    }

    /**
     * Binds the views, registers the activity with the application, hides history and results
     * until there is data, and opens the dao whose db is used for inserts. It then starts the hot
     * keyword request. initData relies on the dao created here.
     */
    @Override
    public void init() {
        mTitle = (TextView) findViewById(R.id.title_name);
        JSMyApplication.getInstance().registerActivity(this);//注册activity到自己的集合中
        mTitle.setText("搜索");
        et_content = (ClearEditText) findViewById(R.id.et_content);
        tv_search = (TextView) findViewById(R.id.et_content);
        hot_recyclerview = (RecyclerView) findViewById(R.id.hot_recyclerview);
        ll_hirtory = (LinearLayout) findViewById(R.id.ll_hirtory);
        lv_history_record = (MyGridView) findViewById(R.id.lv_history_record);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        history_recyclerview = (FixedRecyclerView) findViewById(R.id.history_recyclerview);
        tv_clear_hirstory = (TextView) findViewById(R.id.tv_clear_hirstory);
        tv_refresh_hot = (TextView) findViewById(R.id.tv_refresh_hot);
        rl_et_search = (RelativeLayout) findViewById(R.id.rl_et_search);
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        if (null != getIntent()) {
            // getStringExtra returns null when the extra is absent, and initData's
            // TextUtils.isEmpty check treats null as no keyword.
            keyword = getIntent().getStringExtra("keyword");
        }
        // Both the history panel and the results container start hidden. getSearchData shows the
        // results container only after a successful response.
        ll_hirtory.setVisibility(View.GONE);
        swipeLayout.setVisibility(View.GONE);
        /**
         * 数据库
         */
        //创建表
        dao = new SearchSqliteDao(this);
        //得到数据库实例
        db = dao.db;
        /**
         * 从网络获取热门关键字
         */
        getHotKeys();
    }

    /**
     * Inflates the history footer view and its tv_footer. initListener sets a listener on
     * tv_footer, so this method has to run before initListener.
     */
    @Override
    public void initView() {
        swipeLayout.setColorSchemeResources(R.color.jushi_main_blue, R.color.colorAccent);
        hot_recyclerview = (RecyclerView) findView(R.id.hot_recyclerview);
        lv_history_record = (MyGridView) findView(R.id.lv_history_record);
        footView = View.inflate(mContext, R.layout.jushi_item_history_record_footer, null);
        tv_footer = (TextView) footView.findViewById(R.id.tv_footer);
    }

    @Override
    public void initData() {
        // This vertical layout manager is only the starting one. initAdapter replaces it with a
        // three-column grid once results arrive.
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        history_recyclerview.setLayoutManager(new GridLayoutManager(mContext, 2));
        // A tap on a hot keyword fills the input, records the keyword and searches it. Tapping the
        // " " padding cell puts a blank into the input; doSearch trims that to empty and only
        // shows the empty-query toast.
        hot_recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions at or beyond values.size() are ignored, so a tap after values is
                // cleared or refilled cannot index past its end.
                if (position >= values.size()) {
                    return;
                }
                content = values.get(position);
                et_content.setText(content);
                //然后插入到数据库
                insertDB(content);
                //刷新数据
                doSearch();
            }
        });
        // Index 0 maps to "search_product", the same table insertDB writes to, so history reads
        // and writes stay on one table.
        String tabName = getDBName(0);
        //把表名装入到表格管理类里，存入一个表格表
        dao.setTabName(tabName);
        list = dao.getAllData();
        // When getAllData returns null, visibility is left as init set it.
        if (list != null) {
            if (list.size() > 0) {
                ll_hirtory.setVisibility(View.VISIBLE);
                lv_history_record.setVisibility(View.VISIBLE);
                history_recyclerview.setVisibility(View.GONE);
                showData();
            } else {
                ll_hirtory.setVisibility(View.GONE);
            }
        }
        // An intent keyword skips doSearch, so the empty check and the 1.5 s throttle do not
        // apply. commitSearch calls insertDB again, but the isExist check stops a second row.
        if (!TextUtils.isEmpty(keyword)) {
            et_content.setText(keyword);
            insertDB(keyword);
            commitSearch(keyword);
        }
    }

    /**
     * The first call builds both history adapters over the current list. Later calls only pass the
     * list to the grid adapter through setData.
     */
    private void showData() {
        if (adapter == null) {
            adapter = new HistorySearchAdapter(list);
            historyQuickAdapter = new HistorySearchQuickAdapter(list);
            history_recyclerview.setAdapter(historyQuickAdapter);
            lv_history_record.setAdapter(adapter);
        } else {
            adapter.setData(list);
        }
    }

    @Override
    public void initListener() {
        et_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // On the keyboard's search action, this hides the soft keyboard, runs the search
                // and drops focus. Returning false leaves the event to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    doSearch();
                    et_content.clearFocus();
                }
                return false;
            }
        });
        //刷新key
        tv_refresh_hot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dialog is kept in a field so getHotKeys can cancel it in either callback.
                // On the first load from init the field is still null, so those cancels are
                // skipped.
                dialog = ProgressDialogUtils.creatProgressDialog(mContext, "加载中", true);
                dialog.show();
                //网络获取
                getHotKeys();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The footer clears the whole history table and empties list in place.
        tv_footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清空所有的数据
                String tabName = getDBName(0);
                dao.setTabName(tabName);
                boolean b = dao.deleteAllData();
                if (b) {
                    list.clear();
                    adapter.setNewData(list);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_clear_hirstory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Same flow as a hot keyword tap, but the query is taken from the history list.
        history_recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position >= list.size()) {
                    return;
                }
                content = list.get(position);

                et_content.setText(content);
                //然后插入到数据库
                insertDB(content);
                //刷新数据
                doSearch();
            }
        });
        lv_history_record.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions past the end of list do nothing except the analytics tracking call.
                if (position >= list.size()) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                content = list.get(position);
                et_content.setText(content);
                //然后插入到数据库
                insertDB(content);
                //刷新数据
                doSearch();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        swipeLayout.setOnRefreshListener(this);
        // Routes a result tap by its fields, checked in this order. A non-empty button list
        // disables the tap. Doctype "xxxxx" opens ZhuanTiActivity, and jumptype "1" posts the bean
        // on EventBus. Otherwise doctype "3" opens PublicUseFirstActivity, "2" opens photo detail,
        // and "1" opens the video player. Any other doctype with allowcomment "1" opens news
        // detail, and everything else opens ScrollviewRecyclerActivity. For example, doctype 2
        // with jumptype "0" lands on PhotoDetailActivity.
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                final NewsBean newsBean = (NewsBean) adapter.getItem(position);
                if (newsBean.getButtonlist()!=null&&newsBean.getButtonlist().size()>0){
                    LogUtil.e(TAG,"走没有点击事件了---------");
                    return;
                }
                if (newsBean != null) {
                    // String concatenation turns any doctype value into text, and a null becomes
                    // "null", which matches none of the branches.
                    String doctype = "" + newsBean.getDoctype();
                    String jumpType = newsBean.getJumptype();
                    System.out.println("---------" + doctype + "-------" + newsBean.getTitle());
                    if (!CommonUtils.isNull(doctype) && "xxxxx".equals(doctype)) {
                        Intent intent = new Intent(mContext, ZhuanTiActivity.class);
                        intent.putExtra("list_url",  newsBean.getContentUrl());
                        startActivity(intent);
                    } else if (null != newsBean) {
                        System.out.println("---------" + doctype + "-------" + newsBean.getTitle());
                        if(jumpType != null && jumpType.equals("1")){
                            EventBus.getDefault().post(newsBean);
                        }else{
                            //自己定义的栏目
                            if (!CommonUtils.isNull(doctype) && "3".equals(doctype)) {
                                // Copies the bean's id, list url, title, link flag and type into a
                                // CategoryMore so the column page can load that content.
                                CategoryMore categoryMore = new CategoryMore();
                                categoryMore.setChannelID(newsBean.getContentID());
                                categoryMore.setListUrl(newsBean.getContentUrl());
                                categoryMore.setTitle(newsBean.getTitle());
                                categoryMore.setExlink(newsBean.isExlink());
                                categoryMore.setLinkType(newsBean.getType());
                                Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                                intent.putExtra("category_more", categoryMore);
                                intent.putExtra("page_login", 20);
                                mContext.startActivity(intent);
                            } else if (!CommonUtils.isNull(doctype) && "2".equals(doctype)) {
                                Intent intent = new Intent(mContext, PhotoDetailActivity.class);
                                intent.putExtra("newsBean", newsBean);
                                intent.putExtra("type", "news");
                                intent.putExtra("channelid", newsBean.getContentID());
                                startActivity(intent);
                            } else if (!CommonUtils.isNull(doctype) && "1".equals(doctype)) {
                                Intent intent = new Intent(mContext, VideoInfoIJKPlayerActivity.class);
                                intent.putExtra("newsBean", newsBean);
                                intent.putExtra("type", "news");
                                intent.putExtra("channelid", newsBean.getContentID());
                                startActivity(intent);
                            }else if (!TextUtils.isEmpty(newsBean.getAllowcomment()) && newsBean.getAllowcomment().equals("1")) {
                                Intent intent = new Intent(mContext, NewsDetailActivity.class);
                                intent.putExtra("newsBean", newsBean);
                                intent.putExtra("type", "news");
                                intent.putExtra("channelid", newsBean.getContentID());
                                mContext.startActivity(intent);
                            } else {
                                Intent intent = new Intent(mContext, ScrollviewRecyclerActivity.class);
                                intent.putExtra("newsBean", newsBean);
                                intent.putExtra("type", "news");
                                intent.putExtra("channelid", newsBean.getContentID());
                                mContext.startActivity(intent);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 弹出对话框  清空历史记录
     */
    private void showDialog() {
        // A new Dialog is built on every call, so the listeners below always refer to the dialog
        // that is currently showing.
        clearDialog = new Dialog(mContext, R.style.jushi_MyDilogTheme);
        View view = Utils.inflate(R.layout.jushi_dialog_sure_clearcache);
        TextView confirmView = (TextView) view.findViewById(R.id.tv_confirm);
        //确认按钮的文字改为清除
        confirmView.setText("清除");
        clearDialog.setContentView(view);
        ((TextView) view.findViewById(R.id.tv_confirm_delete)).setText("确认清空搜索历史？");
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first, before the delete runs, whether or not the delete
                // succeeds.
                clearDialog.dismiss();
                //清空所有的数据
                String tabName = getDBName(0);
                dao.setTabName(tabName);
                //清空所有的数据
                boolean b = dao.deleteAllData();
                // The list and panel are updated only when deleteAllData reports success, so a
                // failed delete leaves the shown history unchanged.
                if (b) {
                    list.clear();
                    ll_hirtory.setVisibility(View.GONE);
                    adapter.setData(list);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Touching outside is disabled, so only the confirm or cancel button can close the dialog.
        clearDialog.setCanceledOnTouchOutside(false);
        clearDialog.show();
    }

    /**
     * 插入到数据库
     *
     * @param content
     */
    private void insertDB(String content) {
        // Puts the query into the "words" column and inserts it into "search_product" only when
        // dao.isExist does not find it. Searching "news" twice therefore stores one row. The
        // insert goes through db directly with a fixed table name, whatever table name the dao
        // currently holds.
        ContentValues values = new ContentValues();
        values.put("words", content);
        String words = values.getAsString("words");
        boolean isExist = dao.isExist(words);
        if (!isExist) {
            db.insert("search_product", null, values);
        }
    }

    /**
     * Last submitted, trimmed query. onRefresh and onLoadMoreRequested send it as the keyword, and
     * it stays null until a search sets it.
     */
    private String content;
    /**
     * Time of the last search that actually ran, used by doSearch for throttling; 0 means no
     * search has run yet.
     */
    private long mLastTime;

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        loginService();

        // Refresh always asks for the first page again, and later load-more calls count up from
        // here.
        page = 1;
        Utils.OkhttpGet()
                .url(NetApi.SEARCH)
                .addParams("keyword", content)
                .addParams("page", "" + page)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常，刷新失败");
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        SearchBean searchBean = Utils.fromJson(response, SearchBean.class);
                        if (null != searchBean.getData() && searchBean.getData().size() > 0) {
                            // The first page replaces the shown results, and load-more reopens
                            // with that page's size. Footers are removed, so an earlier
                            // end-of-results view disappears.
                            searchDataAdapter.setNewData(searchBean.getData());
                            searchDataAdapter.openLoadMore(searchBean.getData().size());
                            searchDataAdapter.removeAllFooterView();
                            swipeLayout.setRefreshing(false);
                        } else {
                            showToast("刷新失败");
                            swipeLayout.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * 加载更多监听事件
     */
    @Override
    public void onLoadMoreRequested() {
        loginService();
        // The page advances before the request. Each failure path steps it back, so a retry asks
        // for the same page: if page 2 fails, page returns to 1 and the next load-more asks for 2
        // again.
        page = page + 1;
        Utils.OkhttpGet()
                .url(NetApi.SEARCH)
                .addParams("keyword", content)
                .addParams("page", "" + page)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常，加载失败");
                        page--;
                        searchDataAdapter.showLoadMoreFailedView();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(TAG, "加载更多的数据:" + response);
                        SearchBean searchBean = Utils.fromJson(response, SearchBean.class);
                        if (searchBean.getCode() == 200) {
                            if (null != searchBean.getData() && searchBean.getData().size() > 0) {
                                searchDataAdapter.addData(searchBean.getData());
                            } else {
                                // An empty page ends paging: loadComplete stops further requests
                                // and the end footer is shown.
                                searchDataAdapter.loadComplete();
                                if (notLoadingView == null) {
                                    notLoadingView = getLayoutInflater().inflate(R.layout.jushi_not_loading, (ViewGroup) recyclerview.getParent(), false);
                                }
                                // A View can have only one parent, so the reused footer is
                                // detached from any earlier parent before it is added again.
                                ViewParent parent = notLoadingView.getParent();
                                if (parent != null) {
                                    ((ViewGroup) parent).removeView(notLoadingView);
                                }
                                searchDataAdapter.removeAllFooterView();
                                searchDataAdapter.addFooterView(notLoadingView);
                            }
                        } else {
                            showToast("加载失败");
                            page--;
                            searchDataAdapter.showLoadMoreFailedView();
                        }
                    }
                });
    }

    /**
     * Drops input focus, closes the dao's database, hides the keyboard and unregisters the
     * activity from the application.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != et_content) {
            et_content.clearFocus();
        }
        if (null != dao) {
            dao.onClose();
        }
        Utils.hideSoftInput(mContext, et_content);
        JSMyApplication.getInstance().unregisterActivity(this);//从集合中移除
    }

    /**
     * Both the search text and the back area close the screen.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_search) {
            finish();
        } else if (id == R.id.rl_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Trims the input, rejects an empty query, and lets a search through only if more than 1500 ms
     * have passed since the last one that ran. Example: a search at 10000 ms followed by one at
     * 11000 ms (1000 ms gap) only toasts; one at 11600 ms (1600 ms gap) runs. mLastTime moves only
     * when a search runs.
     */
    private void doSearch() {
        content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("搜索内容不能为空");
        } else {
            if (mLastTime == 0 || (System.currentTimeMillis() - mLastTime) > 1500) {
                commitSearch(content);
                mLastTime = System.currentTimeMillis();
            } else {
                showToast("搜索太快了，休息一下");
            }
        }
    }

    /**
     * Records the query, reloads the history table into list, refreshes the history views, then
     * requests results. History is updated before the network call, so it changes even if the
     * request fails.
     */
    private void commitSearch(String content) {
        insertDB(content);
        String tabName = getDBName(0);
        //把表名装入到表格管理类里，存入一个表格表
        dao.setTabName(tabName);
        list = dao.getAllData();
        if (list != null) {
            if (list.size() > 0) {
                ll_hirtory.setVisibility(View.VISIBLE);
                lv_history_record.setVisibility(View.VISIBLE);
                history_recyclerview.setVisibility(View.GONE);
                showData();
            } else {
                ll_hirtory.setVisibility(View.GONE);
            }
        }
        //网络获取数据
        getSearchData(content);
    }

    /**
     * 调用借口获取数据
     */
    private void getSearchData(String content) {
        // Asks for results with only the keyword and no page parameter. The adapter is rebuilt on
        // every successful response. Results are shown only for code 200 with a non-empty list; otherwise the
        // old results stay in place and a toast appears.
        LogUtil.e(TAG,"调用NetApi.SEARCH接口："+NetApi.SEARCH);
        page = 1;
        Utils.OkhttpGet()
                .url(NetApi.SEARCH)
                .addParams("keyword", content)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // dismiss only closes mUploadDialog, and only if showProgressDialog has
                        // created and shown it.
                        dismiss();
                        showToast("网络错误");
                        LogUtil.e(TAG, e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismiss();
                        try {
                            LogUtil.e(TAG, "s:" + response);
                            SearchBean searchBean = Utils.fromJson(response, SearchBean.class);

                            if (searchBean.getCode() == 200 && searchBean.getData() != null && searchBean.getData().size() > 0) {
                                LogUtil.e(TAG,"走初始化界面。。。。。。。。。");
                                searchDataAdapter = new SearchAdapter(searchBean.getData(), SearchActivity.this);
                                ll_hirtory.setVisibility(View.GONE);
                                swipeLayout.setVisibility(View.VISIBLE);
                                initAdapter(searchBean);

                            } else {
                                showToast("未搜索到相关内容");
                            }
                        } catch (Exception e) {
                            LogUtil.e(TAG, "搜索解析异常。。。");
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void loginService() {
    }

    /**
     * Switches the results to a three-column grid, makes this activity the load-more listener, and
     * enables load-more using the first page's size as the page size.
     */
    public void initAdapter(SearchBean searchBean) {
        GridLayoutManager gridlLayoutManager = new GridLayoutManager(mContext, 3);
        recyclerview.setLayoutManager(gridlLayoutManager);
        searchDataAdapter.setOnLoadMoreListener(this);
        searchDataAdapter.openLoadAnimation();
        searchDataAdapter.openLoadMore(searchBean.getData().size());
        recyclerview.setAdapter(searchDataAdapter);
    }

    /**
     * Created lazily by showProgressDialog and reused afterwards.
     */
    private ProgressDialog mUploadDialog;

    protected void showProgressDialog() {
        if (mUploadDialog == null) {
            mUploadDialog = ProgressDialogUtils.creatProgressDialog(mContext, "加载中...", false);
        }
        // The isShowing check keeps a repeated call from showing the same dialog again.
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
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Progress dialog for a manual hot keyword refresh, created by the refresh click handler.
     */
    private ProgressDialog dialog;

    /**
     * 热门搜索,从网络获取
     */
    public void getHotKeys() {
        loginService();

        // Fetches hot keywords with a fixed site parameter. Both callbacks cancel any refresh
        // dialog first.
        Utils.OkhttpGet()
                .url(NetApi.HOT_KEYWORDS)
                .addParams("site", "53")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (null != dialog) {
                            dialog.cancel();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (null != dialog) {
                            dialog.cancel();
                        }
                        // Cleared before parsing, so each response replaces the earlier keywords
                        // instead of adding to them.
                        values.clear();
                        try {
                            // The response is expected to be a JSON array of objects, each holding
                            // a "keywords" string.
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject item = (JSONObject) jsonArray.get(i);
                                values.add(item.getString("keywords"));
                            }
                            if (null != values && values.size() > 0) {
                                //关键字不超过10个且为奇数时补一个空位
                                if (values != null && values.size() <= 10 && values.size() % 2 == 1) {
                                    values.add(" ");
                                }
                                hot_recyclerview.setLayoutManager(new GridLayoutManager(mContext, 3));
                                HotSearchAdapter hotSearchAdapter_grid = new HotSearchAdapter(values);
                                hot_recyclerview.setAdapter(hotSearchAdapter_grid);
                            } else {
                                // An empty server list falls back to the bundled hot search string
                                // array.
                                String[] searchHotArray = getResources().getStringArray(R.array.jushi_hot_search);
                                for (int i = 0; i < searchHotArray.length; i++) {
                                    values.add(searchHotArray[i]);
                                }
                                hot_recyclerview.setLayoutManager(new GridLayoutManager(mContext, 3));
                                HotSearchAdapter hotSearchAdapter_grid = new HotSearchAdapter(values);
                                hot_recyclerview.setAdapter(hotSearchAdapter_grid);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            //解析异常
                            hot_recyclerview.setLayoutManager(new GridLayoutManager(mContext, 3));
                            HotSearchAdapter hotSearchAdapter_grid = new HotSearchAdapter(values);
                            hot_recyclerview.setAdapter(hotSearchAdapter_grid);
                        }

                    }
                });
    }

    /**
     * Maps 0, 1 and 2 to table names and any other value to null; this screen only ever passes 0.
     */
    private String getDBName(int typd) {
        if (typd == 0) {
            return "search_product";
        } else if (typd == 1) {
            return "search_meal";
        } else if (typd == 2) {
            return "search_artical";
        }
        return null;
    }
}
