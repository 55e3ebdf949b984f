/*
 * The 直播 page of the management tab: the company's live columns (COLUMN_LIST with type 1), each
 * with the number of live activities it holds; tapping one opens ActListActivity for that column.
 * Pull down reloads, and a failed load can be retried from the loading view. getInstance hands out
 * one shared instance, as the other management pages do.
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

import com.calberia.juxian.R;
import com.calberia.juxian.activity.livemanager.ActListActivity;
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

public class LiveFragment extends BaseFragment2 {

    /**
     * Prefix for the log lines and the label handed to CommonUtils.getRequestParameters.
     */
    private String tag = "LiveFragment";
    /**
     * The static instance outlives any one activity. Its views are bound again in each
     * onViewCreated, so the fields below always point at the latest layout.
     */
    private static LiveFragment instance;
    private ListView listView;
    private LoadingView loadingView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * parseColumns replaces this list rather than clearing it. The adapter and the click handler
     * both read the field at call time, so they see the latest list. It starts empty, so getCount
     * is 0 before the first reply.
     */
    private List<ColumnBean> columns = new ArrayList<ColumnBean>();

    public static LiveFragment getInstance() {
        if (instance == null) {
            instance = new LiveFragment();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.juxian_fragment_text_pic, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) view.findViewById(R.id.live_manager_list_view);
        loadingView = (LoadingView) view.findViewById(R.id.loading_view);
        // The loading state is shown before the first request. A tap on the failed state shows
        // loading again and repeats the same request.
        loadingView.loading();
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.loading();
                loadColumns();
            }
        });
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_list);
        swipeRefreshLayout.setColorSchemeResources(R.color.juxian_colorPrimary);
        // A pull reloads without calling loadingView.loading(), so the swipe spinner is the only
        // progress shown; onFinished stops it.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadColumns();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ActListActivity.class);
                // position indexes columns directly, because the adapter shows that list in order.
                // "code" carries the column's int id and "name" its name.
                intent.putExtra("code", columns.get(position).getColumnCode());
                intent.putExtra("name", columns.get(position).getColumnName());
                startActivity(intent);
            }
        });
        loadColumns();
    }

    /**
     * Session id, company id and type 1 travel as body parameters on a GET through xUtils. Every
     * reply, new or refreshed, goes through parseColumns.
     */
    private void loadColumns() {
        RequestParams params = new RequestParams(Constants.COLUMN_LIST);
        params.addBodyParameter("sessionid", LoginUtils.getUserSession(getActivity()));
        // Appending "" turns the company id into its decimal text.
        params.addBodyParameter("id", LoginUtils.getUserCompanyid(getActivity()) + "");
        params.addBodyParameter("type", 1 + "");//直播栏目
        CommonUtils.getRequestParameters(params, tag + "直播栏目");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(tag, "请求地址:" + Constants.COLUMN_LIST + "\n请求结果:" + result);
                // The loading view is marked successful before the body is checked. So a reply
                // whose code is not 200 leaves the success state with only a toast.
                loadingView.loadSuccess();
                parseColumns(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only a transport failure lands here; the failed view offers the retry.
                loadingView.loadFailed();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after success, error or cancel, so the pull spinner is
                // cleared in every case.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void parseColumns(String result) {
        try {
            JSONObject object = new JSONObject(result);
            // optInt gives 0 when "code" is absent or not a number, so such a reply counts as a
            // failure and its message is toasted.
            if (object.optInt("code") != 200) {
                ToastUtils.displayToast(getActivity(), object.optString("message"));
                return;
            }
            // getJSONArray throws when "result" is missing. The catch below then shows the failed
            // state, and the earlier list is kept, because columns has not been replaced yet.
            JSONArray array = object.getJSONArray("result");
            columns = new ArrayList<ColumnBean>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                ColumnBean column = new ColumnBean();
                column.setColumnCode(item.getInt("id"));
                column.setColumnName(item.getString("name"));
                // id and name are required (getInt and getString throw), while num is optional and
                // read as text.
                column.setNum(item.optString("num"));
                columns.add(column);
            }
            // A fresh adapter is set on every load instead of notifying the old one.
            listView.setAdapter(new ColumnAdapter());
        } catch (JSONException e) {
            e.printStackTrace();
            loadingView.loadFailed();
        }
    }

    /**
     * The adapter holds no data of its own; every call reads the fragment's current columns.
     */
    class ColumnAdapter extends BaseAdapter {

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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused when the list offers a convertView; the two text views are looked up
            // again on each call.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.juxian_item_manage_live, parent, false);
            }
            ColumnBean column = columns.get(position);
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(column.getColumnName());
            ((TextView) convertView.findViewById(R.id.tv_act_num)).setText("(" + column.getNum() + ")");
            return convertView;
        }
    }

    /**
     * The management tab keeps a listener of this type for the live page.
     */
    public interface LiveListener {
    }
}
