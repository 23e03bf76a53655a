/*
 * Grid activity that pages data through a PageLoader bound to the PullToRefreshGridRecycleView in
 * activity_grid. initViews builds the loader as an anonymous subclass that forwards requestData
 * and createAdapter to this activity's abstract methods, so subclasses supply only those two.
 * refreshData and retry both ask the loader to refresh, and finishRefresh closes both pull
 * indicators.
 */
package com.garnora.merchant.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

import com.garnora.merchant.R;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.widget.refresh.PullToRefreshGridRecycleView;

import java.util.List;

public abstract class StatetGridActivity<ListAdapter extends BaseRecyclerAdapter,
        T> extends StateActivity implements RefreshCallback {
    PullToRefreshGridRecycleView refreshView;
    PageLoader<ListAdapter> loader;


    protected abstract void requestData(int pageIndex,
                                        ResponseCallback<List<T>> callback);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_grid;
    }

    @Override
    protected void initViews() {
        // Uses findViewById, so the content view must already be set when initViews runs.
        this.refreshView = (PullToRefreshGridRecycleView) findViewById(R.id.refreshView);
        loader = new PageLoader<ListAdapter>(this, refreshView) {
            @Override
            protected void requestData(int pageIndex, ResponseCallback callback) {
                StatetGridActivity.this.requestData(pageIndex, callback);
            }

            @Override
            protected ListAdapter createAdapter() {
                return StatetGridActivity.this.createAdapter();
            }
        };
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void refreshData() {
        loader.refresh();
    }

    @Override
    public void finishRefresh() {
        refreshView.onRefreshComplete();
        refreshView.onLoadComplete();
    }

    @Override
    protected void onDestroy() {
        if (loader != null) {
            loader.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onRetryClick() {
        loader.refresh();
    }

    protected abstract ListAdapter createAdapter();


    /**
     * Returns the grid manager owned by the refresh view. It is valid only after initViews has
     * run.
     */
    public GridLayoutManager getGridLayoutManager() {
        return this.refreshView.getLayoutManager();
    }
}
