/*
 * Shows a paged list of report items fetched over HTTP in a RecyclerView, with pull-to-refresh,
 * load-more, and a floating entry image that opens a compose screen or the login screen. init
 * reads the fragment arguments, styles the header from stored preferences and fires the first page
 * request. That request's callback builds the adapter through initAdapter, which is also where the
 * refresh and load-more listeners get attached, so those paths only start working after the first
 * response or error. The page counter, mList and reportFragAdapter are shared by the first-load,
 * refresh and load-more callbacks. An EventBus registration made in init and dropped in onDestroy
 * lets a BaoliaoEent trigger a refresh.
 */
package tide.juyun.com.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.listener.OnItemClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tide.juyun.com.adapter.ReportFragAdapter;
import tide.juyun.com.app.CustomNotifier;
import tide.juyun.com.app.MyApplication;
import tide.juyun.com.base.BaseFragment;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.FavorBean2;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.bean.NewthingBeanxResult2;
import tide.juyun.com.bean.NewthingsBeanx;
import tide.juyun.com.bean.event.BaoliaoEent;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.share.ShareUtils;
import tide.juyun.com.share.ShareUtilsNew;
import tide.juyun.com.startcontroller.StartSDKUtils;
import tide.juyun.com.ui.activitys.FocusWriteNewActivity;
import tide.juyun.com.ui.activitys.JMDCanSwitchActivity;
import tide.juyun.com.ui.activitys.LoginNewActivity;
import tide.juyun.com.ui.activitys.NewsDetailX5WebActivity;
import listen.juyun.com.ui.activitys.NewsIndicatorActivity;
import tide.juyun.com.ui.activitys.PDFViewActivity;
import tide.juyun.com.ui.activitys.PhotoDetailActivity;
import tide.juyun.com.ui.activitys.RecyclerViewMoreHeadAct;
import tide.juyun.com.ui.activitys.ReportInfoActivity;
import listen.juyun.com.ui.activitys.ScrollviewRecyclerActivity;
import tide.juyun.com.ui.activitys.UserMainNewActivity;
import tide.juyun.com.ui.activitys.VideoInfoIJKPlayerActivity;
import tide.juyun.com.ui.view.CommentPublishPop;
import tide.juyun.com.ui.view.ResizableImageView;
import tide.juyun.com.utils.CommonUtils;
import tide.juyun.com.utils.ImageUtils;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.StatusBarUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

/**
 * Implements both list listener interfaces so initAdapter can hand this fragment itself to the
 * swipe layout and to the adapter.
 */
