/*
 * Shows a picture-gallery article from a NewsBean passed in the launch intent. setUrl picks the
 * request address and onSubLoadFirst parses the reply into the image list and title. init then
 * builds the views, hands the list to an ImageDetailFragment, and starts the history,
 * favourite-status and comment-count requests. The caption below the images shows index, total and
 * picture summary, and is refreshed whenever an ImagePosChangeEvent arrives on the main thread.
 * Commenting, sharing and favouriting share the fields url, itemid, newsBean and
 * is_artical_collect, so setUrl must have run before any of them.
 */
package listen.juyun.com.ui.activitys;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import listen.juyun.com.R;
import listen.juyun.com.app.JSMyApplication;
import listen.juyun.com.base.NetworkBaseActivity;
import listen.juyun.com.bean.ArticalInfoResponse;
import listen.juyun.com.bean.ImageBean;
import listen.juyun.com.bean.NewsBean;
import listen.juyun.com.bean.PictureBean;
import listen.juyun.com.bean.event.ImagePosChangeEvent;
import listen.juyun.com.constants.Constants;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.share.ShareUtils;
import listen.juyun.com.ui.fragment.ImageDetailFragment;
import listen.juyun.com.ui.view.GoodView;
import listen.juyun.com.ui.view.LoadingPage;
import listen.juyun.com.utils.CommonUtils;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.SharePreUtil;
import listen.juyun.com.utils.StatusBarUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 图集详情页面
 */
public class PhotoDetailActivity extends NetworkBaseActivity implements View.OnClickListener {

    private static final String TAG = "PhotoDetailActivity";
    /**
     * Article read from the intent extra "newsBean"; supplies the id, addresses, title and share
     * data used by every request below.
     */
    NewsBean newsBean = null;
    View layou_title_bar;
    TextView mTitleTv;
    ShareUtils shareUtils;
    private GoodView mGoodView;
    TextView size;
    /**
     * Absolute address fixed by setUrl; reused as the page url in the history, comment and
     * favourite requests and as the share link.
     */
    String url;
    /**
     * Filled in onSubLoadFirst; init and the position handler index into it directly, so it must
     * hold at least one image when they run.
     */
    private List<ImageBean> mList = new ArrayList<ImageBean>();
    private String mTitle = "";
    RelativeLayout rl_share;
    LinearLayout ll_comment;
    EditText et_comment;
    RelativeLayout rl_back;
    /**
     * Article global id taken from newsBean in setUrl; sent as globalid, GlobalID, itemid or
     * item_gid depending on the request.
     */
    private String itemid = "";
    ImageView iv_collect;//收藏按钮
    /**
     * Every request that changes this also passes it to shareUtils.setCollectTrue, so the share
     * window's collect state matches the icon.
     */
    private boolean is_artical_collect = false;//文章是否被收藏
    TextView tv_message_count;//文章评论数
    private String content = "";//评论内容
    /**
     * Parent comment id; submitComment sends it as "parent" only when it is non-empty and the text
     * starts with CommentName.
     */
    private String SecondComment = "";
    private String CommentName = "";//多级回复呢称
    private ProgressDialog dialog;//提示框

