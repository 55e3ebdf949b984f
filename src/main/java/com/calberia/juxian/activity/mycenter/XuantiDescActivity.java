/*
 * Shows one topic proposal (选题): the "id" extra names it and the "type" extra says whether it
 * is opened from the user's own topics (1) or from the review list (0); both are sent with the
 * session to URL_XUANTI_DESC, and the answer's name, text, publisher, reviewer, dates and status
 * are listed. Leaving the screen returns result 0, so the list it came from reloads.
 */
package com.calberia.juxian.activity.mycenter;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calberia.juxian.activity.other.BaseFragmentActivity;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.IconfontUtils;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Builds the whole screen in code with no layout file: a bar with the back mark and the title,
 * then a scroll view. contentLayout gets its rows only after the request answers, so until then,
 * or after a failed load, only the bar is shown.
 */
public class XuantiDescActivity extends BaseFragmentActivity {

    /**
     * Used as the log tag and, with 选题详情 appended, as the label passed to
     * CommonUtils.getRequestParameters.
     */
    private String logTag = "XuantiDescActivity";
    /**
     * Kept so the anonymous callbacks can reach the activity, because inside them `this` is the
     * callback object.
     */
    private XuantiDescActivity activity = this;
    /**
     * The vertical list inside the scroll view. showTopic empties it and fills it again; nothing
     * else writes to it.
     */
    private LinearLayout contentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 12 dp converted to pixels and truncated by the cast. For example, density 2.0 gives 24
        // px and density 1.5 gives 18 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(this);
        TextView backView = new TextView(this);
        backView.setText("返回");
        backView.setTypeface(IconfontUtils.getTypeface(this));
        backView.setPadding(padding, padding, padding, padding);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView titleView = new TextView(this);
        titleView.setText("选题详情");
        titleView.setTextSize(18);
        titleView.setTextColor(Color.BLACK);
        titleView.setPadding(padding, padding, padding, padding);
        bar.addView(backView);
        bar.addView(titleView);
        layout.addView(bar);
        ScrollView scrollView = new ScrollView(this);
        contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setPadding(padding, 0, padding, padding);
        scrollView.addView(contentLayout);
        layout.addView(scrollView);
        setContentView(layout);
        // Set before the request starts, so the caller gets RESULT_CANCELED (0) however the load
        // ends.
        setResult(RESULT_CANCELED);
        // A missing "type" extra falls back to 1. A missing "id" extra yields null.
        loadTopic(getIntent().getStringExtra("id"), getIntent().getIntExtra("type", 1));
    }

    private void loadTopic(String id, int type) {
        RequestParams params = new RequestParams(Constants.URL_XUANTI_DESC);
        params.addBodyParameter("sessionid", LoginUtils.getUserSession(activity));
        params.addBodyParameter("id", id);
        // The int becomes text by concatenation, so type 0 is sent as "0".
        params.addBodyParameter("type", type + "");
        CommonUtils.getRequestParameters(params, logTag + "选题详情");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(logTag, "请求地址:" + Constants.URL_XUANTI_DESC + "\n请求结果:" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    // Only code 200 shows the topic. Any other code toasts the server's message. A
                    // missing "code" reads as 0 through optInt, and a missing "message" toasts an
                    // empty string.
                    if (object.optInt("code") == 200) {
                        // getJSONObject throws when "result" is missing or is not an object. The
                        // catch below then leaves the screen without rows.
                        showTopic(object.getJSONObject("result"));
                    } else {
                        ToastUtils.displayToast(activity, object.optString("message"));
                    }
                } catch (JSONException e) {
                    // Parse failures are only printed. No toast is shown and the content area
                    // stays empty.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Every transport error gets this same toast, whatever the cause.
                ToastUtils.displayToast(activity, "网络连接不可用，请稍后重试");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void showTopic(JSONObject topic) {
        // Pairs of {label, JSON key} in display order. To show another field, add a pair here; the
        // loop builds its two views.
        String[][] rows = {{"选题名称", "name"}, {"选题内容", "summary"}, {"发布人", "publisher"},
                {"发布时间", "publish_date"}, {"审核人", "reviewer"}, {"审核时间", "review_date"},
                {"完成时间", "finish_date"}, {"状态", "status"}};
        // Cleared first so that a second call does not stack a duplicate set of rows.
        contentLayout.removeAllViews();
        for (String[] row : rows) {
            TextView label = new TextView(this);
            label.setText(row[0]);
            label.setTextColor(Color.GRAY);
            // These paddings are raw pixels, unlike the density-scaled padding of the bar.
            label.setPadding(0, 20, 0, 4);
            TextView value = new TextView(this);
            // optString returns "" for an absent key, so that row shows its label over a blank
            // value. Numbers and booleans are shown as their text form.
            value.setText(topic.optString(row[1]));
            value.setTextColor(Color.BLACK);
            value.setTextSize(16);
            contentLayout.addView(label);
            contentLayout.addView(value);
        }
    }
}
