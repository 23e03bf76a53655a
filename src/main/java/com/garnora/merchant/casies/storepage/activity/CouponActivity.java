/*
 * Lists coupons in three tabs (unused, used and expired), each a CouponFragment kept in the
 * FragmentManager under its own tag, with only the selected one visible. Checking a tab slides the
 * indicator under it and switches fragments. The three getters look for an existing fragment by
 * tag before creating one, so fragments the system restores after recreation are reused rather
 * than added twice. The isSelectCoupon extra turns on select mode, which changes the title and
 * hides the tabs and indicator so that only the unused list is reachable.
 */
package com.garnora.merchant.casies.storepage.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseToolBarActivity;
import com.garnora.merchant.casies.storepage.fragment.CouponFragment;

/**
 * Description : 优惠券 ;
 */

public class CouponActivity extends BaseToolBarActivity {

    private boolean selectCoupon;//是否选择优惠券 ;
    private String title;//优惠券 : 选择优惠券 ;
    private ImageView backButton;//回退按钮 ;
    private TextView titleView;//标题 ;
    private TextView indicatorView;//底部颜色 ;
    private RadioGroup tabGroup;//tab ;
    private FragmentManager fragmentManager;
    private CouponFragment unusedFragment, usedFragment, expiredFragment;//未使用，已使用，已过期 ;

    /**
     * Hides whichever of the other two fragments are already added, then shows the target, adding
     * it under its tag the first time. It needs fragmentManager from initData. commit() only
     * schedules the transaction, which runs on the main thread after this method returns.
     */
    private void switchFragment(CouponFragment target, CouponFragment firstHidden, CouponFragment secondHidden) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (firstHidden.isAdded()) {
            transaction.hide(firstHidden);
        }
        if (secondHidden.isAdded()) {
            transaction.hide(secondHidden);
        }
        if (target.isAdded()) {
            transaction.show(target);
        } else {
            transaction.add(R.id.layoutFragment, target, tagOf(target)).hide(firstHidden).hide(secondHidden).show(target);
        }
        transaction.commit();
    }

    /**
     * Slides the indicator by whole multiples of its own width, which assumes each tab is as wide
     * as the indicator: with a 120-pixel indicator, position 2 moves it to 240. The 500 ms
     * animation starts from the indicator's current translation.
     */
    private void moveIndicator(int position) {
        int width;
        ObjectAnimator animator = null;
        width = indicatorView.getWidth();
        switch (position) {
            case 0:
                animator = ObjectAnimator.ofFloat(indicatorView, "translationX", 0);
                break;
            case 1:
                animator = ObjectAnimator.ofFloat(indicatorView, "translationX", width);
                break;
            case 2:
                animator = ObjectAnimator.ofFloat(indicatorView, "translationX", width * 2);
                break;
        }
        animator.setDuration(500);
        animator.start();
    }

    /**
     * Returns the same tag the getters use; any fragment that is neither the unused nor the used
     * one gets the expired tag.
     */
    private String tagOf(CouponFragment fragment) {
        if (fragment == unusedFragment) {
            return "cardinfo";
        }
        return fragment == usedFragment ? "cardInfoUserd" : "cardInfoExpired";
    }

    /**
     * Checks the cached field first, then the FragmentManager by tag, and creates a new instance
     * only if both miss, passing the tag to newInstance. The used and expired getters follow the
     * same pattern with their own tags.
     */
    private CouponFragment getUnusedFragment() {
        if (unusedFragment == null) {
            unusedFragment = (CouponFragment) fragmentManager.findFragmentByTag("cardinfo");
        }
        if (unusedFragment == null) {
            unusedFragment = CouponFragment.newInstance("cardinfo");
        }
        return unusedFragment;
    }

    private CouponFragment getUsedFragment() {
        if (usedFragment == null) {
            usedFragment = (CouponFragment) fragmentManager.findFragmentByTag("cardInfoUserd");
        }
        if (usedFragment == null) {
            usedFragment = CouponFragment.newInstance("cardInfoUserd");
        }
        return usedFragment;
    }

    private CouponFragment getExpiredFragment() {
        if (expiredFragment == null) {
            expiredFragment = (CouponFragment) fragmentManager.findFragmentByTag("cardInfoExpired");
        }
        if (expiredFragment == null) {
            expiredFragment = CouponFragment.newInstance("cardInfoExpired");
        }
        return expiredFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Saved state and intent share the key "isSelectCoupon"; without the extra the page opens
        // in plain listing mode.
        if (savedInstanceState != null) {
            selectCoupon = savedInstanceState.getBoolean("isSelectCoupon");
        } else {
            selectCoupon = getIntent().getBooleanExtra("isSelectCoupon", false);
        }
        if (selectCoupon) {
            title = getString(R.string.tv_coupon_select_page_title);
        } else {
            title = getString(R.string.tv_coupon_page_title);
        }
        // The getters and switchFragment all depend on this manager, so it is obtained before any
        // of them run.
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
    }

    @Override
    protected void initViews() {
        backButton = (ImageView) findViewById(R.id.ivLeft);//回退按钮 ;
        titleView = (TextView) findViewById(R.id.tvTitle);//标题 ;
        indicatorView = (TextView) findViewById(R.id.tvRedLine);

        tabGroup = (RadioGroup) findViewById(R.id.radioGroup);
        tabGroup.check(R.id.btnUnUsed);
        TextView emptyView = (TextView) findViewById(R.id.tvEmptyContent);
        emptyView.setText("暂无优惠券");
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Each case passes the chosen fragment first and the other two as the ones to
                // hide. All three getters run every time, so any fragment not yet created is
                // created then.
                switch (checkedId) {
                    case R.id.btnUnUsed:
                        moveIndicator(0);
                        switchFragment(getUnusedFragment(), getUsedFragment(), getExpiredFragment());
                        break;
                    case R.id.btnHaveUsed:
                        moveIndicator(1);
                        switchFragment(getUsedFragment(), getUnusedFragment(), getExpiredFragment());
                        break;
                    case R.id.btnInvalid:
                        moveIndicator(2);
                        switchFragment(getExpiredFragment(), getUnusedFragment(), getUsedFragment());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void initExtras() {
        titleView.setText(title);
        // Choosing a coupon for an order lists the unused ones only.
        if (selectCoupon) {
            tabGroup.setVisibility(View.GONE);
            indicatorView.setVisibility(View.GONE);
        }
        // The unused tab is checked before its listener is set, so its list is shown here.
        switchFragment(getUnusedFragment(), getUsedFragment(), getExpiredFragment());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the mode flag is saved; the FragmentManager restores the fragments, and the getters
        // find them again by tag.
        outState.putBoolean("isSelectCoupon", selectCoupon);
        super.onSaveInstanceState(outState);
    }
}
