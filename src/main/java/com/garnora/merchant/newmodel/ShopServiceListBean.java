/*
 * One commodity offer of a store, with price, discounts, settlement terms, activity data and a
 * sales window, mostly as strings. The two booleans and the two long times are plain state that
 * default to false and 0 when not set.
 */
package com.garnora.merchant.newmodel;

public class ShopServiceListBean extends BaseMode {
    public String commodityId;

    public String id;
    public String commodityStoreId;
    public String color;
    public String specification;
    public String price;
    public String discount;
    public String discountType;
    public String amount;
    public String storeDiscount;
    public String storeDiscountType;
    public String activity;
    public String shelfSales;
    public String defaultFlag;
    public String settlement;
    public String cost;
    public String activitySettlement;
    public String storeSettlement;
    public String settlementRatio;
    public String settlementRatioType;
    public String beginTime;
    public String overTime;
    public String storeActivity;
    public String name;
    public String mark;
    public String shelfId;

    public boolean isCustome;
    public boolean isChecked;

    /**
     * The activity bounds are long values, unlike beginTime and overTime, which are strings.
     */
    public long storeActivityBeginTime;
    public long storeActivityEndTime;
}
