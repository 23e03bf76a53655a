/*
 * Shows a paged grid of commodities for one category, built on BaseRecycleGridFragment. It
 * supplies that class with page loading, the adapter, the grid spacing and the empty tip. loadPage
 * asks CommonHandler.getCommodityList for each page. Errors and status 10040 become an empty
 * result with the message kept, and other failures pass to the load callback. The category id and
 * filter come from arguments or saved state. Scroll visibility is reported to a ScrollListener
 * with the same position-12 threshold as the list fragment.
 */
package com.garnora.merchant.casies.storepage.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseRecycleFragment;
import com.garnora.merchant.base.BaseRecycleGridFragment;
import com.garnora.merchant.base.BaseRecyclerAdapter;
import com.garnora.merchant.casies.storepage.adapter.CommodityGridAdapter;
import com.garnora.merchant.model.StoreProductBean;
import com.garnora.merchant.model.wechat.store.ModelCommodityTabList;
import com.garnora.merchant.service.CommonHandler;
import com.garnora.merchant.service.callback.ScrollListener;
import com.garnora.merchant.service.callback2.ListCallback;
import com.garnora.merchant.utils.ScreenUtil;
import com.garnora.merchant.widget.decoration.GridSpacingItemDecoration;
import com.garnora.merchant.widget.refresh.PullToRefreshGridRecycleView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommodityGridFragment extends BaseRecycleGridFragment {

    public static final String TAG = CommodityGridFragment.class.getSimpleName();

    private ScrollListener<RecyclerView> scrollCallback;


    private String categoryId;
    private String filterValue;

    /**
     * Defaults to an empty list and is replaced only from the "list" argument; it is not written
     * to the saved state.
     */
    private List<StoreProductBean> productList = new ArrayList<>();

    /**
     * Set by loadPage whenever a failure is shown as an empty result.
     */
    private String errorMessage;

    /**
     * Empty values are left out of the bundle, so onCreate's checks leave those fields null.
     */
    public static CommodityGridFragment newInstance(String categoryId, String filterValue) {
        CommodityGridFragment fragment = new CommodityGridFragment();
        Bundle args = new Bundle();
        if (!TextUtils.isEmpty(categoryId)) {
            args.putString("categoryId", categoryId);
        }
        if (!TextUtils.isEmpty(filterValue)) {
            args.putString("filterValue", filterValue);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This overload sets no filter; the list is passed through the arguments under "list".
     */
    public static CommodityGridFragment newInstance(String categoryId, List<StoreProductBean> productList) {
        CommodityGridFragment fragment = new CommodityGridFragment();
        Bundle args = new Bundle();
        if (!TextUtils.isEmpty(categoryId)) {
            args.putString("categoryId", categoryId);
        }
        if (productList != null) {
            args.putSerializable("list", (Serializable) productList);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Positions count grid items, not rows.
     */
    private boolean isScrolledPastThreshold(RecyclerView recyclerView) {
        if (recyclerView == null || recyclerView.getLayoutManager() == null) {
            return false;
        }
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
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

    @Override
    protected void loadPage(int pageIndex, final BaseRecycleFragment.LoadCallback callback) {
        // The category id goes to the request as is and may be null when none was given.
        CommonHandler.Instance
            .getCommodityList(categoryId, pageIndex, new ListCallback<ModelCommodityTabList>() {
                @Override
                public void onError(String error) {
                    // The message is kept and the page is shown as empty rather than as an error.
                    errorMessage = error;
                    callback.onEmpty();
                }

                @Override
                public void onListLoaded(List<ModelCommodityTabList> data, int totalCount) {
                    callback.onSuccess(data, totalCount);
                }

                @Override
                public void onFailure(int statusCode, int errorCode, String desc) {
                    // Status 10040 gets the same empty-result handling as onError; any other
                    // status goes to onServerError.
                    if (statusCode == 10040) {
                        errorMessage = desc;
                        callback.onEmpty();
                    } else {
                        callback.onServerError(statusCode, errorCode, desc);
                    }
                }

                @Override
                public void onNetworkError() {
                    callback.onNetworkError();
                }
            });
    }

    /**
     * Reports the current state at once when the grid is already shown and visible.
     */
    public void setScrollCallback(
        ScrollListener<RecyclerView> scrollCallback) {
        this.scrollCallback = scrollCallback;
        dispatchVisibility();
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        // Delegates to newAdapter, which onCreateView relies on returning a CommodityGridAdapter.
        return newAdapter();
    }

    @Override
    protected String getEmptyTip() {
        return getString(R.string.toast_not_commodity_data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            String categoryId = savedInstanceState.getString("categoryId");
            if (!TextUtils.isEmpty(categoryId)) {
                this.categoryId = categoryId;
            }
            String filterValue = savedInstanceState.getString("filterValue");
            if (!TextUtils.isEmpty(filterValue)) {
                this.filterValue = filterValue;
            }
        } else {
            Bundle arguments = getArguments();
            if (arguments != null) {
                String categoryId = arguments.getString("categoryId");
                if (!TextUtils.isEmpty(categoryId)) {
                    this.categoryId = categoryId;
                }
                String filterValue = arguments.getString("filterValue");
                if (!TextUtils.isEmpty(filterValue)) {
                    this.filterValue = filterValue;
                }
                List<StoreProductBean> productList = (List<StoreProductBean>) arguments
                    .getSerializable("list");
                if (productList != null) {
                    this.productList = productList;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs first so that the inherited adapter, refreshView and layoutManager used below are
        // in place.
        super.onCreateView(inflater, container, savedInstanceState);

        ((CommodityGridAdapter) adapter).setColumns(((PullToRefreshGridRecycleView) refreshView).getSpanCount());
        ((CommodityGridAdapter) adapter)
            .setSpacing(((PullToRefreshGridRecycleView) refreshView).getDividerSize());

        ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // Span size 2 matches the two columns given to GridSpacingItemDecoration in
            // createItemDecoration, so both must change together.
            @Override
            public int getSpanSize(int position) {
                // view type 1 spans the full row
                return adapter.getItemViewType(position) == 1 ? 2 : 1;
            }
        });
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the category id and filter are saved; a product list passed as an argument is read
        // again from the arguments.
        if (!TextUtils.isEmpty(categoryId)) {
            outState.putString("categoryId", categoryId);
        }
        if (!TextUtils.isEmpty(filterValue)) {
            outState.putString("filterValue", filterValue);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Two columns with 10dp spacing, converted to pixels by ScreenUtil.
        return new GridSpacingItemDecoration(2, ScreenUtil.Instance.dip2px(10.0F), false);
    }

    /**
     * Overridable factory that createAdapter uses.
     */
    protected CommodityGridAdapter newAdapter() {
        return new CommodityGridAdapter(getActivity());
    }
}
