/*
 * Holds the cost, sales and settlement prices of a commodity detail for one platform and store, as
 * text.
 */
package com.garnora.merchant.newmodel;

import java.io.Serializable;

public class CommodityPriceBean implements Serializable{
    public String id;
    public String commodityDetailId;
    public String costPrice;
    public String salesPrice;
    public String settlementPrice;
    public String platform;
    public String storeId;
    public String createTime;
    public String operatorId;
}
