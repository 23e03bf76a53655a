/*
 * Loads today's paid service orders of the store into a paged pull-to-refresh list. The
 * constructor builds a PageLoader with two hooks. requestData turns each loader page into an
 * OrderParams query for OrderBusiness2 and passes the answer back to the loader's callback.
 * createAdapter supplies the list's adapter. loadData starts over through the loader's refresh,
 * and onDestroy stops the pending query before releasing the loader.
 */
package com.garnora.merchant.casies.orderpage;

import com.garnora.merchant.base.PageLoader;
import com.garnora.merchant.base.RefreshCallback;
import com.garnora.merchant.business.OrderBusiness2;
import com.garnora.merchant.casies.orderpage.adapter.TodayTurnoverRecyclerAdapter;
import com.garnora.merchant.newmodel.OrderParams;
import com.garnora.merchant.newmodel.OrderResponse;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.widget.refresh.PullToRefreshLinearRecycleView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Today's paid service orders of the store, page by page, into the turnover list.
 */
public class TurnoverPresenter {
    private final OrderBusiness2 orders = new OrderBusiness2();
    private final PageLoader<TodayTurnoverRecyclerAdapter> loader;

    public TurnoverPresenter(final RefreshCallback host, PullToRefreshLinearRecycleView refreshView) {
        // The anonymous loader captures host and the orders field, so every page request goes
        // through the one OrderBusiness2 that onDestroy later cancels.
        loader = new PageLoader<TodayTurnoverRecyclerAdapter>(host, refreshView) {
            @Override
            protected void requestData(int page, final ResponseCallback callback) {
                OrderParams params = new OrderParams();
                params.typeCode = "SERVICE";
                // paid: waiting for service or completed
                params.status = "1,2,3";
                // The day is read from the device clock on each request, so a page fetched after
                // midnight asks for the new day. Begin and over hold the same "yyyy-MM-dd" string,
                // which makes the range exactly that one day.
                params.beginCreateTime = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
                params.overCreateTime = params.beginCreateTime;
                // the server counts pages from 0, the loader from 1
                params.page = page - 1;
                orders.queryOrders(params, new ResponseCallback<OrderResponse>() {
                    @Override
                    public void onSuccess(OrderResponse response) {
                        // pages comes as a string and is parsed into the loader's page count; a
                        // value that is not a decimal integer throws NumberFormatException here.
                        callback.onSuccess(response.rows, Integer.parseInt(response.pages));
                    }

                    @Override
                    public void onDataNull() {
                        callback.onDataNull();
                    }

                    @Override
                    public void onNetworkError() {
                        callback.onNetworkError();
                    }
                });
            }

            @Override
            protected TodayTurnoverRecyclerAdapter createAdapter() {
                // The adapter is created with no initial list; its rows come from what requestData
                // hands back.
                return new TodayTurnoverRecyclerAdapter(host.getContext(), null);
            }
        };
    }

    public void loadData() {
        loader.refresh();
    }

    public void onDestroy() {
        // The order query is stopped first, then the loader is released; call this once, when the
        // host goes away.
        orders.cancel();
        loader.destroy();
    }
}
