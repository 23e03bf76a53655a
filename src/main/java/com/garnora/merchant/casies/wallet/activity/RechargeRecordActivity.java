/*
 * Shows the recharge record by hosting one WalletListFragment in the frame layout. The fragment is
 * built from the stored "balance_id" with the arguments "INCOME", "1" and an empty string.
 * initViews binds the frame through ButterKnife, and initData adds the fragment.
 */
package com.garnora.merchant.casies.wallet.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnora.merchant.R;
import com.garnora.merchant.base.StateActivity;
import com.garnora.merchant.casies.wallet.WalletListFragment;
import com.garnora.merchant.utils.SharedPreferenceUtil;

public class RechargeRecordActivity extends StateActivity {
    @BindView(R.id.frameLayout)
    FrameLayout mFrameLayout;

    /**
     * Set only when this instance adds the fragment; after recreation it stays null while the
     * restored fragment is shown.
     */
    WalletListFragment listFragment;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_record;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public String getPageTitle() {
        return "充值记录";
    }

    @Override
    protected void initData() {
        // After recreation the restored list fragment is kept, and none is added over it.
        if (getSupportFragmentManager().findFragmentById(R.id.frameLayout) != null) {
            return;
        }
        listFragment = WalletListFragment.newInstance(
                (String) SharedPreferenceUtil.Instance.get("balance_id", ""),"INCOME","1","");
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.frameLayout, listFragment);
        // commit schedules the add for later rather than running it on the spot.
        transaction.commit();
    }
}
