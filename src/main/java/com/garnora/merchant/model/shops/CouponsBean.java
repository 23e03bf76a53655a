/*
 * Serializable coupon record whose eight fields are all strings, so dates, money and identifiers
 * are kept exactly as given, with no parsing or validation. Each getter returns what its setter
 * last stored, or null if it was never set.
 */
package com.garnora.merchant.model.shops;

import java.io.Serializable;

public class CouponsBean implements Serializable {
    private String cardId;
    private String cardTitle;
    private String createTime;
    /**
     * The underscore carries into getExpired_date and setExpired_date, so bean-property tools see
     * the property as expired_date.
     */
    private String expired_date;
    private String isFrom;
    /**
     * Stored as a String, so the caller must parse it before doing any arithmetic.
     */
    private String money;
    private String updateTime;
    private String uuid;

    public String getCardId() {
        return cardId;
    }

    public String getCardTitle() {
        return cardTitle;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getExpired_date() {
        return expired_date;
    }

    public String getIsFrom() {
        return isFrom;
    }

    public String getMoney() {
        return money;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUuid() {
        return uuid;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setExpired_date(String expired_date) {
        this.expired_date = expired_date;
    }

    public void setIsFrom(String isFrom) {
        this.isFrom = isFrom;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
