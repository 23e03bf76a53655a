/*
 * Lists the items of one order, read from the transfer data, and opens an evaluation screen for a
 * tapped item. The list base class asks requestData for pages and createAdapter for the adapter.
 * The loader and the click listener share one lazily built OrderItemRecyclerAdapter. A successful
 * return from the evaluation screen empties the adapter and reloads the list.
 */
package com.garnora.merchant.casies.orderpage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.garnora.merchant.base.BaseRecyclerAdapter;
import com.garnora.merchant.base.StatetListActivity;
import com.garnora.merchant.business.EvaluateService;
import com.garnora.merchant.casies.orderpage.adapter.OrderItemRecyclerAdapter;
import com.garnora.merchant.model.ActivityTransferData;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.service.listener.OnItemClickListener;
import com.garnora.merchant.threemodel.EvaluateOrderCommodityBean;
import com.garnora.merchant.utils.ActivityNavigator;

import java.util.List;

public class OrderItemActivity extends StatetListActivity {
    OrderItemRecyclerAdapter orderItemAdapter;
    String orderId;
    EvaluateService orderItemBusiness = new EvaluateService();

    /**
     * Without an order id the loader gets onFailure and no request is made; otherwise every
     * callback from the item request is passed straight through. The page number is not sent, so
     * each call requests the same order's items.
     */
    @Override
    protected void requestData(int page, ResponseCallback listener) {
        if (TextUtils.isEmpty(this.orderId)) {
            listener.onFailure();
        } else {
            this.orderItemBusiness.requestOrderItems(this.orderId, new ResponseCallback<List<EvaluateOrderCommodityBean>>() {
                @Override
                public void onDataNull() {
                    listener.onDataNull();
                }

                @Override
                public void onFailure() {
                    listener.onFailure();
                }

                @Override
                public void onNetworkError() {
                    listener.onNetworkError();
                }

                @Override
                public void onSuccess(List<EvaluateOrderCommodityBean> commodityList, int totalpage) {
                    listener.onSuccess(commodityList, totalpage);
                }
            });
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ActivityTransferData transferData = ActivityNavigator.getInstance().getTransferData(this);
        // orderId may be empty here, which makes requestData report failure.
        this.orderId = transferData.orderId;
    }

    @Override
    protected void initListeners() {
        // getItemAdapter() builds the adapter once, here before the loader first asks for it.
        getItemAdapter().setClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ActivityTransferData transferData = new ActivityTransferData();
                transferData.evaluateOrderCommodityBean = (EvaluateOrderCommodityBean) OrderItemActivity.this.orderItemAdapter.getItem(position);
                // Request code 1 is sent, but onActivityResult below does not check requestCode.
                ActivityNavigator.getInstance().openForResult(OrderItemActivity.this, EvaluateOrderActivity.class, transferData, 1);
            }
        });
    }

    @Override
    public String getTitleText() {
        return "评价";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result clears the current rows before onRetryClick reloads, so the items are not
        // listed twice.
        if (resultCode == RESULT_OK) {
            this.orderItemAdapter.clear();
            onRetryClick();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the item service before the superclass teardown.
        if (this.orderItemBusiness != null) {
            this.orderItemBusiness.release();
        }
        super.onDestroy();
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        // Returns the same instance that the click listener and onActivityResult use.
        return getItemAdapter();
    }

    /**
     * Built once and kept in a field so the click listener and onActivityResult can reach it.
     */
    protected OrderItemRecyclerAdapter getItemAdapter() {
        if (this.orderItemAdapter == null) {
            this.orderItemAdapter = new OrderItemRecyclerAdapter(getContext(), null);
        }
        return this.orderItemAdapter;
    }
}
