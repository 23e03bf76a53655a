/*
 * Describes one commodity detail with shelf, price, stock, colour and display fields, and keeps
 * its level and picture lists as untyped objects. Each of the two list getters writes its object
 * back to JSON through JsonUtil and parses it into a typed list, so the conversion runs again on
 * every call. Both return a new list that is empty when the source is null or parses to null or
 * nothing, so callers never get null from them.
 */
package com.garnora.merchant.newmodel;

import com.garnora.merchant.utils.JsonUtil;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.List;

public class CommodityDetailBean implements ModelJsonDataRequest {
    public String id;
    public String label;
    public String name;
    public String code;
    public String price;
    public String description;
    public String shelfId;
    public String pictureUrl;
    public String remark;
    public String amount;
    public String activity;
    public String shelfName;
    public String shelfCode;
    public String operatorId;
    public String commodityId;
    public String specification;
    public String useCard;
    public String useMark;
    public String color;
    public String status;
    public String shelfPictureUrl;
    private Object commodityLevelVo;
    private Object commodityPictureVo;

    /**
     * Example: two level entries in commodityLevelVo give a two-element list; editing that list
     * leaves the stored object untouched.
     */
    public List<commodityLeveBean> getCommodityLevelVo() {
        List<commodityLeveBean> items = new ArrayList<>();
        if (commodityLevelVo != null) {
            JsonUtil jsonUtil = JsonUtil.getInstance();
            List<commodityLeveBean> commodityLevels = jsonUtil.fromJson(jsonUtil.toJson(commodityLevelVo), new TypeReference<List<commodityLeveBean>>() {});
            if (commodityLevels != null && commodityLevels.size() > 0)
                items.addAll(commodityLevels);
        }
        return items;
    }

    public List<CommodityPictureBean> getCommodityDetailPictureVo() {
        List<CommodityPictureBean> items = new ArrayList<>();
        if (commodityPictureVo != null) {
            JsonUtil jsonUtil = JsonUtil.getInstance();
            List<CommodityPictureBean> detailPictures = jsonUtil.fromJson(jsonUtil.toJson(commodityPictureVo), new TypeReference<List<CommodityPictureBean>>(){});
            if (detailPictures != null && detailPictures.size() > 0)
                items.addAll(detailPictures);
        }
        return items;
    }

    /**
     * Entry type for the level list: one specification with its own picture, price and shelf.
     */
    public static class commodityLeveBean implements ModelJsonDataRequest {
        public String id;
        public String specification;
        public String pictureUrl;
        public String price;
        public String shelfId;
    }
}
