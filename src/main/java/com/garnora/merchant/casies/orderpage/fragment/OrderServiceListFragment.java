/*
 * Shows one page of service orders, filtered by a time flag given in the fragment arguments.
 * BaseRecycleListFragment drives paging through loadPage and gets its rows from createAdapter.
 * loadPage asks CommonHandler for orders matching timeFlag and maps each outcome onto the load
 * callback. timeFlag is set in onCreate and read by every page load.
 */
package com.garnora.merchant.casies.orderpage.fragment;

import android.os.Bundle;

import com.garnora.merchant.base.BaseRecyclerAdapter;
import com.garnora.merchant.base.BaseRecycleFragment;
import com.garnora.merchant.base.BaseRecycleListFragment;
import com.garnora.merchant.casies.orderpage.adapter.OrderListAdapter;
import com.garnora.merchant.model.wechat.homefragment.ServiceOrder;
import com.garnora.merchant.service.CommonHandler;
import com.garnora.merchant.service.callback2.ListCallback;

import java.util.List;

public class OrderServiceListFragment extends BaseRecycleListFragment {

    private String timeFlag;

    /**
     * Keeping timeFlag in the arguments lets it survive recreation of the fragment by the
     * framework.
     */
    public static OrderServiceListFragment newInstance(String timeFlag){
        Bundle args = new Bundle();
        args.putString("timeFlag",timeFlag);
        OrderServiceListFragment fragment = new OrderServiceListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Saved state wins over arguments. If saved state exists without the key, the arguments are
     * used.
     */
    private void restoreTimeFlag(Bundle savedInstanceState){
        if(savedInstanceState != null && savedInstanceState.containsKey("timeFlag")) {
            timeFlag = (String)savedInstanceState.get("timeFlag");
        } else {
            timeFlag = (String)getArguments().get("timeFlag");
        }
    }

    @Override
    protected void loadPage(final int page, final BaseRecycleFragment.LoadCallback callback) {
        // The page number is passed through unchanged. The second argument is always an empty
        // string.
        CommonHandler.Instance.getServiceOrder(timeFlag, "", page, new ListCallback<ServiceOrder>() {
            @Override
            public void onError(String data) {
                callback.onEmpty();
            }

            @Override
            public void onListLoaded(List<ServiceOrder> orders, int totalPage) {
                callback.onSuccess(orders, totalPage);
            }

            @Override
            public void onFailure(int backendCode, int frontCode, String data) {
                // Backend code 10056 is treated as an empty result. Every other code goes to
                // onServerError with all three values.
                if(backendCode == 10056) {
                    callback.onEmpty();
                } else {
                    callback.onServerError(backendCode, frontCode, data);
                }
            }

            @Override
            public void onNetworkError() {
                callback.onNetworkError();
            }
        });
    }

    /**
     * Delegates to newOrderAdapter so a subclass can swap the adapter by overriding that one
     * method.
     */
    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return this.newOrderAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, and loadPage reads timeFlag, so timeFlag must be set
        // before the first page is requested.
        restoreTimeFlag(savedInstanceState);
    }

    /**
     * Uses the hosting activity as the adapter context, which the row click needs in order to
     * start the detail screen.
     */
    protected OrderListAdapter newOrderAdapter() {
        return new OrderListAdapter(getActivity());
    }

}
