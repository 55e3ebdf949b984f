/*
 * Fetches a fragment page's data with a blocking GET inside onSubLoad, which the LoadingPage built
 * by NetworkSuperFragment calls, and hands the raw body to onSubLoadFirst to choose the page
 * state. On success, onCreateSubSuccessedView inflates the layout, binds ButterKnife and runs
 * init, initView, initData and initListener in that order. A visibility-driven hook runs
 * lazyFetchData at most once.
 */
package listen.juyun.com.base;

import android.content.Context;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import tide.juyun.com.ui.view.LoadingPage.ResultState;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import tide.juyun.com.base.NetworkSuperFragment;

public abstract class NetworkBaseFragment extends NetworkSuperFragment {

    protected View rootView;
    protected Unbinder unbinder;
    protected Context mContext;
    protected static OkHttpClient client;
    private final String TAG = this.getClass().getSimpleName();
    private boolean isViewPrepared; // 标识fragment视图已经初始化完毕
    private boolean hasFetchData; // 标识已经触发过懒加载数据
    /**
     * Raw body of the last successful response, left here for onSubLoadFirst to parse.
     */
    protected String string;
    public ResultState state = null;
    /**
     * Defaults to false; when true and the user is logged out, onSubLoad skips the request and
     * returns onSubLoadNotLogged().
     */
    protected boolean needLogin = false;

    @Override
    public ResultState onSubLoad() {
        if (needLogin && !Utils.getLoginStatus()) {
            return onSubLoadNotLogged();
        }
        HttpHeaders headers = new HttpHeaders();
        headers.put("version", "1");
        headers.put("token", Utils.getToken());
        Map<String, String> map = new HashMap<>();
        needLogin();
        // Both values come from shared preferences and fall back to an empty string when absent.
        map.put("userId", SharePreUtil.getString(mContext, "jushi_token", ""));
        map.put("areaCode", SharePreUtil.getString(mContext, "jushi_areaCode", ""));
        String url = setUrl();
        // A null URL yields STATE_ERROR without sending any request.
        if (url != null) {
            try {
                OkGo.getInstance();
                // execute() is synchronous and blocks the calling thread until the response
                // arrives; the URL doubles as the cache key.
                Response response = OkGo.<String>get(url)
                        .headers(headers)
                        .params(map)
                        .cacheKey(url)
                        .execute();
                // A non-successful response is closed and reported as an error.
                if (response.isSuccessful()) {
                    String jsonBody = response.body().string();
                    string = jsonBody;
                    if (jsonBody != null) {
                        // A body of exactly "Access Denied" becomes an error instead of reaching
                        // the subclass.
                        if ("Access Denied".equals(jsonBody)) {
                            state = ResultState.STATE_ERROR;
                        } else {
                            state = onSubLoadFirst();
                        }
                    }
                } else {
                    response.close();
                    state = ResultState.STATE_ERROR;
                }
            } catch (IOException e) {
                state = ResultState.STATE_ERROR;
                e.printStackTrace();
            }
        } else {
            state = ResultState.STATE_ERROR;
        }
        return state;
    }


    @Override
    public View onCreateSubSuccessedView() {
        // Inflated with no parent; mContext must already have been set by onAttach.
        rootView = View.inflate(mContext, setLayoutId(), null);
        unbinder = ButterKnife.bind(this, rootView);
        init();
        initView();
        initData();
        initListener();
        isViewPrepared = true;
        lazyFetchDataIfPrepared();
        return rootView;
    }

    /**
     * 请求成功且返回内容可用时调用，返回页面状态
     */
    public abstract ResultState onSubLoadFirst();

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        LogUtil.d(getClass(), "------>onAttach");
        // Falls back to getActivity() if the framework passes null.
        if (activity != null) {
            mContext = activity;
        } else {
            mContext = getActivity();
        }
    }

    public <T> T findView(int id) {
        // Unchecked cast: a wrong T fails with ClassCastException at the caller, and rootView is
        // null until the success view exists.
        return (T) rootView.findViewById(id);
    }

    public abstract void init();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    public abstract int setLayoutId();

    public abstract String setUrl();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The success view, and so the binder, may never have been created if loading did not
        // succeed.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public void showToast(CharSequence msg) {
        Utils.showToast(mContext, msg);
    }

    public boolean needLogin() {
        return true;
    }

    public ResultState onSubLoadNotLogged() {
        return ResultState.STATE_UNLOAD;
    }

    /**
     * 数据的懒加载
     */
    protected void lazyFetchData() {
        Log.v(TAG, this.getClass().getName() + "------>lazyFetchData");
    }

    private void lazyFetchDataIfPrepared() {
        // hasFetchData is set before the call, so lazyFetchData runs at most once per instance
        // even if visibility toggles.
        if (getUserVisibleHint() && !hasFetchData && isViewPrepared) {//懒加载条件
            hasFetchData = true;
            lazyFetchData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // super also forwards the hint to the analytics tracking in NetworkSuperFragment.
        super.setUserVisibleHint(isVisibleToUser);
        Log.v(TAG, this.getClass().getName() + "------>isVisibleToUser = " + isVisibleToUser);
        if (isVisibleToUser) {
            lazyFetchDataIfPrepared();
        }
    }

}
