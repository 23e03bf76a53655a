/*
 * Holds a full order for a detail view: buyer, payment, totals, status, detail groups and
 * delivery. The car and verification parts stay untyped and are mapped into typed objects only
 * when their getters run.
 */
package com.garnora.merchant.newmodel;

import com.garnora.merchant.utils.JsonUtil;

import java.util.List;

public class OrderDetailResponse implements ModelJsonDataRequest {
    public String id;

    public String userName;
    public String userMobile;
    /**
     * Maps the raw car value through a JSON round trip into a new CarBean on each call, and
     * returns null when no car was set.
     */
    public CarBean getCar() {
        if (car != null) {
            JsonUtil jsonUtil = JsonUtil.newInstance();
            return jsonUtil.fromJson(jsonUtil.toJson(car), CarBean.class);
        }
        return null;
    }
    private Object car;
    public String payModeName;

    /**
     * Uses the same round trip as getCar to give a new OrderDetailInnerVerification on each call,
     * or null when none is present.
     */
    public OrderDetailInnerVerification getVerification() {
        if (verification != null) {
            JsonUtil jsonUtil = JsonUtil.getInstance();
            return jsonUtil.fromJson(jsonUtil.toJson(verification), OrderDetailInnerVerification.class);
        }
        return null;
    }

    private Object verification;

    public DeliveryBean delivery;
    public String total;
    public String freight;
    public String mark;

    public String payTime;

    public String markMoney;
    public List<OrderDetailBean> details;
    public String statusName;

    public String reserveTime;
    public String direct;
    public String agent;
    public String typeCode;
    public String cancel;
    public String coupons;
    public String status;
    public String pictureUrl;
    public String description;
    public String couponCount;
    public String operatorId;
    public String operatorName;
    public String money;

    public String createTime;
    public String billNumber;

    /**
     * Verification record of the order, which is reached only through getVerification.
     */
    public static class OrderDetailInnerVerification extends BaseMode {
        public String orderId;
        public String operatorId;
        public String consumeTime;
    }
}
