/*
 * Serializable record of a points entry made of six string fields, each set and read on its own.
 * Nothing links markId to mark or checks the timestamps.
 */
package com.garnora.merchant.model.shops;

import java.io.Serializable;

public class IntegralBean implements Serializable {

    /**
     * createTime and updateTime are strings, so their format is whatever the caller supplies, and
     * putting them in time order needs parsing first.
     */
    private String createTime;
    private String isFrom;
    private String mark;
    private String markId;
    private String openid;
    private String updateTime;

    public String getCreateTime() {
        return createTime;
    }

    public String getIsFrom() {
        return isFrom;
    }

    public String getMark() {
        return mark;
    }

    public String getMarkId() {
        return markId;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIsFrom(String isFrom) {
        this.isFrom = isFrom;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setMarkId(String markId) {
        this.markId = markId;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
