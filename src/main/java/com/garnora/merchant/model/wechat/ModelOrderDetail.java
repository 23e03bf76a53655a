/*
 * Serializable order detail with eighteen fields, all strings except the embedded AddressBean.
 * Each accessor pair only stores and returns its value, so prices, counts and totals stay text,
 * and nothing here checks that totalPay matches price and count.
 */
package com.garnora.merchant.model.wechat;

import com.garnora.merchant.model.AddressBean;

import java.io.Serializable;

public class ModelOrderDetail implements Serializable {
    private String actId;
    /**
     * The underscored names carry through to getAct_pic and getAct_title, so the bean property
     * names keep the underscore.
     */
    private String act_pic;
    private String act_title;
    /**
     * Holds one AddressBean, where ModelAddress keeps a list. Serializing this order also writes
     * the address, so AddressBean must be Serializable or writeObject throws
     * NotSerializableException.
     */
    private AddressBean address;
    private String carNo;
    private String count;
    private String createTime;
    private String isFrom;
    private String openid;
    private String orderId;
    /**
     * payCard and payMode are separate strings, and nothing checks that they agree with each
     * other.
     */
    private String payCard;
    private String payMode;
    /**
     * phone is stored as given, with no format check.
     */
    private String phone;
    private String price;
    /**
     * priceDetail is free text kept beside price; nothing parses it or derives price from it.
     */
    private String priceDetail;
    private String status;
    private String totalPay;
    /**
     * createTime and updateTime are strings, so putting them in time order requires parsing them
     * first.
     */
    private String updateTime;

    public String getActId() {
        return actId;
    }

    public String getAct_pic() {
        return act_pic;
    }

    public String getAct_title() {
        return act_title;
    }

    public AddressBean getAddress() {
        return address;
    }

    public String getCarNo() {
        return carNo;
    }

    public String getCount() {
        return count;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIsFrom() {
        return isFrom;
    }

    public String getOpenid() {
        return openid;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayCard() {
        return payCard;
    }

    public String getPayMode() {
        return payMode;
    }

    public String getPhone() {
        return phone;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceDetail() {
        return priceDetail;
    }

    public String getStatus() {
        return status;
    }

    public String getTotalPay() {
        return totalPay;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public void setAct_pic(String act_pic) {
        this.act_pic = act_pic;
    }

    public void setAct_title(String act_title) {
        this.act_title = act_title;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIsFrom(String isFrom) {
        this.isFrom = isFrom;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }


    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayCard(String payCard) {
        this.payCard = payCard;
    }

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceDetail(String priceDetail) {
        this.priceDetail = priceDetail;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalPay(String totalPay) {
        this.totalPay = totalPay;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
