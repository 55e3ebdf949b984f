/*
 * Shows the list of tasks the signed-in user handles and loads it page by page from the server,
 * with pull-down to reload and pull-up to load more. Each pull goes from onRefresh to loadTasks,
 * whose callback hands the response to parseTasks. parseTasks either replaces or extends the
 * shared tasks list, rebuilds TaskAdapter, and advances page. Tapping a row opens
 * TaskDescActivity, and coming back with result code 0 resets page so the list reloads from the
 * start.
 */
package com.calberia.juxian.activity.mycenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.other.BaseFragmentActivity;
import com.calberia.juxian.bean.MyTaskBean;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.pulltorefresh.PullToRefreshBase;
import com.calberia.juxian.pulltorefresh.PullToRefreshListView;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.IconfontUtils;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.ToastUtils;
import com.calberia.juxian.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 我处理的任务
 */

public class MymakeTaskActivity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener<ListView> {
    private String TAG = "MymakeTaskFragment" ;
    /**
     * Lets the listeners and callbacks below pass the activity without writing
     * MymakeTaskActivity.this.
     */
    private MymakeTaskActivity context = this ; // 上下文

    /**
     * Next page to request. onRefresh and onActivityResult reset it to 1, parseTasks increments it
     * after each successful load, and parseTasks uses it to choose between replacing and
     * appending.
     */
    private int page = 1; // 页码
    private PullToRefreshListView listView;
    private View emptyView;
    /**
     * The one list behind every TaskAdapter built here. parseTasks clears it or appends to it but
     * never replaces the object.
     */
    private ArrayList<MyTaskBean> tasks = new ArrayList<> () ;
    private TaskAdapter adapter;
    private LoadingView loadingView;
    private TextView backButton;
    private TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juxian_make_task_fragment);
        initViews();
        // Runs after initViews because the request callbacks use listView and loadingView.
        loadTasks(page);
    }



    private void initViews() {
        backButton = (TextView) findViewById(R.id.my_top_back);
        backButton.setTypeface(IconfontUtils.getTypeface(context));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        titleView = (TextView) findViewById(R.id.my_top_title);

        titleView.setText("我处理的任务");
        listView = (PullToRefreshListView) findViewById(R.id.pull_column_list_view);
        // The (false, true) proxy sets the labels for pulling from the end, and the (true, false)
        // proxy below sets them for pulling from the start.
        listView.getLoadingLayoutProxy(false, true).setPullLabel("加载更多");
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("加载中...");
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载");
        listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("更新中...");
        listView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开更新");
        listView.setOnRefreshListener(this);
        loadingView = (LoadingView)findViewById(R.id.column_loading_view);
        // Stays in the loading state until the first request calls loadSuccess or loadFailed.
        loadingView.loading();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The mode tells which edge was pulled, so one listener handles both reload and load-more.
        PullToRefreshBase.Mode currentMode = refreshView.getCurrentMode();
        switch (currentMode){
            case PULL_FROM_START: // 刷新
                page = 1 ;
                LogUtils.i(TAG+"刷新操作:","PULL_FROM_START");
                loadTasks(page);
                break;
            case PULL_FROM_END: // 加载更多操作
                LogUtils.i(TAG+"加载更多操作:","PULL_FROM_END");
                // No increment here, because parseTasks already moved page past the last page it
                // loaded, so this asks for the following page.
                loadTasks(page);
                break ;
        }
    }

    /**
     * The argument shadows the field and only goes into the request. parseTasks still reads the
     * field page to decide whether to replace or append.
     */
    private void loadTasks(int page) {
        RequestParams params = new RequestParams(Constants.URL_MYTASK);
        params.addBodyParameter("sessionid", LoginUtils.getUserSession(context));
        // Type "2" is also sent to TaskDescActivity when a row is opened.
        params.addBodyParameter("type", "2");
        params.addBodyParameter("page", ""+page);
        CommonUtils.getRequestParameters(params, TAG+"请求参数：");
        // The response arrives asynchronously. Its body is treated as a String and all parsing
        // happens in the callback.
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handleSuccess(result);
            }

            public void handleSuccess(String result) {
                // Ends the pull animation before parsing, so it stops even if parsing throws.
                listView.onRefreshComplete();
                loadingView.loadSuccess();
                LogUtils.e(TAG, "请求地址：" + Constants.URL_MYTASK + "\n" + "请求结果：" + result.toString());
                parseTasks(result);
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failure shows the failed state, and tapping it runs the retry listener set
                // below.
                LogUtils.e("出的错误",ex.toString());
                listView.onRefreshComplete();
                loadingView.loadFailed();
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                listView.onRefreshComplete();
            }
            @Override
            public void onFinished() {
                // Runs after success, error or cancellation, so the pull indicator is always
                // released.
                listView.onRefreshComplete();
            }


        }) ;
        // Set again on every call, and each new listener replaces the previous one.
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries from the first page.
                MymakeTaskActivity.this.page = 1 ;
                loadTasks(1) ;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
    private void parseTasks(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result) ;
            // getString throws if "message" is missing. The catch below only prints the exception,
            // so the screen stays unchanged.
            String message = jsonObject.getString("message") ;
            int code = jsonObject.optInt("code");
            JSONArray resultArray = jsonObject.getJSONArray("result");
            LogUtils.e(TAG, "resultArray:" + resultArray.length());
            // Checked before code, so an empty array with nothing loaded yet shows the empty view
            // whatever code the server sent.
            if (resultArray.length() == 0&&tasks.isEmpty()){
                showEmptyView();
                return;
            }
            if (code == 200) {
                List<MyTaskBean> result1 = MyTaskBean.arrayTaskBeanFromData(resultArray.toString()) ;
                if (result1 != null) {
                    if (result1.isEmpty()&&tasks.isEmpty()){
                        return;
                    }
                    // Page 1 replaces the whole list, so a reload does not repeat rows.
                    if (page == 1) {
                        tasks.clear();
                        tasks.addAll(result1) ;
                        adapter = new TaskAdapter(context, tasks);
                        listView.setAdapter(adapter);
                        // 滑动到第一条
                        listView.getRefreshableView().setSelection(0);
                    } else {
                        // 加载更多操作
                        tasks.addAll(result1) ;
                        // A new adapter is built even when appending, which resets the list's
                        // scroll position. The setSelection call below moves it back.
                        adapter = new TaskAdapter(context,tasks) ;
                        listView.setAdapter(adapter);
                        // Scrolls to just before the new rows, assuming ten rows per page. After
                        // page 2 loads, (2 - 1) * 10 - 2 = 8, two rows above the first new row at
                        // index 10.
                        listView.getRefreshableView().setSelection((page - 1) * 10 - 2);
                    }
                    // Runs after both branches, including an empty append, so the next pull from
                    // the end asks for the page after this one.
                    page++ ;
                }
            } else {
                // Any code other than 200 shows the server's message, and page is left unchanged.
                ToastUtils.displayToast(context, message);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showEmptyView() {
        // Inflated with no parent and handed to the pull-to-refresh view, which adds it to its
        // layout and uses it as the list's empty view.
        emptyView = LayoutInflater.from(context).inflate(R.layout.juxian_empty_layout, null);
        TextView tv = (TextView) emptyView.findViewById(R.id.empty_tv);
        tv.setText("暂无任务") ;
        ImageView emptyIv = (ImageView) emptyView.findViewById(R.id.empty_img) ;
        emptyIv.setImageResource(R.mipmap.juxian_ic_list_empty) ;
        listView.setEmptyView(emptyView);
    }

    /**
     * Inner class, so its click handler can call the activity's startActivityForResult directly.
     */
    public class TaskAdapter extends BaseAdapter{
        private MymakeTaskActivity activity ;
        /**
         * items drives getCount and getItem, while data drives getView. The constructor points
         * both at the same list.
         */
        private List<MyTaskBean> items ;
        private List<MyTaskBean> data ;
        private final LayoutInflater inflater;
        private ImageLoader imageLoader;
        private DisplayImageOptions displayOptions;

        public TaskAdapter(MymakeTaskActivity sActivity, List<MyTaskBean> items) {
            activity = sActivity ;
            // Stored even when null. setItems then gives items an empty list instead.
            data = items ;
            //设置加载图片的配置
            inflater = LayoutInflater.from(activity);
            imageLoader = ImageLoader.getInstance();
            // Images that are missing, loading or failed all show the same placeholder.
            displayOptions = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.mipmap.juxian_nor_pic)
                    .showImageOnLoading(R.mipmap.juxian_nor_pic)
                    .showImageOnFail(R.mipmap.juxian_nor_pic)
                    .cacheOnDisc(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
            // A null list gives an empty items list, so getCount returns 0.
            setItems(items);
        }

        private void setItems(List<MyTaskBean> items) {
            if (items != null) {
                this.items = items;
            } else {
                this.items = new ArrayList<>();
            }
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items == null ? null : items.get(position);
        }

        /**
         * Changes only data, so getCount and getItem keep using the old items list.
         */
        public void setData(List<MyTaskBean> data){
            this.data = data ;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Rows are recycled, so the child views are looked up once and kept in a ViewHolder
            // tag.
            if (convertView == null) {
                viewHolder = new ViewHolder() ;
                convertView = LayoutInflater.from(activity).inflate(R.layout.juxian_layout_mytask, parent, false);
                viewHolder.dateView = (TextView)convertView.findViewById(R.id.tv_column_date) ;
                viewHolder.statusView = (TextView)convertView.findViewById(R.id.tv_if_column_live) ;
                viewHolder.nameView = (TextView)convertView.findViewById(R.id.tv_column_name) ;
                convertView.setTag(viewHolder) ;
            }else{
                viewHolder = (ViewHolder)convertView.getTag() ;
            }
            final MyTaskBean task = data.get(position) ;
            if (task == null){
                return null ;
            }
            String name = task.getName() ;
            viewHolder.nameView.setText(name) ;
            int status = task.getStatus() ;
            // Maps status to text and color, for example 1 shows "处理中". Any other value keeps
            // whatever text and color the recycled row last had.
            switch (status) {
                case 0:
                    viewHolder.statusView.setText("未处理");
                    viewHolder.statusView.setTextColor(activity.getResources().getColor(R.color.juxian_manager_live_no));
                    break ;
                case 1:
                    viewHolder.statusView.setText("处理中");
                    viewHolder.statusView.setTextColor(activity.getResources().getColor(R.color.juxian_manager_live_yes));
                    break ;
                case 2:
                    viewHolder.statusView.setText("已完成");
                    viewHolder.statusView.setTextColor(activity.getResources().getColor(R.color.juxian_manager_live_end));
                    break ;
            }
            String createtime = task.getCreatetime() ;
            viewHolder.dateView.setText(createtime);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, TaskDescActivity.class) ;
                    // The id is sent as a String, and type "2" matches the query in loadTasks.
                    intent.putExtra("id", ""+task.getId()) ;
                    intent.putExtra("type", "2") ;
                    // Request code 0, handled in onActivityResult.
                    startActivityForResult(intent,0 );
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return convertView;
        }
        class ViewHolder{
            TextView dateView ; // 时间
            TextView statusView ; // 状态
            TextView nameView ; // 名称
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 is the value of RESULT_CANCELED, which is also what a plain back press returns, so
        // returning this way reloads the list.
        if (resultCode == 0) { // 刷新列表
            // Reset before setRefreshing, so a load started by this refresh requests page 1 and
            // parseTasks replaces the list.
            page = 1 ;
            listView.getRefreshableView().setSelection(0);
            listView.setRefreshing(true);
        }
    }
}
