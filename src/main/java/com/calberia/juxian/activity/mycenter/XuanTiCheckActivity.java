/*
 * Shows a pull-to-refresh, paged list of topics awaiting or past review, loaded from the server
 * and opened one at a time in a detail screen. Setup wires the refresh layout so that a pull from
 * the top reloads page 1 and a pull from the bottom loads the next page, both through loadPage.
 * parseResult turns each JSON reply into TopicBean rows, appends or replaces them in the shared
 * topics list, and advances the page counter. TopicAdapter renders those rows and starts the
 * detail screen for result. A cancelled return from that screen resets to page 1 and triggers a
 * fresh refresh.
 */
package com.calberia.juxian.activity.mycenter;

import android.app.Activity;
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
import com.calberia.juxian.bean.TopicBean;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.IconfontUtils;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.ToastUtils;
import com.calberia.juxian.view.LoadingView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class XuanTiCheckActivity extends BaseFragmentActivity {
    private String logTag = "XuanTiCheckActivity";
    private PtrClassicFrameLayout refreshLayout;
    private TextView backView;
    private TextView titleView;
    private ListView listView;
    private TopicAdapter adapter;
    private View emptyView;
    /**
     * Number of the next page to request. It starts at 1, is reset to 1 by a top refresh or a
     * cancelled detail return, and is incremented only after a reply with code 200 that yields a
     * non-null list.
     */
    private int page = 1;

    /**
     * Alias for this activity, so the anonymous listeners and callbacks below can reach it without
     * a qualified this.
     */
    private XuanTiCheckActivity activity = this;

    /**
     * The only backing list. Every TopicAdapter created here is handed this same reference, so
     * changes to topics are what the list shows.
     */
    private ArrayList<TopicBean> topics = new ArrayList<>();

    private LoadingView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juxian_activity_xuan_ti_check);
        initViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.my_top_title);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_list_view_frame);
        listView = (ListView) findViewById(R.id.list_ass_task);
        // The adapter is not attached to the ListView here. The list stays without an adapter
        // until parseResult sets one after the first non-empty page.
        adapter = new TopicAdapter(activity, topics);

        titleView.setText("选题审核");
        backView = (TextView) findViewById(R.id.my_top_back);
        backView.setTypeface(IconfontUtils.getTypeface(activity));
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        titleView.setTypeface(IconfontUtils.getTypeface(activity));

        // Uses this activity as the key under which the header remembers its last-update time.
        refreshLayout.setLastUpdateTimeRelateObject(this);
        // One handler serves both directions. A top pull resets paging, while a bottom pull reuses
        // the current page value, which already points past the last loaded page.
        refreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                loadPage(page);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                LogUtils.i(logTag + "刷新操作:", "PULL_FROM_START");
                page = 1;
                loadPage(page);
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Passes listView instead of the supplied content view, so the can-scroll checks
                // are made against the list itself.
                return super.checkCanDoLoadMore(frame, listView, footer);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, listView, header);
            }
        });
        // With resistance 1.7 the header moves slower than the finger, and with a ratio of 1.2 the
        // pull must exceed 1.2 header heights. Because pullToRefresh is false, the refresh fires
        // on release rather than on reaching that distance.
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(1000);
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);

        // Deferred by 100 ms so the layout is attached before autoRefresh. That call runs
        // onRefreshBegin, which resets page to 1 and issues the first load.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        }, 100);
    }

    /**
     * The parameter shadows the page field. The request uses the value passed in, while
     * parseResult later reads and increments the field.
     */
    private void loadPage(int page) {
        RequestParams requestParams = new RequestParams(Constants.URL_XAUNTI_SHENHE);
        requestParams.addBodyParameter("sessionid", LoginUtils.getUserSession(activity));
        requestParams.addBodyParameter("type", "2");
        requestParams.addBodyParameter("page", page + "");
        // Only logs the assembled parameters under the given tag; the request itself is sent on
        // the next line.
        CommonUtils.getRequestParameters(requestParams, logTag + "请求参数：");
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                //请求结果
                handleResult(result);
            }

            public void handleResult(String res) {
                LogUtils.e(logTag, "请求地址：" + Constants.URL_XAUNTI_SHENHE + "\n请求结果：" + res.toString());
                parseResult(res);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("出的错误", ex.toString());
                // onFinished also calls refreshComplete, so the indicator is closed on every
                // outcome. Here the extra call just pairs the close with the error toast.
                refreshLayout.refreshComplete();
                ToastUtils.displayToast(activity, "网络连接不可用，请稍后重试");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                refreshLayout.refreshComplete();
            }
        });
    }

    /**
     * Any JSONException, such as a missing message or result key, is only printed. In that case
     * the list is left as it was and page is not advanced.
     */
    private void parseResult(String res) {
        try {
            JSONObject jsonObject = new JSONObject(res);
            String message = jsonObject.getString("message");
            int code = jsonObject.optInt("code");

            JSONArray jsonArray = jsonObject.getJSONArray("result");

            LogUtils.e(logTag, "resultArray:" + jsonArray.length());
            // Checked before code, so an empty result on a still-empty list shows the empty view
            // whatever the server code is.
            if (jsonArray.length() == 0 && topics.isEmpty()) {
                showEmptyView();
                return;
            }

            if (code == 200) {
                ArrayList<TopicBean> tmpList = (ArrayList<TopicBean>) TopicBean.arrayTaskFromData(jsonArray.toString());
                if (tmpList == null || (tmpList.isEmpty() && topics.isEmpty())) {

                } else {
                    // On page 1 the list content is replaced and the view scrolls to the top. On
                    // later pages rows are appended and a new adapter is set, which resets
                    // scrolling, so the selection is placed by hand.
                    if (page == 1) {
                        topics.clear();
                        topics.addAll(tmpList);
                        adapter = new TopicAdapter(activity, topics);
                        listView.setAdapter(adapter);
                        listView.setSelection(0);
                        if (topics.isEmpty()) {
                            showEmptyView();
                        }
                    } else {
                        topics.addAll(tmpList);
                        adapter = new TopicAdapter(activity, topics);
                        listView.setAdapter(adapter);
                        // Example: after the load that made page 3, the selection is row (3 - 1) *
                        // 10 - 3 = 17, a little above where the newly appended rows begin.
                        listView.setSelection((page - 1) * 10 - 3);
                    }

                    // Runs whenever tmpList is non-null and the guard above passes. An empty page
                    // appended to existing rows therefore still moves page forward.
                    page++;
                }
            } else {
                // A non-200 code leaves topics and page unchanged and only shows the server's
                // message.
                ToastUtils.displayToast(activity, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示空白页面
     */
    private void showEmptyView() {
        // Each call inflates a new empty view and adds it to the ListView's parent. setEmptyView
        // then lets the ListView show it only while its adapter is empty or absent.
        if (emptyView != null) {
            ((ViewGroup) listView.getParent()).removeView(emptyView);
        }
        emptyView = LayoutInflater.from(activity).inflate(R.layout.juxian_empty_layout, null);
        TextView tv = (TextView) emptyView.findViewById(R.id.empty_tv);
        tv.setText("暂无选题");
        ImageView imgEmpty = (ImageView) emptyView.findViewById(R.id.empty_img);
        imgEmpty.setImageResource(R.mipmap.juxian_ic_list_empty);
        ((ViewGroup) listView.getParent()).addView(emptyView);
        listView.setEmptyView(emptyView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CANCELED is also what Android returns when the detail screen is closed with back
        // without setting a result, so an ordinary return reloads from page 1.
        if (resultCode == Activity.RESULT_CANCELED) {
            page = 1;
            listView.setSelection(0);
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.autoRefresh();
                }
            }, 100);
        }

    }

    /**
     * Non-static inner class, so it can call the outer activity's startActivityForResult directly.
     * That makes the detail screen's result come back to onActivityResult above.
     */
    public class TopicAdapter extends BaseAdapter {
        private XuanTiCheckActivity activity;
        private final LayoutInflater inflater;
        private List<TopicBean> dataList;
        /**
         * Set from the same list as dataList in the constructor. getCount and getItem read
         * displayList while getView reads dataList, so the two agree only while they point to the
         * same list.
         */
        private List<TopicBean> displayList;
        private ImageLoader imageLoader;
        private DisplayImageOptions displayOptions;

        public TopicAdapter(XuanTiCheckActivity activity, List<TopicBean> dataList) {
            this.activity = activity;
            this.dataList = dataList;
            inflater = LayoutInflater.from(activity);
            imageLoader = ImageLoader.getInstance();

            displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.mipmap.juxian_nor_pic)
                    .showImageOnLoading(R.mipmap.juxian_nor_pic).showImageOnFail(R.mipmap.juxian_nor_pic)
                    .cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            setDisplayList(dataList);
        }

        /**
         * A null list becomes an empty one, so getCount returns 0 instead of failing.
         */
        private void setDisplayList(List<TopicBean> dataList) {
            if (dataList != null) {
                this.displayList = dataList;
            } else {
                this.displayList = new ArrayList<>();
            }
        }

        @Override
        public int getCount() {
            return displayList == null ? 0 : displayList.size();
        }

        @Override
        public Object getItem(int i) {
            return displayList == null ? null : displayList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        public void setData(List<TopicBean> dataList) {
            this.dataList = dataList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Standard holder reuse: a new row is inflated and its views looked up only when the
            // ListView has no recycled row to offer. Otherwise the views are read back from the
            // tag.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.juxian_item_assign_xuanti, parent, false);
                holder = new ViewHolder();
                holder.dateView = (TextView) convertView.findViewById(R.id.tv_check_date);
                holder.statusView = (TextView) convertView.findViewById(R.id.tv_check);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_xuanti_name);
                holder.publisherView = (TextView) convertView.findViewById(R.id.tv_user);
                holder.summaryView = (TextView) convertView.findViewById(R.id.tv_xuanti_content);
                holder.timeView = (TextView) convertView.findViewById(R.id.vt_date);
                holder.reviewerView = (TextView) convertView.findViewById(R.id.tv_user_check);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final TopicBean topic = dataList.get(position);
            if (topic == null) return null;
            String title = topic.getName();
            holder.nameView.setText(title);
            String status = topic.getStatus();
            holder.publisherView.setText("报题人:" + topic.getPublisher());

            // The reviewer text is always set, but the status switch below decides whether it is
            // visible.
            holder.reviewerView.setText(topic.getReviewer() + " ");

            // The status code picks the label, colour, reviewer visibility and date. Codes 0 and 2
            // show the review date, 1 shows the finish date, and 3 shows the finish date with a
            // prefix and hides the reviewer. A code outside 0 to 3 leaves these views as the
            // recycled row had them.
            switch (status) {
                case "0":
                    holder.statusView.setText("等待审核");
                    holder.statusView.setTextColor(activity.getResources().getColor(R.color.juxian_theme_color));
                    holder.reviewerView.setVisibility(View.GONE);
                    holder.dateView.setText(topic.getReview_date());
                    break;
                case "1":
                    holder.statusView.setText("审核通过");
                    holder.statusView.setTextColor(activity.getResources().getColor(R.color.juxian_green));
                    holder.reviewerView.setVisibility(View.VISIBLE);
                    holder.dateView.setText(topic.getFinish_date());
                    break;
                case "2":
                    holder.statusView.setText("毙稿");
                    holder.statusView.setTextColor(activity.getResources().getColor(R.color.juxian_manager_live_yes));
                    holder.reviewerView.setVisibility(View.VISIBLE);
                    holder.dateView.setText(topic.getReview_date());
                    break;
                case "3":
                    holder.statusView.setText("选题完成");
                    holder.reviewerView.setVisibility(View.GONE);
                    holder.statusView.setTextColor(activity.getResources().getColor(R.color.juxian_green));
                    holder.dateView.setText("完成时间:" + topic.getFinish_date());
                    break;
            }

            String time = topic.getPublish_date();
            holder.timeView.setText("时间:" + time);
            String summary = topic.getSummary();
            holder.summaryView.setText(summary);

            // A fresh listener is attached on every bind so that it captures this position's
            // topic. The id is sent as a string, with type 0 and request code 1.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, XuantiDescActivity.class);
                    intent.putExtra("id", "" + topic.getId());
                    intent.putExtra("type", 0);
                    startActivityForResult(intent, 1);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            return convertView;
        }

        /**
         * 子类Viewholder来重用itemView里所有的对象
         */
        class ViewHolder {
            TextView dateView;
            TextView statusView;
            TextView nameView;
            TextView publisherView;
            TextView summaryView;
            TextView timeView;
            TextView reviewerView;
        }
    }
}
