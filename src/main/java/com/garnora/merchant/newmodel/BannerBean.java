/*
 * Holds one banner entry (content, picture, title, order, action type, position) and reports view
 * type 98 instead of the base -1.
 */
package com.garnora.merchant.newmodel;

public class BannerBean extends BaseMode {
    public String content;
    public String uuid;
    public String picture;
    public String order;
    public String title;
    public String act_type;
    public String typeCode;
    public String position;
    /**
     * Hides BaseMode's field of the same name; the override below returns this copy.
     */
    protected int mViewType = 98;

    @Override
    public int getViewType() {
        return mViewType;
    }
}