    @Override
    public void initStatusbar() {
        //初始化Activity状态栏样式
        StatusBarUtil.setTranslucentForImageView(this, 1, null);
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean needOtherstatusbarSet() {
        return true;
    }

    @Override
    public boolean needUserDefinedStatusBar() {
        return true;
    }

    @Override
    public void isSubHideHead() {
        // The Constants flags are static and therefore process-wide, so they keep this screen's
        // choice until another screen sets them.
        subHideHead(true);//子类实现隐藏头部初始化Activity
        Constants.ISHASHEAD = false;
        subHideHeadBack(false);//子类实现头部的返回键是否显示
        Constants.ISHASHEADBACK = true;
    }

    @Override
    public String setUrl() {
        newsBean = (NewsBean) getIntent().getSerializableExtra("newsBean");
        // itemid is read before the address so that later requests can send it even if no address
        // is found.
        itemid = newsBean.getContentID();
        if (null != newsBean) {
            // Fallback order: the content URL first, then the plain url, then the home URL as a
            // prefix.
            url = newsBean.getContentUrl();
        }
        if (TextUtils.isEmpty(url)) {
            url = newsBean.getUrl();
        }
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            url = NetApi.getHomeURL() + url;
        }
        // With no usable address the screen shows a toast, finishes and returns null instead of an
        // address.
        if (TextUtils.isEmpty(url) || url.equals("")) {
            Toast.makeText(this, "无内容详情！", Toast.LENGTH_SHORT).show();
            finish();
            if (null != newsBean) {
                mTitleTv.setText(newsBean.getTitle());
            }
            return null;
        }

        // Relative paths get the home URL prefixed, e.g. "/a/1.json" becomes home URL plus
        // "/a/1.json". Anything starting with "http", including "https", passes unchanged.
        if (!url.startsWith("http")) {
            url = NetApi.getHomeURL() + url;
        }
        return url;
    }

    @Override
    public LoadingPage.ResultState onSubLoadFirst() {
        // string is the response text held by the base activity.
        LogUtil.e(TAG, string);
        try {
            PictureBean pictureBean;
            pictureBean = (PictureBean) Utils.fromJson(
                    string, PictureBean.class);
            // Only a non-empty pics list counts as success; an empty or missing list shows the
            // empty hint, and any exception, including a null bean, becomes STATE_ERROR.
            if (null != pictureBean.getPics() && pictureBean.getPics().size() > 0) {

                mList = pictureBean.getPics();
                mTitle = pictureBean.getTitle();
                return LoadingPage.ResultState.STATE_SUCCESSED;
            } else {
                setEmptyHintText("没有相关图集信息");
                return LoadingPage.ResultState.STATE_EMPTY;
            }
        } catch (Exception ex) {
            LogUtil.e(TAG, "解析异常");
            return LoadingPage.ResultState.STATE_ERROR;
        }
    }

    @Override
    public int setLayoutId() {
        // Registering here pairs with the unregister in onDestroy; without it onEventMainThread
        // would never receive position changes.
        EventBus.getDefault().register(this);
        return R.layout.jushi_activity_photo_detail;
    }

