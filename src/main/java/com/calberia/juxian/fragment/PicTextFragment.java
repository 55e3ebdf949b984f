/*
 * Shows a pull-to-refresh list of picture-text columns fetched from the server and opens a
 * per-column list screen when one is tapped. onViewCreated binds the views and then calls
 * loadColumns, which sends the session id, company id and type 3, and hands the response body to
 * parseColumns. parseColumns rebuilds the shared columns field and installs a fresh ColumnAdapter
 * built from that same list. The item click handler reads the same list, so a click position is an
 * index into the last parsed result. The first load, swipe refresh and the failure retry all go
 * through loadColumns.
 */
package com.calberia.juxian.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.calberia.juxian.activity.pictext.PicTextListActivity;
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

//图文
public class PicTextFragment extends Fragment {
    /**
     * Reused as a scratch slot while parsing; each loop pass overwrites it with the bean just
     * built.
     */
    private ColumnBean column;
    View rootView;
    private String tag = "PicTextFragment";
    /**
     * Lazily filled by getInstance, which then keeps returning this same object.
     */
    private static PicTextFragment instance;
    private ListView listView;
    HomeActivity activity;
    /**
     * Null until the first successful parse, then replaced as a whole on each later one.
     */
    List<ColumnBean> columns;
    private LoadingView loadingView;
    private SwipeRefreshLayout swipeRefreshLayout;

    public PicTextFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is attached by the fragment framework,
        // not here.
        rootView = inflater.inflate(R.layout.juxian_fragment_text_pic, container, false);
        // The cast requires the host to be a HomeActivity; this reference serves as the context
        // for requests, intents, the adapter and toasts.
        activity = (HomeActivity) getActivity();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Must run after initViews, because the request callbacks use loadingView and
        // swipeRefreshLayout, which initViews assigns.
        loadColumns();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);

    }

    public static PicTextFragment getInstance() {
        if (instance == null) {
            instance = new PicTextFragment();
        }
        return instance;
    }

    private void initViews(final View view) {
        listView = (ListView) view.findViewById(R.id.live_manager_list_view);
        loadingView = (LoadingView) view.findViewById(R.id.loading_view);
        // The loading view starts hidden, yet is still put into its loading state, which
        // loadSuccess or loadFailed later replace.
        loadingView.setVisibility(View.GONE);
        loadingView.loading();
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_list);
        swipeRefreshLayout.setColorSchemeResources(R.color.juxian_colorPrimary);
        swipeRefreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The spinner is turned on here and turned off again in onFinished,
                        // whatever the outcome of the request.
                        swipeRefreshLayout.setRefreshing(true);
                        loadColumns();
                    }
                });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, PicTextListActivity.class);
                // The position maps straight onto columns because the adapter on screen was built
                // from this same list in parseColumns.
                int code = columns.get(position).getColumnCode();
                String name = columns.get(position).getColumnName();
                // The column id and name travel to the list screen as extras under the keys "code"
                // and "name".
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
        // The company id is sent as text, so 12 goes out as "12".
        params.addBodyParameter("id", companyid + "");
        params.addBodyParameter("type", 3 + "");//图文列表
        CommonUtils.getRequestParameters(params, tag + "活动列表");
        // xUtils runs onFinished after onSuccess, onError or onCancelled, so refresh cleanup lives
        // there rather than in each branch.
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The success state is set before parsing, so a body with a non-200 code still
                // leaves the loading view showing success.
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
        // Tapping the failed loading view simply reruns this whole load; the listener is set again
        // on every call.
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
            // getString throws if "message" is absent, which lands in the catch below. optInt
            // yields 0 for a missing code, which sends control to the toast branch.
            String message = obj.getString("message");
            int code = obj.optInt("code");
            // Example: {"code":200,"message":"ok","result":[{"name":"A","id":5,"num":"3"}]} gives
            // one column with code 5 and name "A", shown as "A" with "(3)".
            if (code == 200) {
                JSONArray array = obj.getJSONArray("result");
                List<ColumnBean> parsed = new ArrayList<ColumnBean>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject result_obj = array.getJSONObject(i);
                    String name = result_obj.getString("name");
                    int id = result_obj.getInt("id");
                    String num = result_obj.getString("num");
                    column = new ColumnBean();
                    column.setColumnCode(id);
                    column.setColumnName(name);
                    column.setNum(num);
                    parsed.add(column);
                }
                // An empty result returns before any adapter change, so the list already on
                // screen, if any, stays visible.
                if (parsed.isEmpty()) {
                    return;
                }
                columns = parsed;
                ColumnAdapter adapter = new ColumnAdapter(columns, activity);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
            } else {
                // On any code other than 200, the server's message is shown and the list is left
                // as it was.
                ToastUtils.displayToast(activity, message);
            }
        } catch (JSONException e) {
            // Malformed JSON is printed, and the loading view is put into its failed state.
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
     * These visibility and lifecycle overrides only forward events to the analytics auto-track
     * helper.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Shows each column's name and bracketed count, reusing row views through a ViewHolder stored
     * in the view tag.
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
            // The position serves as the id, so ids are not tied to a column and shift when the
            // list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A row is inflated and its child views looked up only when there is no recycled view;
            // otherwise the cached holder is reused.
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
            // The count is wrapped in parentheses, so a num of "7" is shown as "(7)".
            holder.countView.setText("(" + columnBean.getNum() + ")");
            return convertView;

        }

        class ViewHolder {
            TextView titleView;
            TextView countView;
        }
    }
}
