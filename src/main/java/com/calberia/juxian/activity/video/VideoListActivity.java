/*
 * Shows a paged, pull-to-refresh list of uploaded videos for one column and lets the user retry
 * failed chunk uploads, open finished videos, delete entries and add new ones. onCreate reads the
 * column id and name, builds the views and loads page 1. Each successful response is parsed into
 * the shared videos list, and VideoAdapter is rebuilt over that list. Rows read upload state from
 * the DataManager singleton: the row whose id matches the manager's source id registers a
 * ProgressObserver that redraws its progress bar. Finishing (100) refreshes the list and failing
 * (0) shows the retry icon. Child activities report a possibly new column back through
 * onActivityResult, which retitles the screen and refreshes it.
 */
package com.calberia.juxian.activity.video;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.Manager.DataManager;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.dynamic.VideoLoadActivity;
import com.calberia.juxian.activity.other.BaseFragmentActivity;
import com.calberia.juxian.bean.Truck;
import com.calberia.juxian.bean.VideoListBean;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.pulltorefresh.PullToRefreshBase;
import com.calberia.juxian.pulltorefresh.PullToRefreshListView;
import com.calberia.juxian.service.UploadVideoService2;
import com.calberia.juxian.util.CacheUtils;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.IconfontUtils;
import com.calberia.juxian.util.ImageUtil;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.ProgressDialogUtils;
import com.calberia.juxian.util.ToastUtils;
import com.calberia.juxian.view.LoadingView;
import com.calberia.juxian.view.ManagerExitDialog;
import com.calberia.juxian.view.SwipeLayout;
import com.calberia.juxian.view.SwipeLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class VideoListActivity extends BaseFragmentActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView> {
    private static final String TAG = "VideoListActivity";
    /**
     * Column id returned by a child activity; onActivityResult copies it into lidId, and it is 0
     * when the extra is missing.
     */
    int lid;
    String lidName;
    private PullToRefreshListView listView;
    private List<VideoListBean> videos;
    private VideoListActivity self = VideoListActivity.this;
    /**
     * Next page to request, 1-based. parseResponse increments it only after a page with code 200
     * and a non-empty list has been applied, so a pull from the end asks for the following page.
     */
    private int page = 1;
    private VideoAdapter adapter;
    private boolean refreshing;
    private LoadingView loadingView;
    private TextView backButton;
    private ImageView deleteButton;
    private TextView titleView;
    private String columnName;
    /**
     * Column id sent as "id" with every list and delete request; taken from the launching intent's
     * "code" extra, -1 if absent, and replaced by onActivityResult.
     */
    private int lidId;
    /**
     * Request codes for VideoDescActivity (1) and VideoLoadActivity (2); onActivityResult switches
     * on the same literal values, so these must stay in step with its cases.
     */
    private int deleteRequestCode = 1;
    private int addRequestCode = 2;
    private TextView addLiveButton;
    private DataManager manager;
    /**
     * Set by ProgressObserver to the manager's fail list when an upload reports progress 0.
     */
    private ArrayList<String> failList;
    private VideoAdapter.ProgressObserver progressObserver;
    int spareCount = 0;
    /**
     * Inflated by showEmptyView and attached as the ListView's empty view, shown only while the
     * adapter has no rows.
     */
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // columnName must be read before initViews, because initViews puts it into the title view;
        // bindListeners needs the views that initViews finds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juxian_activity_video_list);
        Intent intent = getIntent();
        lidId = intent.getIntExtra("code", -1);
        columnName = intent.getStringExtra("name");
        initViews();
        bindListeners();
        // Reset so the first load always requests page 1 and replaces the list.
        page = 1;
        startLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        DataManager.getInstance().deleteObserver(progressObserver);
        super.onDestroy();
    }

    private void initViews() {
        // Closes any swipe row the shared SwipeLayoutManager still holds open, so no row appears
        // swiped when this screen opens.
        SwipeLayoutManager.getInstance().closeOpenInstance();
        listView = (PullToRefreshListView) findViewById(R.id.pull_column_list_view);
        // The (false, true) proxy holds the footer labels for pull-up "load more"; the (true,
        // false) proxy below holds the header labels for pull-down refresh.
        listView.getLoadingLayoutProxy(false, true).setPullLabel("加载更多");
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("加载中...");
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载");

        listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("更新中...");
        listView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开更新");
        listView.setOnRefreshListener(this);
        backButton = (TextView) findViewById(R.id.my_top_back);
        backButton.setTypeface(IconfontUtils.getTypeface(self));
        deleteButton = (ImageView) findViewById(R.id.my_top_delete);
        titleView = (TextView) findViewById(R.id.my_top_title);
        titleView.setText(columnName);
        addLiveButton = (TextView) findViewById(R.id.my_add_live);
        addLiveButton.setTypeface(IconfontUtils.getTypefaceHome(self));
        addLiveButton.setTextColor(IconfontUtils.getColor(self, R.color.juxian_theme_color));
        addLiveButton.setVisibility(View.VISIBLE);
        loadingView = (LoadingView) findViewById(R.id.column_loading_view);
        // Created once here; the same instance is handed to every VideoAdapter, so the adapter's
        // deletes change this list too.
        videos = new ArrayList<>();
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        addLiveButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent means the child returned no column, for example on back, and the list is
        // left as it is.
        if (data != null) {
            switch (requestCode) {
                // Case 1 comes from VideoDescActivity (deleteRequestCode) and case 2 from
                // VideoLoadActivity (addRequestCode). Both adopt the returned column, scroll to
                // the top and put the list into its refreshing state.
                case 1:
                    lid = data.getIntExtra("lid", 0);
                    lidName = data.getStringExtra("lidname");
                    titleView.setText(lidName);
                    lidId = lid;
                    listView.getRefreshableView().setSelection(0);
                    listView.setRefreshing(true);
                    break;
                case 2:
                    lid = data.getIntExtra("lid", 0);
                    lidName = data.getStringExtra("lidname");
                    titleView.setText(lidName);
                    lidId = lid;
                    listView.getRefreshableView().setSelection(0);
                    listView.setRefreshing(true);
                    break;
            }
        }
    }

    /**
     * 下拉刷新与上拉加载更多
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // PULL_FROM_START resets page to 1 so parseResponse replaces the list. PULL_FROM_END keeps
        // the current page, which already points one past the last loaded page. Example: after the
        // first load page is 2, so pulling up requests page 2.
        refreshing = true;
        switch (refreshView.getCurrentMode()) {
            case PULL_FROM_START:
                page = 1;
                LogUtils.i("VideoListActivity刷新操作:", "PULL_FROM_START");
                loadPage(page);
                break;
            case PULL_FROM_END:
                LogUtils.i("VideoListActivity加载更多操作:", "PULL_FROM_END");
                loadPage(page);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The delete button in the top bar is also bound to this listener, but no branch matches
        // its id, so tapping it only records the click.
        int id = v.getId();
        if (id == R.id.my_top_back) {
            finish();
        } else if (id == R.id.my_add_live) {
            Intent intent = new Intent(self, VideoLoadActivity.class);
            // Opens VideoLoadActivity with jump 2 and the current column; its result returns as
            // request code 2.
            intent.putExtra("jump", 2);
            intent.putExtra("name", columnName);
            intent.putExtra("lidid", lidId);
            startActivityForResult(intent, addRequestCode);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Shows the full-screen loading state only for the first load; later loads use the list's own
     * pull indicators.
     */
    private void startLoading() {
        loadingView.loading();
        loadPage(page);
    }

    /**
     * The page parameter only chooses the page to request. parseResponse reads the page field to
     * decide between replacing and appending, and advances that field.
     */
    private void loadPage(int page) {
        final String url = Constants.URL_VIDEO_UPLOAD_LIST;
        RequestParams params = new RequestParams(url);
        String sessionId = LoginUtils.getUserSession(self);
        params.addBodyParameter("sessionid", sessionId);
        params.addBodyParameter("id", lidId + "");
        params.addBodyParameter("page", page + "");
        CommonUtils.getRequestParameters(params, "VideoListActivity请求参数：");
        // Sends a GET with the session, column id and page. Every outcome ends the pull indicator,
        // and onFinished repeats that after success or error.
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                listView.onRefreshComplete();
                loadingView.loadSuccess();
                LogUtils.e(TAG, "请求地址：" + url + "\n" + "请求结果：" + result.toString());
                // Parse runs before caching, so a response that fails to parse is still cached.
                // CacheUtils keys it by the list URL, not by page or column.
                parseResponse(result);
                CacheUtils.setCache(url, result, self);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                listView.onRefreshComplete();
                // Swaps the loading view to its failed state, whose click listener below retries.
                loadingView.loadFailed();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                listView.onRefreshComplete();
            }

            @Override
            public void onFinished() {
                listView.onRefreshComplete();
            }
        });

        // Registered again on every call, replacing the previous listener; a retry always requests
        // page 1.
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoListActivity.this.page = 1;
                loadPage(1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void parseResponse(String result) {
        try {
            JSONObject object = new JSONObject(result);
            // getString throws if "message" is absent, which sends the whole response to the catch
            // block, which shows the failed view; "code" is read with optInt and defaults to 0.
            String massage = object.getString("message");
            int code = object.optInt("code");
            JSONArray resultArray = object.getJSONArray("result");
            LogUtils.i(TAG, "resultArray:" + resultArray.length());
            // An empty result while nothing is loaded yet shows the empty view, whatever the code.
            // An empty later page falls through and returns at the next check without advancing
            // page.
            if (resultArray.length() == 0 && videos.isEmpty()) {
                showEmptyView();
                return;
            }

            if (code == 200) {
                List<VideoListBean> videoNews = VideoListBean.arraySourceVideoFromData(resultArray.toString());
                // Also returns when the parser yields null, leaving page unchanged so the same
                // page is requested again.
                if (videoNews == null || (videoNews.isEmpty() && videos.isEmpty())) {
                    return;
                }
                //清空数据(下拉刷新操作）
                if (page == 1) {
                    // Page 1 replaces the whole list, so a pull-to-refresh discards rows loaded
                    // from later pages.
                    videos.clear();
                    videos.addAll(videoNews);
                    adapter = new VideoAdapter(self, videos);
                    listView.setAdapter(adapter);
                    listView.getRefreshableView().setSelection(0);
                } else {
                    //默认每页请求20条数据
                    int size = 20;
                    videos.addAll(videoNews);
                    // A new adapter is built for every page over the same videos list, which moves
                    // the scroll position; the setSelection call after it puts the view back on
                    // the first new row.
                    adapter = new VideoAdapter(self, videos);
                    listView.setAdapter(adapter);
                    listView.getRefreshableView().setSelection((page - 1) * size);
                }
                page++;
            } else {
                // Any code other than 200 shows the server's message and leaves both the list and
                // the page unchanged.
                ToastUtils.displayToast(self, massage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            loadingView.loadFailed();
        }
    }

    private void showEmptyView() {
        // Inflated on each call; setEmptyView replaces whatever empty view was attached before.
        emptyView = LayoutInflater.from(self).inflate(R.layout.juxian_empty_layout, null);
        TextView textView = (TextView) emptyView.findViewById(R.id.empty_tv);
        textView.setText("暂无视频");
        ImageView img = (ImageView) emptyView.findViewById(R.id.empty_img);
        img.setImageResource(R.mipmap.juxian_ic_list_empty);
        listView.getRefreshableView().setEmptyView(emptyView);
    }


    /**
     * Binds VideoListBean rows to swipeable item views and shows each row's upload state. It also
     * holds the row actions: retrying a failed upload, opening a finished video, and deleting an
     * entry through a confirm dialog. The dialog, progress and observer view fields are shared
     * across all rows, not stored per row.
     */
    class VideoAdapter extends BaseAdapter {
        private List<VideoListBean> items;
        private Context context;
        private DisplayImageOptions displayOptions;
        private ImageLoader imageLoader;
        private ProgressDialog progressDialog;
        private ManagerExitDialog exitDialog;
        private ProgressBar progressBar;
        private TextView progressText;
        private TextView statusText;
        private ImageView failIcon;

        /**
         * The list is used as given, not copied, so removals here change the activity's videos
         * list. The display options fall back to the default picture for an empty URI, while
         * loading and on failure.
         */
        public VideoAdapter(Context context, List<VideoListBean> data) {
            this.items = data;
            this.context = context;
            imageLoader = ImageLoader.getInstance();
            displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.mipmap.juxian_nor_pic)
                    .showImageOnLoading(R.mipmap.juxian_nor_pic)
                    .showImageOnFail(R.mipmap.juxian_nor_pic)
                    .cacheOnDisc(true).considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, so ids are not stable across deletes or refreshes.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            final View view;
            // Reuses a recycled row when the ListView passes one. The holder stored as the view
            // tag keeps the lookups in the swipe layout's content view from being repeated.
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.juxian_layout_item_video_list, null);
                holder.swipeLayout = (SwipeLayout) view.findViewById(R.id.swip_layout);
                View contentView = holder.swipeLayout.getContentView();
                holder.imageView = (ImageView) contentView.findViewById(R.id.iv_column_photo);
                holder.reuploadIcon = (ImageView) contentView.findViewById(R.id.iv_reupload);
                holder.progressBar = (ProgressBar) contentView.findViewById(R.id.civ);
                holder.liveStatusText = (TextView) contentView.findViewById(R.id.tv_if_update_live);
                holder.dateText = (TextView) contentView.findViewById(R.id.tv_media_date);
                holder.titleText = (TextView) contentView.findViewById(R.id.tv_media_name);
                holder.stateText = (TextView) contentView.findViewById(R.id.tv_media_state);
                holder.progressText = (TextView) contentView.findViewById(R.id.progress_text);
                holder.deleteButton = (TextView) holder.swipeLayout.getDeleteView().findViewById(R.id.delete_video);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            final VideoListBean bean = items.get(position);
            holder.titleText.setText(bean.getTitle());
            holder.dateText.setText(bean.getDate());
            holder.progressBar.setTag(bean.getId());
            // DataManager is a singleton that tracks the one upload in progress: its source id,
            // cover bitmap, progress and fail list.
            manager = DataManager.getInstance();
            final ImageView imageView = holder.imageView;
            imageLoader.cancelDisplayTask(imageView);
            imageView.setImageResource(R.mipmap.juxian_nor_pic);
            final Bitmap bitmap = manager.getCoverBitmap();
            // Three exclusive cases. state 1 means the upload finished. Any other state whose id
            // equals the manager's source id is the upload in progress. Every other row counts as
            // failed or not uploaded.
            if (bean.getState() != 1 && manager.getSourceId() == bean.getId()) {
                //显示小条，更新进度
                holder.liveStatusText.setText("正在回传");
                holder.liveStatusText.setTextColor(context.getResources().getColor(R.color.juxian_manager_live_yes));
                holder.stateText.setText(bean.getDesc());
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressText.setVisibility(View.VISIBLE);
                holder.reuploadIcon.setVisibility(View.GONE);
                // Without a network the row switches to the failed label and shows the retry icon,
                // but its progress bar and text stay visible.
                if (!CommonUtils.isNetworkAvailable(context)) {
                    ToastUtils.displayCenterToast(context, "请检查网络设置！");
                    holder.liveStatusText.setText("回传失败");
                    holder.liveStatusText.setTextColor(context.getResources().getColor(R.color.juxian_manager_live_end));
                    holder.reuploadIcon.setVisibility(View.VISIBLE);
                }
                //观察正在回传视频的进度
                manager.deleteObserver(progressObserver);
                progressObserver = new ProgressObserver(holder.progressBar, holder.progressText, holder.liveStatusText, holder.reuploadIcon);
                manager.addObserver(progressObserver);
                if (bitmap != null) {
                    // The in-progress row shows the manager's own cover bitmap, scaled down,
                    // instead of loading bean.getPhoto().
                    Bitmap smallBitmap = CommonUtils.bigBitmapToSmall(bitmap);
                    holder.imageView.setImageBitmap(smallBitmap);
                } else {
                    imageView.setImageDrawable(getResources().getDrawable(R.mipmap.juxian_nor_pic));
                }
                int progress = manager.getProgress();
                LogUtils.e("当前的进度", progress + "    " + position);
                holder.progressText.setText(progress + "%");
                // The bar is filled inversely to the percent shown. Example: progress 30 shows
                // "30%" and sets the bar to 70.
                holder.progressBar.setProgress(100 - progress);
                // At 100 the bar, the text and any retry icon are hidden, but the label still
                // reads "正在回传" until ProgressObserver or a reload updates it.
                if (progress == 100) {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.progressText.setVisibility(View.GONE);
                    if (holder.reuploadIcon.getVisibility() == View.VISIBLE) {
                        holder.reuploadIcon.setVisibility(View.GONE);
                    }
                }
            } else if (bean.getState() == 1) {
                holder.liveStatusText.setText("回传成功");
                holder.liveStatusText.setTextColor(context.getResources().getColor(R.color.juxian_manager_live_no));
                holder.progressBar.setVisibility(View.GONE);
                holder.progressText.setVisibility(View.GONE);
                holder.reuploadIcon.setVisibility(View.GONE);
                // Finished rows show description, duration and size joined by "|".
                holder.stateText.setText(bean.getDesc() + "|" + bean.getDuration() + "|" + bean.getSize());
                imageLoader.displayImage(bean.getPhoto(), imageView, ImageUtil.getNormalImageOptions(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        // Shown through the loader's view argument, so a load for an earlier item of
                        // a recycled row is dropped; the bitmap is set again only when the bean has a
                        // photo URL.
                        if (!CommonUtils.isNull(bean.getPhoto())) {
                            imageView.setImageBitmap(loadedImage);
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        imageView.setImageDrawable(getResources().getDrawable(R.mipmap.juxian_nor_pic));
                    }
                });
            } else if (bean.getState() != 1 && manager.getSourceId() != bean.getId()) {
                //回传失败或者未回传
                holder.liveStatusText.setText("回传失败");
                holder.liveStatusText.setTextColor(context.getResources().getColor(R.color.juxian_manager_live_end));
                holder.reuploadIcon.setVisibility(View.VISIBLE);
                holder.stateText.setText(bean.getDesc());
                // Hides a progress bar that is still visible, for example on a recycled row that
                // last showed an upload in progress.
                if (holder.progressBar.getVisibility() == View.VISIBLE) {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.progressText.setVisibility(View.GONE);
                }
            }
            LogUtils.e("管理器的资源id", "管理的资源id" + manager.getSourceId() + "管理的position：   " + position);
            final ViewHolder finalHolder = holder;
            holder.swipeLayout.setOnSwipeLayoutClickListener(new SwipeLayout.OnSwipeLayoutClickListener() {

                @Override
                public void onClick() {
                    // The retry path runs only while the retry icon is visible and the video has
                    // not finished. The icon's visibility stands in for the failed state because
                    // it is set in the branches above.
                    if (finalHolder.reuploadIcon.getVisibility() == View.VISIBLE && (bean.getState() != 1)) {//失败或者未回传状态
                        int trunkId = bean.getId();
                        String path = bean.getPath();
                        File file = new File(bean.getPath());
                        // Retry needs the original file at bean.getPath(); if it no longer exists
                        // the user is told and nothing changes.
                        if (file.exists() && file.isFile()) {
                            finalHolder.progressBar.setVisibility(View.VISIBLE);
                            finalHolder.progressText.setVisibility(View.VISIBLE);
                            //设置进度条进度为当前进度
                            int curProgress = manager.getProgress();
                            // A manager progress of exactly 1 is replaced by the value LoginUtils
                            // keeps, so the bar does not restart from the manager's initial value.
                            if (curProgress == 1) {
                                curProgress = LoginUtils.getProgress(self);
                            }
                            finalHolder.progressBar.setProgress(100 - curProgress);
                            finalHolder.progressText.setText(curProgress + "%");
                            finalHolder.reuploadIcon.setVisibility(View.GONE);
                            finalHolder.liveStatusText.setText("正在回传");
                            finalHolder.liveStatusText.setTextColor(context.getResources().getColor(R.color.juxian_manager_live_yes));

                            //开启服务上传
                            ArrayList<String> failList = new ArrayList<String>();
                            List<Truck> trunk = bean.getTrunk();
                            for (int i = 0; i < trunk.size(); i++) {
                                int status = trunk.get(i).getState();
                                if (status == 0 || status == 3) {
                                    failList.add(i + 1 + "");
                                }
                            }
                            // With no such chunk no upload starts, and the row returns to the
                            // failed state.
                            if (failList.size() == 0) {
                                finalHolder.progressBar.setVisibility(View.GONE);
                                finalHolder.progressText.setVisibility(View.GONE);
                                finalHolder.reuploadIcon.setVisibility(View.VISIBLE);
                                finalHolder.liveStatusText.setText("回传失败");
                                finalHolder.liveStatusText.setTextColor(context.getResources().getColor(R.color.juxian_manager_live_end));
                                return;
                            }
                            // Constructing UploadVideoService2 with the activity, video id, file
                            // path and chunk list is what starts the resume.
                            new UploadVideoService2(self, trunkId, path, failList);
                            LogUtils.e(TAG, "开启上传服务UploadVideoService开始续传视频文件");
                            LogUtils.e(TAG, "断点续传参数:truckId:" + trunkId + ",filePath" + path + ",failList" + failList.toString());
                            LogUtils.e(TAG + "onItemClick:", trunk.toString());
                            // Prefers the manager's cover bitmap. Otherwise it loads the photo
                            // URL, and that callback writes to the row's captured image view.
                            Bitmap bitmap = manager.getCoverBitmap();
                            if (bitmap != null) {
                                finalHolder.imageView.setImageBitmap(bitmap);
                            } else {
                                imageLoader.loadImage(bean.getPhoto(), ImageUtil.getNormalImageOptions(), new SimpleImageLoadingListener() {
                                    @Override
                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                        super.onLoadingComplete(imageUri, view, loadedImage);
                                        if (!CommonUtils.isNull(bean.getPhoto())) {
                                            imageView.setImageBitmap(loadedImage);
                                        }
                                    }

                                    @Override
                                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                        imageView.setImageDrawable(getResources().getDrawable(R.mipmap.juxian_nor_pic));
                                    }
                                });
                            }
                            failList.clear();
                        } else {
                            ToastUtils.displayCenterToast(context, "该视频已不存在!");
                        }
                    } else if (finalHolder.liveStatusText.getText().toString() == "回传成功") {
                        //跳转到视频描述页面
                        Intent intent = new Intent(self, VideoDescActivity.class);
                        int id = bean.getId();
                        String date = bean.getDate();
                        String path = bean.getPath();
                        intent.putExtra("id", id);
                        intent.putExtra("date", date);
                        intent.putExtra("path", path);
                        // Started with deleteRequestCode, so a column returned from the detail
                        // screen arrives in onActivityResult case 1.
                        startActivityForResult(intent, deleteRequestCode);
                    }
                }
            });
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position and id are captured at bind time and passed through the dialog
                    // to deleteVideo, which removes the row with that id once the server confirms.
                    createDeleteDialog(context, items, position, bean.getId(), lidId).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return view;
        }

        /**
         * Observes DataManager and turns each progress value it pushes into row updates.
         */
        class ProgressObserver implements Observer {

            public ProgressObserver(ProgressBar progressBar, TextView progressText, TextView liveStatusText, ImageView reuploadIcon) {
                // Writes the views into the adapter's shared fields instead of fields of its own,
                // so updateProgress uses whatever views these fields hold when it runs.
                VideoAdapter.this.progressBar = progressBar;
                VideoAdapter.this.progressText = progressText;
                VideoAdapter.this.statusText = liveStatusText;
                VideoAdapter.this.failIcon = reuploadIcon;
            }

            @Override
            public void update(Observable o, Object arg) {

                // Expects the notified argument to be an Integer percent; the cast unboxes it and
                // throws for any other type.
                int progress = (int) arg;
                updateProgress(progress);
            }

            public void updateProgress(int progress) {
                // The row views now show another video; only the list refresh at 100 still applies.
                Object tag = progressBar.getTag();
                if (!(tag instanceof Integer) || ((Integer) tag).intValue() != manager.getSourceId()) {
                    if (progress == 100) {
                        listView.setRefreshing(true);
                    }
                    return;
                }
                // Same inverse fill as getView: progress 75 sets the bar to 25 and the text to
                // "75%".
                progressBar.setProgress(100 - progress);
                progressText.setText(progress + "%");
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                    progressText.setVisibility(View.GONE);
                    statusText.setText("回传成功");
                    statusText.setTextColor(context.getResources().getColor(R.color.juxian_manager_live_no));
                    // At 100 the row turns to success and the list refreshes, so the server's
                    // finished state (state 1) replaces the local display.
                    listView.setRefreshing(true);
                    LogUtils.i("progress == 100---->", "回传成功了");
                } else if (progress == 0) {
                    failIcon.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    progressText.setVisibility(View.GONE);
                    failList = manager.getFailList();
                    statusText.setText("回传失败");
                    statusText.setTextColor(context.getResources().getColor(R.color.juxian_manager_live_end));
                }
                LogUtils.i("我的视频列表进度条", progress + "");
            }
        }


        private void deleteVideo(int id, int lidId, final List<VideoListBean> items, final int pos) {
            // The progress dialog is created before the login check; onFinished dismisses it
            // through dismissProgress, and the early return for a logged-out user dismisses it
            // itself.
            progressDialog = ProgressDialogUtils.creatProgressDialog(self, "请稍后...", false);
            final String url = Constants.URL_DELETE_VIDEO_UPLOAD_DESC;
            RequestParams params = new RequestParams(url);
            if (!LoginUtils.isLogin(self)) {
                ToastUtils.displayToast(self, "您尚未登录");
                dismissProgress();
                return;
            }
            String sessionId = LoginUtils.getUserSession(self);
            LoginUtils.getUserToken(self);
            params.addBodyParameter("sessionid", sessionId);
            params.addBodyParameter("id", id + "");
            // The server gets the video id and its column id as "column_id".
            params.addBodyParameter("column_id", lidId + "");
            CommonUtils.getRequestParameters(params, "VideoListActivity活动列表");
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.i(TAG, "请求地址:" + Constants.URL_DELETE_VIDEO_UPLOAD_DESC + "\n" + "请求结果:" + result.toString());
                    try {
                        JSONObject object = new JSONObject(result);
                        String massage = object.getString("message");
                        int code = object.optInt("code");
                        if (code == 200) {
                            ToastUtils.displayToast(self, "删除成功");
                            // Removes by the deleted id, so rows that shifted since the dialog
                            // opened are not affected; notifyDataSetChanged then redraws from the shared list.
                            for (int i = 0; i < items.size(); i++) {
                                if (items.get(i).getId() == id) {
                                    items.remove(i);
                                    break;
                                }
                            }
                            notifyDataSetChanged();
                        } else {
                            ToastUtils.displayToast(self, massage);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.displayToast(self, "删除失败");
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    LogUtils.i(TAG, "onError:" + ex.toString());
                    // Toasts through x.app(), the application context, so the message does not
                    // depend on this activity.
                    Toast.makeText(x.app(), "网络连接不可用，请稍后重试", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    // Runs after success or error, so the dialog is dismissed on both paths.
                    dismissProgress();
                }
            });
        }

        /**
         * Reloads the given page and restarts the failed chunks of the entry at position, the same
         * way the retry click does, then tells the user the details cannot be shown. A request
         * error resets the passed row views to the failed state.
         */
        private void loadRemoteInfo(int page, final ProgressBar progressBar, final TextView progressText, final ImageView failIcon, final TextView statusText, final int position) {
            final String url = Constants.URL_VIDEO_UPLOAD_LIST;
            RequestParams params = new RequestParams(url);
            String sessionId = LoginUtils.getUserSession(self);
            params.addBodyParameter("sessionid", sessionId);
            params.addBodyParameter("id", lidId + "");
            params.addBodyParameter("page", page + "");
            CommonUtils.getRequestParameters(params, "VideoListActivity请求参数：");
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.e(TAG, "请求地址：" + url + "\n" + "失败的请求结果：" + result.toString());
                    // parseVideoList returns null when the code is not 200 or the JSON does not
                    // parse, and this method dereferences the result directly.
                    ArrayList<VideoListBean> videoListBeans = parseVideoList(result);
                    // position indexes the reloaded page, so it must fall within that page's rows.
                    int trunkId = videoListBeans.get(position).getId();
                    List<Truck> trunk = videoListBeans.get(position).getTrunk();
                    String path = videoListBeans.get(position).getPath();
                    ArrayList<String> failList = new ArrayList<String>();
                    for (int i = 0; i < trunk.size(); i++) {
                        int status = trunk.get(i).getState();
                        if (status == 0 || status == 3) {
                            failList.add(i + 1 + "");
                        }
                    }
                    if (failList.size() == 0) {
                        return;
                    }
                    new UploadVideoService2(self, trunkId, path, failList);
                    LogUtils.e(TAG, "开启上传服务UploadVideoService开始续传视频文件");
                    LogUtils.e(TAG, "断点续传参数:truckId:" + trunkId + ",filePath" + path + ",failList" + failList.toString());
                    LogUtils.e(TAG + "onItemClick:", trunk.toString());
                    failList.clear();
                    ToastUtils.displayToast(context, "回传失败，无法查看详情");
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Toast.makeText(x.app(), "网络连接不可用，请稍后重试", Toast.LENGTH_LONG).show();
                    progressBar.setVisibility(View.GONE);
                    progressText.setVisibility(View.GONE);
                    failIcon.setVisibility(View.VISIBLE);
                    statusText.setText("回传失败");
                    statusText.setTextColor(context.getResources().getColor(R.color.juxian_manager_live_end));
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    listView.onRefreshComplete();
                }

                @Override
                public void onFinished() {
                }
            });
        }

        /**
         * Returns the parsed list only for code 200. A code other than 200 shows the server
         * message, and both that case and a JSON error return null.
         */
        private ArrayList<VideoListBean> parseVideoList(String result) {
            try {
                JSONObject object = new JSONObject(result);
                String massage = object.getString("message");
                int code = object.optInt("code");
                JSONArray resultArray = object.getJSONArray("result");
                LogUtils.i(TAG, "resultArray:" + resultArray.length());
                if (code == 200) {
                    // The cast assumes arraySourceVideoFromData returns an ArrayList; any other
                    // List type would throw here.
                    ArrayList<VideoListBean> videoNews = (ArrayList<VideoListBean>) VideoListBean.arraySourceVideoFromData(resultArray.toString());
                    return videoNews;
                } else {
                    ToastUtils.displayToast(self, massage);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Only the positive button deletes; the negative and exit buttons just close the dialog.
         * Each button's click is recorded with the dialog and button id.
         */
        private ManagerExitDialog createDeleteDialog(Context context, final List<VideoListBean> items, final int position, final int id, final int lidId) {
            ManagerExitDialog.Builder builder = new ManagerExitDialog.Builder(context);
            builder.setMessage(getResources().getString(R.string.juxian_manager_video_delete));
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The dialog is closed before deleteVideo so it is gone before the progress
                    // dialog appears.
                    dialog.dismiss();
                    deleteVideo(id, lidId, items, position);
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

            // Kept in exitDialog as well as returned; the caller shows it.
            exitDialog = builder.create(false);
            return exitDialog;
        }

        private void dismissProgress() {
            // Guards against a dialog that was never created or is already closed.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }


    }

    /**
     * Caches one row's views, found once when the row is inflated and stored as its tag. The retry
     * and delete handlers read back the progress, label and retry icon through it.
     */
    class ViewHolder {
        private ImageView imageView;
        private TextView titleText;
        private TextView dateText;
        private TextView liveStatusText;
        private ProgressBar progressBar;
        private TextView progressText;
        private TextView stateText;
        private ImageView reuploadIcon;
        private SwipeLayout swipeLayout;
        private TextView deleteButton;
    }
}
