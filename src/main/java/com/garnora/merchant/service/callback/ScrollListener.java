package com.garnora.merchant.service.callback;

import android.support.v4.view.ScrollingView;

public interface ScrollListener<T extends ScrollingView> {

    void onScrollStateChanged(T scrollView, boolean active);

    void onScrolled(T scrollView, int dx, int dy, boolean active);

    void onScrollStopped(T scrollView, boolean active);
}
