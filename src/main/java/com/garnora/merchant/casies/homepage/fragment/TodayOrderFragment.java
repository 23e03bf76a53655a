/*
 * Shows one page of today's service orders for a status passed in through arguments, inside a
 * pull-to-refresh list. Pulling down clears the list and reloads from page 1, while pulling up
 * requests the next page and appends to it. requestOrders adds the results to orders, and
 * OrderHandler stops both refresh indicators, then calls showMessage to show either the list or
 * the empty layout. A refresh is started automatically when the fragment becomes visible or
 * unhidden with no orders.
 */
package com.garnora.merchant.casies.homepage.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.casies.homepage.adapter.OrderListAdapter;
import com.garnora.merchant.model.wechat.homefragment.ServiceOrder;
import com.garnora.merchant.model.wechat.response.ModelJsonResult;
import com.garnora.merchant.service.CommonHandler;
import com.garnora.merchant.service.callback2.ResultCallback;
import com.garnora.merchant.widget.CustomToast;
import com.garnora.merchant.widget.refresh.PullToRefreshBases;
import com.garnora.merchant.widget.refresh.PullToRefreshLinearRecycleView;
import com.fasterxml.jackson.core.type.TypeReference;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TodayOrderFragment extends BaseOrderFragment {

    private PullToRefreshLinearRecycleView refreshView;
    private OrderListAdapter adapter;
    /**
     * Created in initData and shared with the adapter; the request callback appends to it and
     * pull-down clears it.
     */
    private ArrayList<ServiceOrder> orders;
    private OrderHandler handler = new OrderHandler(this);
    private RecyclerView recyclerView;
    private String status;
    private RelativeLayout emptyLayout;
    /**
     * Set at the end of initViews, so setUserVisibleHint does not touch refreshView before it
     * exists.
     */
    private boolean viewsReady = false;
    /**
     * One-based page number sent with each request.
     */
    private int page = 1;

    /**
     * The status is stored under the key "stata", which loadData reads back.
     */
    public static TodayOrderFragment newInstance(String status) {
        Bundle args = new Bundle();
        args.putString("stata", status);
        TodayOrderFragment fragment = new TodayOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows the empty layout when there is no adapter or no orders; otherwise it hides that layout
     * and rebinds orders. In every case it then shows the message as a toast.
     */
    private void showMessage(String message) {
        if (adapter != null) {
            if (orders == null || orders.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                adapter.setData(orders);
            }
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        CustomToast.Instance.showDefaultToast(message);
    }

    private void setRefreshListener() {
        refreshView.setOnRefreshListener(new PullToRefreshBases.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBases<RecyclerView> refreshView) {
                // A pull-down starts over: the list is emptied and the page is reset to 1. Later
                // pull-ups then count 2, 3, and so on.
                orders.clear();
                page = 1;
                requestOrders();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBases<RecyclerView> refreshView) {
                page++;
                requestOrders();
            }
        });
    }

    private void requestOrders() {
        CommonHandler.Instance.getServiceOrder("order_today", status, page,
                new ResultCallback<Object>() {
                    @Override
                    public void onFailure(int statusCode, int errID, String errMsg) {
                        Message message = new Message();
                        message.what = OrderHandler.REQUEST_FAILURE;
                        message.obj = errMsg;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onNetworkError() {
                        handler.sendEmptyMessage(OrderHandler.NETWORK_ERROR);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        @SuppressWarnings("unchecked")
                        ModelJsonResult jsonResult = (ModelJsonResult) response;
                        // A null result or a null parsed list adds nothing, but success is still
                        // signalled, so the list refreshes and the refresh indicators stop.
                        if (jsonResult != null) {
                            List<ServiceOrder> orderList = jsonResult
                                    .getAndroidResult(new TypeReference<List<ServiceOrder>>() {
                                    });
                            if (orderList != null) {
                                orders.addAll(orderList);
                            }
                        }
                        handler.sendEmptyMessage(OrderHandler.REQUEST_SUCCESS);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_today_order_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        orders = new ArrayList<ServiceOrder>();
        adapter = new OrderListAdapter(getActivity());
        adapter.setData(orders);
    }

    @Override
    protected void initViews() {
        refreshView = (PullToRefreshLinearRecycleView) rootView
                .findViewById(R.id.todayOrderRefreshView);
        refreshView.setPullRefreshEnabled(true);
        refreshView.setScrollLoadEnabled(true);
        refreshView.setVisibility(View.VISIBLE);
        recyclerView = refreshView.getRefreshableView();
        recyclerView.setAdapter(adapter);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.layoutEmpty);
        TextView emptyMessage = (TextView) rootView.findViewById(R.id.tvEmptyContent);
        emptyMessage.setText("暂无可用订单");
        viewsReady = true;
    }

    @Override
    protected void initListeners() {
        setRefreshListener();
    }

    @Override
    protected void loadData() {
        // Status must be set before the first request, because requestOrders sends it.
        status = getArguments().getString("stata");
        if (getUserVisibleHint()) {
            refreshView.doPullRefreshing(true, 300L);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again with an empty list, the refresh is started again.
        if (hidden) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            if (orders == null || orders.size() == 0) {
                refreshView.doPullRefreshing(true, 300L);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The refresh is only triggered once views exist and the list is empty, so returning to a
        // tab that has data does not reload it.
        if (isVisibleToUser && viewsReady && (orders == null || orders.size() == 0)) {
            refreshView.doPullRefreshing(true, 300L);
        }
    }

    /**
     * 处理订单请求结果
     */
    public static class OrderHandler extends Handler {
        static final int REQUEST_SUCCESS = 0;
        static final int REQUEST_FAILURE = 1;
        static final int NETWORK_ERROR = -1;

        private WeakReference<TodayOrderFragment> fragmentRef;

        public OrderHandler(TodayOrderFragment fragment) {
            this.fragmentRef = new WeakReference<TodayOrderFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // The fragment is only checked for null here; isAdded is tested just in the network
            // error case.
            super.handleMessage(msg);
            TodayOrderFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // Both indicators are stopped before the switch, so the list stops refreshing whatever
            // the outcome.
            fragment.refreshView.onPullDownRefreshComplete();
            fragment.refreshView.onPullUpRefreshComplete();
            switch (msg.what) {
                case REQUEST_FAILURE:
                    String message = (String) msg.obj;
                    fragment.showMessage(message);
                    break;
                case NETWORK_ERROR:
                    // getString needs the fragment attached, so the message is skipped once it is
                    // detached.
                    if (!fragment.isAdded()) {
                        break;
                    }
                    message = fragment.getString(R.string.error_network);
                    fragment.showMessage(message);
                    break;
                case REQUEST_SUCCESS:
                    message = "";
                    fragment.showMessage(message);
                    break;
            }
        }
    }
}
