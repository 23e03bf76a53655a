/*
 * Holds coupon pages split into all, valid and invalid lists.
 */
package com.garnora.merchant.newmodel;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class CouponResponse implements Serializable {
    private String pages;
    public List<CouponBean> rows;
    public List<CouponBean> valids;
    public List<CouponBean> invalids;

    /**
     * Null or empty pages gives 0; any other text must be a plain integer, or parseInt throws
     * NumberFormatException.
     */
    public int getPages() {
        return TextUtils.isEmpty(pages) ? 0 : Integer.parseInt(pages);
    }

}
