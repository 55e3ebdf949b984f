/*
 * Shows a paged, pull-to-refresh list of the user's orders filtered by the status string from the
 * fragment arguments, and lets the user pay for an order from that list. getorderList loads page 1
 * and replaces the adapter data, while getMoreOrderList appends the following pages when the
 * adapter asks; both share the page counter. Tapping an item's pay control opens the PayUtils
 * chooser, whose callback posts an order through requestOrder, and paytoMovie then picks a payment
 * path by action code. After a payment result, orderHandler runs getOrderStatus two seconds later,
 * and a confirmed payment calls the NotifyFragmentReFresh set by the parent, which must be set
 * before then.
 */
package listen.juyun.com.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import listen.juyun.com.R;
import listen.juyun.com.adapter.PayOrderListAdapter;
import listen.juyun.com.listen.base.BaseFragment;
import listen.juyun.com.bean.PayInfoResult;
import listen.juyun.com.bean.PayOderBean;
import listen.juyun.com.bean.event.AuthResult;
import listen.juyun.com.bean.event.PayResult;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.listener.OnItemChildClickListener;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.listener.NotifyFragmentReFresh;
import listen.juyun.com.share.PayUtils;
import listen.juyun.com.ui.activitys.PayOrderInfoWebActivity;
import tide.juyun.com.utils.DeviceInfoUtils;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayListChildFragment extends BaseFragment  implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView recyclerView;
    private PayOrderListAdapter mAdapter;
    private View emptyView;
    private View notLoadingView;
    private LinearLayoutManager mLinearMannager;
    private List<PayOderBean> mList;
    private SwipeRefreshLayout swipeRefreshLayout;
    //支付状态
    private String payStatus = "";
    /**
     * Next page number to request. getorderList resets it to 1 and raises it to 2 after a
     * non-empty first page, so getMoreOrderList then asks for page 2, then 3, and so on; an empty
     * page leaves it unchanged.
     */
    private int page = 1;
    private PayUtils payUtils;
    /**
     * Values of msg.what that mHandler tells apart; any other value falls to the default branch
     * and is ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Filled by paytoMovie from the order response and read later by getOrderStatus, so a status
     * check always refers to the most recent order placed from this fragment.
     */
    private String orderId = "";
    private String productId = "";
    private NotifyFragmentReFresh notifyFragmentReFresh;


    /**
     * Handles payment and auth results on the main thread; for both kinds msg.obj must be a
     * Map<String, String>, or the unchecked cast fails.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    // A matching status does not yet show success: getOrderStatus is posted on
                    // orderHandler 2000 ms later and only reports success if the server returns
                    // paystatus 2, while any other status shows the failure toast at once.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 延时查询订单支付状态
                        orderHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                              getOrderStatus();
                            }
                        },2000);
                    } else {
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(mContext,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();

                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(mContext,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

    /**
     * param2 is stored under the key param1, and init reads the key "status", so callers must pass
     * "status" as param1, as in newInstance("status", "1").
     */
    public static PayListChildFragment newInstance(String param1, String param2) {
        PayListChildFragment fragment = new PayListChildFragment();
        Bundle args = new Bundle();
        args.putString(param1, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int setLayoutId() {
        return R.layout.jushi_fragment_pay_list_child;
    }

    /**
     * 设置支付成功后的刷新回调
     * @param notifyFragmentReFresh
     */
    public  void setNotifyFragmentReFresh(NotifyFragmentReFresh notifyFragmentReFresh){
        this.notifyFragmentReFresh = notifyFragmentReFresh;
    }

    @Override
    public void init() {
        // A missing argument yields null here; both loaders replace null with "" before sending it
        // as paystatus.
        payStatus = getArguments().getString("status");
        payUtils = new PayUtils(getActivity(),false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        mLinearMannager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(mLinearMannager);
        mAdapter = new PayOrderListAdapter(mList);
        mAdapter.setOnLoadMoreListener(this);
        // Load more is enabled with the argument 10 before the first request; getMoreOrderList
        // enables it again with the size of each page it appends.
        mAdapter.openLoadMore(10);
        recyclerView.setAdapter(mAdapter);
        // The first page is requested only after the adapter is attached, so the response always
        // has an adapter to fill.
        getorderList();
        // Only a tap on the tv_pay_state_no child reacts, and a position without an item is
        // ignored.
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int  i = view.getId();
                PayOderBean payOderBean  = (PayOderBean) adapter.getItem(position);
                if(payOderBean == null) return;
                switch (i){
                    case  R.id.tv_pay_state_no:
                        //分享
                        doShare(view,payOderBean.getProductid(),payOderBean.getProduct());
                        break;
                }
            }
        });
    }

    /**
     * 支付的时候弹出分享窗口选择支付方式
     * @param view
     * @param productid
     * @param product
     */
    private void  doShare(View view,String productid,String product){
       // Only the product id is passed to the chooser; the first five values are empty strings.
       // The callback supplies the id and the chosen action, and the item's product field is
       // passed to requestOrder as its type.
       payUtils.setParams("","","","","", productid);
        payUtils.shareWindow();
        payUtils.setOnClickSharePlatform(new PayUtils.OnClickSharePlatform() {
            @Override
            public void onClickPlatform(String title, String content, String image, String url,String productid,String actionid) {
                // productid here is the callback's own parameter, which hides the outer one, so
                // the id sent is the one the chooser returns; product still comes from the tapped
                // item.
                requestOrder(productid,actionid,product);
            }
        });
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onRefresh() {
        // A pull always starts again from page 1 and replaces the list, so pages appended earlier
        // are dropped.
        getorderList();
    }

    @Override
    public void onLoadMoreRequested() {
        getMoreOrderList();
    }

    private void setEmptyView() {
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.jushi_emptyview, null);
        mAdapter.setEmptyView(emptyView);
    }

    /**
     * The refresh spinner is stopped on both error and response, before parsing, so a malformed
     * response cannot leave it spinning.
     */
    private void getorderList() {
        if (payStatus == null) payStatus = "";
        Log.e("fragment--支付","         "+payStatus);
        page = 1;
        Utils.OkhttpGet()
                .url(NetApi.USER_ORDER_LIST)
                .addParams("paystatus", payStatus)
                .addParams("page", page + "")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常，获取个人数据失败");
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("", "个人界面数据:" + response);
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            int status = jsonObject.getInt("status");
                            if (status == 1) {
                                JSONArray array = jsonObject.getJSONArray("result");
                                // The whole adapter data is replaced. An empty or null result
                                // still goes to setNewData but returns before page++, so page
                                // stays 1 and the next load-more asks for page 1 again.
                                mList = PayOderBean.arrayPayOderBeanFromData(array.toString());
                                if(mList == null || mList.isEmpty()){
                                    mAdapter.setNewData(mList);
                                    return;
                                }
                                page++;
                                mAdapter.setNewData(mList);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Unlike getorderList, page is not reset here; it requests whatever page the last successful
     * load left behind.
     */
    private void getMoreOrderList() {
        if (payStatus == null) payStatus = "";
        Utils.OkhttpGet()
                .url(NetApi.USER_ORDER_LIST)
                .addParams("paystatus", payStatus)
                .addParams("page", page + "")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常，获取个人数据失败");
                        mAdapter.showLoadMoreFailedView();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("", "个人界面数据:" + response);
                        // loadComplete runs before parsing, so the loading footer is closed even
                        // if the response cannot be parsed.
                        mAdapter.loadComplete();
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            int status = jsonObject.getInt("status");
                            if (status == 1) {
                                JSONArray array = jsonObject.getJSONArray("result");
                                List<PayOderBean> list = PayOderBean.arrayPayOderBeanFromData(array.toString());
                                // An empty page marks the end of the list: the no-more footer is
                                // inflated once and reused, removed from the adapter and from any
                                // parent still holding it, because a View can have only one
                                // parent, and then added again so it shows exactly once.
                                if (list == null || list.isEmpty()) {
                                    if (getActivity() == null) return;
                                    if (notLoadingView == null & getActivity() != null) {
                                        notLoadingView = getActivity().getLayoutInflater().inflate(R.layout.jushi_not_loading, (ViewGroup) recyclerView.getParent(), false);
                                    }
                                    mAdapter.removeFooterView(notLoadingView);
                                    ViewParent parent = notLoadingView.getParent();
                                    if (parent != null) {
                                        ((ViewGroup) parent).removeView(notLoadingView);
                                    }
                                    mAdapter.addFooterView(notLoadingView);
                                    return;
                                }
                                // page advances only after a non-empty page; for example, after
                                // pages 1 and 2 have loaded it is 3.
                                page++;
                                mAdapter.addData(list);
                                mAdapter.openLoadMore(list.size());
                            } else {
                                // A status other than 1 shows the failed-load view instead of
                                // appending.
                                mAdapter.showLoadMoreFailedView();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //填写订单
     private  void  requestOrder(String productid,String action,final String type){
         // Nothing is sent without a payment action; an empty or null action only shows a toast
         // asking the user to choose one.
         final String  anctionID = action;
          if(action == null || action.equals("")) {
              Utils.showToast(mContext,"请选择支付方式");
              return;
          }
         HashMap<String,String> params = new HashMap<>();
         params.put("action",action);
         // type must not be null; "1" sends the id as comboId and any other value sends it as
         // videoId.
         if(type.equals("1")){
             params.put("comboId",productid);
         }else{
             params.put("videoId",productid);
         }
         params.put("requesttype","1");
         params.put("device", DeviceInfoUtils.getDeviceId(mContext));
         params.put("site","53");
         // The user id sent is the value stored under jushi_token, or an empty string when nothing
         // is stored.
         params.put("userId", SharePreUtil.getString(mContext,"jushi_token",""));
         params.put("areaCode", SharePreUtil.getString(mContext,"jushi_areaCode",""));
         ((PostFormBuilder) Utils.OkhttpPost()
                 .url(NetApi.USER_ORDER))
                 .params(params)
                 .build()
                 .execute(new StringCallback() {

                     @Override
                     public void onError(Call call, Exception e,int id) {
                         showToast("订单信息获取失败");
                     }

                     @Override
                     public void onResponse(String response, int id) {
                         try {
                             JSONObject jsonObject = new JSONObject(response.toString());
                             String message = jsonObject.getString("message");
                             int status = jsonObject.getInt("status");
                             // Only status 1 leads to payment; the result object is turned into a
                             // PayInfoResult and handed on together with the chosen action and
                             // product id.
                             if(status == 1){
                                 JSONObject jsonObjectpay = jsonObject.getJSONObject("result");
                                 PayInfoResult payInfoResult = PayInfoResult.objectFromData(jsonObjectpay.toString());
                                 paytoMovie(payInfoResult,anctionID,productid);
                             }else{
                                 Utils.showToast(mContext,message);
                             }
                         } catch (JSONException e) {
                             showToast("订单信息获取失败");
                         }

                     }
                 });
     }
    /**
     * @param payInfoResult 下单返回的支付信息
     * @param action        支付方式
     */
    private void paytoMovie(PayInfoResult payInfoResult, String action,String  productId) {
        // orderId and productId are kept in fields because the status check happens later, from a
        // delayed runnable or from onActivityResult, where these values are no longer passed in.
        String params = payInfoResult.getPayparams();
        orderId = payInfoResult.getOrder_no();
        this.productId = productId;
        // Action "4" goes through the web activity and "5" through payByAli; any other action
        // starts no payment.
        if (action.equals("4")) {
            payByWechat(params,productId);
        } else if (action.equals("5")) {
            payByAli(params);
        }
    }

    /**
     * 微信支付
     * @param params
     */
    private void payByWechat(String params,String productId) {
        // The pay params from the order response are passed as the "url" extra; the result comes
        // back in onActivityResult with request code 0.
        Intent intent = new Intent(mContext, PayOrderInfoWebActivity.class);
        intent.putExtra("url", params);
        intent.putExtra("productid",productId);
        intent.putExtra("orderid",orderId);
        startActivityForResult(intent,0);
    }

    /**
     * 阿里支付
     * @param params
     */
    private void payByAli(final String params) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(params, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping all pending callbacks on both handlers keeps a delayed getOrderStatus from
        // running after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        orderHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 1 starts the delayed status check; the request code is not examined, so
        // any activity this fragment starts that returns 1 triggers it.
        if (resultCode == 1) {
            //支付返回的时候主线程查看订单是否支付成功,2s 延时检查
            orderHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getOrderStatus();
                }
            },2000);

        }
    }

    /**
     * 查询订单支付状态
     */
    private void getOrderStatus() {
        // Checks the order saved by paytoMovie. Success needs response status 1 and result
        // paystatus 2, and then the parent refresh callback runs; another paystatus or a network
        // error shows "not completed", and a status other than 1 shows nothing.
        Utils.OkhttpGet()
                .url(NetApi.USER_PAY_STATUS)
                .addParams("payorder", orderId)
                .addParams("productid", productId)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e,int id) {
                        Utils.showToast(mContext,"支付未完成");

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("","个人界面数据:"+response);
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            int status = jsonObject.getInt("status");
                            if(status == 1){
                               JSONObject jsonObjectContent =  jsonObject.getJSONObject("result");
                               int stat = jsonObjectContent.getInt("paystatus");
                               if(stat == 2){
                                   Utils.showToast(mContext,"支付成功");
                                   // In PayListFragment this replaces all three child fragments
                                   // with new instances, so every tab reloads from page 1 and this
                                   // instance is removed.
                                   notifyFragmentReFresh.onRefreshFrament();
                               }else{
                                   Utils.showToast(mContext,"支付未完成");
                               }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 延时查询订单状态
     */
    private Handler orderHandler = new Handler() {

    };
}
