/*
 * Abstract base for the app's support-library fragments. onCreate logs the concrete subclass's
 * simple name, and the hidden-change, resume, view-created and visible-hint callbacks each call
 * the matching SensorsDataAutoTrackHelper hook after the superclass call, so a subclass that
 * overrides them must call super to keep that tracking.
 */
package com.calberia.juxian.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.util.LogUtils;

/**
 * Description: Fragment的基类
 */
public abstract class BaseFragment2 extends Fragment {

    /**
     * Public string keys for other classes to share; nothing in this class reads them.
     */
    public static final String REFRESH_DATA = "refresh_data";
    public static final String LOGIN_STATE_CHANGE = "login_state_change";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.e("当前Fragment-->", this.getClass().getSimpleName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each hook runs after super, so the fragment's new state is already in place when it is
        // reported.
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
