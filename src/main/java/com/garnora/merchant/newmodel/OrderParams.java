/*
 * Collects order list filters and renders them as a URL query string with a fixed page size.
 */
package com.garnora.merchant.newmodel;

import android.text.TextUtils;

public class OrderParams extends BaseMode {
    public String storeId;
    public String typeCode;
    public String status;
    public String beginCreateTime;
    public String overCreateTime;
    public int page = 0;
    public String word;


    /**
     * Appends each non-empty filter with a leading '&', then turns the first '&' into '?'. For
     * example, typeCode A alone on page 2 gives ?typeCode=A&page=2&size=10. The date range is
     * added only when both ends are set, and values are appended without encoding.
     */
    public String getOrderParams() {
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(storeId))
            sb.append("?storeId=").append(storeId);
        if (!TextUtils.isEmpty(typeCode))
            sb.append("&typeCode=").append(typeCode);
        if (!TextUtils.isEmpty(status))
            sb.append("&status=").append(status);
        if (!TextUtils.isEmpty(beginCreateTime) && !TextUtils.isEmpty(overCreateTime)) {
            sb.append("&beginCreateTime=").append(beginCreateTime);
            sb.append("&overCreateTime=").append(overCreateTime);
        }
        if (!TextUtils.isEmpty(word))
            sb.append("&word=").append(word);
        sb.append("&page=").append(page);
        sb.append("&size=").append(10);
        if (sb.charAt(0) == '&')
            sb.setCharAt(0, '?');


        return sb.toString();
    }

}
