/*
 * Picture item; getViewType returns this class's own field, which defaults to 88.
 */
package com.garnora.merchant.threemodel;

import com.garnora.merchant.newmodel.BaseMode;

public class CommoditySecondBean extends BaseMode {
   public String pictureUrl;
    protected int mViewType = 88;

    @Override
    public int getViewType() {
        return mViewType;
    }
}
