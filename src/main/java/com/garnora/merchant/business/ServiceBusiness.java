/*
 * Wraps the store's service and activity endpoints through the inherited get and put. Several
 * methods are two names for one call: requestServiceList for getServiceList, setServiceStatus for
 * updateShelfStatus, and updateService for editService. cancelRequests sits beside cancel, and
 * both call cancelAll. Neither constructor keeps its argument.
 */
package com.garnora.merchant.business;

import android.app.Activity;

import com.fasterxml.jackson.core.type.TypeReference;
import com.garnora.merchant.newmodel.ShopServiceListBean;
import com.garnora.merchant.newmodel.ShopServiceListResponse;
import com.garnora.merchant.newmodel.StatisticsResponse;
import com.garnora.merchant.newmodel.StoreActivityBean;
import com.garnora.merchant.newmodel.StoresBean;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.threemodel.SelfActivityRequest;

import java.util.List;

/**
 * The store's services: the list by shelf status ("1" on sale, "0" off sale), a service's shelf
 * status and details, the store's activities and a store activity's price and time range, and
 * the store's statistics.
 */
public class ServiceBusiness extends BaseBusiness {

    public ServiceBusiness() {
    }

    public ServiceBusiness(Activity activity) {
    }

    /**
     * store.id is read, so store must not be null. status goes into the query as given, e.g. id 7
     * and "1" ask api/services?storeId=7&status=1.
     */
    public void getServiceList(StoresBean store, String status, ResponseCallback<List<ShopServiceListResponse>> callback) {
        get("api/services?storeId=" + store.id + "&status=" + status,
                new TypeReference<List<ShopServiceListResponse>>() {
                }, callback);
    }

    public void requestServiceList(StoresBean store, String status, ResponseCallback<List<ShopServiceListResponse>> callback) {
        getServiceList(store, status, callback);
    }

    public void updateShelfStatus(ShopServiceListBean service, String status, ResponseCallback callback) {
        // The passed service is changed in place before sending, so the caller's object shows the
        // new status even if the request fails.
        service.shelfSales = status;
        put("api/services/status/" + service.id, service, new TypeReference<ShopServiceListBean>() {
        }, callback);
    }

    public void setServiceStatus(ShopServiceListBean service, String status, ResponseCallback callback) {
        updateShelfStatus(service, status, callback);
    }

    public void editService(ShopServiceListBean service, ResponseCallback callback) {
        // The whole service is the body, and its id picks the path.
        put("api/services/" + service.id, service, new TypeReference<ShopServiceListBean>() {
        }, callback);
    }

    public void updateService(ShopServiceListBean service, ResponseCallback callback) {
        editService(service, callback);
    }

    public void getStoreActivities(ResponseCallback<List<StoreActivityBean>> callback) {
        get("api/services/activities", new TypeReference<List<StoreActivityBean>>() {
        }, callback);
    }

    public void setStoreActivity(SelfActivityRequest request, ResponseCallback callback) {
        // request.id picks the path and the whole request is the body; the answer is decoded as
        // ShopServiceListBean.
        put("api/services/activity/" + request.id, request, new TypeReference<ShopServiceListBean>() {
        }, callback);
    }

    /**
     * Statistics are read from the orders endpoint, not from a services one.
     */
    public void getStatistics(ResponseCallback<StatisticsResponse> callback) {
        get("api/orders/statistics", new TypeReference<StatisticsResponse>() {
        }, callback);
    }

    public void cancel() {
        cancelAll();
    }

    public void cancelRequests() {
        cancelAll();
    }
}
