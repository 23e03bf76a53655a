/*
 * Paged review response whose row list is kept raw and converted to ShopEvaluateBean items when
 * asked.
 */
package com.garnora.merchant.threemodel;

import com.garnora.merchant.newmodel.BaseMode;
import com.garnora.merchant.utils.JsonUtil;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.List;

public class EvaluateResponse extends BaseMode {
    public String count;
    public String first;
    public String last;
    public String pages;
    private Object rows;
    public String page;

    public List<ShopEvaluateBean> getRows() {
        // Always returns a list, empty when rows are missing or parse to nothing; it uses the
        // default JsonUtil and parses afresh, so each call returns a new list.
        List<ShopEvaluateBean> comments = new ArrayList<>();
        if (rows != null) {
            JsonUtil jsonUtil = JsonUtil.getDefault();
            String jsonStr = jsonUtil.toJson(rows);
            List<ShopEvaluateBean> rows = jsonUtil.fromJson(jsonStr, new TypeReference<List<ShopEvaluateBean>>() {
            });

            if (rows != null && rows.size() > 0) {
                comments.addAll(rows);
            }
        }
        return comments;
    }
}
