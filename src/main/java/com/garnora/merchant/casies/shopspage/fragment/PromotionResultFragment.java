/*
 * Shows a list of promotion results that is handed in when the fragment is created. newInstance
 * stores the list in the arguments under "list", and loadData reads it back. loadData then sends a
 * promotion request, and whichever callback runs, it reports that argument list, or an empty list
 * if there is none, as the only page.
 */
package com.garnora.merchant.casies.shopspage.fragment;

import android.os.Bundle;

import com.garnora.merchant.base.BaseAdapterProvider;
import com.garnora.merchant.base.BaseRecycleFragment;
import com.garnora.merchant.base.BaseRecycleListFragment;
import com.garnora.merchant.casies.shopspage.adapter.PromotionResultAdapter;
import com.garnora.merchant.casies.shopspage.business.PromotionRepository;
import com.garnora.merchant.model.shops.PromotionResultBean;
import com.garnora.merchant.okhttp.RequestCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PromotionResultFragment extends BaseRecycleListFragment {

    PromotionResultAdapter adapter;
    PromotionRepository business = new PromotionRepository();

    public static PromotionResultFragment newInstance(List<PromotionResultBean> list){
        Bundle bundle = new Bundle();
        // The cast needs the caller's list to be Serializable at runtime, such as an ArrayList;
        // any other List type throws ClassCastException here.
        bundle.putSerializable("list" , (Serializable) list);
        PromotionResultFragment resultFragment = new PromotionResultFragment();
        resultFragment.setArguments(bundle);
        return resultFragment;
    }

    @Override
    protected void loadData(int pageNumber, final BaseRecycleFragment.LoadCallback callback) {
        // getArguments() is only set when the fragment is built through newInstance; a fragment
        // created any other way fails here with a NullPointerException.
        final List<PromotionResultBean>  data = (List<PromotionResultBean>) getArguments().get("list");
        business.requestPromotionResults(new RequestCallback<List<PromotionResultBean>>() {
            @Override
            public void onError(int errorType, int status, String message) {
                // A failed request shows the same list as a success would, and the page count of 1
                // means no further pages are asked for.
                callback.onLoadSuccess(data != null ? data : new ArrayList<PromotionResultBean>(), 1);
            }

            @Override
            public void onSuccess(List<PromotionResultBean> response) {
                // the list shown is the one passed in the arguments
                if (data != null) {
                    callback.onLoadSuccess(data, 1);
                } else {
                    callback.onLoadSuccess(new ArrayList<PromotionResultBean>(), 1);
                }
            }
        });



    }

    @Override
    protected BaseAdapterProvider getListAdapter() {
        return getPromotionAdapter();
    }

    /**
     * The adapter is created once, on first use, and reused after that. It needs the fragment to
     * be attached, because getActivity() supplies its context.
     */
    protected PromotionResultAdapter getPromotionAdapter() {
        if (adapter == null) {
            adapter = new PromotionResultAdapter(getActivity());
        }
        return adapter;
    }
}
