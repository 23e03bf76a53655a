/*
 * Shows the result of a recharge. On a fresh launch, initData takes the order id and success flag
 * from the navigator's transfer data. onSaveInstanceState writes them back under the same keys so
 * a recreated screen gets them again. The flag picks the title, and through loadData and
 * showResult it decides whether the status label switches to the failure icon and text; a success
 * keeps the layout's own status. showResult touches mTvStatus, so it works only once bindViews has
 * bound the views.
 */
package com.garnora.merchant.casies.wallet.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnora.merchant.R;
import com.garnora.merchant.base.StateActivity;
import com.garnora.merchant.model.ActivityTransferData;
import com.garnora.merchant.newmodel.OrderDetailResponse;
import com.garnora.merchant.utils.ActivityNavigator;
import com.garnora.merchant.utils.ActivityStack;

/**
 * 充值结果
 */
public class ChargeResultActivity extends StateActivity {
    @BindView(R.id.tvStatus)
    TextView mTvStatus;
    @BindView(R.id.tvGoHome)
    TextView mTvGoHome;

    private String orderId;
    /**
     * Defaults to false, so a launch without transfer data is shown as a failed recharge.
     */
    private boolean paySucceeded;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only a fresh launch reads the transfer data. On recreation both values come back from
        // the saved state; with no data, orderId stays null and paySucceeded stays false.
        if (savedInstanceState == null) {
            ActivityTransferData transferData = ActivityNavigator.getInstance().getTransferData(this);
            if (transferData != null) {
                orderId = transferData.orderId;
                paySucceeded = transferData.succeed;
            }
        } else {
            orderId = savedInstanceState.getString("orderId");
            paySucceeded = savedInstanceState.getBoolean("paySucceeded", false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in initData, or a recreated screen loses the
        // order id and falls back to failure.
        outState.putString("orderId", orderId);
        outState.putBoolean("paySucceeded", paySucceeded);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge_result;
    }

    @Override
    protected void bindViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected void setListeners() {
        mTvGoHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes this screen off the app's activity stack first, then asks the stack to
                // unwind to RechargeActivity.
                ActivityStack.getInstance().remove(ChargeResultActivity.this);
                ActivityStack.getInstance().popUntil(RechargeActivity.class);
            }
        });
    }

    @Override
    public String getTitleText() {
        return paySucceeded ? "充值成功" : "充值失败";
    }

    @Override
    protected void loadData() {
        // showResult reads only paySucceeded, so no order detail is needed here.
        showResult(null);
    }

    private void showResult(@Nullable OrderDetailResponse detailResponse) {
        Drawable drawable = null;
        if (!paySucceeded) {
            drawable = getResources().getDrawable(R.drawable.icon_chongzhishibai);
            // setCompoundDrawables draws with the drawable's own bounds, so without this the icon
            // would have zero size and not show.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mTvStatus.setCompoundDrawables(null, drawable, null, null);
            mTvStatus.setText("充值失败");
        }
    }
}
