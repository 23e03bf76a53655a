/*
 * Describes one line of a pre-order: the commodity with its price, count, discount and shelf, and
 * a flat copy of its store's contact, location and picture fields. Coordinates and prices are
 * strings, so callers parse them before any arithmetic.
 */
package com.garnora.merchant.newmodel;

import java.io.Serializable;

public class OrderAdvanceItemBean implements Serializable {
    public String id;
    public String name;
    public String code;
    public String pictureUrl;
    public String specification;
    public String remark;
    public String description;
    public String price;
    public String count;
    public String typeCode;
    public String shelfId;
    public String shelfCode;
    public String shelfName;
    public String shelfPictureUrl;
    public String storeIntroduction;
    public String amount;
    public String discountType;
    public String discount;
    public String storePhone;
    public String storeLatitude;
    public String storeId;
    public String storeCode;
    public String storeProvince;
    public String storeCity;
    public String storeDistrict;
    public String storeAddress;
    public String storeName;
    public String storePictureUrl;
    public String storeLongitude;
    public String color;
}
