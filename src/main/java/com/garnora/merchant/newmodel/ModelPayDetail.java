/*
 * Holds the parameters for one payment: app and partner ids, nonce, package, prepay id, timestamp
 * and signature, plus order, amount, description, phone, product, notice URL and request time. All
 * fields are private with a getter and setter each, and toString reports only the first nine of
 * them.
 */
package com.garnora.merchant.newmodel;

import java.io.Serializable;

public class ModelPayDetail implements Serializable {

    private String appid;
    private String noncestr;
    /**
     * package is a Java keyword, so the field is packageName while getPackage and setPackage
     * expose it under the property name package.
     */
    private String packageName;
    private String partnerid;
    private String prepayid;
    /**
     * Primitive int, so it is 0 until set and cannot hold values past Integer.MAX_VALUE.
     */
    private int timestamp;
    private String sign;
    private String orderId;
    private String payMode;

    /**
     * The amount travels as text; callers convert it when they need a number.
     */
    private String tranAmt;
    private String orderDesc;
    private String usrPhone;
    private String productName;

    private String merNoticeUrl;
    private String ordPerVal;
    private String requestTime;

    public String getAppid() {
        return appid;
    }

    public String getMerNoticeUrl() {
        return merNoticeUrl;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getOrdPerVal() {
        return ordPerVal;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPackage() {
        return packageName;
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

    public String getProductName() {
        return productName;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public String getSign() {
        return sign;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public String getTranAmt() {
        return tranAmt;
    }

    public String getUsrPhone() {
        return usrPhone;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setMerNoticeUrl(String merNoticeUrl) {
        this.merNoticeUrl = merNoticeUrl;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public void setOrdPerVal(String ordPerVal) {
        this.ordPerVal = ordPerVal;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPackage(String packageName) {
        this.packageName = packageName;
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

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setTranAmt(String tranAmt) {
        this.tranAmt = tranAmt;
    }

    public void setUsrPhone(String usrPhone) {
        this.usrPhone = usrPhone;
    }

    /**
     * Lists appid through payMode in declaration order, labels packageName as packages, and leaves
     * out tranAmt, orderDesc, usrPhone, productName, merNoticeUrl, ordPerVal and requestTime.
     */
    @Override
    public String toString() {
        return "ModelPayDetail{" +
                "appid='" + appid + '\'' +
                ", noncestr='" + noncestr + '\'' +
                ", packages='" + packageName + '\'' +
                ", partnerid='" + partnerid + '\'' +
                ", prepayid='" + prepayid + '\'' +
                ", timestamp=" + timestamp +
                ", sign='" + sign + '\'' +
                ", orderId='" + orderId + '\'' +
                ", payMode='" + payMode + '\'' +
                '}';
    }
}
