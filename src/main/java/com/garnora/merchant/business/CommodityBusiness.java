/*
 * Reads the commodity catalogue in three levels through the inherited get. requestFirstGroups
 * comes first, then requestSecondGroups with a first-level group id, then requestCommodities with
 * a shelf id and page. Each call decodes its answer through its own TypeReference, and cancel
 * calls cancelAll.
 */
package com.garnora.merchant.business;

import com.fasterxml.jackson.core.type.TypeReference;
import com.garnora.merchant.newmodel.CommodityResponse;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.threemodel.CommodityFirstGroupBean;
import com.garnora.merchant.threemodel.CommodityScondGroupBean;

import java.util.List;

/**
 * The store's commodity catalogue: first-level groups, a group's second-level groups with their
 * shelves, and a shelf's commodities page by page.
 */
public class CommodityBusiness extends BaseBusiness {

    public void requestFirstGroups(ResponseCallback<List<CommodityFirstGroupBean>> callback) {
        get("api/commodity/groups", new TypeReference<List<CommodityFirstGroupBean>>() {
        }, callback);
    }

    public void requestSecondGroups(String groupId, ResponseCallback<List<CommodityScondGroupBean>> callback) {
        get("api/commodity/groups/" + groupId, new TypeReference<List<CommodityScondGroupBean>>() {
        }, callback);
    }

    /**
     * page is a String and goes into the query as given, e.g. shelf "12" and page "3" ask
     * api/commodity/shelves/12?page=3.
     */
    public void requestCommodities(String shelfId, String page, ResponseCallback<CommodityResponse> callback) {
        get("api/commodity/shelves/" + shelfId + "?page=" + page,
                new TypeReference<CommodityResponse>() {
                }, callback);
    }

    public void cancel() {
        cancelAll();
    }
}
