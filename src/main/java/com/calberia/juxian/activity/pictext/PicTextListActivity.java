/*
 * Shows a paged, pull-to-refresh list of picture-text items for one column, whose id and name
 * arrive in the launching intent, and lets the user open, add or delete items. loadPage fetches a
 * page over HTTP, and parseResponse turns the JSON into beans in the shared picTextList and
 * advances the page counter. The inner adapter renders each row by its upload state. Rows whose
 * upload is still running register an observer on the UploadManager singleton, which updates the
 * row, marks the bean done or failed and stops the upload service shortly afterwards. Returning
 * from the add or detail screens switches the column and starts a fresh refresh.
 */
package com.calberia.juxian.activity.pictext;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.Manager.UploadManager;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.dynamic.PictureLoadActivity;
import com.calberia.juxian.activity.other.BaseFragmentActivity;
import com.calberia.juxian.bean.PicTextBean;
import com.calberia.juxian.bean.VideoListBean;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.pulltorefresh.PullToRefreshBase;
import com.calberia.juxian.pulltorefresh.PullToRefreshListView;
import com.calberia.juxian.service.UploadPhotoService;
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

/**
 * Acts as its own click handler for the title bar buttons and as the list's refresh listener, so
 * onRefresh receives both pull-down and pull-up gestures.
 */
