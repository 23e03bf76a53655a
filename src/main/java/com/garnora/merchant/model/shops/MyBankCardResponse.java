/*
 * Carries a list of BankCardBean accounts. The list is null until setAccounts runs, and the getter
 * returns it without copying.
 */
package com.garnora.merchant.model.shops;

import java.io.Serializable;
import java.util.List;

public class MyBankCardResponse implements Serializable {
    private List<BankCardBean> accounts;

    public List<BankCardBean> getAccounts() {
        return accounts;
    }

    public void setAccounts(List<BankCardBean> accounts) {
        this.accounts = accounts;
    }
}
