/*
 * Shows the user's VIP membership page and sells VIP combos. initData fetches the profile and the
 * combo list in parallel, and their callbacks fill the header, the expiry label and the adapter. A
 * tap on a combo's open button sends an order for that combo through the payment channel last
 * picked in onClick (anctionID). The order response then goes to the web payment activity or the
 * Alipay path. Once a payment result comes back, orderHandler waits two seconds and calls
 * getOrderStatus, which reloads both requests when the server reports the order paid. comboId and
 * orderId carry state from the order request to that status poll.
 */
package listen.juyun.com.ui.activitys;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import listen.juyun.com.R;
import listen.juyun.com.adapter.MyVIPListAdapter;
import listen.juyun.com.base.BaseActivity;
import tide.juyun.com.bean.LoginResponse;
import listen.juyun.com.bean.PayInfoResult;
import listen.juyun.com.bean.ViptypeBean;
import listen.juyun.com.bean.event.AuthResult;
import listen.juyun.com.bean.event.PayResult;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.listener.OnItemChildClickListener;
import listen.juyun.com.http.NetApi;
import tide.juyun.com.layoutmanager.MyLinearLayoutManager;
import tide.juyun.com.utils.DeviceInfoUtils;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.StatusBarUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import tide.juyun.com.ui.activitys.SimpleNewsDetailActivity;

