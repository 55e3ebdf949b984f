/*
 * Shows a paged list of work-group members and returns the one the user taps to the calling screen
 * as a "maker" name and id. onCreate sets up the views, then initData fetches page 1 through
 * loadPage. Each response goes to parseResult, which either replaces or extends the shared
 * workGroups list and moves the page counter forward. Pull-to-refresh from the top resets the
 * counter to 1, and pulling from the bottom asks for the next page. The inner adapter draws each
 * member row, and it also holds unused helpers for sharing, calling and invite rows.
 */
package com.calberia.juxian.activity.mycenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.other.BaseFragmentActivity;
import com.calberia.juxian.bean.WorkBean;
import com.calberia.juxian.bean.WorkGroupBean;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.pulltorefresh.PullToRefreshBase;
import com.calberia.juxian.pulltorefresh.PullToRefreshListView;
import com.calberia.juxian.util.CacheUtils;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.IconfontUtils;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.ProgressDialogUtils;
import com.calberia.juxian.util.ShareUtils;
import com.calberia.juxian.util.ToastUtils;
import com.calberia.juxian.view.LoadingView;
import com.calberia.juxian.view.ManagerExitDialog;
import com.calberia.juxian.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TaskMakerActivity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener<ListView> {

    /**
     * Pull-to-refresh wrapper. The real ListView is reached through getRefreshableView() for
     * selection and the empty view.
     */
    private PullToRefreshListView listView;
    private View emptyView;
    private TextView backView;
    private TextView titleView;

    private WorkGroupAdapter2 adapter;

    /**
     * Alias of this, used as the Context for utilities and inner listeners.
     */
    private TaskMakerActivity activity = TaskMakerActivity.this;
    private LoadingView loadingView;
    private String userToken;
    private String userSession;

    private static final String TAG = "WorkGroupFragment";

    /**
     * Next page to request. It starts at 1, and parseResult increments it only after a non-empty
     * page with code 200, so a failed or empty load leaves it unchanged and the same page is
     * requested again.
     */
    private int page = 1;
    private boolean refreshing = false;
    private LinearLayout inviteView;

    /**
     * The one list backing every adapter built here. Each new adapter stores this same reference
     * rather than a copy.
     */
    private ArrayList<WorkGroupBean> workGroups;

    /**
     * Share fields are filled from the "share" object of each successful response, and later pages
     * overwrite them.
     */
    private String shareLogo;
    private String shareSummary;
    private String shareUrl;
    private String shareTitle;
    /**
     * Userid of the row last tapped, sent back as the "id" extra.
     */
    private int makerId;


    /**
     * initViews must run before initData, because the request callbacks use listView and
     * loadingView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juxian_activity_task_maker);

        initViews();
        initData();

    }

    private void initViews() {

        titleView = (TextView) findViewById(R.id.my_top_title);
        backView = (TextView) findViewById(R.id.my_top_back);
        backView.setTypeface(IconfontUtils.getTypeface(activity));

        inviteView = (LinearLayout) findViewById(R.id.view_invite);

        listView = (PullToRefreshListView) findViewById(R.id.circle_list_view);
        // The (false, true) proxy sets the labels at the bottom end (load more), and (true, false)
        // sets them at the top (refresh).
        listView.getLoadingLayoutProxy(false, true).setPullLabel("加载更多");
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("加载中...");
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载");
        listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("更新中...");
        listView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开更新");
        listView.setOnRefreshListener(this);


        loadingView = (LoadingView) findViewById(R.id.loading_view);
        // The loading state stays until the first request succeeds or fails.
        loadingView.loading();

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // The click is reported to analytics after finish(), which only schedules the
                // activity to close.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        titleView.setText("处理人");

        // Returns the chosen member to the caller and closes the screen.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Click positions run one ahead of workGroups indexes here, so position - 1
                // selects the matching bean. Tapping position 1 picks workGroups.get(0).
                String maker = workGroups.get(position - 1).getTitle();
                makerId = workGroups.get(position - 1).getUserid();
                intent.putExtra("maker", maker);
                intent.putExtra("id", makerId);
                setResult(0, intent);
                finish();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

    }

    /**
     * The token and session are read once here. loadPage reads the session again on every request.
     */
    private void initData() {
        userToken = LoginUtils.getUserToken(activity);
        userSession = LoginUtils.getUserSession(activity);
        workGroups = new ArrayList<>();
        loadPage(page);
    }


    /**
     * The parameter shadows the page field: it only sets the request body, while parseResult reads
     * the field to decide between replacing and appending.
     */
    private void loadPage(final int page) {
        RequestParams params = new RequestParams(Constants.URL_DYNAMIC_WORKGROUP);
        // The session is read from LoginUtils at call time, so a session that changed after
        // initData is still sent.
        params.addBodyParameter("sessionid", LoginUtils.getUserSession(activity));
        params.addBodyParameter("page", page + "");

        CommonUtils.getRequestParameters(params, TAG + "请求参数：");
        // xUtils GET request. Every terminal callback calls onRefreshComplete so the pull header
        // or footer never stays spinning.
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handleResponse(result);
            }

            // The result is parsed before it is cached, so a body that fails parsing is still
            // stored under the workgroup URL key.
            public void handleResponse(String result) {
                listView.onRefreshComplete();
                loadingView.loadSuccess();
                LogUtils.i(TAG, "请求地址：" + Constants.URL_DYNAMIC_WORKGROUP + "\n请求结果：" + result.toString());
                parseResult(result);
                CacheUtils.setCache(Constants.URL_DYNAMIC_WORKGROUP, result, activity);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                listView.onRefreshComplete();
                // Switches the loading view to its failed state, whose click listener (set below)
                // retries.
                loadingView.loadFailed();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                listView.onRefreshComplete();
            }

            @Override
            public void onFinished() {
                // onFinished runs after success, error or cancel, so onRefreshComplete may be
                // called twice for one request.
                listView.onRefreshComplete();
            }
        });

        // Reassigned on every loadPage call, and each call replaces the previous listener. A retry
        // asks again for the page of the latest request.
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage(page);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Pull from start sets page back to 1 so parseResult replaces the list. Pull from end reuses
     * the already advanced counter: after page 1 loads, page is 2, so pulling up requests page 2.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshing = true;

        PullToRefreshBase.Mode mode = refreshView.getCurrentMode();
        switch (mode) {
            case PULL_FROM_START:
                page = 1;
                LogUtils.i(TAG + "刷新操作:", "PULL_FROM_START");
                loadPage(page);
                break;
            case PULL_FROM_END:
                LogUtils.i(TAG + "加载更多操作:", "PULL_FROM_END");
                loadPage(page);
                break;
        }
    }

    /**
     * Expects {message, code, result}. A missing "message" or "result" raises JSONException, which
     * is only printed, so the list keeps its old content.
     */
    private void parseResult(String result) {
        try {
            JSONObject walksObject = new JSONObject(result);
            //消息
            String message = walksObject.getString("message");
            //状态码
            int code = walksObject.optInt("code");
            JSONObject resultObject = walksObject.getJSONObject("result");


            LogUtils.i(TAG, "resultArray:" + resultObject.toString());
            // An empty result object shows the empty view and returns before the code check,
            // leaving page unchanged.
            if (resultObject.length() == 0) {   //没有数据
                showEmpty();
                return;
            }
            if (code == 200) {
                WorkBean workBean = WorkBean.objectFromData(resultObject.toString());
                shareLogo = workBean.getShare().getLogo();
                shareSummary = workBean.getShare().getSummary();
                shareUrl = workBean.getShare().getUrl();
                shareTitle = workBean.getShare().getTitle();

                // The cast works only if WorkBean's list is an ArrayList at runtime. Otherwise it
                // throws ClassCastException, which the catch below does not handle.
                ArrayList<WorkGroupBean> workBeen = (ArrayList<WorkGroupBean>) workBean.getList();

                LogUtils.e(TAG, "resultArray:" + workBeen);
                // A missing or empty list ends parsing without touching the rows or the page
                // counter.
                if (workBeen == null || workBeen.isEmpty()) {
                    return;
                }

                // The page field is still the number of the page just parsed, because page++ runs
                // last.
                if (page == 1) {
                    workGroups.clear();
                    workGroups.addAll(workBeen);
                    // The adapter is rebuilt on the same workGroups list instead of calling
                    // notifyDataSetChanged.
                    adapter = new WorkGroupAdapter2(workGroups, activity);
                    listView.setAdapter(adapter);
                    listView.getRefreshableView().setSelection(0);
                } else {
                    this.workGroups.addAll(workBeen);
                    adapter = new WorkGroupAdapter2(workGroups, activity);
                    listView.setAdapter(adapter);
                    // This restores the scroll near the join of old and new rows, assuming ten
                    // rows per page. After page 2 it selects (2-1)*10-2 = 8, and after page 3 it
                    // selects 18.
                    listView.getRefreshableView().setSelection((page - 1) * 10 - 2);
                }
                // Advances only on success, so the next pull from the end requests the following
                // page.
                page++;
            } else {
                ToastUtils.displayToast(activity, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A new empty layout is inflated on each call and set as the inner ListView's empty view, so
     * it shows only while the adapter has no rows.
     */
    private void showEmpty() {

        emptyView = (View) LayoutInflater.from(activity)
                .inflate(R.layout.juxian_empty_layout, null);
        TextView emptyTv = (TextView) emptyView.findViewById(R.id.empty_tv);
        emptyTv.setText("暂无数据");

        ImageView emptyImg = (ImageView) emptyView.findViewById(R.id.empty_img);
        emptyImg.setImageResource(R.mipmap.juxian_ic_list_empty);
        listView.getRefreshableView().setEmptyView(emptyView);

    }

    /**
     * Row adapter for the member list. It draws each member's name, number, admin tag and avatar.
     */
    public class WorkGroupAdapter2 extends BaseAdapter {
        private static final String TAG = "WorkGroupAdapter";
        private Context context;
        private final LayoutInflater inflater;
        private final String userToken;
        private final String userSession;
        private List<WorkGroupBean> workItems;
        private ImageLoader imageLoader;
        private final DisplayImageOptions avatarOptions;
        /**
         * Screen width in pixels, read once in the constructor.
         */
        private int screenWidth = 0;
        private DisplayImageOptions picOptions;
        private ProgressDialog progressDialog;
        private ManagerExitDialog exitDialog;
        /**
         * The user* fields are refreshed from LoginUtils on every getView call.
         */
        private String userLogo;
        private String userSummary;
        private String userUrl;
        private String userTitle;

        /**
         * The context must be an Activity, or the cast used to reach the WindowManager throws.
         */
        public WorkGroupAdapter2(List<WorkGroupBean> workItems, Context context) {
            this.context = context;
            userToken = LoginUtils.getUserToken(context);
            userSession = LoginUtils.getUserSession(this.context);

            WindowManager wm1 = ((Activity) this.context).getWindowManager();
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm1.getDefaultDisplay().getMetrics(outMetrics);
            screenWidth = outMetrics.widthPixels;

            inflater = LayoutInflater.from(this.context);
            imageLoader = ImageLoader.getInstance();
            // Both option sets show one placeholder for an empty URI, while loading and on
            // failure. They cache on disk and decode as RGB_565, which uses half the memory of
            // ARGB_8888.
            avatarOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.mipmap.juxian_ic_login_default).showImageOnLoading(R.mipmap.juxian_ic_login_default).showImageOnFail(R.mipmap.juxian_ic_login_default).cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
            picOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.mipmap.juxian_nor_pic).showImageOnLoading(R.mipmap.juxian_nor_pic).showImageOnFail(R.mipmap.juxian_nor_pic).cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

            setData(workItems);
        }

        /**
         * A null list becomes an empty list, so workItems is never null after construction.
         */
        private void setData(List<WorkGroupBean> workItems) {
            if (workItems != null) {
                this.workItems = workItems;
            } else {
                this.workItems = new ArrayList<>();
            }
        }

        @Override
        public int getCount() {
            if (workItems == null) {
                return 0;
            }
            return workItems.size();
        }

        @Override
        public Object getItem(int position) {
            return getWorkGroup(position);
        }

        /**
         * Returns null only if workItems is null, which setData prevents. An out-of-range position
         * throws from List.get.
         */
        public WorkGroupBean getWorkGroup(int position) {
            if (workItems == null) {
                return null;
            }
            return workItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        /**
         * Uses the view-holder pattern. Every field is set on each call, because a recycled row
         * still shows the previous member's data.
         */
        @Override
        public View getView(final int position, View contentView, final ViewGroup viewGroup) {
            final String phone;
            final WorkGroupBean workGroup = workItems.get(position);
            WorkerHolder holder = null;
            if (contentView == null) {
                holder = new WorkerHolder();
                contentView = inflater.inflate(R.layout.juxian_view_worker_common, null);
                holder.avatarView = (RoundImageView) contentView.findViewById(R.id.circle_photo_avatar_rv);
                holder.nicknameView = (TextView) contentView.findViewById(R.id.circle_photo_nickname_tv);
                holder.positionView = (TextView) contentView.findViewById(R.id.circle_photo_position_tv);
                holder.locationIcon = (ImageView) contentView.findViewById(R.id.type1_location_iv);
                holder.adminTag = (TextView) contentView.findViewById(R.id.tv_admin);
                holder.callIcon = (ImageView) contentView.findViewById(R.id.iv_call);
                contentView.setTag(holder);
            } else {
                holder = (WorkerHolder) contentView.getTag();
            }

            holder.nicknameView.setText(workGroup.getTitle());
            // String concatenation turns the number into text whatever its type.
            // CommonUtils.isNull decides whether "0" is shown in its place.
            phone = workGroup.getNumber() + "";
            int identity = workGroup.getIdentity();
            // 2 marks an administrator
            if (identity == 2) {
                // Visibility is set in both branches so a recycled row does not keep the tag from
                // a former admin row.
                holder.adminTag.setVisibility(View.VISIBLE);
            } else {
                holder.adminTag.setVisibility(View.GONE);
            }
            if (CommonUtils.isNull(phone)) {
                holder.positionView.setText(0 + "");
            } else {
                holder.positionView.setText(phone + "");
            }
            userUrl = LoginUtils.getUserurl(context);
            userSummary = LoginUtils.getUserSummary(context);
            userLogo = LoginUtils.getUserLogo(context);
            userTitle = LoginUtils.getUserTitle(context);

            // The avatar loads asynchronously into the recycled RoundImageView, with the default
            // login image as placeholder.
            imageLoader.displayImage(workGroup.getPhoto(), holder.avatarView, avatarOptions);

            return contentView;
        }

        /**
         * Shows a progress dialog, loads the logo bitmap, then shares the page. If loading fails
         * or is cancelled, the share still goes out with a null bitmap, and every outcome
         * dismisses the dialog first.
         */
        private void shareToWeChat(Context context, final String title, final String url, String logo, final String summary) {
            progressDialog = ProgressDialogUtils.creatProgressDialog(context, "正在跳转...", true);
            ImageLoader.getInstance().loadImage(logo, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    dismissProgress();
                    ShareUtils.shareWebPage(0, context, null, url, title, summary);
                    LogUtils.e(TAG + "微信分享", "地址--->" + url + ",标题--->" + title + ",内容--->" + summary);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    dismissProgress();
                    ShareUtils.shareWebPage(0, context, bitmap, url, title, summary);
                    LogUtils.e(TAG + "微信分享", "地址--->" + url + ",标题--->" + title + ",内容--->" + summary);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                    dismissProgress();
                    ShareUtils.shareWebPage(0, context, null, url, title, summary);
                    LogUtils.e(TAG + "微信分享", "地址--->" + url + ",标题--->" + title + ",内容--->" + summary);
                }
            });
        }

        /**
         * Dismisses only a dialog that exists and is showing, so it is harmless to call from any
         * loader callback.
         */
        private void dismissProgress() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        /**
         * ACTION_CALL dials at once, which on Android needs the CALL_PHONE permission.
         * FLAG_ACTIVITY_NEW_TASK allows starting the call even when the context is not an
         * Activity.
         */
        private void callPhone(String phone) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        /**
         * Inflates or recycles an invite row via InviteHolder. Its click handler only logs and
         * reports the click to analytics.
         */
        private View getInviteView(int position, View convertView, ViewGroup parent) {
            InviteHolder holder = null;
            if (convertView == null) {
                holder = new InviteHolder();
                convertView = inflater.inflate(R.layout.juxian_view_workgroup_invite, null);
                holder.inviteLayout = (LinearLayout) convertView.findViewById(R.id.view_invite);
                convertView.setTag(holder);
            } else {
                holder = (InviteHolder) convertView.getTag();
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.i(TAG, "点击");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });


            return convertView;
        }


        /**
         * Builds a yes/no confirmation with an exit button. Only "是" places the call, and "否" or
         * the exit button just dismiss. The dialog is also stored in exitDialog.
         */
        private ManagerExitDialog buildExitDialog(final String phone) {
            ManagerExitDialog.Builder builder = new ManagerExitDialog.Builder(context);
            builder.setMessage(context.getResources().getString(R.string.juxian_call_phone));
            builder.setPositiveButton("是",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                            callPhone(phone);
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    });
            builder.setNegativeButton("否",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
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
            exitDialog = builder.create(true);
            return exitDialog;
        }


        /**
         * Caches the row's child views so getView avoids repeated findViewById calls. extraLayout
         * and extraView are never assigned.
         */
        private class WorkerHolder {
            RoundImageView avatarView;
            TextView nicknameView;
            ImageView locationIcon;
            TextView positionView;
            ImageView callIcon;
            LinearLayout extraLayout;
            View extraView;
            TextView adminTag;

        }


        /**
         * Holder for the invite row's layout.
         */
        private class InviteHolder {
            LinearLayout inviteLayout;
        }
    }
}
