/*
 * Serializable set of payment parameters: eight strings plus an int timestamp, each with a plain
 * getter and setter, and a toString that prints all nine fields on one line. Values are stored as
 * given, so nothing here computes or checks sign.
 */
package com.garnora.merchant.model.wechat;

import java.io.Serializable;

public class ModelPayDetail implements Serializable {

    private String appid;
    private String noncestr;
    private String orderId;
    /**
     * The field is named packages, but its accessors are getPackage and setPackage, so
     * bean-property tools see a property called package. package itself is a Java keyword and
     * cannot be used as a field name.
     */
    private String packages;
    private String partnerid;
    private String payMode;
    private String prepayid;
    private String sign;
    /**
     * An int holds at most 2147483647, so a larger value overflows before it ever reaches
     * setTimestamp.
     */
    private int timestamp;

    public String getAppid() {
        return appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPackage() {
        return packages;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPayMode() {
        return payMode;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getSign() {
        return sign;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPackage(String packages) {
        this.packages = packages;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        // Prints the fields in a different order from their declaration and quotes the strings but
        // not the int timestamp. Null fields print as null.
        return "ModelPayDetail{" +
                "appid='" + appid + '\'' +
                ", noncestr='" + noncestr + '\'' +
                ", packages='" + packages + '\'' +
                ", partnerid='" + partnerid + '\'' +
                ", prepayid='" + prepayid + '\'' +
                ", timestamp=" + timestamp +
                ", sign='" + sign + '\'' +
                ", orderId='" + orderId + '\'' +
                ", payMode='" + payMode + '\'' +
                '}';
    }
}
