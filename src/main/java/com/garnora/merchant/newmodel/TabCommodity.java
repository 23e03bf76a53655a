/*
 * Serializable value holding a name, commodity name, order status and time flag as private
 * strings, each with a plain getter and setter that do no checks or conversion.
 */
package com.garnora.merchant.newmodel;

import java.io.Serializable;

public class TabCommodity implements Serializable {
    public String getCommodityName() {
        return commodityName;
    }

    public String getName() {
        return name;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getTimeFlag() {
        return timeFlag;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setTimeFlag(String timeFlag) {
        this.timeFlag = timeFlag;
    }

    private  String name;
    private  String commodityName;
    private  String orderStatus;
    /**
     * The time flag is kept as raw text, and nothing here interprets it.
     */
    private  String timeFlag;

}
