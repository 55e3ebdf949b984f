/*
 * Shows a filterable grid of videos: the tab-column response parsed in onSubLoadFirst yields five
 * groups of filter chips, each shown as a horizontal row inside a header view above a three-column
 * result grid. init wires these rows, sets default values for the five filter fields (videoGenre,
 * year, movieType, area, order) and runs the first search. Tapping a chip changes one field and
 * reruns getSearchMovieList from page 1. Reaching the end of the grid calls onLoadMoreRequested,
 * which fetches the next page with the same fields and appends it; both requests share the page
 * counter, which only advances after a non-empty result.
 */
package listen.juyun.com.ui.activitys;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import listen.juyun.com.R;
import listen.juyun.com.adapter.MovieContentAdapter;
import listen.juyun.com.adapter.MovieTabAdapter;
import listen.juyun.com.base.NetworkBaseActivity;
import tide.juyun.com.bean.NewsBean;
import listen.juyun.com.bean.SearchMovieBean;
import listen.juyun.com.bean.TabTypeBean;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.listener.OnItemClickListener;
import tide.juyun.com.constants.Constants;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.ui.view.EmptyRecyclerView;
import tide.juyun.com.ui.view.LoadingPage;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import listen.juyun.com.utils.SpacesItemDecoration;
import tide.juyun.com.utils.StatusBarUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import tide.juyun.com.ui.activitys.SearchActivity;

/**
 * 影视筛选
 */
