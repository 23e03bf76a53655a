/*
 * Shows combo rows as a paged recycler list. The base list fragment asks loadPage for each page
 * and createAdapter for its adapter, and this class fetches each page through qrOrderList.
 */
package com.garnora.merchant.casies.homepage.fragment;

import android.os.Bundle;

import com.garnora.merchant.base.BaseRecycleFragment;
import com.garnora.merchant.base.BaseRecycleListFragment;
import com.garnora.merchant.base.BaseRecyclerAdapter;
import com.garnora.merchant.casies.homepage.adapter.ComboRecyclerAdapter;
import com.garnora.merchant.model.homepage.ComoboBean;
import com.garnora.merchant.service.CommonHandler;
import com.garnora.merchant.service.callback2.ListCallback;

import java.util.List;

public class ComoboFragment extends BaseRecycleListFragment{

    /**
     * Stores the given value in the arguments under the key "stata".
     */
    public static ComoboFragment newInstance(String stata) {
        Bundle bundle = new Bundle();
        bundle.putString("stata", stata);
        ComoboFragment fragment = new ComoboFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The page number goes to qrOrderList unchanged, and each outcome is forwarded to exactly one
     * callback method.
     */
    @Override
    protected void loadPage(int page, final BaseRecycleFragment.LoadCallback callback) {
        // Loads pages of ComoboBean through qrOrderList. List results, server failures and network
        // errors go unchanged to the base class callback; no rows is the empty state.
        CommonHandler.Instance.qrOrderList(page, new ListCallback<ComoboBean>() {
            @Override
            public void onError(String errorMessage) {
                // An error from the list call is shown as the empty state; the error text is not
                // passed on.
                callback.onEmpty();
            }

            @Override
            public void onListLoaded(List<ComoboBean> list, int count) {
                callback.onSuccess(list, count);
            }

            @Override
            public void onFailure(int errorType, int subErrorType, String errorInfo) {
                callback.onServerError(errorType, subErrorType, errorInfo);
            }

            @Override
            public void onNetworkError() {
                callback.onNetworkError();
            }
        });
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        // Delegates to newComoboAdapter, so a subclass can change the adapter by overriding that
        // method alone.
        return newComoboAdapter();
    }


    /**
     * Builds the adapter with the host activity, which is null if the fragment is not attached.
     */
    protected ComboRecyclerAdapter newComoboAdapter() {
        return new ComboRecyclerAdapter(getActivity());
    }
}