public class PicTextListActivity extends BaseFragmentActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView> {
    private final static String TAG = "PicTextListActivity";
    private TextView backButton;
    private ImageView deleteButton;
    private TextView titleView,addButton;
    private LoadingView loadingView;
    /**
     * Kept so anonymous listeners and the inner adapter can pass this activity as a Context
     * without qualifying it.
     */
    private PicTextListActivity activity = this;
    private PicTextAdapter adapter;
    /**
     * Next page number to request: reset to 1 on a pull-down refresh and incremented by
     * parseResponse after each successful page, so a pull-up asks for the page after the last one
     * loaded.
     */
    private int page = 1;
    /**
     * Column id sent as the id parameter of every list request; it is -1 when the launching intent
     * has no code extra, and is replaced by the lid returned from the add or detail screens.
     */
    private int lidId;
    private PullToRefreshListView pullListView;
    /**
     * Backing list shared with the adapter; parseResponse clears and refills it on page 1 and
     * appends to it afterwards, and a successful delete removes from it in place.
     */
    private List<PicTextBean> picTextList;
    int columnId;
    String columnName;
    private boolean refreshing;
    private String name;
    private View emptyView;
    /**
     * The request codes match the cases in onActivityResult: 1 for the detail screen opened from a
     * row, 2 for the add screen opened by the add button.
     */
    private int descRequestCode = 1;
    private int addRequestCode = 2;
    private ArrayList<String> stringList;
    private int resultCode;
    private Observer uploadObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juxian_activity_pic_text_list);
        Intent intent = getIntent();
        lidId = intent.getIntExtra("code",-1);
        name = intent.getStringExtra("name");
        // initViews puts name into the title, so the extras are read first; listeners are bound
        // before the first load so a refresh gesture during loading already reaches onRefresh.
        initViews();
        bindListeners();
        page = 1;
        loadInitialData();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        UploadManager.getInstance().deleteObserver(uploadObserver);
        super.onDestroy();
    }

    private void initViews() {
        SwipeLayoutManager.getInstance().closeOpenInstance();
        pullListView = (PullToRefreshListView) findViewById(R.id.pull_column_list_view);
        // getLoadingLayoutProxy(false, true) addresses only the footer shown when pulling up for
        // the next page, while (true, false) below addresses only the header of the pull-down
        // refresh.
        pullListView.getLoadingLayoutProxy(false, true).setPullLabel("加载更多");
        pullListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("加载中...");
        pullListView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载");
        pullListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        pullListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("更新中...");
        pullListView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开更新");
        // Routes both refresh gestures to onRefresh, which picks the page from the current mode.
        pullListView.setOnRefreshListener(this);
        backButton = (TextView) findViewById(R.id.my_top_back);
        backButton.setTypeface(IconfontUtils.getTypeface(activity));
        deleteButton = (ImageView) findViewById(R.id.my_top_delete);
        titleView = (TextView) findViewById(R.id.my_top_title);
        titleView.setText(name);
        addButton = (TextView)findViewById(R.id.my_add_live);
        addButton.setTypeface(IconfontUtils.getTypefaceHome(activity));
        addButton.setTextColor(IconfontUtils.getColor(activity,R.color.juxian_theme_color));
        addButton.setVisibility(View.VISIBLE);
        loadingView = (LoadingView) findViewById(R.id.column_loading_view);
        // Created here so parseResponse and the adapter always see a non-null list, even before
        // the first response arrives.
        picTextList = new ArrayList<>();
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        pullListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
            }
        });
    }

    /**
     * Both request codes are handled the same way: the returned lid becomes the current column,
     * the title shows the returned lidname, and the list scrolls to the top before reloading. A
     * null data intent, for example when the user backs out, leaves the list unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
            case 1:
                // A missing lid extra gives 0, which then becomes the column id sent with the next
                // request.
                columnId = data.getIntExtra("lid", 0);
                columnName = data.getStringExtra("lidname");
                titleView.setText(columnName);
                lidId = columnId;
                pullListView.getRefreshableView().setSelection(0);
                // reload the list for the selected column
                pullListView.setRefreshing(true);
                break;
            case 2:
                 columnId = data.getIntExtra("lid",0);
                 columnName = data.getStringExtra("lidname");
                titleView.setText(columnName);
                 lidId = columnId;
                pullListView.getRefreshableView().setSelection(0);
                // reload the list for the selected column
                pullListView.setRefreshing(true);
                break;
            }

        }
    }

    /**
     * Pull-down resets to page 1 so parseResponse replaces the list; pull-up requests the current
     * value of page, which already points past the last loaded page. For example, after pages 1
     * and 2 have loaded, page is 3 and a pull-up asks for page 3.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshing = true;
        PullToRefreshBase.Mode mode = refreshView.getCurrentMode();
        switch (mode) {
        case PULL_FROM_START:
            page = 1;
            LogUtils.e(TAG + "刷新操作:", "PULL_FROM_START");
            loadPage(page);
            break;
        case PULL_FROM_END:
            LogUtils.e(TAG + "加载更多操作:", "PULL_FROM_END");
            loadPage(page);
            break;
        }
    }

    /**
     * Back closes the screen; add opens PictureLoadActivity with jump 3 and the current name and
     * column id, expecting a result under addRequestCode. Every click, handled or not, is reported
     * to the analytics helper afterwards.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.my_top_back) {
            finish();
        } else if (viewId == R.id.my_add_live) {
            Intent intent = new Intent(activity,PictureLoadActivity.class);
            intent.putExtra("jump",3);
            intent.putExtra("name",name);
            intent.putExtra("lidid",lidId);
            startActivityForResult(intent,addRequestCode);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Shows the loading state only before the first request; later requests come from refresh
     * gestures and keep the list visible instead.
     */
    private void loadInitialData() {
        loadingView.loading();
        loadPage(page);
    }

    /**
     * The page parameter shadows the field, so it only controls the request; parseResponse reads
     * the field to decide between replacing and appending. Every callback path ends the refresh
     * animation, and onFinished repeats it after success or error, so the header or footer never
     * stays spinning.
     */
    private void loadPage(final int page) {
        RequestParams params = new RequestParams(Constants.URL_PIC_IMAGE_LIST);
        params.addBodyParameter("sessionid", LoginUtils.getUserSession(activity));
        params.addBodyParameter("id", lidId + "");
        params.addBodyParameter("page", page + "");
        CommonUtils.getRequestParameters(params,TAG + "请求参数：");
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                handleResponse(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                pullListView.onRefreshComplete();
                // An error switches the loading view to its failed state; the retry listener
                // set below then starts over.
                loadingView.loadFailed();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                pullListView.onRefreshComplete();
            }

            @Override
            public void onFinished() {
                pullListView.onRefreshComplete();
            }

            // Runs on the success path: stops the refresh, hides the loading view, logs the body
            // and parses it. A body that is not valid JSON fails inside parseResponse and switches
            // the loading view to its failed state.
            public void handleResponse(String result) {
                pullListView.onRefreshComplete();
                loadingView.loadSuccess();
                LogUtils.e(TAG, "请求地址：" + Constants.URL_PIC_IMAGE_LIST + "\n请求结果：" + result.toString());
                parseResponse(result);
            }
        });
        // Re-installed on every call, so only the latest listener is kept; a retry always requests
        // page 1 regardless of the page that was attempted.
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PicTextListActivity.this.page = 1;
                loadPage(1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * message and result are required, so a body missing either throws JSONException, which is
     * caught, printed and shown as a failed load; code is optional and reads 0 when absent, which falls into the
     * toast branch.
     */
    private void parseResponse(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String msg = jsonObject.getString("message");
            int code = jsonObject.optInt("code");
            JSONArray resultArray = jsonObject.getJSONArray("result");
            LogUtils.i(TAG,"resultArray:" + resultArray.length());
            // An empty result with nothing loaded yet shows the empty view and returns before code
            // is checked; an empty result after earlier pages goes on to the code check.
            if (resultArray.length() == 0 && picTextList.isEmpty()) {
                showEmptyView();
                return;
            }
            if (code == 200) {
                ArrayList<PicTextBean> responseList = (ArrayList<PicTextBean>) PicTextBean.arraySourceVideoFromData(resultArray.toString());
                // By operator precedence this returns when the parsed list is null, or when it and
                // picTextList are both empty; an empty page after data is already shown still goes
                // through the append branch and advances page.
                if (responseList == null || responseList.isEmpty() && picTextList.isEmpty()) {
                    return;
                }
                // Here page is the field, still holding the page number that was just requested,
                // so 1 means a refresh that replaces the whole list.
                if (page == 1) {
                    picTextList.clear();
                    picTextList.addAll(responseList);
                    // A new adapter is installed on each page rather than notifying the old one,
                    // which resets the scroll position, hence the explicit setSelection.
                    adapter = new PicTextAdapter(activity, picTextList);
                    pullListView.setAdapter(adapter);
                    pullListView.getRefreshableView().setSelection(0);
                } else {
                    picTextList.addAll(responseList);
                    adapter = new PicTextAdapter(activity, picTextList);
                    pullListView.setAdapter(adapter);
                    // Assumes 20 items per page and scrolls back to near the end of the previous
                    // content: with page 3 just loaded, the selection is (3 - 1) * 20 - 2 = 38.
                    pullListView.getRefreshableView().setSelection((this.page - 1) * 20 - 2);
                }
                // Advanced only after a successful page, so a failed or non-200 response repeats
                // the same page on the next pull-up.
                this.page++;
            } else {
                ToastUtils.displayToast(activity,msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            loadingView.loadFailed();
        }
    }

    /**
     * Inflated anew on each call and attached to the inner ListView, which shows it whenever the
     * adapter is empty; it carries a fixed no-content text and icon.
     */
    private void showEmptyView(){
        emptyView = LayoutInflater.from(activity).inflate(R.layout.juxian_empty_layout, null);
        ((TextView) emptyView.findViewById(R.id.empty_tv)).setText("暂无图文");
        ((ImageView) emptyView.findViewById(R.id.empty_img)).setImageResource(R.mipmap.juxian_ic_list_empty);
        pullListView.getRefreshableView().setEmptyView(emptyView);
    }



    /**
     * Renders rows over the activity's picTextList, not a copy, so removals in deleteItem and
     * state changes made by the observer appear after notifyDataSetChanged or the next bind.
     */
    class PicTextAdapter extends BaseAdapter {
        /**
         * Written by UploadProgressObserver's constructor, together with the view fields further
         * down, to the row whose upload progress is being shown.
         */
        private int position;
        private List<PicTextBean> pictureList;
        private Context context;
        private ImageLoader imageLoader;
        private DisplayImageOptions displayOptions;

        public PicTextAdapter(Context context, List<PicTextBean> itemlist) {
            this.pictureList = itemlist;
            this.context = context;
            imageLoader = ImageLoader.getInstance();
            displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.mipmap.juxian_nor_pic).showImageOnLoading(R.mipmap.juxian_nor_pic)
                    .showImageOnFail(R.mipmap.juxian_nor_pic).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new SimpleBitmapDisplayer()).build();
        }

        /**
         * Holds the dialog shown during a delete request so dismissProgress can close it when the
         * request ends.
         */
        private ProgressDialog progressDialog;
        private ManagerExitDialog exitDialog;
        /**
         * Fetched from the UploadManager singleton on each getView; it supplies the id and the
         * progress of the upload currently running.
         */
        private UploadManager uploadManager;
        /**
         * These view fields are shared by every observer this adapter creates, so each new
         * observer replaces the targets that earlier ones update.
         */
        private ProgressBar progressBar;
        private TextView progressText;
        private TextView stateView;
        private ImageView photoView;

        @Override
        public int getCount() {
            return pictureList.size();
        }

        @Override
        public Object getItem(int position) {
            return pictureList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, so ids shift when a row is deleted.
            return position;
        }

        /**
         * Reuses row views through ItemViewHolder, then picks one of three displays from the
         * bean's state and the manager's uploading id: running upload, finished upload (state 1)
         * or failed upload. It rebinds the row click and delete listeners on every call, capturing
         * this call's bean and position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ItemViewHolder mItemHolder = null;
            if (convertView == null) {
                mItemHolder = new ItemViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.juxian_layout_list_pic_item, null);
                mItemHolder.swipeLayout = (SwipeLayout) convertView.findViewById(R.id.swip_layout);
                View childView = mItemHolder.swipeLayout.getContentView();
                mItemHolder.contentImage = (ImageView) childView.findViewById(R.id.iv_column_photo);
                mItemHolder.reuploadButton = (ImageView) childView.findViewById(R.id.iv_reupload);
                mItemHolder.progressBar = (ProgressBar) childView.findViewById(R.id.civ);
                mItemHolder.statusView = (TextView) childView.findViewById(R.id.tv_if_update_live);
                mItemHolder.dateView = (TextView) childView.findViewById(R.id.tv_media_date);
                mItemHolder.nameView = (TextView) childView.findViewById(R.id.tv_media_name);
                mItemHolder.descView = (TextView) childView.findViewById(R.id.tv_media_state);
                mItemHolder.progressText = (TextView) childView.findViewById(R.id.progress_text);
                // The delete button lives in the swipe layout's hidden delete view, not in its
                // content view.
                mItemHolder.deleteView = (TextView) mItemHolder.swipeLayout.getDeleteView().findViewById(R.id.delete_video);
                convertView.setTag(mItemHolder);
            } else {
                mItemHolder = (ItemViewHolder) convertView.getTag();
            }
            final PicTextBean bean = pictureList.get(position);
            mItemHolder.nameView.setText(bean.getTitle());
            mItemHolder.dateView.setText(bean.getDate());
            uploadManager = UploadManager.getInstance();
            LogUtils.e("id","打印的id" + uploadManager.getUploadingId() + "hge1wsfwf" + bean.getId());
            final ImageView photoImage = mItemHolder.contentImage;
            imageLoader.cancelDisplayTask(photoImage);
            photoImage.setImageResource(R.mipmap.juxian_nor_pic);
            // A bean counts as uploading only while it is not finished and its id equals the
            // manager's uploading id; any other unfinished bean falls to the failed branch below.
            if (bean.getState() != 1 && uploadManager.getUploadingId() == bean.getId()){
                mItemHolder.statusView.setText("正在回传");
                mItemHolder.statusView.setTextColor(context.getResources().getColor(R.color.juxian_manager_live_yes));
                mItemHolder.descView.setText(bean.getDesc());
                mItemHolder.progressBar.setVisibility(View.VISIBLE);
                mItemHolder.progressText.setVisibility(View.VISIBLE);
                // Without a network connection the row is relabelled as failed and a toast is
                // shown, but the observer is still registered, so later progress updates can
                // overwrite the label.
                if (!CommonUtils.isNetworkAvailable(context)){
                    ToastUtils.displayCenterToast(context, "请检查网络设置！");
                    mItemHolder.statusView.setText("回传失败");
                    mItemHolder.statusView.setTextColor(context.getResources().getColor(R.color.juxian_manager_live_end));
                }
                // A new observer replaces the previous one each time this row is bound while
                // uploading; the reupload button is passed in the slot the observer calls photoView.
                UploadProgressObserver observer = new UploadProgressObserver(mItemHolder.progressBar, mItemHolder.progressText, mItemHolder.statusView,
                        mItemHolder.reuploadButton, position);
                uploadManager.deleteObserver(uploadObserver);
                uploadObserver = observer;
                uploadManager.addObserver(observer);
                int progress = uploadManager.getProgress();
                LogUtils.e("当前的进度", progress + "    " + position);
                mItemHolder.progressText.setText(progress + "%");
                // The bar is set to the remaining share: at 30 percent the text reads 30% while
                // the bar holds 70.
                mItemHolder.progressBar.setProgress(100 - progress);
                // If the manager already reports 100, the progress views and the reupload button
                // are hidden at once, without waiting for an update.
                if (progress == 100){
                    mItemHolder.progressBar.setVisibility(View.GONE);
                    mItemHolder.progressText.setVisibility(View.GONE);
                    if (mItemHolder.reuploadButton.getVisibility() == View.VISIBLE)
                    mItemHolder.reuploadButton.setVisibility(View.GONE);
                }
            }else if (bean.getState() == 1){
                // Finished uploads show the success label, the description joined to the number by
                // a bar, and the photo loaded asynchronously.
                mItemHolder.statusView.setText("回传成功");
                mItemHolder.statusView.setTextColor(context.getResources().getColor(R.color.juxian_manager_live_no));
                mItemHolder.progressBar.setVisibility(View.GONE);
                mItemHolder.progressText.setVisibility(View.GONE);
                mItemHolder.descView.setText(bean.getDesc() + "|" + bean.getNumber());
                // The bitmap is shown through the loader's view argument, so a load for an earlier
                // item of a recycled row is dropped; the listener sets it again only when the bean's photo url is not empty.
                imageLoader.displayImage(bean.getPhoto(),photoImage,ImageUtil.getNormalImageOptions(),new SimpleImageLoadingListener(){
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        if (!CommonUtils.isNull(bean.getPhoto())){
                            photoImage.setImageBitmap(loadedImage);
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // Any load failure falls back to the default picture.
                        photoImage.setImageDrawable(getResources().getDrawable(R.mipmap.juxian_nor_pic));
                    }
                });

            }else if (bean.getState() != 1 && uploadManager.getUploadingId() != bean.getId()){
                // Unfinished beans that are not the current upload are shown as failed, and their
                // progress views are hidden because a recycled row may still show them from an
                // uploading item.
                mItemHolder.statusView.setText("回传失败");
                mItemHolder.statusView.setTextColor(context.getResources().getColor(R.color.juxian_manager_live_end));
                mItemHolder.descView.setText(bean.getDesc());
                if (mItemHolder.progressBar.getVisibility() == View.VISIBLE){
                    mItemHolder.progressBar.setVisibility(View.GONE);
                    mItemHolder.progressText.setVisibility(View.GONE);
                }
            }
            LogUtils.e("管理器的资源id","管理的资源id" + uploadManager.getUploadingId() + "管理的position：   " + position);
            // A final copy of the holder for the click listener, which reads its status text at
            // click time.
            final ItemViewHolder mHolder = mItemHolder;

            mItemHolder.swipeLayout.setOnSwipeLayoutClickListener(new SwipeLayout.OnSwipeLayoutClickListener() {
                @Override
                public void onClick() {
                    // Only rows currently carrying the success label open PicTextDescActivity, so
                    // the check follows the label set here or by the observer rather than the
                    // bean's state.
                    if ("回传成功".equals(mHolder.statusView.getText().toString())){
                        Intent intent = new Intent(activity,PicTextDescActivity.class);
                        int id = bean.getId();
                        String date = bean.getDate();
                        intent.putExtra("id",id);
                        intent.putExtra("date",date);
                        startActivityForResult(intent,descRequestCode);
                    }
                }
            });
            mItemHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog gets this bind's position and bean id and the activity's current
                    // column id; the bean id selects the row to remove when the delete succeeds.
                    createDeleteDialog(context,pictureList,position,bean.getId(),lidId).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return convertView;
        }

        /**
         * Requires a login: without one it toasts and returns before any request. On code 200 it
         * removes the row with this id from pictureList1, the same list as picTextList, and
         * refreshes the adapter; any other code toasts the server message.
         */
        private void deleteItem(final int id,int columnId, final List<PicTextBean> pictureList1, final int position) {
            // dismissProgress in onFinished closes this dialog once the request ends.
            progressDialog = ProgressDialogUtils.creatProgressDialog(activity, "请稍后...", false);
            RequestParams params = new RequestParams(Constants.URL_PIC_IMAGE_DELETE_LIST);
            if (!LoginUtils.isLogin(activity)) {
                ToastUtils.displayToast(activity, "您尚未登录");
                dismissProgress();
                return;
            }
            String userSession = LoginUtils.getUserSession(activity);
            LoginUtils.getUserToken(activity);
            params.addBodyParameter("sessionid", userSession);
            params.addBodyParameter("id", id + "");
            params.addBodyParameter("column_id",columnId + "");
            CommonUtils.getRequestParameters(params,TAG + "活动列表");
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    parseDeleteResult(result);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    LogUtils.i(TAG,"onError:" + ex.toString());
                    Toast.makeText(x.app(),"网络连接不可用，请稍后重试",Toast.LENGTH_LONG).show();
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    // Closes the progress dialog after success, error or cancel alike.
                    dismissProgress();
                }

                public void parseDeleteResult(String result) {
                    LogUtils.i(TAG, "请求地址:" + Constants.URL_DELETE_VIDEO_UPLOAD_DESC + "\n请求结果:" + result.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String message = jsonObject.getString("message");
                        int code = jsonObject.optInt("code");
                        if (code == 200) {
                            ToastUtils.displayToast(activity, "删除成功");
                            // Removes by the deleted id, so rows that shifted since the dialog
                            // opened are not affected.
                            for (int i = 0; i < pictureList1.size(); i++) {
                                if (pictureList1.get(i).getId() == id) {
                                    pictureList1.remove(i);
                                    break;
                                }
                            }
                            PicTextAdapter.this.notifyDataSetChanged();
                        } else {
                            ToastUtils.displayToast(activity, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.displayToast(activity, "删除失败");
                    }
                }
            });
        }

        private ArrayList<VideoListBean> parseVideoList(String result) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String msg = jsonObject.getString("message");
                int code = jsonObject.optInt("code");
                JSONArray resultArray = jsonObject.getJSONArray("result");
                LogUtils.i(TAG, "resultArray:" + resultArray.length());
                if (code == 200) {
                    ArrayList<VideoListBean> list = (ArrayList<VideoListBean>) VideoListBean.arraySourceVideoFromData(resultArray.toString());
                    return list;
                } else {
                    ToastUtils.displayToast(activity, msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Only the positive button starts deleteItem; the negative and exit buttons just dismiss.
         * The dialog is stored in exitDialog and returned for the caller to show.
         */
        private ManagerExitDialog createDeleteDialog(Context context, final List<PicTextBean> pictureList1, final int position, final int id,final int lidId) {
            ManagerExitDialog.Builder builder = new ManagerExitDialog.Builder(context);
            builder.setMessage(getResources().getString(R.string.juxian_manager_image_delete));
            builder.setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            deleteItem(id,lidId,pictureList1,position);
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    });
            builder.setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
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
            exitDialog = builder.create(false);
            return exitDialog;
        }

        /**
         * Tolerates a missing or already hidden dialog, since onFinished calls it after every
         * delete request.
         */
        private void dismissProgress() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        /**
         * Receives Integer progress values as the Observer argument and drives the row's progress
         * views, status label and bean state; its constructor stores the targets in the adapter
         * rather than in the observer itself.
         */
        class UploadProgressObserver implements Observer {
            public UploadProgressObserver(ProgressBar progressBar, TextView progressText, TextView stateView, ImageView photoView, int position) {
                PicTextAdapter.this.progressBar = progressBar;
                PicTextAdapter.this.progressText = progressText;
                PicTextAdapter.this.stateView = stateView;
                PicTextAdapter.this.photoView = photoView;
                PicTextAdapter.this.position = position;
            }

            @Override
            public void update(Observable o, Object arg) {
                // The argument must be an Integer: any other type throws ClassCastException, and
                // null throws NullPointerException on unboxing.
                int progress = (Integer) arg;
                updateProgress(progress);
            }

            // 101 marks a finished upload, 102 a failed one
            public void updateProgress(int progress) {
                // The bar and text are written before the terminal checks, so a terminal value
                // briefly sets the text to 101% or 102% before the views are hidden.
                progressBar.setProgress(100 - progress);
                progressText.setText(progress + "%");
                if (progress == 101) {
                    progressBar.setVisibility(View.GONE);
                    progressText.setVisibility(View.GONE);
                    stateView.setText("回传成功");
                    stateView.setTextColor(context.getResources().getColor(R.color.juxian_manager_live_no));
                    // Marks the bean finished so a later bind takes the state 1 branch, then
                    // reloads the list through setRefreshing.
                    pictureList.get(position).setState(1);
                    pullListView.setRefreshing(true);
                    LogUtils.e("刷新的次数","刷新的次数");
                    UploadServiceHandler handler = new UploadServiceHandler();
                    // The service stop is posted 100 ms later on a new handler instead of being
                    // called directly.
                    handler.sendEmptyMessageDelayed(0, 100);
                    LogUtils.i("progress == 100---->", "回传成功了");
                } else if (progress == 102) {
                    progressBar.setVisibility(View.GONE);
                    progressText.setVisibility(View.GONE);
                    stateView.setText("回传失败");
                    stateView.setTextColor(context.getResources().getColor(R.color.juxian_manager_live_end));
                    // State 2 records a failed upload; getView treats it like any other unfinished
                    // state.
                    pictureList.get(position).setState(2);
                    UploadServiceHandler handler = new UploadServiceHandler();
                    handler.sendEmptyMessageDelayed(0, 100);

                }
                LogUtils.i("我的视频列表进度条", progress + "");
            }
        }

    }

    /**
     * Any message it receives stops UploadPhotoService for this activity; the message content is
     * ignored.
     */
    class UploadServiceHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            UploadPhotoService.stop(activity);
        }
    }

    /**
     * Caches a row's views on the convertView tag so recycled rows skip the findViewById lookups.
     */
    class ItemViewHolder {
        private SwipeLayout swipeLayout;
        private ImageView contentImage;
        private ImageView reuploadButton;
        private ProgressBar progressBar;
        private TextView nameView;
        private TextView statusView;
        private TextView deleteView;
        private TextView dateView;
        private TextView descView;
        private TextView progressText;
    }
}
