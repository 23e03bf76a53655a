/*
 * Serializable record of one withdrawal request, using strings for identifiers and names and
 * primitive numbers for the date, the amounts and the status. Fields never set read as null for
 * references and 0 for primitives, so a caller cannot tell an unset status from a status of 0.
 */
package com.garnora.merchant.model.shops;

import java.io.Serializable;

public class WithDrawasRecordBean implements Serializable {

    /**
     * Holds the full BankCardBean next to accountId. The two are set separately, and nothing
     * checks that they refer to the same card.
     */
    private BankCardBean account;
    private String accountId;
    /**
     * A long with no unit enforced here, so its meaning rests on what the caller stores.
     */
    private long applyDate;
    /**
     * balance and money are single-precision floats, so values with many significant digits can
     * round when stored.
     */
    private float balance;
    private String failedReason;
    private float money;
    private int status;
    /**
     * Declared int like status, so it holds a number, not text.
     */
    private int statusDescription;
    private String storeId;
    private String storeName;
    private String userId;
    private String uuid;

    public BankCardBean getAccount() {
        return account;
    }

    public String getAccountId() {
        return accountId;
    }

    public long getApplyDate() {
        return applyDate;
    }

    public float getBalance() {
        return balance;
    }

    public String getFailedReason() {
        return failedReason;
    }

    public float getMoney() {
        return money;
    }

    public int getStatus() {
        return status;
    }

    public int getStatusDescription() {
        return statusDescription;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAccount(BankCardBean account) {
        this.account = account;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setApplyDate(long applyDate) {
        this.applyDate = applyDate;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public void setFailedReason(String failedReason) {
        this.failedReason = failedReason;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusDescription(int statusDescription) {
        this.statusDescription = statusDescription;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
