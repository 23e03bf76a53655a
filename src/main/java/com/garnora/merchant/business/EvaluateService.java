/*
 * Reads an order's commodities and posts one review through the inherited get and post.
 * requestOrderItems wraps the caller's callback: a successful list is passed on together with page
 * 1, and every other outcome is forwarded unchanged. release calls cancelAll.
 */
package com.garnora.merchant.business;

import com.fasterxml.jackson.core.type.TypeReference;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.threemodel.EvaluateOrderCommodityBean;
import com.garnora.merchant.threemodel.EvaluateRequest;
import com.garnora.merchant.threemodel.EvaluateResultResopn;

import java.util.List;

/**
 * Reviews of an order's commodities: the commodities with whether each is reviewed yet, and
 * sending one review.
 */
public class EvaluateService extends BaseBusiness {

    /** The order's commodities, all on one page. */
    public void requestOrderItems(String orderId, final ResponseCallback<List<EvaluateOrderCommodityBean>> callback) {
        get("api/orders/commodities/" + orderId, new TypeReference<List<EvaluateOrderCommodityBean>>() {
        }, new ResponseCallback<List<EvaluateOrderCommodityBean>>() {
            @Override
            public void onSuccess(List<EvaluateOrderCommodityBean> result) {
                // Page 1 is added because the whole list arrives at once. callback must not be
                // null, since every outcome is forwarded to it.
                callback.onSuccess(result, 1);
            }

            @Override
            public void onDataNull() {
                callback.onDataNull();
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }

            @Override
            public void onFailure(int statusCode, int errorCode, String message) {
                callback.onFailure(statusCode, errorCode, message);
            }

            @Override
            public void onNetworkError() {
                callback.onNetworkError();
            }
        });
    }

    public void evaluate(EvaluateRequest request, ResponseCallback<EvaluateResultResopn> callback) {
        // The review is the POST body for api/comments, and the answer decodes as
        // EvaluateResultResopn.
        post("api/comments", request, new TypeReference<EvaluateResultResopn>() {
        }, callback);
    }

    public void release() {
        cancelAll();
    }
}
