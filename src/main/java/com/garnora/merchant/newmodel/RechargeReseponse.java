/*
 * Serializable result of a recharge call, carrying only the created order's id.
 */
package com.garnora.merchant.newmodel;

import java.io.Serializable;

public class RechargeReseponse implements Serializable{
    public String orderId;
}
