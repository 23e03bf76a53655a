/*
 * Immutable carrier of one int result code, set in the constructor and read through getCode.
 */
package com.garnora.merchant.service.event;

import java.io.Serializable;

public class PaymentEvent implements Serializable {
    private int code;

    public PaymentEvent(int code){
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
