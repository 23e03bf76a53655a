/*
 * Holds the coupon query parameters; each new instance starts with order type COMMODITY and the
 * store id read from shared preferences.
 */
package com.garnora.merchant.request;

import com.garnora.merchant.newmodel.ModelJsonDataRequest;
import com.garnora.merchant.utils.SharedPreferenceUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠券的请求参数
 */
public class CouponRequest implements ModelJsonDataRequest {

    public String orderType;
    public List<Items> items;
    public String orderMoney;
    public String status;
    public String page;
    /**
     * Read once when the object is built, and an empty string when no store id is saved.
     */
    public String storeId = (String) SharedPreferenceUtil.Instance.get("store_id","");

    public class Items implements Serializable{
        public String commodityDetailId;
        public String shelfId;
        public String count;
        public String storeId;
    }

    {
        orderType = "COMMODITY";
    }
}
