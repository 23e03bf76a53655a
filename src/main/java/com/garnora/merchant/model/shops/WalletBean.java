/*
 * Serializable wallet record of six strings. Setters store values as given, and getters return
 * them, or null for anything never set.
 */
package com.garnora.merchant.model.shops;

import java.io.Serializable;

public class WalletBean implements Serializable {

    private String createTime;
    private String isFrom;
    /**
     * Held as a String rather than a number, so the caller must parse it before summing or
     * comparing amounts.
     */
    private String money;
    private String updateTime;
    /**
     * uuid and walletId are separate fields, and nothing here keeps them in step.
     */
    private String uuid;
    private String walletId;

    public String getCreateTime() {
        return createTime;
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

    public String getWalletId() {
        return walletId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public void setWalletId(String walletId) {
        this.walletId = walletId;
    }
}
