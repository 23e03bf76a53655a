/*
 * Base for list beans, giving each a view type number that starts at -1 and can be overridden or
 * set.
 */
package com.garnora.merchant.newmodel;

public class BaseMode implements ModelJsonDataRequest {
    protected int mViewType = -1;

    public int getViewType() {
        return this.mViewType;
    }

    /**
     * Writes this class's field; a subclass that declares its own mViewType reads that one
     * instead.
     */
    public void setmViewType(int mViewType) {
        this.mViewType = mViewType;
    }
}
