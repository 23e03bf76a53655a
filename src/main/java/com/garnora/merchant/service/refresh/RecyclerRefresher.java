/*
 * Contract for reloading a pull-to-refresh list; showLoading tells the implementation whether to
 * display a loading indicator during the reload.
 */
package com.garnora.merchant.service.refresh;

import android.view.View;

import com.garnora.merchant.widget.refresh.PullToRefreshBases;

/**
 * 刷新列表
 */
public interface RecyclerRefresher<T extends View> {

    void refresh(PullToRefreshBases<T> refreshView, boolean showLoading);
}
