/*
 * Operations report screen where a date range and service/staff filters are written into
 * ReportDataLoader's params, and every change ends in applyTimeRange, which relabels the range and
 * refreshes the loader into the pull-to-refresh list. initListener and initData use the loader,
 * picker and presenter that initView creates, so initView must run first. The picker's confirm and
 * clear callbacks, the filter popup's confirm and the initial load all pass through
 * applyTimeRange. onLoadFinished stops both pull indicators, and onDestroy releases the loader,
 * picker and presenter before the base teardown.
 */
package com.garnora.merchant.report;

import android.content.Context;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.RefreshCallback;
import com.garnora.merchant.base.StateActivity;
import com.garnora.merchant.presenter.ReportFilterPresenter;
import com.garnora.merchant.utils.NumberUtils;
import com.garnora.merchant.widget.DoubleDataPickerDialog;
import com.garnora.merchant.widget.popup.FilterPopupWindow;
import com.garnora.merchant.widget.popup.StatisticsMenuPopup;
import com.garnora.merchant.widget.refresh.PullToRefreshLinearRecycleView;

import java.util.List;

public class ReportHomeActivity extends StateActivity implements RefreshCallback {


    PullToRefreshLinearRecycleView refreshLayout;
    LinearLayout filterContainer;
    TextView filterButton;
    TextView timeZoneText;
    /**
     * Shown while the filter popup is open and hidden again when it is dismissed.
     */
    View filterPanel;
    ReportDataLoader reportLoader;
    DoubleDataPickerDialog datePicker;
    View rootView;
    StatisticsMenuPopup popupHelper;
    ReportFilterPresenter filterPresenter;

    // Empty values keep the current start or end of the range.
    private void applyTimeRange(String startTime, String overTime) {
        // Example: with start S and end E already set, (null, X) keeps S and sets the end to X,
        // and (null, null) changes neither, so it only relabels and refreshes; filter changes rely
        // on this.
        if (!TextUtils.isEmpty(startTime))
            reportLoader.params.startTime = startTime;
        if (!TextUtils.isEmpty(overTime))
            reportLoader.params.overTime = overTime;

        // The label always shows the values now in params, for example "S至E", not the raw
        // arguments.
        timeZoneText.setText(reportLoader.params.startTime + "至" + reportLoader.params.overTime);

        // The refresh runs after params are updated, so the reload uses the new range and filters.
        reportLoader.refresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }


    @Override
    protected void initView() {
        rootView = findViewById(R.id.rootView);
        filterPanel = findViewById(R.id.viewA);
        refreshLayout = (PullToRefreshLinearRecycleView) findViewById(R.id.refreshView);

        // The loader must exist before any callback or initData touches reportLoader.params.
        reportLoader = new ReportDataLoader(this, refreshLayout);

        filterContainer = (LinearLayout) findViewById(R.id.linearLayout);
        filterButton = (TextView) findViewById(R.id.tvShaiXuan);
        timeZoneText = (TextView) findViewById(R.id.tvTimeZone);
        datePicker = new DoubleDataPickerDialog(this);
        popupHelper = new StatisticsMenuPopup(this);

        filterPresenter =new ReportFilterPresenter(this, filterContainer);
    }

    @Override
    protected void initListener() {
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel is made visible immediately here, in addition to the popup's onShow
                // callback.
                filterPresenter.showFilter();
                filterPanel.setVisibility(View.VISIBLE);
            }
        });

        timeZoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date picker opens only while the filter is not showing, so the two overlays
                // never stack.
                if (!filterPresenter.isFilterShowing())
                    datePicker.show();
            }
        });

        datePicker.setConfirmListener(new DoubleDataPickerDialog.OnDateRangeListener() {
            @Override
            public void onDateRangeSelected(String startTime, String overTime) {
                applyTimeRange(startTime, overTime);
            }
        });
        // Clearing goes through the same rule as confirming: any empty string it passes leaves
        // that end of the range unchanged.
        datePicker.setClearListener(new DoubleDataPickerDialog.OnDateRangeListener() {
            @Override
            public void onDateRangeSelected(String startTime, String overTime) {
                applyTimeRange(startTime, overTime);
            }
        });

        filterPresenter.setFilterListener(new FilterPopupWindow.OnFilterListener() {
            @Override
            public void onDismiss() {
                filterPanel.setVisibility(View.GONE);

            }

            @Override
            public void onShow() {
                filterPanel.setVisibility(View.VISIBLE);

            }

            @Override
            public void onFilterConfirmed(List<String> serviceIds, List<String> staffIds) {

                // An empty selection is stored as null rather than as an empty list, for both
                // services and staff.
                if (serviceIds.size() > 0)
                    reportLoader.params.serviceItem = serviceIds;
                else
                    reportLoader.params.serviceItem = null;

                if (staffIds.size() > 0)
                    reportLoader.params.staffId = staffIds;
                else
                    reportLoader.params.staffId = null;

                // Passing nulls keeps the current date range and just reloads with the new
                // filters.
                applyTimeRange(null, null);
            }
        });

    }

    @Override
    public String getPageTitle() {
        return "运营报表";
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void initData() {
        String today = NumberUtils.Instance.getTodayData();
        // The first load covers a single day, today as both start and end.
        applyTimeRange(today, today);
    }


    @Override
    protected void onDestroy() {
        if (reportLoader != null)
            reportLoader.release();

        if (datePicker != null) {
            // A dialog still showing when its activity is destroyed leaks its window, so it is
            // dismissed before release.
            if (datePicker.isShowing())
                datePicker.dismiss();
            datePicker.release();
        }

        if (filterPresenter != null)
            filterPresenter.release();

        super.onDestroy();
    }

    @Override
    public void onLoadFinished() {
        // Both indicators are stopped because the callback does not say whether a refresh or a
        // load-more finished.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.meun_edit_store_info_activity, menu);
        // This reuses an existing menu resource and retitles its first item, so that resource must
        // contain at least one item.
        menu.getItem(0).setTitle("统计");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item opens the statistics popup anchored at rootView, whichever item was
        // tapped.
        popupHelper.showAt(rootView);
        return true;
    }

}
