/*
 * Shows a list of commodities, supplied through the arguments, in a vertical RecyclerView and
 * forwards its scroll events to a ScrollListener. Each event carries a flag that says whether the
 * first fully visible item is at position 12 or beyond. onCreate reads the item id, sort field,
 * filter value, album number and list from saved state or else from the arguments, and
 * onSaveInstanceState writes them back. The list is handed to the adapter once, when the adapter
 * is created. Nothing is fetched here.
 */
package com.garnora.merchant.casies.storepage.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garnora.merchant.R;
import com.garnora.merchant.casies.storepage.adapter.CommodityGridAdapter;
import com.garnora.merchant.model.wechat.store.ModelCommodityTabList;
import com.garnora.merchant.service.callback.ScrollListener;
import com.garnora.merchant.widget.decoration.DividerItemDecoration;

import java.io.Serializable;
import java.util.List;

public class CommodityFragment extends Fragment {
    /**
     * One listener instance, attached once when the RecyclerView is first built.
     */
    private CommodityScrollListener scrollListener = new CommodityScrollListener();
    private CommodityGridAdapter adapter;
    private ScrollListener<RecyclerView> scrollCallback;

    private LinearLayout rootLayout;
    private RecyclerView recyclerView;

    private long itemId;
    /**
     * The defaults here and on the next field stay in place unless a bundle holds a non-empty
     * value.
     */
    private String filterValue = "sort_score";
    private String sortField = "sort_low";
    private String albumNo;

    private List<ModelCommodityTabList> commodityList;

    /**
     * Cast to LinearLayoutManager, matching the manager set in onCreateView. Position 11 gives
     * false and 12 gives true, and a missing view or manager gives false.
     */
    private boolean isScrolledPastThreshold(RecyclerView recyclerView) {
        if (recyclerView == null || recyclerView.getLayoutManager() == null) {
            return false;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        return layoutManager.findFirstCompletelyVisibleItemPosition() >= 12;
    }

    /**
     * Reports only when the view exists, a callback is set and the fragment is visible to the
     * user.
     */
    private void dispatchVisibility() {
        if (recyclerView != null && scrollCallback != null && getUserVisibleHint()) {
            scrollCallback.onScrollStarted(recyclerView, isScrolledPastThreshold(recyclerView));
        }
    }

    /**
     * Called once, right after the RecyclerView is first set up; it does nothing here.
     */
    public void onViewReady() {
    }

    /**
     * Reports the current state at once when possible, so a callback set after the tab is shown
     * still learns of it.
     */
    public void setScrollCallback(
        ScrollListener<RecyclerView> scrollCallback) {
        this.scrollCallback = scrollCallback;
        dispatchVisibility();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes precedence. Empty strings are ignored, so the defaults survive.
        if (savedInstanceState != null) {
            itemId = savedInstanceState.getLong("id");
            String sortField = savedInstanceState.getString("sortField");
            if (!TextUtils.isEmpty(sortField)) {
                this.sortField = sortField;
            }

            String filterValue = savedInstanceState.getString("filterValue");
            if (!TextUtils.isEmpty(filterValue)) {
                this.filterValue = filterValue;
            }

            String albumNo = savedInstanceState.getString("albumNo");
            if (!TextUtils.isEmpty(albumNo)) {
                this.albumNo = albumNo;
            }

            // Unchecked cast; the list may be null when none was saved.
            commodityList = (List<ModelCommodityTabList>) savedInstanceState
                .getSerializable("data");
        } else {
            Bundle arguments = getArguments();
            // Without arguments every field keeps its default and the list stays null.
            if (arguments != null) {
                itemId = arguments.getLong("id");
                String sortField = arguments.getString("sortField");
                if (!TextUtils.isEmpty(sortField)) {
                    this.sortField = sortField;
                }

                String filterValue = arguments.getString("filterValue");
                if (!TextUtils.isEmpty(filterValue)) {
                    this.filterValue = filterValue;
                }

                String albumNo = arguments.getString("albumNo");
                if (!TextUtils.isEmpty(albumNo)) {
                    this.albumNo = albumNo;
                }

                commodityList = (List<ModelCommodityTabList>) arguments
                    .getSerializable("data");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflates and configures the RecyclerView only once; later calls reuse it.
        if (rootLayout == null) {
            rootLayout = (LinearLayout) inflater.inflate(R.layout.fragment_commodity_list, container, false);
            //初始化RecyclerView
            recyclerView = (RecyclerView) rootLayout.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.addItemDecoration(new DividerItemDecoration(1,
                    getResources().getDrawable(R.drawable.shape_recycle_list_divider_light)));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.addOnScrollListener(scrollListener);
            onViewReady();
        }
        // The adapter survives view recreation together with the data already added to it.
        if (adapter == null) {
            adapter = new CommodityGridAdapter(getActivity());
            // addData runs once, when the adapter is created and the list is non-empty.
            if (commodityList != null && commodityList.size() > 0) {
                Log.e("tag", String.format("ProductFragment__%s", "data"));
                adapter.addData(commodityList);
            }
        }
        // The same adapter is reattached on each call.
        recyclerView.setAdapter(adapter);
        return rootLayout;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Empty strings are not saved, so onCreate falls back to the defaults for them.
        outState.putLong("id", itemId);
        if (!TextUtils.isEmpty(albumNo)) {
            outState.putString("albumNo", albumNo);
        }
        if (!TextUtils.isEmpty(filterValue)) {
            outState.putString("filterValue", filterValue);
        }
        if (!TextUtils.isEmpty(sortField)) {
            outState.putString("sortField", sortField);
        }
        // Stored as is, possibly null; the cast requires the list's runtime type to be
        // Serializable.
        outState.putSerializable("data", (Serializable) commodityList);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Uses the new isVisibleToUser value instead of getUserVisibleHint and also needs the
        // RecyclerView to exist.
        if (recyclerView != null && scrollCallback != null && isVisibleToUser) {
            scrollCallback.onScrollStarted(recyclerView, isScrolledPastThreshold(recyclerView));
        }
    }

    /**
     * Turns RecyclerView scroll events into ScrollListener calls, each with the threshold flag.
     */
    private class CommodityScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // A stop is reported only when scrolling becomes idle.
            if (scrollCallback != null && newState == RecyclerView.SCROLL_STATE_IDLE) {
                scrollCallback.onScrollStopped(recyclerView, isScrolledPastThreshold(recyclerView));
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (scrollCallback != null) {
                // Called for every scroll step, with the deltas in pixels.
                scrollCallback.onScrolled(recyclerView, dx, dy, isScrolledPastThreshold(recyclerView));
            }
        }
    }

}
