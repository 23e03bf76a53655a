/*
 * Requests the store's promotion list, one promotion's details and the promotion results through
 * BaseBusiness.get. Each answer is parsed into the type its TypeReference names. relay adapts the
 * ResponseCallback that get reports to into a RequestCallback, folding the no-data and failure
 * outcomes into onSuccess or onError.
 */
package com.garnora.merchant.casies.shopspage.business;

import com.fasterxml.jackson.core.type.TypeReference;
import com.garnora.merchant.business.BaseBusiness;
import com.garnora.merchant.model.shops.PromotionBean;
import com.garnora.merchant.model.shops.PromotionDetailBean;
import com.garnora.merchant.model.shops.PromotionResultBean;
import com.garnora.merchant.okhttp.RequestCallback;
import com.garnora.merchant.okhttp.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The store's promotions: the list, one promotion's figures for an invite code, and the results.
 * Answers reach the RequestCallback's onSuccess (and so onResult); failures its onError.
 */
public class PromotionRepository extends BaseBusiness {

    /**
     * The anonymous TypeReference subclass keeps the generic List type so the answer can be parsed
     * into promotion beans.
     */
    public void requestPromotions(RequestCallback<List<PromotionBean>> callback) {
        get("api/promotions", new TypeReference<List<PromotionBean>>() {
        }, relay(callback, new ArrayList<PromotionBean>()));
    }

    /**
     * The code and invite code are put into the path and query as given; e.g. code "7" and invite
     * code "ab" give "api/promotions/7?inviteCode=ab". The empty value null makes a missing detail
     * an error.
     */
    public void requestPromotionDetail(String inviteCode, String code, RequestCallback<PromotionDetailBean> callback) {
        get("api/promotions/" + code + "?inviteCode=" + inviteCode, new TypeReference<PromotionDetailBean>() {
        }, relay(callback, null));
    }

    public void requestPromotionResults(RequestCallback<List<PromotionResultBean>> callback) {
        get("api/promotions/results", new TypeReference<List<PromotionResultBean>>() {
        }, relay(callback, new ArrayList<PromotionResultBean>()));
    }

    /** No data gives empty (an empty list), or an error when there is nothing to show. */
    private static <T> ResponseCallback<T> relay(final RequestCallback<T> callback, final T empty) {
        return new ResponseCallback<T>() {
            @Override
            public void onSuccess(T result) {
                callback.onSuccess(result);
            }

            @Override
            public void onDataNull() {
                // Only the detail request passes null here, so its no-data answer is reported with
                // codes 0, 0, while the list requests get an empty list.
                if (empty != null) {
                    callback.onSuccess(empty);
                } else {
                    callback.onError(0, 0, "");
                }
            }

            @Override
            public void onFailure(int statusCode, int errorCode, String message) {
                // A server failure keeps its status code, error code and message.
                callback.onError(statusCode, errorCode, message);
            }

            @Override
            public void onNetworkError() {
                // A network error carries -1 for both codes, so a caller can tell it apart from
                // the 0, 0 of a missing detail.
                callback.onError(-1, -1, "");
            }
        };
    }
}
