/*
 * Adds a blocking HTTP fetch and view setup to the loading page of LazyNetworkSuperFragment.
 * onSubLoad either returns early for login-required pages when the user is logged out, or sends a
 * GET to setUrl with version and token headers. It stores the body in string and lets the subclass
 * turn it into a result through onSubLoadFirst. onCreateSubSuccessedView inflates the layout and
 * runs init, initView, initData and initListener, while a separate visibility check runs
 * lazyFetchData at most once per instance.
 */
package listen.juyun.com.base;

import android.content.Context;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import tide.juyun.com.ui.view.LoadingPage;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class LazyNetworkBaseFragment extends LazyNetworkSuperFragment {
    private final String TAG = this.getClass().getSimpleName();
    private static final String tag = "NetworkBaseFragment";
    protected boolean needLogin = false;
    /**
     * client and state are static, so they are shared by every instance of every subclass.
     */
    protected static OkHttpClient client;
    protected String string;
    protected View rootView;
    protected Context mContext;
    protected static LoadingPage.ResultState state;
    private boolean hasFetchData;
    private boolean isViewPrepared;
    protected Unbinder unbinder;
    @Override
    public LoadingPage.ResultState onSubLoad() {
        if (needLogin && !Utils.getLoginStatus()) {
            return onSubLoadNotLogged();
        } else {
            // A new client is built on every load, with a 3-second connect timeout.
            client = new OkHttpClient();
            client = client.newBuilder()
                    .connectTimeout(3, TimeUnit.SECONDS)
                    .build();
            String url = setUrl();
            if (url != null) {
                Request request = new Request.Builder()
                        .url(url)
                        .addHeader("version", "1")
                        .addHeader("token", Utils.getToken())
                        .build();
                try {
                    // execute() blocks the calling thread until the response arrives or the call
                    // fails with IOException.
                    Response response = client.newCall(request).execute();
                    // If the response is not successful, it is closed and state is set to
                    // STATE_ERROR.
                    if (response.isSuccessful()) {
                        string = response.body().string();
                        if (string != null) {
                            // A body of exactly "Access Denied" is treated as an error; any other
                            // body goes to onSubLoadFirst, which can read it from string.
                            if ("Access Denied".equals(string)) {
                                state = LoadingPage.ResultState.STATE_ERROR;
                            } else {
                                state = onSubLoadFirst();
                            }
                        }
                    } else {
                        response.close();
                        state = LoadingPage.ResultState.STATE_ERROR;
                    }
                } catch (IOException e) {
                    state = LoadingPage.ResultState.STATE_ERROR;
                    e.printStackTrace();
                }
            } else {
                state = LoadingPage.ResultState.STATE_ERROR;
            }
        }
        return state;
    }

    public abstract LoadingPage.ResultState onSubLoadFirst();

    public abstract String setUrl();

    @Override
    public View onCreateSubSuccessedView() {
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

    public abstract int setLayoutId();

    public abstract void init();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.d(getClass(),"------>onAttach");
        // Falls back to getActivity when the supplied context is null.
        if (context != null)
            mContext = context;
        else
            mContext = getActivity();
    }

    public <T> T findView(int id) {
        // rootView is only set in onCreateSubSuccessedView, so this works only after that has run.
        return (T) rootView.findViewById(id);
    }

    public void showToast(CharSequence text) {
        Utils.showToast(mContext, text);
    }

    /**
     * Default result for a login-required page when the user is logged out; subclasses can
     * override it.
     */
    public LoadingPage.ResultState onSubLoadNotLogged() {
        return LoadingPage.ResultState.STATE_UNLOAD;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(unbinder!=null){
            unbinder.unbind();
        }
    }

    protected void lazyFetchData() {
        Log.v(TAG, getClass().getName() + "------>" + "lazyFetchData");
    }

    /**
     * Requires the fragment to be visible, not yet fetched and isViewPrepared; hasFetchData is set
     * before the call so the fetch runs only once.
     */
    private void lazyFetchDataIfPrepared() {
        // 用户可见fragment && 没有加载过数据 && 视图已经准备完毕
        if (getUserVisibleHint() && !hasFetchData && isViewPrepared) {
            hasFetchData = true;
            lazyFetchData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.v(TAG, getClass().getName()+"------>isVisibleToUser = " + isVisibleToUser);
        // Only becoming visible triggers the check; being hidden does nothing here.
        if (isVisibleToUser) {
            lazyFetchDataIfPrepared();
        }
    }
}
