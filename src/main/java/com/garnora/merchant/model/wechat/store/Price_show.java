/*
 * Serializable bean that holds a list of ModelCommoditySpecDetail entries and two string fields, l
 * and h. Each field is exposed by a plain getter and setter that store and return the value
 * unchanged, with no checks.
 */
package com.garnora.merchant.model.wechat.store;

import java.io.Serializable;
import java.util.List;

public class Price_show implements  Serializable {
    private List<ModelCommoditySpecDetail> detail;
    private String l;
    private String h;

    public List<ModelCommoditySpecDetail> getDetail() {
        return detail;
    }

    public String getH() {
        return h;
    }

    public String getL() {
        return l;
    }

    /**
     * Keeps the caller's list reference as it is, so later changes to that list show through
     * getDetail.
     */
    public void setDetail(List<ModelCommoditySpecDetail> detail) {
        this.detail = detail;
    }

    public void setH(String h) {
        this.h = h;
    }

    public void setL(String l) {
        this.l = l;
    }
}
