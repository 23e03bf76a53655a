/*
 * Wraps the wallet REST calls: reading all accounts, paging an account's records, and moving
 * income to the balance. All calls go through BaseBusiness, so cancelRequests() or release() drops
 * pending answers. requestBalances also copies each account's id and amount, and the card flag,
 * into SharedPreferenceUtil, where later readers find the last fetched values without a request.
 * ACCOUNT_KEYS maps the server's typeCode to the key prefix used there.
 */
package com.garnora.merchant.business;

import com.fasterxml.jackson.core.type.TypeReference;
import com.garnora.merchant.casies.wallet.activity.WalletInfoResponse;
import com.garnora.merchant.newmodel.BalanceModel;
import com.garnora.merchant.newmodel.BaseMode;
import com.garnora.merchant.newmodel.WalletRecordeResponse;
import com.garnora.merchant.okhttp.ResponseCallback;

import com.garnora.merchant.utils.SharedPreferenceUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The store's accounts (balance, income...) with their amounts.
 */
public class BalanceManager extends BaseBusiness {

    /**
     * The accounts, kept in the prefs as requestBalances keeps them (the payment page shows the
     * stored balance_money).
     */
    public void loadBalance(ResponseCallback<List<BalanceModel>> callback) {
        requestBalances(callback);
    }

    /**
     * The accounts with the bank card's status; each account's id and amount are kept in the prefs
     * that the wallet screens read (income_*, balance_*, mark_*, share_*), and the card's status in
     * BANK_CARD_STATUS ("-" with no card).
     */
    public void requestBalances(final ResponseCallback<List<BalanceModel>> callback) {
        get("api/wallets", new TypeReference<WalletInfoResponse>() {
        }, new ResponseCallback<WalletInfoResponse>() {
            @Override
            public void onSuccess(WalletInfoResponse result) {
                List<BalanceModel> accounts = result.getList();
                // Stored before the accounts are read, so the card flag is saved even when the
                // list holds no known account type.
                SharedPreferenceUtil.Instance.put("BANK_CARD_STATUS", result.isBindCard);
                for (BalanceModel account : accounts) {
                    // An unknown typeCode maps to null and writes no prefs, though it still
                    // reaches the callback.
                    String key = ACCOUNT_KEYS.get(account.typeCode);
                    if (key != null) {
                        SharedPreferenceUtil.Instance.put(key + "_id", account.id);
                        // Each known account writes its prefix with "_id" and "_money", except
                        // SHARE, whose amount goes to share_account_money. For example, "INCOME"
                        // writes income_id and income_money, and "SHARE" writes share_id and
                        // share_account_money.
                        SharedPreferenceUtil.Instance.put(key.equals("share") ? "share_account_money" : key + "_money",
                                account.balance);
                    }
                }
                // The caller gets the full list, known and unknown types alike, after the prefs
                // are written.
                callback.onSuccess(accounts);
            }

            // Only this failure form and onNetworkError are forwarded. onDataNull and onFailure()
            // are not overridden here, so those outcomes stay with ResponseCallback's own defaults
            // and never reach the caller.
            @Override
            public void onFailure(int statusCode, int errorCode, String message) {
                callback.onFailure(statusCode, errorCode, message);
            }

            @Override
            public void onNetworkError() {
                callback.onNetworkError();
            }
        });
    }

    /**
     * A page of an account's records: typeCode "INCOME" the money that came in, "EXPEND" the money
     * that went out; chargeType "1" only recharges, empty all.
     */
    public void queryWalletRecords(int page, String walletId, String typeCode, String chargeType, String orderId,
                                   ResponseCallback<WalletRecordeResponse> callback) {
        get("api/wallets/records?walletId=" + walletId + "&index=" + page + "&typeCode=" + typeCode
                        + "&chargeType=" + (chargeType == null ? "" : chargeType),
                new TypeReference<WalletRecordeResponse>() {
                }, callback);
    }

    /**
     * Moves an amount from the income account to the balance; the answer is the accounts after it.
     */
    public void transferToBalance(String money, ResponseCallback<List<BalanceModel>> callback) {
        // The amount travels as a string. post accepts TransferRequest as a body through its
        // BaseMode parent.
        TransferRequest request = new TransferRequest();
        request.money = money;
        post("api/wallets/transfers", request, new TypeReference<List<BalanceModel>>() {
        }, callback);
    }

    /**
     * cancelRequests and release do the same thing: pending answers are dropped and reach no
     * callback.
     */
    public void cancelRequests() {
        cancelAll();
    }

    public void release() {
        cancelAll();
    }

    /**
     * Maps the server typeCode to a prefs key prefix; filled once in the static block below.
     */
    private static final Map<String, String> ACCOUNT_KEYS = new HashMap<>();

    static {
        ACCOUNT_KEYS.put("INCOME", "income");
        ACCOUNT_KEYS.put("BALANCE", "balance");
        ACCOUNT_KEYS.put("MARK", "mark");
        ACCOUNT_KEYS.put("SHARE", "share");
    }

    private static class TransferRequest extends BaseMode {
        String money;
    }
}
