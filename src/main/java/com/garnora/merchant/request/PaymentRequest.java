/*
 * Holds the payment parameters for one order; every field is a String and stays null until the
 * caller sets it.
 */
package com.garnora.merchant.request;

import com.garnora.merchant.newmodel.ModelJsonDataRequest;

public class PaymentRequest implements ModelJsonDataRequest {
    // orderId,payMode,password,verificationCode
    public String orderId;
    public String payMode;
    public String password;
    public String verificationCode;
}
