/*
 * Holds the quote and the chosen coupon id for the order page; OrderAdvancePresenter reads the
 * coupon id from the package-private couponId. The constructor wires the activity's
 * layoutCouponDeduction view, so that view must exist when the presenter is built. The activity
 * must forward onActivityResult here for a chosen coupon to arrive.
 */
package com.garnora.merchant.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garnora.merchant.R;
import com.garnora.merchant.casies.wallet.activity.CouponActivity;
import com.garnora.merchant.model.ActivityTransferData;
import com.garnora.merchant.newmodel.CouponBean;
import com.garnora.merchant.newmodel.OrderAdvanceResponse;
import com.garnora.merchant.request.CouponRequest;
import com.garnora.merchant.utils.ActivityNavigator;

/**
 * The quote of the order being placed and its coupon: a tap on the coupon row, when coupons are
 * usable, opens the coupon list for this order's money; the chosen coupon replaces the quoted one.
 */
public class OrderPresenter {
    /**
     * Request code that marks the coupon screen's result in onActivityResult.
     */
    private static final int REQUEST_COUPON = 1026;
    private Activity activity;
    OrderAdvanceResponse advanceResponse;
    String couponId;
    private String couponCount;

    public OrderPresenter(Activity activity) {
        this.activity = activity;
        activity.findViewById(R.id.layoutCouponDeduction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseCoupon();
            }
        });
    }

    public void setAdvanceResponse(OrderAdvanceResponse advanceResponse) {
        this.advanceResponse = advanceResponse;
    }

    public void setCouponCount(String couponCount) {
        this.couponCount = couponCount;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    private void chooseCoupon() {
        // Nothing opens after release, before a quote is set, or when the count is "0"; a null
        // count still opens the list.
        if (activity == null || advanceResponse == null || "0".equals(couponCount)) {
            return;
        }
        // The coupon list is asked for the quote's typeCode and money.
        CouponRequest request = new CouponRequest();
        request.orderType = advanceResponse.typeCode;
        request.orderMoney = advanceResponse.money;
        ActivityTransferData data = new ActivityTransferData();
        data.mCouponRequest = request;
        ActivityNavigator.getInstance().openForResult(activity, CouponActivity.class, data, REQUEST_COUPON);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result of this request carrying data counts. A cancelled pick, missing data
        // or a null coupon keeps the earlier couponId.
        if (requestCode == REQUEST_COUPON && resultCode == Activity.RESULT_OK && data != null) {
            CouponBean coupon = (CouponBean) data.getSerializableExtra(ActivityNavigator.KEY_DATA);
            if (coupon != null) {
                couponId = coupon.id;
            }
        }
    }

    public void release() {
        activity = null;
    }
}
