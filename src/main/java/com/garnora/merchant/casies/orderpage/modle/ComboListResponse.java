/*
 * Holds one page of a paged list response and turns its untyped rows into typed beans. Each
 * getRows overload serializes rows back to JSON with JsonUtil and parses the result again: the
 * no-argument one parses it as ComoboBean, and getRows(int) parses it as ComoboRecordBean. The int
 * argument only selects the overload and is never read.
 */
package com.garnora.merchant.casies.orderpage.modle;

import com.garnora.merchant.newmodel.BaseMode;
import com.garnora.merchant.newmodel.ComoboBean;
import com.garnora.merchant.newmodel.ComoboRecordBean;
import com.garnora.merchant.utils.JsonUtil;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.List;

/**
 * Description   : 会员卡返回对应数据
 */
public class ComboListResponse extends BaseMode {

    public String count;
    public String page;
    public String pages;
    public String last;
    public String first;
    private Object rows;

    public List<ComoboBean> getRows() {
        JsonUtil jsonUtil = JsonUtil.getInstance();
        List<ComoboBean> list = new ArrayList<>();
        if (rows != null) {
            // The JSON round trip converts the untyped rows value into the requested bean type. A
            // null rows value or a null parse result gives an empty list, never null.
            List<ComoboBean> temp = jsonUtil.fromJson(jsonUtil.toJson(rows), new TypeReference<List<ComoboBean>>() {
            });
            if (temp != null) {
                list.addAll(temp);
            }

        }
        return list;
    }

    public List<ComoboRecordBean> getRows(int i) {
        JsonUtil jsonUtil = JsonUtil.getInstance();
        List<ComoboRecordBean> list = new ArrayList<>();
        if (rows != null) {
            List<ComoboRecordBean> temp = jsonUtil.fromJson(jsonUtil.toJson(rows), new TypeReference<List<ComoboRecordBean>>() {
            });
            if (temp != null) {
                list.addAll(temp);
            }

        }
        return list;
    }

}
