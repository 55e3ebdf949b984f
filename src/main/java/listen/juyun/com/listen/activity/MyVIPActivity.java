/*
 * Shows the signed-in user's VIP membership screen. On create it binds the layout's views; if the
 * user is logged in it fetches the profile with the stored session id, otherwise it opens the login
 * screen. Each later resume while logged in binds the views and fetches the profile again. The
 * network callback stores the nick, phone, pay URL, price and uid in fields and updates the
 * avatar, price label and VIP badge. The single onClick handler
 * later reads payUrl and uid from those fields to open the payment web page.
 */
package listen.juyun.com.listen.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import listen.juyun.com.R;
import listen.juyun.com.base.BaseActivity;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.ui.activitys.PayUrlWebActivity;
import tide.juyun.com.utils.CommonUtils;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.StatusBarUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyVIPActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_back;
    private TextView status_View;
    private RelativeLayout rl_myvip;
    private boolean login_state;
    String nick;
    String userID;
    private RoundedImageView headviewicon;
    private RelativeLayout rl_vip_sign;
    private RelativeLayout rl_kaitong;
    private ImageView iv_sign;
    private Button vip_open;
    private TextView tv_nick;
    private TextView tv_price;
    private ImageView iv_vip_sign;
    private TextView tv_showvip;
    private TextView tv_date;
    /**
     * Null until a profile response arrives, so tapping a pay button before then passes a null
     * "payUrl" extra.
     */
    private String payUrl;
    private String date;
    private int price;
    /**
     * Stays 0 until the profile response sets it, so an early pay tap sends the string "0".
     */
    private int uid;
    /**
     * Starts empty, so the first successful response loads the avatar from shared preferences
     * instead of from the server.
     */
    private String avatar="";
    /**
     * False until the first onResume, which follows onCreate's own initView.
     */
    private boolean resumed;

    @Override
    public int setLayoutId() {
        return R.layout.jushi_activity_my_vip;
    }

    @Override
    public void init() {

    }

    @Override
    public void initView() {
        headviewicon = (RoundedImageView)findViewById(R.id.headviewicon);
        status_View = (TextView) findViewById(R.id.status_view);
        // Sets the placeholder view's height to the system status bar height so the title bar is
        // drawn below it.
        ViewGroup.LayoutParams params = status_View.getLayoutParams();
        params.height = StatusBarUtil.getStatusBarHeight(mContext);
        status_View.setLayoutParams(params);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_myvip = (RelativeLayout) findViewById(R.id.rl_myvip);

        rl_back.setVisibility(View.VISIBLE);

        tv_nick = (TextView) findViewById(R.id.tv_nick);
        tv_price = (TextView) findViewById(R.id.tv_price);

        TextView title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("我的VIP");


        rl_vip_sign = (RelativeLayout) findViewById(R.id.rl_vip_sign);
        rl_kaitong = (RelativeLayout)findViewById(R.id.rl_kaitong);
        rl_vip_sign.setOnClickListener(this);
        rl_kaitong.setOnClickListener(this);
        iv_sign = (ImageView) findViewById(R.id.iv_selter);
        vip_open = (Button)findViewById(R.id.bt_open_vip);
        vip_open.setOnClickListener(this);
        tv_showvip = (TextView)findViewById(R.id.tv_showvip);
        tv_date=(TextView)findViewById(R.id.vip_date);
        iv_vip_sign = (ImageView) findViewById(R.id.iv_vip_sign);

        // The nick label shows the logged-out text only in this branch. When logged in, it keeps
        // its layout text until the response sets the nick.
        if(!Utils.getLoginStatus()){
            tv_nick.setText("未登录");
            tv_nick.setVisibility(View.VISIBLE);

        }

        login_state = Utils.getLoginStatus();
        // Because onResume reruns this method, coming back from the login screen repeats this
        // check and loads the profile once the login has succeeded.
        if(login_state){
            getPersonerData();
        }else{
            startActivity(new Intent(mContext, LoginNewsActivity.class));
        }
    }

    @Override
    public void initListener() {
        rl_back.setOnClickListener(this);
        rl_myvip.setOnClickListener(this);


    }

    /**
     * Sends the "session" parameter from the "session_id" preference, or an empty string if it is
     * not stored. The screen is updated only inside the callback.
     */
    private void getPersonerData() {
        String url = NetApi.USER_IMFORMATION;
        Utils.OkhttpGet()
                .url(url)
                .addParams("session", SharePreUtil.getString(mContext,
                        "session_id", ""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Utils.showToast(mContext, "网络异常，获取个人数据失败");
                        Log.e("MyVIPActivity", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(Tag, "个人界面数据:" + response);
                        try {
                            JSONObject json2 = new JSONObject(response);
                            // Only status 200 changes anything. Any other code leaves the screen
                            // as it was.
                            int code = json2.getInt("status");
                            if (code == 200) {
                                JSONObject jsonObject = json2
                                        .getJSONObject("result");

                                // The vip flag is saved before the other fields are read. If a
                                // later key is missing, the JSONException skips the view updates
                                // but the stored flag has already changed.
                                int vip = jsonObject.getInt("vip");
                                SharePreUtil.saveInt(MyVIPActivity.this,"vip",vip);
                                nick = jsonObject.getString("nick");
                                userID = jsonObject.getString("phone");
                                payUrl = jsonObject.getString("payUrl");
                                price = jsonObject.getInt("price");
                                uid = jsonObject.getInt("uid");

                                // On the first response the avatar is empty, so the stored
                                // "avatar" preference is used. Once the avatar holds a non-empty
                                // value, later responses (for example after onResume refetches)
                                // read the server's "avatar" field instead.
                                if(avatar.equals("")&&avatar.isEmpty()){
                                    avatar = SharePreUtil.getString(MyVIPActivity.this, "avatar", "");
                                }else{
                                    avatar = jsonObject.getString("avatar");
                                }
                                Glide.with(MyVIPActivity.this)
                                        .load(avatar)
                                        .asBitmap()
                                        .error(R.mipmap
                                                .jushi_defalut_usericon)
                                        .into(headviewicon);

                                tv_nick.setText(nick);
                                // The price is an int, so the cents are always ".00". For example,
                                // 30 becomes "¥30.00".
                                tv_price.setText("¥" +price+".00");
                                // Only a vip value of 1 counts as opened. Any other value shows
                                // the not-opened badge and text.
                                if (vip == 1){
                                    iv_vip_sign.setImageResource(R.mipmap.jushi_vip_yes);
                                    tv_showvip.setText("已开通VIP");
                                    tv_showvip.setTextColor(getResources().getColor(R.color.jushi_vip_bg_color));
                                    if (CommonUtils.isNull(date)){
                                        tv_date.setText("");
                                    }else {
                                        tv_date.setText("VIP到期时间："+date);
                                    }
                                }else {
                                    iv_vip_sign.setImageResource(R.mipmap.jushi_vip_no);
                                    tv_showvip.setText("未开通VIP");
                                    tv_showvip.setTextColor(getResources().getColor(R.color.jushi_default_text2));
                                }
                                // The sign row is made visible only here, after a status 200
                                // response has been parsed without errors.
                                rl_vip_sign.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.rl_myvip) {
            startActivity(new Intent(mContext, CodeExchangeActivity.class));
        } else if (id == R.id.rl_kaitong) {
            Intent intent =new Intent(mContext,PayUrlWebActivity.class);
            intent.putExtra("payUrl",payUrl);
            intent.putExtra("uid",uid+"");
            startActivity(intent);
        } else if (id == R.id.bt_open_vip) {
            Intent intent1 =new Intent(mContext,PayUrlWebActivity.class);
            intent1.putExtra("payUrl",payUrl);
            intent1.putExtra("uid",uid+"");
            startActivity(intent1);
        }
        // Runs after whichever branch matched, so every click is recorded, including back, which
        // calls finish() before this line.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onResume() {
        // Calls initView before super.onResume on each resume after the first (onCreate has just
        // run it), while logged in: views and listeners are re-bound and the profile request is
        // sent again. A user back from the login screen still logged out stays on this screen.
        if (resumed && Utils.getLoginStatus()) {
            initView();
        }
        resumed = true;
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
