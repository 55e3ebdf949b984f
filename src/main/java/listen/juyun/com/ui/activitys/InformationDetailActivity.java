/*
 * Shows an article detail screen with its comment list. setUrl reads the ids from the launching
 * intent and builds the request URL. onSubLoadFirst parses the inherited string response into
 * NewsBean items and the share fields, and initData sets up the comment RecyclerView with the
 * article header and then calls flushUi. flushUi sends three separate requests (comment list,
 * comment count, collected state), and renders the HTML body twice: first without images on the
 * calling thread, then with downloaded images on a worker thread whose result comes back through
 * mHandler. contentId, the share_* strings and is_artical_collect are read and written by the
 * callbacks, the share popup, the collect toggle and comment posting.
 */
package listen.juyun.com.ui.activitys;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import listen.juyun.com.R;
import listen.juyun.com.adapter.ChatHomeAdapter;
import listen.juyun.com.base.NetworkBaseActivity;
import listen.juyun.com.bean.ArticalInfoResponse;
import listen.juyun.com.bean.AttachmentItem;
import tide.juyun.com.bean.FavorBean2;
import tide.juyun.com.bean.FavorBean2Response;
import tide.juyun.com.bean.NewsBean;
import listen.juyun.com.bean.information.InformationDetail;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import tide.juyun.com.constants.Constants;
import listen.juyun.com.decoration.RecycleViewDivider;
import listen.juyun.com.http.NetApi;
import tide.juyun.com.manager.ThreadManager;
import tide.juyun.com.share.ShareUtils;
import tide.juyun.com.ui.view.LoadingPage;
import tide.juyun.com.ui.view.flowlayout.FlowLayout;
import tide.juyun.com.utils.CommonUtils;
import tide.juyun.com.utils.EmojiUtil;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.StatusBarUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.XMLReader;
import tide.juyun.com.ui.activitys.CommentFirDetailActivity;
import tide.juyun.com.ui.activitys.LoginActivity;
import tide.juyun.com.ui.activitys.SearchActivity;

/**
 * 类：InformationDetailActivity
 * 功能：资讯详情页
 */
