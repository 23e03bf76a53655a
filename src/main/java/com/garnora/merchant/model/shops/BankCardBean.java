/*
 * Shares its simple name with the class it extends, which is why the superclass is written fully
 * qualified. Only accountId and balance are declared here, and balance is kept as text. The other
 * getters return fields inherited from the newmodel class, so those fields must stay visible to
 * this subclass.
 */
package com.garnora.merchant.model.shops;

/**
 * A bank account of the store as the accounts and balance calls send it: the record of
 * newmodel.BankCardBean, with its accountId and the store's balance.
 */
public class BankCardBean extends com.garnora.merchant.newmodel.BankCardBean {
    private String accountId;
    private String balance;

    public String getAccountId() {
        return accountId;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getBalance() {
        return balance;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBranch() {
        return branch;
    }

    public String getCity() {
        return city;
    }

    public String getFailedReason() {
        return failedReason;
    }

    public String getOwner() {
        return owner;
    }

    public String getProvince() {
        return province;
    }
}
