/*
 * Holds one benefit group with name, picture, sequence, code and type, plus commodityDTOList kept
 * as raw text, and reports view type 96.
 */
package com.garnora.merchant.newmodel;

public class CommodityBenefitBean extends BaseMode {
    public String id;
    public String name;
    public String pictureUrl;
    public String operatorId;
    public String sequence;
    public String code;
    public String type;
    public String commodityDTOList;
    protected int mViewType = 96;

    @Override
    public int getViewType() {
        return this.mViewType;
    }

    public void setViewType(int type) {
        this.mViewType = type;
    }
}
