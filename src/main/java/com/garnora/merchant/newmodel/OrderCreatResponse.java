/*
 * Carries the order created by a request: ids, status, totals, freight, coupons, pay mode, bill
 * number and times, plus a list of details.
 */
package com.garnora.merchant.newmodel;

import java.io.Serializable;
import java.util.List;

public class OrderCreatResponse implements ModelJsonDataRequest {
    public String id;
    public String userId;
    public String pictureUrl;
    public String status;
    public String statusName;
    public String typeCode;
    public String total;
    public String money;
    public String mark;
    public String coupons;
    public String freight;
    public String reserveTime;
    public String payMode;
    public String billNumber;
    public String description;
    public String operatorId;
    public String markMoney;
    public String createTime;
    public String updateTime;
    public List<Details> details;
    /**
     * Non-static inner class with no fields, so each instance belongs to an enclosing response.
     */
    public class Details implements Serializable {
    }
}
