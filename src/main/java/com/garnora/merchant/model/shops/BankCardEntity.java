/*
 * Wraps a single BankCardBean, and the account stays null until setAccount is called.
 */
package com.garnora.merchant.model.shops;

import java.io.Serializable;

public class BankCardEntity implements Serializable {
    private BankCardBean account;

    public BankCardBean getAccount() {
        return account;
    }

    public void setAccount(BankCardBean account) {
        this.account = account;
    }
}
