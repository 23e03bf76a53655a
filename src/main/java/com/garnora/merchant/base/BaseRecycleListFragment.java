/*
 * Linear-list variant of the recycler list fragment. Before the base setup runs, it builds a
 * FrameLayout root holding a PullToRefreshLinearRecycleView, then adds a divider decoration once.
 * The base onCreateView finds that view by R.id.refreshView, so the id set here is what connects
 * the two. The first fully visible row is recorded on pause and on save.
 */
package com.garnora.merchant.base;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garnora.merchant.R;
import com.garnora.merchant.widget.decoration.DividerItemDecoration;
import com.garnora.merchant.widget.refresh.PullToRefreshLinearRecycleView;

public abstract class BaseRecycleListFragment<ListAdapter extends BaseRecyclerAdapter, T> extends BaseRecycleFragment<ListAdapter,T,PullToRefreshLinearRecycleView> {
    protected RecyclerView.ItemDecoration itemDecoration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Building rootView here makes the base class skip inflating its default layout and use
        // this list view instead.
        if (rootView == null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootView = new FrameLayout(getContext());
            rootView.setLayoutParams(params);
            PullToRefreshLinearRecycleView pullToRefreshListView = new PullToRefreshLinearRecycleView(getContext());
            pullToRefreshListView.setId(R.id.refreshView);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootView.addView(pullToRefreshListView, layoutParams);
        }

        super.onCreateView(inflater, container, savedInstanceState);
        // Guarded because the RecyclerView is reused across view recreation, and adding the
        // decoration each time would stack it.
        if (itemDecoration == null) {
            itemDecoration = createItemDecoration();
            recyclerView.addItemDecoration(itemDecoration);
        }
        return rootView;
    }
    @Override
    public void onPause() {
        super.onPause();
        // Keeps the first fully visible row in the shared field that the base scrolls to when it
        // restores saved rows.
        firstVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written before super, so the key is in the same Bundle. It is skipped when no view was
        // ever created.
        if (layoutManager != null) {
            outState.putInt("firstVisiablePosition", ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition());
        }
        super.onSaveInstanceState(outState);
    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Subclasses override this to change the divider; the default draws the
        // recycle_list_divider_s drawable between rows.
        return new DividerItemDecoration(1, getResources().getDrawable(R.drawable.recycle_list_divider_s));
    }
}
