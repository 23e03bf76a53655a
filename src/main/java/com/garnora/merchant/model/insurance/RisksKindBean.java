/*
 * Stores four Strings for one item of a RisksBean list. The sample shows amount as digits,
 * deductable as "NO" and key equal to code, but nothing here enforces any of that.
 */
package com.garnora.merchant.model.insurance;

import java.io.Serializable;

public class RisksKindBean implements Serializable {

    private String amount;
    private String code;
    private String deductable;
    private String key;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns text, so compare it with "NO".equals(...) rather than treating it as a boolean.
     */
    public String getDeductable() {
        return deductable;
    }

    public void setDeductable(String deductable) {
        this.deductable = deductable;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
