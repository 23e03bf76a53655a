/*
 * List activity that pages data through a PageLoader bound to the PullToRefreshLinearRecycleView
 * in activity_list. The loader built in initViews forwards requestData and createAdapter to the
 * abstract methods here. refreshData and the retry button both trigger loader.refresh, and
 * finishRefresh ends the pull-down and pull-up indicators together.
 */
package com.garnora.merchant.base;

import android.content.Context;

import com.garnora.merchant.R;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.widget.refresh.PullToRefreshLinearRecycleView;

import java.util.List;

public abstract class StatetListActivity<ListAdapter extends BaseRecyclerAdapter,
        T> extends StateActivity implements RefreshCallback {
    PullToRefreshLinearRecycleView refreshView;
    PageLoader<ListAdapter> loader;


    protected abstract void requestData(int pageIndex,
                                        ResponseCallback<List<T>> callback);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected void initViews() {
        this.refreshView = (PullToRefreshLinearRecycleView) findViewById(R.id.refreshView);
        // Created in initViews, so refreshData, onRetryClick and finishRefresh must not run before
        // it.
        loader = new PageLoader<ListAdapter>(this, refreshView) {
            @Override
            protected void requestData(int pageIndex, ResponseCallback callback) {
                StatetListActivity.this.requestData(pageIndex, callback);
            }

            @Override
            protected ListAdapter createAdapter() {
                return StatetListActivity.this.createAdapter();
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
            // The loader is null until initViews runs, which is why it is checked here.
            loader.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onRetryClick() {
        loader.refresh();
    }

    protected abstract ListAdapter createAdapter();
}
