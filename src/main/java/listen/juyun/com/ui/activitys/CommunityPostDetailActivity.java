/*
 * Shows one community post with its author, photos, topic tags, likes and a paged comment list,
 * and lets the user follow the author, like, comment or reply, share, delete their own post and
 * save photos. The post arrives as a serialized bean or just a content id in the intent; the
 * header is drawn from that bean first and then redrawn from the fresh copy fetched by
 * getTopicUserInfo, which replaces communityListItemBean. Comments load through onRefresh (page 1)
 * and onLoadMoreRequested (next pages) into newsAdapter, whose header view holds all post widgets.
 * Reply state lives in secondComment and commentName between the reply tap and submitComment. The
 * activity registers with EventBus in init and unregisters in onDestroy, and reloads the author
 * info on login or logout events.
 */
package listen.juyun.com.ui.activitys;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.Gson;
import com.hitomi.glideloader.GlideImageLoader;
import com.hitomi.tilibrary.style.index.NumberIndexIndicator;
import com.hitomi.tilibrary.style.progress.ProgressPieIndicator;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import listen.juyun.com.R;
import listen.juyun.com.adapter.CommunityItemAdapter;
import listen.juyun.com.adapter.CommunityUserIconAdapter;
import listen.juyun.com.adapter.ComunityTopicListdapter;
import listen.juyun.com.base.BaseActivity;
import listen.juyun.com.bean.CategoryMore;
import listen.juyun.com.bean.CommunityListItemBean;
import listen.juyun.com.bean.FavorBean2;
import listen.juyun.com.bean.FavorBean2Response;
import listen.juyun.com.bean.NewsBean;
import listen.juyun.com.bean.TopicCategoryBean;
import listen.juyun.com.bean.TopicUserInfoBean;
import listen.juyun.com.bean.event.FocusFriendRigEvent;
import listen.juyun.com.bean.event.LoginEventBean;
import listen.juyun.com.bean.event.PostDeleteEvent;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.listener.OnItemClickListener;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.share.ShareUtils;
import listen.juyun.com.ui.view.CirclePhoto;
import listen.juyun.com.ui.view.FixedRecyclerView;
import listen.juyun.com.ui.view.GoodView;
import listen.juyun.com.ui.view.flowlayout.FlowLayout;
import listen.juyun.com.ui.view.flowlayout.TagAdapter;
import listen.juyun.com.ui.view.flowlayout.TagFlowLayout;
import listen.juyun.com.ui.view.photoview.NormalUtil;
import listen.juyun.com.ui.view.theme.ColorTextView;
import listen.juyun.com.utils.CommonUtils;
import listen.juyun.com.utils.DeviceInfoUtils;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.SharePreUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own pull-to-refresh and load-more listener, so swipe gestures and scrolling to the
 * list end both call back into the request methods below, which share the page counter.
 */
