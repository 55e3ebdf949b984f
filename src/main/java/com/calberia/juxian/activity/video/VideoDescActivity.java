/*
 * Shows the detail page of one uploaded video. It reads the video id and an optional local path
 * from the launching Intent, fetches the detail over HTTP, parses the JSON into a VideoDescBean,
 * and binds it both to the views and to cached fields. onCreate runs initViews, bindListeners and
 * loadDetail in that order, because the listeners and the loading view must exist before the
 * request answers. The cached fields feed editVideo, while videoDesc feeds preview, share, copy
 * and delete. Returning from the edit screen with data, or a progress report of 100, calls
 * loadDetail again; a confirmed delete sends a second request and closes the page on success.
 */
package com.calberia.juxian.activity.video;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.JxEntryManager;
import com.calberia.juxian.Manager.DataManager;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.livemanager.PreviewActivity;
import com.calberia.juxian.activity.other.BaseFragmentActivity;
import com.calberia.juxian.bean.VideoDescBean;
import com.calberia.juxian.jcplayer.JCVideoPlayer;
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

import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * <p>Description: 视频发布详情</p>
 *
 */
public class VideoDescActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Kept as a field so anonymous callbacks and dialogs can pass the activity as a Context
     * without writing VideoDescActivity.this.
     */
    private VideoDescActivity activity = this;
    /**
     * Shared by the share and delete flows; each assigns a new dialog here, and
     * dismissProgressDialog closes whichever one was assigned last.
     */
    private ProgressDialog progressDialog = null;
    /**
     * Read from the "id" extra, defaulting to 0 when it is absent; it is sent as "id" in both the
     * detail and the delete request and passed on to the edit screen.
     */
    private int videoId;
    private int juxianVideo;
    private LoadingView loadingView;//加载视图
    private String logTag = "VideoDescActivity-->";

    private TextView backButton;//返回按钮
    private JCVideoPlayer videoPlayer;
    private TextView titleText;//头部标题
    private TextView titleDetailText;//标题
    private TextView stateText;//状态
    private TextView dateText;//日期
    private TextView watchText;//谁可以看
    private TextView durationText;//时长
    private TextView sizeText;//大小
    private TextView columnText;//所属栏目
    private TextView locationText;//地点
    private TextView contentText;//内容
    private TextView previewButton;
    private TextView editButton;
    private TextView deleteButton;
    private TextView shareButton;
    private ImageView ivThumb;
    private ImageView ivPlaceholder;

    private VideoDescBean videoDesc;
    private DataManager jxManager;
    /**
     * Overwritten in initViews by getStringExtra, which gives null when the "path" extra is
     * missing; whether it is empty decides which status layout bindData shows.
     */
    private String path = "";
    /**
     * Taken from interaction_desc2 and forwarded to the edit screen as "Interaction".
     */
    private String interactionDesc;
    /**
     * Sum of the comma-separated interaction ids; it is only reassigned when the server's
     * interaction string is non-empty, so a reload with an empty string keeps the earlier sum.
     */
    private int interactionId;
    private ProgressObserver progressObserver;

    private OnJXShareClickCallBack shareCallback;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private String title;
    private String coverPicture;
    private String url;
    private String summary;
    private int type;
    private String typeDesc;
    private int state;
    /**
     * 0 blocks preview with a toast and selects the normal preview background; any other value
     * allows PreviewActivity.
     */
    private int isPublish;//是否发布
    private long date;
    private int money;
    private String password;
    private String position;
    private int columnId;
    private String columnName;
    private String tag;
    private String duration;
    private String size;
    private String urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initViews finds the views and starts the loading view, bindListeners
        // needs those views to be non-null, and loadDetail's callbacks write into them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juxian_activity_video_desc);
        initViews();
        bindListeners();
        loadDetail();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        // The share callback is read once from the static JxEntryManager.mJxShare; its presence
        // decides the share button's visibility here, and onClick and onDestroy check it again
        // before use.
        shareCallback = JxEntryManager.mJxShare;
        Intent intent = getIntent();
        videoId = intent.getIntExtra("id", 0);
        juxianVideo = intent.getIntExtra("juxian_video",0);
        path = intent.getStringExtra("path");
        backButton = (TextView) findViewById(R.id.my_top_back);
        backButton.setTypeface(IconfontUtils.getTypeface(activity));

        videoPlayer = (JCVideoPlayer) findViewById(R.id.video_player);

        titleText = (TextView) findViewById(R.id.my_top_title);
        titleDetailText = (TextView) findViewById(R.id.tv_actdes_title);
        stateText = (TextView) findViewById(R.id.tv_videodesc_state);
        dateText = (TextView) findViewById(R.id.tv_actdes_date);
        watchText = (TextView) findViewById(R.id.tv_videodes_watch);
        durationText = (TextView) findViewById(R.id.tv__video_time_long);
        sizeText = (TextView) findViewById(R.id.tv_videosize);
        columnText = (TextView) findViewById(R.id.tv_videodes_column);
        locationText = (TextView) findViewById(R.id.tv_videodes_location);
        contentText = (TextView) findViewById(R.id.tv_videodesc_content);
        shareButton = (TextView) findViewById(R.id.tv_video_cover_share);//分享按钮
        //当OnJXShareClickCallBack 传过来的是空的时候，隐藏分享按钮
        if (null==shareCallback){
            shareButton.setVisibility(View.GONE);
        }else {
            shareButton.setVisibility(View.VISIBLE);
        }
        previewButton = (TextView) findViewById(R.id.tv_video_cover_pre);//预览按钮
        editButton = (TextView) findViewById(R.id.tv_video_cover_edit);//编辑按钮
        deleteButton = (TextView) findViewById(R.id.tv_video_cover_delete);//删除按钮

        //ImageLoader初始化
        imageLoader = ImageLoader.getInstance();
        loadingView = (LoadingView) findViewById(R.id.video_desc_loading_view);
        // Puts the loading view into its loading state before the first request; loadDetail's
        // callbacks later switch it to success or failure.
        loadingView.loading();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        // All five buttons share this activity's onClick, which tells them apart by view id.
        backButton.setOnClickListener(this);
        previewButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    /**
     * 按钮点击事件
     *
     * @Return void 返回类型
     */
    @Override
    public void onClick(View arg0) {
        // Each branch dispatches on the clicked view's id, and every branch falls through to the
        // analytics call at the end.
        int viewId = arg0.getId();
        if (viewId == R.id.my_top_back) {//返回按钮
            this.finish();
        } else if (viewId == R.id.tv_video_cover_pre) {//预览按钮
            // isPublish holds its default 0 until bindData runs, so a click before the detail
            // arrives also shows the unpublished toast.
            if (isPublish == 0){
                ToastUtils.displayToast(activity,"该视频未发布，无法预览");
            }else {
                previewButton.setBackgroundResource(R.drawable.juxian_bottom_actinfo_round);
                // Passes the bean's urls value (JSON key "urls"), not url, along with the title,
                // cover and summary.
                PreviewActivity.start(activity, videoDesc.getTitle(), videoDesc.getUrls(), videoDesc.getCoverpicture(), videoDesc.getSummary());
            }
        } else if (viewId == R.id.tv_video_cover_share) {//分享按钮
            if (null != shareCallback && null != videoDesc) {
                // Hands the url, title, summary and cover to the host app's share callback;
                // onDestroy later calls onShareEnd on the same callback.
                shareCallback.onShareOpen(activity,videoDesc.getUrl(),videoDesc.getTitle(),videoDesc.getSummary(),videoDesc.getCoverpicture());
            }
        } else if (viewId == R.id.tv_video_cover_edit) {//编辑按钮
            editVideo();
        } else if (viewId == R.id.tv_video_cover_delete) {//删除按钮
            // videoDesc stays null until a detail response parses successfully, and deleteVideo
            // reads its column id, so the dialog is only offered once the bean exists.
            if (null != videoDesc) {
                createDeleteDialog().show();
            } else {
                ToastUtils.displayToast(activity, "该视频不存在");
            }
        }
        // Recorded for every click, including the back button after it has already called finish.
        SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
    }

    /**
     * 创建一个播放视频的Intent,显示调用手机的的播放器
     */
    private void startSystemPlayer() {
        // url is the field bindData copies from the bean, so this needs bindData to have run
        // first.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "juxian_video/mp4");
        intent.putExtra("android.intent.extra.screenOrientation", 1);//设置播放时屏幕的方向
        try {
            // 如果手机上没有设置默认的视频播放器则会有ActivityNotFoundException异常
            startActivity(intent);
        } catch (Exception e) {
            // Any exception from startActivity, not only the missing-player case, ends in this
            // toast.
            ToastUtils.displayToast(activity, "没有默认的播放器");
            e.printStackTrace();
        }

    }

    private ManagerExitDialog exitDialog;//删除

    /**
     * 删除视频
     */
    private ManagerExitDialog createDeleteDialog() {
        // Builds the confirmation dialog with three buttons; only the positive button leads to
        // deleteVideo, while cancel and the exit button just dismiss.
        ManagerExitDialog.Builder builder = new ManagerExitDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.juxian_manager_video_delete));
        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() { //按钮
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The confirm dialog is dismissed before the request starts, so deleteVideo's own
                // progress dialog is the only one left on screen.
                dialog.dismiss();
                deleteVideo();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() { //按钮
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.setExitButton(new android.content.DialogInterface.OnClickListener() { //按钮
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        // A new dialog is built on every delete click, and the field keeps the latest one.
        exitDialog = builder.create(false);
        return exitDialog;
    }

    private void showShareDialog() {
        // The listener only reacts to actions == 1 and passes the chosen code to
        // handleShareChannel.
        DialogUtils.showShareNavigation(activity, new DialogDismissListener() {
            @Override
            public void onDialogEvents(int actions, int code) {
                if (actions == 1) {
                    handleShareChannel(code);
                }
            }
        }, 1);
    }

    /**
     * 绑定数据
     *
     * @Return void 返回类型
     */
    private void bindData(VideoDescBean	data) {
        // Every value is also copied into a field so that editVideo can forward it later without
        // reading the bean.
        title = data.getTitle();
        state = data.getState();
        date = data.getDate();
        // The server date is in seconds; it is scaled to milliseconds and turned into a string
        // before formatting, so for example 60 becomes "60000".
        String strTime = DateUtil.getStrTime(date * 1000 + "");
        dateText.setText(strTime);
        coverPicture = data.getCoverpicture();
        summary = data.getSummary();
        type = data.getType();
        typeDesc = data.getType_desc();
        isPublish = data.getIs_publish();
        money = data.getMoney();
        password = data.getPassword();
        position = data.getPosition();
        columnId = data.getColumn_id();
        columnName = data.getColumn_name();
        url = data.getUrl();
        tag = data.getTag();
        duration = data.getDuration();
        size = data.getSize();
        urls = data.getUrls();
        titleText.setText(title);

        // Same rule as the preview click: 0 means unpublished.
        if (isPublish == 0) {//是否发布
            //预览按钮背景色
            previewButton.setBackgroundResource(R.drawable.juxian_bottom_actinfo_normal_round);
        } else {
            previewButton.setBackgroundResource(R.drawable.juxian_bottom_actinfo_round);
        }

        titleDetailText.setText(title);

        // With a local path, the upload-back state is shown and duration and size are filled in;
        // the trailing " | " separators join the three texts into one row.
        if (!CommonUtils.isNull(path)){//有本地路径时显示回传状态、时长和大小
            // state 0 is in progress and 1 is success; every other value, negatives included, is
            // shown as failed.
            if (state == 0) {//正在回传
                stateText.setText("正在回传");
                stateText.setTextColor(getResources().getColor(R.color.juxian_manager_live_yes));
            } else if (state == 1) {//回传成功
                stateText.setText("回传成功");
                stateText.setTextColor(getResources().getColor(R.color.juxian_manager_live_no));
            } else {//回传失败
                stateText.setText("回传失败");
                stateText.setTextColor(getResources().getColor(R.color.juxian_manager_live_end));
            }
            watchText.setText("谁可以看 :" + typeDesc + " | ");
            durationText.setText("时长 ："+duration+" | ");
            sizeText.setText("大小 ："+size);
        }else {
            stateText.setText("回传成功");
            stateText.setTextColor(getResources().getColor(R.color.juxian_manager_live_no));
            watchText.setText("谁可以看 :" + typeDesc);
            durationText.setText("");
            sizeText.setText("");
        }

        columnText.setText("所属栏目 ："+columnName);
        locationText.setText("地        点 : " + position);
        contentText.setText("描述 :\n" + summary);

        // An empty url gets a toast and leaves the player untouched; otherwise the player is set
        // up with the url and the cover image.
        if (CommonUtils.isNull(url)) {
            ToastUtils.displayToast(activity, "没有该视频资源");
        } else {
            videoPlayer.setUp(url, coverPicture, "", false, "");
        }

        interactionDesc = data.getInteraction_desc2();
        String interaction = data.getInteraction();
        // The interaction string is a comma-separated id list that gets summed, e.g. "1,2,4" gives
        // 1+2+4 = 7; a blank or non-numeric piece makes toIntArray throw NumberFormatException.
        if (!CommonUtils.isNull(interaction)){
            String[] interaction_ids = interaction.split(",");
            int[] interaction_int = toIntArray(interaction_ids);
            int interaction_id = 0;
            for (int i = 0; i < interaction_int.length; i++) {
                interaction_id += interaction_int[i];
            }
            interactionId = interaction_id;
        }

        // The column id and name go back to the caller under "lid" and "lidname" with result code
        // 0, which equals Activity.RESULT_CANCELED; each bind replaces the previous result.
        Intent intent = new Intent();
        intent.putExtra("lid", columnId);
        intent.putExtra("lidname", columnName);
        activity.setResult(0, intent);
    }

    private void dismissProgressDialog() {
        // The field may be null when no share or delete has run, and the dialog may already be
        // closed, hence both checks.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * 活动详情接口
     *
     * @Return void 返回类型
     */
    private void loadDetail() {
        RequestParams params = new RequestParams(Constants.URL_VIDEO_UPLOAD_DESC);
        // The connect timeout is in milliseconds, so 10000 is ten seconds.
        params.setConnectTimeout(10000);

        // Without a login the method returns before any request, so none of the callbacks below
        // run and the retry listener is not set.
        if (!LoginUtils.isLogin(activity)) {
            ToastUtils.displayToast(activity, "您尚未登录");
            return;
        }
        String sessionId = LoginUtils.getUserSession(activity);
        LoginUtils.getUserToken(activity);

        params.addBodyParameter("sessionid", sessionId);
        params.addBodyParameter("id", videoId + "");
        CommonUtils.getRequestParameters(params, logTag + "活动列表");
        // Sent as a GET: the session id identifies the user and "id" selects the video.
        x.http().get(params, new CommonCallback<String>() {

            @Override
            public void onCancelled(CancelledException arg0) {
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                LogUtils.i(logTag, "onError:" + arg0.toString());

                // Only the loading view shows the failure; its retry listener calls loadDetail
                // again.
                loadingView.loadFailed();
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                handleResponse(result);
            }

            private void handleResponse(String result) {
                LogUtils.i(logTag, "请求地址:" + Constants.URL_ACT_DES + "\n请求结果:"
                        + result.toString());
                // videoDesc is replaced on every response that parses, so preview, share and delete
                // always use the latest detail.
                VideoDescBean parsed = parseDetail(result);
                if (null == parsed) {
                    loadingView.loadFailed();
                    return;
                }
                videoDesc = parsed;
                bindData(videoDesc);
                loadingView.loadSuccess();
            }

        });
        // The retry listener is set again on every call, replacing the earlier one; it restarts
        // the whole request, login check included.
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDetail();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 解析返回参数
     *
     * @Return VideoDescBean 返回类型
     */
    private VideoDescBean parseDetail(String result) {

        // Stays null when the code is not 200 or any JSON lookup throws, so callers receive null
        // instead of an exception.
        VideoDescBean data = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            // getString throws JSONException when "message" is missing, so even a 200 response
            // without a message ends in the catch and returns null.
            String message = jsonObject.getString("message");

            // optInt gives 0 when "code" is absent or not a number, which takes the error branch.
            if (jsonObject.optInt("code") == 200) {
                JSONObject realObject = jsonObject.getJSONObject("result");
                String title = realObject.getString("title");
                int state = realObject.getInt("state");
                long date = realObject.getLong("date");
                String coverpicture = realObject.getString("coverpicture");
                String summary = realObject.getString("summary");
                int type = realObject.getInt("type");
                String typeDesc = realObject.getString("type_desc");
                int money = realObject.getInt("money");
                String password = realObject.getString("password");
                String position = realObject.getString("position");
                int column_id = realObject.getInt("column_id");
                String column_name = realObject.getString("column_name");
                String tag = realObject.getString("tag");
                String duration = realObject.getString("duration");
                String size = realObject.getString("size");
                // The local names are crossed but the keys are not: the JSON "url" goes to setUrl
                // and the JSON "urls" goes to setUrls below.
                String urls = realObject.getString("url");
                int is_publish = realObject.getInt("is_publish");
                String url = realObject.getString("urls");
                String interaction = realObject.getString("interaction");
                String interaction_desc1 = realObject.getString("interaction_desc1");
                String interaction_desc2 = realObject.getString("interaction_desc2");


                data = new VideoDescBean();
                data.setTitle(title);
                data.setState(state);
                data.setDate(date);
                data.setCoverpicture(coverpicture);
                data.setSummary(summary);
                data.setType(type);
                data.setType_desc(typeDesc);
                data.setMoney(money);
                data.setPassword(password);
                data.setPosition(position);
                data.setColumn_id(column_id);
                data.setColumn_name(column_name);
                data.setTag(tag);
                data.setDuration(duration);
                data.setSize(size);
                data.setUrl(urls);
                data.setIs_publish(is_publish);
                data.setUrls(url);
                data.setInteraction_desc1(interaction_desc1);
                data.setInteraction(interaction);
                data.setInteraction_desc2(interaction_desc2);

                LogUtils.e("详情内容：———————》", title + "  " + state + " " + date + "  " + coverpicture + " " + summary + "  " + type + " " + typeDesc + "  " + money
                        + "   " + position);
            } else {
                // A non-200 response shows the server's message and returns null.
                ToastUtils.displayToast(activity, message);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
    }

    public void handleShareChannel(int code) {
        // Codes 1, 2 and 3 select WeChat contact, Moments and copy link; any other code does
        // nothing.
        switch (code) {
            case 1://微信联系人
                shareToWeChat();
                break;
            case 2://朋友圈
                shareToWeChatMoments();
                break;
            case 3://复制链接
                copyLink();
                break;
        }
    }

    private void shareToWeChat() {
        // The cover image is loaded first so the share can carry it as a thumbnail; all three
        // outcomes dismiss the progress dialog and still share, only with a null bitmap on failure
        // or cancel.
        progressDialog = ProgressDialogUtils.creatProgressDialog(activity, "正在跳转...", true);
        ImageLoader.getInstance().loadImage(videoDesc.getCoverpicture(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                dismissProgressDialog();
                ShareUtils.shareWebPage(0, activity, null, videoDesc.getUrls(), videoDesc.getTitle(), videoDesc.getSummary());
                LogUtils.i(logTag + "微信分享", "地址--->" + videoDesc.getUrls() + ",标题--->" + videoDesc.getTitle() + ",内容--->" + videoDesc.getSummary());
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                dismissProgressDialog();
                // The first argument, 0 here and 1 in shareToWeChatMoments, is the only difference
                // between the two share paths.
                ShareUtils.shareWebPage(0, activity, bitmap, videoDesc.getUrls(), videoDesc.getTitle(), videoDesc.getSummary());
                LogUtils.i(logTag + "微信分享", "地址--->" + videoDesc.getUrls() + ",标题--->" + videoDesc.getTitle() + ",内容--->" + videoDesc.getSummary());
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                dismissProgressDialog();
                ShareUtils.shareWebPage(0, activity, null, videoDesc.getUrls(), videoDesc.getTitle(), videoDesc.getSummary());
                LogUtils.i(logTag + "微信分享", "地址--->" + videoDesc.getUrls() + ",标题--->" + videoDesc.getTitle() + ",内容--->" + videoDesc.getSummary());
            }
        });
    }

    private void shareToWeChatMoments() {
        // Same flow as shareToWeChat, with first argument 1 for the Moments channel.
        progressDialog = ProgressDialogUtils.creatProgressDialog(activity, "正在跳转...", true);
        ImageLoader.getInstance().loadImage(videoDesc.getCoverpicture(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                dismissProgressDialog();
                ShareUtils.shareWebPage(1, activity, null, videoDesc.getUrls(), videoDesc.getTitle(), videoDesc.getSummary());
                LogUtils.i(logTag + "微信分享", "地址--->" + videoDesc.getUrls() + ",标题--->" + videoDesc.getTitle() + ",内容--->" + videoDesc.getSummary());
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                dismissProgressDialog();
                ShareUtils.shareWebPage(1, activity, bitmap, videoDesc.getUrls(), videoDesc.getTitle(), videoDesc.getSummary());
                LogUtils.i(logTag + "微信分享", "地址--->" + videoDesc.getUrl() + ",标题--->" + videoDesc.getTitle() + ",内容--->" + videoDesc.getSummary());
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                dismissProgressDialog();
                ShareUtils.shareWebPage(1, activity, null, videoDesc.getUrls(), videoDesc.getTitle(), videoDesc.getSummary());
                LogUtils.i(logTag + "微信分享", "地址--->" + videoDesc.getUrl() + ",标题--->" + videoDesc.getTitle() + ",内容--->" + videoDesc.getSummary());
            }
        });
    }

    private void copyLink() {
        LogUtils.i(logTag, "点击了onCopyLink");
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the bean's urls value, the same link used by preview and by the WeChat shares.
        cmb.setPrimaryClip(ClipData.newPlainText("ju xian", videoDesc.getUrls()));
        ToastUtils.displayCenterToast(activity, "您已成功复制到粘贴板!");
    }

    /**
     * 删除视频接口
     */
    private void deleteVideo() {
        // Assigned to the shared field so that onFinished can close it once the request ends,
        // whatever the outcome.
        progressDialog = ProgressDialogUtils.creatProgressDialog(activity, "请稍后...", false);
        RequestParams params = new RequestParams(Constants.URL_DELETE_VIDEO_UPLOAD_DESC);

        if (!LoginUtils.isLogin(activity)) {
            dismissProgressDialog();
            ToastUtils.displayToast(activity, "您尚未登录");
            return;
        }
        String sessionId = LoginUtils.getUserSession(activity);
        LoginUtils.getUserToken(activity);

        params.addBodyParameter("sessionid", sessionId);
        params.addBodyParameter("id", videoId + "");
        // videoDesc must be non-null here; onClick only shows the confirm dialog when it is.
        params.addBodyParameter("column_id", videoDesc.getColumn_id() + "");
        CommonUtils.getRequestParameters(params, logTag + "活动列表");
        x.http().get(params, new CommonCallback<String>() {

            @Override
            public void onCancelled(CancelledException arg0) {
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                LogUtils.i(logTag, "onError:" + arg0.toString());
                // Uses the application context from x.app() for the toast.
                Toast.makeText(x.app(), "网络连接不可用，请稍后重试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after success, error or cancel, so the progress dialog
                // is closed on every path.
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String result) {
                handleResponse(result);
            }

            private void handleResponse(String result) {
                LogUtils.i(logTag, "请求地址:" + Constants.URL_DELETE_VIDEO_UPLOAD_DESC + "\n请求结果:"
                        + result.toString());
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String message = jsonObject.getString("message");
                    // Only code 200 counts as deleted and closes the page; any other code shows
                    // the server's message and keeps the page open, and malformed JSON is only
                    // logged.
                    if (jsonObject.optInt("code") == 200) {
                        ToastUtils.displayToast(activity, "删除成功");
                        activity.finish();
                    } else {
                        ToastUtils.displayToast(activity, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    //跳转编辑
    private void editVideo() {
        // Forwards the cached fields from bindData, not the bean, under the keys the edit screen
        // reads; request code 2 is checked in onActivityResult.
        Intent intent = new Intent(activity, VideoEditActivity.class);
        intent.putExtra("coverpicture", coverPicture);
        intent.putExtra("state", state);
        intent.putExtra("title", title);
        intent.putExtra("date", date);
        intent.putExtra("publish", isPublish);
        intent.putExtra("type", type);
        intent.putExtra("type_desc", typeDesc);
        intent.putExtra("column", columnName);
        intent.putExtra("columnid", columnId);
        intent.putExtra("location", position);
        intent.putExtra("tag", tag);
        intent.putExtra("summary", summary);
        intent.putExtra("id", videoId);
        intent.putExtra("pay", money);
        intent.putExtra("code", password);
        intent.putExtra("path", path);
        intent.putExtra("Interaction", interactionDesc);
        intent.putExtra("Interactionid", interactionId);//互动id之和
        intent.putExtra("url", url);
        startActivityForResult(intent, 2);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for the edit request, and only when the edit screen returned an Intent; a
        // null data leaves the page as it is.
        if (requestCode == 2 && null != data) {
            // Returns the loading view to its loading state before the refresh, so loadSuccess or
            // loadFailed can switch it again.
            loadingView.loading();
            loadDetail();
        }
    }

    /**
     * description：String[]转int[]
     */
    public int[] toIntArray(String[] str) {
        // The output keeps the input's length and order, and an empty array gives an empty array;
        // Integer.parseInt throws NumberFormatException on any piece that is not a plain integer,
        // such as " 2" with a leading space.
        int[] in = new int[str.length];
        for (int i = 0; i < str.length; i++) {
            in[i] = Integer.parseInt(str[i]);
        }
        return in;
    }

    /**
     * description：当回传进度改变时调用
     */
    public void onProgressChanged(int percent) {
        // Only an exact 100 triggers a reload, while every value is logged.
        if (percent == 100) {//当回传数据的百分数是100时，刷新详情界面数据
            loadDetail();
            LogUtils.e("progress == 100---->","回传成功了");
        }
        LogUtils.e("我的视频详情进度条",percent + "");
    }

    /**
     * Adapts java.util.Observer to onProgressChanged; arg must be a non-null Integer, because it
     * is cast and unboxed.
     */
    class ProgressObserver implements Observer {

        @Override
        public void update(Observable o, Object arg) {
            onProgressChanged(((Integer) arg).intValue());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the onShareOpen call in onClick; it runs whenever a callback exists, even if
        // sharing was never opened.
        if (null!=shareCallback){
            shareCallback.onShareEnd();
        }
    }

    /**
     * Passes every message to the base Handler without handling any itself.
     */
    class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }
}