public class ReportFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private static final String TAG = "ReportFragment";
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.iv_home_bg)
    ResizableImageView iv_home_bg;
    @BindView(R.id.rl_search)
    RelativeLayout rl_search;
    @BindView(R.id.iv_scan)
    ImageView iv_scan;
    @BindView(R.id.iv_search_gray)
    ImageView iv_search_gray;
    @BindView(R.id.tv_search_hint)
    TextView tv_search_hint;
    @BindView(R.id.iv_home_top_new_mine)
    ImageView iv_home_top_new_mine;
    @BindView(R.id.msg_num_me)
    TextView msgNumMe;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.report_img)
    ImageView mReportImg;
    @BindView(R.id.ll_top_new)
    LinearLayout ll_top_new;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.view_status)
    TextView view_status;
    @BindView(R.id.view_divider)
    View view_divider;
    /**
     * Page number sent as the "page" parameter, starting at 1. Load-more increments it before the
     * request and steps it back on error or an empty page, so between requests it names the last
     * page that returned items. onRefresh resets it to 1.
     */
    private int page = 1;
    private int refreshCount = 0;
    /**
     * Backing list handed to each new adapter. The first load and refresh replace this reference
     * with the server's result list instead of copying items into it.
     */
    private List<NewthingsBeanx> mList = new ArrayList<>();
    private ReportFragAdapter reportFragAdapter;
    /**
     * Last response parsed by getRefreshData; onRefresh does not update it. The report image click
     * passes it, and its serial, to the compose screen.
     */
    private NewthingBeanxResult2 recyclerViewMoreBean;
    /**
     * Footer shown when load-more gets an empty page; showLoadCompleteView inflates it lazily once
     * and reuses it afterwards.
     */
    private View notLoadingView;
    /**
     * Chooses the "type" request parameter and is passed to the adapter and to the detail screen.
     */
    private boolean isselfreport = false;
    private String url;
    private boolean isShowTitle = true;
    private ShareUtils shareUtils;
    private DisplayImageOptions mOptions;

    /**
     * "0" when isselfreport is set and "1" otherwise; sent as the "type" parameter on every list
     * request.
     */
    private String type = "";
    /**
     * Sent as "parent" by submitComment and reset to "" after a successful post.
     */
    private String secondComment = "";
    /**
     * Prefix that submitComment treats as a reply marker; it is never assigned here, so it stays
     * "".
     */
    private String CommentName = "";
    /**
     * -1 when the argument is absent. The value 3 selects the background-image header style, and
     * -1 always hides the top bar in init.
     */
    private int frag_type = -1;
    private String categoryserial;

    /**
     * Packs every value into the argument Bundle under the keys init reads back. Because the
     * arguments are stored, the values survive the fragment being recreated by the system.
     */
    public static ReportFragment getInstance(int type, String url, boolean isSelfReport, boolean isShowTitle,
                                             String categorySerial) {
        ReportFragment reportFragment = new ReportFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("frag_type", type);
        args.putBoolean("isselfreport", isSelfReport);
        args.putBoolean("isShowTitle", isShowTitle);
        args.putString("categoryserial", categorySerial);
        reportFragment.setArguments(args);
        return reportFragment;
    }

    /**
     * Sets no frag_type or categoryserial, so init reads frag_type as -1, which hides the top bar,
     * and reads categoryserial as null.
     */
    public static ReportFragment getInstance(String url, boolean isselfreport, boolean isShowTitle) {
        ReportFragment reportFragment = new ReportFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putBoolean("isselfreport", isselfreport);
        args.putBoolean("isShowTitle", isShowTitle);
        reportFragment.setArguments(args);
        return reportFragment;
    }


    @Override
    public int setLayoutId() {
        return R.layout.fragment_report;
    }

    @Override
    public void initData() {

    }


    @Override
    public void initView() {
    }

    @Override
    public void init() {
        // Must stay paired with the unregister in onDestroy so BaoliaoEent posts stop reaching a
        // destroyed fragment.
        EventBus.getDefault().register(this);
        frag_type = getArguments().getInt("frag_type", -1);
        shareUtils = new ShareUtils(getContext());
        // Every failure state falls back to the logo. RGB_565 drops the alpha channel and uses
        // half the memory per pixel of ARGB_8888.
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.logo_jushi)
                .showImageForEmptyUri(R.mipmap.logo_jushi)
                .showImageOnFail(R.mipmap.logo_jushi)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        swipeLayout.setColorSchemeResources(listen.juyun.com.R.color.main_blue,
                com.zxinglib.R.color.colorAccent);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        // Sizes the status spacer to the system status bar height so the header content starts
        // below the bar.
        ViewGroup.LayoutParams layoutParams = view_status.getLayoutParams();
        layoutParams.height = StatusBarUtil.getStatusBarHeight(mContext);
        view_status.setLayoutParams(layoutParams);
        url = getArguments().getString("url");
        isselfreport = getArguments().getBoolean("isselfreport");
        isShowTitle = getArguments().getBoolean("isShowTitle");
        categoryserial = getArguments().getString("categoryserial");
        // For example, isselfreport true gives type "0", and every list request then carries
        // type=0.
        if (isselfreport) {
            type = "0";
        } else {
            type = "1";
        }
        if (Build.VERSION.SDK_INT >= 21) {
            view_status.setVisibility(View.VISIBLE);
        } else {
            view_status.setVisibility(View.GONE);
        }
        // isShowTitle controls the spacer, the title text and the divider together. The same block
        // runs again at the end of init because the frag_type branch changes textView's
        // visibility.
        if (isShowTitle) {
            view_status.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            view_divider.setVisibility(View.VISIBLE);
        } else {
            view_status.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            view_divider.setVisibility(View.GONE);
        }
        // The list endpoint always comes from NetApi.URL_NEWTHINGS. A relative path gets the home
        // URL put in front of it.
        url = NetApi.URL_NEWTHINGS;
        if (!url.startsWith("http")) {
            url = NetApi.getHomeURL() + url;
        }
        // Fires before the header styling below; the result arrives later in a callback that
        // builds the adapter.
        getRefreshData(url);

        // frag_type 3 draws the cached "background_photo" image behind the header and turns the
        // search hint and icon white.
        if (frag_type == 3) {
            ImageUtils.GildeWithCacheImg(mContext,
                    SharePreUtil.getString(mContext, "background_photo", ""),
                    iv_home_bg);
            tv_search_hint.setTextColor(getResources().getColor(listen.juyun.com.R.color.white));
            iv_search_gray.setImageResource(R.mipmap.ic_search_home_white);
            textView.setVisibility(View.GONE);
        } else {
            // Other types paint the spacer and top bar with the stored "background_color",
            // defaulting to "#FFFFFF". Color.parseColor throws if the stored string is not a
            // parseable colour.
            view_status.setBackgroundColor(Color.parseColor(
                    SharePreUtil.getString(mContext, "background_color", "#FFFFFF")));
            ll_top_new.setBackgroundColor(Color.parseColor(
                    SharePreUtil.getString(mContext, "background_color", "#FFFFFF")));
            iv_search_gray.setImageResource(R.mipmap.ic_search_home_gray);
            tv_search_hint.setTextColor(getResources().getColor(listen.juyun.com.R.color.small_word_color));
            textView.setVisibility(View.GONE);
            rl_search.setBackgroundResource(R.drawable.search_tv_shape);
            textView.setVisibility(View.VISIBLE);
        }
        // The top bar shows only when the stored "TopTitleSwitch" is "1" and a frag_type was
        // passed. Otherwise the bar and the background image are both hidden.
        if (SharePreUtil.getString(mContext, "TopTitleSwitch", "0").equals("1") && frag_type != -1) {
            ll_top_new.setVisibility(View.VISIBLE);
        } else {
            ll_top_new.setVisibility(View.GONE);
            iv_home_bg.setVisibility(View.GONE);
        }
        // Re-applies the title visibility so the isShowTitle argument wins over the textView
        // changes made in the frag_type branch above.
        if (isShowTitle) {
            view_status.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            view_divider.setVisibility(View.VISIBLE);
        } else {
            view_status.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            view_divider.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the page held in page, with a fixed site "123", the type flag and the stored
     * session id.
     */
    private void getRefreshData(String url) {
        Utils.OkhttpGet()
                .url(url)
                .addParams("page", page + "")
                .addParams("site", "123")
                .addParams("type", type)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // The adapter is built even on failure, holding whatever mList contains,
                        // so the refresh and load-more listeners still get attached.
                        initAdapter();
                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        // Any parse or view exception is logged, and the adapter is still built
                        // so the listeners get attached.
                        try {
                            NewthingBeanxResult2 data = Utils.fromJson(response, NewthingBeanxResult2.class);
                            recyclerViewMoreBean = data;
                            // Clears the previous items first, so a response with no results
                            // leaves an empty list.
                            mList.clear();
                            if (data != null && data.isBaoliao()&&data.getLocation()==0) {//显示爆料入口
                                mReportImg.setVisibility(View.VISIBLE);
                                // The entry image is only ever shown here, never hidden. A
                                // relative photo path gets the home URL prefixed.
                                ImageLoader.getInstance().displayImage(data.getPhoto().startsWith("http") ? data.getPhoto() : NetApi.getHomeURL() + data.getPhoto(), mReportImg, mOptions);
                            }
                            if (data != null && data.getResult() != null && data.getResult().size() > 0) {
                                // Takes the response list by reference, so later adapter changes
                                // act on the parsed list object itself.
                                mList = data.getResult();
                            }
                            initAdapter();
                        } catch (Exception e) {
                            LogUtil.e(TAG, "解析错误+" + e.getMessage());
                            initAdapter();
                        }
                    }

                });

    }

    @OnClick({R
            .id
            .iv_home_top_new_mine})
    public void onClick(View v) {
        // Only the "mine" icon is wired here, and it opens the user main screen. The tracking call
        // below records every click that reaches this method.
        if (v.getId() == R.id.iv_home_top_new_mine) {
            Intent intentNew = new Intent(mContext, UserMainNewActivity.class);
            getContext().startActivity(intentNew);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Builds a fresh adapter on every call and passes the current item count to openLoadMore.
     */
    private void initAdapter() {
        reportFragAdapter = new ReportFragAdapter(mContext, mList, isselfreport);
        reportFragAdapter.openLoadMore(mList.size());
        reportFragAdapter.openLoadAnimation();
        // Falls back to looking the list up in rootView when the bound field is null.
        if (recyclerview == null) {
            recyclerview = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        }
        // Any exception while attaching is swallowed, which would leave the list without an
        // adapter or listeners.
        try {
            recyclerview.setAdapter(reportFragAdapter);
            swipeLayout.setOnRefreshListener(this);
            reportFragAdapter.setOnLoadMoreListener(this);
        } catch (Exception e) {

        }
    }

    @Override
    public void initListener() {
        // Item taps wrap the tapped item in a NewsBean whose page is the home URL plus
        // "/baoliao/<itemid>.shtml". For example, itemid 42 gives home + "/baoliao/42.shtml". The
        // raw item and the isselfreport flag are also passed to ReportInfoActivity.
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewthingsBeanx newthingsBeanx = reportFragAdapter.getItem(position);
                if (newthingsBeanx != null) {
                    NewsBean newsBean = new NewsBean();
                    newsBean.setContentUrl(NetApi.getHomeURL() + "/baoliao/" + newthingsBeanx.getItemid() + ".shtml");
                    newsBean.setTitle(newthingsBeanx.getTitle());
                    newsBean.setExlink(true);
                    newsBean.setContent(newthingsBeanx.getContent());
                    newsBean.setContentID(newthingsBeanx.getContentID());
                    Intent intent = new Intent(mContext, ReportInfoActivity.class);
                    intent.putExtra("newsBean", newsBean);
                    intent.putExtra("newthingsBeanx", (Serializable) reportFragAdapter.getData().get(position));
                    intent.putExtra("mIsSelfReport", isselfreport);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the share icon is handled. It shares with a single-space title, plus the
                // item's content, image and the same "/baoliao/<itemid>.shtml" page URL.
                if (view.getId() == com.chad.librarywl.R.id.iv_share) {
                    doShare(" ", reportFragAdapter.getData().get(position).getContent(),
                            reportFragAdapter.getData().get(position).getImage(),
                            NetApi.getHomeURL() + "/baoliao/" + reportFragAdapter.getData().get(position).getItemid() + ".shtml");
                }
            }
        });
        mReportImg.setOnClickListener(new View.OnClickListener() {//开启爆料界面
            @Override
            public void onClick(View v) {
                // With a stored response, only an empty doc_type or "0" acts. A logged-in user
                // gets the compose screen with the whole response and its serial, and anyone else
                // gets the login screen. Any other doc_type does nothing beyond tracking.
                if (recyclerViewMoreBean != null) {
                    if (TextUtils.isEmpty(recyclerViewMoreBean.getDoc_type()) ||
                            recyclerViewMoreBean.getDoc_type().equals("0")) {
                        boolean loginState = SharePreUtil.getBoolean(mContext, "login_state", false);
                        if (loginState) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("recyclerview_more", recyclerViewMoreBean);
                            bundle.putString("serial", recyclerViewMoreBean.getSerial());
                            CommonUtils.launchActivity(mContext, FocusWriteNewActivity.class, bundle);
                        } else {
                            startActivity(new Intent(mContext, LoginNewActivity.class));
                        }
                    }
                } else {
                    if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("serial", categoryserial);
                        CommonUtils.launchActivity(mContext, FocusWriteNewActivity.class, bundle);
                    } else {
                        startActivity(new Intent(mContext, LoginNewActivity.class));
                    }
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Sets the share payload before opening the window and hides the collect option. The MORE
     * platform does nothing. Other platforms delegate to ShareUtilsNew, which reports failure and
     * cancel with toasts and stays silent on start and success.
     */
    private void doShare(final String mTitle, final String mContent, final String mImage, final String mUrl) {
        shareUtils.setParams(mTitle, mContent, mImage, mUrl);
        shareUtils.shareWindow();
        shareUtils.setCollectVisible(false);
        shareUtils.setOnClickSharePlatform(new ShareUtils.OnClickSharePlatform() {

            @Override
            public void onClickPlatform(final SHARE_MEDIA platform, String mImage, String mTitle, String mContent, String mUrl) {
                if (platform == SHARE_MEDIA.MORE) {

                } else {
                    ShareUtilsNew.onShare(platform, getActivity(), mImage, mTitle, mContent, mUrl, new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            showToast("分享失败");
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            showToast("取消分享");
                        }
                    });
                }
            }
        });
    }

    /**
     * Opens the comment popup; only callback code 0 submits the typed text together with the
     * target item and its row position.
     */
    private void doComment(final String title, final String contentid, final String URL,
                           final NewthingsBeanx newthingsBeanxs, final int position) {
        CommentPublishPop pop = new CommentPublishPop(getActivity());
        pop.showWindow();
        pop.setOnItemClickListener(new CommentPublishPop.ItemClickListener() {
            @Override
            public void OnItemClick(int sharePlatform, String content) {
                if (sharePlatform == 0) {
                    LogUtil.e(TAG, "content==" + content);
                    submitComment(content, title, contentid, URL, newthingsBeanxs, position);
                }
            }
        });
    }

    /**
     * Empty text only shows a toast. A user who is not logged in is sent to the login screen. For
     * any non-empty text the soft keyboard is toggled afterwards, whether or not a request was
     * sent.
     */
    private void submitComment(String content, String title, String contentid,
                               String URL, final NewthingsBeanx newthingsBeanxs, final int position) {
        if (!TextUtils.isEmpty(content)) {
            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                HashMap<String, Object> hashMap = new HashMap<>();
                LogUtil.i(TAG, content + "youyouyou");
                // The reply prefix check runs on the raw content, before the prefix is stripped
                // below.
                if (content.startsWith(CommentName)) {
                    if (!"".equals(secondComment)) {
                        hashMap.put("parent", secondComment);
                    }
                }
                // The URL sent to the server is the result of Utils.getSubStringBySign with
                // "userid". The content id is sent both as itemid and as item_gid.
                String subStringBySign = Utils.getSubStringBySign(URL, "userid");
                hashMap.put("session", SharePreUtil.getString(mContext, "session_id", ""));
                hashMap.put("title", title);
                hashMap.put("url", subStringBySign);
                hashMap.put("itemid", contentid);
                hashMap.put("userid", SharePreUtil.getString(mContext, "userid", ""));
                hashMap.put("username", SharePreUtil.getString(mContext, "username", ""));
                hashMap.put("item_gid", contentid);
                // Drops everything up to and including the first ":" when the content starts with
                // a set CommentName. With CommentName "", the content is kept whole, so "a:b"
                // stays "a:b".
                final String finalContent1 =
                        !"".equals(CommentName) && content.startsWith(CommentName) ? content.substring(content.indexOf(":") + 1) : content;
                hashMap.put("content", finalContent1);
                // Puts secondComment as "parent" on every request, overwriting any value set by
                // the reply check above.
                hashMap.put("parent", secondComment);
                Utils.OkhttpPost(hashMap, mContext)
                        .url(NetApi.URL_COMMENT)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                showToast("评论失败");
                            }

                            @Override
                            public void onResponse(Call call, String response) {
                                // The server message is toasted whatever the outcome; errcode 1 is
                                // the only case that updates the list.
                                int errcode = Utils.getErrcode(response);
                                String message = Utils.getErrMsg(response);
                                showToast(message);
                                LogUtil.e(TAG, "message != null && !content.equals(CommentName)===" + (message != null && !finalContent1.equals(CommentName)) + "");
                                // On success, the new comment is put at the top of the item's own
                                // comment list and the count string is bumped. A null count
                                // becomes "1", and "4" becomes "5". Integer.parseInt throws on a
                                // non-numeric count. Only that row is redrawn.
                                if (errcode == 1) {
                                    secondComment = "";
                                    newthingsBeanxs.getCommentlist().add(0,
                                            new FavorBean2(finalContent1,
                                                    SharePreUtil.getString(
                                                            mContext, "username", ""), newthingsBeanxs.getName()));
                                    if (newthingsBeanxs.getCommentcount() == null) {
                                        newthingsBeanxs.setCommentcount("1");
                                    } else {
                                        newthingsBeanxs.setCommentcount((Integer.parseInt(newthingsBeanxs.getCommentcount()) + 1) + "");
                                    }
                                    reportFragAdapter.notifyItemChanged(position);
                                }

                            }

                        });
            } else {
                Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(mContext, LoginNewActivity.class));
            }
            Utils.toggleSoftInput(mContext);
        } else {
            Toast.makeText(mContext, "评论不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dispatches a NewsBean to a screen. jumptype "1" takes priority and posts the bean on
     * EventBus. Otherwise doc_type picks the screen: 4 live, 5 PDF, 3 category list, 2 photo, 1
     * video, 9 indicator list and 10 login only. Any other value opens a web or in-app article.
     */
    private void jumpByNewsBeanDoctype(NewsBean newsBean) {
        if (newsBean == null) {
            return;
        }
        String doc_type = newsBean.getDoc_type();
        String jumpType = TextUtils.isEmpty(newsBean.getJumptype()) ? "" : newsBean.getJumptype();
        int mediatype = newsBean.getMediatype();
        System.out.println("---------" + doc_type + "-------" + newsBean.getTitle());
        if (jumpType.equals("1")) {
            EventBus.getDefault().post(newsBean);
        } else if (!CommonUtils.isNull(doc_type) && "4".equals(doc_type)) {
            // 进入直播前停止通知栏播放并隐藏悬浮球
            StartSDKUtils.startJxLiveManager(mContext, newsBean);
            // Pauses the notification player, clears all notifications, hides the floating ball
            // and resets the shared flags in MyApplication.
            CustomNotifier.get().showPause(null, null, MyApplication.playMode);
            CustomNotifier.get().cancelAll();
            MyApplication.floatBallView.setVisibility(View.GONE);
            MyApplication.isNotifiPlaying = false;
            MyApplication.isFloatShow = false;
        } else if (!CommonUtils.isNull(doc_type) && "5".equals(doc_type)) {
            Intent intent = new Intent(mContext, PDFViewActivity.class);
            intent.putExtra("newsBean", newsBean);
            intent.putExtra("url", newsBean.getPdf());
            startActivity(intent);
        } else if (!CommonUtils.isNull(doc_type) && "3".equals(doc_type)) {
            CategoryMore more = new CategoryMore();
            more.setChannelID(newsBean.getContentID());
            more.setListUrl(newsBean.getContentUrl());
            more.setTitle(newsBean.getTitle());
            more.setExlink(newsBean.isExlink());
            more.setLinkType(newsBean.getType());
            Intent intent = new Intent(mContext, RecyclerViewMoreHeadAct.class);
            intent.putExtra("category_more", more);
            mContext.startActivity(intent);
        } else if (!CommonUtils.isNull(doc_type) && "2".equals(doc_type)) {
            Intent intent = new Intent(mContext, PhotoDetailActivity.class);
            intent.putExtra("newsBean", newsBean);
            intent.putExtra("type", "news");
            intent.putExtra("channelid", newsBean.getContentID());
            startActivity(intent);
        } else if (!CommonUtils.isNull(doc_type) && "1".equals(doc_type)) {
            // mediatype 0 opens the IJK player, and 1 or 2 opens the switchable player. Any other
            // mediatype opens nothing.
            if (mediatype == 0) {
                Intent intent = new Intent(mContext, VideoInfoIJKPlayerActivity.class);
                intent.putExtra("newsBean", newsBean);
                intent.putExtra("type", "news");
                intent.putExtra("channelid", newsBean.getContentID());
                startActivity(intent);
            } else if (mediatype == 1 || mediatype == 2) {
                Intent intent = new Intent(mContext, JMDCanSwitchActivity.class);
                intent.putExtra("newsBean", newsBean);
                intent.putExtra("type", "news");
                intent.putExtra("channelid", newsBean.getContentID());
                getContext().startActivity(intent);
            }
        } else if (!CommonUtils.isNull(doc_type) && "9".equals(doc_type)) {
            String contentUrl = newsBean.getContentUrl();
            if (contentUrl == null) {
                return;
            }
            // A relative URL such as "/list/a.json" becomes the home URL + "/list/a.json".
            // Absolute URLs pass through unchanged.
            String listUrl = !contentUrl.startsWith("http") ? NetApi.getHomeURL() + contentUrl : contentUrl;
            Intent intent = new Intent(mContext, NewsIndicatorActivity.class);
            intent.putExtra("listUrl", listUrl);
            mContext.startActivity(intent);
        } else if (!CommonUtils.isNull(doc_type) && "10".equals(doc_type)) {
            // doc_type 10 only redirects users who are not logged in; logged-in users get no
            // screen.
            if (!SharePreUtil.getBoolean(mContext, "login_state", false)) {
                startActivity(new Intent(mContext, LoginNewActivity.class));
            }
        } else {
            // The fallback article branch needs a content URL; without one the tap does nothing.
            if (TextUtils.isEmpty(newsBean.getContentUrl())) {
                return;
            }
            // The scroll-view article screen is used only when both the global
            // "whole_allowcomment" and the item's allowcomment are "0". Every other combination
            // opens the web detail screen.
            if (SharePreUtil.getString(mContext, "whole_allowcomment", "1").equals("0")
                    && !TextUtils.isEmpty(newsBean.getAllowcomment()) && newsBean.getAllowcomment().equals("0")) {
                Intent intent = new Intent(mContext, ScrollviewRecyclerActivity.class);
                intent.putExtra("newsBean", newsBean);
                intent.putExtra("type", "news");
                intent.putExtra("channelid", newsBean.getContentID());
                startActivity(intent);
            } else {
                if (newsBean.isAdvert()) {
                    // Adverts are rewritten to the jump endpoint. For example, contentID 7 gives
                    // ADAVERT_JUMP_URL + "?id=7&site=123".
                    newsBean.setContentUrl(NetApi.ADAVERT_JUMP_URL + "?id=" + newsBean.getContentID() + "&site=123");
                }
                Intent intent = new Intent(mContext, NewsDetailX5WebActivity.class);
                newsBean.setExlink(true);
                intent.putExtra("newsBean", newsBean);
                startActivity(intent);
            }
        }
    }

    /**
     * Any message it receives ends the adapter's load-more state, and it skips that step while no
     * adapter exists.
     */
    private Handler viewShowHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (reportFragAdapter != null) {
                reportFragAdapter.loadComplete();
            }
        }
    };



    @Override
    public void onRefresh() {
        page = 1;
        refreshCount++;
        Utils.OkhttpGet().url(url).addParams("page", page + "").addParams("site", "123").addParams("type", type)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", "")).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // The spinner is stopped on failure too, so a failed refresh does not
                        // leave it running.
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        swipeLayout.setRefreshing(false);
                        NewthingBeanxResult2 data = Utils.fromJson(response, NewthingBeanxResult2.class);
                        if (data == null) {
                            return;
                        }
                        if (reportFragAdapter == null) {
                            initAdapter();
                        }
                        if (data.getResult() != null && data.getResult().size() > 0) {
                            mList.clear();
                            mList = data.getResult();
                            reportFragAdapter.setNewData(mList);
                            reportFragAdapter.removeAllFooterView();
                        } else {
                            // An empty result with status 0 clears the list. An empty result with
                            // any other status keeps the old items on screen.
                            if (data.getStatus() == 0) {
                                mList.clear();
                                reportFragAdapter.setNewData(mList);
                                reportFragAdapter.removeAllFooterView();
                            }
                            swipeLayout.setRefreshing(false);
                        }
                    }
                });

    }


    @Override
    public void onLoadMoreRequested() {
        // Increments before sending. From page 2 this asks for page 3, and an empty or failed
        // answer brings it back to 2.
        page = page + 1;
        final int refreshAtRequest = refreshCount;
        Utils.OkhttpGet().url(url).addParams("page", page + "").addParams("site", "123").addParams("type", type)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", "")).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtil.e("多页加载的异常-------------->", e.toString());
                        // loadComplete is called in both callbacks so the adapter can request
                        // another page later.
                        reportFragAdapter.loadComplete();
                        if (refreshAtRequest != refreshCount) {
                            return;
                        }
                        page--;
                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        reportFragAdapter.loadComplete();
                        if (refreshAtRequest != refreshCount) {
                            return;
                        }
                        NewthingBeanxResult2 data = Utils.fromJson(response, NewthingBeanxResult2.class);
                        if (data == null) {
                            page--;
                            return;
                        }
                        if (data.getResult() != null && data.getResult().size() > 0) {
                            // Appends to the adapter's data, so the existing rows keep their
                            // positions.
                            reportFragAdapter.addData(data.getResult());
                        } else {//无更多数据
                            page--;
                            // No more items: shows the end footer.
                            showLoadCompleteView();
                        }

                    }

                });
    }

    /**
     * Returns early once the fragment is detached, because inflating the footer needs the
     * activity. The footer is inflated with the list's parent only for layout params and is not
     * attached at that point.
     */
    private void showLoadCompleteView() {
        if (getActivity() == null) {
            return;
        }
        final boolean isNull = notLoadingView == null;
        if (isNull & (getActivity() != null)) {
            notLoadingView = getActivity().getLayoutInflater().inflate(com.chad.librarywl.R
                    .layout.not_loading, (ViewGroup) recyclerview.getParent(), false);
        }
        // 防止重复添加footview
        reportFragAdapter.removeFooterView(notLoadingView);
        // A View can have only one parent, and adding one that already has a parent throws.
        // Detaching it from any old parent first keeps addFooterView from failing.
        ViewParent owner = notLoadingView.getParent();
        if (owner != null) {
            ((ViewGroup) owner).removeView(notLoadingView);
        }
        reportFragAdapter.addFooterView(notLoadingView);
    }

    /**
     * 收到爆料事件后刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(BaoliaoEent loginEventBean) {
        // Delivered on the main thread and reuses onRefresh, so a new report restarts the list at
        // page 1.
        onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the registration made in init; without it EventBus would keep this fragment
        // referenced after it is destroyed.
        EventBus.getDefault().unregister(this);
    }


}
