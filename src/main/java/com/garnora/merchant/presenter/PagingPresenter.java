/*
 * The refresh view's callbacks lead into load, which asks the subclass for one page. When the
 * LoadCallback answers, load replaces or appends the adapter's data and ends both pull indicators.
 * setup must run first: it creates the adapter once, attaches it with a vertical
 * LinearLayoutManager, and registers this object as the refresh listener.
 */
package com.garnora.merchant.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.garnora.merchant.base.BaseAdapterProvider;
import com.garnora.merchant.widget.refresh.PullToRefreshBases;
import com.garnora.merchant.widget.refresh.PullToRefreshLinearRecycleView;

import java.util.List;

/**
 * Loads a list page by page into a pull-to-refresh list: a refresh loads page 1 again, a load-more
 * the next page until the last one that loadPage names. Subclasses request a page in loadPage and
 * give the adapter in getAdapter.
 */
public abstract class PagingPresenter implements PullToRefreshBases.OnRefreshListener<RecyclerView> {

    public interface LoadCallback {
        void onLoaded(List data, int pageCount);

        void onFailed();
    }

    private PullToRefreshLinearRecycleView refreshView;
    private BaseAdapterProvider adapter;
    /**
     * The last page that loaded successfully. It is 0 before any load, so a load-more at that
     * point asks for page 1.
     */
    private int page;

    public PagingPresenter(PullToRefreshLinearRecycleView refreshView) {
        this.refreshView = refreshView;
    }

    public abstract void loadPage(int pageIndex, LoadCallback callback);

    public abstract BaseAdapterProvider getAdapter();

    public void setup() {
        // Calling setup again keeps the first adapter and only registers the listener again.
        if (adapter == null) {
            adapter = getAdapter();
            RecyclerView recyclerView = refreshView.getRefreshableView();
            recyclerView.setLayoutManager(new LinearLayoutManager(refreshView.getContext()));
            recyclerView.setAdapter(adapter);
        }
        refreshView.setOnRefreshListener(this);
    }

    public void setPullMode(boolean pullRefresh, boolean pullLoad) {
        refreshView.setPullRefreshEnabled(pullRefresh);
        refreshView.setPullLoadEnabled(pullLoad);
        refreshView.setScrollLoadEnabled(pullLoad);
    }

    public void startRefresh() {
        load(1);
    }

    @Override
    public void onRefresh(PullToRefreshBases<RecyclerView> view) {
        load(1);
    }

    @Override
    public void onLoadMore(PullToRefreshBases<RecyclerView> view) {
        load(page + 1);
    }

    @SuppressWarnings("unchecked")
    private void load(final int target) {
        loadPage(target, new LoadCallback() {
            @Override
            public void onLoaded(List data, int pageCount) {
                // After destroy, a late answer is ignored.
                if (refreshView == null) {
                    return;
                }
                // page moves only on success, so a failed load-more leaves it and the next pull
                // asks for the same page again. Page 1 replaces the data even when data is null; a
                // later page with null data adds nothing.
                page = target;
                if (target == 1) {
                    adapter.setData(data);
                } else if (data != null) {
                    adapter.addData(data);
                }
                refreshView.onPullDownRefreshComplete();
                refreshView.onPullUpRefreshComplete();
                // Example: with pageCount 3, more data remains after pages 1 and 2 and none after
                // page 3; with pageCount 0 it ends at once.
                refreshView.setHasMoreData(target < pageCount);
            }

            @Override
            public void onFailed() {
                if (refreshView != null) {
                    refreshView.onPullDownRefreshComplete();
                    refreshView.onPullUpRefreshComplete();
                }
            }
        });
    }

    public void destroy() {
        refreshView = null;
    }
}
