package com.garnora.merchant.business;

import android.content.Context;

import com.fasterxml.jackson.core.type.TypeReference;
import com.garnora.merchant.casies.orderpage.modle.ComboListResponse;
import com.garnora.merchant.newmodel.ComoDetail;
import com.garnora.merchant.okhttp.ResponseCallback;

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

    public void getComboList(String status, String typeCode, int page, ResponseCallback<ComboListResponse> callback) {
        get("api/verifications?status=" + status + (typeCode == null ? "" : "&typeCode=" + typeCode)
                + "&page=" + page, new TypeReference<ComboListResponse>() {
        }, callback);
    }

    public void queryOrder(String qrCode, ResponseCallback<ComoDetail> callback) {
        get("api/verifications/" + qrCode, new TypeReference<ComoDetail>() {
        }, callback);
    }

    public void release() {
        cancelAll();
        context = null;
    }
}
