/*
 * Serializable store record whose accessors copy the snake_case field names, such as getStore_name
 * and getHours_begin. Every value, including coordinates and opening hours, is held as a String
 * with no parsing or checks. The storeService field carries a list of StoreService entries
 * alongside the scalar fields.
 */
package com.garnora.merchant.model.wechat.homefragment;

import com.garnora.merchant.model.wechat.common.StoreService;

import java.io.Serializable;
import java.util.List;

public class ShopInfo implements Serializable {

    private String hours_end;
    private String store_name;
    /**
     * Latitude as text; it and lng are never turned into numbers here, so callers must parse them
     * and handle null or malformed values themselves.
     */
    private String lat;
    /**
     * hours_begin and hours_end are stored independently, and nothing here checks that the end
     * comes after the begin.
     */
    private String hours_begin;
    private String city;
    private String address;
    private String linkman;
    private String lng;
    private String district;
    private String store_id;//店铺id
    private String store_pic;
    private List<StoreService> storeService;

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getHours_begin() {
        return hours_begin;
    }

    public String getHours_end() {
        return hours_end;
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
     * Returns the same list object given to setStoreService, not a copy, so edits through either
     * reference show in both; it is null until the setter runs.
     */
    public List<StoreService> getStoreService() {
        return storeService;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getStore_pic() {
        return store_pic;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setHours_begin(String hours_begin) {
        this.hours_begin = hours_begin;
    }

    public void setHours_end(String hours_end) {
        this.hours_end = hours_end;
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

    public void setStoreService(List<StoreService> storeService) {
        this.storeService = storeService;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public void setStore_pic(String store_pic) {
        this.store_pic = store_pic;
    }
}
