/*
 * Picture-only list item; getViewType returns this class's own field, which defaults to 89.
 */
package com.garnora.merchant.threemodel;

import com.garnora.merchant.newmodel.BaseMode;

/**
 * 只有图片，没有文字的item
 */
public class CommodityOnlyImageBean extends BaseMode {
    protected int mViewType = 89;
    public String pictureUrl;

    @Override
    public int getViewType() {
        return mViewType;
    }
}
