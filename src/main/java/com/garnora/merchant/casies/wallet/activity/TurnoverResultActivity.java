/*
 * Confirmation page shown after a transfer to balance succeeds. Its one button finishes this page
 * and the WalletActivity through ActivityStack.
 */
package com.garnora.merchant.casies.wallet.activity;

import android.view.View;

import com.garnora.merchant.R;
import com.garnora.merchant.base.StateActivity;
import com.garnora.merchant.utils.ActivityStack;

public class TurnoverResultActivity extends StateActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_turnover_result;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.btnGoShop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TurnoverActivity already finished itself after starting this page, so closing
                // these two pages removes the whole transfer flow together with the wallet screen.
                ActivityStack.getInstance().finishActivity(TurnoverResultActivity.class);
                ActivityStack.getInstance().finishActivity(WalletActivity.class);
            }
        });
    }

    @Override
    public String getPageTitle() {
        return "转余额";
    }

    @Override
    protected void initData() {

    }
}
