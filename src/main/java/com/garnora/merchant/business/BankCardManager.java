/*
 * Wraps the bank-card and withdrawal REST calls, and maps a card's review status to the label
 * shown for it. Every call goes through BaseBusiness. Each answer arrives typed as its callback
 * expects, and cancelRequests() or release() drops any answer still pending.
 */
package com.garnora.merchant.business;

import android.app.Activity;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.garnora.merchant.newmodel.BankCardBean;
import com.garnora.merchant.newmodel.WithDrawDetailBean;
import com.garnora.merchant.newmodel.WithDrawRecordResponse;
import com.garnora.merchant.newmodel.WithDrawasRecordBean;
import com.garnora.merchant.okhttp.ResponseCallback;

/**
 * The store's bank card, submitted for review (status 0 under review, 1 approved, 2 rejected),
 * and the withdrawals from its income to that card.
 */
public class BankCardManager extends BaseBusiness {

    /**
     * The activity argument is not kept; the manager holds no reference to the screen.
     */
    public BankCardManager(Activity activity) {
    }

    /**
     * Static, so any caller can label a status without a manager. Statuses 0, 1 and 2 each get
     * their own label; any other value, such as -1, gets the default label.
     */
    public static void showStatus(int status, TextView view) {
        switch (status) {
            case 0:
                view.setText("审核中");
                break;
            case 1:
                view.setText("已绑定");
                break;
            case 2:
                view.setText("已驳回");
                break;
            default:
                view.setText("未绑定");
                break;
        }
    }

    public void showBankCardStatus(int status, TextView view) {
        showStatus(status, view);
    }

    public void loadBankCard(ResponseCallback<BankCardBean> callback) {
        get("api/bankcards", new TypeReference<BankCardBean>() {
        }, callback);
    }

    /**
     * Same request as loadBankCard; both names lead to one GET.
     */
    public void requestBankCard(ResponseCallback<BankCardBean> callback) {
        loadBankCard(callback);
    }

    public void addBankCard(BankCardBean card, ResponseCallback<BankCardBean> callback) {
        post("api/bankcards", card, new TypeReference<BankCardBean>() {
        }, callback);
    }

    public void updateBankCard(BankCardBean card, ResponseCallback<BankCardBean> callback) {
        // Adding a card is a POST and changing it is a PUT, both to the same path; both answers
        // are read as a BankCardBean.
        put("api/bankcards", card, new TypeReference<BankCardBean>() {
        }, callback);
    }

    public void applyWithdraw(WithDrawasRecordBean record, ResponseCallback<WithDrawasRecordBean> callback) {
        post("api/withdrawals", record, new TypeReference<WithDrawasRecordBean>() {
        }, callback);
    }

    public void requestWithdrawDetail(String id, ResponseCallback<WithDrawDetailBean> callback) {
        get("api/withdrawals/" + id, new TypeReference<WithDrawDetailBean>() {
        }, callback);
    }

    public void getWithdrawRecords(int page, ResponseCallback<WithDrawRecordResponse> callback) {
        get("api/withdrawals?index=" + page, new TypeReference<WithDrawRecordResponse>() {
        }, callback);
    }

    public void cancelRequests() {
        cancelAll();
    }

    public void release() {
        cancelAll();
    }
}
