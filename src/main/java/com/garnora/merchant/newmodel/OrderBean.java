/*
 * Describes one order with status, amounts, payment, times and item lines, and keeps its
 * verification record as a raw object that becomes a typed bean on request.
 */
package com.garnora.merchant.newmodel;

import com.garnora.merchant.utils.JsonUtil;

import java.util.List;

public class OrderBean extends BaseMode {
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
    public String payMode;
    public String payTime;
    public String billNumber;
    public String description;
    public String userId;
    private Object verification;
    public List<OrderListBean> details;
    public String direct;
    public String agent;
    public String couponCount;
    public String markMoney;
    public String cancel;
    public String payModeName;

    /**
     * Converts verification by writing it to JSON and reading an OrderInnerVerification; null
     * stays null, and each call parses again.
     */
    public OrderInnerVerification getVerification() {
        OrderInnerVerification vd;
        if (verification != null) {
            JsonUtil utils = JsonUtil.getInstance();
            vd = utils.fromJson(utils.toJson(verification), OrderInnerVerification.class);
        } else {
            vd = null;
        }
        return vd;
    }

    /**
     * Who verified the order and when it was consumed.
     */
    public static class OrderInnerVerification extends BaseMode {
        public String orderId;
        public String operatorId;
        public String consumeTime;
    }
}
