/*
 * Holds a result code with an optional Intent. When null is passed, the intent field stays null,
 * so getIntent can return null.
 */
package com.garnora.merchant.payment;

import android.content.Intent;

import java.io.Serializable;

public class PaymentEvent implements Serializable {

    private int code;
    private Intent intent;

    public PaymentEvent(int code, Intent intent) {
        this.code = code;
        if (intent != null) {
            this.intent = intent;
        }
    }

    public int getCode() {
        return code;
    }

    public Intent getIntent() {
        return intent;
    }
}
