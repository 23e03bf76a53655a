/*
 * Shows today's turnover. initViews writes the todayTurnover figure from the launching screen's
 * transfer data into mTvIncome, then creates a TurnoverPresenter over the refresh list and starts
 * loading. The activity passes itself to the presenter, returns itself from getContext, and its
 * finishRefresh stops the refresh and load-more indicators. Retry reloads through the same
 * presenter, which onDestroy releases.
 */
package com.garnora.merchant.casies.orderpage.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnora.merchant.R;
import com.garnora.merchant.base.RefreshCallback;
import com.garnora.merchant.base.StateActivity;
import com.garnora.merchant.casies.orderpage.TurnoverPresenter;
import com.garnora.merchant.model.ActivityTransferData;
import com.garnora.merchant.utils.ActivityNavigator;
import com.garnora.merchant.widget.refresh.PullToRefreshLinearRecycleView;

public class TodayTurnoverActivity extends StateActivity implements RefreshCallback {

    @BindView(R.id.tvIncome)  TextView      mTvIncome;
    @BindView(R.id.refreshView) PullToRefreshLinearRecycleView mRefreshView;

    TurnoverPresenter turnoverPresenter;
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {}

    @Override
    protected int getLayoutId() {
        return R.layout.activity_today_turnover;
    }

    @Override
    protected void bindViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected void setListeners() {}

    @Override
    public String getTitleText() {
        return "今日营业额";
    }

    @Override
    protected void initViews(){
        ActivityTransferData transferData = ActivityNavigator.getInstance().getTransferData(this);
        // transferData must be non-null here; an empty or null todayTurnover leaves mTvIncome's
        // existing text.
        if(!TextUtils.isEmpty(transferData.todayTurnover)) {
            mTvIncome.setText(transferData.todayTurnover);
        }

        turnoverPresenter = new TurnoverPresenter(this, mRefreshView);
        turnoverPresenter.loadData();
    }

    @Override
    public void finishRefresh() {
        mRefreshView.stopRefresh();
        mRefreshView.stopLoadMore();
        // After both indicators stop, requestLayout asks for a new layout pass of the list.
        mRefreshView.requestLayout();
    }

    @Override protected void onDestroy() {
        // turnoverPresenter is set only in initViews and used here without a null check, so
        // initViews must have run first.
        turnoverPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onRetryClick() {
        turnoverPresenter.loadData();
    }


}
