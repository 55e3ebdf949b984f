/*
 * Redeems a code the user types in. The back row closes the screen and the exchange button calls
 * exchangeCode, which checks that the field is not empty and then sends a GET request. On a status
 * of 200 the returned expiry date is posted on the EventBus, saved in shared preferences and the
 * screen closes. Any other status shows the server's message as a toast.
 */
package listen.juyun.com.listen.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import listen.juyun.com.R;
import listen.juyun.com.base.BaseActivity;
import listen.juyun.com.fmlisten.utils.ToastUtils;
import listen.juyun.com.http.NetApi;
import tide.juyun.com.utils.CommonUtils;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.StatusBarUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CodeExchangeActivity extends BaseActivity {


    private TextView mTitle;
    private RelativeLayout mback;
    private EditText et_code;
    private TextView tv_code;
    /**
     * Holds the last text read from the input field; only exchangeCode writes it.
     */
    private String code;
    private TextView status_view;

    @Override
    public int setLayoutId() {
        return R.layout.jushi_activity_code_exchange;
    }


    @Override
    public void initView() {
        status_view = (TextView) findViewById(R.id.status_view);
        // Sizes the placeholder view to the device status bar height so the title row starts below
        // the status bar.
        ViewGroup.LayoutParams layoutParams1 = status_view.getLayoutParams();
        int statusBarHei = StatusBarUtil.getStatusBarHeight(mContext);
        layoutParams1.height = statusBarHei;
        status_view.setLayoutParams(layoutParams1);

        mback = (RelativeLayout) findViewById(R.id.rl_back);
        mback.setVisibility(View.VISIBLE);
        mback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mTitle = (TextView) findViewById(R.id.title_name);
        mTitle.setText("使用兑换码");

        et_code = (EditText) findViewById(R.id.et_code);
        tv_code = (TextView) findViewById(R.id.tv_code_exchange);
        tv_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exchangeCode();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void init() {

    }

    @Override
    public void initListener() {

    }

    /**
     * An empty field stops here with a toast and no request is sent; otherwise the entered text
     * goes out unchanged as the "code" query parameter.
     */
    private void exchangeCode() {
        code = et_code.getText().toString();
        if (CommonUtils.isNull(code)) {
            ToastUtils.show("请输入兑换码");
            return;
        }
        Utils.OkhttpGet().url(NetApi.LISTEN_CODE_EXCHANGE).addParams("code", code).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // Request failures only show a generic toast; the screen stays open so the user
                // can try again.
                Utils.showToast(mContext, "网络数据出错，请稍后再试");
            }

            @Override
            public void onResponse(String s, int i) {
                try {
                    // The body must be a JSON object holding "message" and "status"; if either key
                    // is missing, the catch below swallows the exception and the user sees
                    // nothing.
                    JSONObject jsonObject = new JSONObject(s.toString());
                    String message = jsonObject.getString("message");
                    int status = jsonObject.getInt("status");
                    // Only a status of exactly 200 counts as success, and only then is
                    // "expire_date" read.
                    if (status == 200) {
                        String exp_time = jsonObject.getString("expire_date");
                        // The expiry string is posted as a plain String event, so any subscriber
                        // for String events receives it. It is then stored under the "code" key
                        // before the screen finishes.
                        EventBus.getDefault().post(exp_time);
                        SharePreUtil.saveString(mContext, "code", exp_time);
                        finish();
                    } else {
                        Utils.showToast(mContext, message);
                    }

                } catch (Exception e) {
                    // Parse errors are only printed; no toast is shown and the screen stays open.
                    e.printStackTrace();
                }
            }
        });
    }
}
