/*
 * Describes one coupon, mixing public fields (title, discount, amount, validity window, status)
 * with private fields reached through getters and setters. Two pairs use underscored accessor
 * names, setMoney_begin/getMoney_begin and setExpired_date/getExpired_date, so under JavaBean
 * naming they expose properties money_begin and expired_date while the fields behind them are
 * camelCase.
 */
package com.garnora.merchant.newmodel;

import java.io.Serializable;

public class CouponBean implements Serializable {
    private String moneyBegin;

    private String money;

    private String uuid;

    private String cardTitle;

    private String cardId;

    private String cardUseType;

    private String cardUseCondition;

    private String expiredDate;

    private String createTime;

    private String updateTime;

    /**
     * The public fields below are read and written directly, with no accessor.
     */
    public String id;
    public String title;
    public String description;
    public String timeRestricted;
    public String beginTime;
    public String overTime;
    public String discountType;
    public String discount;
    public String amount;
    public String present;
    public String overlay;
    public String status;

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }


    /**
     * Renaming this accessor renames the money_begin property under JavaBean naming; the field
     * name plays no part in it.
     */
    public void setMoney_begin(String moneyBegin) {
        this.moneyBegin = moneyBegin;
    }

    public String getMoney_begin() {
        return this.moneyBegin;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getMoney() {
        return this.money;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public String getCardTitle() {
        return this.cardTitle;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardId() {
        return this.cardId;
    }

    public void setCardUseType(String cardUseType) {
        this.cardUseType = cardUseType;
    }

    public String getCardUseType() {
        return this.cardUseType;
    }


    public void setCardUseCondition(String cardUseCondition) {
        this.cardUseCondition = cardUseCondition;
    }

    public String getCardUseCondition() {
        return this.cardUseCondition;
    }

    /**
     * Same pattern: the property is expired_date, stored in expiredDate.
     */
    public void setExpired_date(String expiredDate) {
        this.expiredDate = expiredDate;
    }

    public String getExpired_date() {
        return this.expiredDate;
    }

}
