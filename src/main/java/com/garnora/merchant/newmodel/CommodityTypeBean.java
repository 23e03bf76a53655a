/*
 * Holds one commodity category (name, picture, sequence, code, type, raw commodityDTOList text)
 * and reports view type 97.
 */
package com.garnora.merchant.newmodel;

public class CommodityTypeBean extends BaseMode {
    public String id;
    public String name;
    public String pictureUrl;
    public String operatorId;
    public String sequence;
    public String code;
    public String type;
    public String commodityDTOList;
    protected int mViewType = 97;

    @Override
    public int getViewType() {
        return this.mViewType;
    }
}
