/*
 * Wraps the car insurance HTTP calls behind a single enum instance. Each method builds a URL from
 * ApiConfig.baseUrl, sends it through the shared OkhttpUtilRestful client, and turns the client's
 * ResponseCallback into the caller's callback. Most methods reduce every failure to onFailure(-1,
 * -1, ""), and the three list calls also report a missing or empty list as a failure, so their
 * callers never get an empty success. Only calculateInsurancePrice passes the server's status
 * code, error state, message and network errors through unchanged. Both POST methods call
 * setLongerWaitFor(true) on the shared client before sending.
 */
package com.garnora.merchant.service;

import com.garnora.merchant.model.insurance.InsuracesBean;
import com.garnora.merchant.model.insurance.InsuranceInfoRequest;
import com.garnora.merchant.model.insurance.InsuranceListResponse;
import com.garnora.merchant.model.insurance.InsuranceResultBean;
import com.garnora.merchant.model.insurance.InsuranceTypesBean;
import com.garnora.merchant.model.insurance.SaveInsuranceInfoRequest;
import com.garnora.merchant.okhttp.OkhttpUtilRestful;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.service.callback2.ResultCallback;
import com.garnora.merchant.utils.ApiConfig;
import com.garnora.merchant.utils.JsonUtil;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

public enum InsuranceCommonHandler {
    /**
     * Single shared instance; the handler keeps no fields, so it holds no state between calls.
     */
    Instance;

    /**
     * 请求车险种类
     */
    public void getCarInsurance(final ResponseCallback<List<InsuracesBean>> listener){
        StringBuilder builer=new StringBuilder();
        builer.append(ApiConfig.baseUrl);
        builer.append("api/insurances");

        // Asks for the raw body as a String so it can be parsed here into a typed list with
        // Jackson's TypeReference.
        OkhttpUtilRestful.Instance.enqueueResutfulGet(builer.toString(), new ResponseCallback<String>() {
            @Override
            public void onFailure() {
                listener.onFailure();
            }

            @Override
            public void onSuccess(String json) {
                List<InsuracesBean> rows = JsonUtil.getDefault().fromJson(json, new TypeReference<List<InsuracesBean>>() {
                });

                // Null from parsing and an empty array both end in the no-argument onFailure, so
                // success always carries at least one item.
                if (rows != null && rows.size() > 0) {
                    listener.onSuccess(rows);
                } else {
                    listener.onFailure();
                }
            }
        });
    }

    /**
     * 请求车险种类的具体险种
     */
    public void getInsureOptionList(String insuranceId, final ResultCallback<List<InsuranceTypesBean>> listener){
        StringBuilder builer=new StringBuilder();
        builer.append(ApiConfig.baseUrl);
        // insuranceId is appended as given, so it must already fit in a query string; for id 7 the
        // URL ends in types?insuranceId=7.
        builer.append("api/insurances/types?insuranceId=");
        builer.append(insuranceId);

        OkhttpUtilRestful.Instance.enqueueResutfulGet(builer.toString(), new ResponseCallback<String>() {
            @Override
            public void onFailure() {
                // The plain failure carries no details, so the caller always receives -1, -1 and
                // an empty message here.
                listener.onFailure(-1,-1,"");
            }

            @Override
            public void onSuccess(String json) {
                List<InsuranceTypesBean> rows = JsonUtil.getDefault().fromJson(json, new TypeReference<List<InsuranceTypesBean>>() {
                });

                if (rows != null && rows.size() > 0) {
                    listener.onSuccess(rows);
                } else {
                    listener.onFailure(-1,-1,"");
                }
            }
        });
    }

    /**
     * 保存车险信息
     */
    public void saveInsuranceInfo(SaveInsuranceInfoRequest request, final ResultCallback<InsuranceResultBean> listener){
        // The flag is set on the shared client instance before the post is enqueued, as
        // calculateInsurancePrice also does.
        OkhttpUtilRestful.Instance.setLongerWaitFor(true);
        StringBuilder builer=new StringBuilder();
        builer.append(ApiConfig.baseUrl);
        builer.append("api/insurances/401/proposals");

        // The reply arrives already typed as InsuranceResultBean and is forwarded to the caller
        // without any check.
        OkhttpUtilRestful.Instance.enqueueRestfulPost(builer.toString(),request, new ResponseCallback<InsuranceResultBean>() {
            @Override
            public void onFailure() {
                listener.onFailure(-1,-1,"");
            }

            @Override
            public void onSuccess(InsuranceResultBean response) {
                listener.onSuccess(response);
            }
        });
    }

    /**
     * 价格试算
     */
    public void calculateInsurancePrice(InsuranceInfoRequest request, final ResultCallback<InsuranceResultBean> listener){
        OkhttpUtilRestful.Instance.setLongerWaitFor(true);
        StringBuilder builer=new StringBuilder();
        builer.append(ApiConfig.baseUrl);
        builer.append("api/insurances/401/premiums");

        OkhttpUtilRestful.Instance.enqueueRestfulPost(builer.toString(),request, new ResponseCallback<InsuranceResultBean>() {
            @Override
            public void onFailure(int statusCode, int errorState, String errorMsg) {
                listener.onFailure(statusCode,errorState,errorMsg);
            }

            @Override
            public void onNetworkError() {
                listener.onNetworkError();
            }

            @Override
            public void onSuccess(InsuranceResultBean response) {
                listener.onSuccess(response);
            }
        });
    }

    /**
     * 获取车险订单列表
     */
    public void getInsuranceList(String filterValue,int pageNum, final ResultCallback<InsuranceListResponse> listener){
        StringBuilder builer=new StringBuilder();
        builer.append(ApiConfig.baseUrl);
        // Page size is fixed at 20; for page 2 and filter X the URL ends in
        // proposals?countsPage=20&index=2&status=X.
        builer.append("api/insurances/proposals?countsPage=20&index=");
        builer.append(pageNum);
        builer.append("&status=");
        // filterValue is appended without encoding, and a null value is written as the text null.
        builer.append(filterValue);

        OkhttpUtilRestful.Instance.enqueueResutfulGet(builer.toString(), new ResponseCallback<InsuranceListResponse>() {
            @Override
            public void onFailure() {
                listener.onFailure(-1,-1,"");
            }

            @Override
            public void onSuccess(InsuranceListResponse response) {
                // A response whose rows list is null or empty is reported as onFailure(-1, -1, "")
                // rather than as an empty page.
                if (response.rows != null && response.rows.size() > 0) {
                    listener.onSuccess(response);
                } else {
                    listener.onFailure(-1,-1,"");
                }
            }
        });
    }

    /**
     * 获取保险订单详情
     */
    public void getInsuranceOrderDetails(String orderId,final ResultCallback<InsuranceResultBean> listener){
        StringBuilder builer=new StringBuilder();
        builer.append(ApiConfig.baseUrl);
        builer.append("api/insurances/proposals/");
        // orderId becomes the last path segment as given, for example proposals/123.
        builer.append(orderId);

        OkhttpUtilRestful.Instance.enqueueResutfulGet(builer.toString(), new ResponseCallback<InsuranceResultBean>() {
            @Override
            public void onFailure() {
                listener.onFailure(-1, -1, "");
            }

            @Override
            public void onSuccess(InsuranceResultBean response) {
                listener.onSuccess(response);
            }
        });
    }
}