public class CommunityPostDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private static final String TAG = "CommunityPostDetailActivity";
    RecyclerView recyclerview;
    RelativeLayout rl_back;
    ColorTextView title_name;
    ImageView iv_collect;
    SwipeRefreshLayout swipeLayout;
    /**
     * Comment page last requested; onRefresh resets it to 1, onLoadMoreRequested advances it and
     * steps it back on network error so the same page is asked for again.
     */
    private int page = 1;
    /**
     * Footer shown when no more comments can be loaded; inflated once on first need and then
     * reused, so it has to be detached from any old parent before being added again.
     */
    private View notLoadingView;
    private ComunityTopicListdapter newsAdapter;
    /**
     * Post id used to fetch, post and delete comments; starts as the intent's contentid extra and
     * is replaced by the bean's id when a bean was passed.
     */
    private String itemid = "";
    private String content = "";
    private String shareUrl = "";
    private String commentName = "";
    private String share_title = "";
    private String contentId = " ";
    /**
     * Global id of the comment being replied to; set by a reply tap, sent as the parent of the
     * next comment, and cleared after a successful post.
     */
    private String secondComment = "";
    /**
     * Author's user id, filled only once getTopicUserInfo succeeds; focusFriend sends whatever it
     * holds, so a follow tap before that response sends an empty id.
     */
    private String bewatchuserid = "";
    private TextView tv_focus;
    private TextView tv_name;
    private TextView tv_comment;
    private CirclePhoto iv_icon;
    private TextView tv_sign_tab;
    private TextView tv_time;
    private View headView;
    private TopicUserInfoBean topicUserInfoBean;
    private CommunityListItemBean communityListItemBean;
    private ImageView iv_pic_big;
    private RecyclerView rv_photos;
    private ImageView iv_icon_sign;
    private LinearLayoutManager mLinearLayoutManager;
    private int mScreenWidth;
    private Transferee transferee;
    private String shareContent = "";
    private String shareImage = "";
    private String otherId = "";
    /**
     * Like count as text, copied from the bean whenever the like list is non-empty; doDianZan
     * parses it and treats an empty value as zero.
     */
    private String zancount = "";
    EditText et_comment;
    RelativeLayout rl_delete;
    TagFlowLayout fl_topic_note;
    /**
     * Topics shown as tags in the header; the tag click handler indexes it by tag position, so it
     * must hold the same list the tag adapter was built from.
     */
    private ArrayList<TopicCategoryBean.TopicCategoryItemBean.Child> mSelectCategoryList = new ArrayList<>();
    GoodView mGoodView;
    /**
     * Index in the like list of the current user's avatar, found before an unlike so that entry
     * can be removed once the server confirms; -1 means no match was found.
     */
    private int mZanPosition = -1;
    private RelativeLayout rl_pic;
    private LinearLayout ll_community_zantotal;
    private FixedRecyclerView rv_usericons;
    private TextView tv_communityzan_count;

    @Override
    public int setLayoutId() {
        return R.layout.jushi_activity_ccommunitypostdetail;
    }

    @Override
    public void init() {
        // Registering here pairs with the unregister in onDestroy; without it onShowMessageEvent
        // never receives login or logout events.
        EventBus.getDefault().register(this);
        mGoodView = new GoodView(this);
        transferee = Transferee.getDefault(mContext);
        Intent intent = getIntent();
        communityListItemBean = (CommunityListItemBean) intent.getSerializableExtra("communityItemBean");
        // Both ids start from the contentid extra, so a launch with only an id still works; when a
        // bean is present its own content id overrides them.
        contentId = getIntent().getStringExtra("contentid");
        itemid = getIntent().getStringExtra("contentid");

        if (communityListItemBean != null) {
            itemid = communityListItemBean.getContentid();
            shareUrl = communityListItemBean.getShareurl();
            share_title = communityListItemBean.getTitle();
            contentId = communityListItemBean.getContentid();
            shareContent = communityListItemBean.getContent();
            // Only the first photo is used as the share image; a post without photos keeps
            // shareImage empty.
            if (communityListItemBean.getPhotos() != null && communityListItemBean.getPhotos().size() > 0) {
                shareImage = communityListItemBean.getPhotos().get(0).getPhoto();
            }
        }
    }

    @Override
    public void initView() {
        swipeLayout.setColorSchemeResources(R.color.jushi_main_blue, R.color.colorAccent);
        // The header is inflated without a parent because it is later handed to newsAdapter as a
        // header view; all post widgets are looked up inside it rather than in the activity
        // layout.
        headView = View.inflate(mContext, R.layout.jushi_head_communitypostdetail, null);
        iv_icon = headView.findViewById(R.id.iv_icon);
        fl_topic_note = headView.findViewById(R.id.id_flowlayout);
        rl_pic = headView.findViewById(R.id.rl_pic);
        iv_pic_big = headView.findViewById(R.id.iv_pic_big);
        iv_icon_sign = headView.findViewById(R.id.iv_icon_sign);
        tv_name = headView.findViewById(R.id.tv_name);
        tv_sign_tab = headView.findViewById(R.id.tv_sign_tab);
        tv_time = headView.findViewById(R.id.tv_time);
        tv_comment = headView.findViewById(R.id.tv_comment);
        tv_focus = headView.findViewById(R.id.tv_focus);
        rv_photos = headView.findViewById(R.id.rv_photos);
        ll_community_zantotal = headView.findViewById(R.id.ll_community_zantotal);
        rv_usericons = headView.findViewById(R.id.rv_usericons);
        tv_communityzan_count = headView.findViewById(R.id.tv_communityzan_count);

        // initHeadData must come first because it creates newsAdapter, which getData fills;
        // getTopicUserInfo then fetches the author details that redraw the header asynchronously.
        initHeadData();
        getTopicUserInfo();
        getData();

    }

    /**
     * Draws the header from the intent bean, if any, and creates the comment adapter; when only an
     * id was passed the header stays empty until getTopicUserInfo answers.
     */
    private void initHeadData() {
        title_name.setText("帖子详情");
        CommunityUserIconAdapter adapter;
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        LinearLayoutManager mLinearLayoutManager1 = new LinearLayoutManager(mContext);
        mLinearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The second setLayoutManager call replaces the first, so rv_usericons ends up with the
        // horizontal mLinearLayoutManager1.
        rv_usericons.setLayoutManager(mLinearLayoutManager);
        rv_usericons.setLayoutManager(mLinearLayoutManager1);
        if (communityListItemBean != null) {
            Utils.loadingImageNoCache(iv_icon, communityListItemBean.getAvatar());
            tv_name.setText(TextUtils.isEmpty(communityListItemBean.getName()) ? "" : communityListItemBean.getName());
            if (!TextUtils.isEmpty(communityListItemBean.getContent())) {
                tv_comment.setVisibility(View.VISIBLE);
                tv_comment.setText(communityListItemBean.getContent());
            } else {
                tv_comment.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(communityListItemBean.getDate())) {
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText(communityListItemBean.getDate());
            } else {
                tv_time.setVisibility(View.GONE);
            }
            // Photo layout depends on the count: one photo uses the large single image sized by
            // showImageSize, four photos use a two-column grid (a 2 by 2 block), and any other
            // count uses three columns.
            if (communityListItemBean.getPhotos() != null && communityListItemBean.getPhotos().size() > 0) {
                rl_pic.setVisibility(View.VISIBLE);
                if (communityListItemBean.getPhotos().size() == 1) {
                    iv_pic_big.setVisibility(View.VISIBLE);
                    rv_photos.setVisibility(View.GONE);
                    // showImageSize reads mScreenWidth, so the screen width must be stored before
                    // it is called.
                    mScreenWidth = Utils.getScreenWidth(mContext);
                    showImageSize(communityListItemBean, iv_pic_big);
                    Utils.loadingImageNoCache(iv_pic_big, communityListItemBean.getPhotos().get(0).getPhoto());
                } else {
                    rv_photos.setVisibility(View.VISIBLE);
                    iv_pic_big.setVisibility(View.GONE);
                    if (communityListItemBean.getPhotos().size() == 4) {
                        rv_photos.setLayoutManager(new GridLayoutManager(mContext, 2));
                    } else {
                        rv_photos.setLayoutManager(new GridLayoutManager(mContext, 3));
                    }
                    CommunityItemAdapter imgAdapter = new CommunityItemAdapter(communityListItemBean.getPhotos());
                    rv_photos.setAdapter(imgAdapter);
                }
            } else {
                rl_pic.setVisibility(View.GONE);
                rv_photos.setVisibility(View.GONE);
                iv_pic_big.setVisibility(View.GONE);
            }
            // A canzan value of 0 selects the empty heart, any other value the filled one.
            iv_collect.setImageResource(communityListItemBean.getCanzan() == 0 ? R.mipmap.jushi_ic_dianzan_xin : R.mipmap.jushi_ic_dianzan_xin_select);
            // The like row with avatars and the count is shown only when at least one like exists;
            // zancount is refreshed from the bean only in that case.
            if (communityListItemBean.getZanlist() != null && communityListItemBean.getZanlist().size() > 0) {
                zancount = communityListItemBean.getZancount();
                ll_community_zantotal.setVisibility(View.VISIBLE);
                adapter = new CommunityUserIconAdapter(null, communityListItemBean.getZanlist());
                rv_usericons.setAdapter(adapter);
                tv_communityzan_count.setText(communityListItemBean.getZancount() + "个赞");
            } else {
                ll_community_zantotal.setVisibility(View.GONE);
            }
        }

        //设置recyclerview
        newsAdapter = new ComunityTopicListdapter(null);
        newsAdapter.setReplayHidden(false);
        // The field mLinearLayoutManager is distinct from the local of the same name above; this
        // vertical manager drives the comment list.
        this.mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(this.mLinearLayoutManager);
        recyclerview.setAdapter(newsAdapter);
        // A view can have only one parent, so the header is detached from any previous parent
        // before being added; addHeaderView would otherwise fail when this runs again on an
        // already attached header.
        ViewParent headParent = headView.getParent();
        if (headParent != null) {
            ((ViewGroup) headParent).removeView(headView);
        }
        newsAdapter.addHeaderView(headView);
    }

    /**
     * Sizes the single-photo view from the photo's stated width and height: half of the screen
     * width minus 20dp becomes the view width, and the height keeps the photo's ratio, capped at
     * 340dp. For example with a 1080px screen at density 3, 1080 minus 60 is 1020, half is 510; an
     * 800 by 1200 photo gives 510 times 1.5, so 765px, below the 1020px cap.
     */
    private void showImageSize(CommunityListItemBean communityListItemBean,ImageView imageView) {
        if (communityListItemBean != null && communityListItemBean.getPhotos() != null && communityListItemBean.getPhotos().size() > 0) {
            ViewGroup.LayoutParams para = imageView.getLayoutParams();
            LogUtil.e(TAG, "layout height0: " + para.height);
            LogUtil.e(TAG, "layout width0: " + para.width);
            String width = communityListItemBean.getPhotos().get(0).getWidth();
            String height = communityListItemBean.getPhotos().get(0).getHeight();
            // The width and height strings must be decimal integers, otherwise Integer.valueOf
            // throws NumberFormatException and the header binding stops here.
            int width_real = Integer.valueOf(width);
            int height_real = Integer.valueOf(height);
            LogUtil.e(TAG, "layout height0: " + height_real);
            LogUtil.e(TAG, "layout width0: " + width_real + "mScreenWidth==" + mScreenWidth);
            int width_native = mScreenWidth;
            width_native = mScreenWidth - CommonUtils.dip2px(mContext, 20);
            int height_native = 0;
            height_native = width_native / 2;
            para.width = height_native;
            // The float division keeps the ratio fractional; a zero width makes it infinite, which
            // the cast turns into the largest int and the cap below then reduces to 340dp.
            int height_other = (int) (height_native * ((float) height_real / width_real));
            if (height_other > Utils.dip2px(340)) {
                height_other = Utils.dip2px(340);
            }
            para.height = height_other;
            imageView.setLayoutParams(para);
            // CENTER_CROP fills the computed box and crops the overflow, since the box ratio
            // matches the photo only until the height cap applies.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

    }

    @Override
    public void initData() {

    }

    /**
     * Dereferences newsAdapter and the header views, so it depends on initView having run first.
     */
    @Override
    public void initListener() {
        swipeLayout.setOnRefreshListener(this);
        newsAdapter.setOnLoadMoreListener(this);
        iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only logged-in users can open a profile list; type 0 marks the user's own post
                // list and 1 someone else's, decided by comparing the post's user id with the
                // stored one.
                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    // Opened with only a content id, the author is unknown until getTopicUserInfo
                    // answers, so there is no post list to open yet.
                    if (communityListItemBean == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    Intent intent = new Intent(mContext, MyPostListActivity.class);
                    if (communityListItemBean.getUserid() != null && communityListItemBean.getUserid().equals(SharePreUtil.getString(mContext, "userid", ""))) {
                        intent.putExtra("type", 0);
                    } else {
                        intent.putExtra("type", 1);
                    }
                    intent.putExtra("communityListItemBean", communityListItemBean);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        tv_focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                focusFriend();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The comment text is read synchronously inside submitComment before the field is cleared,
        // so the clear must stay after the call.
        et_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    submitComment();
                    et_comment.setText("");
                    et_comment.clearFocus();
                }
                // Returning false leaves the action unconsumed, so the input method's default
                // handling for the send action still runs.
                return false;
            }
        });
        ll_community_zantotal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The like list is unknown until getTopicUserInfo answers for a launch with only
                // a content id.
                if (communityListItemBean == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                intent.putExtra("page_login", R.id.ll_community_zantotal);
                // The post id is passed only when the post has likes, so the opened page gets no
                // docid for a post without likes.
                if (communityListItemBean.getZanlist() != null && communityListItemBean.getZanlist().size() > 0) {
                    intent.putExtra("docid", communityListItemBean.getContentid());
                }
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Opens the single photo in the full-screen viewer; the original view list holds just
        // iv_pic_big so the viewer can animate from it, and a long press offers to save the image.
        iv_pic_big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (communityListItemBean != null) {
                    if (communityListItemBean.getPhotos() != null && communityListItemBean.getPhotos().size() > 0) {
                        LogUtil.e(TAG, "getPhotos不为空");
                        ArrayList<String> imageUrlList = new ArrayList<>();
                        imageUrlList.add(communityListItemBean.getPhotos().get(0).getPhoto());
                        final List<String> imageList = imageUrlList;

                        TransferConfig config = TransferConfig.build()
                                .setNowThumbnailIndex(0)
                                .setSourceImageList(imageList)
                                .setThumbnailImageList(imageList)
                                .setMissPlaceHolder(R.mipmap.jushi_logo_jushi)
                                .setErrorPlaceHolder(R.mipmap.jushi_logo_jushi)
                                .setOriginImageList(wrapOriginImageViewList(imageList.size(), iv_pic_big))
                                .setProgressIndicator(new ProgressPieIndicator())
                                .setIndexIndicator(new NumberIndexIndicator())
                                .setJustLoadHitImage(true)
                                .setImageLoader(GlideImageLoader.with(mContext))
                                .setOnLongClcikListener(new Transferee.OnTransfereeLongClickListener() {
                                    @Override
                                    public void onLongClick(ImageView imageView, final int pos) {
                                        showDowloadDialog(imageList.get(pos), "1", "确认保存到手机？", imageView);
                                    }
                                })
                                .create();
                        transferee.apply(config).show();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Opens the viewer at the tapped photo with every photo of the post; it also reloads the
        // first comment page before doing so.
        rv_photos.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, final int position) {
                onRefresh();
                if (communityListItemBean == null) {
                    LogUtil.e(TAG, "getPhotos为空");
                } else {
                    if (communityListItemBean.getPhotos() != null && communityListItemBean.getPhotos().size() > 0) {
                        LogUtil.e(TAG, "rl_photos");
                        ArrayList<String> imageUrlList = new ArrayList<>();
                        for (int i = 0; i < communityListItemBean.getPhotos().size(); i++) {
                            imageUrlList.add(communityListItemBean.getPhotos().get(i).getPhoto());
                        }
                        final List<String> imageList = imageUrlList;

                        TransferConfig config = TransferConfig.build()
                                .setNowThumbnailIndex(position)
                                .setSourceImageList(imageList)
                                .setThumbnailImageList(imageList)
                                .setMissPlaceHolder(R.mipmap.jushi_logo_jushi)
                                .setErrorPlaceHolder(R.mipmap.jushi_logo_jushi)
                                .setOriginImageList(wrapOriginImageViewList(imageList.size(), rv_photos))
                                .setProgressIndicator(new ProgressPieIndicator())
                                .setIndexIndicator(new NumberIndexIndicator())
                                .setJustLoadHitImage(true)
                                .setImageLoader(GlideImageLoader.with(mContext))
                                .setOnLongClcikListener(new Transferee.OnTransfereeLongClickListener() {
                                    @Override
                                    public void onLongClick(ImageView imageView, final int pos) {
                                        showDowloadDialog(imageList.get(pos), "1", "确认保存到手机？", imageView);
                                    }
                                })
                                .create();
                        transferee.apply(config).show();
                    }
                }
            }
        });
        // Only child clicks matter here; a tap on a comment's reply control turns the next
        // submission into a reply to that comment.
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                if (view.getId() == R.id.tv_replay) {
                    // The reply target's global id becomes the parent id, and the prefilled
                    // "@name:" prefix is later matched and stripped in submitComment.
                    secondComment = ((FavorBean2) adapter.getItem(position)).getGlobalID();
                    commentName = "@" + ((FavorBean2) adapter.getItem(position)).getUsername() + ":";
                    if (!commentName.equals("")) {
                        et_comment.setText(commentName);
                        Utils.toggleSoftInput(CommunityPostDetailActivity.this);
                        et_comment.requestFocus();
                        // The cursor is moved after the prefilled prefix so the user types the
                        // reply text right after it.
                        et_comment.setSelection(et_comment.getText().length());
                    }
                }

            }
        });
        // Tag positions map to mSelectCategoryList, so the tapped topic opens its category list
        // through PublicUseFirstActivity; returning true consumes the tap.
        fl_topic_note.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                TopicCategoryBean.TopicCategoryItemBean.Child itemBean = mSelectCategoryList.get(position);
                LogUtil.e(TAG, "position===" + position);
                if (itemBean != null) {
                    CategoryMore more = new CategoryMore();
                    more.setTitle(itemBean.getTopictitle());
                    more.setTopiccategory(itemBean.getTopiccategory());
                    more.setListUrl(NetApi.TOPIC_CATEGORY_LIST);
                    more.setExlink(false);
                    Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                    intent.putExtra("page_login", 30);
                    intent.putExtra("category_more", more);
                    startActivity(intent);
                }
                return true;
            }
        });
    }

    private Dialog dialog;

    /**
     * Confirmation dialog before saving a photo; the image URL and tag arguments are not read,
     * only the title text and the ImageView whose current drawable gets saved.
     */
    private void showDowloadDialog(final String imageupStr, final String tag, String titleStr, final ImageView imageView) {
        dialog = new Dialog(this, R.style.jushi_MyDilogTheme);
        View view = Utils.inflate(R.layout.jushi_dialog_sure_clearcache);
        dialog.setContentView(view);
        //设置标题
        TextView tv_title = (TextView) view.findViewById(R.id.tv_confirm_delete);
        tv_title.setText(titleStr);
        TextView tv_confrim = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

        tv_confrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                saveImageByGlide(imageView);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Touching outside does not dismiss, so the dialog closes only through its two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Collects the ImageViews the viewer animates from, taking the first size attached children of
     * the RecyclerView in order; each item must be a LinearLayout whose first child is the
     * ImageView, otherwise the casts throw.
     */
    protected List<ImageView> wrapOriginImageViewList(int size, RecyclerView vediorecycler) {
        List<ImageView> originImgList = new ArrayList<>();
        LinearLayout parent;
        View imageItem;
        ImageView imageView;
        for (int i = 0; i < size; i++) {
            parent = (LinearLayout) vediorecycler.getChildAt(i);
            imageItem = parent.getChildAt(0);
            imageView = (ImageView) imageItem;
            originImgList.add(imageView);
        }
        return originImgList;
    }

    /**
     * Single-image variant: the size argument is ignored and the one view is returned as a
     * one-element list.
     */
    protected List<ImageView> wrapOriginImageViewList(int size, ImageView imageView) {
        List<ImageView> originImgList = new ArrayList<>();
        originImgList.add(imageView);
        return originImgList;
    }

    /**
     * Saves the bitmap currently shown in the view to the system gallery, titled with the current
     * time in milliseconds; the drawable must be a GlideBitmapDrawable or the cast throws.
     */
    protected void saveImageByGlide(ImageView imageView) {
        // When permission is missing this only starts the request and returns without saving.
        if (!checkWriteStoragePermission()) {
            return;
        }
        GlideBitmapDrawable db = (GlideBitmapDrawable) imageView.getDrawable();
        Bitmap bitmap = db.getBitmap();
        MediaStore.Images.Media.insertImage(mContext.getContentResolver(), bitmap, String.valueOf(System.currentTimeMillis()), "");
        Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
    }

    protected static final int WRITE_EXTERNAL_STORAGE = 101;

    /**
     * Returns true only when write access is already granted; otherwise it starts the runtime
     * request with code WRITE_EXTERNAL_STORAGE and reports false.
     */
    private boolean checkWriteStoragePermission() {
        // 检查当前是否拥有读写SD卡权限
        int writeExStoPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (writeExStoPermission != PackageManager.PERMISSION_GRANTED) {
            // 没有权限时主动向用户请求读写SD卡权限
            ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE);
            return false;
        }
        return true;
    }

    /**
     * Opens ShowPictureActivity for a list of image URLs, passing the tapped view's window
     * position and size as the start of its opening animation plus grid settings; an empty or null
     * list does nothing.
     */
    private void launchPreviewActivity(ArrayList<String> imgList, int position, View view) {
        if (null == imgList || imgList.isEmpty()) {
            return;
        }

        Intent intent = new Intent(mContext, ShowPictureActivity.class);
        Bundle bundle = new Bundle();
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int width = view.getWidth();//动画初始宽
        int hight = view.getHeight();//动画初始高
        int x = location[0];
        int y = location[1];
        bundle.putInt("x", x);
        bundle.putInt("y", y);
        bundle.putInt("width", width);
        bundle.putInt("hight", hight);

        // The URL list travels as a JSON string under "imgdatas", so the receiving screen has to
        // parse it back.
        bundle.putString("imgdatas", new Gson().toJson(imgList));
        bundle.putInt("position", position);

        bundle.putInt("column_num", 3);
        bundle.putInt("horizontal_space", NormalUtil.dip2px(mContext, 3.0f));
        bundle.putInt("vertical_space", NormalUtil.dip2px(mContext, 3.0f));

        intent.putExtras(bundle);
        mContext.startActivity(intent);
        // Zero animations replace the default window transition when ShowPictureActivity opens.
        overridePendingTransition(0, 0);
    }

    /**
     * Toggles following the post's author with one request; the server answer decides the new
     * state, because a success message containing the word for cancel means the follow was
     * removed.
     */
    private void focusFriend() {
        if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
            Utils.OkhttpGet()
                    .url(NetApi.TOPIC_FREIEND_WATCH)
                    .addParams("bewatchuserid", bewatchuserid)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // On network failure the header is redrawn from the bean, which puts the
                    // follow button back to its last known state.
                    initTopicUserInfo();
                }

                @Override
                public void onResponse(String response, int id) {
                    int errcode = Utils.getErrcode(response);
                    String message = Utils.getErrMsg(response);
                    if (errcode == 1) {
                        // Other screens hear about the change through FocusFriendRigEvent before
                        // the button here is updated.
                        EventBus.getDefault().post(new FocusFriendRigEvent(1));
                        if (message.contains("取消")) {
                            tv_focus.setText("关注");
                            tv_focus.setSelected(false);
                        } else {
                            tv_focus.setText("已关注");
                            tv_focus.setSelected(true);
                        }
                    }
                }
            });
        } else {
            startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    private void submitComment() {
        if (!et_comment.getText().toString().trim().equals("")) {
            content = et_comment.getText().toString();
            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                Map<String, String> params = new HashMap<>();
                // The parent is set here only when the text still starts with the reply prefix;
                // below, an empty parent is sent otherwise.
                if (content.startsWith(commentName) && !"".equals(secondComment)) {
                    params.put("parent", secondComment);
                }
                // The url parameter is derived from the share URL through Utils.getSubStringBySign
                // with the key "userid".
                String url0 = Utils.getSubStringBySign(shareUrl, "userid");
                params.put("session", SharePreUtil.getString(mContext, "session_id", ""));
                params.put("title", share_title);
                params.put("url", url0);
                params.put("itemid", itemid);
                params.put("userid", SharePreUtil.getString(mContext, "userid", ""));
                params.put("username", SharePreUtil.getString(mContext, "username", ""));
                params.put("item_gid", itemid);
                // Strips the reply prefix up to the first colon; for example "@bob:hello" with
                // commentName "@bob:" is sent as "hello". With an empty commentName nothing is cut,
                // and text without a colon is unchanged because indexOf returns -1 and
                // substring(0) keeps it all.
                if (!TextUtils.isEmpty(commentName) && content.startsWith(commentName)) {
                    content = content.substring(content.indexOf(":") + 1);
                }
                params.put("content", content);
                if (!params.containsKey("parent")) {
                    params.put("parent", "");
                }
                params.put("site", "53");
                Utils.OkhttpPost().url(NetApi.TOPIC_COMMENT)
                        .params(params)
                        .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("评论失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        int errcode = Utils.getErrcode(response);
                        String message = Utils.getErrMsg(response);
                        showToast(message);
                        LogUtil.e(TAG, "message != null && !content.equals(CommentName)===" + (message != null && !content.equals(commentName)) + "");
                        // errcode 1 is success: the reply target is cleared so the next comment is
                        // a plain one, and the list reloads from page 1 to show the new comment.
                        if (errcode == 1) {
                            secondComment = "";
                            onRefresh();
                        }
                    }
                });

            } else {
                Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, LoginActivity.class));
            }
            // The soft keyboard is toggled after both the logged-in and the logged-out path.
            Utils.toggleSoftInput(this);
        } else {
            Toast.makeText(this, "评论不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Initial comment load; it is the same request as a pull-to-refresh.
     */
    public void getData() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1, so a later load-more continues from page 2.
        page = 1;
        Utils.OkhttpGet().url(NetApi.TOPIC_COMMENT_LIST)
                .addParams("globalid", itemid)
                .addParams("page", "" + page)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("网络异常，刷新失败");
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    FavorBean2Response bean2Response = Utils.fromJson(response, FavorBean2Response.class);
                    // Only a non-empty result replaces the list; an empty or failed result just
                    // stops the spinner and keeps the comments already shown.
                    if (bean2Response != null && bean2Response.getResult().getList() != null && bean2Response.getResult().getList().size() > 0) {
                        recyclerview.setVisibility(View.VISIBLE);

                        newsAdapter.setNewData(bean2Response.getResult().getList());
                        newsAdapter.closeLoadAnimation();
                        // The size of the first page is handed to openLoadMore as the page size,
                        // and the no-more footer from an earlier load is removed since paging
                        // starts over.
                        newsAdapter.openLoadMore(bean2Response.getResult().getList().size());
                        newsAdapter.removeAllFooterView();
                        newsAdapter.setTotalCount(bean2Response.getResult().getTotal());
                        swipeLayout.setRefreshing(false);


                    } else {

                        //无数据处理
                        swipeLayout.setRefreshing(false);

                    }
                } catch (Exception le) {
                    le.printStackTrace();
                    swipeLayout.setRefreshing(false);
                }

            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // The counter is advanced before the request so the URL asks for the next page.
        page++;
        Utils.OkhttpGet().url(NetApi.TOPIC_COMMENT_LIST)
                .addParams("globalid", itemid)
                .addParams("page", "" + page)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Stepping the counter back keeps the next attempt on the same page, since this
                // one failed.
                page--;
                newsAdapter.loadComplete();
                if (notLoadingView == null) {
                    notLoadingView = getLayoutInflater().inflate(R.layout.jushi_not_more_comment, (ViewGroup) recyclerview.getParent(), false);
                }
                newsAdapter.removeAllFooterView();
                // The reused footer may still be attached from an earlier error, and a view with a
                // parent cannot be added again.
                ViewParent parent = notLoadingView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(notLoadingView);
                }
                newsAdapter.addFooterView(notLoadingView);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e(TAG, "加载更多的数据" + ":" + response);
                try {
                    FavorBean2Response bean2Response = Utils.fromJson(response, FavorBean2Response.class);
                    // A non-empty page is appended; an empty page or a parse failure ends paging
                    // and shows the no-more-comments footer.
                    if (bean2Response != null && bean2Response.getResult().getList() != null && bean2Response.getResult().getList().size() > 0) {
                        newsAdapter.addData(bean2Response.getResult().getList());
                    } else {
                        newsAdapter.loadComplete();
                        if (notLoadingView == null) {
                            notLoadingView = getLayoutInflater().inflate(R.layout.jushi_not_more_comment, (ViewGroup) recyclerview.getParent(), false);
                        }
                        newsAdapter.removeAllFooterView();
                        newsAdapter.addFooterView(notLoadingView);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    newsAdapter.loadComplete();
                    if (notLoadingView == null) {
                        notLoadingView = getLayoutInflater().inflate(R.layout.jushi_not_more_comment, (ViewGroup) recyclerview.getParent(), false);
                    }
                    newsAdapter.removeAllFooterView();
                    newsAdapter.addFooterView(notLoadingView);
                }
            }
        });
    }

    /**
     * Routes a click by the clicked view's id to finishing, sharing, opening the comment page,
     * toggling the like with the post id passed as both id and docid, or the delete confirmation;
     * other ids are ignored.
     */
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_share:
                doShare();
                break;
            case R.id.rL_message_counnt:
                jumpToCommentDetail();
                break;
            case R.id.iv_collect:
                doDianZan(contentId, contentId, communityListItemBean);
                break;
            case R.id.rl_delete:
                showDeleteDialog("");
                break;

            default:
                break;
        }
    }

    //确认删除的弹窗
    protected void showDeleteDialog(String message) {
        // Both buttons only report to the analytics helper; the positive one deletes the post as
        // well.
        AlertDialog dialog = new AlertDialog.Builder(CommunityPostDetailActivity.this)
                .setTitle("确定删除吗？")
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deletePost();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).create();
        dialog.show();
        // Buttons exist only after show, since AlertDialog creates them then, so the recoloring
        // has to follow the show call.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.jushi_main_blue));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.jushi_main_blue));
    }

    /**
     * Deletes the post by itemid; on success other screens are told through PostDeleteEvent and
     * this screen closes, while any failure leaves the screen unchanged.
     */
    private void deletePost() {
        Utils.OkhttpGet().url(NetApi.TOPIC_DELETE)
                .addParams("contentid", itemid)
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                int errcode = Utils.getErrcode(response);
                if (errcode == 1) {
                    EventBus.getDefault().post(new PostDeleteEvent(1));
                    finish();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Toggles the like for the post; nothing happens when either id is empty, and a logged-out
     * user is sent to login.
     */
    private void doDianZan(String id, String docid, CommunityListItemBean community) {
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(docid)) {
            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                if (community == null) return;
                mZanPosition = -1;
                // When the post is already liked, the avatar list is scanned for the current
                // user's stored avatar; the last match wins and its index is kept for removal
                // after the unlike succeeds.
                if (community.getZanlist() != null && community.getZanlist().size() > 0 && community.getCanzan() == 1) {
                    for (int i = 0; i < community.getZanlist().size(); i++) {
                        if (community.getZanlist().get(i).getAvatar().equals(SharePreUtil.getString(mContext, "avatar", ""))) {
                            mZanPosition = i;
                        }
                    }
                }
                Utils.OkhttpGet().url(NetApi.TOPIC_ZAN)
                        .addParams("id", id)
                        .addParams("session", SharePreUtil.getString(mContext, "session_id", " "))
                        .addParams("docid", docid)
                        .addParams("deviceid", DeviceInfoUtils.getDeviceId(mContext))
                        .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e("点赞异常", e.toString());
                        Utils.showToast(mContext, "访问接口出错！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        int errcode = Utils.getErrcode(response);
                        if (errcode == 1) {
                            // zancount stays empty while nobody has liked the post yet
                            int count = TextUtils.isEmpty(zancount) ? 0 : Integer.parseInt(zancount);
                            if (community.getCanzan() == 0) {
                                community.setCanzan(1);
                                community.setZancount("" + (count + 1));
                                good2(iv_collect);

                                // When the list already holds seven avatars its first entry is
                                // dropped before the user's avatar goes to the front, so a like
                                // never takes it past seven here.
                                if (community.getZanlist() != null && community.getZanlist().size() == 7) {
                                    community.getZanlist().remove(0);
                                }
                                if (community.getZanlist() != null) {
                                    community.getZanlist().add(0, new FavorBean2(SharePreUtil.getString(mContext, "avatar", "")));
                                }

                            } else {
                                community.setCanzan(0);
                                community.setZancount("" + (count - 1));
                                good(iv_collect);
                                if (mZanPosition != -1) {
                                    community.getZanlist().remove(mZanPosition);
                                }
                            }
                            // Rebinds the like row from communityListItemBean; OnClick passes that
                            // same bean as community, so the changes made above are what gets
                            // shown, and the row hides once the list is empty.
                            if (communityListItemBean.getZanlist() != null && communityListItemBean.getZanlist().size() > 0) {
                                zancount = communityListItemBean.getZancount();
                                ll_community_zantotal.setVisibility(View.VISIBLE);
                                CommunityUserIconAdapter adapter = new CommunityUserIconAdapter(mContext, communityListItemBean.getZanlist());
                                rv_usericons.setAdapter(adapter);
                                tv_communityzan_count.setText(communityListItemBean.getZancount() + "个赞");
                            } else {
                                ll_community_zantotal.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            } else {
                startActivity(new Intent(mContext, LoginActivity.class));
            }
        }
    }

    /**
     * Shows the unliked heart and a floating "-1" in red above the given view, which must be an
     * ImageView.
     */
    public void good(View view) {
        ImageView imageView = (ImageView) view;
        //更新图片
        imageView.setImageResource(R.mipmap.jushi_ic_dianzan_xin);
        mGoodView.setTextInfo("-1", Color.parseColor("#f66467"), 12);
        mGoodView.show(view);
    }

    /**
     * Shows the liked heart and floats the same heart image above the given view, which must be an
     * ImageView.
     */
    public void good2(View view) {
        ImageView imageView = (ImageView) view;
        //更新图片
        imageView.setImageResource(R.mipmap.jushi_ic_dianzan_xin_select);
        Drawable drawable = getResources().getDrawable(R.mipmap.jushi_ic_dianzan_xin_select);
        mGoodView.setImage(drawable);
        mGoodView.show(view);
    }

    /**
     * Opens the comment page for this post through PublicUseFirstActivity, passing a NewsBean that
     * carries only the content id, flagged as a topic comment.
     */
    public void jumpToCommentDetail() {
        NewsBean newbean = new NewsBean();
        newbean.setContentID(contentId);
        Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
        intent.putExtra("page_login", R.id.rL_message_counnt);
        intent.putExtra("istopiccomment", true);
        intent.putExtra("newsBean", newbean);
        mContext.startActivity(intent);
    }

    /**
     * The share sheet gets the title, text, first photo and URL captured in init, with the collect
     * option hidden.
     */
    private void doShare() {
        ShareUtils shareUtils = new ShareUtils(mContext);
        shareUtils.setParams(share_title, shareContent, shareImage, shareUrl);
        shareUtils.setCollectVisible(false);
        shareUtils.shareWindow();
    }

    /**
     * Reports a share of this post for the author in bewatchuserid; both the response and any
     * error are ignored.
     */
    private void doShareStatistics() {
        Utils.OkhttpGet().url(NetApi.TOPIC_SHARE)
                .addParams("contentid", contentId)
                .addParams("beshareuserid", bewatchuserid)
                .addParams("site", "53")
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

            }
        });
    }

    /**
     * Fetches the current post and author data; status 500 shows the server message and closes the
     * screen, and any other result with data replaces communityListItemBean and redraws the
     * header, so the fresh bean wins over the intent's.
     */
    public void getTopicUserInfo() {
        Utils.OkhttpGet().url(NetApi.TOPIC_USER_INFO)
                .addParams("contentid", contentId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                topicUserInfoBean = Utils.fromJson(response, TopicUserInfoBean.class);
                if (topicUserInfoBean != null && topicUserInfoBean.status == 500) {
                    showToast(topicUserInfoBean.message);
                    finish();
                    return;
                }
                if (topicUserInfoBean != null && topicUserInfoBean.result != null) {
                    bewatchuserid = topicUserInfoBean.result.getUserid();
                    communityListItemBean = topicUserInfoBean.result;
                    initTopicUserInfo();
                }
            }
        });
    }

    /**
     * Redraws the full header from communityListItemBean, adding the author level, follow state,
     * gender icon, delete button and topic tags to the parts initHeadData draws.
     */
    private void initTopicUserInfo() {
        CommunityUserIconAdapter adapter;
        if (communityListItemBean == null) {
            tv_focus.setVisibility(View.GONE);
        } else {
            tv_sign_tab.setText(communityListItemBean.getLevel());
            tv_focus.setText(communityListItemBean.getHaswatch() == 0 ? "关注" : "已关注");
            // The follow button hides when the post's author name equals the stored username, so
            // users cannot follow themselves.
            if (TextUtils.equals(communityListItemBean.getName(), SharePreUtil.getString(mContext, "username", ""))) {
                tv_focus.setVisibility(View.GONE);
            } else {
                tv_focus.setVisibility(View.VISIBLE);
            }
            tv_focus.setSelected(communityListItemBean.getHaswatch() == 0 ? false : true);
            // Gender 0 hides the icon, 1 shows the man icon, and any other value shows the female
            // icon.
            if (communityListItemBean.getGender() == 0) {
                iv_icon_sign.setVisibility(View.GONE);
            } else if (communityListItemBean.getGender() == 1) {
                iv_icon_sign.setVisibility(View.VISIBLE);
                iv_icon_sign.setImageResource(R.mipmap.jushi_ic_sign_man);
            } else {
                iv_icon_sign.setVisibility(View.VISIBLE);
                iv_icon_sign.setImageResource(R.mipmap.jushi_ic_sign_female);
            }
            iv_collect.setImageResource(communityListItemBean.getCanzan() == 0 ? R.mipmap.jushi_ic_dianzan_xin : R.mipmap.jushi_ic_dianzan_xin_select);
            // The delete control is shown only when the post's user id matches the logged-in
            // user's id.
            if (communityListItemBean.getUserid().equals(SharePreUtil.getString(mContext, "userid", ""))) {
                rl_delete.setVisibility(View.VISIBLE);
            } else {
                rl_delete.setVisibility(View.GONE);
            }
            Utils.loadingImage(iv_icon, communityListItemBean.getAvatar());
            tv_name.setText(!TextUtils.isEmpty(communityListItemBean.getName()) ? communityListItemBean.getName() : "");
            if (!TextUtils.isEmpty(communityListItemBean.getContent())) {
                tv_comment.setVisibility(View.VISIBLE);
                tv_comment.setText(communityListItemBean.getContent());
            } else {
                tv_comment.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(communityListItemBean.getDate())) {
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText(communityListItemBean.getDate());
            } else {
                tv_time.setVisibility(View.GONE);
            }
            if (communityListItemBean.getPhotos() != null && communityListItemBean.getPhotos().size() > 0) {
                rl_pic.setVisibility(View.VISIBLE);
                if (communityListItemBean.getPhotos().size() == 1) {
                    iv_pic_big.setVisibility(View.VISIBLE);
                    rv_photos.setVisibility(View.GONE);
                    mScreenWidth = Utils.getScreenWidth(mContext);
                    showImageSize(communityListItemBean, iv_pic_big);
                    Utils.loadingImage(iv_pic_big, communityListItemBean.getPhotos().get(0).getPhoto());
                } else {
                    rv_photos.setVisibility(View.VISIBLE);
                    iv_pic_big.setVisibility(View.GONE);

                    if (communityListItemBean.getPhotos().size() == 4) {
                        rv_photos.setLayoutManager(new GridLayoutManager(mContext, 2));
                    } else {
                        rv_photos.setLayoutManager(new GridLayoutManager(mContext, 3));
                    }

                    CommunityItemAdapter imgAdapter = new CommunityItemAdapter(communityListItemBean.getPhotos());
                    rv_photos.setAdapter(imgAdapter);
                }
            } else {
                rl_pic.setVisibility(View.GONE);
                rv_photos.setVisibility(View.GONE);
                iv_pic_big.setVisibility(View.GONE);
            }
            if (communityListItemBean.getZanlist() != null && communityListItemBean.getZanlist().size() > 0) {
                zancount = communityListItemBean.getZancount();
                ll_community_zantotal.setVisibility(View.VISIBLE);
                adapter = new CommunityUserIconAdapter(null, communityListItemBean.getZanlist());
                rv_usericons.setAdapter(adapter);
                tv_communityzan_count.setText(communityListItemBean.getZancount() + "个赞");
            } else {
                ll_community_zantotal.setVisibility(View.GONE);
            }
            initFlowLayout();

        }
    }

    /**
     * Binds the topic tags; mSelectCategoryList is replaced only for a non-empty topic list, and
     * the cast needs the bean to return an ArrayList.
     */
    private void initFlowLayout() {
        fl_topic_note.setVisibility(View.VISIBLE);
        if (communityListItemBean != null) {
            if (communityListItemBean.getTopiclist() != null && communityListItemBean.getTopiclist().size() > 0) {
                mSelectCategoryList = (ArrayList<TopicCategoryBean.TopicCategoryItemBean.Child>) communityListItemBean.getTopiclist();
            }
        }
        final LayoutInflater mInflater = LayoutInflater.from(this);
        // The tag adapter takes the bean's own list, so tag positions line up with
        // mSelectCategoryList, which holds that same list.
        fl_topic_note.setAdapter(new TagAdapter<TopicCategoryBean.TopicCategoryItemBean.Child>(communityListItemBean.getTopiclist()) {
            @Override
            public View getView(FlowLayout parent, int position, TopicCategoryBean.TopicCategoryItemBean.Child child) {
                TextView tv = (TextView) mInflater.inflate(R.layout.jushi_tv_communitypost_tag, fl_topic_note, false);
                tv.setText(child.getTopictitle());
                return tv;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Unregistering matches the register in init, so the destroyed activity stops receiving
        // login events.
        LogUtil.e(TAG, "onDestroy");
        super.onDestroy();
        if (et_comment != null) {
            et_comment.clearFocus();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(LoginEventBean em) {
        // Login and logout both reload the author info, because the follow state, delete button
        // and own-post checks depend on who is logged in.
        if ("login_success".equals(em.getMsg())) {
            getTopicUserInfo();
        } else if ("logout_success".equals(em.getMsg())) {
            getTopicUserInfo();
        }
    }

    @Override
    public void onPause() {
        LogUtil.e(TAG, "onPause");
        super.onPause();
        // Page end here and page start in onResume must use the same page name so the analytics
        // service pairs them.
        StatService.onPageEnd(this, "社区帖子详情");
    }

    @Override
    public void onResume() {
        LogUtil.e(TAG, "onResume");
        super.onResume();
        StatService.onPageStart(this, "社区帖子详情");
    }

    @Override
    protected void onRestart() {
        LogUtil.e(TAG, "onRestart");
        super.onRestart();
    }
}
