/*
 * Turns an activity's LoadingPage load into a blocking OkGo GET and, on success, builds the
 * content view. onSubLoad sends version and token headers plus session and site parameters, keeps
 * the body in string and hands off to onSubLoadFirst. onCreateSubSuccessedView inflates the
 * layout, binds ButterKnife to it and styles the status bar by ROM and API level. It then calls
 * init(rootView), initView, initData and initListener in order.
 */
package listen.juyun.com.base;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.GetRequest;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import listen.juyun.com.R;
import tide.juyun.com.ui.view.LoadingPage;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.StatusBarUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.OkHttpClient;
import okhttp3.Response;

//在父类NetworkSuperActivity的基础上设置状态栏和网络加载，实现一部分抽象方法
public abstract class NetworkBaseActivity extends NetworkSuperActivity {
    protected OkHttpClient client;
    protected String string;
    protected View rootView;
    protected Activity mContext;
    protected Unbinder unbinder;
    /**
     * Holds the last result and is not reset between loads. An unsuccessful response is reported
     * as an error.
     */
    protected LoadingPage.ResultState state = null;

    @Override
    public LoadingPage.ResultState onSubLoad() {

        HttpHeaders headers = new HttpHeaders();
        headers.put("version", "1");
        headers.put("token", Utils.getToken());
        Map<String, String> map = new HashMap<>();
        // The session id comes from shared preferences, with an empty default when none is stored.
        map.put("session", SharePreUtil.getString(this, "session_id", ""));
        map.put("site", "53");

        String url = setUrl();
        // A null or empty URL skips the request and reports an error.
        if (!TextUtils.isEmpty(url))
            try {
                OkGo.getInstance();
                // The casts restore the GetRequest type for chaining. cacheKey uses the URL
                // itself, and execute() blocks until the response arrives.
                Response response = ((GetRequest) ((GetRequest) OkGo.get(url)
                        .headers(headers))
                        .params(map)
                        .cacheKey(url))
                        .execute();
                if (response.isSuccessful()) {
                    string = response.body().string();
                    // A body of exactly "Access Denied" counts as an error; anything else is left
                    // for onSubLoadFirst to interpret from string.
                    if ("Access Denied".equals(string)) {
                        state = LoadingPage.ResultState.STATE_ERROR;
                    } else {
                        state = onSubLoadFirst();
                    }
                } else {
                    response.body().close();
                    state = LoadingPage.ResultState.STATE_ERROR;
                }
            } catch (IOException e) {
                state = LoadingPage.ResultState.STATE_ERROR;
                e.printStackTrace();
            }else
        {
            state = LoadingPage.ResultState.STATE_ERROR;
        }

        return state;
    }
    public abstract String setUrl();
    public abstract LoadingPage.ResultState onSubLoadFirst();

    @Override
    public View onCreateSubSuccessedView() {
        rootView = View.inflate(this, setLayoutId(), null);
        // Binds against rootView, the tree this method returns, rather than the activity window.
        unbinder = ButterKnife.bind(this, rootView);
        mContext = this;
        // Same ROM-dependent choice as the base activity: vendor light mode on MIUI and Flyme, the
        // light-status-bar flag with a white bar from API 23, and the divider colour below that.
        if (Utils.isMIUI()) {
            StatusBarUtil.MIUISetStatusBarLightMode(mContext.getWindow(), true);
            mContext.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            StatusBarUtil.setColor(mContext, getResources().getColor(R.color.jushi_white), 0);
        } else if (Utils.isFlyme()) {
            StatusBarUtil.FlymeSetStatusBarLightMode(mContext.getWindow(), true);
            mContext.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mContext.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(mContext, getResources().getColor(R.color.jushi_white), 0);
        } else {
            mContext.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(mContext, getResources()
                    .getColor(R.color.jushi_divider_color), 0);
        }
        // init receives the newly inflated rootView before the other hooks run.
        init(rootView);
        initView();
        initData();
        initListener();
        return rootView;
    }

    public abstract int setLayoutId();
    public abstract void init(View rootView);
    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();


    public <T> T findView(int id) {
        // Only valid after onCreateSubSuccessedView has set rootView.
        return (T) rootView.findViewById(id);
    }

    public void showToast(CharSequence text) {
        Utils.showToast(this, text);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    public boolean needUserDefinedStatusBar() {
        return false;
    }

    public boolean needOtherstatusbarSet() {
        return false;
    }

}
