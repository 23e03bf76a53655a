/*
 * Store profile with identity, grade, owner and contact data, hours, location, status and audit
 * fields, most of them public strings. The wallet list is held untyped and mapped to BalanceModel
 * objects on read, while lat, lng, store_name and store_pic are private and reached only through
 * accessors.
 */
package com.garnora.merchant.newmodel;

import com.garnora.merchant.utils.JsonUtil;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.List;

public class ShopInfo implements ModelJsonDataRequest{
    public String id;
    public String parentId;
    public String regionId;
    public String code;
    public String name;
    public String gradeCode;
    public String masterName;
    public String masterPhone;
    /**
     * address, city, district and linkman are public fields that also have accessors, and both
     * routes touch the same field.
     */
    public String address;
    public String closeTime;
    public String openTime;
    public String linkman;
    public String linkmanPhone;
    /**
     * latitude and longitude here are separate from the private lat and lng below, and no code
     * shown copies one pair into the other.
     */
    public String latitude;
    public String longitude;
    public String introduction;
    public String typeCode;
    public String pictureUrl;
    public String score;
    public String status;
    public String description;
    public String createTime;
    public String updateTime;
    public String operatorId;
    /**
     *     省市区
     */
    public String city;
    public String district;
    public String province;
    /**
     *    经纬度
     */
    private String lat;
    private String lng;
    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getLat() {
        return lat;
    }

    public String getLinkman() {
        return linkman;
    }

    public String getLng() {
        return lng;
    }

    /**
     * Round-trips storeWalletList through JSON into a new list on every call, so edits to the
     * result are not kept. A null field, or a null or empty parse, gives an empty list.
     */
    public List<BalanceModel> getStoreWalletList() {
        List<BalanceModel> list=new ArrayList<>();
        if (storeWalletList!=null){
            JsonUtil jsonUtil=JsonUtil.getInstance();
            List<BalanceModel> list1=jsonUtil.fromJsonType(jsonUtil.toJson(storeWalletList), new TypeReference<List<BalanceModel>>() {
            });
            if ((list1!=null)&&(list1.size()>0))
            list.addAll(list1);
        }
        return list;
    }

    private  Object storeWalletList;

    public String getStore_name() {
        return store_name;
    }

    public String getStore_pic() {
        return store_pic;
    }

    /**
     * These are reached only through getStore_name, getStore_pic and their setters.
     */
    private String store_name;
    private String store_pic;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public void setStore_pic(String store_pic) {
        this.store_pic = store_pic;
    }
}
