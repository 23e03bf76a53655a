/*
 * Data for one commodity within an order: ids, names, store and picture; amount, price, count and
 * discount are ints that default to 0, while commented is kept as a string.
 */
package com.garnora.merchant.threemodel;

import com.garnora.merchant.newmodel.BaseMode;

public class EvaluateOrderCommodityBean extends BaseMode {
    public String commodityDetailId;
    public String commodityName;
    public String orderId;
    public int amount;
    public int price;
    public int count;
    public String discountType;
    public int discount;
    public String storeId;
    public String storeName;
    public String commoditySpecification;
    public String commodityPictureUrl;
    public String orderDetailId;
    public String commented;
}
