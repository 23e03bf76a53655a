/*
 * Groups the items of one pre-order under a type, item count, title and store.
 */
package com.garnora.merchant.newmodel;

import com.garnora.merchant.utils.JsonUtil;

import java.io.Serializable;
import java.util.List;

public class OrderAdvanceDetailBean implements Serializable {
    public String typeCode;
    public String itemCount;
    public String title;
    private Object store;
    public List<OrderAdvanceItemBean> items;

    /**
     * Re-reads store through JSON as a StoresBean; returns null when store is null or the parse
     * gives null.
     */
    public StoresBean getStore() {
        if (store != null) {
            JsonUtil util = JsonUtil.create();
            StoresBean temp = util.fromJson(util.toJson(store), StoresBean.class);
            if (temp != null)
                return temp;
        }
        return null;
    }
}
