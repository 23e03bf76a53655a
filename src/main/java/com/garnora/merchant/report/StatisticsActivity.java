/*
 * Statistics screen for one category, chosen by the type the caller passes through
 * ActivityNavigator. StatisticsDataLoader holds the query params and is given the total and count
 * views. Its typeCode decides the tip text and the mode of the filter presenter. Date picks,
 * clears and filter confirmations all write params and then call applyTimeRange, which relabels
 * the range and refreshes. Panel visibility follows only the popup's show and dismiss callbacks,
 * and onDestroy releases the picker and loader.
 */
package com.garnora.merchant.report;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.RefreshCallback;
import com.garnora.merchant.base.StateActivity;
import com.garnora.merchant.model.ActivityTransferData;
import com.garnora.merchant.presenter.StatisticsFilterPresenter;
import com.garnora.merchant.utils.ActivityNavigator;
import com.garnora.merchant.utils.NumberUtils;
import com.garnora.merchant.widget.DoubleDataPickerDialog;
import com.garnora.merchant.widget.popup.FilterPopupWindow;
import com.garnora.merchant.widget.refresh.PullToRefreshLinearRecycleView;

import java.util.List;

public class StatisticsActivity extends StateActivity implements RefreshCallback {


    PullToRefreshLinearRecycleView refreshLayout;
    TextView timeZoneText;
    TextView filterButton;
    StatisticsDataLoader statisticsLoader;
    TextView tipText;
    StatisticsFilterPresenter listPresenter;
    DoubleDataPickerDialog datePicker;
    View filterPanel;
    LinearLayout listContainer;
    TextView totalText;
    TextView countText;


    // Empty values keep the current start or end of the range.
    private void applyTimeRange(String startTime, String overTime) {
        // With start S and end E set, (X, null) sets the start to X and keeps E, and (null, null)
        // keeps both and only relabels and refreshes.
        if (!TextUtils.isEmpty(startTime))
            statisticsLoader.params.startTime = startTime;
        if (!TextUtils.isEmpty(overTime))
            statisticsLoader.params.overTime = overTime;

        timeZoneText.setText(statisticsLoader.params.startTime + "至" + statisticsLoader.params.overTime);

        // The refresh always runs after the label update, so the reload uses the current params.
        statisticsLoader.refresh();
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_statistics;
    }


    @Override
    protected void initView() {
        filterPanel = findViewById(R.id.viewA);
        refreshLayout = (PullToRefreshLinearRecycleView) findViewById(R.id.refreshView);
        filterButton = (TextView) findViewById(R.id.tvShaiXuan);
        timeZoneText = (TextView) findViewById(R.id.tvTimeZone);
        tipText = (TextView) findViewById(R.id.tvTip);
        totalText = (TextView) findViewById(R.id.tvTotal);
        countText = (TextView) findViewById(R.id.tvCount);
        listContainer = (LinearLayout) findViewById(R.id.linearLayout);
        datePicker = new DoubleDataPickerDialog(this);

        // The caller's transfer data supplies the type the loader is built for.
        ActivityTransferData data = ActivityNavigator.getInstance().getTransferData(this);
        statisticsLoader = new StatisticsDataLoader(this, refreshLayout, data.type);
        // The loader receives the total and count TextViews before any refresh can run.
        statisticsLoader.totalView = totalText;
        statisticsLoader.countView = countText;

        // This branch reads typeCode from the loader's params, so it must follow the loader's
        // construction. "service" builds the presenter with false and a service-item tip; any
        // other type uses true and a staff tip.
        if( statisticsLoader.params.typeCode.equals("service")){
            listPresenter = new StatisticsFilterPresenter(this, listContainer, false);
            tipText.setText("服务项目明细");

        }else{
            tipText.setText("员工明细");
            listPresenter = new StatisticsFilterPresenter(this, listContainer, true);

        }



    }

    @Override
    protected void initListener() {
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the report screen, this does not show the panel directly; the onShow
                // callback does that.
                listPresenter.showFilter();

            }
        });

        timeZoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard stops an already open picker from being shown again.
                if (!datePicker.isShowing())
                    datePicker.show();
            }
        });

        datePicker.setConfirmListener(new DoubleDataPickerDialog.OnDateRangeListener() {
            @Override
            public void onDateRangeSelected(String startTime, String overTime) {
                applyTimeRange(startTime, overTime);
            }
        });
        // Clearing uses the same rule as confirming: any empty string it passes leaves that end of
        // the range as it was.
        datePicker.setClearListener(new DoubleDataPickerDialog.OnDateRangeListener() {
            @Override
            public void onDateRangeSelected(String startTime, String overTime) {
                applyTimeRange(startTime, overTime);
            }
        });

        listPresenter.setFilterListener(new FilterPopupWindow.OnFilterListener() {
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

                // An empty selection becomes null rather than an empty list, for services and
                // staff alike.
                if (serviceIds.size() > 0)
                    statisticsLoader.params.serviceItem = serviceIds;
                else
                    statisticsLoader.params.serviceItem = null;

                if (staffIds.size() > 0)
                    statisticsLoader.params.staffId = staffIds;
                else
                    statisticsLoader.params.staffId = null;

                // Nulls keep the current date range, so this only reloads with the new filters.
                applyTimeRange(null, null);
            }
        });

    }

    @Override
    public String getPageTitle() {
        return "统计";
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void initData() {
        String today = NumberUtils.Instance.getTodayData();
        // The first load covers today only, with today as both start and end.
        applyTimeRange(today, today);
    }

    @Override
    public void onLoadFinished() {
        // Both indicators are stopped, since the callback does not say which kind of load
        // finished.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }


    @Override
    protected void onDestroy() {

        if (datePicker != null) {
            // The dialog is dismissed first so that no window is left attached to the destroyed
            // activity.
            if (datePicker.isShowing())
                datePicker.dismiss();
            datePicker.release();
        }

        if (statisticsLoader != null)
            statisticsLoader.release();

        // The base teardown runs last, after this screen's own resources have been released.
        super.onDestroy();
    }

}
