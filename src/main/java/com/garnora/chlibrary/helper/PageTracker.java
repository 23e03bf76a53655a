/*
 * Wraps TCAgent page reporting for one screen. The activity and page name are fixed at
 * construction and passed unchanged to every start and end call, so all reports for a tracker use
 * the same name.
 */
package com.garnora.chlibrary.helper;

import android.app.Activity;

import com.tendcloud.tenddata.TCAgent;

/**
 * Reports when a screen, under its page name, comes to the front and leaves it (analytics).
 */
public class PageTracker {

    private final Activity activity;
    private final String pageName;

    public PageTracker(Activity activity, String pageName) {
        this.activity = activity;
        this.pageName = pageName;
    }

    public void onPageStart() {
        TCAgent.onPageStart(activity, pageName);
    }

    public void onPageEnd() {
        TCAgent.onPageEnd(activity, pageName);
    }
}
