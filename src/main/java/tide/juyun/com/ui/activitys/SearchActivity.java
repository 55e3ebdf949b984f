/*
 * Runs the search screen: it shows server-supplied hot keywords in a two-column grid and the local
 * search history read through SearchSqliteDao, and turns a typed, tapped or intent-supplied
 * keyword into a paged server search shown in a refreshable list. Every entry point ends in
 * commitSearch, often after doSearch's empty-input and rate check. commitSearch may run a
 * sensitive-word check, then records the keyword, reloads the history and calls getSearchData. The
 * fields content and page are shared by the first search, pull-to-refresh and load-more, so later
 * pages repeat the same keyword. The dao must exist before any history read or insert.
 */
package tide.juyun.com.ui.activitys;

import listen.juyun.com.ui.activitys.ZhuanTiActivity;

import listen.juyun.com.ui.activitys.ScrollviewRecyclerActivity;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.listener.OnItemClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zxinglib.zxing.android.CaptureActivity;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.OnClick;
import listen.juyun.com.R;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tide.juyun.com.adapter.HistorySearchAdapter;
import tide.juyun.com.adapter.HistorySearchQuickAdapter;
import tide.juyun.com.adapter.HotSearchAdapter;
import tide.juyun.com.adapter.SearchAdapter;
import tide.juyun.com.app.MyApplication;
import tide.juyun.com.base.BaseActivity;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.CheckWordBean;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.bean.SearchBean;
import tide.juyun.com.db.SearchSqliteDao;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.listenjuxian.ToastUtils;
import tide.juyun.com.log.CreateLogManager;
import tide.juyun.com.manager.PermissionManager;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.ui.view.ClearEditText;
import tide.juyun.com.ui.view.FixedRecyclerView;
import listen.juyun.com.ui.view.MyGridView;
import tide.juyun.com.utils.CommonUtils;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.ProgressDialogUtils;
import tide.juyun.com.utils.Utils;

