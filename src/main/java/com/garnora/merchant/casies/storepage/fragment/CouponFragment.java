/*
 * Loads a paged coupon list for one state string through CommonHandler and feeds the results to
 * BaseRecycleListFragment's load callback. onCreate takes the state from the argument bundle, and
 * the same state goes to both the request and CouponAdapter. Loaded items are also collected here,
 * so showing the fragment again triggers a refresh only while nothing has loaded.
 */
package com.garnora.merchant.casies.storepage.fragment;

import android.os.Bundle;

import com.garnora.merchant.base.BaseRecyclerAdapter;
import com.garnora.merchant.base.BaseRecycleFragment;
import com.garnora.merchant.base.BaseRecycleListFragment;
import com.garnora.merchant.casies.storepage.adapter.CouponAdapter;
import com.garnora.merchant.model.CouponBean;
import com.garnora.merchant.request.CouponRequest;
import com.garnora.merchant.service.CommonHandler;
import com.garnora.merchant.service.callback2.ListCallback;

import java.util.ArrayList;
import java.util.List;

public class CouponFragment extends BaseRecycleListFragment {

    /**
     * Read in onCreate, which needs an arguments bundle like the one newInstance sets.
     */
    private String state;
    /**
     * Only grows: each loaded page is appended, and nothing here clears it.
     */
    private ArrayList<CouponBean> coupons = new ArrayList<>();
    /**
     * Stays null until a 10015 failure stores the server's message.
     */
    private String emptyTip;

    public static CouponFragment newInstance(String state) {
        Bundle bundle = new Bundle();
        bundle.putString("state", state);
        CouponFragment fragment = new CouponFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The coupons offered when one is chosen for an order (ChooseCouponActivity): the unused ones.
     */
    public static CouponFragment newInstance(CouponRequest request, int mode) {
        // The request and mode are not used; every call returns the fragment built with the state
        // "cardinfo".
        return newInstance("cardinfo");
    }

    @Override
    protected void loadPage(final int pageNum, final BaseRecycleFragment.LoadCallback callback) {
        CommonHandler.Instance.getCouponList(pageNum, state, new ListCallback<CouponBean>() {
            @Override
            public void onError(String message) {
                // Errors reported through onError are shown as an empty list, not as an error.
                callback.onEmpty();
            }

            @Override
            public void onListLoaded(List<CouponBean> list, int pageCount) {
                callback.onSuccess(list, pageCount);
                // Recorded after the callback so that onHiddenChanged can tell whether anything
                // has loaded.
                coupons.addAll(list);
            }

            @Override
            public void onFailure(int errno, int httpStatus, String message) {
                // 10015 is shown as an empty list with the server's message as tip
                if (errno == 10015) {
                    emptyTip = message;
                    callback.onEmpty();
                } else {
                    callback.onServerError(errno, httpStatus, message);
                }
            }

            @Override
            public void onNetworkError() {
                callback.onNetworkError();
            }
        });
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return createCouponAdapter();
    }

    @Override
    protected String getEmptyTip() {
        return emptyTip;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        state = getArguments().getString("state");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && coupons.size() == 0) {
            // Refreshes only when the fragment is shown again with nothing loaded, e.g. after
            // every page so far came back empty. Once any item has loaded, showing it again does
            // not refresh.
            triggerRefresh(true);
        }
    }

    protected CouponAdapter createCouponAdapter() {
        return new CouponAdapter(getActivity(), state);
    }

}
