/*
 * Describes one commodity listing, with price, sales, stock amount, shelf, status and discount
 * fields held as text, and reports view type 99.
 */
package com.garnora.merchant.newmodel;

public class CommodityBean extends BaseMode {
    public String id;
    public String commodityTypelId;
    public String commodityDetailId;
    public String name;
    public String code;
    public String price;
    public String sales;
    public String pictureUrl;
    public String label;
    public String specification;
    public String remark;
    public String createTime;
    public String updateTime;
    public String operatorId;
    public String useCard;
    public String amount;
    public String activity;
    public String shelfId;
    public String status;
    public String useMark;
    public String discount;
    public String discountType;
    /**
     * Shadows the base field; setViewType below writes this copy, which is the one getViewType
     * returns.
     */
    protected int mViewType = 99;

    @Override
    public int getViewType() {
        return this.mViewType;
    }

    public void setViewType(int type) {
        this.mViewType = type;
    }
}
