/*
 * A commodity category with counts and ordering, whose commodity list arrives untyped, is parsed
 * once and is then cached for later reads.
 */
package com.garnora.merchant.newmodel;

import com.garnora.merchant.utils.JsonUtil;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.List;

public class ShopServiceListResponse implements ModelJsonDataRequest {

    public String id;

    public String type;
    public String code;
    public String name;
    public int sequence;
    public String createTime;
    public String operatorId;
    public String upCount;
    public String downCount;

    /**
     * Once a parse gives a non-null list, that same cached instance is returned on later calls, so
     * edits callers make to it persist. With no raw value it returns a new empty list each time.
     */
    public List<ShopServiceListBean> getCommodityDetailDTOList() {
        JsonUtil jsonUtil = JsonUtil.getInstance();
        if (commodityDetailDTOList != null) {
            if (innerList != null)
                return innerList;
            innerList = jsonUtil.fromJsonType(jsonUtil.toJson(commodityDetailDTOList),
                    new TypeReference<List<ShopServiceListBean>>() {
                    });
            if (innerList != null) {
                return innerList;
            }
        }
        return new ArrayList<>();

    }

    private List<ShopServiceListBean> innerList;

    private Object commodityDetailDTOList;

    public void setCommodityDetailDTOList(Object commodityDetailDTOList) {
        this.commodityDetailDTOList = commodityDetailDTOList;
    }
}