public class MovieFiltrateActivity extends NetworkBaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    private static final String TAG = "MovieFiltrateActivity";
    View emptyView;
    private ImageView iv_share_top;
    private RelativeLayout mBack;
    private TextView status_view;
    /**
     * Page number for the next SEARCH_LIST request; getSearchMovieList resets it to 1, and each
     * non-empty response moves it forward by one.
     */
    private int page = 0;
    private String order = "";//收费免费
    private String currPage = "";
    private String year = "";
    private String area = "";
    private String movieType = "";
    private String videoGenre = "";
    /**
     * Search keyword from the "key" extra, sent as the title parameter; cleared to "" by the clear
     * button.
     */
    private String title = "";
    /**
     * Value of the "id" extra; when non-empty the header with the filter rows is never attached,
     * and empty results use a separate empty view instead of tv_empty.
     */
    private String uid = "";
    /**
     * Raw "type" extra; only its first run of digits is used, as the initial videoGenre.
     */
    private String requestCode = "";
    private String titleStr = "";
    private TextView keytitle;
    private RecyclerView rv_synthesis, rv_region, rv_form, rv_year, rv_charging;
    private LinearLayoutManager linearLayoutManager, linearLayoutManager2, linearLayoutManager3, linearLayoutManager4, linearLayoutManager5;
    private GridLayoutManager gridLayoutManager;
    private MovieTabAdapter movieTabAdapter;
    private MovieTabAdapter movieTabAdapter2;
    private MovieTabAdapter movieTabAdapter3;
    private MovieTabAdapter movieTabAdapter4;
    private MovieTabAdapter movieTabAdapter5;
    private ScrollView sr_filtrate;
    /**
     * Filter groups parsed in onSubLoadFirst, read by fixed index: 0 feeds rv_synthesis, 1
     * rv_region, 2 rv_form, 3 rv_year and 4 rv_charging, so it must hold at least five groups.
     */
    private List<TabTypeBean> tabList;
    private List<TabTypeBean.ChildFieldBean> tabChildList;
    private List<TabTypeBean.ChildFieldBean> tabregionList;
    private List<TabTypeBean.ChildFieldBean> tabFormList;
    private List<TabTypeBean.ChildFieldBean> tabYearList;
    private List<TabTypeBean.ChildFieldBean> tabchargList;
    private ImageView iv_clear;
    private RelativeLayout rl_search, rl_searchtitle;
    private EmptyRecyclerView rv_content_list;
    private MovieContentAdapter mAdapter;
    private View headView;
    private List<SearchMovieBean> mList;
    private TextView tv_title;
    private View emptyview;
    private TextView tv_empty;

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page start to Baidu Mobile Statistics with an empty page name.
        StatService.onPageStart(this, "");
    }

    @Override
    public void onSubFinish() {

    }

    String url = "";

    @Override
    public String setUrl() {
        // Keeps the last base URL in the url field; the query appends the current page, a fixed
        // per_num of 10, type=1 and the user token, area code and client credentials read from
        // shared preferences.
        url = NetApi.USER_TAB_COLUMN;
        return url + "?page=" + page + "&per_num=10&userId=" + SharePreUtil.getString(mContext, "jushi_token", "") + "&areaCode=" + SharePreUtil.getString(mContext, "jushi_areaCode", "")
                + "&type=1&clientId=" + SharePreUtil.getString(mContext, "jushi_clientid", "")
                + "&clientSecret=" + SharePreUtil.getString(mContext, "jushi_clientid_secret", "");
    }

    @Override
    public LoadingPage.ResultState onSubLoadFirst() {
        // Parses the inherited response text as a JSON array of filter groups: a null or empty
        // result gives STATE_EMPTY, a parse failure gives STATE_ERROR, and anything else gives
        // STATE_SUCCESSED.
        JSONArray arrays = null;
        try {
            arrays = new JSONArray(string);
            tabList = TabTypeBean.arrayTabTypeBeanFromData(arrays.toString());
            if (tabList == null) {
                return LoadingPage.ResultState.STATE_EMPTY;
            } else {
                LogUtil.e(TAG, "tabList.size():" + tabList.size());
                LogUtil.e(TAG, "tabList.size():" + tabList.size());
                if (tabList.isEmpty()) {
                    return LoadingPage.ResultState.STATE_EMPTY;
                } else {
                    return LoadingPage.ResultState.STATE_SUCCESSED;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return LoadingPage.ResultState.STATE_ERROR;
        }
    }

    @Override
    public void initStatusbar() {

    }

    @Override
    public int setLayoutId() {
        return R.layout.jushi_activity_movie_filtrate;
    }

    @Override
    public void initView() {

    }

    @Override
    public void init(View view) {
        Utils.setStatusTextColor(true, this);
        // Reads the launch extras: "key" becomes the keyword, "id" the uid, "type" the requestCode
        // and "title" the page title.
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("key");
            uid = intent.getStringExtra("id");
            requestCode = intent.getStringExtra("type");
            titleStr = intent.getStringExtra("title");
        }
        status_view = (TextView) view.findViewById(R.id.status_view);
        ViewGroup.LayoutParams lp = status_view.getLayoutParams();
        mBack = (RelativeLayout) view.findViewById(R.id.rl_back);
        // The filter rows, keyword bar and tv_empty live in this separately inflated header, so
        // their lookups go through headView rather than the activity's view.
        headView = LayoutInflater.from(mContext).inflate(R.layout.jushi_top_layout, null);
        tv_title = (TextView) view.findViewById(R.id.title_name);

        rl_search = (RelativeLayout) view.findViewById(R.id.rl_share);
        rl_search.setVisibility(View.VISIBLE);
        iv_share_top = (ImageView) view.findViewById(R.id.iv_share_top);
        tv_empty = (TextView) headView.findViewById(R.id.tv_empty);
        iv_share_top.setBackgroundResource(R.mipmap.jushi_ic_search_home_gray);
        mBack.setOnClickListener(this);
        rl_search.setOnClickListener(this);
        // lp is the status_view's own layout params object, so setting its height here sizes that
        // view to the status bar height.
        lp.height = StatusBarUtil.getStatusBarHeight(mContext);
        rv_synthesis = (RecyclerView) headView.findViewById(R.id.rv_synthesis);
        rv_region = (RecyclerView) headView.findViewById(R.id.rv_region);
        rv_form = (RecyclerView) headView.findViewById(R.id.rv_form);
        rv_year = (RecyclerView) headView.findViewById(R.id.rv_year);
        rv_charging = (RecyclerView) headView.findViewById(R.id.rv_charging);
        rl_searchtitle = (RelativeLayout) headView.findViewById(R.id.rl_search_title);
        iv_clear = (ImageView) headView.findViewById(R.id.id_clear_title);
        iv_clear.setOnClickListener(this);
        keytitle = (TextView) headView.findViewById(R.id.tv_title);
        // A non-empty keyword is shown as a removable bar in the header; otherwise null is
        // normalised to "" so the title request parameter is never null.
        if (title != null && !title.equals("")) {
            keytitle.setText("关键词：" + title);
            rl_searchtitle.setVisibility(View.VISIBLE);
        } else {
            title = "";
            rl_searchtitle.setVisibility(View.GONE);
        }

        if (titleStr != null && !titleStr.equals("")) {
            tv_title.setText(titleStr);
        } else {
            tv_title.setText("相关视频");
        }
        rv_content_list = (EmptyRecyclerView) view.findViewById(R.id.rv_content_list);

        // Each filter row needs its own horizontal LinearLayoutManager, because a RecyclerView
        // cannot share a layout manager with another.
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager3 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager4 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager5 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        // The chip lists are still null here; the adapters get their data later through setNewData
        // in the init*Tab methods.
        movieTabAdapter = new MovieTabAdapter(tabChildList);
        movieTabAdapter2 = new MovieTabAdapter(tabregionList);
        movieTabAdapter3 = new MovieTabAdapter(tabFormList);
        movieTabAdapter4 = new MovieTabAdapter(tabYearList);
        movieTabAdapter5 = new MovieTabAdapter(tabchargList);

        rv_synthesis.setLayoutManager(linearLayoutManager);
        rv_region.setLayoutManager(linearLayoutManager2);
        rv_form.setLayoutManager(linearLayoutManager3);
        rv_year.setLayoutManager(linearLayoutManager4);
        rv_charging.setLayoutManager(linearLayoutManager5);

        rv_synthesis.addItemDecoration(new SpacesItemDecoration(Utils.dip2px(8)));
        rv_region.addItemDecoration(new SpacesItemDecoration(Utils.dip2px(8)));
        rv_form.addItemDecoration(new SpacesItemDecoration(Utils.dip2px(8)));
        rv_year.addItemDecoration(new SpacesItemDecoration(Utils.dip2px(8)));
        rv_charging.addItemDecoration(new SpacesItemDecoration(Utils.dip2px(8)));

        rv_synthesis.setAdapter(movieTabAdapter);
        rv_region.setAdapter(movieTabAdapter2);
        rv_form.setAdapter(movieTabAdapter3);
        rv_year.setAdapter(movieTabAdapter4);
        rv_charging.setAdapter(movieTabAdapter5);

        gridLayoutManager = new GridLayoutManager(this, 3);
        rv_content_list.setLayoutManager(gridLayoutManager);
        mAdapter = new MovieContentAdapter(mList);
        // Turns on load-more with a page size of 10, the same count the tab URL requests as
        // per_num.
        mAdapter.openLoadMore(10);

        // With a uid the search button is hidden and the header is not added, so the filter rows
        // are filled below but never shown; without one, null is normalised to "".
        if (uid != null && !uid.equals("")) {
            rl_search.setVisibility(View.INVISIBLE);
        } else {
            uid = "";
            mAdapter.addHeaderView(headView);
        }
        // The listener must be set before setAdapter so load-more requests reach
        // onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this);
        rv_content_list.setAdapter(mAdapter);
        // These calls fill the five chip lists and set the default filter values, so they must run
        // before getSearchMovieList sends those values.
        initTabContent(tabList);
        initReginTab(tabList);
        initformTab(tabList);
        inityearTab(tabList);
        initcharging(tabList);
        getSearchMovieList();
    }

    /**
     * Returns the first run of digits in content, or "" when there is none; for example
     * "genre12x3" gives "12".
     */
    public String getNumbers(String content) {
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(content);
        if (matcher.find()) {
            return matcher.group(0);
        }
        return "";
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // Every chip row works the same way: it clears all check flags, checks the tapped chip,
        // redraws the row, stores the chip's value in one filter field and restarts the search
        // from page 1.
        rv_synthesis.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (TabTypeBean.ChildFieldBean childFieldBean : tabChildList) {
                    childFieldBean.setCheck(false);
                }
                tabChildList.get(position).setCheck(true);
                movieTabAdapter.notifyDataSetChanged();
                videoGenre = tabChildList.get(position).getValue();
                getSearchMovieList();
            }
        });
        rv_region.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (TabTypeBean.ChildFieldBean childFieldBean : tabregionList) {
                    childFieldBean.setCheck(false);
                }
                tabregionList.get(position).setCheck(true);
                movieTabAdapter2.notifyDataSetChanged();
                // The value picked in the rv_region row is stored in year and sent as the year
                // parameter.
                year = tabregionList.get(position).getValue();
                getSearchMovieList();
            }
        });
        rv_year.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (TabTypeBean.ChildFieldBean childFieldBean : tabYearList) {
                    childFieldBean.setCheck(false);
                }
                tabYearList.get(position).setCheck(true);
                movieTabAdapter4.notifyDataSetChanged();
                // The value picked in the rv_year row is stored in area and sent as the area
                // parameter.
                area = tabYearList.get(position).getValue();
                getSearchMovieList();
            }
        });
        rv_charging.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (TabTypeBean.ChildFieldBean childFieldBean : tabchargList) {
                    childFieldBean.setCheck(false);
                }
                tabchargList.get(position).setCheck(true);
                movieTabAdapter5.notifyDataSetChanged();
                order = tabchargList.get(position).getValue();
                getSearchMovieList();
            }
        });
        rv_form.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (TabTypeBean.ChildFieldBean childFieldBean : tabFormList) {
                    childFieldBean.setCheck(false);
                }
                tabFormList.get(position).setCheck(true);
                movieTabAdapter3.notifyDataSetChanged();
                movieType = tabFormList.get(position).getValue();
                getSearchMovieList();
            }
        });
        // Opens the player for a tapped result, passing a NewsBean built only from the result's
        // appurl as the content URL and hengtu as the photo, with type "news".
        rv_content_list.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchMovieBean bean = (SearchMovieBean) adapter.getItem(position);
                Intent intent;
                intent = new Intent(mContext, NewVideoInfoIJKPlayerActivity.class);
                NewsBean newsBean = new NewsBean();
                newsBean.setContentUrl(bean.getAppurl());
                newsBean.setPhoto(bean.getHengtu());
                intent.putExtra("newsBean", newsBean);
                intent.putExtra("type", "news");
                startActivity(intent);
            }
        });
    }

    private void initTabData() {
        loginService();
        Utils.OkhttpGet().url(NetApi.USER_TAB_COLUMN).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                if (response.equals("")) {
                    return;
                }
                JSONArray arrays = null;
                try {
                    arrays = new JSONArray(response.toString());
                    tabList = TabTypeBean.arrayTabTypeBeanFromData(arrays.toString());
                    if (tabList == null) {
                        return;
                    } else {
                        if (tabList.isEmpty()) {
                            return;
                        }
                    }
                    initTabContent(tabList);
                    initReginTab(tabList);
                    initformTab(tabList);
                    inityearTab(tabList);
                    initcharging(tabList);
                    getSearchMovieList();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initTabContent(List<TabTypeBean> tabList) {
        int tempId = 0;
        // The first group's child_field supplies the genre chips.
        tabChildList = tabList.get(0).getChild_field();
        // A digit run from the launch type picks the starting genre; without one, the first chip's
        // value is used.
        if (requestCode != null && !requestCode.equals("")) {
            videoGenre = getNumbers(requestCode);
        } else if (tabChildList != null && !tabChildList.isEmpty()) {
            videoGenre = tabChildList.get(0).getValue();
        }
        if (tabChildList == null ||
                tabChildList.isEmpty()) {
            rv_synthesis.setVisibility(View.GONE);
        } else {
            // Checks every chip whose value equals videoGenre and remembers the last matching
            // index; for example, videoGenre "5" on the chip at index 3 gives tempId 3, and the
            // row scrolls there so the preselected chip is visible. With no match, tempId stays 0.
            for (int i = 0; i < tabChildList.size(); i++) {
                if (tabChildList.get(i).getValue().equals(videoGenre)) {
                    tabChildList.get(i).setCheck(true);
                    tempId = i;
                }
            }
            movieTabAdapter.setNewData(tabChildList);
            rv_synthesis.scrollToPosition(tempId);
        }
    }

    private void initReginTab(List<TabTypeBean> tabList) {
        // Group 1 feeds the region row; its first chip is checked by default and its value becomes
        // the starting year filter.
        tabregionList = tabList.size() > 1 ? tabList.get(1).getChild_field() : null;
        if (tabregionList == null ||
                tabregionList.isEmpty()) {
            rv_region.setVisibility(View.GONE);
        } else {
            year = tabregionList.get(0).getValue();
            tabregionList.get(0).setCheck(true);
            movieTabAdapter2.setNewData(tabregionList);
        }
    }

    private void initformTab(List<TabTypeBean> tabList) {
        // Group 2 feeds the form row; its first chip is checked and its value becomes the starting
        // movieType.
        tabFormList = tabList.size() > 2 ? tabList.get(2).getChild_field() : null;
        if (tabFormList == null ||
                tabFormList.isEmpty()) {
            rv_form.setVisibility(View.GONE);
        } else {
            movieType = tabFormList.get(0).getValue();
            tabFormList.get(0).setCheck(true);
            movieTabAdapter3.setNewData(tabFormList);
        }
    }

    private void inityearTab(List<TabTypeBean> tabList) {
        // Group 3 feeds the year row; its first chip is checked and its value becomes the starting
        // area filter.
        tabYearList = tabList.size() > 3 ? tabList.get(3).getChild_field() : null;
        if (tabYearList == null ||
                tabYearList.isEmpty()) {
            rv_year.setVisibility(View.GONE);
        } else {
            area = tabYearList.get(0).getValue();
            tabYearList.get(0).setCheck(true);
            movieTabAdapter4.setNewData(tabYearList);
        }
    }

    private void initcharging(List<TabTypeBean> tabList) {
        // Group 4 feeds the charging row; its first chip is checked and its value becomes the
        // starting order.
        tabchargList = tabList.size() > 4 ? tabList.get(4).getChild_field() : null;
        if (tabchargList == null ||
                tabchargList.isEmpty()) {
            rv_charging.setVisibility(View.GONE);
        } else {
            order = tabchargList.get(0).getValue();
            tabchargList.get(0).setCheck(true);
            movieTabAdapter5.setNewData(tabchargList);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        int id = v.getId();
        if (id == R.id.rl_back) {
            // Back closes the screen; the search button opens SearchActivity and also closes this
            // screen, so returning from search does not come back here.
            finish();
        } else if (id == R.id.rl_share) {
            //我的搜索
            intent = new Intent(this, SearchActivity.class);
            startActivity(intent);
            finish();
        } else if (id == R.id.id_clear_title) {
            // Clearing the keyword hides its bar, blanks title and re-queries so the results no
            // longer carry the keyword.
            rl_searchtitle.setVisibility(View.GONE);
            title = "";
            getSearchMovieList();
        }
        // Reports every click to Sensors Data analytics, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void getSearchMovieList() {
        loginService();
        // Any new search starts over at page 1, so a filter change always replaces the grid
        // instead of appending to it.
        page = 1;
        // Sends all five filter fields, the keyword and uid; the "" + and + "" concatenations turn
        // a null field into the text "null" rather than passing null.
        Utils.OkhttpGet().url(NetApi.SEARCH_LIST).addParams("id", uid + "").addParams("order", "" + order).addParams("year", year + "")
                .addParams("area", area + "").addParams("title", title).addParams("movietype", "" + movieType)
                .addParams("videoGenre", "" + videoGenre).addParams("currPage", page + "").build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only ends the load-more state; the grid keeps its previous content.
                        mAdapter.loadComplete();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (TextUtils.isEmpty(response)) {
                            return;
                        }
                        JSONArray arrays;
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            // Results come in the "videoInfo" array of the response object; a
                            // missing key throws JSONException and leads to the same empty display
                            // as an empty list.
                            arrays = jsonObject.getJSONArray("videoInfo");
                            mList = SearchMovieBean.arraySearchMovieBeanFromData(arrays.toString());
                            if (mList == null) {
                                mList = new ArrayList<>();
                                // With a uid there is no header, so the empty layout is inflated
                                // into the grid's parent once, cached in emptyview and registered
                                // on the list; inflating with a root attaches it, so caching keeps
                                // it from being added twice.
                                if (uid != null && !uid.equals("")) {
                                    if (emptyview == null) {
                                        emptyview = LayoutInflater.from(mContext).inflate(R.layout.jushi_emptyview,
                                                (ViewGroup) rv_content_list.getParent());
                                    }
                                    rv_content_list.setEmptyView(emptyview);
                                } else {
                                    // Without a uid, the empty notice inside the header is shown
                                    // instead, because the header stays visible above an empty
                                    // grid.
                                    tv_empty.setVisibility(View.VISIBLE);
                                }
                                mAdapter.setNewData(mList);
                            } else {
                                if (mList.isEmpty()) {
                                    if (uid != null && !uid.equals("")) {
                                        if (emptyview == null) {
                                            emptyview = LayoutInflater.from(mContext).inflate(R.layout.jushi_emptyview,
                                                    (ViewGroup) rv_content_list.getParent());
                                        }
                                        rv_content_list.setEmptyView(emptyview);
                                    } else {
                                        tv_empty.setVisibility(View.VISIBLE);
                                    }
                                    mAdapter.setNewData(mList);
                                } else {
                                    // Moves to page 2 after the first page, so the next load-more
                                    // asks for the second page.
                                    page++;
                                    tv_empty.setVisibility(View.GONE);
                                    initMovieContentAdapter(mList);
                                }
                            }
                            // Removes any "no more" footer left over from paging an earlier
                            // filter, since this is a fresh result set.
                            mAdapter.removeAllFooterView();
                        } catch (JSONException e) {
                            if (uid != null && !uid.equals("")) {
                                if (emptyview == null) {
                                    emptyview = LayoutInflater.from(mContext).inflate(R.layout.jushi_emptyview,
                                            (ViewGroup) rv_content_list.getParent());
                                }
                                rv_content_list.setEmptyView(emptyview);
                            } else {
                                tv_empty.setVisibility(View.VISIBLE);
                            }
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initMovieContentAdapter(List<SearchMovieBean> list) {
        mAdapter.setNewData(list);
    }

    @Override
    public void onLoadMoreRequested() {
        initMoreData();
    }

    /**
     * Requests currPage equal to the current page with the same filters as the last search; for
     * example, after one search page is 2, and each non-empty page appends its items and moves the
     * counter to 3, 4 and so on.
     */
    private void initMoreData() {
        loginService();
        Utils.OkhttpGet().url(NetApi.SEARCH_LIST).addParams("id", uid + ""
        ).addParams("order", order).addParams("year", year + "")
                .addParams("area", area + "")
                .addParams("title", title).addParams("movietype", "" + movieType)
                .addParams("videoGenre", "" + videoGenre).addParams("currPage", page + "").build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request shows the adapter's retry view without changing page,
                        // so a retry asks for the same page again.
                        mAdapter.showLoadMoreFailedView();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (TextUtils.isEmpty(response)) {
                            return;
                        }
                        List<SearchMovieBean> list;
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            JSONArray arrays = jsonObject.getJSONArray("videoInfo");
                            list = SearchMovieBean.arraySearchMovieBeanFromData(arrays.toString());
                            // A null or empty page means the end of the results: load-more is
                            // closed and the "not loading" footer replaces any existing footer.
                            if (list == null) {
                                mAdapter.loadComplete();
                                if (notLoadingView == null) {
                                    // Inflated once without attaching, because addFooterView
                                    // places it; removeAllFooterView just before adding keeps the
                                    // footer from appearing twice.
                                    notLoadingView = getLayoutInflater().inflate(R.layout.jushi_not_loading,
                                            (ViewGroup) rv_content_list.getParent(), false);
                                }
                                mAdapter.removeAllFooterView();
                                mAdapter.addFooterView(notLoadingView);
                                return;
                            }
                            if (list.isEmpty()) {
                                mAdapter.loadComplete();
                                if (notLoadingView == null) {
                                    notLoadingView = getLayoutInflater().inflate(R.layout.jushi_not_loading,
                                            (ViewGroup) rv_content_list.getParent(), false);
                                }
                                mAdapter.removeAllFooterView();
                                mAdapter.addFooterView(notLoadingView);
                            } else {
                                page++;
                                mAdapter.addData(list);
                            }
                        } catch (JSONException e) {
                            mAdapter.showLoadMoreFailedView();
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Footer that marks the end of results, created on first use and reused afterwards.
     */
    private View notLoadingView;

    @Override
    public void isSubHideHead() {
        // Hides the inherited head and records the head and back-head states in the shared
        // Constants flags.
        subHideHead(true);
        Constants.ISHASHEAD = false;
        subHideHeadBack(false);
        Constants.ISHASHEADBACK = true;
    }

    public void loginService() {
    }
}
