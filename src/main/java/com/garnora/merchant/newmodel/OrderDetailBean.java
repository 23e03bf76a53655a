/*
 * Holds one group of an order's details, with display strings for status, item count and title,
 * and line items that stay untyped until they are read as OrderListItemsBean objects.
 */
package com.garnora.merchant.newmodel;

import com.garnora.merchant.utils.JsonUtil;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailBean implements ModelJsonDataRequest {

    public String statusName;
    public String itemCount;
    public String title;

    private Object items;

    /**
     * Round-trips items through JSON on every call and returns a fresh list, which is empty when
     * the field or the parse result is null.
     */
    public List<OrderListItemsBean> getItems() {
        List<OrderListItemsBean> list = new ArrayList<>();
        if (items != null) {
            JsonUtil jsonUtil = JsonUtil.getInstance();
            List<OrderListItemsBean> inner = jsonUtil.fromJsonType(jsonUtil.toJson(items), new TypeReference<List<OrderListItemsBean>>() {
            });
            if (inner != null && inner.size() > 0)
                list.addAll(inner);
        }
        return list;
    }
}
