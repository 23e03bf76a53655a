/*
 * Reuses ReportDataLoader's params and paging plumbing but replaces the request with the
 * statistics endpoint, which returns one whole list together with totals. On each success it
 * writes the money total and a count into the two public TextViews before handing the list on. The
 * screen must therefore assign totalView and countView before the first load. typeCode, fixed in
 * the constructor, decides which count is shown and is also handed to the adapter.
 */
package com.garnora.merchant.report;

import android.widget.TextView;

import com.garnora.merchant.base.BaseRecyclerAdapter;
import com.garnora.merchant.base.RefreshCallback;
import com.garnora.merchant.okhttp.OkhttpUtilRestful;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.threemodel.StatisticsBean;
import com.garnora.merchant.threemodel.StatisticsListResponse;
import com.garnora.merchant.utils.ApiConfig;
import com.garnora.merchant.utils.NumberUtils;
import com.garnora.merchant.widget.refresh.PullToRefreshLinearRecycleView;

import java.util.List;

/**
 * The report summed by service or by staff (params.typeCode), in one page: the totals go to
 * totalView (money) and countView (services done, or staff for the staff sums), the sums to the list.
 */
public class StatisticsDataLoader extends ReportDataLoader {
    public TextView totalView;
    public TextView countView;

    public StatisticsDataLoader(RefreshCallback host, PullToRefreshLinearRecycleView refreshView, String type) {
        super(host, refreshView);
        // Set once here; both the request body and createAdapter read it later.
        params.typeCode = type;
    }

    @Override
    protected void requestData(int page, final ResponseCallback callback) {
        // The page argument is not used and no page count is passed on, so each load fetches the
        // full list in one go.
        OkhttpUtilRestful.Instance.enqueueRestfulPost(ApiConfig.baseUrl + "api/reports/statistics", params,
                new ResponseCallback<StatisticsListResponse>() {
                    @Override
                    public void onSuccess(StatisticsListResponse response) {
                        // Totals are written before the list is checked, so a range with no sums
                        // still shows the totals the server sent.
                        totalView.setText(NumberUtils.Instance.formatPrice(response.totalMoney));
                        // Only the exact value "service" shows totalCount; any other typeCode,
                        // null included, shows totalStaff.
                        countView.setText("service".equals(params.typeCode) ? response.totalCount : response.totalStaff);
                        List<StatisticsBean> list = response.getReportList();
                        // A null list counts as empty, unlike ReportDataLoader, which calls
                        // isEmpty directly.
                        if (list == null || list.isEmpty()) {
                            callback.onDataNull();
                        } else {
                            callback.onSuccess(list);
                        }
                    }

                    @Override
                    public void onFailure() {
                        callback.onFailure();
                    }
                });
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        StatisticaRecyclerAdapter adapter = new StatisticaRecyclerAdapter(context, null);
        // The adapter gets the same typeCode as the request, so the rows match the kind of sums
        // fetched.
        adapter.setQueryType(params.typeCode);
        return adapter;
    }
}
