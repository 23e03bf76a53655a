/*
 * Singleton subclass of ActivityStack that offers addActivity, finishActivity and
 * finishAllActivities over the same static list, plus a shortcut to the version name.
 */
package com.garnora.merchant.utils;

import android.app.Activity;

/**
 * 页面管理, 与 ActivityStack 是同一个页面栈
 */
public class AppManager extends ActivityStack {

    private static final AppManager instance = new AppManager();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return instance;
    }

    /**
     * The only public way to put an activity on the stack, because ActivityStack.add is protected.
     */
    public void addActivity(Activity activity) {
        add(activity);
    }

    /**
     * 关闭当前页面
     */
    public void finishActivity() {
        finishCurrentActivity();
    }

    public void finishAllActivities() {
        finishAll();
    }

    public String getVersionName() {
        return AppVersionUtil.getInstance().getVersionName();
    }
}
