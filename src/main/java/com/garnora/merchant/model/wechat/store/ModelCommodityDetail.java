/*
 * Serializable bean that holds a commodity's detail view: identifiers, text, image and address
 * strings, start and end times, a list of integer store-service codes, a list of Money_detail
 * entries, an integer rating and several status strings. Every member is a private field exposed
 * through a getter and a setter that pass the value straight through. No setter checks or converts
 * its input, so null and empty values are stored as given. Nothing in the class requires any order
 * of calls.
 */
package com.garnora.merchant.model.wechat.store;

import java.io.Serializable;
import java.util.List;

public class ModelCommodityDetail implements Serializable {
    private String id;
    private String des;
    private String title;
    private String thumb;
    /**
     * The start and end times stay strings, and nothing here parses or compares them, so any
     * format the source sends is kept as it is.
     */
    private String start_time;
    private String end_time;
    /**
     * Each entry is a boxed Integer, so the list may hold nulls alongside numeric codes.
     */
    private List<Integer> storeService;
    private String cardId;
    private String storeName;
    private String storeBanner;
    private String storeAddress;

    private String act_count;
    private String act_age;
    private List<Money_detail> money_detail;

    /**
     * These activity and mark flags are strings rather than booleans, so callers compare text
     * values, not true or false.
     */
    private String isActivity;
    /**
     * This is a primitive int, so it reads 0 until it is set and can never be null, unlike the
     * string fields.
     */
    private int rater;
    private String mark;
    private String isMark;

    private String custom_time;
    private String content;
    private String notices;
    private String address;


    /**
     * Card status is kept as free text next to cardId, and the class does not tie the two fields
     * together.
     */
    private String card_status;


    public String getAct_age() {
        return act_age;
    }

    public String getAct_count() {
        return act_count;
    }

    public String getAddress() {
        return address;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCard_status() {
        return card_status;
    }

    public String getContent() {
        return content;
    }

    public String getCustom_time() {
        return custom_time;
    }

    public String getDes() {
        return des;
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

    public String getIsMark() {
        return isMark;
    }

    public String getMark() {
        return mark;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes through it are visible
     * in this bean.
     */
    public List<Money_detail> getMoney_detail() {
        return money_detail;
    }

    public String getNotices() {
        return notices;
    }

    public int getRater() {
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

    public String getStoreName() {
        return storeName;
    }

    /**
     * Returns null until setStoreService is called, so callers iterating over it need a null
     * check.
     */
    public List<Integer> getStoreService() {
        return storeService;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public void setAct_age(String act_age) {
        this.act_age = act_age;
    }

    public void setAct_count(String act_count) {
        this.act_count = act_count;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCard_status(String card_status) {
        this.card_status = card_status;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCustom_time(String custom_time) {
        this.custom_time = custom_time;
    }

    public void setDes(String des) {
        this.des = des;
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

    public void setIsMark(String isMark) {
        this.isMark = isMark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes to that list show
     * through getMoney_detail.
     */
    public void setMoney_detail(List<Money_detail> money_detail) {
        this.money_detail = money_detail;
    }

    public void setNotices(String notices) {
        this.notices = notices;
    }

    public void setRater(int rater) {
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

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    /**
     * Keeps the given list object as it is, and accepts null or an empty list without complaint.
     */
    public void setStoreService(List<Integer> storeService) {
        this.storeService = storeService;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
