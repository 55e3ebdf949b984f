package com.calberia.juxian.util;

import android.app.Activity;

import java.util.Stack;

/**
 * 页面栈: the screens of the live-management part that are open, in the order they were opened
 * (BaseFragmentActivity adds each one on create and removes it on destroy), so that the part can
 * close the current one or all of them at once.
 */
public class ActivitiesManager {

    private static ActivitiesManager instance;
    private final Stack<Activity> activityStack = new Stack<Activity>();

    private ActivitiesManager() {
    }

    public static ActivitiesManager getInstance() {
        if (instance == null) {
            instance = new ActivitiesManager();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activityStack.push(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public Activity getCurrentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public int stackSize() {
        return activityStack.size();
    }

    public void popActivity() {
        if (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void popAllActivities() {
        while (!activityStack.isEmpty()) {
            popActivity();
        }
    }
}
