/*
 * Shows the user's task screen, which displays two task counts fetched from the server and opens
 * one of two task lists on tap. onCreate binds the views, starts the count request, then attaches
 * the click listeners. The request runs asynchronously through xUtils: a successful reply is
 * parsed and its two counts are written into the count labels, and onFinished closes the progress
 * dialog on every outcome. The nested pager adapter serves a fixed fragment list with optional tab
 * titles.
 */
package com.calberia.juxian.activity.mycenter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.other.BaseFragmentActivity;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.IconfontUtils;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.ProgressDialogUtils;
import com.calberia.juxian.util.ToastUtils;
import com.calberia.juxian.view.PagerSlidingTabStrip;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 我的任务
 */
public class MyTaskActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Keeps a reference to the Activity so the anonymous callback and the utility calls can pass
     * it as their context.
     */
    private MyTaskActivity activity = this;
    private String logTag = "MyTaskActivity";
    private TextView titleView, backButton, assignTaskNumText, assignTaskNumView;
    private ViewPager viewPager;
    private LinearLayout assignTaskLayout, myTaskLayout;
    private PagerSlidingTabStrip tabStrip;
    private ProgressDialog progressDialog;
    /**
     * Changed only by a 200 reply in parseResponse; otherwise both stay 0.
     */
    private int myTaskCount= 0 ,assignTaskCount  = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juxian_activity_my_task);
        initViews();
        // initViews must run first because the request callback writes into the count labels it
        // binds.
        loadTaskNumbers();
        setListeners();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.my_top_title);
        titleView.setText("我的任务");
        backButton = (TextView) findViewById(R.id.my_top_back);
        backButton.setTypeface(IconfontUtils.getTypeface(activity));
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        assignTaskLayout = (LinearLayout) findViewById(R.id.ll_assigntsk);
        myTaskLayout = (LinearLayout) findViewById(R.id.ll_mytask);
        // This label is given number2 (myTaskCount) from the reply.
        assignTaskNumText = (TextView) findViewById(R.id.tv_mytask_num);
        // This label is given number1 (assignTaskCount) from the reply.
        assignTaskNumView = (TextView) findViewById(R.id.tv_assigntask_num);
    }

    private void setListeners() {
        backButton.setOnClickListener(this);
        myTaskLayout.setOnClickListener(this);
        assignTaskLayout.setOnClickListener(this);
    }

    public class TaskPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragments = null;
        private int pageIndex = 0;
        private String[] titles = null;

        public TaskPagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> arrayList, String[] titles) {
            super(fragmentManager);
            this.fragments = arrayList;
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int i) {
            // With a null or empty title array the superclass title is used; otherwise i must lie
            // within the array.
            if (this.titles == null || this.titles.length <= 0) {
                return super.getPageTitle(i);
            }
            return this.titles[i];
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            // Only the fragment's view is removed from the container; the superclass step is not
            // run.
            viewGroup.removeView(((Fragment) this.fragments.get(i)).getView());
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            // An index past the end falls back to the first fragment: with two fragments, i = 3
            // returns index 0. An empty list throws here.
            if (i < this.fragments.size()) {
                return (Fragment) this.fragments.get(i);
            }
            return (Fragment) this.fragments.get(0);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.my_top_back) {
            finish();
        } else if (id == R.id.ll_assigntsk) {
            startActivity(new Intent(activity, AssignTaskActivity.class));
        } else if (id == R.id.ll_mytask) {
            startActivity(new Intent(activity, MymakeTaskActivity.class));
        }
        // Runs after every branch, including ids that matched none.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /* 网络请求获取任务数量*/
    private void loadTaskNumbers() {
        // The dialog built here is closed by dismissProgressDialog when the request finishes.
        progressDialog = ProgressDialogUtils.creatProgressDialog(activity, "加载中...", false);
        RequestParams params = new RequestParams(Constants.URL_TASK_NUM);
        // Connect timeout in milliseconds (10 seconds).
        params.setConnectTimeout(10000);
        // When the user is not logged in, no request is sent and both counts remain 0.
        if (!LoginUtils.isLogin(activity)) {
            ToastUtils.displayToast(activity, "您尚未登录");
            dismissProgressDialog();
            return;
        }
        String sessionId = LoginUtils.getUserSession(activity);
        LoginUtils.getUserToken(activity);
        params.addBodyParameter("sessionid", sessionId);
        CommonUtils.getRequestParameters(params, logTag + "活动列表");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                parseResponse(s);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
            }

            public void parseResponse(String s) {
                LogUtils.i(logTag, "请求地址:" + Constants.URL_TASK_NUM + "\n请求结果:" + s.toString());
                try {
                    JSONObject object = new JSONObject(s.toString());
                    // getString throws if "message" is absent, so such a reply skips the code
                    // check and leaves the labels unchanged.
                    String message = object.getString("message");
                    //请求成功
                    if (object.optInt("code") == 200) {
                        JSONObject result = object.getJSONObject("result");
                        // For a result of {"number1":3,"number2":5}, tv_mytask_num shows "(5)" and
                        // tv_assigntask_num shows "(3)".
                        myTaskCount = result.getInt("number2");
                        assignTaskCount = result.getInt("number1");
                        assignTaskNumText.setText("("+myTaskCount+")");
                        assignTaskNumView.setText("("+assignTaskCount+")");
                    } else {
                        ToastUtils.displayToast(activity, message);
                    }
                } catch (JSONException e) {
                    // A parse failure is only printed; the user sees no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                LogUtils.e("任务数据量", throwable.toString());
                ToastUtils.displayToast(activity, "网络连接不可用，请稍后重试");
            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after success, error or cancellation, so the dialog is
                // closed in every case.
                dismissProgressDialog();
            }
        });
    }

    private void dismissProgressDialog() {
        // Guards against a dialog that was never created or is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


}
