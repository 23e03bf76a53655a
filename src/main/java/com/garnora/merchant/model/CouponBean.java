/*
 * Holds one coupon card as nine unparsed strings: uuid, card id, expiry date, creation and update
 * times, money, title, use type and use condition, each with a plain getter and setter.
 */
package com.garnora.merchant.model;

import java.io.Serializable;

public class CouponBean implements Serializable{

    private String uuid;
    private String cardId;
    /**
     * Its accessors keep the underscore, getExpired_date and setExpired_date, unlike the
     * camel-case fields around it.
     */
    private String expired_date;
    private String createTime;
    /**
     * Text amount with no numeric check, so setMoney("abc") is stored as given.
     */
    private String money;
    private String updateTime;
    private String cardTitle;
    private String cardUseType;
    private String cardUseCondition;

    public String getUuid() {
        return uuid;
    }

    public String getCardId() {
        return cardId;
    }

    /**
     * Returns the raw string; deciding whether the coupon has expired means parsing it in the
     * caller, since no date logic lives here.
     */
    public String getExpired_date() {
        return expired_date;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMoney() {
        return money;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getCardTitle() {
        return cardTitle;
    }

    public String getCardUseType() {
        return cardUseType;
    }

    public String getCardUseCondition() {
        return cardUseCondition;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setExpired_date(String expired_date) {
        this.expired_date = expired_date;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public void setCardUseType(String cardUseType) {
        this.cardUseType = cardUseType;
    }

    public void setCardUseCondition(String cardUseCondition) {
        this.cardUseCondition = cardUseCondition;
    }


}
