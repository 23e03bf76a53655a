/*
 * Store entry for listing and detail views, with identity, contact, location, distance, activity
 * and opening data. Picture URLs and commodity activities stay untyped and are mapped on each
 * read, the score is parsed with a default, and equality goes by id alone.
 */
package com.garnora.merchant.newmodel;

import android.text.TextUtils;

import com.garnora.merchant.utils.JsonUtil;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StoresBean implements Serializable {

    public String id;
    public String parentId;
    public String regionId;
    public String code;
    public String name;
    public String gradeCode;
    public String address;
    public String linkman;
    public String phone;
    public String Longitude;
    public String Latitude;
    public String introduction;
    public String typeCode;
    public String pictureUrl;
    public String score;
    public String status;
    public String description;
    public String createTime;
    public String updateTime;
    public String operatorId;
    public String activity;

    public String distance;
    public double range;
    public String act_type;
    public String act_price;
    public String coupon;
    public String province;
    public String city;
    public String district;
    public String storeId;
    public String storeName;
    public String storeBanner;
    public String storeAddress;
    public String openTime;
    public String closeTime;

    private Object commodityPictureList;

    /**
     * A null raw value gives a new empty list. Otherwise the result of the JSON round trip is
     * returned as is.
     */
    public List<String> getCommodityPictureUrl() {
        List<String> commodityPictureList2;
        if (commodityPictureList != null) {
            JsonUtil jsonUtil = JsonUtil.newInstance();
            commodityPictureList2 = jsonUtil.fromJsonType(jsonUtil.toJson(commodityPictureList), new TypeReference<List<String>>() {
            });
        } else {
            commodityPictureList2 = new ArrayList<>();
        }
        return commodityPictureList2;
    }


    /**
     * Uses the same round trip into ShopServiceListBean items, copied into a fresh list that is
     * empty when the field or the parse result is null.
     */
    public List<ShopServiceListBean> getCommodityActivitys() {

        List<ShopServiceListBean> commodityActivityList2 = new ArrayList<>();
        if (commodityActivityList != null) {
            JsonUtil jsonUtil = JsonUtil.newInstance();
            List<ShopServiceListBean> inner = jsonUtil.fromJsonType(jsonUtil.toJson(commodityActivityList), new TypeReference<List<ShopServiceListBean>>() {
            });
            if (inner != null && inner.size() > 0)
                commodityActivityList2.addAll(inner);
        }
        return commodityActivityList2;
    }

    private Object commodityActivityList;

    public float rater;

    /**
     * An empty or null score gives 5, and "4.5" gives 4.5. Text that is not a number throws
     * NumberFormatException.
     */
    public Float getScore() {
        return !TextUtils.isEmpty(score) ? Float.parseFloat(score) : 5;
    }

    /**
     * Only id is compared, so two beans with the same id are equal whatever their other fields
     * hold. Two beans with null ids are also equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StoresBean bean = (StoresBean) o;

        return id != null ? id.equals(bean.id) : bean.id == null;

    }

    /**
     * Matches equals by returning the id's hash, or 0 for a null id.
     */
    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
