/*
 * Keeps a process-wide list of open activities, oldest first, so screens can be closed by
 * instance, by class, from the top down or all at once. The list is static and shared by every
 * instance, including the AppManager subclass, and each read or change holds its lock. Methods
 * that close several screens first take them out under the lock and call finish only after
 * releasing it. Most public names other than finishActivity, popUntil and finishAll are aliases.
 */
package com.garnora.merchant.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 打开的页面栈, 与 AppManager 共用; 页面由 AppManager.addActivity 加入
 */
public class ActivityStack {

    /**
     * The last element is the top screen; currentActivity reads it from there.
     */
    private static final List<Activity> activities = new ArrayList<>();

    private static final ActivityStack instance = new ActivityStack();

    /**
     * Protected so that AppManager can subclass it; both singletons work on the same static list.
     */
    protected ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return instance;
    }

    protected void add(Activity activity) {
        synchronized (activities) {
            // Adding the same activity twice is ignored, so it keeps the position it was first
            // added at.
            if (!activities.contains(activity)) {
                activities.add(activity);
            }
        }
    }

    /**
     * 移出栈并关闭页面
     */
    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        synchronized (activities) {
            activities.remove(activity);
        }
        // The activity is removed from the list in every case; the isFinishing check avoids
        // calling finish again on a screen that is already closing.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 关闭栈中该类的全部页面
     */
    public void finishActivity(Class<?> cls) {
        List<Activity> found = new ArrayList<>();
        synchronized (activities) {
            Iterator<Activity> iterator = activities.iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next();
                // Only an exact class match counts, so subclasses of cls stay open.
                if (activity.getClass().equals(cls)) {
                    iterator.remove();
                    found.add(activity);
                }
            }
        }
        for (Activity activity : found) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void finishActivityByClass(Class<?> cls) {
        finishActivity(cls);
    }

    public void finishActivityClass(Class<?> cls) {
        finishActivity(cls);
    }

    public void finish(Activity activity) {
        finishActivity(activity);
    }

    /**
     * Finishes the activity as well as dropping it, the same as finishActivity.
     */
    public void remove(Activity activity) {
        finishActivity(activity);
    }

    public void removeActivity(Activity activity) {
        finishActivity(activity);
    }

    /**
     * 关闭最上面的页面
     */
    public void finishCurrentActivity() {
        finishActivity(currentActivity());
    }

    public void finishCurrent() {
        finishCurrentActivity();
    }

    /**
     * 从上往下关闭页面, 直到 cls 的页面在最上面
     */
    public void popUntil(Class<?> cls) {
        // Each pass finishes the top screen and removes it. With stack A, B, C, popUntil(A.class)
        // closes C, then B, and stops at A. If no cls screen exists, it closes every screen and
        // stops at an empty stack.
        Activity top = currentActivity();
        while (top != null && !top.getClass().equals(cls)) {
            finishActivity(top);
            top = currentActivity();
        }
    }

    public void finishAll() {
        List<Activity> all;
        synchronized (activities) {
            // The snapshot and the clear happen under the lock, so an activity added during the
            // finish loop stays in the list.
            all = new ArrayList<>(activities);
            activities.clear();
        }
        for (Activity activity : all) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    private Activity currentActivity() {
        synchronized (activities) {
            // Null when the stack is empty, which finishActivity(Activity) treats as nothing to
            // do.
            return activities.isEmpty() ? null : activities.get(activities.size() - 1);
        }
    }
}
