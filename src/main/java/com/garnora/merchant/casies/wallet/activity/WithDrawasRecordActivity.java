/*
 * Paged list of withdrawal records built on StatetListActivity. prepare creates the
 * BankCardManager that requestData uses for each page. requestData turns the typed response into
 * calls on the base class's listener: the rows and page count on success, and empty, failure and
 * network-error results passed straight through. createAdapter supplies a WithdrawRecordPresenter,
 * and onDestroy cancels pending requests.
 */
package com.garnora.merchant.casies.wallet.activity;

import android.os.Bundle;

import com.garnora.merchant.base.BaseRecyclerAdapter;
import com.garnora.merchant.base.StatetListActivity;
import com.garnora.merchant.business.BankCardManager;
import com.garnora.merchant.casies.adapter.WithdrawRecordPresenter;
import com.garnora.merchant.newmodel.WithDrawRecordResponse;
import com.garnora.merchant.newmodel.WithDrawasRecordBean;
import com.garnora.merchant.okhttp.ResponseCallback;

import java.util.List;

public class WithDrawasRecordActivity extends StatetListActivity {
    BankCardManager withdrawManager;
    @Override
    protected void requestData(int page, final ResponseCallback listener) {
        withdrawManager.getWithdrawRecords(page, new ResponseCallback<WithDrawRecordResponse>() {
            @Override
            public void onDataNull() {
                listener.onDataNull();
            }

            @Override
            public void onSuccess(WithDrawRecordResponse response) {
                List<WithDrawasRecordBean> dataList = response.getRows();
                // pages arrives as a string and is parsed for the listener; for example "3" gives
                // a total of 3 pages.
                listener.onSuccess(dataList, Integer.parseInt(response.pages));
            }

            @Override
            public void onFailure(int code, int msg, String message) {
                // The code and messages are dropped, and the listener gets a failure with no
                // arguments.
                listener.onFailure();
            }

            @Override
            public void onNetworkError() {
                listener.onNetworkError();
            }
        });
    }

    @Override
    protected void prepare(Bundle saveInstanceState) {
        withdrawManager = new BankCardManager(this);
    }

    @Override
    public String getPageTitle() {
        return "提现记录";
    }

    @Override
    public void finishRefresh() {
        super.finishRefresh();

    }

    @Override
    protected void onDestroy() {
        // withdrawManager is created in prepare; the null check covers destruction before prepare
        // has run.
        if (withdrawManager!=null){
            withdrawManager.cancelRequests();
        }
        super.onDestroy();
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return newWithdrawPresenter();
    }

    protected WithdrawRecordPresenter newWithdrawPresenter() {
        return new WithdrawRecordPresenter(this, null);
    }
}
