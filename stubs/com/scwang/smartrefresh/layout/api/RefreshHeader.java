/*
 * Part of the stand-in for com.scwang.smartrefresh (SmartRefreshLayout), which no registry serves.
 * A header or footer view: shown while pulled, told when it may start, starts and ends.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * Far fewer callbacks than the library's RefreshHeader, which also reports moving, sizes and
 * colours.
 */
public interface RefreshHeader {

    View getView();

    /** Pulled; releaseToStart: far enough that letting go starts. */
    void onPulling(boolean releaseToStart);

    void onStarted();

    void onFinished();
}
