/*
 * Base fragment for a paged list in a pull-to-refresh RecyclerView, wrapped in a StateLayout for
 * loading, empty and error views. onCreateView returns the wrapped rootView, and initViews finds
 * the refresh view. initListeners maps pull-down to page 0 and pull-up to the next page, and
 * initData attaches the adapter from createAdapter and starts an automatic refresh. Every load
 * goes through loadData, which calls the subclass's requestData and then, in the callback, merges
 * results into items, closes both indicators and picks the page state. pageIndex and refreshing
 * are shared by the listeners, the callback and onRetryClick.
 */
package com.garnora.merchant.base;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garnora.merchant.R;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.service.state.StateHost;
import com.garnora.merchant.utils.DoubleClickUtil;
import com.garnora.merchant.widget.StateLayout;
import com.garnora.merchant.widget.refresh.PullToRefreshBases;
import com.garnora.merchant.widget.refresh.PullToRefreshLinearRecycleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 该类集成了页面state状态及上拉加载更多,无需重复
 *
 */

public abstract class StateRecyclerFragment<ListAdapter extends BaseRecyclerAdapter, T> extends BaseFragment implements StateHost {
    private StateLayout stateLayout;

    protected PullToRefreshLinearRecycleView refreshView;
    /** The same view, under the name that other fragments use. */
    protected PullToRefreshLinearRecycleView refreshLayout;
    /**
     * Backing list for all loaded pages. After each successful load, the adapter is handed this
     * same list.
     */
    protected ArrayList<T> items = new ArrayList<>();
    ListAdapter adapter;
    /**
     * Records whether the last request was a refresh. onRetryClick uses it together with pageIndex
     * to repeat that request.
     */
    private boolean refreshing;

    private int pageIndex = 0;

