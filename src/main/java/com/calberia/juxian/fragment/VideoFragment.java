/*
 * Lists the video columns returned by the server under pull-to-refresh and opens a video list
 * screen for the column the user taps. onViewCreated first binds the views and then starts
 * loadColumns, which sends the session id, company id and type 2. Its callback passes the body to
 * parseColumns, which rebuilds the shared columns field and sets a new ColumnAdapter over that
 * list. Item clicks index into the same field, so positions always refer to the most recent
 * successful parse. The initial load, pull-to-refresh and the retry on the failed view all reuse
 * loadColumns.
 */
package com.calberia.juxian.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.dynamic.HomeActivity;
import com.calberia.juxian.activity.video.VideoListActivity;
import com.calberia.juxian.bean.ColumnBean;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.util.CommonUtils;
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

//视频
public class VideoFragment extends BaseFragment2 {
    /**
     * Scratch reference reassigned for every element parsed; only the last bean built stays here.
     */
    private ColumnBean column;
    View rootView;
    private String tag = "VideoFragment";
    /**
     * Cached by getInstance so repeated calls hand back one shared fragment.
     */
    private static VideoFragment instance;
    private ListView listView;
    HomeActivity activity;
    /**
     * Stays null until a response with code 200 is parsed, then each such response replaces it.
     */
    List<ColumnBean> columns;
    private LoadingView loadingView;
    private SwipeRefreshLayout swipeRefreshLayout;

    public VideoFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.juxian_fragment_video, container, false);
        // The host must be a HomeActivity; it supplies the context for the request, the adapter,
        // intents and toasts.
        activity = (HomeActivity) getActivity();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.e(tag, "---------->onViewCreated------------>" + view);
        // initViews has to come first, because loadColumns' callbacks touch loadingView and
        // swipeRefreshLayout.
        initViews(view);
        loadColumns();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e(tag, "---------->onResume");
    }

    public static VideoFragment getInstance() {
        if (instance == null) {
            instance = new VideoFragment();
        }
        return instance;
    }

    private void initViews(final View view) {
        listView = (ListView) view.findViewById(R.id.live_manager_list_view);
        loadingView = (LoadingView) view.findViewById(R.id.loading_view);
        // Unlike the picture-text screen, the loading view is left visible here while in its
        // loading state.
        loadingView.loading();
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_list);
        swipeRefreshLayout.setColorSchemeResources(R.color.juxian_colorPrimary);
        swipeRefreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The spinner is not set here; it is cleared in onFinished once the
                        // request ends.
                        loadColumns();
                    }
                });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, VideoListActivity.class);
                // The click position indexes columns, matching the adapter because both come from
                // the same parsed list.
                int code = columns.get(position).getColumnCode();
                String name = columns.get(position).getColumnName();
                // The column id and name are passed to VideoListActivity as the extras "code" and
                // "name".
                intent.putExtra("code", code);
                intent.putExtra("name", name);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * 获取栏目
     */
    private void loadColumns() {
        RequestParams params = new RequestParams(Constants.COLUMN_LIST);
        String sessionId = LoginUtils.getUserSession(activity);
        LoginUtils.getUserToken(activity);
        int companyid = LoginUtils.getUserCompanyid(activity);
        params.addBodyParameter("sessionid", sessionId);
        // The integer company id is turned into text, so 7 is sent as "7".
        params.addBodyParameter("id", companyid + "");
        params.addBodyParameter("type", 2 + "");//视频
        CommonUtils.getRequestParameters(params, tag + "活动列表");
        // With xUtils, onFinished follows onSuccess, onError or onCancelled, so the spinner is
        // stopped in one place.
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The view switches to success before the body is parsed, so a non-200 code still
                // shows the success state; bad JSON switches it to failed in parseColumns.
                loadingView.loadSuccess();
                LogUtils.i(tag, "请求地址:" + Constants.COLUMN_LIST + "\n" + "请求结果:" + result.toString());
                parseColumns(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                loadingView.loadFailed();
                LogUtils.i(tag, "onError:" + ex.toString());
            }


            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        // Each load attaches this retry handler again; a tap on the failed view simply runs the
        // load once more.
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadColumns();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    //解析
    private void parseColumns(String result) {
        try {
            JSONObject obj = new JSONObject(result);
            // A missing "message" throws and ends in the catch; a missing "code" reads as 0 and
            // leads to the toast branch.
            String message = obj.getString("message");
            int code = obj.optInt("code");
            // For example, a result of [{"name":"News","id":9,"num":"4"}] gives one row "News"
            // with "(4)", and tapping it sends code 9.
            if (code == 200) {
                JSONArray array = obj.getJSONArray("result");
                List<ColumnBean> columns = new ArrayList<ColumnBean>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject result_obj = array.getJSONObject(i);
                    String name = result_obj.getString("name");
                    int id = result_obj.getInt("id");
                    String num = result_obj.getString("num");
                    column = new ColumnBean();
                    column.setColumnCode(id);
                    column.setColumnName(name);
                    column.setNum(num);
                    columns.add(column);
                }
                // If no columns come back, the method returns before touching the adapter, and
                // whatever list was shown before stays.
                if (columns.isEmpty()) {
                    return;
                }
                this.columns = columns;
                ColumnAdapter adapter = new ColumnAdapter(columns, activity);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
            } else {
                // A non-200 response only shows the server's message and leaves the list
                // unchanged.
                ToastUtils.displayToast(activity, message);
            }
        } catch (JSONException e) {
            // JSON errors are printed and the failed view is shown so the user can retry.
            e.printStackTrace();
            loadingView.loadFailed();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e(tag, "onDestroy:ondestory");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.e(tag, "onPause:onPause");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.e(tag, "onDestroyView:onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.e(tag, "onDetach:onDetach");
    }

    /**
     * Adapter over the parsed columns; each row shows the column name and its count, and a
     * ViewHolder kept in the tag lets recycled rows skip findViewById.
     */
    class ColumnAdapter extends BaseAdapter {
        private List<ColumnBean> columns;
        private HomeActivity activity;

        public ColumnAdapter(List<ColumnBean> columns, HomeActivity activity) {
            this.columns = columns;
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return columns.size();
        }

        @Override
        public Object getItem(int position) {
            return columns.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so it does not follow a column across refreshes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // New rows are inflated only when the list offers no view to recycle.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(activity).inflate(R.layout.juxian_item_manage_live, parent, false);
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                holder.countView = (TextView) convertView.findViewById(R.id.tv_act_num);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ColumnBean columnBean = columns.get(position);
            holder.titleView.setText(columnBean.getColumnName());
            // The num text is shown inside parentheses, e.g. "12" becomes "(12)".
            holder.countView.setText("(" + columnBean.getNum() + ")");
            return convertView;

        }

        class ViewHolder {
            TextView titleView;
            TextView countView;
        }
    }

}
