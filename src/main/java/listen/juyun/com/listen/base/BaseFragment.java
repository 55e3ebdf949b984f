/*
 * Base fragment that inflates its layout once and reuses the same view for later onCreateView
 * calls, so setup through init, initView, initData and initListener runs a single time per
 * instance. It keeps the host context from onAttach and offers typed view lookup and toast helpers
 * over that view and context. Hidden, resume, view-created and visibility-hint events are
 * forwarded to SensorsDataAutoTrackHelper for analytics tracking.
 */
package listen.juyun.com.listen.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tide.juyun.com.interfaces.UiOperation;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.Utils;

/**
 * 1.包含初始化布局
 * 2.返回一个View,方便获取控件
 */
public abstract class BaseFragment extends Fragment implements UiOperation {

    private final String TAG = BaseFragment.this.getClass().getSimpleName();
    public Context mContext;
    protected LayoutInflater inflater;
    protected String Tag = getClass().getSimpleName();
    protected View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This is a cached view from an earlier creation; detach it from its old container, since
        // a View can have only one parent and the caller attaches it again.
        if (rootView != null) {
            mContext = getActivity();
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            mContext = getActivity();
            this.inflater = inflater;
            // The setup order is fixed: init, initView, initData, then initListener, all after
            // rootView is set so findView works inside them.
            rootView = View.inflate(getContext(),setLayoutId(),null);
            init();
            initView();
            initData();
            initListener();
        }
        return rootView;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.d(getClass(), "------>onAttach");
        // Prefers the passed context and falls back to the host activity.
        if (context != null) {
            mContext = context;
        } else {
            mContext = getActivity();
        }
        if (!isAdded()) {
        }

    }


    /*******************
     * 简化findViewById
     *****************/
    public <T> T findView(int viewId) {
        // The cast is unchecked: the caller's target type decides, and a wrong type fails with
        // ClassCastException at the assignment. It needs rootView, so use it from onCreateView on.
        return (T) rootView.findViewById(viewId);
    }

    /****************
     * 简化Toast
     ********************/
    public void showToast(CharSequence text) {
        Utils.showToast(mContext, text);
    }

    @Override
	public void onDestroyView() {
		super.onDestroyView();
	}

    /**
     * 懒加载数据时调用，默认只打印日志
     */
    protected void lazyFetchData() {
        // The default only logs; subclasses override it to load their data.
        Log.v(TAG, getClass().getName() + "------>lazyFetchData");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