//搜索
public class SearchActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TAG = "SearchActivity";
    @BindView(calberia.app.zsqd.R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(calberia.app.zsqd.R.id.tv_search)
    TextView tv_search;
    @BindView(calberia.app.zsqd.R.id.et_content)
    ClearEditText et_content;
    @BindView(calberia.app.zsqd.R.id.tv_refresh_hot)
    TextView tv_refresh_hot;
    @BindView(calberia.app.zsqd.R.id.tv_clear_hirstory)
    TextView tv_clear_hirstory;
    /**
     * The scan button. init hides it, yet its click handler still asks for camera permission and
     * starts the QR scanner.
     */
    @BindView(calberia.app.zsqd.R.id.iv_floor_search)
    ImageView iv_scan_gray;
    @BindView(calberia.app.zsqd.R.id.hot_recyclerview)
    RecyclerView hot_recyclerview;
    /**
     * History is shown in this grid. history_recyclerview is set GONE whenever history is
     * displayed.
     */
    @BindView(calberia.app.zsqd.R.id.lv_history_record)
    MyGridView lv_history_record;
    @BindView(calberia.app.zsqd.R.id.history_recyclerview)
    FixedRecyclerView history_recyclerview;
    @BindView(calberia.app.zsqd.R.id.divider)
    View divider;
    @BindView(calberia.app.zsqd.R.id.ll_hirtory)
    LinearLayout ll_hirtory;
    @BindView(calberia.app.zsqd.R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(calberia.app.zsqd.R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(calberia.app.zsqd.R.id.rl_et_search)
    RelativeLayout rl_et_search;

    /**
     * Hot keywords from the server, possibly padded with a blank entry. The hot grid's click
     * listener indexes into this same list, so it must stay in step with the adapter built on it.
     */
    private ArrayList<String> values = new ArrayList<String>();
    /**
     * Current query text. onRefresh and onLoadMoreRequested resend it, so it must hold the keyword
     * of the results on screen.
     */
    private String content = "";
    private HistorySearchAdapter adapter;

    private SQLiteDatabase db;
    /**
     * Owned by this instance of the activity. init creates it and onDestroy
     * closes it.
     */
    private SearchSqliteDao dao;
    /**
     * Saved history rows for the current table. Both history adapters are built on this list, and
     * the history click handlers index into it.
     */
    private ArrayList<String> list = new ArrayList<String>();
    private Dialog clearDialog;
    private TextView tv_footer;
    private View footView;
    private ProgressDialog dialog;
    /**
     * Time of the last accepted search in milliseconds. Zero means no search yet, which turns off
     * the 1500 ms throttle in doSearch.
     */
    private long mLastTime;
    private ProgressDialog mUploadDialog;
    private SearchAdapter serchDataAdapter;
    /**
     * Server page number for the result list. onRefresh resets it to 1, and load-more advances it
     * and rolls it back on failure.
     */
    private int page = 1;
    /**
     * Footer shown once load-more returns an empty page. It is inflated lazily and reused.
     */
    private View notLoadingView;
    private HistorySearchQuickAdapter historyQuickAdapter;
    /**
     * Keyword passed in the launching intent under "keyword". When it is null or empty, no
     * automatic search runs.
     */
    private String keyword = "";
    private boolean isFirstSearch = true;
    // 初始化view的各控件
    @Override
    public void init() {
        //添加activity进入activity管理器
        MyApplication.getInstance().registerActivity(SearchActivity.this);
        // getStringExtra returns null when the extra is absent. Later checks use
        // TextUtils.isEmpty, which covers both null and empty.
        keyword = getIntent().getStringExtra("keyword");
        ll_hirtory.setVisibility(View.VISIBLE);
        swipeLayout.setVisibility(View.GONE);
        // Creates the DAO before initData reads history and before insertDB writes through db,
        // which is the DAO's own database handle.
        dao = new SearchSqliteDao(this);
        db = dao.db;
        // Fetched asynchronously, so the hot grid is filled later. The refresh dialog is still
        // null here, so neither callback has a dialog to cancel.
        getHotKeys();
        //隐藏扫一扫
        iv_scan_gray.setVisibility(View.GONE);
    }

    @Override
    public int setLayoutId() {
        return calberia.app.zsqd.R.layout.activity_search;
    }

    @Override
    public void initView() {
        // Colors of the pull-to-refresh spinner shown over the result list.
        swipeLayout.setColorSchemeResources(R.color.main_blue, com.zxinglib.R.color.colorAccent);

        // Re-fetches views ButterKnife already bound. Then it inflates the history footer, whose
        // tv_footer click in initListener deletes all history.
        hot_recyclerview = (RecyclerView) findView(calberia.app.zsqd.R.id.hot_recyclerview);
        lv_history_record = (MyGridView) findView(calberia.app.zsqd.R.id.lv_history_record);
        footView = View.inflate(mContext, calberia.app.zsqd.R.layout.item_history_record_footer, null);
        tv_footer = (TextView) footView.findViewById(calberia.app.zsqd.R.id.tv_footer);
        //如果 keyword 有值 要消除焦点
        if(!TextUtils.isEmpty(keyword)){
            rl_et_search.setFocusable(true);
            rl_et_search.setFocusableInTouchMode(true);
            et_content.clearFocus();
        }

    }

    @Override
    public void initData() {
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The history recycler uses two columns. It stays hidden whenever history is shown,
        // because the grid view is used instead.
        history_recyclerview.setLayoutManager(new GridLayoutManager(mContext, 2));
        hot_recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a position outside the current hot keyword list. A tap copies the
                // keyword into the input, records it and searches through doSearch, which rereads
                // and trims the input.
                if (position >= values.size()) return;
                content = values.get(position);
                et_content.setText(content);
                insertDB(content);
                doSearch();
            }
        });

        //查询历史记录
        String tabName = getDBName(0);
        dao.setTabName(tabName);
        list = dao.getAllData();
        // A null list leaves visibility as init set it. An empty list hides the whole history
        // block and its divider.
        if (list != null) {
            if (list.size() > 0) {
                ll_hirtory.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                lv_history_record.setVisibility(View.VISIBLE);
                history_recyclerview.setVisibility(View.GONE);
                showData();
            } else {
                ll_hirtory.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }
        }
        // An intent keyword is searched at once through commitSearch, which skips doSearch's trim
        // and 1500 ms throttle. insertDB runs again inside commitSearch, but the existence check
        // stops a duplicate row.
        if(!TextUtils.isEmpty(keyword)){
            content = keyword;
            et_content.setText(content);
            insertDB(keyword);
            commitSearch(keyword);
        }
    }

    /**
     * Builds both history adapters on the same list the first time. Later calls push the new list
     * only into the grid adapter, since the recycler version stays hidden.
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the QR scanner that the scan button starts with REQUEST_CODE_SCAN. A result that
        // starts with http is opened as an external link in
        // NewsDetailX5WebActivity. Any other text only shows a toast.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            if (data != null) {
                String codedContent = data.getStringExtra(DECODED_CONTENT_KEY);
                // 此处的 codedContent 为二维码解析后并解码的字符串，
                // 可在此进行查询、跳转网页等操作
                if (codedContent != null && codedContent.startsWith("http")) {
                    NewsBean newsBean = new NewsBean();
                    newsBean.setContentUrl(codedContent);
                    newsBean.setTitle("");
                    newsBean.setExlink(true);
                    Intent intent = new Intent(mContext, NewsDetailX5WebActivity.class);
                    intent.putExtra("newsBean", newsBean);
                    intent.putExtra("jump", true);
                    startActivity(intent);
                } else {
                    ToastUtils.show("链接无法访问");
                }

            }
        }
    }

    @Override
    public void initListener() {
        et_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView arg0, int actionId, KeyEvent arg2) {
                // Only the keyboard's search action is handled. Returning false lets the system
                // still apply its default handling for every action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) SearchActivity.this.getSystemService(
                            Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            SearchActivity.this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // Input equal to the app's package name followed by api debug calls
                    // CreateLogManager instead of searching. All other input goes through
                    // doSearch.
                    if (et_content.getText().toString().equals(MyApplication.getContext().getPackageName() + "api debug")) {
                        CreateLogManager.getInstance().isCreate();
                    } else {
                        doSearch();
                    }
                    et_content.clearFocus();
                }
                return false;
            }
        });

        tv_refresh_hot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is stored in a field so that getHotKeys can cancel it when the
                // request finishes, whether it succeeds or fails.
                dialog = ProgressDialogUtils.creatProgressDialog(mContext, "加载中", true);
                dialog.show();
                getHotKeys();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the whole history table. Only when the DAO reports success is the
                // in-memory list emptied and pushed to the grid adapter.
                String tabName = getDBName(0);
                dao.setTabName(tabName);
                if (dao.deleteAllData()) {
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
        iv_scan_gray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scanner starts only from the permission callback, that is, after camera
                // permission has been granted.
                PermissionManager.requestCameraPermission(SearchActivity.this, new PermissionManager.OnCameraListener() {
                    @Override
                    public void setOnCamera() {
                        Intent intent = new Intent(mContext, CaptureActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_SCAN);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        history_recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same flow as a hot keyword tap, but indexing the history list. A stale position
                // past its end is ignored.
                if (position >= list.size()) return;
                content = list.get(position);
                et_content.setText(content);
                insertDB(content);
                doSearch();
            }
        });
        lv_history_record.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions past the list are still tracked for analytics but start no search.
                if (position >= list.size()) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                content = list.get(position);
                et_content.setText(content);
                insertDB(content);
                doSearch();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        // Pull-to-refresh calls onRefresh, which reloads page 1 of the current content.
        swipeLayout.setOnRefreshListener(this);
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item comes from the adapter passed to the listener, which is the search
                // result adapter attached by initAdapter.
                NewsBean newsBean = (NewsBean) adapter.getItem(position);

                // Items that carry a non-empty button list ignore row taps entirely.
                if (newsBean != null && newsBean.getButtonlist() != null && newsBean.getButtonlist().size() > 0) {
                    LogUtil.e(TAG, "走没有点击事件了---------");
                    return;
                }
                if (newsBean != null) {
                    // Concatenating with an empty string turns the doc type into a String, so the
                    // comparisons below never see a Java null.
                    final String doctype = "" + newsBean.getDoctype();
                    final String jumpType = newsBean.getJumptype();
                    System.out.println("---------" + doctype + "-------" + newsBean.getTitle());
                    // Checked in this order. A doctype equal to xxxxx opens ZhuanTiActivity with
                    // the content URL. Otherwise, jumptype 1 posts the bean on the EventBus and
                    // opens nothing here. Then doctypes 3, 2 and 1 pick a channel page, photo
                    // detail or video player. Anything else opens a detail page chosen by
                    // allowcomment.
                    if (!CommonUtils.isNull(doctype) && "xxxxx".equals(doctype)) {
                        Intent intent = new Intent(mContext, ZhuanTiActivity.class);
                        intent.putExtra("list_url", newsBean.getContentUrl());
                        startActivity(intent);
                    } else {
                        if (newsBean != null) {
                            System.out.println("---------" + doctype + "-------" + newsBean.getTitle());
                            if(jumpType != null && jumpType.equals("1")){
                                EventBus.getDefault().post(newsBean);
                            }else if (!CommonUtils.isNull(doctype) && "3".equals(doctype)) {
                                // Doctype 3 is opened as a channel list. The bean's ID, URL,
                                // title, link flag and type are copied into a CategoryMore for
                                // PublicUseFirstActivity.
                                CategoryMore categoryMore = new CategoryMore();
                                categoryMore.setChannelID(newsBean.getContentID());
                                categoryMore.setListUrl(newsBean.getContentUrl());
                                categoryMore.setTitle(newsBean.getTitle());
                                categoryMore.setExlink(newsBean.isExlink());
                                categoryMore.setLinkType(newsBean.getType());
                                Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                                intent.putExtra("category_more", categoryMore);
                                intent.putExtra("page_login", 20);
                                SearchActivity.this.mContext.startActivity(intent);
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
                            } else {
                                // An allowcomment of 1 selects the web detail page. Any other
                                // value, including null or empty, selects
                                // ScrollviewRecyclerActivity.
                                if(!TextUtils.isEmpty(newsBean.getAllowcomment()) && newsBean.getAllowcomment().equals("1")){
                                    Intent intent = new Intent(mContext,NewsDetailX5WebActivity.class);
                                    intent.putExtra("newsBean",newsBean);
                                    intent.putExtra("type","news");
                                    intent.putExtra("channelid",newsBean.getContentID());
                                    mContext.startActivity(intent);
                                }else{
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
            }
        });

    }

    private void showDialog() {
        // Builds a new confirm dialog on each call. Confirming deletes every history row and hides
        // the history block, but only when the DAO reports success. Cancelling just closes the
        // dialog.
        clearDialog = new Dialog(mContext, calberia.app.zsqd.R.style.MyDilogTheme);
        View view = Utils.inflate(calberia.app.zsqd.R.layout.dialog_sure_clearcache);
        TextView tv_cancel_title = (TextView) view.findViewById(calberia.app.zsqd.R.id.tv_confirm);
        tv_cancel_title.setText("清除");
        clearDialog.setContentView(view);
        TextView tv_confirm_sure = (TextView) view.findViewById(calberia.app.zsqd.R.id.tv_confirm_delete);
        tv_confirm_sure.setText("确认清空搜索历史？");
        TextView tv_confirm = (TextView) view.findViewById(calberia.app.zsqd.R.id.tv_confirm);
        TextView tv_cancel = (TextView) view.findViewById(calberia.app.zsqd.R.id.tv_cancel);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearDialog.dismiss();
                String tabName = getDBName(0);
                dao.setTabName(tabName);
                if (dao.deleteAllData()) {
                    list.clear();
                    ll_hirtory.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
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
        //取消
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Touching outside does not dismiss the dialog, so only its buttons close it.
        clearDialog.setCanceledOnTouchOutside(false);
        clearDialog.show();
    }

    /**
     * 将数据插入数据库
     *
     * @param content 输入的内容
     */

    private void insertDB(String content) {
        // The keyword is written under the words column. The DAO's isExist check keeps each
        // keyword to one row, so repeated searches don't duplicate history.
        ContentValues values = new ContentValues();
        values.put("words", content);
        //查询数据库中是否已经存在这条记录
        String words = values.getAsString("words");
        boolean exist = dao.isExist(words);
        if (!exist) {
            // The table name matches getDBName(0), the table that the history list is read from.
            db.insert("search_product", null, values);
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Refresh always restarts at page 1 with the current content. A non-empty reply replaces
        // the rows and reopens load-more. Any other reply keeps the old rows, toasts and only
        // stops the spinner.
        page = 1;
        Utils.OkhttpGet().url(NetApi.SEARCH).addParams("keyword", content)
                .addParams("page", "" + page)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showToast("网络异常，刷新失败");
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(Call call, String s) {
                SearchBean recyclerViewDataBean = Utils.fromJson(s, SearchBean.class);
                if (recyclerViewDataBean.getResult().getList() != null && recyclerViewDataBean.getResult().getList().size() > 0) {
                    serchDataAdapter.setNewData(recyclerViewDataBean.getResult().getList());
                    // Reopening load-more and removing all footers clears an end-of-list footer
                    // left by an earlier load-more.
                    serchDataAdapter.openLoadMore(recyclerViewDataBean.getResult().getList().size());
                    serchDataAdapter.removeAllFooterView();
                    swipeLayout.setRefreshing(false);
                } else {
                    showToast("刷新失败");
                    swipeLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request so the request carries the next page. On a
        // network error or a non-1 status it is stepped back, so a retry asks for the same page.
        // Example: with page 2 shown, a failed request for 3 sets page back to 2, and the next
        // attempt asks for 3 again.
        page++;
        Utils.OkhttpGet().url(NetApi.SEARCH).addParams("keyword", content)
                .addParams("page", "" + page)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showToast("网络异常，加载失败");
                page--;
                serchDataAdapter.showLoadMoreFailedView();
            }

            @Override
            public void onResponse(Call call, String s) {
                LogUtil.e(TAG,"加载更多的数据:"+s);
                SearchBean recyclerViewDataBean = Utils.fromJson(s, SearchBean.class);
                // Status 1 means success. A success with rows appends them. A success with no rows
                // ends paging and shows the not-loading footer.
                if (recyclerViewDataBean.status == 1) {
                    if (recyclerViewDataBean.getResult().getList() != null && recyclerViewDataBean.getResult().getList().size() > 0) {
                        serchDataAdapter.addData(recyclerViewDataBean.getResult().getList());
                    } else {
                        serchDataAdapter.loadComplete();
                        if (notLoadingView == null) {
                            notLoadingView = getLayoutInflater().inflate(com.chad.librarywl.R.layout.not_loading, (ViewGroup) recyclerview.getParent(), false);
                        }
                        // A view can have only one parent, so the reused footer is detached from
                        // any earlier parent before it is added again.
                        ViewParent parent = notLoadingView.getParent();
                        if (parent != null) {
                            ((ViewGroup) parent).removeView(notLoadingView);
                        }
                        serchDataAdapter.removeAllFooterView();
                        serchDataAdapter.addFooterView(notLoadingView);
                    }
                } else {
                    showToast("加载失败");
                    page--;
                    serchDataAdapter.showLoadMoreFailedView();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Clears focus, closes this screen's DAO and hides the keyboard, then removes the activity
        // from the application's activity registry. BaseActivity's onDestroy releases the bound
        // views, so it runs last.
        if(et_content != null){
            et_content.clearFocus();
        }
        if (dao != null) {
            dao.onClose();
        }
        Utils.hideSoftInput(mContext, et_content);
        //移除activity进入activity管理器
        MyApplication.getInstance().unregisterActivity(SearchActivity.this);
        super.onDestroy();
    }

    @OnClick({calberia.app.zsqd.R.id.rl_back, calberia.app.zsqd.R.id.tv_search})
    public void onClick(View view) {
        // Both the back area and tv_search close the screen. A search starts only from the
        // keyboard's search action or from list taps.
        switch (view.getId()) {
            case calberia.app.zsqd.R.id.rl_back:
                finish();
                break;
            case calberia.app.zsqd.R.id.tv_search:
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    private void doSearch() {
        // Reads and trims the input, so text made only of whitespace counts as empty.
        content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            // 搜索内容为空，提示
            showToast("搜索内容不能为空");
        } else {
            // A search within 1500 ms of the last accepted one is refused. Example: with the last
            // at 10,000 ms, a try at 11,200 (gap 1,200) is refused and one at 11,600 (gap 1,600)
            // runs. A refused try does not move mLastTime.
            if (mLastTime != 0 && System.currentTimeMillis() - mLastTime <= 1500) {
                showToast("搜索太快了，休息一下");
            } else {
                commitSearch(content);
                // Stamped after commitSearch returns. With sensitive-word checking on, the network
                // call is still pending, so the time marks when the request was made, not its
                // result.
                mLastTime = System.currentTimeMillis();
            }
        }
    }

    private void commitSearch(final String content) {
        //添加敏感词效验
       if ( MyApplication.isHaveSensitiveWord()){
           Utils.OkhttpGet().url(NetApi.CHECK_WORD).addParams("word", content).build()
                   .execute(new StringCallback() {
                       @Override
                       public void onResponse(Call call, String response) {
                           // A parse failure or other exception in this block, or a network error
                           // below, leaves the screen as it was and shows an error toast.
                           try {
                               CheckWordBean checkWordBean = Utils.fromJson(response, CheckWordBean.class);
                               if (checkWordBean.getCode() == 200 && checkWordBean.getType() == 0) {
                                   insertDB(content);
                                   //查询历史记录
                                   String tabName = getDBName(0);
                                   dao.setTabName(tabName);
                                   list = dao.getAllData();
                                   if (list != null) {
                                       if (list.size() > 0) {
                                           ll_hirtory.setVisibility(View.VISIBLE);
                                           divider.setVisibility(View.VISIBLE);
                                           lv_history_record.setVisibility(View.VISIBLE);
                                           history_recyclerview.setVisibility(View.GONE);
                                           showData();
                                       } else {
                                           ll_hirtory.setVisibility(View.GONE);
                                           divider.setVisibility(View.GONE);
                                       }
                                   }
                                   getSearchData(content);
                               } else {
                                   showToast("检测到包含‘" + checkWordBean.getWord() + "’的敏感词，请重新编辑");
                               }
                           } catch (Exception e) {
                               showToast("网络错误");
                           }
                       }

                       @Override
                       public void onError(Call call, Exception e) {
                           showToast("网络错误");
                       }
                   });
       }else {
           // Without checking, the same steps run at once: record the keyword, reload the history,
           // then search.
           insertDB(content);
           //查询历史记录
           String tabName = getDBName(0);
           dao.setTabName(tabName);
           list = dao.getAllData();
           if (list != null) {
               if (list.size() > 0) {
                   ll_hirtory.setVisibility(View.VISIBLE);
                   divider.setVisibility(View.VISIBLE);
                   lv_history_record.setVisibility(View.VISIBLE);
                   history_recyclerview.setVisibility(View.GONE);
                   showData();
               } else {
                   ll_hirtory.setVisibility(View.GONE);
                   divider.setVisibility(View.GONE);
               }
           }
           getSearchData(content);
       }

    }



    private void getSearchData(String content) {
        // The shared progress dialog stays up until either callback calls dismiss.
        showProgressDialog();
        // Sends only the keyword. No page parameter is added here.
        page = 1;
        Utils.OkhttpGet()
                .url(NetApi.SEARCH)
                .addParams("keyword", content)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                dismiss();
                showToast("网络错误");

            }

            @Override
            public void onResponse(Call call, String s) {
                isFirstSearch = false;
                dismiss();

                try {
                    SearchBean searchBean = Utils.fromJson(s, SearchBean.class);
                    // Once the result adapter exists, a later search just swaps in the new rows.
                    // The first successful search falls through to the next block, which creates
                    // the adapter and attaches it through initAdapter.
                    if (serchDataAdapter != null && searchBean.status == 1 && searchBean.getResult() != null && searchBean.getResult().getList() != null && searchBean.getResult().getList().size() > 0) {
                        ll_hirtory.setVisibility(View.GONE);
                        swipeLayout.setVisibility(View.VISIBLE);
                        divider.setVisibility(View.GONE);
                        serchDataAdapter.setNewData(searchBean.getResult().getList());
                        return;
                    }
                    if (searchBean.status == 1 && searchBean.getResult() != null && searchBean.getResult().getList() != null && searchBean.getResult().getList().size() > 0) {
                            LogUtil.e(TAG,"走初始化界面。。。。。。。。。");
                            serchDataAdapter = new SearchAdapter(searchBean.getResult().getList());
                            ll_hirtory.setVisibility(View.GONE);
                            swipeLayout.setVisibility(View.VISIBLE);
                            divider.setVisibility(View.GONE);
                            initAdapter(searchBean);
                    } else {
                        showToast("未搜索到相关内容");
                        swipeLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    showToast("未搜索到相关内容");
                    swipeLayout.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * 默认初始化效果
     */
    public void initAdapter(SearchBean searchBean) {
        // Must run after serchDataAdapter is created. Load-more is opened with the first page's
        // item count, and this activity becomes the load-more listener.
        serchDataAdapter.openLoadAnimation();
        serchDataAdapter.openLoadMore(searchBean.getResult().getList().size());
        recyclerview.setAdapter(serchDataAdapter);
        serchDataAdapter.setOnLoadMoreListener(this);
    }
    protected void showProgressDialog() {
        // Created once on first use and reused for every search.
        if (mUploadDialog == null) {
            mUploadDialog = ProgressDialogUtils.creatProgressDialog(mContext, "加载中...", false);
        }
        if (mUploadDialog != null && !mUploadDialog.isShowing())
            mUploadDialog.show();

    }
    protected void dismiss() {
        // Does nothing when the dialog was never created or is already hidden.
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
     * 热门搜索词
     */
    public void getHotKeys() {
        // Fetches the hot keywords. Both callbacks cancel the refresh dialog if one was opened.
        Utils.OkhttpGet()
                .url(NetApi.HOT_KEYWORDS)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        if (dialog != null) {
                            dialog.cancel();
                        }
                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        if (dialog != null) {
                            dialog.cancel();
                        }
                        //获取成功后先清空数据

                        values.clear();
                        // values was cleared first, so a refresh replaces the list rather than
                        // appending to it. The reply must be a JSON array of objects, each with a
                        // keywords string. A parse error leaves values with whatever was read
                        // before it.
                        try {
                            JSONArray jsonArray = new JSONArray(s);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                values.add(jsonObject.getString("keywords"));
                            }
                            if (values != null && values.size() > 0) {
                                // A list of up to 10 keywords with an odd count gets a blank
                                // entry, so the two-column grid ends evenly. Example: 7 keywords
                                // become 8 cells in 4 rows, while 11 keywords are left as they
                                // are.
                                if (values != null && values.size() <= 10) {
                                    if (values.size() % 2 == 1) {
                                        values.add(" ");
                                    }
                                }
                                hot_recyclerview.setLayoutManager(new GridLayoutManager(mContext, 2));
                                hot_recyclerview.setAdapter(new HotSearchAdapter(values));
                            } else {
                                //后台热门的词语不存在时从本地获取
                                String[] hotSearch = getResources().getStringArray(calberia.app.zsqd.R.array.hot_search);
                                // With no server keywords, the local hot_search string array is
                                // copied into values in order.
                                for (int i = 0; i < hotSearch.length; i++) {
                                    values.add(hotSearch[i]);
                                }
                                hot_recyclerview.setLayoutManager(new GridLayoutManager(mContext, 2));
                                hot_recyclerview.setAdapter(new HotSearchAdapter(values));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            hot_recyclerview.setLayoutManager(new GridLayoutManager(mContext, 2));
                        }
                    }
                });

    }
    /**
     * Maps 0, 1 and 2 to three table names and any other index to null. Every caller in this file
     * passes 0.
     */
    private String getDBName(int position) {
        String dbName = null;
        switch (position) {
            case 0:
                dbName = "search_product"; // 商品
                break;
            case 1:
                dbName = "search_meal"; // 食材
                break;
            case 2:
                dbName = "search_artical"; // 文章
                break;

            default:
                break;
        }
        return dbName;
    }
    /**
     * Intent extra key under which the scanner returns its decoded text, read in onActivityResult.
     */
    private static final String DECODED_CONTENT_KEY = "codedContent";
    /**
     * Request code for the scanner. onActivityResult matches on it before reading the result.
     */
    private static final int REQUEST_CODE_SCAN = 0x0000;
}
