/*
 * Group entry for a list adapter whose view type defaults to 92 and can be changed through
 * setmViewType; code, name and id are plain data.
 */
package com.garnora.merchant.threemodel;

import com.garnora.merchant.newmodel.BaseMode;

public class CommodityFirstGroupBean extends BaseMode {
    public String code;
    public String name;
    public String id;
    protected int mViewType = 92;

    @Override
    public int getViewType() {
        return mViewType;
    }

    @Override
    public void setmViewType(int viewType) {
        mViewType = viewType;
    }
}
