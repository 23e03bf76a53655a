/*
 * Hosts a CouponFragment for picking a coupon, fed by the coupon request in the navigator's
 * transfer data. A shared-preference flag, is_choose_coupon, is true from bindViews until
 * onDestroy, marking that this picker is open. Without a request, the empty state with its tip is
 * shown instead of a fragment.
 */
package com.garnora.merchant.casies.wallet.activity;

import android.support.v4.app.FragmentTransaction;

import com.garnora.merchant.R;
import com.garnora.merchant.base.StateActivity;
import com.garnora.merchant.casies.storepage.fragment.CouponFragment;
import com.garnora.merchant.model.ActivityTransferData;
import com.garnora.merchant.utils.ActivityNavigator;
import com.garnora.merchant.utils.SharedPreferenceUtil;

public class ChooseCouponActivity extends StateActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_coupon;
    }

    @Override
    protected void bindViews() {
        // Set here and cleared in onDestroy, so code reading this key sees true only while this
        // screen exists.
        SharedPreferenceUtil.Instance.put("is_choose_coupon", true);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    public String getTitleText() {
        return "优惠券";
    }

    @Override
    protected void loadData() {
        setEmptyTip("暂无可用优惠券");
        ActivityTransferData transferData = ActivityNavigator.getInstance().getTransferData(this);
        if (transferData != null && transferData.mCouponRequest != null) {
            // After recreation the restored coupon fragment is kept, and none is added over it.
            if (getSupportFragmentManager().findFragmentById(R.id.frameLayout) != null) {
                return;
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.frameLayout, CouponFragment.newInstance(transferData.mCouponRequest, 1));
            transaction.commit();
        } else {
            showEmptyState();
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so the flag does not stay true after the picker closes.
        SharedPreferenceUtil.Instance.put("is_choose_coupon", false);
        super.onDestroy();
    }
}
