/*
 * Shows a paged feed of community posts built from the CategoryMore in the fragment arguments.
 * setUrl reads the arguments and turns the category's list URL into the request address.
 * onSubLoadFirst parses the inherited response text into mList, and init attaches a
 * CommunityListAdapter over that list to the RecyclerView. Pull-to-refresh, load-more and several
 * EventBus events all re-request the same url with a page counter. Row and child taps open
 * details, an image viewer, author post lists, sharing, comments and likes; likes and comments
 * update the tapped bean locally and redraw only its row. Scroll state is broadcast as NestedEvent
 * so subscribers know whether the list sits at its top.
 */
package listen.juyun.com.ui.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.hitomi.glideloader.GlideImageLoader;
import com.hitomi.tilibrary.style.index.NumberIndexIndicator;
import com.hitomi.tilibrary.style.progress.ProgressPieIndicator;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import listen.juyun.com.R;
import listen.juyun.com.adapter.CommunityListAdapter;
import listen.juyun.com.base.NetworkBaseFragment;
import listen.juyun.com.base.NetworkSuperFragment;
import listen.juyun.com.bean.CategoryMore;
import listen.juyun.com.bean.CommunityListBean;
import listen.juyun.com.bean.CommunityListItemBean;
import listen.juyun.com.bean.FavorBean2;
import listen.juyun.com.bean.NewsBean;
import listen.juyun.com.bean.RecyclerViewMoreBean;
import listen.juyun.com.bean.event.CommunityRefreshEvent;
import listen.juyun.com.bean.event.DianZanEvent;
import listen.juyun.com.bean.event.LoginEventBean;
import listen.juyun.com.bean.event.NestedEvent;
import listen.juyun.com.bean.event.PostDeleteEvent;
import listen.juyun.com.bean.event.PublishTopicEvent;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.listener.OnItemClickListener;
import listen.juyun.com.constants.Constants;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.interfaces.DialogDismissListener;
import listen.juyun.com.share.ShareUtils;
import listen.juyun.com.ui.activitys.CommunityPostDetailActivity;
import listen.juyun.com.ui.activitys.InterstingTopicActivity;
import listen.juyun.com.ui.activitys.LoginActivity;
import listen.juyun.com.ui.activitys.MyPostListActivity;
import listen.juyun.com.ui.activitys.PreviewActivity;
import listen.juyun.com.ui.activitys.PublicUseFirstActivity;
import listen.juyun.com.ui.activitys.PuplishTopicActivity;
import listen.juyun.com.ui.view.CommentPublishPopComm;
import listen.juyun.com.ui.view.GoodView;
import listen.juyun.com.ui.view.ListnerHoriScrooview;
import listen.juyun.com.ui.view.LoadingPage;
import listen.juyun.com.utils.DeviceInfoUtils;
import listen.juyun.com.utils.ImageUtils;
import listen.juyun.com.utils.JsonUtils;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.MyItemAnimator;
import listen.juyun.com.utils.SharePreUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityListNestedFrag extends NetworkBaseFragment implements SwipeRefreshLayout.OnRefreshListener
        ,BaseQuickAdapter.RequestLoadMoreListener,DialogDismissListener {

    private static final String TAG = "CommunityListNestedFrag";
    /**
     * Filled by setUrl from the "category_more" argument; it supplies the channel id, list URL,
     * title, link flags and the id sent as the userid query.
     */
    private CategoryMore categoryMore;
    private ProgressDialog dialog;
    TextView tv_empty;
    RecyclerView recyclerview;
    /**
     * Backing list of the adapter. onSubLoadFirst and onRefresh reassign it rather than refilling
     * it, so a holder of the old reference must be handed the new one, as onRefresh does through
     * setNewData.
     */
    private ArrayList<CommunityListItemBean> mList = new ArrayList<>();
    private CommunityListAdapter favorAdapter;
    private View headView;
    private LinearLayoutManager mLinearLayoutManager;
    private String channelId = "";
    /**
     * Part of the list URL before its known file name. Stays empty when none of the suffixes
     * tested in setUrl matches.
     */
    private String prefix = "";
    private String mTitle = "";
    private boolean externalLink = false;
    private String linkType = "";
    private String mType = "";
    /**
     * Page counter starting at 1. onRefresh resets it, onLoadMoreRequested raises it before
     * sending and lowers it again on failure, so the next attempt asks for the same page.
     */
    private int page = 1;
    /**
     * Factory with no user argument, so setUrl reads userid as "" and canGoToPost as true by
     * default.
     */
    public static CommunityListNestedFrag getInstance(CategoryMore categoryMore) {

        CommunityListNestedFrag fragment = new CommunityListNestedFrag();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category_more", categoryMore);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The userid stored here is the value onRefresh sends as its "userid" parameter.
     */
    public static CommunityListNestedFrag getInstance(CategoryMore categoryMore,String userid) {

        CommunityListNestedFrag fragment = new CommunityListNestedFrag();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category_more", categoryMore);
        bundle.putString("userid", userid);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * canGoToPost decides whether tapping a post's author opens that author's post list; the other
     * factories leave it true.
     */
    public static CommunityListNestedFrag getInstance(CategoryMore categoryMore,  String userid, boolean canGoToPost) {

        CommunityListNestedFrag fragment = new CommunityListNestedFrag();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category_more", categoryMore);
        bundle.putString("userid", userid);
        bundle.putBoolean("canGoToPost", canGoToPost);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setLayoutId() {
        return R.layout.jushi_fragment_communitynoswipe;
    }

    @Override
    public void initView() {

    }
    /**
     * Full list address without a query string, set by setUrl. onRefresh and onLoadMoreRequested
     * append their own parameters to it, so setUrl has to run before either of them.
     */
    private String url = "";
    @Override
    public boolean setLoadVisible() {
        return false;
    }

    @Override
    public void isSubHideHead() {
        Constants.ISHASHEAD = false;
        subHideHead(true);
    }

    @Override
    public String setUrl() {
        categoryMore = (CategoryMore) getArguments().getSerializable("category_more");
        userid = getArguments().getString("userid", "");
        canGoToPost = getArguments().getBoolean("canGoToPost", true);
        channelId = categoryMore.getChannelID();
        String listUrl = categoryMore.getListUrl();
        // Suffixes are tested in this order and only the first match sets prefix. For example
        // ".../topic/list_news.shtml" also ends with "news.shtml", but it is caught by the earlier
        // test and gives prefix ".../topic/". split treats the name as a regular expression and
        // keeps the text before its first match.
        if (listUrl.endsWith("list.shtml")) {
            prefix = categoryMore.getListUrl().split("list.shtml")[0];
        } else if (listUrl.endsWith("list_news.shtml")) {
            prefix = categoryMore.getListUrl().split("list_news.shtml")[0];
        } else if (listUrl.endsWith("list_v1_7.shtml")) {
            prefix = categoryMore.getListUrl().split("list_v1_7.shtml")[0];
        }else if (listUrl.endsWith("list.json")){
            prefix = categoryMore.getListUrl().split("list.json")[0];
        }else if(listUrl.endsWith("list_news_2_0.shtml")){
            prefix = categoryMore.getListUrl().split("list_news_2_0.shtml")[0];
        }else if(listUrl.endsWith("list_2_0.shtml")){
            prefix = categoryMore.getListUrl().split("list_2_0.shtml")[0];
        }else if(listUrl.endsWith("news.shtml")){
            prefix = categoryMore.getListUrl().split("news.shtml")[0];
        }else if(listUrl.endsWith("list_new_3.shtml")){
            prefix = categoryMore.getListUrl().split("list_new_3.shtml")[0];
        }else if (listUrl.endsWith("list_news_4_3.shtml")){
            prefix = categoryMore.getListUrl().split("list_news_4_3.shtml")[0];
        }else if (listUrl.endsWith("list_1_0.shtml")){
            prefix = categoryMore.getListUrl().split("list_1_0.shtml")[0];
        }

        mTitle = categoryMore.getChannelName();
        externalLink = categoryMore.isExlink();
        linkType = categoryMore.getLinkType();
        mType = categoryMore.getType();

        LogUtil.e(TAG,"url=="+url);
        url = listUrl;
        // A list URL containing "http" anywhere is treated as absolute. Any other URL is taken as
        // relative to the home URL and joined to it.
        if (!url.contains("http")) {
            url = NetApi.getHomeURL() + url;
        }
        return url + "?userid=" + categoryMore.getId();
    }

    @Override
    public void initListener() {

        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The adapter index is shifted down by one only when both topList and categoryList
                // hold entries and the tap is not on position 0. For example, a tap at position 3
                // then reads item 2.
                if (topList != null && !topList.isEmpty() && categoryList != null && categoryList.size() > 0) {
                    if (position != 0) {
                        position = position - 1;
                    }
                } else if (topList != null) {
                    boolean empty = topList.isEmpty();
                }

                // The cast assumes every row of this adapter holds a CommunityListItemBean. The
                // null check below skips taps that resolve to no item.
                CommunityListItemBean listItemBean = (CommunityListItemBean) adapter.getItem(position);
                LogUtil.e(TAG,"position==="+position+"null != newsBean-->"+(null != listItemBean));
                if (null != listItemBean) {
                    // The whole bean travels in the Intent, so it must be Serializable or
                    // Parcelable for putExtra to accept it.
                    Intent intent = new Intent(mContext, CommunityPostDetailActivity.class);
                    intent.putExtra("communityItemBean",listItemBean);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (topList != null && !topList.isEmpty() && categoryList != null && categoryList.size() > 0) {
                    if (position != 0) {
                        position = position - 1;
                    }
                } else if (topList != null) {
                    boolean empty = topList.isEmpty();
                }
                CommunityListItemBean listItemBean = (CommunityListItemBean) adapter.getItem(position);
                LogUtil.e(TAG,"item_position==="+position+"--"+(null != listItemBean));
                if (null != listItemBean) {
                    super.onItemChildClick(adapter, view, position);
                    String photoUrl="";
                    switch (view.getId()) {
                        // Opens a one-image viewer on the first photo of the post, so it expects
                        // getPhotos() to be non-null and non-empty. The source, thumbnail and
                        // origin lists all have one entry, and the origin wraps the tapped
                        // ImageView.
                        case R.id.iv_pic_big://点击item的图片
                            ArrayList<String> imageList = new ArrayList<>();
                            imageList.add(listItemBean.getPhotos().get(0).getPhoto());
                            TransferConfig config = TransferConfig.build()
                                    .setNowThumbnailIndex(0)
                                    .setSourceImageList(imageList)
                                    .setThumbnailImageList(imageList)
                                    .setMissPlaceHolder(R.mipmap.jushi_logo_jushi)
                                    .setErrorPlaceHolder(R.mipmap.jushi_logo_jushi)
                                    .setOriginImageList(ImageUtils.wrapOriginImageViewListSign(imageList.size(), (ImageView) view))
                                    .setProgressIndicator(new ProgressPieIndicator())
                                    .setIndexIndicator(new NumberIndexIndicator())
                                    .setJustLoadHitImage(true)
                                    .setImageLoader(GlideImageLoader.with(mContext))
                                    .setOnLongClcikListener(new Transferee.OnTransfereeLongClickListener() {
                                        @Override
                                        public void onLongClick(ImageView view, int pos) {
                                            // pos indexes the one-entry imageList, so it is 0
                                            // here. Confirming the dialog saves the bitmap shown
                                            // in the viewer's ImageView.
                                            showDowloadDialog(imageList.get(pos), "1", "确认保存到手机？",view);
                                        }
                                    })
                                    .create();
                            transferee.apply(config).show();
                            break;
                        // Runs only when canGoToPost allows it. A logged-in user goes to
                        // MyPostListActivity with type 0 when the post's userid equals the stored
                        // "userid", otherwise type 1. A logged-out user goes to LoginActivity
                        // instead.
                        case R.id.iv_icon:
                            if (canGoToPost) {
                                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                                    Intent intent = new Intent(mContext, MyPostListActivity.class);
                                    if (listItemBean.getUserid() != null && listItemBean.getUserid().equals(SharePreUtil.getString(mContext, "userid", ""))) {
                                        intent.putExtra("type", 0);//跳转去我的帖子
                                    } else {
                                        intent.putExtra("type", 1);//跳转去他的帖子
                                    }
                                    intent.putExtra("communityListItemBean", listItemBean);
                                    getContext().startActivity(intent);
                                } else {
                                    startActivity(new Intent(mContext, LoginActivity.class));
                                }
                            }
                            break;
                        // Opens the same detail screen as a tap on the whole row.
                        case 2131493804: {
                            Intent intent = new Intent(mContext, CommunityPostDetailActivity.class);
                            intent.putExtra("communityItemBean", listItemBean);
                            startActivity(intent);
                            break;
                        }
                        // Stores the content id and author id in fields for doShareStatistics,
                        // then opens the share window. The photo URL stays "" when the post has no
                        // photos.
                        case R.id.ll_community_share:
                            shareContentid = listItemBean.getContentid();
                            shareBeWatchUserid = listItemBean.getUserid();
                            if (null != listItemBean.getPhotos() && !listItemBean.getPhotos().isEmpty()){
                                photoUrl = listItemBean.getPhotos().get(0).getPhoto();
                            }
                            doShare(listItemBean.getTitle(), listItemBean.getContent(), photoUrl, listItemBean.getShareurl());
                            break;
                        // The clicked view's id is passed as "page_login". docid is added only
                        // when the position is inside the adapter's item count.
                        case R.id.ll_community_zantotal:
                            Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                            intent.putExtra("page_login", view.getId());//访问登陆页面的参数
                            if (position < favorAdapter.getItemCount()) {
                                intent.putExtra("docid", favorAdapter.getItem(position).getContentid());//设置参数
                            }
                            startActivity(intent);
                            break;
                        case R.id.ll_community_comment://点击评论
                            doComment(listItemBean.getTitle(), listItemBean.getContentid(), listItemBean.getContenturl(), listItemBean,position);
                            break;
                        // The heart icon and count are looked up in the clicked view's parent and
                        // kept in fields; doDianZan copies the icon for its asynchronous reply. The
                        // content id is passed as both the zan id and the doc id.
                        case R.id.ll_community_dianzan://点击点赞
                            mZanImageView = (ImageView) ((View) view.getParent()).findViewById(R.id.iv_community_dianzan);
                            myZanView = (TextView) ((View) view.getParent()).findViewById(R.id.tv_community_dianzan);
                            doDianZan(listItemBean.getZancount(), view, listItemBean.getContentid(), listItemBean.getContentid(), listItemBean,position);
                            break;
                    }
                }
            }
        });

        // On every change of scroll state it posts NestedEvent(1) when the list cannot scroll
        // further up and NestedEvent(0) otherwise.
        recyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if(!recyclerView.canScrollVertically(-1)){//判断是否滚到顶部
                    EventBus.getDefault().post(new NestedEvent(1));
                }else {
                    EventBus.getDefault().post(new NestedEvent(0));
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the at-top case is posted while scrolling. Leaving the top is reported only
                // at the next state change above.
                if(!recyclerView.canScrollVertically(-1)){//判断是否滚到顶部
                    EventBus.getDefault().post(new NestedEvent(1));
                }
            }
        });
    }

    /**
     * Kept in a field so the button listeners created in showDowloadDialog can dismiss it.
     */
    private Dialog dialog1;
    /**
     * Obtained once in init and reused for every image-viewer session that the child clicks open.
     */
    private Transferee transferee;
    /**
     * Confirmation dialog built from jushi_dialog_sure_clearcache with info as its message.
     * Confirming dismisses it and saves whatever the given ImageView currently shows. Touches
     * outside are disabled, so one of the two buttons must be used.
     */
    private void showDowloadDialog(String contentUrl, String type, String info, ImageView imageView) {
        dialog1 = new Dialog(getActivity(), R.style.jushi_MyDilogTheme);
        //填充对话框的布局
        View inflate = Utils.inflate(R.layout.jushi_dialog_sure_clearcache);
        //初始化控件
        dialog1.setContentView(inflate);
        ((TextView) inflate.findViewById(R.id.tv_confirm_delete)).setText(info);
        TextView tv_ok = (TextView) inflate.findViewById(R.id.tv_confirm);
        TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();
                saveImageByGlide(imageView);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        dialog1.setCanceledOnTouchOutside(false);
        dialog1.show();
    }
    /**
     * Request code sent with the write-storage permission prompt.
     */
    protected static final int WRITE_EXTERNAL_STORAGE = 101;

    /**
     * When the permission is missing, this only asks for it and returns, so the user has to
     * trigger the save again after granting it. The cast expects Glide to have put a bitmap
     * drawable in the view. The current time in milliseconds becomes the image title.
     */
    protected void saveImageByGlide(ImageView imageView) {
        if (checkWriteStoragePermission()){

            // 保存图片到系统相册目录。
            GlideBitmapDrawable drawable=(GlideBitmapDrawable) imageView.getDrawable();
            MediaStore.Images.Media.insertImage(mContext.getContentResolver(), drawable.getBitmap(), String.valueOf(System.currentTimeMillis()),"");
            Toast.makeText(mContext,"保存成功", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Returns true only when write-storage permission is already granted. Otherwise it starts the
     * system request and returns false at once, without waiting for the answer.
     */
    private boolean checkWriteStoragePermission(){
        if (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE);
            return false;
        }else{
            return true;
        }
    }
    /**
     * Opens PreviewActivity with the list of paths. A null or empty list only logs and opens
     * nothing.
     */
    private void launchPreviewActivity(ArrayList<String> mImageList, int position) {
        if (mImageList != null && !mImageList.isEmpty()) {
            LogUtil.e(TAG, mImageList.toString());
            Intent intent = new Intent(mContext, PreviewActivity.class);
            intent.putExtra("selected_path_extra", mImageList);
            intent.putExtra("position_extra", 0);
            startActivity(intent);
        } else {
            LogUtil.e(TAG, "mImageList为空");
        }
    }

    /**
     * Like-count view of the row last tapped, found in the same parent as mZanImageView.
     */
    private TextView myZanView;
    /**
     * Index in zanlist of the current user's avatar, or -1. The unlike branch of doDianZan uses it
     * to remove that entry.
     */
    private int mZanPosition = -1;
    /**
     * Toggles a like. Without "login_state" it only opens LoginActivity. Otherwise it sends the
     * request and lets the bean's canzan value, read when the reply arrives, decide whether the
     * row shows a like or an unlike.
     */
    private void doDianZan(String zancount, View view, String zanId, String docId, CommunityListItemBean listItemBean,int position) {
        if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
            final ImageView zanImageView = mZanImageView;
            mZanPosition = -1;
            // The avatar scan runs only for a post already liked (canzan 1). It has no break, so
            // the last matching avatar wins.
            if(listItemBean.getZanlist() != null && listItemBean.getZanlist().size() > 0 && listItemBean.getCanzan() == 1) {
                for(int i = 0;i < listItemBean.getZanlist().size();i ++) {
                    if(listItemBean.getZanlist().get(i).getAvatar().equals(SharePreUtil.getString(mContext, "avatar", ""))) {
                        mZanPosition = i;
                    }
                }
            }
            final int zanPosition = mZanPosition;
            // Sends the stored session id and the device id with the content id, and receives the
            // reply on the callback below.
            Utils.OkhttpGet().url(NetApi.TOPIC_ZAN)
                    .addParams("id", zanId)
                    .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                    .addParams("docid", docId)
                    .addParams("deviceid", DeviceInfoUtils.getDeviceId(mContext))
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtil.e("点赞异常",e.toString());
                    Utils.showToast(mContext, "访问接口出错！");
                }

                @Override
                public void onResponse(String response, int id) {
                    // Only errcode 1 changes local state. Other codes leave the row as it was and
                    // show no message.
                    if (Utils.getErrcode(response) == 1) {
                        if(listItemBean.getCanzan() == 0){
                            good2(zanImageView);
                            listItemBean.setCanzan(1);
                            // The count is a string parsed as an int, so "12" becomes "13", and a
                            // non-numeric count throws inside this callback.
                            listItemBean.setZancount(""+(Integer.parseInt(zancount)+1));
                            // When zanlist already holds 7 avatars, index 0 is removed before the
                            // current user's avatar is put at the front, so the list stays at 7.
                            if(listItemBean.getZanlist() != null && listItemBean.getZanlist().size() == 7) {
                                listItemBean.getZanlist().remove(0);
                            }
                            if (listItemBean.getZanlist() != null) {
                                listItemBean.getZanlist().add(0,new FavorBean2(SharePreUtil.getString(mContext, "avatar", "")));//点赞成功则在第一个位置加1
                            }
                        }else {
                            listItemBean.setCanzan(0);
                            // Unliking lowers the count, for example "13" to "12". The avatar is
                            // removed only if the earlier scan found it.
                            listItemBean.setZancount(""+(Integer.parseInt(zancount)-1));
                            good(zanImageView);
                            if (zanPosition != -1){
                                listItemBean.getZanlist().remove(zanPosition);
                            }
                        }
                        // Redraws only the tapped row, using the same shifted position that read
                        // the bean.
                        favorAdapter.notifyItemChanged(position);
                    }
                }
            });
        } else {
            startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    /**
     * Rebuilds the adapter over mList and reads the slide list into topList from a parsed response
     * map. A key counts as absent when its value is null, "" or prints as "[]". "list_name" is
     * only serialized and logged.
     */
    void parseData(HashMap<String, Object> map) {
        if (map.get("list_name")!=null && !"".equals(map.get("list_name"))&&!"[]".equals(map.get("list_name").toString())) {
            String listName = "";
            try {
                listName=JsonUtils.objectMapper.writeValueAsString(map.get("list_name"));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
            LogUtil.i("listViewMore","listName->"+listName);
        }

        if (map.get("list_slide")!=null && !"".equals(map.get("list_slide"))&&!"[]".equals(map.get("list_slide").toString())) {
            String slideList_string = null;
            try {
                slideList_string = JsonUtils.objectMapper.writeValueAsString(map.get("list_slide"));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
            try {
                if (null!=topList){
                    // topList is cleared before parsing. If the parse then throws, it stays as
                    // that emptied list instead of keeping its old entries.
                    topList.clear();
                }
                topList= (ArrayList) JsonUtils.objectMapper.readValue(slideList_string, new TypeReference<List<NewsBean>>() {
                });
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (null != mList) {
            Iterator<CommunityListItemBean> iterator = mList.iterator();
            while (iterator.hasNext()){
                CommunityListItemBean newsBean = iterator.next();
                LogUtil.i(TAG,"newsBean->"+newsBean);
            }
        }
        // Replaces the adapter built in initAdapter. Load-more is reopened with the current size
        // and this fragment as its listener.
        favorAdapter = new CommunityListAdapter(mContext, mList);
        favorAdapter.closeLoadAnimation();
        favorAdapter.openLoadMore(mList.size());
        favorAdapter.setOnLoadMoreListener(this);
        recyclerview.setAdapter(favorAdapter);
        recyclerview.setItemAnimator(new MyItemAnimator());
    }




    /**
     * These lists decide the index shift in both click handlers. Only parseData writes topList.
     */
    private ArrayList<RecyclerViewMoreBean> topList = new ArrayList<>();
    private ArrayList<NewsBean> categoryList = new ArrayList<>();

    /**
     * Floating animation shown over the heart icon by good and good2.
     */
    GoodView mGoodView;

    @Override
    public void init() {
        mGoodView  = new GoodView(mContext);
        transferee = Transferee.getDefault(mContext);
        shareUtils = new ShareUtils(mContext);
        mScreenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        EventBus.getDefault().register(this);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setSmoothScrollbarEnabled(true);
        mLinearLayoutManager.setAutoMeasureEnabled(true);
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setLayoutManager(mLinearLayoutManager);
        initAdapter();
    }
    /**
     * Wraps the current mList. Load-more opens with its size and calls back onLoadMoreRequested.
     */
    private void initAdapter() {
        favorAdapter = new CommunityListAdapter(mContext, mList);
        favorAdapter.openLoadMore(mList.size());
        favorAdapter.closeLoadAnimation();
        favorAdapter.setOnLoadMoreListener(this);
        recyclerview.setAdapter(favorAdapter);
    }

    @Override
    public void initData() {
    }


    @Override
    public LoadingPage.ResultState onSubLoadFirst() {
        LogUtil.e(TAG,string);
        String cacheString = "";
        if (TextUtils.isEmpty(cacheString)) {
            try {
                CommunityListBean listBean = Utils.fromJson(string, CommunityListBean.class);
                if (listBean.status == 1) {
                    if (listBean.getResult() != null && listBean.getResult().size() > 0) {
                        mList = listBean.getResult();
                        return LoadingPage.ResultState.STATE_SUCCESSED;
                    }
                    EventBus.getDefault().post(new NestedEvent(1));
                    setEmptyHintImage(R.mipmap.jushi_no_data);
                    // Hints are picked by the title, in this order: friends ("好友"), then topics
                    // ("话题"), then "我的帖子" (my posts), then a generic text. A title containing both
                    // "好友" and "话题" therefore gets the friends text.
                    if (mTitle.contains("好友")) {
                        setEmptyHintText("您还没有任何关注的好友,快去关注吧～");
                    } else if (mTitle.contains("话题")) {
                        setEmptyHintText("您还未关注任何话题,快去关注吧～");
                    } else if (mTitle.contains("我的帖子")) {
                        setEmptyHintText("您还未发表任何话题,快去发表吧～");
                    } else {
                        setEmptyHintText("数据空空如也～");
                    }
                    onSetSubEmptyClick(new NetworkSuperFragment.OnSubEmptyClickInterface() {
                        @Override
                        public void onSubEmptyClick() {
                            // For an empty result, tapping the hint opens topic selection for
                            // topic titles and the publish screen for my-posts titles. Other
                            // titles do nothing.
                            if (mTitle.contains("话题")) {
                                Intent intent = new Intent(mContext, InterstingTopicActivity.class);
                                mContext.startActivity(intent);
                            } else if (mTitle.contains("我的帖子")) {
                                Intent intent = new Intent(mContext, PuplishTopicActivity.class);
                                mContext.startActivity(intent);
                            }
                        }
                    });
                    return LoadingPage.ResultState.STATE_SUCCESSED;
                }
                EventBus.getDefault().post(new NestedEvent(1));
                setEmptyHintImage(R.mipmap.jushi_no_data);
                if (mTitle.contains("好友")) {
                    setEmptyHintText("您还没有任何关注的好友,快去关注吧～");
                } else if (mTitle.contains("话题")) {
                    setEmptyHintText("您还未关注任何话题,快去关注吧～");
                } else if (mTitle.contains("我的帖子")) {
                    setEmptyHintText("您还未发表任何话题,快去发表吧～");
                } else {
                    setEmptyHintText("数据空空如也～");
                }
                // For a status other than 1, the empty-hint tap always opens topic selection,
                // whatever the title.
                onSetSubEmptyClick(new NetworkSuperFragment.OnSubEmptyClickInterface() {
                    @Override
                    public void onSubEmptyClick() {
                        Intent intent = new Intent(mContext, InterstingTopicActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                return LoadingPage.ResultState.STATE_SUCCESSED;
            } catch (Exception e) {
                EventBus.getDefault().post(new NestedEvent(1));
                LogUtil.e(TAG, "解析异常");
                return LoadingPage.ResultState.STATE_ERROR;
            }
        }
        // Reads cacheString as a JSON map. It returns STATE_EMPTY when the map is null, empty, or
        // its "list" is null, "" or "[]"; otherwise it re-serializes "list" and reads it into
        // mList.
        HashMap<String, Object> map = new HashMap<>();//返回的map集合，还有其它的参数，这里只要用到list就可以
        try {
            map= (HashMap<String, Object>) JsonUtils.objectMapper.readValue(cacheString, new com.fasterxml.jackson.core.type.TypeReference<HashMap<String, Object>>() {});
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (null == map || map.isEmpty()
                || map.get("list") == null ||
                "".equals(map.get("list")) || "[]".equals(map.get("list").toString())) {
            return LoadingPage.ResultState.STATE_EMPTY;
        } else {
            String list_string = null;
            try {
                list_string = JsonUtils.objectMapper.writeValueAsString(map.get("list"));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
            //有数据，就需要去解析数据
            try {
                // If this parse throws, mList keeps its previous contents and the method still
                // returns STATE_SUCCESSED.
                mList= (ArrayList) JsonUtils.objectMapper.readValue(list_string, new TypeReference<List<NewsBean>>() {
                });
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return LoadingPage.ResultState.STATE_SUCCESSED;
        }
    }

    /**
     * Shows the not-liked heart and floats a red "-1" at text size 12 over the icon. view must be
     * an ImageView because of the cast.
     */
    public void good(View view) {
        ((ImageView)view).setImageResource(R.mipmap.jushi_ic_dianzan_xin);
        mGoodView.setTextInfo("-1",Color.parseColor("#f66467"),12);
        mGoodView.show(view);
    }
    /**
     * Shows the liked heart and floats the same selected-heart image over the icon.
     */
    public void good2(View view) {
        ((ImageView)view).setImageResource(R.mipmap.jushi_ic_dianzan_xin_select);
        mGoodView.setImage(getResources().getDrawable(R.mipmap.jushi_ic_dianzan_xin_select));
        mGoodView.show(view);
    }

    private void doShare(String title, String content, String photo, String url) {
        // Parameters are set before the window opens, and the collect option is hidden afterwards.
        shareUtils.setParams(title, content, photo, url);
        shareUtils.shareWindow();
        shareUtils.setCollectVisible(false);
    }

    /**
     * Reports a share using shareContentid and shareBeWatchUserid, which the share click stores.
     * The site value is fixed, and both the reply and any error are ignored.
     */
    private void doShareStatistics() {
        Utils.OkhttpGet().url(NetApi.TOPIC_SHARE)
                .addParams("contentid", shareContentid)
                .addParams("beshareuserid", shareBeWatchUserid)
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
     * Id of the comment being replied to. It is sent as "parent" and reset to "" after a
     * successful post.
     */
    private String secondComment = "";
    /**
     * Prefix that marks a reply in the typed text. submitComment strips it together with the text
     * up to the first colon.
     */
    private String CommentName = "";
    private String userid = "";
    private boolean canGoToPost = true;//为true时点击头像可进入帖子列表
    /**
     * 点击评论,弹出评论pop
     *
     * @param title
     * @param itemid
     * @param url
     */
    private void doComment(String title, String itemid, String url,CommunityListItemBean listItemBean,int position) {
        // Only choice 0 from the popup submits, and it passes along the bean and row position, so
        // a success can update that row in place.
        CommentPublishPopComm comm = new CommentPublishPopComm(getActivity());
        comm.showWindow();
        comm.setOnItemClickListener(new CommentPublishPopComm.ItemClickListener() {
            @Override
            public void OnItemClick(int which, String message) {
                switch (which) {
                    case 0:
                        LogUtil.e(TAG, "content==" + message);
                        submitComment(message, title, itemid, url, listItemBean,position);
                        break;
                }
            }
        });
    }

    /**
     * Empty text only shows a toast. Non-empty text needs "login_state"; without it a toast
     * appears and LoginActivity opens. The soft keyboard is toggled in both non-empty cases.
     */
    private void submitComment(String content, String title, String itemid, String url, CommunityListItemBean listItemBean,int position) {
        if (!TextUtils.isEmpty(content)) {
            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                HashMap<String, String> postMaps = new HashMap<>();
                LogUtil.i(TAG, content + "youyouyou");
                if (!content.startsWith(CommentName) || "".equals(secondComment)) {

                } else {
                    postMaps.put("parent", secondComment);
                }
                // The "url" parameter is whatever Utils.getSubStringBySign pulls from the item URL
                // for the "userid" sign.
                String contentId = Utils.getSubStringBySign(url, "userid");
                postMaps.put("session", SharePreUtil.getString(mContext, "session_id", ""));
                postMaps.put("title", title);
                postMaps.put("url", contentId);
                postMaps.put("itemid", itemid);
                postMaps.put("userid", SharePreUtil.getString(mContext, "userid", ""));
                postMaps.put("username", SharePreUtil.getString(mContext, "username", ""));
                postMaps.put("item_gid", itemid);
                final String finalContent;
                // When the text starts with a set CommentName, everything up to and including the
                // first colon is dropped. With no colon, indexOf gives -1, so substring(0) keeps
                // the whole text.
                if (!"".equals(CommentName) && content.startsWith(CommentName)) {
                    finalContent = content.substring(content.indexOf(":") + 1);
                } else {
                    finalContent = content;
                }
                postMaps.put("content", finalContent);
                postMaps.put("site", "53");
                postMaps.put("parent", secondComment);
                Utils.OkhttpPost(postMaps, mContext)
                        .url(NetApi.TOPIC_COMMENT)
                        .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("评论失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        int errcode = Utils.getErrcode(response);
                        String errMsg = Utils.getErrMsg(response);
                        showToast(errMsg);
                        LogUtil.e(TAG, "message != null && !content.equals(CommentName)===" + (errMsg != null && !finalContent.equals(CommentName)) + "");
                        if (errcode == 1) {
                            secondComment = "";
                            // On errcode 1 the new comment is put first in the bean's comment
                            // list. The count goes from "4" to "5", and a null count becomes "1".
                            // Only that row is then redrawn.
                            listItemBean.getCommentlist().add(0,new FavorBean2(finalContent, SharePreUtil.getString(mContext,"username",""), listItemBean.getName()));
                            if (listItemBean.getCommentcount()==null){
                                listItemBean.setCommentcount("1");
                            }else {
                                listItemBean.setCommentcount(""+(Integer.parseInt(listItemBean.getCommentcount())+1));
                            }
                            favorAdapter.notifyItemChanged(position);
                        }
                    }
                });
            } else {
                Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(mContext, LoginActivity.class));
            }
            Utils.toggleSoftInput(mContext);
        } else {
            Toast.makeText(mContext, "评论不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Screen width in pixels, set in init.
     */
    private int mScreenWidth;
    ShareUtils shareUtils;
    private String shareContentid = "";
    private String shareBeWatchUserid = "";
    private ImageView mZanImageView;

    @Override
    public void onRefresh() {
        page=1;
            Utils.OkhttpGet().url(url)
                    .addParams("page", "" + page)
                    .addParams("userid", userid)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    showToast("刷新失败");
                }
                @Override
                public void onResponse(String response, int id) {
                        CommunityListBean item = Utils.fromJson(response, CommunityListBean.class);
                        if (item == null) return;
                        if (item.status == 1) {
                            mList = item.getResult();
                            favorAdapter.setNewData(mList);
                            favorAdapter.removeAllFooterView();
                            notLoadingView = null;
                        } else if (item.status == 0){
                            mList.clear();
                            favorAdapter.setNewData(mList);
                            favorAdapter.removeAllFooterView();
                            notLoadingView = null;
                        }
                }
            });
    }

    @Override
    public void onDialogEvents(int type) {

    }

    @Override
    public void onLoadMoreRequested() {
        page=page+1;
        Utils.OkhttpGet().url(url)
                .addParams("page", "" + page)
                .addParams("userid", userid)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.e("多页加载的异常-------------->", e.toString());
                showLoadCompleteView();
                page--;
            }

            @Override
            public void onResponse(String response, int id) {
                CommunityListBean item = Utils.fromJson(response, CommunityListBean.class);
                if (item != null && item.status == 1) {
                        if (item.getResult() != null && item.getResult().size() > 0) {
                            favorAdapter.addData(item.getResult());
                        } else {
                            showLoadCompleteView();
                        }
                } else {
                    page--;
                    showLoadCompleteView();
                }

            }
        });
    }

    private ListnerHoriScrooview hsv_container2;
    private LinearLayout ll_management_container;
    private LinearLayout select_editions_container2;
    private ListnerHoriScrooview hsv_container;
    private LinearLayout select_editions_container;
    private LinearLayout horizontal_scroll_view;
    /**
     * Footer shown when loading ends. It is inflated once and reused, because showLoadCompleteView
     * builds it only while it is null.
     */
    private View notLoadingView;

    /**
     * Always ends the adapter's load-more state. Only the first call after a load from page 1, and
     * only with an attached activity, builds the footer: a "no more" view when mList has rows,
     * otherwise a no-data view chosen by the title.
     */
    private void showLoadCompleteView() {
        favorAdapter.loadComplete();
        if (null == notLoadingView && null != getActivity()) {
            if (mList != null && mList.size() > 0) {
                //添加加载更多底部显示
                notLoadingView = getActivity().getLayoutInflater().inflate(R.layout.jushi_not_loading, (ViewGroup) recyclerview.getParent(), false);
            } else {//没有数据
                if (mTitle.contains("好友")) {
                    notLoadingView = getActivity().getLayoutInflater().inflate(R.layout.jushi_not_data_friend, (ViewGroup) recyclerview.getParent(), false);
                } else if (mTitle.contains("话题")) {
                    notLoadingView = getActivity().getLayoutInflater().inflate(R.layout.jushi_not_data_topic, (ViewGroup) recyclerview.getParent(), false);
                } else {
                    notLoadingView = getActivity().getLayoutInflater().inflate(R.layout.jushi_not_data_common, (ViewGroup) recyclerview.getParent(), false);
                }
            }
            if (null != notLoadingView) {
                notLoadingView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mTitle.contains("话题")) {//跳转到话题新增界面，然后选择关注的话题
                            Intent intent = new Intent(mContext, InterstingTopicActivity.class);
                            mContext.startActivity(intent);
                        } else if (mTitle.contains("我的帖子")) {//跳转到发帖界面
                            Intent intent = new Intent(mContext, PuplishTopicActivity.class);
                            mContext.startActivity(intent);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }

            favorAdapter.removeAllFooterView();
            // The footer is detached from any previous parent first, because Android refuses to
            // add a View that already has a parent.
            ViewParent viewParent = notLoadingView.getParent();
            if(viewParent != null) {
                ((ViewGroup) viewParent).removeView(notLoadingView);
            }
            favorAdapter.addFooterView(notLoadingView);
        }
    }

    /**
     * Subscribers run on the main thread, so onRefresh starts its request from there. Only a
     * publish event with status 1 triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(PublishTopicEvent event) {
        if (event.getStatus() == 1) {
            LogUtil.e(TAG, "收到话题发表成功广播了------");
            onRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(CommunityRefreshEvent event) {
        // Reloads only for position 0 with the refresh flag set.
        if (event.getPosition() == 0 && event.isRefrsh()) {
            LogUtil.e(TAG, "收到广播了------");
            onRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(DianZanEvent event) {
        LogUtil.e(TAG, "收到广播了------");
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(LoginEventBean bean) {
        LogUtil.e(TAG, "收到广播了------LoginEventBean");
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(PostDeleteEvent bean) {
        LogUtil.e(TAG, "收到广播了------LoginEventBean");
        onRefresh();
    }

    /**
     * The publish-topic id opens the publish screen for logged-in users and LoginActivity
     * otherwise. Every click is passed to the tracking helper.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.btn_topic_publish) {
            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                startActivity(new Intent(mContext, PuplishTopicActivity.class));
            } else {
                startActivity(new Intent(mContext, LoginActivity.class));
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (favorAdapter != null) {
            favorAdapter.treeDestoty();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e(TAG,"分享了CommunityListNestedFrag");
    }
}
