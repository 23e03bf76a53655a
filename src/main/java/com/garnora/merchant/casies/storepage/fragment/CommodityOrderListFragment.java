/*
 * Shows a paged list of orders filtered by order type and status, loading each page through
 * OrderBusiness2 and passing only the returned rows to the base fragment's callback. newInstance
 * packs the filters into arguments, and initData turns them into the shared OrderParams,
 * optionally limiting it to today. Event-bus messages either change that query or trigger a
 * delayed refresh. Lifecycle hooks switch the static OrderListAdapter.refreshEnabled flag, which
 * every list using that adapter shares. The bus registration made in initData is released in
 * onDestroy.
 */
package com.garnora.merchant.casies.storepage.fragment;

import android.os.Bundle;

import com.garnora.merchant.base.BaseEvent;
import com.garnora.merchant.base.BaseRecyclerAdapter;
import com.garnora.merchant.base.StateRecyclerFragment;
import com.garnora.merchant.business.OrderBusiness2;
import com.garnora.merchant.casies.storepage.adapter.OrderListAdapter;
import com.garnora.merchant.newmodel.OrderParams;
import com.garnora.merchant.newmodel.OrderResponse;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.utils.EventBusHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;

/**
 * 订单列表
 */
public class CommodityOrderListFragment extends StateRecyclerFragment {
    private OrderBusiness2 orderBusiness;

    private String orderType;
    private String status;
    /**
     * Query state shared by every page request and by search events, so a new date range or
     * keyword carries over to all later pages.
     */
    private OrderParams orderParams;
    /**
     * Cached so that createAdapter returns the same adapter each time it is called.
     */
    private OrderListAdapter orderAdapter;
    //支付成功后置为true，之后每次显示当前fragment时刷新
    private boolean needsRefresh;

    {
        orderBusiness = new OrderBusiness2();
        needsRefresh = false;
    }

    /**
     * An orderTimeFlag of "1" limits the query to orders created today; any other value, including
     * null, leaves the dates open.
     */
    public static CommodityOrderListFragment newInstance(String orderType, String status, String orderTimeFlag) {
        Bundle args = new Bundle();
        args.putString("status", status);
        args.putString("orderType", orderType);
        args.putString("orderTimeFlag",orderTimeFlag);
        CommodityOrderListFragment fragment = new CommodityOrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void requestData(int page, final ResponseCallback listener) {
        // The page number is written into the shared params just before each query, so it travels
        // with whatever filters are current at that moment.
        orderParams.page = page;
        orderBusiness.queryOrders(orderParams, new ResponseCallback<OrderResponse>() {
            @Override
            public void onDataNull() {
                listener.onDataNull();
            }

            @Override
            public void onFailure(int code, int subCode, String message) {
                listener.onFailure(code, subCode, message);
            }

            @Override
            public void onNetworkError() {
                listener.onNetworkError();
            }

            @Override
            public void onSuccess(OrderResponse response) {
                // Only the rows reach the base list; the rest of OrderResponse is dropped.
                listener.onSuccess(response.rows);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // getArguments() is only filled by newInstance, so the fragment must be created through
        // it.
        status = getArguments().getString("status");
        orderType = getArguments().getString("orderType");
        orderParams = new OrderParams();
        orderParams.typeCode = orderType;
        orderParams.status = status;
        String orderTimeFlag = getArguments().getString("orderTimeFlag");
        //只显示当日订单
        if("1".equals(orderTimeFlag)){
            // Both bounds get the same yyyy-MM-dd string from the device's default time zone, so
            // the range covers a single calendar day.
            String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            orderParams.beginCreateTime = currentDate;
            orderParams.overCreateTime = currentDate;
        }
        // Registered here and unregistered in onDestroy; both calls must stay paired so a
        // destroyed fragment gets no more events.
        EventBusHelper.register(this);
        // This is a static flag, so setting it affects every OrderListAdapter, not just this
        // fragment's.
        OrderListAdapter.refreshEnabled = true;
        super.initData(savedInstanceState);
    }

    @Override
    public void onShow() {
        OrderListAdapter.refreshEnabled = true;
        if(needsRefresh){
            // The list is cleared first, then reloaded after 300 ms. needsRefresh is never set
            // back to false here, so every later show reloads again.
            resetList();
            refreshLayout.autoRefresh(true, 300);
        }
    }

    @Override
    public void onHide() {
        if(null != orderBusiness){
            // The static flag is cleared while this page is hidden; onShow and onResume turn it
            // back on.
            OrderListAdapter.refreshEnabled = false;
        }
    }

    /**
     * 发布交易成功事件
     * @param event
     */
    @Subscribe
    public void fromOrderBiz(BaseEvent event){
        if(event!=null){
            // Flag 1 only refreshes COMMODITY lists, and only while the user can see them.
            if(event.eventFlag == 1 && orderType.equals("COMMODITY") ){
                if(getUserVisibleHint())
                    refreshLayout.autoRefresh(true, 300);//延时刷新
            }else if(event.eventFlag == 2){
                // Flag 2 marks every subscribed instance, whatever its type. Hidden ones reload on
                // their next onShow.
                needsRefresh = true;
                //刷新当前Fragment
                if(getUserVisibleHint())
                    refreshLayout.autoRefresh(true, 300);//延时刷新
            }
        }
    }


    /**
     * 根据时间或搜索条件显示订单列表
     * @param params
     */
    @Subscribe
    public void fromOrderServiceFragment(OrderParams params){
        // Only the date range and keyword are copied; type, status and page keep their values from
        // initData and requestData.
        orderParams.beginCreateTime = params.beginCreateTime;
        orderParams.overCreateTime = params.overCreateTime;
        orderParams.word = params.word;
        if(getUserVisibleHint())
            refreshLayout.autoRefresh(true, 300);//延时刷新
    }


    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return obtainAdapter();
    }

    protected OrderListAdapter obtainAdapter() {
        // Created on first use with no initial data. Later calls return the same instance.
        if (orderAdapter == null) {
            orderAdapter = new OrderListAdapter(getActivity(), null, orderType);
        }
        return orderAdapter;
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is restored only when this page is the one the user sees.
        if(getUserVisibleHint())
            OrderListAdapter.refreshEnabled = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleared on every stop, whether or not the page was visible.
        OrderListAdapter.refreshEnabled = false;
    }
}
