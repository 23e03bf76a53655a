/*
 * Apart from type, each getter returns a field inherited from BannerBean, so those fields must
 * stay visible to this subclass. type is private and has no setter, so it is filled only by
 * deserialization or reflection.
 */
package com.garnora.merchant.model;

import com.garnora.merchant.newmodel.BannerBean;

/**
 * A banner of the store tab: the ad record of BannerBean with its type ("1" = web page in
 * content, else a commodity whose id is act_type).
 */
public class HomeBannerBean extends BannerBean {
    private String type;

    public String getAct_type() {
        return act_type;
    }

    public String getContent() {
        return content;
    }

    public String getPicture() {
        return picture;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