    @Override
    public void init(View view) {
        mTitleTv = (TextView) view.findViewById(R.id.title_name);
        size = (TextView) view.findViewById(R.id.size);
        layou_title_bar = (View) view.findViewById(R.id.layou_title_bar);
        rl_share = (RelativeLayout) view.findViewById(R.id.rl_share);
        et_comment = (EditText) view.findViewById(R.id.et_comment);
        tv_message_count = (TextView) view.findViewById(R.id.tv_message_count);
        iv_collect = (ImageView) view.findViewById(R.id.iv_collect);
        ll_comment = (LinearLayout) view.findViewById(R.id.ll_comment);
        rl_back = (RelativeLayout) view.findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        view.findViewById(R.id.rl_share).setOnClickListener(this);
        view.findViewById(R.id.rL_message_counnt).setOnClickListener(this);
        view.findViewById(R.id.iv_share).setOnClickListener(this);
        view.findViewById(R.id.iv_collect).setOnClickListener(this);
        mGoodView = new GoodView(this);
        //上传历史记录
        initScanHistory();
        // Alpha 80 out of 255 leaves the caption background at about 31% opacity.
        size.getBackground().setAlpha(80);

        shareUtils = new ShareUtils(this);

        //将这个activity添加到容器中
        JSMyApplication.getInstance().registerActivity(this);

        // Starts the caption at the first image, e.g. "1/6  " followed by its summary; this throws
        // if mList is empty.
        size.setText("1/" + mList.size() + "  " + mList.get(0).getPicssummary());
        // Both queries run asynchronously; their callbacks set the collect icon and the count
        // badge when the replies arrive.
        queryArticalColl(itemid);
        //查询文章评论数
        queryArticalComment(itemid);
        // The fragment receives the same list and title parsed in onSubLoadFirst and replaces
        // whatever is in the content container.
        ImageDetailFragment imageFragment = new ImageDetailFragment(mList, mTitle);
        android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.content, imageFragment).commit();
    }

    /**
     * 上传历史记录
     */
    private void initScanHistory() {
        // The request is fire-and-forget: both callbacks ignore the outcome, so a failed upload
        // has no visible effect. It needs url and itemid from setUrl.
        Utils.OkhttpGet().
                url(NetApi.HISTORY)
                .addParams("site", "53")
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("globalid", itemid)
                .addParams("url", url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                    }
                });

    }

    /**
     * 查询是否已经收藏
     *
     * @param contentId
     */
    private void queryArticalColl(String contentId) {
        // An empty id skips the query, leaving the icon as laid out and is_artical_collect false.
        if (!TextUtils.isEmpty(contentId)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("session", SharePreUtil.getString(mContext, "session_id", ""));
            map.put("GlobalID", contentId);
            map.put("site", "53");
            GetBuilder getBuilder = Utils.OkhttpGet().url(NetApi.ARTICAL_IS_COLLECTION);
            getBuilder.params(map)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(String response, int id) {
                            // Error code 1 means the article is already a favourite. Any other
                            // code resets the state and icon to not-collected, while a network
                            // error changes nothing.
                            if (Utils.getErrcode(response) == 1) {
                                is_artical_collect = true;
                                shareUtils.setCollectTrue(is_artical_collect);
                                iv_collect.setImageResource(R.mipmap.jushi_collection_choosed);
                            } else {
                                is_artical_collect = false;
                                shareUtils.setCollectTrue(false);
                                iv_collect.setImageResource(R.mipmap.jushi_collection_unchoosed);
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }
                    });
        }
    }

    /**
     * 查询文章评论数
     *
     * @param contentId
     */
    private void queryArticalComment(String contentId) {
        Utils.OkhttpGet()
                .url(NetApi.GET_ARTICAL_INFO)
                .addParams("globalids", contentId)
                .addParams("parents", "0")
                .addParams("site", "53")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure the badge is hidden rather than left showing an old
                        // number.
                        tv_message_count.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            ArticalInfoResponse articalInfoResponse = (ArticalInfoResponse) Utils.fromJson(response,
                                    ArticalInfoResponse.class);
                            // The badge appears only for a count above zero and a zero count hides
                            // it. An empty result list or malformed reply throws into the empty
                            // catch, leaving the badge as it was.
                            if (articalInfoResponse.getResult().get(0) != null &&
                                    articalInfoResponse.getResult().get(0).getCommentnum() > 0) {
                                tv_message_count.setVisibility(View.VISIBLE);
                                tv_message_count.setText("" + articalInfoResponse.getResult().get(0).getCommentnum());
                            } else {
                                tv_message_count.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    @Override
    public void initView() {
        // Relies on newsBean already being set by setUrl.
        mTitleTv.setText(newsBean.getTitle());
    }

    @Override
    public void initListener() {
        // 软件盘发送
        et_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME send action submits. The keyboard is hidden first, and the field is
                // cleared only after submitComment has read its text.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    ((InputMethodManager) getSystemService(
                            INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(), 2);
                    submitComment();
                    et_comment.setText("");
                    et_comment.clearFocus();
                }
                // Returning false lets the editor's default handling of the action run as well.
                return false;
            }
        });
        et_comment.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Keeps the comment bar above the soft keyboard by recomputing its bottom margin
                // on every layout pass.
                Rect r = new Rect();
                //获取当前界面可视部分
                mContext.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                //根视图底部被遮挡的高度
                int screenHeight = mContext.getWindow().getDecorView().getRootView().getHeight() - r.bottom;
                int virtualBarHeight = Utils.getVirtualBarHeight(mContext);
                // Example: root height 1920 and visible bottom 1100 give 820; minus a 120
                // navigation bar the margin is 700. With the keyboard closed the visible bottom is
                // 1800, so 120 minus 120 gives 0.
                int keyboardHeight = screenHeight - virtualBarHeight;
                RelativeLayout.LayoutParams fl = (RelativeLayout.LayoutParams) ll_comment.getLayoutParams();
                fl.bottomMargin = keyboardHeight;
                ll_comment.setLayoutParams(fl);
            }
        });
    }

    /**
     * 提交评论
     */
    private void submitComment() {
        // Whitespace-only text is rejected, but the untrimmed text is what gets sent.
        if (!et_comment.getText().toString().trim().equals("")) {
            content = et_comment.getText().toString();
            // Only logged-in users post; others go to LoginActivity, and their text is lost
            // because the send handler clears the field afterwards.
            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                // 评论文章
                HashMap<String, String> map = new HashMap<String, String>();
                System.out.println(SecondComment + "ninini------Content=" + content);
                LogUtil.i(TAG, content + "youyouyou");
                //第三级评论以上回复
                if (content.startsWith(CommentName) && !"".equals(SecondComment)) {
                    map.put("parent", SecondComment);
                }
                map.put("session", SharePreUtil.getString(mContext, "session_id", ""));
                map.put("title", newsBean.getTitle());
                map.put("url", url);
                map.put("itemid", itemid);
                map.put("userid", SharePreUtil.getString(mContext, "userid", ""));
                map.put("username", SharePreUtil.getString(mContext, "username", ""));
                map.put("item_gid", itemid);
                // Drops everything up to the first colon, e.g. "name:hi" becomes "hi". With no
                // colon indexOf returns -1, so substring(0) keeps the whole text.
                if (!TextUtils.isEmpty(CommentName) && content.startsWith(CommentName)) {
                    content = content.substring(content.indexOf(":") + 1);
                }
                map.put("content", content);
                map.put("site", "53");
                PostFormBuilder builder = Utils.OkhttpPost().
                        url(NetApi.URL_COMMENT);
                builder.
                        params(map)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                showToast("评论失败");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                int error = Utils.getErrcode(response);
                                String msg = Utils.getErrMsg(response);
                                showToast(msg);
                                // The server message is shown either way; only error code 1
                                // triggers a refresh of the count badge.
                                if (error == 1) {
                                    queryArticalComment(itemid);
                                }
                            }
                        });
            } else {
                Toast.makeText(PhotoDetailActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(PhotoDetailActivity.this, LoginActivity.class));
            }
            // Runs whether or not the user was logged in.
            Utils.toggleSoftInput(this);
        } else {
            Toast.makeText(PhotoDetailActivity.this, "评论不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_back) {
            PhotoDetailActivity.this.finish();
        } else if (id == R.id.rl_share || id == R.id.iv_share) {//分享
            doShare();
        } else if (id == R.id.iv_collect) {//收藏
            doCollect();
        } else if (id == R.id.rL_message_counnt) {//评论区
            jumpToCommentDetail();
        }
        // Every click, matched or not, is reported to the analytics helper after it has been
        // handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 跳转到评论详情界面
     */
    public void jumpToCommentDetail() {
        Intent mIntent = new Intent(mContext, PublicUseFirstActivity.class);
        // The count view's own id is passed under "page_login" together with the article.
        mIntent.putExtra("page_login", R.id.rL_message_counnt);
        mIntent.putExtra("newsBean", newsBean);
        startActivity(mIntent);
    }


    /**
     * 进行分享操作
     */
    private void doShare() {
        // A blank summary is replaced by two spaces before the share parameters are set.
        if (null != newsBean && CommonUtils.isNull(newsBean.getSummary())) {
            newsBean.setSummary("  ");
        }
        if (null != newsBean) {
            // Share link choice: with no share picture the article url is used and a null photo
            // becomes "". A share picture containing "http" is used as is. Otherwise it gets the
            // home URL prefixed.
            if (newsBean.getSharepicurl() == null) {
                shareUtils.setParams(newsBean.getTitle(), newsBean.getSummary(), newsBean
                        .getPhoto() == null ? "" : newsBean.getPhoto(), url);
            } else if (newsBean.getSharepicurl().contains("http")) {
                shareUtils.setParams(newsBean.getTitle(), newsBean.getSummary(), newsBean
                                .getPhoto(),
                        newsBean.getSharepicurl());
            } else {
                shareUtils.setParams(newsBean.getTitle(), newsBean.getSummary(), newsBean
                                .getPhoto(),
                        NetApi.getHomeURL() + newsBean.getSharepicurl());
            }
        } else {
            Toast.makeText(PhotoDetailActivity.this, "分享数据为空", Toast.LENGTH_SHORT).show();
        }
        // The share window opens even when newsBean is null, with no parameters set here.
        shareUtils.shareWindow();
    }

    /**
     * 执行收藏操作
     */
    private void doCollect() {
        // Acts as a toggle: a collected article is removed, otherwise it is added if the user is
        // logged in.
        if (is_artical_collect) {
            deleteCollect();
        } else {
            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                HashMap<String, String> params = new HashMap<>();
                params.put("username", SharePreUtil.getString(mContext, "username", ""));
                params.put("item_gid", itemid);
                params.put("url", url);
                params.put("session", SharePreUtil.getString(mContext, "session_id", ""));
                params.put("title", newsBean.getTitle());
                // An empty itemid is replaced by a fixed id for channelid. item_gid was already
                // added with the original value, and the replacement stays in the field for later
                // requests.
                itemid = CommonUtils.isNull(itemid) ? "1167996" : itemid;
                params.put("channelid", itemid);
                params.put("site", "53");
                LogUtil.e(TAG, "收藏请求参数==" + params.toString());
                GetBuilder getBuilder = Utils.OkhttpGet().url(NetApi.URL_FAVOR);

                getBuilder
                        .params(params)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                showToast("收藏失败");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                int error = Utils.getErrcode(response);
                                Utils.getErrMsg(response);
                                // Only error code 1 switches state to collected and plays the
                                // GoodView animation over the icon; other codes change nothing.
                                if (error == 1) {
                                    is_artical_collect = true;
                                    shareUtils.setCollectTrue(true);
                                    iv_collect.setImageResource(R.mipmap.jushi_collection_choosed);
                                    mGoodView.setImage(getResources().getDrawable(R.mipmap.jushi_collection_choosed));
                                    mGoodView.show(iv_collect);
                                }
                            }
                        });

            } else {
                Toast.makeText(this, "请先登录！", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, LoginActivity.class));
            }
        }
    }

    /**
     * 取消收藏
     */
    private void deleteCollect() {
        Utils.OkhttpPost().
                url(NetApi.DELETE_COLLECT_URL)
                .addParams("site", "53")
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("item_gid", itemid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("删除收藏失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        int error = Utils.getErrcode(response);
                        Utils.getErrMsg(response);
                        // Only error code 1 clears the collected state, swaps the icon back and
                        // shows the "取消收藏" text animation.
                        if (error == 1) {
                            is_artical_collect = false;
                            shareUtils.setCollectTrue(false);
                            iv_collect.setImageResource(R.mipmap.jushi_collection_unchoosed);
                            mGoodView.setTextInfo("取消收藏", Color.parseColor("#ff6600"), 12);
                            mGoodView.show(iv_collect);
                        }
                    }
                });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register in setLayoutId, so no event reaches the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        //销毁时移动出容器
        JSMyApplication.getInstance().unregisterActivity(this);
    }

    /**
     * 滑动图片位置变化
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ImagePosChangeEvent event) {
        LogUtil.e(TAG, "收到广播了---" + mList.get(event.getPosition()).getPicssummary());
        if (null != event) {
            // Position is zero-based, so position 2 of 5 shows "3/5  " plus that image's summary.
            // The total comes from the event, but the summary comes from mList.
            size.setText((event.getPosition() + 1) + "/" + event.getTotal() + "  " + mList
                    .get(event.getPosition()).getPicssummary());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSubFinish() {

    }


    @Override
    public void onPause() {
        super.onPause();
        // The page label must match the one in onResume for the start and end calls to pair.
        StatService.onPageEnd(this, "多图浏览");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "多图浏览");
    }
}
