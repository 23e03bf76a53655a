/*
 * Holds one charge record as five unparsed strings: order id, openid, total, and creation and
 * update times.
 */
package com.garnora.merchant.model;

import java.io.Serializable;

public class ChargeRecordBean implements Serializable {

    private String createTime;
    private String openid;
    private String orderId;
    /**
     * Kept as text, so summing or comparing totals needs the caller to parse them first; "10" and
     * "10.00" are different strings here.
     */
    private String total;
    private String updateTime;

    public String getCreateTime() {
        return createTime;
    }

    public String getOpenid() {
        return openid;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getTotal() {
        return total;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
