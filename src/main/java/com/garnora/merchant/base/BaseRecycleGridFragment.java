/*
 * Grid variant of the recycler list fragment. Before the base setup runs, it builds a FrameLayout
 * root holding a PullToRefreshGridRecycleView, then adds a spacing decoration once. The base
 * onCreateView finds that view by R.id.refreshView, so the id set here is what connects the two.
 * The first fully visible grid position is recorded on pause and on save.
 */
package com.garnora.merchant.base;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garnora.merchant.R;
import com.garnora.merchant.widget.decoration.GridSpacingItemDecoration;
import com.garnora.merchant.widget.refresh.PullToRefreshGridRecycleView;

public abstract class BaseRecycleGridFragment<ListAdapter extends BaseRecyclerAdapter,T> extends BaseRecycleFragment<ListAdapter,T,PullToRefreshGridRecycleView> {


    protected RecyclerView.ItemDecoration itemDecoration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Building rootView here makes the base class skip inflating its default layout and use
        // this grid view instead.
        if (rootView == null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootView = new FrameLayout(getContext());
            rootView.setLayoutParams(params);
            PullToRefreshGridRecycleView pullToRefreshGridRecycleView = new PullToRefreshGridRecycleView(getContext());
            pullToRefreshGridRecycleView.setId(R.id.refreshView);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootView.addView(pullToRefreshGridRecycleView, layoutParams);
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
        // Keeps the first fully visible position in the shared field that the base scrolls to when
        // it restores saved rows.
        firstVisiblePosition = ((GridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written before super, so the key is in the same Bundle. It is skipped when no view was
        // ever created.
        if (layoutManager != null) {
            outState.putInt("firstVisiablePosition", ((GridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition());
        }
        super.onSaveInstanceState(outState);
    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Must run after the base onCreateView, because it reads the span count and divider size
        // from refreshView, which is set there.
        return new GridSpacingItemDecoration(refreshView.getSpanCount(), refreshView.getDividerSize(), false);
    }

}
