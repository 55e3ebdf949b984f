/*
 * Shows one picture-and-text article fetched by id and lets the user preview, share, edit or
 * delete it. onCreate builds the header, footer and list, then loadDetail sends a GET request.
 * parseDetail turns the JSON reply into an ImageTextBean, and bindData copies its fields into
 * activity fields and views and swaps in a PhotoListAdapter2 over the article's photo items.
 * detailBean is set only by a load, and the footer buttons and share helpers read it, so those
 * actions depend on a finished load. The editor is started with request code 2, and any data it
 * returns triggers a fresh load.
 */
package com.calberia.juxian.activity.pictext;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.JxEntryManager;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.dynamic.ImagePreviewActivity;
import com.calberia.juxian.activity.livemanager.PreviewActivity;
import com.calberia.juxian.activity.other.BaseFragmentActivity;
import com.calberia.juxian.bean.ImageTextBean;
import com.calberia.juxian.bean.PhotoBean;
import com.calberia.juxian.listener.DialogDismissListener;
import com.calberia.juxian.listener.OnJXShareClickCallBack;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.DateUtil;
import com.calberia.juxian.util.DialogUtils;
import com.calberia.juxian.util.IconfontUtils;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.ProgressDialogUtils;
import com.calberia.juxian.util.ShareUtils;
import com.calberia.juxian.util.ToastUtils;
import com.calberia.juxian.view.LoadingView;
import com.calberia.juxian.view.ManagerExitDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 图文详情
 */
public class PicTextDescActivity extends BaseFragmentActivity implements View.OnClickListener{
    /**
     * Alias of this activity, so anonymous listeners and the inner adapter can reach it without
     * writing PicTextDescActivity.this.
     */
    private PicTextDescActivity activity = this;
    private TextView backView;
    // 标题
    private TextView titleView;
    private TextView descTitleView;

    private ListView listView;
    private View headerView, footerView;
    private PhotoListAdapter2 adapter;
    private ProgressDialog progressDialog = null;
    private String logTag = "PicTextDescActivity-->";

    /**
     * Read from the "id" extra, defaulting to 0; sent as the "id" parameter by both loadDetail and
     * deleteArticle and passed on to the editor.
     */
    private int articleId;
    private int videoFlag;
    private String path = "";
    private LoadingView loadingView;
    private TextView stateView, dateView;
    private TextView watchView;
    private TextView durationView;
    private TextView sizeView;

    private TextView columnView, locationView;
    private TextView contentView;


    private TextView previewView;
    private TextView editView;
    private TextView shareView;

    private TextView deleteView;
    private ManagerExitDialog deleteDialog;

    private String title;
    private int state;
    private long date;
    private String summary;
    /**
     * 0 means unpublished and blocks preview; it stays 0 until the first load, so preview is
     * refused before data arrives.
     */
    private int publish;
    private String location;
    private int columnId;
    private String columnName;
    private String url;
    private String tag;
    private String urls = "";
    private String extraText;

    private String extraUrl;
    private int reserved;
    private int reserved2;
    // 图片列表
    private List<PhotoBean> photos;

    /**
     * Sum of the comma-separated numbers in the bean's interaction string, passed to the editor as
     * "Interactionid"; an empty interaction leaves the previous value in place.
     */
    private int interactionScore;
    private String interactionDesc1;
    private String interactionText;
    private String interactionDesc2;

    // 该活动详情实体
    private ImageTextBean detailBean;

