/*
 * One line item of an order, joining the commodity (code, name, colour, specification, price,
 * count, discount, amount) to its shelf and its store, including the store's contact, region and
 * coordinates. Every value is a string, so readers must parse the numeric fields themselves.
 */
package com.garnora.merchant.newmodel;

public class OrderListItemsBean implements ModelJsonDataRequest {
    public String id;
    public String shelfId;
    public String shelfCode;
    public String shelfName;
    public String shelfPictureUrl;
    public String commodityDetailId;
    public String pictureUrl;
    public String code;
    public String name;
    public String color;
    public String specification;
    public String storeId;
    public String storeCode;
    public String storeName;
    public String storePictureUrl;
    public String storePhone;
    public String storeAddress;
    public String description;
    public String price;
    public String count;
    public String discount;
    public String discountType;
    public String amount;

    public String storeProvince;
    public String storeCity;
    public String storeDistrict;
    public String storeLongitude;
    public String storeLatitude;
    public String remark;
    public String storeIntroduction;
}
