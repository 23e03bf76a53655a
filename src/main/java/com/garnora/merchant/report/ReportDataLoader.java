/*
 * Loads the operating report into a pull-to-refresh list, page by page, through PageLoader.
 * PageLoader calls requestData with a page number. The loader posts params to the reports endpoint
 * and then reports either an empty page or the rows with the total page count. params is public
 * and mutable, so the screen sets its range and filters before a refresh, and each later page
 * request sends whatever params holds at that moment.
 */
package com.garnora.merchant.report;

import android.content.Context;

import com.garnora.merchant.base.BaseRecyclerAdapter;
import com.garnora.merchant.base.PageLoader;
import com.garnora.merchant.base.RefreshCallback;
import com.garnora.merchant.okhttp.OkhttpUtilRestful;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.request.ReportRequest;
import com.garnora.merchant.threemodel.ReportBean;
import com.garnora.merchant.threemodel.ReportResponse;
import com.garnora.merchant.utils.ApiConfig;
import com.garnora.merchant.widget.refresh.PullToRefreshLinearRecycleView;

import java.util.List;

/**
 * The operating report's list: the services done in the range and filters of params, page by page.
 * The screen keeps its range and filter bar shown when a range has no records.
 */
public class ReportDataLoader extends PageLoader<BaseRecyclerAdapter> {
    public final ReportRequest params = new ReportRequest();
    protected final Context context;

    public ReportDataLoader(final RefreshCallback host, PullToRefreshLinearRecycleView refreshView) {
        // Wraps the host so that PageLoader's onLoadFinished ends the host's refresh, while the
        // context still comes from the host.
        super(new RefreshCallback() {
            @Override
            public Context getContext() {
                return host.getContext();
            }

            @Override
            public void onLoadFinished() {
                host.finishRefresh();
            }
        }, refreshView);
        // Taken straight from the host, because the wrapper handed to super is not kept in this
        // class.
        context = host.getContext();
    }

    @Override
    protected void requestData(int page, final ResponseCallback callback) {
        // Only the page number goes in the query string; the filters travel in the body, read from
        // params when the request is enqueued.
        OkhttpUtilRestful.Instance.enqueueRestfulPost(ApiConfig.baseUrl + "api/reports?page=" + page, params,
                new ResponseCallback<ReportResponse>() {
                    @Override
                    public void onSuccess(ReportResponse response) {
                        List<ReportBean> rows = response.getRows();
                        // An empty page, first or later, goes to onDataNull rather than to
                        // onSuccess with no rows.
                        if (rows.isEmpty()) {
                            callback.onDataNull();
                        } else {
                            // pages arrives as text and is parsed here, so "3" tells PageLoader
                            // there are three pages. Null or non-numeric text throws
                            // NumberFormatException inside this callback.
                            callback.onSuccess(rows, Integer.parseInt(response.pages));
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
        return new ReportRecyclerAdapter(context, null);
    }

    /**
     * Another name for PageLoader's destroy.
     */
    public void release() {
        destroy();
    }
}
