/*
 * Serializable bean describing one entry in a commodity tab list: activity title, type,
 * description, picture, price and price type, times, store id, name, address and banner, a rating,
 * an integer range and latitude and longitude strings. Every field has a getter and a setter that
 * pass the value through unchanged, with no validation or derived values. The modelStoreService
 * list holds ModelStoreService objects, which declare no fields themselves.
 */
package com.garnora.merchant.model.wechat.store;

import java.io.Serializable;
import java.util.List;

public class ModelCommodityTabList implements Serializable {
    private String id;
    private String act_title;
    /**
     * Each element is a ModelStoreService, which declares no fields, so the entries carry no data
     * of their own.
     */
    private List<ModelStoreService> modelStoreService;
    private String act_address;
    private String act_type;
    private String act_des;
    private String storeName;
    private String storeId;
    private String storeAddress;
    private String price_type;
    private String act_pic;
    private String start_time;
    private String end_time;
    private String act_price;


    private String isActivity;
    /**
     * The rating is a float here, while the detail bean stores its rating as an int, so fractional
     * ratings survive only in this class.
     */
    private float rater;
    private String storeBanner;
    /**
     * A primitive int that reads 0 when unset, so an unset range cannot be told apart from a real
     * value of 0.
     */
    private int range;
    /**
     * The coordinate fields start with capitals and are kept as strings. Callers must parse them
     * before any numeric use.
     */
    private String Latitude;
    private String Longitude;

    public String getAct_address() {
        return act_address;
    }

    public String getAct_des() {
        return act_des;
    }

    public String getAct_pic() {
        return act_pic;
    }

    public String getAct_price() {
        return act_price;
    }

    public String getAct_title() {
        return act_title;
    }

    public String getAct_type() {
        return act_type;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getId() {
        return id;
    }

    public String getIsActivity() {
        return isActivity;
    }

    /**
     * The getter name is lower camel case while the field is capitalised, so bean tools see the
     * property under the getter's name.
     */
    public String getLatitude() {
        return Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public List<ModelStoreService> getModelStoreService() {
        return modelStoreService;
    }

    public String getPrice_type() {
        return price_type;
    }

    public int getRange() {
        return range;
    }

    public float getRater() {
        return rater;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public String getStoreBanner() {
        return storeBanner;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setAct_address(String act_address) {
        this.act_address = act_address;
    }

    public void setAct_des(String act_des) {
        this.act_des = act_des;
    }

    public void setAct_pic(String act_pic) {
        this.act_pic = act_pic;
    }

    public void setAct_price(String act_price) {
        this.act_price = act_price;
    }

    public void setAct_title(String act_title) {
        this.act_title = act_title;
    }

    public void setAct_type(String act_type) {
        this.act_type = act_type;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsActivity(String isActivity) {
        this.isActivity = isActivity;
    }

    /**
     * The parameter name differs in case from the field, so the plain assignment reaches the field
     * without needing this.
     */
    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    /**
     * Stores the caller's list reference without copying it, and a null list is accepted.
     */
    public void setModelStoreService(List<ModelStoreService> modelStoreService) {
        this.modelStoreService = modelStoreService;
    }

    public void setPrice_type(String price_type) {
        this.price_type = price_type;
    }

    /**
     * Accepts any int, including negative values, since there is no range check.
     */
    public void setRange(int range) {
        this.range = range;
    }

    public void setRater(float rater) {
        this.rater = rater;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public void setStoreBanner(String storeBanner) {
        this.storeBanner = storeBanner;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
