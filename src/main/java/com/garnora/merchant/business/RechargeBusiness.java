/*
 * Lists the recharge amounts and creates a recharge order through the inherited get and post.
 * recharge sends only the chosen ChargeTpyeBean's type, wrapped in a RechargeRequest. The
 * constructor does not keep its Activity, and cancelRequests calls cancelAll.
 */
package com.garnora.merchant.business;

import android.app.Activity;

import com.fasterxml.jackson.core.type.TypeReference;
import com.garnora.merchant.model.ChargeTpyeBean;
import com.garnora.merchant.newmodel.BaseMode;
import com.garnora.merchant.newmodel.RechargeReseponse;
import com.garnora.merchant.okhttp.ResponseCallback;

import java.util.List;

/**
 * Recharging the balance with a preset amount: the amounts on offer, and the order that a recharge
 * creates (paid afterwards on the payment page).
 */
public class RechargeBusiness extends BaseBusiness {

    public RechargeBusiness(Activity activity) {
    }

    public void getChargeTypes(ResponseCallback<List<ChargeTpyeBean>> callback) {
        get("api/recharges/types", new TypeReference<List<ChargeTpyeBean>>() {
        }, callback);
    }

    public void recharge(ChargeTpyeBean chargeType, ResponseCallback<RechargeReseponse> callback) {
        RechargeRequest request = new RechargeRequest();
        // chargeType must not be null, since its getType is read here.
        request.type = chargeType.getType();
        post("api/recharges", request, new TypeReference<RechargeReseponse>() {
        }, callback);
    }

    public void cancelRequests() {
        cancelAll();
    }

    private static class RechargeRequest extends BaseMode {
        String type;
    }
}