public class VIPmannagerActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_back;
    private TextView title_name, tv_status,tv_username,tv_vip_money
            ,tv_open_year,tv_open_quarter,tv_open_month,tv_open_baoyue
            ,tv_vip_money_year,tv_vip_money_quarter,tv_vip_money_month
            ,tv_vipcontent;
    RelativeLayout ll_service, rl_top;
    private  ImageView  iv_weixin, iv_zhifubao;
    /**
     * Last parsed profile response; updateData reads it without a null check, so updateData must
     * run only after this has been set.
     */
    private LoginResponse personalInfoBean;
    RoundedImageView riv_usericon;
    private RecyclerView recyclerview;
    private MyLinearLayoutManager linearLayoutManager;
    /**
     * Null when init builds the adapter with it; getVIPlist later replaces it with the server's
     * combo list and pushes that into the adapter.
     */
    private List<ViptypeBean.ComboBean> mList;
    private MyVIPListAdapter myAdapter;
    /**
     * Link opened when the service row is tapped; it stays empty until the VIP list response sets
     * it.
     */
    private String agreement = "";
    /**
     * Expiry text from the VIP list; empty or null hides tv_vipcontent.
     */
    private String date="";
    /**
     * comboId is set on each combo tap and sent in both the order request and the status poll;
     * anctionID is empty until a channel is picked, then "4" after the WeChat icon or "5" after
     * the Alipay icon (see onClick).
     */
    private String comboId="", anctionID = "";
    /**
     * Order number from the last order response, sent as payorder when polling the payment status.
     */
    private String orderId = "";

    @Override
    public int setLayoutId() {

        return R.layout.jushi_layout_vip_content;

    }

    @Override
    public void init() {
        Utils.setStatusTextColor(true, this);
        tv_status = (TextView) findViewById(R.id.tv_status);
         // Sizes the tv_status spacer to the status bar height so the page content starts below
         // it.
         ViewGroup.LayoutParams mparams = tv_status.getLayoutParams();
         mparams.height = StatusBarUtil.getStatusBarHeight(mContext);
         tv_status.setLayoutParams(mparams);
        //返回键
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("我的VIP会员");
        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_vip_money = (TextView) findViewById(R.id.tv_vip_money);
        tv_open_baoyue = (TextView) findViewById(R.id.tv_open_baoyue);
        tv_vipcontent = (TextView) findViewById(R.id.tv_title_content);
         iv_weixin = (ImageView) findViewById(R.id.iv_weixin);
        iv_zhifubao = (ImageView) findViewById(R.id.iv_zhifubao);


        rl_back.setOnClickListener(this);

        iv_weixin.setOnClickListener(this);
        iv_zhifubao.setOnClickListener(this);

        // 服务
        ll_service = (RelativeLayout) findViewById(R.id.ll_service);
        ll_service.setOnClickListener(this);


        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        riv_usericon = (RoundedImageView) findViewById(R.id.riv_usericon);

        //recyclerview
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        linearLayoutManager = new MyLinearLayoutManager(mContext);
        // Switches off the list's own scrolling through the custom layout manager.
        linearLayoutManager.setScrollEnabled(false);
        recyclerview.setLayoutManager(linearLayoutManager);
         // mList is still null at this point; rows appear only after getVIPlist calls setNewData.
         myAdapter = new MyVIPListAdapter(mList);
        recyclerview.setAdapter(myAdapter);

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // The two requests are independent and their callbacks may arrive in either order.
        getPersonerData();
        getVIPlist();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only payByWechat starts an activity for a result. A result code of 1 schedules a status
        // poll, and any other code, including a cancel, does nothing.
        if (resultCode == 1) {
            // Posted on orderHandler rather than run at once, so the server gets two seconds to
            // record the payment and onDestroy can cancel the pending poll.
            orderHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getOrderStatus();
                }
            }, 2000);
        }
    }

    @Override
    public void initListener() {
        recyclerview.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // comboId is overwritten before the null check, so a tap on a combo with no id
                // leaves comboId null until the next tap.
                ViptypeBean.ComboBean bean=(ViptypeBean.ComboBean)adapter.getItem(position);
                comboId=bean.getId();
                if(comboId==null){
                    return;
                }
                // Only the open button inside a row places an order; taps on other child views
                // just update comboId.
                if (view.getId() == R.id.tv_open_baoyue) {

                    //立即开通，订单请求
                    requestVipOrder();
                }
            }
        });
    }


    /**
     * 获取 订单支付
     */
    private void requestVipOrder() {
        // Without a chosen channel nothing is sent and only a toast is shown.
        if (anctionID == null || anctionID.equals("")) {
            Utils.showToast(mContext, "请选择支付方式");
            return;
        }
        // userId and areaCode come from shared preferences and are sent as empty strings when
        // nothing was stored.
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", anctionID);
        params.put("clienttype", "2");
        params.put("comboId", comboId);
        params.put("device", DeviceInfoUtils.getDeviceId(this));
        params.put("site", "53");
        params.put("userId", SharePreUtil.getString(mContext, "jushi_token", ""));
        params.put("areaCode", SharePreUtil.getString(mContext, "jushi_areaCode", ""));
        params.put("requesttype", "1");
        Utils.OkhttpPost()
                .url(NetApi.USER_ORDER)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("订单信息获取失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // The result object is read before the status check, so a response
                            // without it throws. The catch below swallows that, as it does any
                            // status other than 1, and the user sees no message.
                            JSONObject object = new JSONObject(response.toString());
                            int status = object.getInt("status");
                            JSONObject obs = object.getJSONObject("result");
                            if (status == 1) {
                                PayInfoResult mpaybean = PayInfoResult.objectFromData(obs.toString());
                                paytoMovie(mpaybean);
                            }

                        } catch (JSONException e) {
                        }
                    }
                });
    }

    /**
     * Saves the order number for the later status poll, then routes the pay parameters by
     * anctionID: "4" goes to payByWechat, "5" to payByAli, and any other value does nothing.
     */
    private void paytoMovie(PayInfoResult bean) {
        if (bean == null) {
            return;
        }
        String obs = bean.getPayparams();
        orderId = bean.getOrder_no();
        if (anctionID.equals("4")) {
            payByWechat(obs);
        } else if (anctionID.equals("5")) {

            payByAli(obs);
        }
    }

    private void payByWechat(String url) {

        // Passes the pay parameters as the page url along with the combo and order ids; the
        // activity's result returns to onActivityResult under request code 0.
        Intent intent = new Intent(mContext, PayOrderInfoWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("productid", comboId);
        intent.putExtra("orderid", orderId);
        startActivityForResult(intent, 0);

    }

    private void payByAli(final String payInfo) {


        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(VIPmannagerActivity.this);
                Map<String, String> result = alipay.payV2(payInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 创建线程
        new Thread(payRunnable).start();
    }

    /**
     * Values of Message.what that mHandler switches on.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Turns a pay or auth result map carried in msg.obj into a toast or a delayed status poll;
     * onDestroy clears its queue.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验签的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // A sync success takes the same two-second delayed poll as the web payment
                        // path, so the UI changes only once the server confirms the payment.
                        orderHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getOrderStatus();
                            }
                        }, 2000);

                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        Toast.makeText(VIPmannagerActivity.this, "支付失败",
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    // The auth branch only reports success or failure in a toast and never touches
                    // the order state.
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(VIPmannagerActivity.this,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();

                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(VIPmannagerActivity.this,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * GETs the profile. Any response that parses to a non-null bean reaches updateData whatever
     * its status, and exceptions from parsing or from updateData are caught and printed.
     */
    private void getPersonerData() {

        Utils.OkhttpGet()
                .url(NetApi.USER_IMFORMATION)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常，获取个人数据失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("", "个人界面数据:" + response);
                        try {
                            personalInfoBean = Utils.fromJson(response, LoginResponse.class);
                            if (personalInfoBean == null) {
                                return;
                            }
                            if (personalInfoBean.getStatus() == 1) {
                                updateData();
                            } else {
                                updateData();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


    }


    private void updateData() {
        // An empty avatar shows the bundled logo. A value containing "http" is loaded as is, and
        // any other value is prefixed with NetApi.getHomeURL(), so a relative path like "/a.png"
        // becomes the home URL followed by "/a.png".
        if (TextUtils.isEmpty(personalInfoBean.getResult().getAvatar())) {
            riv_usericon.setImageResource(R.mipmap.jushi_logo_jushi);
        } else {
            if (personalInfoBean.getResult().getAvatar().contains("http")) {
                Utils.loadingImage(riv_usericon, personalInfoBean.getResult().getAvatar());
            } else {
                Utils.loadingImage(riv_usericon, NetApi.getHomeURL() + personalInfoBean.getResult().getAvatar());
            }
        }

        // An empty username falls back to the nickname. Whichever is shown is also saved under the
        // "username" preference key.
        if (!TextUtils.isEmpty(personalInfoBean.getResult().getUsername())) {
            tv_username.setText(personalInfoBean.getResult().getUsername());
            SharePreUtil.saveString(mContext,"username",personalInfoBean.getResult().getUsername());
        } else {
            tv_username.setText(personalInfoBean.getResult().getNick());
            SharePreUtil.saveString(mContext,"username",personalInfoBean.getResult().getNick());
        }


    }

    /**
     * VIP数据
     */
    private void getVIPlist() {
        // POSTs with no parameters; only a status of 1 updates the label, the agreement link and
        // the list.
        Utils.OkhttpPost()
                .url(NetApi.USER_VIP_COLUMN)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常，获取个人数据失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("", "个人界面数据:" + response);
                        try {
                            JSONObject object = new JSONObject(response.toString());
                            int status = object.getInt("status");
                            if (status == 1) {
                                JSONObject jsonObject= object.getJSONObject("result");
                                ViptypeBean bean=ViptypeBean.objectFromData(jsonObject.toString());
                                if (bean == null) {
                                    return;
                                }
                                mList = bean.getCombo();
                                date=bean.getExpiredate();
                                // Visibility depends only on the expiry date. A vip value of "0"
                                // with an empty date therefore sets the prompt text on a hidden
                                // view.
                                if(date==null || date.equals("")){
                                    tv_vipcontent.setVisibility(View.GONE);

                                }else{
                                    tv_vipcontent.setVisibility(View.VISIBLE);
                                }
                                agreement=bean.getAgreement();
                                // A non-"0" vip value shows the date followed by 到期, so an
                                // expiredate of X reads "X到期". A null vip value throws, and the
                                // catch below swallows it.
                                if(bean.getVip().equals("0")){
                                    tv_vipcontent.setText("开通VIP会员即可观看新片");
                                }else{
                                    tv_vipcontent.setText(date+"到期");
                                }

                                // An empty or missing combo list leaves the adapter showing
                                // whatever it held before.
                                if (mList == null || mList.isEmpty()) {
                                    return;
                                }
                                myAdapter.setNewData(mList);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Picking a channel checks one icon and unchecks the other, so anctionID always matches
        // the icon shown as checked.
        int id = v.getId();
        // 服务
        if (id == R.id.ll_service) {
            Intent intent = new Intent(this, SimpleNewsDetailActivity.class);
            intent.putExtra("url", agreement);
            startActivity(intent);
        // 支付宝
        } else if (id == R.id.iv_zhifubao) {
            anctionID = "5";
            iv_zhifubao.setImageResource(R.mipmap.jushi_check_press);
            iv_weixin.setImageResource(R.mipmap.jushi_no_check);
        // 微信
        } else if (id == R.id.iv_weixin) {
            anctionID = "4";
            iv_weixin.setImageResource(R.mipmap.jushi_check_press);
            iv_zhifubao.setImageResource(R.mipmap.jushi_no_check);
        // 返回
        } else if (id == R.id.rl_back) {
            finish();
        }
        // Runs for every click handled here, including the back button after finish().
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any delayed status poll or pending pay message so none run against a destroyed
        // activity.
        mHandler.removeCallbacksAndMessages(null);
        orderHandler.removeCallbacksAndMessages(null);

    }

    /**
     * Has no message handling of its own; it only runs the delayed getOrderStatus runnables.
     */
    private Handler orderHandler = new Handler() {

    };

    /**
     * Polls with the saved orderId and comboId. Status 1 with paystatus 2 counts as paid and
     * reloads the profile and the VIP list. Any other paystatus, and any network error, shows
     * "支付未完成". A status other than 1 shows nothing.
     */
    private void getOrderStatus() {
        Utils.OkhttpGet()
                .url(NetApi.USER_PAY_STATUS)
                .addParams("payorder", orderId)
                .addParams("productid", comboId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Utils.showToast(mContext, "支付未完成");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("", "个人界面数据:" + response);
                        try {
                            JSONObject object = new JSONObject(response.toString());
                            int status = object.getInt("status");
                            if (status == 1) {
                                JSONObject obs = object.getJSONObject("result");
                                int paystatus = obs.getInt("paystatus");
                                if (paystatus == 2) {

                                    Utils.showToast(mContext, "支付成功");
                                    getPersonerData();
                                    getVIPlist();

                                } else {
                                    Utils.showToast(mContext, "支付未完成");
                                }



                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
