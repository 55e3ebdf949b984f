/*
 * A fragment page whose content comes from one GET of setUrl(), made on the LoadingPage's worker
 * thread with the app's HTTP client and the saved session. The body is kept in string and
 * onSubLoadFirst decides the page state from it; a failed request, a non-2xx answer or a missing
 * address is an error. On success the layout is inflated, bound and set up through init,
 * initView, initData and initListener. The views stay bound once the page's view is gone, so an
 * answer that lands on a destroyed page still finds them.
 */
package tide.juyun.com.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import tide.juyun.com.okhttputils.OkHttpUtils;
import tide.juyun.com.ui.view.LoadingPage;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

public abstract class NetworkBaseFragment extends NetworkSuperFragment {

    protected View rootView;
    protected Unbinder unbinder;
    protected Context mContext;
    /**
     * Body of the last successful answer, for onSubLoadFirst to parse.
     */
    protected String string;
    public LoadingPage.ResultState state = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context != null ? context : getActivity();
    }

    @Override
    public LoadingPage.ResultState onSubLoad() {
        String url = setUrl();
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            state = LoadingPage.ResultState.STATE_ERROR;
            return state;
        }
        String session = SharePreUtil.getString(mContext, "session_id", "");
        if (!TextUtils.isEmpty(session) && httpUrl.queryParameter("session") == null) {
            httpUrl = httpUrl.newBuilder().addQueryParameter("session", session).build();
        }
        Request request = new Request.Builder().url(httpUrl).get().build();
        try {
            Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute();
            try {
                if (response.isSuccessful()) {
                    string = response.body().string();
                    state = onSubLoadFirst();
                } else {
                    state = LoadingPage.ResultState.STATE_ERROR;
                }
            } finally {
                response.close();
            }
        } catch (Exception e) {
            state = LoadingPage.ResultState.STATE_ERROR;
        }
        return state;
    }

    @Override
    public View onCreateSubSuccessedView() {
        rootView = View.inflate(mContext, setLayoutId(), null);
        unbinder = ButterKnife.bind(this, rootView);
        init();
        initView();
        initData();
        initListener();
        return rootView;
    }

    /**
     * Called with the answer in string; returns the state the page shows.
     */
    public abstract LoadingPage.ResultState onSubLoadFirst();

    public abstract String setUrl();

    public abstract int setLayoutId();

    public abstract void init();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    /**
     * Whether the page is for logged-in users; pages override it.
     */
    public boolean needLogin() {
        return true;
    }

    public void showToast(CharSequence msg) {
        Utils.showToast(mContext, msg);
    }
}