    private View createStateLayout(View view) {
        StateLayout.StateLayoutBuilder builder
                = new StateLayout.StateLayoutBuilder(getActivity());
        builder.setLayoutParams(createLayoutParams());
        builder.setContent(view);
        builder.setLoadingTipResId(getLoadingTipResId());
        builder.setEmptyTipResId(getEmptyTipResId());
        builder.setEmptyImageResId(getEmptyImageResId());
        builder.setErrorTipResId(getErrorTipResId());
        builder.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetryClick();
            }
        });

        stateLayout = builder.build();

        return stateLayout;
    }

    @Override
    protected void initViews() {
        refreshView = (PullToRefreshLinearRecycleView) rootView.findViewById(R.id.refreshView);
        refreshLayout = refreshView;
        refreshView.setPullLoadEnabled(true);
        refreshView.setPullRefreshEnabled(true);
    }

    @Override
    protected void initListeners() {

        refreshView.setOnRefreshListener(new PullToRefreshBases.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBases<RecyclerView> refreshView) {
                // Resets to page 0 and empties items before the request, so a refresh never
                // appends to old rows.
                pageIndex = 0;
                refreshing = true;
                items.clear();
                loadData(pageIndex, refreshing);
            }

            @Override
            public void onLoadMore(PullToRefreshBases<RecyclerView> refreshView) {
                // Advances before the request. The failure branches in loadData step it back if
                // the page does not load.
                pageIndex++;
                refreshing = false;
                loadData(pageIndex, refreshing);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = createAdapter();
        this.refreshView.getRefreshableView().setAdapter(adapter);
        // The adapter is set on the line above before the first load starts, so the callback
        // always has an adapter to fill.
        refreshView.autoRefresh(true, 300);
    }

    private void loadData(final int pageIndex, final boolean isRefresh) {
        requestData(pageIndex, new ResponseCallback<List<T>>() {
            @Override
            public void onDataNull() {
                refreshView.onRefreshComplete();
                refreshView.onLoadComplete();

                // When rows are already showing, no data on a load-more means the last page was
                // reached, so pull-up loading is turned off. When there are no rows at all, the
                // empty view is shown.
                if (items.size() > 0) {
                    if (!isRefresh) {
                        refreshView.setHasMoreData(false);
                    }
                } else {
                    showEmptyState();
                    adapter.clearData();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int errorCode, int statusCode, String msg) {
                super.onFailure(errorCode, statusCode, msg);
                refreshView.onRefreshComplete();
                refreshView.onLoadComplete();

                // Failure keeps the existing rows. For example, with pages 0 and 1 loaded, pull-up
                // sets pageIndex to 2; if the request fails, pageIndex returns to 1, so the next
                // pull-up asks for page 2 again. The equality check skips this rollback if another
                // request has already moved pageIndex. The qualified name is needed because the
                // parameter hides the field.
                if (items.size() <= 0) {
                    showEmptyState();
                    adapter.clearData();
                    adapter.notifyDataSetChanged();
                } else if (!isRefresh && StateRecyclerFragment.this.pageIndex == pageIndex) {
                    StateRecyclerFragment.this.pageIndex--;
                }
            }

            @Override
            public void onNetworkError() {
                super.onNetworkError();
                refreshView.onRefreshComplete();
                refreshView.onLoadComplete();

                // Same as onFailure, except that an empty list shows the error view, whose retry
                // button leads to onRetryClick.
                if (items.size() <= 0) {
                    showErrorState();
                    adapter.clearData();
                    adapter.notifyDataSetChanged();
                } else if (!isRefresh && StateRecyclerFragment.this.pageIndex == pageIndex) {
                    StateRecyclerFragment.this.pageIndex--;
                }
            }

            @Override
            public void onSuccess(List<T> data) {
                // A refresh replaces items, while a load-more appends data after the pages already
                // held.
                if (isRefresh) {
                    items.clear();
                }
                items.addAll(data);
                adapter.setData(items);
                adapter.notifyDataSetChanged();
                refreshView.onRefreshComplete();
                refreshView.onLoadComplete();
                showContentState();
            }
        });
    }

    /**
     * Empties the list, so that the next refresh starts again from the first page.
     */
    public void resetList() {
        pageIndex = 0;
        items.clear();
        if (adapter != null) {
            adapter.clearData();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Subclasses fetch page pageIndex, counting from 0, and report the outcome to the callback
     * built in loadData.
     */
    protected abstract void requestData(int pageIndex, ResponseCallback<List<T>> callback);

    protected abstract ListAdapter createAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Wraps rootView and returns the StateLayout as the fragment's view, so the state views
        // cover the whole list.
        createStateLayout(rootView);
        return stateLayout;
    }

    public FrameLayout.LayoutParams createLayoutParams() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
    }

    protected int getEmptyImageResId() {
        return 0;
    }

    protected int getEmptyTipResId() {
        return 0;
    }

    protected int getErrorTipResId() {
        return 0;
    }


    @Override
    public void onDestroy() {
        if (stateLayout != null) {
            stateLayout = null;
        }
        if (adapter != null) {
            adapter.release();
        }
        super.onDestroy();
    }


    protected int getLoadingTipResId() {
        return 0;
    }

    public void onRetryClick() {
        // Checks for a null adapter, which is the case before initData, and ignores repeated fast
        // taps. It then repeats the last request with the current page and the same refresh or
        // load-more kind.
        if (adapter != null && !DoubleClickUtil.isFastClick()) {
            loadData(pageIndex, refreshing);
        }
    }

    @Override
    public void showEmptyState() {
        this.setState(StateLayout.STATE_EMPTY);
    }

    @Override
    public void showContentState() {
        this.setState(StateLayout.STATE_CONTENT);
    }

    @Override
    public void showErrorState() {
        setState(StateLayout.STATE_ERROR);
    }

    @Override
    public boolean isErrorStateShown() {
        return stateLayout.isErrorShown();
    }

    public void setState(int state) {
        if (stateLayout != null) {
            stateLayout.setState(state);
        }
    }
}
