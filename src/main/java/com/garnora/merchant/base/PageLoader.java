/*
 * Drives paged loading of one RecyclerView inside a PullToRefreshRecycleView. The constructor
 * makes this loader the view's refresh listener: pull-down and refresh() request page 1, and
 * load-more requests page + 1. Each request gets its own ResponseCallback. It updates the adapter,
 * the has-more flag and page, then calls end() to stop the host's pull states and pick its state
 * view. destroy() clears callback, and every answer checks callback first, so answers arriving
 * after destroy change nothing.
 */
package com.garnora.merchant.base;

import android.support.v7.widget.RecyclerView;

import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.service.state.StateHost;
import com.garnora.merchant.widget.refresh.PullToRefreshBases;
import com.garnora.merchant.widget.refresh.PullToRefreshRecycleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a list page by page into a pull-to-refresh recycler: pull down (or refresh()) reloads page
 * 1, scrolling to the end loads the next page until the last one the server names. Subclasses
 * request a page in requestData (or loadPage) and give the adapter in createAdapter (or
 * getAdapter). A host that is a StateHost shows the content, empty or error state.
 */
public abstract class PageLoader<A extends BaseRecyclerAdapter> implements PullToRefreshBases.OnRefreshListener<RecyclerView> {
    private RefreshCallback callback;
    private PullToRefreshRecycleView refreshView;
    private A adapter;
    /**
     * Last page shown; pages count from 1.
     */
    private int page;

    public PageLoader(RefreshCallback callback, PullToRefreshRecycleView refreshView) {
        this.callback = callback;
        this.refreshView = refreshView;
        // Pull-up loading is off and loading at the end of the scroll is on, so load-more comes
        // only from reaching the end of the list.
        refreshView.setPullLoadEnabled(false);
        refreshView.setScrollLoadEnabled(true);
        refreshView.setOnRefreshListener(this);
    }

    protected void requestData(int page, ResponseCallback callback) {
        loadPage(page, callback);
    }

    protected void loadPage(int page, ResponseCallback callback) {
    }

    @SuppressWarnings("unchecked")
    protected A createAdapter() {
        // Subclasses override either createAdapter or getAdapter. By default, createAdapter casts
        // whatever getAdapter returns to A.
        return (A) getAdapter();
    }

    protected BaseRecyclerAdapter getAdapter() {
        return null;
    }

    public void refresh() {
        load(1);
    }

    @Override
    public void onRefresh(PullToRefreshBases<RecyclerView> refreshView) {
        refresh();
    }

    @Override
    public void onLoadMore(PullToRefreshBases<RecyclerView> refreshView) {
        load(page + 1);
    }

    private void load(final int target) {
        if (adapter == null) {
            // The adapter is created and attached on the first load only, so createAdapter runs
            // once per loader.
            adapter = createAdapter();
            refreshView.getRefreshableView().setAdapter(adapter);
        }
        requestData(target, new ResponseCallback<List>() {
            @Override
            public void onSuccess(List data, int pages) {
                if (callback == null) {
                    return;
                }
                // page moves only on success, so a failed load-more asks for the same page number
                // next time.
                page = target;
                // Page 1 replaces the list, as a refresh; any later page is appended. A null later
                // page adds nothing.
                if (target == 1) {
                    adapter.setData(data);
                } else if (data != null) {
                    adapter.addData(data);
                }
                // More pages remain while target < pages. Page 2 of 5 keeps loading on; page 5 of
                // 5 turns it off.
                refreshView.setHasMoreData(target < pages);
                end(false);
            }

            @Override
            public void onSuccess(List data) {
                // With no page count, target is passed as pages. target < pages is then false, so
                // loading more stops after this page.
                onSuccess(data, target);
            }

            @Override
            public void onDataNull() {
                if (callback == null) {
                    return;
                }
                // No data on page 1 empties the list. On a later page the rows already shown stay,
                // and only loading more is turned off.
                if (target == 1) {
                    adapter.setData(new ArrayList());
                }
                refreshView.setHasMoreData(false);
                end(false);
            }

            @Override
            public void onFailure() {
                // Both failure forms end like a network error: page stays as it was, and the state
                // view may switch to error.
                onNetworkError();
            }

            @Override
            public void onFailure(int statusCode, int errorCode, String message) {
                onNetworkError();
            }

            @Override
            public void onNetworkError() {
                if (callback != null) {
                    end(true);
                }
            }
        });
    }

    /**
     * Ends the pull states; an empty list shows the error state after a failure, else the empty
     * state.
     */
    private void end(boolean failed) {
        // callback is non-null here, because every caller of end() checks it first.
        callback.finishRefresh();
        if (callback instanceof StateHost) {
            StateHost host = (StateHost) callback;
            // Rows already shown take priority over a failure. A failed load-more on a filled list
            // keeps the content state; only an empty list shows the error state.
            if (!adapter.getItems().isEmpty()) {
                host.showContentState();
            } else if (failed) {
                host.showErrorState();
            } else {
                host.showEmptyState();
            }
        }
    }

    public void destroy() {
        refreshView.setOnRefreshListener(null);
        // Clearing callback is what the answer handlers check, so requests still in flight after
        // destroy change nothing.
        callback = null;
    }
}
