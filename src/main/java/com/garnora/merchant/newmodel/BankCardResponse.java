/*
 * Wraps one page of bank cards, with page counters as strings and the rows held as an untyped
 * object that becomes typed beans only when asked for.
 */
package com.garnora.merchant.newmodel;

import com.garnora.merchant.utils.JsonUtil;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.List;

public class BankCardResponse implements ModelJsonDataRequest {
    public String page;
    public String pages;
    public String first;
    public String last;
    public String count;
    private Object rows;

    /**
     * Converts rows by writing it back to JSON and reading that as List<BankCardBean>; a null rows
     * gives an empty list, and each call builds a fresh list.
     */
    public List<BankCardBean> getRows() {
        List<BankCardBean> data = new ArrayList<>();
        if (rows != null) {
            JsonUtil util = JsonUtil.getInstance();
            List<BankCardBean> items = util.fromJson(util.toJson(rows), new TypeReference<List<BankCardBean>>() {
            });
            data.addAll(items);
        }
        return data;
    }
}
