/*
 * Carries a list of BankCardBean entries in the field exchages, which is null until setExchages is
 * called.
 */
package com.garnora.merchant.model.shops;

import java.io.Serializable;
import java.util.List;

public class CarkKind implements Serializable {
    private List<BankCardBean> exchages;

    public List<BankCardBean> getExchages() {
        return exchages;
    }

    public void setExchages(List<BankCardBean> exchages) {
        this.exchages = exchages;
    }
}
