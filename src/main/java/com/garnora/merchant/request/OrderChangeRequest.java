/*
 * Carries the fields for an order status change; eventFlag is an int, so it is 0 unless set.
 */
package com.garnora.merchant.request;

import com.garnora.merchant.newmodel.ModelJsonDataRequest;

/**
 * 更改订单状态的请求参数
 */
public class OrderChangeRequest implements ModelJsonDataRequest {
    public int eventFlag;
    public String orderId;
    public String reserveTime;
    public String status;
    public String payMode;
}
