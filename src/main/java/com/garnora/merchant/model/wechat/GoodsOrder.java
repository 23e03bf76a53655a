/*
 * Serializable order record of twenty-one string fields covering the activity, the store, amounts,
 * dates and status. Each setter stores its argument unchanged and each getter returns the stored
 * reference, so counts, money and totals go in and come out as text. Any arithmetic or date
 * handling is left to the caller. No field is derived from another, so total is not computed from
 * count and money here.
 */
package com.garnora.merchant.model.wechat;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class's shape. Adding, removing
 * or retyping a field changes it, and instances serialized before that change then fail to
 * deserialize.
 */
public class GoodsOrder implements Serializable {
    private String actDetail;
    private String actId;
    private String actType;
    /**
     * act_pic and act_title keep their underscores in accessor names such as getAct_pic, so the
     * bean property names include the underscore. Renaming a field means renaming its accessors as
     * well.
     */
    private String act_pic;
    private String act_title;
    private String count;
    private String createTime;
    private String date;
    /**
     * isActivity is a String, not a boolean, so any flag check has to compare text.
     */
    private String isActivity;
    private String money;
    private String openid;
    private String orderId;
    /**
     * price_type follows the same underscore naming as act_pic and is exposed through
     * getPrice_type and setPrice_type.
     */
    private String price_type;
    private String reserveDate;
    /**
     * status is a String here, unlike the int status in the withdrawal record, so comparisons must
     * use equals rather than ==.
     */
    private String status;
    private String storeAddress;
    private String storeBanner;
    private String storeName;
    private String storeService;
    private String total;
    private String updateTime;

    public String getActDetail() {
        return actDetail;
    }

    public String getActId() {
        return actId;
    }

    public String getActType() {
        return actType;
    }

    public String getAct_pic() {
        return act_pic;
    }

    public String getAct_title() {
        return act_title;
    }

    public String getCount() {
        return count;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDate() {
        return date;
    }

    public String getIsActivity() {
        return isActivity;
    }

    public String getMoney() {
        return money;
    }

    public String getOpenid() {
        return openid;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPrice_type() {
        return price_type;
    }

    public String getReserveDate() {
        return reserveDate;
    }

    public String getStatus() {
        return status;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public String getStoreBanner() {
        return storeBanner;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreService() {
        return storeService;
    }

    public String getTotal() {
        return total;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setActDetail(String actDetail) {
        this.actDetail = actDetail;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public void setActType(String actType) {
        this.actType = actType;
    }

    public void setAct_pic(String act_pic) {
        this.act_pic = act_pic;
    }

    public void setAct_title(String act_title) {
        this.act_title = act_title;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setIsActivity(String isActivity) {
        this.isActivity = isActivity;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPrice_type(String price_type) {
        this.price_type = price_type;
    }

    public void setReserveDate(String reserveDate) {
        this.reserveDate = reserveDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public void setStoreBanner(String storeBanner) {
        this.storeBanner = storeBanner;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStoreService(String storeService) {
        this.storeService = storeService;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