    private String photoCover;
    /**
     * Share hook supplied through JxEntryManager; when it is null the share button is hidden and
     * onDestroy has nothing to notify.
     */
    private OnJXShareClickCallBack shareCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of the steps matters: bindListeners needs the views created by initViews, and
        // loadDetail reports through loadingView, which initViews sets up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juxian_activity_pic_text_list_desc);
        initViews();
        bindListeners();
        loadDetail();
    }

    private void initViews() {
        // 分享按钮的回调接口
        shareCallback = JxEntryManager.mJxShare;
        Intent intent = getIntent();
        // The extras are read before any view work, so articleId is ready when loadDetail runs.
        articleId = intent.getIntExtra("id", 0);
        videoFlag = intent.getIntExtra("video", 0);
        path = intent.getStringExtra("path");
        backView = (TextView) findViewById(R.id.my_top_back);
        backView.setTypeface(IconfontUtils.getTypeface(activity));
        titleView = (TextView) findViewById(R.id.my_top_title);
        loadingView = (LoadingView) findViewById(R.id.video_desc_loading_view);
        // Keeps the loading state visible until loadDetail reports success or failure.
        loadingView.loading();


        // Inflated without a parent because the ListView adopts them as header and footer rows
        // below.
        headerView = LayoutInflater.from(activity).inflate(R.layout.juxian_layout_desc_head, null); // 头布局
        footerView = LayoutInflater.from(activity).inflate(R.layout.juxian_layout_desc_foot, null); // 尾布局

        descTitleView = (TextView) headerView.findViewById(R.id.tv_actdes_title);//标题内容
        stateView = (TextView) headerView.findViewById(R.id.tv_videodesc_state);//回传状态
        dateView = (TextView) headerView.findViewById(R.id.tv_actdes_date);//时间

        watchView = (TextView) headerView.findViewById(R.id.tv_videodes_watch);//可观看
        durationView = (TextView) headerView.findViewById(R.id.tv__video_time_long);//时长
        sizeView = (TextView) headerView.findViewById(R.id.tv_videosize);//大小
        columnView = (TextView) headerView.findViewById(R.id.tv_videodes_column);//所属栏目
        locationView = (TextView) headerView.findViewById(R.id.tv_videodes_location);//地点
        contentView = (TextView) headerView.findViewById(R.id.tv_videodesc_content);//正文内容

        // 预览，分享，编辑，删除
        shareView = (TextView) footerView.findViewById(R.id.tv_video_cover_share);
        // The share button appears only when a share hook was registered, matching the null check
        // in onClick.
        if (shareCallback != null) {
            shareView.setVisibility(View.VISIBLE);
        } else {
            shareView.setVisibility(View.GONE);
        }
        previewView = (TextView) footerView.findViewById(R.id.tv_video_cover_pre);
        editView = (TextView) footerView.findViewById(R.id.tv_video_cover_edit);
        deleteView = (TextView) footerView.findViewById(R.id.tv_video_cover_delete);


        listView = (ListView) findViewById(R.id.list_desc);
        // The header and footer are added before setAdapter, which older platform versions
        // require.
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);
        // Placeholder adapter: null data becomes an empty list, so the list shows only header and
        // footer until bindData installs an adapter with the photos.
        adapter = new PhotoListAdapter2(null, activity);
        listView.setAdapter(adapter);


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void bindListeners() {
        backView.setOnClickListener(this);
        previewView.setOnClickListener(this);
        editView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Dispatches on view id; the analytics call at the end runs for every click, including the
        // back button.
        int id = v.getId();
        if (id == R.id.my_top_back) {
            finish();
        } else if (id == R.id.tv_video_cover_pre) {
            // publish holds the value from the last bindData, or 0 before any load.
            if (publish == 0) {
                ToastUtils.displayToast(activity, "该视频未发布，无法预览");
            } else {
                // Restores the published-style background before opening the preview page with the
                // bean's title, url and summary.
                previewView.setBackgroundResource(R.drawable.juxian_bottom_actinfo_round);
                PreviewActivity.start(activity, detailBean.getTitle(), detailBean.getUrl(), "",
                        detailBean.getSummary());
            }
        } else if (id == R.id.tv_video_cover_share) {
            if (shareCallback != null && detailBean != null) {
                shareCallback.onShareOpen(activity, detailBean.getUrl(), detailBean.getTitle(),
                        detailBean.getSummary(), detailBean.getPhoto());
            }
        } else if (id == R.id.tv_video_cover_edit) {
            openEditor();
        } else if (id == R.id.tv_video_cover_delete) {
            //直接删除
            if (detailBean != null) {
                createDeleteDialog().show();
            } else {
                ToastUtils.displayToast(activity, "该视频不存在");
            }
        }
        // Records the click for analytics after the action has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //删除dialog
    private ManagerExitDialog createDeleteDialog() {
        // Builds the confirm dialog: the positive button dismisses it and then starts
        // deleteArticle, while the negative and exit buttons only dismiss.
        ManagerExitDialog.Builder builder = new ManagerExitDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.juxian_manager_image_delete));
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteArticle();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.setExitButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        // Keeps the created dialog in deleteDialog as well as returning it to the caller, which
        // shows it.
        deleteDialog = builder.create(false);
        return deleteDialog;
    }

    private void showShareDialog() {
        // 开启对话框
        DialogUtils.showShareNavigation(activity, new DialogDismissListener() {
            @Override
            public void onDialogEvents(int which, int type) {
                if (which == 1) {
                    handleShareType(type);
                }
            }
        }, 1);
    }

    /**
     * 绑定数据
     */
    private void bindData(ImageTextBean bean) {
        // 内容描述
        title = bean.getTitle();                // 主标题
        // bindData copies every field from the loaded bean into activity fields first, because
        // openEditor and onClick read those fields rather than the bean.
        state = bean.getState();
        date = bean.getDate();
        // The server date is scaled by 1000 before formatting, so 1600000000 becomes the string
        // "1600000000000" passed to DateUtil.getStrTime.
        String time = date * 1000 + "";
        String strTime = DateUtil.getStrTime(time);
        dateView.setText(strTime);
        summary = bean.getSummary();            // 摘要

        publish = bean.getIs_publish();
        location = bean.getPosition();
        columnId = bean.getColumn_id();
        columnName = bean.getColumn_name();
        url = bean.getUrl();
        tag = bean.getTag();
        urls = bean.getUrls();
        // Kept for the adapter built at the end of this method; the editor reads its list from
        // detailBean instead.
        photos = bean.getPhotos();

        titleView.setText(title);
        if (publish == 0) {
            // 未发布
            previewView.setBackgroundResource(R.drawable.juxian_bottom_actinfo_normal_round);
        } else {
            // 已发布
            previewView.setBackgroundResource(R.drawable.juxian_bottom_actinfo_round);
        }
        descTitleView.setText(title);
        // 状态0回传中1已回传2回传失败
        if (state == 0) {
            // 回传中
            stateView.setText("正在回传");
            stateView.setTextColor(getResources().getColor(R.color.juxian_manager_live_yes));
        } else if (state == 1) {
            // 回传成功
            stateView.setText("回传成功");
            stateView.setTextColor(getResources().getColor(R.color.juxian_manager_live_no));
        } else {
            // 回传失败
            stateView.setText("回传失败");
            stateView.setTextColor(getResources().getColor(R.color.juxian_manager_live_end));
        }
        // 观看的权限
        watchView.setText("谁可以看 :公开" + " | ");
        // 发布不发布
        if (publish == 1) {
            // sizeView is reused to show the publish flag: 1 shows the published text, any other
            // value the unpublished text.
            sizeView.setText("发布");
        } else {
            sizeView.setText("不发布");
        }
        columnView.setText("所属栏目 ：" + columnName);
        locationView.setText("地        点 : " + location);
        contentView.setText(summary);
        interactionDesc2 = bean.getInteraction_desc2();

        String interaction = bean.getInteraction();

        // 互动值为逗号分隔的数字之和
        if (!CommonUtils.isNull(interaction)) {
            // Example: "3,5,2" splits into [3, 5, 2] and sums to 10; a null or empty string skips
            // the sum and keeps the old score.
            int[] interactions = toIntArray(interaction.split(","));
            int temp = 0;
            for (int j = 0; j < interactions.length; j++) {
                temp += interactions[j];
            }
            interactionScore = temp;
        }
        // A new adapter replaces the old one instead of updating it, so the adapter's image-only
        // list is rebuilt from the fresh photos.
        adapter = new PhotoListAdapter2(photos, activity);
        listView.setAdapter(adapter);
        Intent rtIntent = new Intent();
        rtIntent.putExtra("lid", columnId);//栏目主ID
        rtIntent.putExtra("lidname", columnName);//栏目NAME
        // Each load overwrites the result with the column id and name under RESULT_CANCELED, so
        // whichever way this page closes, the caller receives the current column.
        activity.setResult(RESULT_CANCELED, rtIntent);

    }

    private void dismissProgress() {
        // Does nothing when no dialog exists or it is already hidden, so every share and delete
        // callback can call it.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * loadDetail sends the session and article id to the detail URL, then fills the page through
     * parseDetail and bindData; a failed request or failed parse switches the loading view to its
     * failed state.
     */
    private void loadDetail() {
        RequestParams params = new RequestParams(Constants.URL_PIC_IMAGE_DESC);
        // Connection timeout in milliseconds, 10 seconds.
        params.setConnectTimeout(10000);
        // When the user is not logged in, a toast is shown and no request is sent and no retry
        // listener is set, so the loading view keeps its loading state.
        if (!LoginUtils.isLogin(activity)) {
            ToastUtils.displayToast(activity, "您尚未登录");
            return;
        }
        String sessionid = LoginUtils.getUserSession(activity);
        LoginUtils.getUserToken(activity);
        params.addBodyParameter("sessionid", sessionid);
        params.addBodyParameter("id", articleId + "");
        CommonUtils.getRequestParameters(params, logTag + "活动列表");
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handleResponse(result);
            }

            public void handleResponse(String result) {
                LogUtils.e(logTag, "请求地址:" + Constants.URL_PIC_IMAGE_DESC + "\n请求结果:" + result.toString());
                detailBean = parseDetail(result);
                // null comes back from parseDetail both for a non-200 code, which has already
                // shown the server message, and for malformed or incomplete JSON.
                if (detailBean == null) {
                    loadingView.loadFailed();
                    return;
                }
                // Fields and views are filled before the loading view is dismissed, so the content
                // is complete when it appears.
                bindData(detailBean);


                loadingView.loadSuccess();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e(logTag, "onError:" + ex.toString());
                // Network failures switch to the failed view, whose click listener below calls
                // loadDetail again.
                loadingView.loadFailed();
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
        // Registered on every call; tapping the failed view retries the whole load, including the
        // login check.
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDetail();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * parseDetail accepts only code 200 and builds the bean from fields read with strict getters,
     * so a single missing or mistyped field throws JSONException, which is caught and turned into
     * null.
     */
    private ImageTextBean parseDetail(String result) {
        try {
            JSONObject object = new JSONObject(result);
            // "message" is read with getString before the code is checked, so a reply without it
            // fails to parse even when the code is 200.
            String message = object.getString("message");
            // optInt yields 0 when "code" is missing, which falls into the error branch.
            int code = object.optInt("code");
            if (code == 200) {
                JSONObject detail = object.getJSONObject("result");
                String title = detail.getString("title");
                int state = detail.getInt("state");
                long date = detail.getLong("date");
                String summary = detail.getString("summary");
                String position = detail.getString("position");
                int column_id = detail.getInt("column_id");
                String column_name = detail.getString("column_name");
                String tag = detail.getString("tag");
                String url = detail.getString("url");
                int is_publish = detail.getInt("is_publish");
                String photo = detail.getString("photo");
                String interaction = detail.getString("interaction");
                String interaction_desc1 = detail.getString("interaction_desc1");
                String interaction_desc2 = detail.getString("interaction_desc2");
                // Every photo entry must carry id, source, content, title, width and height; one
                // incomplete entry makes the whole detail fail.
                JSONArray photos = detail.getJSONArray("photos");
                List<PhotoBean> list = new ArrayList<>();
                for (int i = 0; i < photos.length(); i++) {
                    JSONObject photo_item = photos.getJSONObject(i);
                    int id = photo_item.getInt("id");
                    String source = photo_item.getString("source");
                    String content = photo_item.getString("content");
                    String title_p = photo_item.getString("title");
                    int width = photo_item.getInt("width");
                    int height = photo_item.getInt("height");
                    PhotoBean bean = new PhotoBean();
                    bean.setId(id);
                    bean.setContent(content);
                    bean.setSource(source);
                    bean.setTitle(title_p);
                    bean.setWidth(width);
                    bean.setHeight(height);
                    list.add(bean);
                }
                ImageTextBean imageTextBean=new ImageTextBean();
                imageTextBean.setTitle(title);
                imageTextBean.setState(state);
                imageTextBean.setDate(date);
                imageTextBean.setSummary(summary);
                imageTextBean.setPosition(position);
                imageTextBean.setColumn_id(column_id);
                imageTextBean.setColumn_name(column_name);
                imageTextBean.setTag(tag);
                imageTextBean.setUrl(url);
                imageTextBean.setPhoto(photo);
                imageTextBean.setIs_publish(is_publish);
                imageTextBean.setInteraction_desc1(interaction_desc1);
                imageTextBean.setInteraction(interaction);
                imageTextBean.setInteraction_desc2(interaction_desc2);
                imageTextBean.setPhotos(list);

                LogUtils.e("详情内容：——————》",title+"  "+state+" "+date+"   "+summary+"         "+position);
                return imageTextBean;
            } else {
                ToastUtils.displayToast(activity, message);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return null;
    }

    class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    }

    /**
     * 图文列表适配器
     */
    class PhotoListAdapter2 extends BaseAdapter {
        /**
         * photos holds every row in server order, text rows included; imageList holds only the
         * rows with a non-empty source and is what the preview screen pages through.
         */
        private List<PhotoBean> photos;
        private List<PhotoBean> imageList;
        private ImageLoader imageLoader = ImageLoader.getInstance();
        private int screenWidth;
        private BitmapFactory.Options decodeOptions;
        /**
         * Index into imageList, not into photos, of the image last clicked.
         */
        private int selectedIndex = 0; // 当前被选中的要预览的图片
        private DisplayImageOptions displayOptions;
        private PicTextDescActivity activity;

        public PhotoListAdapter2(List<PhotoBean> data, PicTextDescActivity activity) {
            // A null list becomes empty, so getCount returns 0 and the other methods never see
            // null.
            if (data != null) {
                this.photos = data;
            } else {
                this.photos = new ArrayList<>();
            }
            this.activity = activity;

            imageList = new ArrayList<PhotoBean>();
            for (int i = 0; i < this.photos.size(); i++) {
                // Only rows that have an image source go into imageList, so its indices differ
                // from adapter positions whenever text rows come first.
                if (this.photos.get(i).getSource() != null &&
                        !CommonUtils.isNull(this.photos.get(i).getSource())) {
                    imageList.add(this.photos.get(i));
                }
            }

            // Screen width in pixels, used by bindImage as the largest width an image may take.
            screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
            // 解析图片尺寸用的选项
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.outWidth = screenWidth;
            // 显示图片用的选项
            displayOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.juxian_nor_pic)
                    .showImageForEmptyUri(R.mipmap.juxian_nor_pic)
                    .showImageOnFail(R.mipmap.juxian_nor_pic)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new SimpleBitmapDisplayer())
                    .build();
        }

        @Override
        public int getCount() {
            return photos != null ? photos.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return getPhoto(position);
        }

        public PhotoBean getPhoto(int position) {
            // Throws IndexOutOfBoundsException for a position outside the list; the ListView only
            // asks for positions below getCount.
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id, since rows have no stable id of their own.
            return position;
        }

        // 解析图文详情时，根据source该字段判断该内容是图片还是文本
        private class ItemType {
            /**
             * 文本类型
             */
            public static final int TYPE_TEXT = 1;
            /**
             * 图片类型
             */
            public static final int TYPE_IMAGE = 2;
        }

        @Override
        public int getItemViewType(int position) {
            // A non-null, non-empty source marks an image row (2); anything else, including null,
            // is a text row (1).
            String source = photos.get(position).getSource();
            if (source != null && !source.equals("")) {
                return ItemType.TYPE_IMAGE;
            } else
                return ItemType.TYPE_TEXT;
        }

        @Override
        public int getViewTypeCount() {
            // ListView needs every type value below this count; the types used are 1 and 2, so the
            // count must be at least 3.
            return 3;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Recycling works because ListView only hands back a convertView that was made for the
            // same view type.
            int type = getItemViewType(position);
            switch (type) {
                case ItemType.TYPE_IMAGE:
                    view = getImageItemView(position, convertView, parent);
                    break;
                case ItemType.TYPE_TEXT:
                    view = getTextItemView(position, convertView, parent);
                    break;
            }
            return view;
        }

        public View getImageItemView(final int position, View convertView, ViewGroup parent) {
            ImageItemHolder holder = null;
            View view;
            // Holder pattern: a new row is inflated once and its child views cached in the tag; a
            // recycled row reuses the holder stored there.
            if (convertView == null) {
                holder = new ImageItemHolder();
                view = LayoutInflater.from(this.activity).inflate(R.layout.juxian_layout_item_pic_desc, null);
                holder.imageView = (ImageView) view.findViewById(R.id.iv_desc_pic);
                holder.contentView = (TextView) view.findViewById(R.id.tv_pic_content);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ImageItemHolder) view.getTag();
            }

            // 设置数据
            PhotoBean bean = this.photos.get(position);
            // Size and image are set on every bind, because a recycled row still carries the size
            // and picture of the previous photo.
            bindImage(position, holder.imageView);
            holder.contentView.setText(bean.getContent());

            // The listener is replaced on each bind so that it captures this row's position rather
            // than the one the view was created for.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Maps the adapter position to the matching imageList index by comparing
                    // sources. Example: with rows [text, imageA, text, imageB], clicking position
                    // 3 gives index 1. If two photos share a source, the last match wins; if none
                    // matches, the index from the previous click stays.
                    for (int i = 0; i < imageList.size(); i++) {
                        if (photos.get(position).getSource().equals(imageList.get(i).getSource())) {
                            selectedIndex = i;
                        }
                    }
                    Intent intent = new Intent(PicTextDescActivity.this.activity, ImagePreviewActivity.class);
                    // The whole image-only list is sent together with the starting index so that
                    // the preview can page through every picture.
                    intent.putExtra("selected_path_extra", (Serializable) imageList);
                    intent.putExtra("id", photos.get(position).getId());
                    // 当前预览的图片在图片列表中的下标
                    intent.putExtra("position_extra", selectedIndex);
                    PicTextDescActivity.this.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return view;
        }

        /**
         * 按图片宽高的两倍计算显示大小，超出屏幕宽度时按比例缩放
         */
        private void bindImage(int position, ImageView imageView) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            LogUtils.e(logTag,"layout height0: " + params.height);
            LogUtils.e(logTag,"layout width0: " + params.width);
            // Example: a 400x300 photo becomes 800x600 with prop 0.75. On a 1080 px screen it
            // keeps 800x600; on a 720 px screen the width is capped at 720 and the height becomes
            // 720 * 0.75 = 540.
            int width=photos.get(position).getWidth()*2;
            int height=photos.get(position).getHeight()*2;
            float prop = (float) height / width;
            if(width > screenWidth ) {
                params.width = screenWidth ;
                params.height = (int) (screenWidth * prop);
            } else {
                params.width = width;
                params.height = height;
            }
            // 凑成一个比例来显示
            imageView.setLayoutParams(params);
            // CENTER_CROP fills the computed box and crops any mismatch between the box and the
            // decoded image.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageLoader.displayImage(photos.get(position).getSource(), imageView, displayOptions);
        }

        public View getTextItemView(int position, View convertView, ViewGroup parent) {
            TextItemHolder holder = null;
            View view;
            // Same holder pattern as the image rows, with a separate layout and holder type for
            // text rows.
            if (convertView == null) {
                holder = new TextItemHolder();
                view = LayoutInflater.from(this.activity).inflate(R.layout.juxian_layout_item_text, null);
                holder.textView = (TextView) view.findViewById(R.id.tv_pic_content);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (TextItemHolder) view.getTag();
            }
            // 设置数据
            PhotoBean bean = this.photos.get(position);
            // Text rows show only the content; title and size are ignored for them.
            holder.textView.setText(bean.getContent());
            return view;
        }

        class ImageItemHolder {
            private ImageView imageView;
            private TextView contentView;
        }

        class TextItemHolder {
            private TextView textView;
        }
    }

    public void handleShareType(int which) {
        // Type 1 shares to channel 0, type 2 to channel 1, and type 3 copies the link; any other
        // value does nothing.
        switch (which) {
            case 1:
                shareToWechat();
                break;
            case 2:
                shareToMoments();
                break;
            case 3:
                copyLink();
                break;
        }
    }

    /**
     * 分享到微信
     */
    private void shareToWechat() {
        // The progress dialog is created first and every loading callback dismisses it before
        // calling ShareUtils.shareWebPage with channel 0.
        progressDialog = ProgressDialogUtils.creatProgressDialog(activity, "正在跳转...", true);

        String pictureurl = "";
        ImageLoader.getInstance().loadImage(pictureurl, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                dismissProgress();
                // Failure and cancellation still share, only without a thumbnail bitmap.
                ShareUtils.shareWebPage(0, activity, null, detailBean.getUrl(),
                        detailBean.getTitle(), detailBean.getSummary());
                LogUtils.i(logTag + "微信分享", "地址--->" + detailBean.getUrls() + ",标题--->" + detailBean.getTitle() + ",内容--->" + detailBean.getSummary());
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                dismissProgress();
                ShareUtils.shareWebPage(0, activity, loadedImage, detailBean.getUrl(),
                        detailBean.getTitle(), detailBean.getSummary());
                LogUtils.i(logTag + "微信分享", "地址--->" + detailBean.getUrls() + ",标题--->" + detailBean.getTitle() + ",内容--->" + detailBean.getSummary());
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                dismissProgress();
                ShareUtils.shareWebPage(0, activity, null, detailBean.getUrl(),
                        detailBean.getTitle(), detailBean.getSummary());
                LogUtils.i(logTag + "微信分享", "地址--->" + detailBean.getUrls() + ",标题--->" + detailBean.getTitle() + ",内容--->" + detailBean.getSummary());
            }
        });
    }

    /**
     * 分享到朋友圈
     */
    private void shareToMoments() {
        // Same flow as shareToWechat with channel 1: dismiss the dialog, then share with the
        // loaded bitmap or with null.
        progressDialog = ProgressDialogUtils.creatProgressDialog(activity, "正在跳转...", true);
        String pictureurl = "";
        ImageLoader.getInstance().loadImage(pictureurl, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                dismissProgress();
                ShareUtils.shareWebPage(1, activity, null, detailBean.getUrl(),
                        detailBean.getTitle(), detailBean.getSummary());
                LogUtils.i(logTag + "微信分享", "地址--->" + detailBean.getUrls() + ",标题--->" + detailBean.getTitle() + ",内容--->" + detailBean.getSummary());
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                dismissProgress();
                ShareUtils.shareWebPage(1, activity, loadedImage, detailBean.getUrl(),
                        detailBean.getTitle(), detailBean.getSummary());
                LogUtils.i(logTag + "微信分享", "地址--->" + detailBean.getUrl() + ",标题--->" + detailBean.getTitle() + ",内容--->" + detailBean.getSummary());
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                dismissProgress();
                ShareUtils.shareWebPage(1, activity, null, detailBean.getUrl(),
                        detailBean.getTitle(), detailBean.getSummary());
                LogUtils.i(logTag + "微信分享", "地址--->" + detailBean.getUrl() + ",标题--->" + detailBean.getTitle() + ",内容--->" + detailBean.getSummary());
            }
        });
    }

    /**
     * 复制链接
     */
    private void copyLink() {
        LogUtils.i(logTag, "点击了onCopyLink");
        // Puts the article URL from detailBean on the system clipboard as plain text labelled "ju
        // xian", then confirms with a centered toast.
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("ju xian", detailBean.getUrl());
        cmb.setPrimaryClip(clipData);
        ToastUtils.displayCenterToast(activity, "您已成功复制到粘贴板!");
    }


    /**
     * 删除
     */
    private void deleteArticle() {
        // deleteArticle sends the session, article id and column id to the delete URL; a 200 reply
        // closes this page, any other code shows the server message, and onFinished closes the
        // progress dialog in every outcome.
        progressDialog = ProgressDialogUtils.creatProgressDialog(activity, "请稍后...", false);
        RequestParams params = new RequestParams(Constants.URL_PIC_IMAGE_DELETE_LIST);
        if (!LoginUtils.isLogin(activity)) {
            dismissProgress();
            ToastUtils.displayToast(activity, "您尚未登录");
            return;
        }
        String sessionid = LoginUtils.getUserSession(activity);
        LoginUtils.getUserToken(activity);
        params.addBodyParameter("sessionid", sessionid);
        params.addBodyParameter("id", articleId + "");
        // detailBean is non-null here because the delete dialog is only shown when it is set.
        params.addBodyParameter("column_id", detailBean.getColumn_id() + "");

        CommonUtils.getRequestParameters(params, logTag + "活动列表");
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handleResponse(result);
            }

            public void handleResponse(String result) {
                LogUtils.i(logTag, "请求地址:" + Constants.URL_DELETE_VIDEO_UPLOAD_DESC + "\n请求结果:" + result.toString());
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String message = jsonObject.getString("message");
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        ToastUtils.displayToast(activity, "删除成功");
                        // Finishing returns to the caller with the result last set in bindData,
                        // which carries the column id and name.
                        activity.finish();
                    } else {
                        ToastUtils.displayToast(activity, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean arg1) {
                LogUtils.i(logTag, "onError:" + ex.toString());
                // Uses the application context from x.app() for the network-failure toast.
                Toast.makeText(x.app(), "网络连接不可用，请稍后重试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancel, so the progress dialog closes in each case.
                dismissProgress();
            }
        });

    }

    // 编辑
    private void openEditor() {
        // The extras come from the fields set in bindData and from detailBean's photo list; their
        // key names must match what PicTextEditActivity reads.
        if (detailBean == null) return;
        Intent intent = new Intent(activity, PicTextEditActivity.class);
        List<PhotoBean> list = detailBean.getPhotos();
        intent.putExtra("state", state);
        intent.putExtra("title", title);
        intent.putExtra("date", date);
        intent.putExtra("publish", publish);
        intent.putExtra("column", columnName);
        intent.putExtra("columnid", columnId);
        intent.putExtra("location", location);
        intent.putExtra("tag", tag);
        intent.putExtra("summary", summary);
        intent.putExtra("id", articleId);
        intent.putExtra("Interaction", interactionDesc2 );
        intent.putExtra("Interactionid", interactionScore);
        intent.putExtra ("photos",(Serializable) list);
        LogUtils.e ("图文的列表",  list.toString() );
        // Request code 2 is the value onActivityResult checks before reloading.
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whenever the editor returns any intent, whatever the result code, and shows the
        // loading state again first.
        if (requestCode == 2 && data != null) {
            loadingView.loading();
            loadDetail();
        }
    }

    /**
     * String数组转int数组
     */
    public int[] toIntArray(String[] str) {
        // Each entry must be a plain decimal integer with no spaces, or Integer.parseInt throws
        // NumberFormatException; an empty array gives an empty result.
        int[] iR = new int[str.length];
        for (int i = 0; i < str.length; i++) {
            iR[i] = Integer.parseInt(str[i]);
        }
        return iR;
    }


    public void onUploadProgress(int progress) {
        // Only a progress of exactly 100 reloads the detail; every other value is only logged.
        if (progress == 100) {
            loadDetail();
            LogUtils.e("progress == 100---->", "回传成功了");
        }
        LogUtils.e("我的视频详情进度条", progress + "");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells the share hook that this page is gone, pairing with the share button that was
        // shown only when the hook existed.
        if (shareCallback != null) {
            shareCallback.onShareEnd();
        }
    }

    /**
     * Forwards Observable notifications to onUploadProgress; the data must be an Integer, since a
     * null value would throw when unboxed.
     */
    class ProgressObserver implements Observer {

        public ProgressObserver() {
        }

        @Override
        public void update(Observable o, Object data) {
            onUploadProgress((Integer) data);
        }
    }
}
