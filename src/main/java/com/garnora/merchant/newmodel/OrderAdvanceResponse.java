/*
 * Carries a pre-order summary: status, totals, freight, coupon and mark amounts, times and bill
 * number, with nested detail groups, a delivery entry and a car, each already typed.
 */
package com.garnora.merchant.newmodel;

import java.io.Serializable;
import java.util.List;

public class OrderAdvanceResponse implements Serializable {
    public String id;
    public String pictureUrl;
    public String status;
    public String statusName;
    public String typeCode;
    public String total;
    public String money;
    public String mark;
    public String coupons;
    public String freight;
    public String createTime;
    public String reserveTime;
    public String billNumber;
    public String description;
    public String couponCount;
    public String canUseMark;
    public String couponId;
    public String markMoney;
    public List<OrderAdvanceDetailBean> details;
    public DeliveryBean delivery;
    public VehicleBean car;
}
