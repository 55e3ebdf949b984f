/*
 * Fragment for the user's own posts, built on NetworkBaseFragment with POST_MINE as its URL. init
 * sends one GET to the same endpoint with the stored session id and the device id. The refresh,
 * load-more and dialog callbacks are empty. getInstance hands out a new instance on each call,
 * and the swipe layout is supplied from outside through setSwipeRefreshLayout.
 */
package listen.juyun.com.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import com.zhy.http.okhttp.callback.StringCallback;

import listen.juyun.com.R;
import tide.juyun.com.adapter.MyPostAdapter;
import listen.juyun.com.base.NetworkBaseFragment;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import tide.juyun.com.constants.Constants;
import listen.juyun.com.http.NetApi;
import tide.juyun.com.interfaces.DialogDismissListener;
import tide.juyun.com.ui.view.FixedRecyclerView;
import tide.juyun.com.ui.view.LoadingPage;
import tide.juyun.com.utils.DeviceInfoUtils;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

public class MyPostFragment extends NetworkBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, DialogDismissListener {
    private static final String TAG = "MyPostFragment";
    /**
     * Not used by getInstance, which creates a new instance for every caller.
     */
    private static MyPostFragment myPostFragment;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private FixedRecyclerView mRecycleView;
    private MyPostAdapter myPostAdapter;

    @Override
    public int setLayoutId() {
        return R.layout.jushi_fragment_post_my;
    }


    @Override
    public void init() {
        // Each time init runs, a GET is sent to POST_MINE.
        requestPost();
    }

    @Override
    public void initView() {
        mRecycleView = (FixedRecyclerView) findView(R.id.recyclerview);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    public static MyPostFragment getInstance() {
        return new MyPostFragment();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void onDialogEvents(int id) {

    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout mSwipeRefreshLayout) {
        this.mSwipeRefreshLayout = mSwipeRefreshLayout;
    }

    @Override
    public String setUrl() {
        return NetApi.POST_MINE;
    }

    @Override
    public LoadingPage.ResultState onSubLoadFirst() {
        LogUtil.e(TAG, string);
        return null;
    }

    @Override
    public void isSubHideHead() {
        // Clears the global Constants.ISHASHEAD flag before asking the base class to hide the
        // header, so other readers of the flag see the header as absent.
        Constants.ISHASHEAD = false;
        subHideHead(true);
    }

    /**
     * Identifies the caller by the "session_id" stored in shared preferences, with an empty string
     * when none is stored, plus the device id. The success callback ignores the response body.
     */
    private void requestPost() {
        Utils.OkhttpGet()
                .url(NetApi.POST_MINE)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("deviceid", DeviceInfoUtils.getDeviceId(mContext))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e("点赞异常", e.toString());
                        Utils.showToast(mContext, "访问接口出错！");
                    }

                    @Override
                    public void onResponse(String response, int id) {

                    }
                });

    }
}
