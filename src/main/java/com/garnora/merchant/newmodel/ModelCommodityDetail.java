/*
 * Holds a store or commodity detail page: store name, address and banner, title, thumbnail,
 * description, activity timing and counts, card and mark flags, notices and a list of store
 * service codes. Every field is private and reached through a getter and setter pair. Six pairs
 * use underscored names (Card_status, Act_count, Act_age, Custom_time, Start_time, End_time) over
 * camelCase fields, so under JavaBean naming their properties are card_status, act_count, act_age,
 * custom_time, start_time and end_time.
 */
package com.garnora.merchant.newmodel;

import java.io.Serializable;
import java.util.List;

public class ModelCommodityDetail implements Serializable {
    /**
     * Primitive int, so it reads 0 until set rather than null.
     */
    private int rater;
    private String storeBanner;
    private String content;
    private String title;
    private String thumb;
    private String des;

    private String customTime;
    private String actCount;
    private String actAge;

    private String startTime;
    private String endTime;

    private String id;
    private String storeName;
    private String cardStatus;
    private String cardId;
    private String mark;
    private String notices;
    private String isMark;
    private String isActivity;
    /**
     * Service codes as integers; the getter hands back this same list, so changes made through it
     * show here.
     */
    private List<Integer> storeService;
    /**
     * address and storeAddress are separate fields with separate accessors; setting one leaves the
     * other unchanged.
     */
    private String address;
    private String storeAddress;

    /**
     * Maps property card_status to field cardStatus; renaming the accessor changes the property
     * name, not the field.
     */
    public String getCard_status() {
        return cardStatus;
    }

    public void setCard_status(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    public String getIsMark() {
        return isMark;
    }

    public void setIsMark(String isMark) {
        this.isMark = isMark;
    }

    public String getIsActivity() {
        return isActivity;
    }

    public void setIsActivity(String isActivity) {
        this.isActivity = isActivity;
    }

    public String getNotices() {
        return notices;
    }

    public void setNotices(String notices) {
        this.notices = notices;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStoreBanner() {
        return storeBanner;
    }

    public void setStoreBanner(String storeBanner) {
        this.storeBanner = storeBanner;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getAct_count() {
        return actCount;
    }

    public void setAct_count(String actCount) {
        this.actCount = actCount;
    }

    public String getAct_age() {
        return actAge;
    }

    public void setAct_age(String actAge) {
        this.actAge = actAge;
    }

    /**
     * custom_time, and start_time and end_time below, follow the same underscored pattern and hold
     * times as plain strings with no parsing.
     */
    public String getCustom_time() {
        return customTime;
    }

    public void setCustom_time(String customTime) {
        this.customTime = customTime;
    }

    public String getStart_time() {
        return startTime;
    }

    public void setStart_time(String startTime) {
        this.startTime = startTime;
    }

    public String getEnd_time() {
        return endTime;
    }

    public void setEnd_time(String endTime) {
        this.endTime = endTime;
    }

    public int getRater() {
        return rater;
    }

    public void setRater(int rater) {
        this.rater = rater;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public List<Integer> getStoreService() {
        return storeService;
    }

    public void setStoreService(List<Integer> storeService) {
        this.storeService = storeService;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
