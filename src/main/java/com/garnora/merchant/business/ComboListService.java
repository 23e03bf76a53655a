/*
 * Wraps the store's QR-code verification endpoints. getComboList and queryOrder read through the
 * inherited get, and consumeByQrCode writes through put with the serving employee as the body.
 * Only consumeByQrCode's default callback uses the stored context, to open ComoResultActivity
 * through showResult, so the Context constructor matters when no callback is passed. release calls
 * cancelAll and clears that context.
 */
package com.garnora.merchant.business;

import android.content.Context;

import com.fasterxml.jackson.core.type.TypeReference;
import com.garnora.merchant.casies.orderpage.activity.ComoResultActivity;
import com.garnora.merchant.casies.orderpage.modle.ComboListResponse;
import com.garnora.merchant.model.ActivityTransferData;
import com.garnora.merchant.newmodel.ComoDetail;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.threemodel.EmployerBean;
import com.garnora.merchant.utils.ActivityNavigator;

/**
 * QR-code verification: the store's verification records page by page, and the order that a
 * scanned code stands for.
 */
public class ComboListService extends BaseBusiness {
    private Context context;

    public ComboListService() {
    }

    public ComboListService(Context context) {
        this.context = context;
    }

    /**
     * typeCode is optional: with null the query holds only status and page, e.g. status "1", null,
     * page 2 asks api/verifications?status=1&page=2.
     */
    public void getComboList(String status, String typeCode, int page, ResponseCallback<ComboListResponse> callback) {
        get("api/verifications?status=" + status + (typeCode == null ? "" : "&typeCode=" + typeCode)
                + "&page=" + page, new TypeReference<ComboListResponse>() {
        }, callback);
    }

    public void queryOrder(String qrCode, ResponseCallback<ComoDetail> callback) {
        get("api/verifications/" + qrCode, new TypeReference<ComoDetail>() {
        }, callback);
    }

    /**
     * Consumes the code with the serving employee. Without a callback the result screen opens:
     * statusCode 1 on success, 0 on failure.
     */
    public void consumeByQrCode(String qrCode, String staffId, ResponseCallback<ComoDetail> callback) {
        // The PUT body is an EmployerBean carrying only staffId.
        EmployerBean staff = new EmployerBean();
        staff.staffId = staffId;
        put("api/verifications/" + qrCode, staff, new TypeReference<ComoDetail>() {
        }, callback != null ? callback : new ResponseCallback<ComoDetail>() {
            @Override
            public void onSuccess(ComoDetail result) {
                showResult(1);
            }

            @Override
            public void onFailure() {
                showResult(0);
            }
        });
    }

    /**
     * statusCode reaches ComoResultActivity inside ActivityTransferData, and the navigator is
     * given the context kept by the constructor.
     */
    private void showResult(int statusCode) {
        ActivityTransferData data = new ActivityTransferData();
        data.statusCode = statusCode;
        ActivityNavigator.getInstance().navigate(context, ComoResultActivity.class, data);
    }

    public void release() {
        cancelAll();
        context = null;
    }
}
