/*
 * Records one package purchase for a user and vehicle license: the commodity and order it came
 * from, shelf, store and staff, status and QR code, money and time window, and when it was
 * reserved and consumed.
 */
package com.garnora.merchant.newmodel;

public class ComoboBean extends BaseMode {
    public String id;
    public String userId;
    public String userName;
    public String mobile;
    public String license;
    public String commodityDetailId;
    public String commodityCode;
    public String commodityName;
    public String orderId;
    public String orderDetailId;
    public String reserveTime;
    public String consumeTime;
    public String shelfId;
    public String storeId;
    public String staffId;
    public String status;
    public String qrCode;
    public String money;
    public String timeRestricted;
    public String beginTime;
    public String overTime;
    public String storeName;
    public String orderPrice;
    public String createTime;
    public String updateTime;
}
