/*
 * One page of commodity search results, with paging counters as strings and rows that stay untyped
 * until they are read.
 */
package com.garnora.merchant.newmodel;

import com.garnora.merchant.utils.JsonUtil;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.List;

public class SearchResponse implements ModelJsonDataRequest {
    public String count;
    public String page;
    public String first;
    public String last;
    public String pages;


    private Object rows;

    /**
     * Converts rows through a JSON round trip into a fresh list on each call, which is empty when
     * rows or the parse result is null.
     */
    public List<CommodityBean> getRows() {
        List<CommodityBean> list = new ArrayList<>();
        if (rows!= null) {
            JsonUtil jsonUtil = JsonUtil.getInstance();
            List<CommodityBean> inner = jsonUtil.fromJsonType(jsonUtil.toJson(rows), new TypeReference<List<CommodityBean>>() {
            });
            if (inner != null && inner.size() > 0)
                list.addAll(inner);
        }
        return list;
    }
}
