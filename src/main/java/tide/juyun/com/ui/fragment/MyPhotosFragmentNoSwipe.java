/*
 * Shows the same paged photo list, but the layout has no swipe view, so a refresh runs only from
 * initData and from a PostDeleteEvent. getInstance stores the type and user id, and init reads
 * them to choose the endpoint. onRefresh asks for page 1 with userid and replaces the list.
 * onLoadMoreRequested sends the page number with userid and appends what comes back. mPage links the two,
 * and showLoadCompleteView adds the end footer.
 */
package tide.juyun.com.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.chad.librarywl.R;
import com.chad.librarywl.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import listen.juyun.com.adapter.PhotoListAdapter;
import tide.juyun.com.base.BaseFragment;
import tide.juyun.com.bean.PhotoListBean;
import tide.juyun.com.bean.event.PostDeleteEvent;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.interfaces.DialogDismissListener;
import tide.juyun.com.okhttputils.callback.StringCallback;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.Utils;

/**
 * onRefresh is never triggered by a gesture here; initData and the event handler call it directly.
 */
public class MyPhotosFragmentNoSwipe extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, DialogDismissListener {


    RecyclerView recyclerview;
    private PhotoListAdapter photoListAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private int mType;
    /**
     * Page cursor: 1 after a refresh, raised by load-more, lowered again when a load-more fails.
     */
    private int mPage = 1;
    private String url = "";
    private List<PhotoListBean.PhotoListItem>mList = new ArrayList<>();
    private View notLoadingView;
    /**
     * Nothing in this class clears this flag, so every successful refresh builds and attaches a
     * new adapter.
     */
    private boolean isFirstRefresh = true;
    private String userId = "";


    /**
     * Keeps type and userid in the arguments Bundle, where init reads them once the fragment is
     * attached.
     */
    public static MyPhotosFragmentNoSwipe getInstance(int type, String userid) {
        MyPhotosFragmentNoSwipe my = new MyPhotosFragmentNoSwipe();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("userid", userid);
        my.setArguments(bundle);
        return my;
    }


    @Override
    public void init() {

        // Paired with the unregister in onDestroy; PostDeleteEvent handling is active only in
        // between.
        EventBus.getDefault().register(this);
        isFirstRefresh = true;
        mType = getArguments().getInt("type");
        userId = getArguments().getString("userid");
        // 0 picks TOPIC_MYPHOTO_LIST and anything else TOPIC_OTHERPHOTO_LIST.
        if (mType == 0) {
            url = NetApi.TOPIC_MYPHOTO_LIST;
        } else {
            url = NetApi.TOPIC_OTHERPHOTO_LIST;
        }
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        recyclerview.setLayoutManager(mLinearLayoutManager);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        onRefresh();
    }

    @Override
    public int setLayoutId() {
        return calberia.app.zsqd.R.layout.fragment_myphotos_noswipe;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onRefresh() {
        // Resetting to 1 means a following load-more asks for page 2.
        mPage = 1;
        Utils.OkhttpGet().url(url).addParams("page", mPage + "")
                .addParams("userid", userId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // A failed refresh only shows a toast; the current list and adapter stay as they
                // were.
                showToast("刷新失败");
            }

            @Override
            public void onResponse(Call call, String response) {

                PhotoListBean bean = Utils.fromJson(response, PhotoListBean.class);
                // Status 1 replaces the data, status 0 empties it, and any other status changes
                // nothing.
                if (bean.status == 1) {
                    mList = bean.getResult();
                    if (isFirstRefresh) {
                        photoListAdapter = new PhotoListAdapter(getActivity(), mList);
                        photoListAdapter.closeLoadAnimation();
                        // The first page's item count is passed to openLoadMore, and the fragment
                        // becomes the listener that the adapter calls at the list end.
                        photoListAdapter.openLoadMore(mList.size());
                        if (recyclerview != null) {
                            recyclerview.setAdapter(photoListAdapter);
                        }
                        photoListAdapter.setOnLoadMoreListener(MyPhotosFragmentNoSwipe.this);
                        isFirstRefresh = false;
                    } else {
                        if (photoListAdapter != null) {
                            photoListAdapter.setNewData(mList);
                            // Drops an end footer from an earlier load-more when a new first page
                            // arrives.
                            photoListAdapter.removeAllFooterView();
                        }
                    }
                } else if (bean.status == 0) {
                        // Empties the previous result list in place and passes it back so the
                        // adapter shows no rows.
                        mList.clear();
                    if (photoListAdapter != null) {
                        photoListAdapter.setNewData(mList);
                        photoListAdapter.removeAllFooterView();
                    }
                }

            }
        });
    }
    @Override
    public void onLoadMoreRequested() {
        // Advanced before sending; an error or a status other than 1 undoes it, so a failed page 4
        // is requested as page 4 again.
        mPage++;
        Utils.OkhttpGet().url(url).addParams("page", mPage + "")
                .addParams("userid", userId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                LogUtil.e("多页加载的异常-------------->", e.toString());
                showLoadCompleteView();
                mPage--;
            }
            @Override
            public void onResponse(Call call, String response) {
                PhotoListBean bean = Utils.fromJson(response, PhotoListBean.class);
                if (bean.status == 1) {
                    // An empty or null page shows the end footer without undoing the page step.
                    if (bean.getResult() != null && bean.getResult().size() > 0) {
                        photoListAdapter.addData(bean.getResult());
                    } else {
                        showLoadCompleteView();
                    }
                } else {
                    mPage--;
                    showLoadCompleteView();
                }

            }
        });
    }
    @Override
    public void onDialogEvents(int which) {
    }

    /**
     * Stops load-more and shows the not_loading view as a footer, inflating it at most once with
     * the RecyclerView's parent for layout params.
     */
    private void showLoadCompleteView() {
        photoListAdapter.loadComplete();
        if (notLoadingView == null && getActivity() != null) {
            notLoadingView = getActivity().getLayoutInflater().inflate(R.layout.not_loading,
                    (ViewGroup) recyclerview.getParent(), false);
        }
        if (notLoadingView == null) {
            return;
        }
        // Only this footer is removed, so that re-adding the same view never puts it in twice.
        photoListAdapter.removeFooterView(notLoadingView);
        // A View with a parent cannot be added again, so it is detached first.
        ViewParent parent = notLoadingView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(notLoadingView);
        }
        photoListAdapter.addFooterView(notLoadingView);
    }

    /**
     * Runs on the main thread and reloads from page 1 whenever a PostDeleteEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(PostDeleteEvent loginEventBean) {
        onRefresh();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