public class InformationDetailActivity extends NetworkBaseActivity implements
        BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    private static final String TAG = "InformationDetailActivity";
    private static final String tag = "InformationDetailActivity";
    ImageView iv_share;
    ImageView iv_collect;

    TextView tv_message_count;
    LinearLayout ll_parent;
    ShareUtils shareUtils;
    EditText et_comment;
    GridView gv_emoji;
    LinearLayout ll_top_bg;
    RelativeLayout rl_top_title;
    TextView tv_top_title;
    FrameLayout fl_title_bar;
    RecyclerView rv_information_comment_list;
    ImageView iv_back;
    View v_top_guide_line;

    private ChatHomeAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    private LinearLayout ll_comment;
    private TextView tv_list_empty;
    private LinearLayout ll_collection;
    private TextView tv_title;
    private TextView tv_content;
    private LinearLayout flowLayout;
    private ProgressDialog mProgressDialog;
    private TextView tv_comment;
    private View view_guide_line;
    private FlowLayout fl_container;
    private ImageView iv_header_pic;
    /**
     * Set only by the layout lookups in init; nothing else in this class reads or writes it.
     */
    private LinearLayout ll_status_bar_place_holder;//状态栏占位符
    private FrameLayout fl_content;


    private View header;
    /**
     * Filled from the worker thread in flushUi's ImageGetter, one AttachmentItem per img source
     * met while parsing, in document order.
     */
    private ArrayList<AttachmentItem> mImageList = new ArrayList<>();
    /**
     * Created as a field, so it is bound to the looper of the thread that builds the activity,
     * which is the main thread; a message with what 1 carries the image-bearing Spannable from the
     * worker thread so that tv_content is only touched there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Other what values are ignored; only the body-with-images message is sent in this
            // class.
            if (msg.what == 1) {
                Spannable spannable = (Spannable) msg.obj;
                tv_content.setText(spannable);
            }
        }
    };

    /**
     * Tags from the article; each entry becomes one chip in fl_container when flushUi runs.
     */
    private List<InformationDetail.DataBean.ArticleBean.TagListBean> mTabList = new ArrayList<>();
    /**
     * Replaced by the first page's list in getRefreshData; load-more pages go straight into the
     * adapter through addData.
     */
    private List<FavorBean2> mCommentList = new ArrayList<>();

    /**
     * Appended to the detail URL in setUrl; contentId, not this, keys the comment, count and
     * collect requests.
     */
    private String article_id = "";
    private String share_content = "";//分享 content
    private String share_href = "";//分享 href
    private String share_img = "";//分享 share_img
    private String share_title = "";//分享 share_title

    private NewsBean newsBean;//传递过来的数据对象
    private ArrayList<NewsBean> infodetailList = new ArrayList<>();//集合
    private ProgressDialog dialog;//创建一个进度条对象
    private String content = "";
    /**
     * Taken from newsBean in setUrl, either its ContentID or its numeric id as text; doCollect may
     * overwrite it.
     */
    private String contentId = "";//当前文章id
    private boolean is_artical_collect = false;//当前文章是否收藏

    /**
     * Comment page index for load-more; starts at 1 because getRefreshData fetches the first page
     * with no page parameter.
     */
    private int page = 1;
    /**
     * Height of the single-line input, measured once after first layout; TextWatcher multiplies it
     * by the line count.
     */
    private int mInputHeight;//输入栏高度
    /**
     * Measured once after the header picture is laid out; the scroll listener divides by it to get
     * the top-bar alpha.
     */
    private int picHeight;//图片的高,用于判断图片高度
    private String commentName = "";
    private String secondComment = "";//父id
    /**
     * Inflated on first need and reused as the no-more-data footer for every later load-more end
     * or failure.
     */
    private View notLoadingView;//没有数据


    /**
     * Lets the layout draw under a translucent status bar; initView then adds a top margin of the
     * status-bar height to the title bar.
     */
    @Override
    public void initStatusbar() {
        StatusBarUtil.setTranslucentForImageView(this, 1, null);
    }

    @Override
    public String setUrl() {

        // The intent must carry a Serializable NewsBean under "newsBean"; jumpToCommentDetail
        // forwards the same object.
        newsBean = (NewsBean) getIntent().getSerializableExtra("newsBean");//通过意图来传递过来 id
        // A non-null ContentID wins; otherwise the numeric id is turned into text, e.g. id 42
        // gives contentId "42".
        if (newsBean.getContentID() != null) {
            contentId = newsBean.getContentID();
        } else {
            contentId = "" + newsBean.getId();
        }
        /*网络连接*/
        article_id = getIntent().getStringExtra("article_id");

        // article_id goes into the query string as it came from the intent; a missing extra
        // appends the text null.
        return NetApi.getHomeURL() + "a/a/a/content_36.shtml?article_id=" + article_id;
    }

    @Override
    public LoadingPage.ResultState onSubLoadFirst() {
        // Parses the inherited string field as a JSON array; anything that is not an array, or any
        // item missing one of the keys read below, throws JSONException and ends in STATE_ERROR.
        try {
            // Clearing first means a repeated load replaces the list instead of appending to it.
            infodetailList.clear();
            JSONArray jsonArray = new JSONArray(string);

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject object = (JSONObject) jsonArray.get(i);
                NewsBean bean = new NewsBean();
                //给当前的数据集合Bean 数据赋值
                bean.setContent(object.getString("content"));
                bean.setDocfrom(object.getString("docfrom"));
                bean.setPhoto(object.getString("jushi_photo"));
                bean.setPublishdate(object.getString("publishdate"));
                bean.setSharepicurl(object.getString("shareurl"));
                bean.setSummary(object.getString("summary"));
                bean.setTitle(object.getString("title"));
                // Only the first item feeds the share fields and the body HTML; later items only
                // go into infodetailList.
                if (i == 0) {

                    share_content = object.getString("summary");
                    share_href = object.getString("shareurl");
                    share_img = object.getString("jushi_photo");
                    share_title = object.getString("title");
                    content = object.getString("content");
                }
                infodetailList.add(bean);
            }
            // An empty array gives STATE_EMPTY, one or more items give STATE_SUCCESSED.
            if (infodetailList != null && infodetailList.size() > 0) {

                return LoadingPage.ResultState.STATE_SUCCESSED;
            } else {
                return LoadingPage.ResultState.STATE_EMPTY;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return LoadingPage.ResultState.STATE_ERROR;
    }

    @Override
    public int setLayoutId() {
        return R.layout.jushi_activity_information_detail;
    }

    @Override
    public void init(View view) {
        // These views sit in the activity layout passed in as view; the header views are bound
        // separately in initView.
        rv_information_comment_list = (RecyclerView) view.findViewById(R.id.rv_information_comment_list);
        v_top_guide_line = view.findViewById(R.id.v_top_guide_line);
        ll_top_bg = (LinearLayout) view.findViewById(R.id.ll_top_bg);
        iv_share = (ImageView) view.findViewById(R.id.iv_share);
        iv_back = (ImageView) view.findViewById(R.id.iv_back);
        gv_emoji = (GridView) view.findViewById(R.id.gv_emoji);
        et_comment = (EditText) view.findViewById(R.id.et_comment);
        ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
        rl_top_title = (RelativeLayout) view.findViewById(R.id.rl_top_title);
        fl_title_bar = (FrameLayout) view.findViewById(R.id.fl_title_bar);
        tv_top_title = (TextView) view.findViewById(R.id.tv_top_title);
        iv_collect = (ImageView) view.findViewById(R.id.iv_collect);
        tv_message_count = (TextView) view.findViewById(R.id.tv_message_count);


        // iv_top_share and rL_message_counnt get click handling here without being stored in
        // fields; onClick tells all five apart by id.
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        view.findViewById(R.id.iv_share).setOnClickListener(this);
        view.findViewById(R.id.iv_collect).setOnClickListener(this);
        view.findViewById(R.id.iv_top_share).setOnClickListener(this);
        view.findViewById(R.id.rL_message_counnt).setOnClickListener(this);


        // Created here, before any request, because the collect-state callbacks call
        // setCollectTrue on it.
        shareUtils = new ShareUtils(this);
    }

    @Override
    public void initView() {
        // Inflated with no parent so the adapter can own it once initData adds it as the list
        // header.
        header = View.inflate(this, R.layout.jushi_layout_information_detail_header, null);
        iv_header_pic = (ImageView) header.findViewById(R.id.iv_header_pic);
        fl_container = (FlowLayout) header.findViewById(R.id.fl_container);
        ll_comment = (LinearLayout) header.findViewById(R.id.ll_comment);
        view_guide_line = header.findViewById(R.id.view_guide_line);
        tv_comment = (TextView) header.findViewById(R.id.tv_comment);
        flowLayout = (LinearLayout) header.findViewById(R.id.flowLayout);
        tv_content = (TextView) header.findViewById(R.id.tv_content);
        tv_title = (TextView) header.findViewById(R.id.tv_title);
        tv_list_empty = (TextView) header.findViewById(R.id.tv_list_empty);

        // Without a movement method, clickable spans in the body HTML would not react to taps.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());/* 需要打开链接时，添加此设置*/
        // On KITKAT and later the status bar is translucent (see initStatusbar), so the title bar
        // is pushed down by its height to avoid drawing under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rl_top_title.getLayoutParams();
            layoutParams.setMargins(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        }
    }

    @Override
    public void initData() {
        // The top bar starts fully transparent over the header picture; the scroll listener below
        // fades it in.
        ll_top_bg.setAlpha(0);

        // Waits for the first layout so that getHeight returns the real single-line height.
        et_comment.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed right away so the height is captured only once and not overwritten after
                // the field grows.
                et_comment.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mInputHeight = et_comment.getHeight();
                // The watcher is attached only after mInputHeight is known; attached earlier, it
                // would multiply a height of 0.
                et_comment.addTextChangedListener(mTextWatcher);
            }
        });
        // 获取信息列表.
        mAdapter = new ChatHomeAdapter(mCommentList);
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_information_comment_list.setAdapter(mAdapter);
        rv_information_comment_list.setLayoutManager(mLinearLayoutManager);
        // The adapter calls onLoadMoreRequested once load-more is opened in getRefreshData.
        mAdapter.setOnLoadMoreListener(this);

        RecycleViewDivider divider = new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, (int) Utils.getDimen(R.dimen.dimen_0_5dp), Utils.getColor(R.color.jushi_devider));
        divider.setMargin(Utils.dip2px(15));
        // Matches the one header view added below, so the divider counts list positions past the
        // header.
        divider.setHeaderCount(1);
        rv_information_comment_list.addItemDecoration(divider);

        mAdapter.addHeaderView(header);
        // Same one-shot layout pattern as the input field, here to learn how far the list must
        // scroll before the top bar is fully opaque.
        iv_header_pic.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                iv_header_pic.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                picHeight = iv_header_pic.getHeight();
            }
        });
        rv_information_comment_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // dy is only the change since the last callback, so the running sum tracks how far the
            // list has scrolled from the top.
            private int totalDy = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                totalDy += dy;
                // Fraction of the header picture scrolled past, e.g. picHeight 600 and totalDy 300
                // give alpha 0.5.
                float alpha = totalDy / (float) picHeight;
                // Once the picture is fully scrolled past, the bar is opaque, shows the article
                // title and shows its guide line; scrolling back below that height hides the line
                // again.
                if (totalDy >= picHeight) {
                    ll_top_bg.setAlpha(1f);
                    tv_top_title.setText(share_title);
                    tv_top_title.setAlpha(1f);
                    v_top_guide_line.setVisibility(View.VISIBLE);
                } else {

                    ll_top_bg.setAlpha(alpha);
                    v_top_guide_line.setVisibility(View.INVISIBLE);
                    // Only the alpha of the title text changes here; its text is first set in the
                    // opaque branch.
                    tv_top_title.setAlpha(alpha);
                }
            }
        });
        // Runs last so that the adapter, header and listeners exist before any response arrives.
        flushUi();
    }


    /**
     * 加载网络获取数据.
     */
    private void flushUi() {
        //获取评论列表
        getRefreshData(contentId);
        //获取文章评论数
        queryArticalComment(contentId);
        //查询文章是否已收藏
        queryArticalColl(contentId);
        // 加载数据，图片
        if (!TextUtils.isEmpty(share_img)) {
            // Uses share_img, which onSubLoadFirst set from the first item; if empty, no image
            // load is started.
            Utils.loadingImage(iv_header_pic, share_img);
        }
        tv_title.setText(share_title);
        // Cleared before the check, so the empty hint is shown until getRefreshData's response
        // hides it.
        mCommentList.clear();

        if (mCommentList.isEmpty()) {
            tv_list_empty.setVisibility(View.VISIBLE);
        } else {
            tv_list_empty.setVisibility(View.GONE);
        }
        //疾病分类
        mTabList.clear();
        // mTabList was just cleared, so no tag chips are added on this pass.
        if (mTabList != null && !mTabList.isEmpty()) {
            for (int i = 0; i < mTabList.size(); i++) {
                View tab = View.inflate(mContext, R.layout.jushi_tab_information_applicable_disease, null);
                TextView tv_tab_name = (TextView) tab
                        .findViewById(R.id.tv_tab_name);
                tv_tab_name.setText(mTabList.get(i).name);
                tab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(mContext, SearchActivity.class);//跳转到搜索页面
                        startActivity(intent);
                    }
                });
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // 5dp right and bottom gaps keep neighbouring chips apart inside the flow layout.
                lp.rightMargin = Utils.dp2px(mContext, 5);
                lp.bottomMargin = Utils.dp2px(mContext, 5);
                fl_container.addView(tab, lp);
            }
        }

        // Shows the text at once without images; the worker thread below re-parses the same HTML
        // with images and replaces it.
        Spanned spanned = Html.fromHtml(content);
        tv_content.setText(spanned);
        // Image loading opens network streams, which Android does not allow on the main thread, so
        // the second parse runs in the thread pool.
        ThreadManager.getThreadProxyPool().execute(new Runnable() {
            @Override
            public void run() {
                Spanned spanned = Html.fromHtml(content, new Html.ImageGetter() {
                    @Override
                    protected void finalize() throws Throwable {
                        super.finalize();
                    }

                    @Override
                    public Drawable getDrawable(String source) {
                        AttachmentItem attachmentItem = new AttachmentItem();
                        attachmentItem.url = source;
                        mImageList.add(attachmentItem);

                        LogUtil.e("Image Path", source);

                        Drawable d = null;
                        try {
                            // Any failure to open or decode the stream gives null for that image,
                            // and parsing goes on.
                            InputStream is = new URL(source).openStream();
                            try {
                                d = Drawable.createFromStream(is, "");
                            } finally {
                                is.close();
                            }
                        } catch (Exception e) {
                            return null;
                        }
                        if (d == null) {
                            return null;
                        }
                        // Scales every image to the screen width less 30dp and keeps its aspect
                        // ratio, e.g. maxWidth 990 and a 500x300 image give rate 1.98 and bounds
                        // 990x594.
                        int maxWidth = Utils.getScreenWidth(Utils.getContext()) - Utils.dip2px(30);
                        float rate = maxWidth / (float) d.getIntrinsicWidth();
                        int w = maxWidth;
                        int h = (int) (rate * d.getIntrinsicHeight());
                        d.setBounds(0, 0, w, h);
                        return d;
                    }
                }, new MyTagHandler(Utils.getContext()));
                // Message.obtain takes a pooled instance rather than allocating a new one.
                Message message = Message.obtain();
                message.what = 1;
                message.obj = spanned;
                mHandler.sendMessage(message);

            }
        });


    }


    /**
     * 获取评论列表
     */
    private void getRefreshData(String id) {
        // Sends no page parameter, so the response is taken as the first page of comments.
        Utils.OkhttpGet().url(NetApi.COMMENT_LIST)
                .addParams("globalid", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("获取评论列表失败");
                        tv_list_empty.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        try {
                            // Parse errors, and a null result, are caught below and only logged,
                            // so the empty hint keeps its current state.
                            FavorBean2Response favorBean2Response = Utils.fromJson(s, FavorBean2Response.class);
                            if (favorBean2Response.getResult().getList() != null && favorBean2Response.getResult().getList().size() > 0) {
                                // The field now points at the response list, no longer at the list
                                // first given to the adapter.
                                mCommentList = favorBean2Response.getResult().getList();
                                page = 1;
                                tv_list_empty.setVisibility(View.GONE);
                                mAdapter.setNewData(favorBean2Response.getResult().getList());
                                // Passes the first page's size as the load-more page size, so the
                                // adapter knows when to request more.
                                mAdapter.openLoadMore(favorBean2Response.getResult().getList().size());
                                // Removes any no-more-data footer left from an earlier load-more
                                // run.
                                mAdapter.removeAllFooterView();

                            } else {
                                tv_list_empty.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


    /**
     * 查询文章评论数
     */
    private void queryArticalComment(String id) {
        Utils.OkhttpGet().url(NetApi.GET_ARTICAL_INFO)
                .addParams("globalids", id)
                .addParams("parents", "0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        tv_message_count.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        try {
                            ArticalInfoResponse response = Utils.fromJson(s, ArticalInfoResponse.class);
                            // A count of 0 or less hides the badge, as do errors and unparsable
                            // responses.
                            if (response.getResult().get(0) != null
                                    && response.getResult().get(0).getCommentnum() > 0) {
                                tv_message_count.setVisibility(View.VISIBLE);
                                tv_message_count.setText("" + response.getResult().get(0).getCommentnum());
                            } else {
                                tv_message_count.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            tv_message_count.setVisibility(View.GONE);
                        }
                    }
                });
    }


    /**
     * 查询当前资讯是否已收藏
     *
     * @param id
     */
    private void queryArticalColl(String id) {
        // An empty id sends nothing and leaves the icon and flag at their defaults.
        if (!TextUtils.isEmpty(id)) {
            Map<String, String> params = new HashMap<String, String>();
            // The session id comes from shared preferences; without a stored one an empty session
            // is sent.
            params.put("session", SharePreUtil.getString(mContext, "session_id", ""));
            params.put("GlobalID", id);
            Utils.OkhttpGet().url(NetApi.ARTICAL_IS_COLLECTION)
                    .params(params).build()
                    .execute(new StringCallback() {
                        // A failed request leaves the flag and icon as they were.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(String s, int i) {
                            int code = Utils.getErrcode(s);

                            // Only errcode 1 counts as collected; any other code marks the article
                            // not collected, and shareUtils is told either way so its own collect
                            // state matches.
                            if (code == 1) {
                                is_artical_collect = true;
                                shareUtils.setCollectTrue(is_artical_collect);
                                iv_collect.setImageResource(R.mipmap
                                        .jushi_collection_choosed);

                            } else {
                                is_artical_collect = false;
                                shareUtils.setCollectTrue(is_artical_collect);
                                iv_collect.setImageResource(R.mipmap
                                        .jushi_collection_unchoosed);
                            }
                        }
                    });
        }
    }


    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request, so the first load-more asks for page 2.
        page++;
        Utils.OkhttpGet().url(NetApi.COMMENT_LIST)
                .addParams("globalid", contentId)
                .addParams("page", "" + page)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Rolled back so a later retry asks for the same page again.
                        page--;
                        mAdapter.loadComplete();
                        if (notLoadingView == null) {
                            notLoadingView = getLayoutInflater().inflate(R.layout.jushi_not_loading,
                                    (ViewGroup) rv_information_comment_list.getParent(),
                                    false);
                        }
                        mAdapter.removeAllFooterView();
                        // A View can have only one parent, so the reused footer is detached from
                        // any earlier parent before it is added again.
                        ViewParent parent = notLoadingView.getParent();
                        if (parent != null) {
                            ((ViewGroup) parent).removeView(notLoadingView);
                        }
                        mAdapter.addFooterView(notLoadingView);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        LogUtil.e(tag, "加载更多的数据:" + s);
                        try {
                            FavorBean2Response favorBean2Response = Utils.fromJson(s, FavorBean2Response.class);
                            // A non-empty page is appended; an empty or missing list ends paging
                            // by showing the footer.
                            if (favorBean2Response != null && favorBean2Response.getResult().getList() != null && favorBean2Response.getResult().getList().size() > 0) {
                                // Appends to the adapter's current data; mCommentList is not
                                // updated for these pages.
                                mAdapter.addData(favorBean2Response.getResult().getList());
                            } else {
                                mAdapter.loadComplete();
                                if (notLoadingView == null) {
                                    notLoadingView = getLayoutInflater().inflate(R.layout.jushi_not_loading,
                                            (ViewGroup) rv_information_comment_list.getParent(),
                                            false);
                                }
                                mAdapter.removeAllFooterView();
                                mAdapter.addFooterView(notLoadingView);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mAdapter.loadComplete();
                            if (notLoadingView == null) {
                                notLoadingView = getLayoutInflater().inflate(R.layout.jushi_not_loading,
                                        (ViewGroup) rv_information_comment_list.getParent(),
                                        false);
                            }
                            mAdapter.removeAllFooterView();
                            mAdapter.addFooterView(notLoadingView);
                        }

                    }
                });

    }

    /**
     * 分享弹窗
     */
    private void doShare() {
        // Reads the share fields set in onSubLoadFirst; if that parse failed they are still empty.
        shareUtils.setParams(share_title, share_content, share_img, share_href);
        shareUtils.shareWindow();
    }

    /**
     * 收藏文章
     */
    private void doCollect() {
        // Acts as a toggle: an already collected article is removed, otherwise a new collect is
        // tried.
        if (is_artical_collect) {
            deleteCollect();
        } else if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("username", SharePreUtil.getString(mContext, "username", ""));
            params.put("item_gid", contentId);
            params.put("url", share_href);
            params.put("session", SharePreUtil.getString(mContext, "session_id", ""));
            params.put("title", share_title);
            // The fallback id is written after item_gid was put, so only channelid and later uses
            // of contentId get the replacement, e.g. item_gid keeps the empty id while channelid
            // gets the fixed one.
            if (CommonUtils.isNull(contentId)) {
                contentId = "1167996";
            }
            params.put("channelid", contentId);
            Utils.OkhttpGet().url(NetApi.URL_FAVOR)
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            showToast("收藏失败");
                        }

                        @Override
                        public void onResponse(String s, int i) {
                            // The server message is shown as a toast whatever the code; only
                            // errcode 1 marks the article collected.
                            int errcode = Utils.getErrcode(s);
                            String errMsg = Utils.getErrMsg(s);
                            showToast(errMsg);
                            if (errcode == 1) {
                                is_artical_collect = true;
                                shareUtils.setCollectTrue(is_artical_collect);
                                iv_collect.setImageResource(R.mipmap.jushi_collection_choosed);

                            } else {
                                is_artical_collect = false;
                                shareUtils.setCollectTrue(is_artical_collect);
                                iv_collect.setImageResource(R.mipmap.jushi_collection_unchoosed);

                            }
                        }
                    });


        } else {
            Toast.makeText(this, "请先登录！", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * 取消已收藏的文章
     */
    private void deleteCollect() {
        Map<String, String> params = new HashMap<>();
        params.put("session", SharePreUtil.getString(mContext, "session_id", ""));
        params.put("item_gid", contentId);
        params.put("gid", contentId);
        // Uses POST, unlike the GET used to collect; both item_gid and gid are set to contentId.
        Utils.OkhttpPost().url(NetApi.DELETE_COLLECT_URL)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("删除收藏失败");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        int errcode = Utils.getErrcode(s);
                        String errMsg = Utils.getErrMsg(s);
                        showToast(errMsg);
                        // Any code other than 1 leaves the article marked collected and only shows
                        // the server message.
                        if (errcode == 1) {
                            is_artical_collect = false;
                            shareUtils.setCollectTrue(is_artical_collect);
                            iv_collect.setImageResource(R.mipmap.jushi_collection_unchoosed);

                        }
                    }
                });
    }


    @Override
    public void initListener() {
        et_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Other editor actions fall through untouched; returning false lets the default
                // IME handling run as well.
                if (actionId == EditorInfo.IME_ACTION_SEND) {//EditorInfo.IME_ACTION_SEND：发送
                    // InputMethodManager是Android系统管理输入法框的管理类
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // getCurrentFocus is used for the window token, so a view must hold focus when
                    // send is pressed.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

                    // The text is still in et_comment here; submitComment reads it before the
                    // field is cleared on the next line.
                    submitComment("");

                    et_comment.setText("");
                    et_comment.clearFocus();
                }
                return false;
            }
        });

        rv_information_comment_list.setOnTouchListener(new
                                                               View.OnTouchListener() {
                                                                   @Override
                                                                   public boolean onTouch(View v, MotionEvent event) {
                                                                       // Reacting only to ACTION_DOWN hides the emoji grid
                                                                       // and keyboard once per touch; returning false still
                                                                       // lets the list scroll.
                                                                       if (event.getAction() == MotionEvent.ACTION_DOWN) {//按下列表时收起表情栏和软键盘
                                                                           hideGVemoji();
                                                                           InputMethodManager service = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                                                           service.hideSoftInputFromWindow(et_comment.getWindowToken(), 0);
                                                                       }
                                                                       return false;
                                                                   }
                                                               }

        );
    }


    /**
     * 发表评论，用于输入框输入的评论
     */
    private void submitComment(String parent) {
        // Whitespace-only input is rejected with a toast and no request is sent.
        if (!et_comment.getText().toString().trim().equals("")) {
            content = et_comment.getText().toString();
            // Without the stored login flag, a toast is shown and the login screen opened; the
            // text is not sent.
            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                Map<String, String> params = new HashMap<>();
                LogUtil.i(TAG, content + "youyouyou");
                params.put("session", SharePreUtil.getString(mContext, "session_id", ""));
                params.put("title", share_title);
                params.put("url", share_href);
                params.put("userid", SharePreUtil.getString(mContext, "userid", ""));
                params.put("item_gid", contentId);

                // A reply prefixed with commentName has everything up to and including the first
                // colon removed, e.g. "name:hello" becomes "hello"; with no colon, indexOf gives
                // -1 and substring(0) keeps the whole text.
                if (!TextUtils.isEmpty(commentName) && content.startsWith(commentName)) {
                    content = content.substring(content.indexOf(":") + 1);
                }
                params.put("content", content);
                // The reply target comes from secondComment.
                params.put("parent", secondComment);
                Utils.OkhttpPost().url(NetApi.URL_COMMENT)
                        .params(params)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                showToast("评论失败");
                            }

                            @Override
                            public void onResponse(String s, int i) {
                                // Cleared on any server reply, success or not.
                                et_comment.setText("");
                                int errcode = Utils.getErrcode(s);
                                String errMsg = Utils.getErrMsg(s);
                                showToast(errMsg);
                                // Only a successful post reloads the first comment page, but the
                                // count badge is refreshed either way.
                                if (errcode == 1) {
                                    getRefreshData(contentId);
                                }
                                queryArticalComment(contentId);

                            }
                        });
            } else {
                Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, LoginActivity.class));
            }
            // Runs whether or not the user is logged in, right after the request is queued or the
            // login screen is opened.
            Utils.toggleSoftInput(this);
        } else {
            Toast.makeText(this, "评论不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    private void hideGVemoji() {

    }

    /**
     * Tapping toggles the emoji grid; opening it first hides the keyboard.
     */
    protected void onToggleInputEmoji() {
        if (gv_emoji.getVisibility() == View.VISIBLE) {
            gv_emoji.setVisibility(View.GONE);
        } else {
            EmojiUtil.hideInputMethod(et_comment);
            // The 100ms delay lets the keyboard close before the grid appears, so the two are not
            // shown at the same moment.
            Utils.getHandler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    gv_emoji.setVisibility(View.VISIBLE);
                }
            }, 100);
        }

    }


    private List<String> setData() {
        List<String> stringList = new ArrayList<>();
        stringList.add("人之健康与否无非在于气血，津液，精血，所以食为主");
        stringList.add("人之健康与否无非在于气血，津液，精血。");

        return stringList;
    }


    @Override
    public void onSubFinish() {

    }

    /**
     * Hides the shared head and shows the head back control, keeping the Constants flags in step
     * with those calls.
     */
    @Override
    public void isSubHideHead() {
        subHideHead(true);
        Constants.ISHASHEAD = false;
        subHideHeadBack(false);
        Constants.ISHASHEADBACK = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        hideGVemoji();
    }

    /**
     * 输入框变化监听
     */
    TextWatcher mTextWatcher = new TextWatcher() {

        // Holds the trimmed text from onTextChanged; afterTextChanged reads its length.
        private CharSequence temp;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s.toString().trim();

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            int length = temp.length();
            // The field's height follows its line count, capped at four lines.
            int lineCount = et_comment.getLineCount();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) et_comment.getLayoutParams();
            // A single line resets to the measured height; the check below gives the same value,
            // mInputHeight times 1.
            if (lineCount <= 1) {
                layoutParams.height = mInputHeight;
                et_comment.setLayoutParams(layoutParams);

            }
            if (lineCount <= 4) {
                // Up to four lines scale linearly, e.g. mInputHeight 100 and three lines give 300.
                layoutParams.height = mInputHeight * lineCount;
                et_comment.setLayoutParams(layoutParams);

            } else {
                // Five or more lines stay at four times the base height, e.g. 400, and the field
                // scrolls inside that.
                layoutParams.height = mInputHeight * 4;
                et_comment.setLayoutParams(layoutParams);
            }
        }
    };


    @Override
    public void onClick(View v) {
        // Compared by id because one listener serves all the title-bar buttons; both share icons
        // open the same popup.
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_share || id == R.id.iv_top_share) {
            doShare();
        } else if (id == R.id.iv_collect) {
            doCollect();
        } else if (id == R.id.rL_message_counnt) {
            //通过newsBean 这个bean在第二屏跳转打开数据
            jumpToCommentDetail();
        }
    }

    /**
     * 跳转到新闻的评论页面
     */
    public void jumpToCommentDetail() {
        // Passes the NewsBean that came in with the launching intent, so the comment page gets the
        // same article data.
        Intent intent = new Intent(mContext, CommentFirDetailActivity.class);
        intent.putExtra("newsBean", newsBean);//data 传递
        mContext.startActivity(intent);
    }


    public class MyTagHandler implements Html.TagHandler {

        /**
         * Counts the img tags handled, so each ClickableImage gets its position in document order,
         * starting at 0.
         */
        private int index;

        private Context mContext;


        public MyTagHandler(Context context) {
            // Keeps the application context, so the spans made here do not hold on to the
            // activity.
            mContext = context.getApplicationContext();
        }

        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {

            // Compared in lower case using the default locale, so IMG and img are treated alike.
            if (tag.toLowerCase(Locale.getDefault()).equals("img")) {
                int len = output.length();
                // Looks for an ImageSpan covering the last character of the output built so far
                // and takes the first one as the image this tag produced.
                ImageSpan[] images = output.getSpans(len - 1, len, ImageSpan.class);
                String imgURL = images[0].getSource();
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is later added
                // next to that character.
                output.setSpan(new ClickableImage(mContext, imgURL, index), len - 1, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                index++;
            }
        }

        /**
         * Holds the image URL and position taken from the img tag so that a tap on the image can
         * be handled.
         */
        private class ClickableImage extends ClickableSpan {
            private String url;
            private int position;
            private Context context;


            public ClickableImage(Context context, String url, int position) {
                this.context = context;
                this.url = url;
                this.position = position;


            }

            @Override
            public void onClick(View widget) {
            }


        }
    }
}
