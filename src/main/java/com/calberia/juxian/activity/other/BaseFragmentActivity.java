package com.calberia.juxian.activity.other;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.calberia.juxian.util.ActivitiesManager;
import com.calberia.juxian.util.LogUtils;

/**
 * 页面基类: every screen of the live-management part; it puts itself on the part's page stack
 * (ActivitiesManager) when created and takes itself off when destroyed, so that the part can close
 * its screens together.
 */
public class BaseFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i("当前Activity-->", getClass().getSimpleName());
        ActivitiesManager.getInstance().pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        ActivitiesManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
