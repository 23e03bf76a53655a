/*
 * Shows a paged list of goods orders for one status filter on top of BaseRecycleListFragment,
 * which drives loadPage and createAdapter. The display style and filter come from the arguments
 * that newInstance sets, or from the saved state written in onSaveInstanceState; onCreate reads
 * them. loadPage asks CommonHandler for one page and maps each outcome onto the base class's
 * LoadCallback.
 */
package com.garnora.merchant.casies.homepage.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garnora.merchant.base.BaseRecycleFragment;
import com.garnora.merchant.base.BaseRecycleListFragment;
import com.garnora.merchant.base.BaseRecyclerAdapter;
import com.garnora.merchant.casies.homepage.adapter.GoodsOrderRecyclerAdapter;
import com.garnora.merchant.model.wechat.GoodsOrder;
import com.garnora.merchant.model.wechat.homefragment.ServiceOrder;
import com.garnora.merchant.service.CommonHandler;
import com.garnora.merchant.service.callback2.ListCallback;

import java.util.ArrayList;
import java.util.List;

public class OrderCommodityListFragment extends BaseRecycleListFragment {

    private ArrayList<ServiceOrder> serviceOrders = new ArrayList<>();
    private ArrayList<GoodsOrder> goodsOrders = new ArrayList<>();
    private int displayStyle;
    private String filterValue;

    private static final String TAG = OrderCommodityListFragment.class.getSimpleName();

    public static OrderCommodityListFragment newInstance(int displayStyle, String filterValue){
        final OrderCommodityListFragment fragment = new OrderCommodityListFragment();
        final Bundle args = new Bundle();
        args.putInt("displayStyle", displayStyle);
        // An empty filter is left out, so filterValue stays null and the request is sent with a
        // null filter.
        if(!TextUtils.isEmpty(filterValue)){
            args.putString("filterValue", filterValue);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadPage(int page, final BaseRecycleFragment.LoadCallback callback){
        CommonHandler.Instance.getOrderCommodityList(filterValue, page, new ListCallback<GoodsOrder>() {
            @Override
            public void onError(String errorMsg) {
                // An error message leads to the empty state, and the message text itself is not
                // shown.
                callback.onEmpty();
            }

            @Override
            public void onListLoaded(List<GoodsOrder> list, int maxPage) {
                if(displayStyle != 0){
                    callback.onSuccess(list, maxPage);
                }
            }

            @Override
            public void onFailure(int responseCode, int appCode, String debugMsg) {
                // Response code 10056 is shown as an empty list; every other code is passed on as
                // a server error.
                if(responseCode == 10056){
                    callback.onEmpty();
                }else{
                    callback.onServerError(responseCode, appCode, debugMsg);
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
        return newAdapter();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The filter is saved even when null; readArguments ignores an empty value on restore.
        outState.putInt("displayStyle", displayStyle);
        outState.putString("filterValue", filterValue);
    }

    /**
     * Saved state takes priority over arguments. In either case an empty filter leaves filterValue
     * unchanged, and displayStyle becomes 0 when the key is absent, because that is
     * Bundle.getInt's default.
     */
    private void readArguments(Bundle savedInstanceState){
        if(savedInstanceState != null){
            displayStyle = savedInstanceState.getInt("displayStyle");
            String filter = savedInstanceState.getString("filterValue");
            if(!TextUtils.isEmpty(filter)){
                this.filterValue = filter;
            }
        }else{
            Bundle args = getArguments();
            if(args != null){
                displayStyle = args.getInt("displayStyle");
                String filter = args.getString("filterValue");
                if(!TextUtils.isEmpty(filter)){
                    this.filterValue = filter;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Protected so that a subclass can supply a different adapter through createAdapter.
     */
    protected GoodsOrderRecyclerAdapter newAdapter(){
        return new GoodsOrderRecyclerAdapter(getActivity());
    }
}
