/*
 * Shows a merchant's promotion results: a header with the promoted and valid counts, and two tabs
 * that each show a PromotionResultFragment, one for the valid detail list and one for the invalid
 * list. initView adds two unlabeled tabs, and initListener sends tab selections to showTab.
 * initData reads a PromotionDetailBean from the launching intent, labels the tabs with list sizes,
 * fills the header and opens the first tab. showTab creates each fragment once, then
 * switchFragment hides the other fragment and shows or adds the chosen one, so both keep their
 * state between switches.
 */
package com.garnora.merchant.casies.shopspage.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.StateActivity;
import com.garnora.merchant.casies.shopspage.fragment.PromotionResultFragment;
import com.garnora.merchant.model.shops.PromotionDetailBean;
import com.garnora.merchant.model.shops.PromotionResultBean;

import java.util.List;

/**
 * 我的推广界面
 */

public class PromotionResultActivity extends StateActivity {

    TextView validNumberView;
    TextView promotionCountView;

    TabLayout tabLayout;
    /**
     * Each is created on the first selection of its tab and kept afterwards; switchFragment relies
     * on these references to hide the one not being shown.
     */
    PromotionResultFragment validFragment;
    PromotionResultFragment invalidFragment;
    
    private FragmentManager fragmentManager;
    /**
     * Taken from the intent's PromotionDetailBean in initData; they stay null when the extra is
     * missing, and each is handed to its fragment only when that fragment is first created.
     */
    private List<PromotionResultBean> validDetail;
    private List<PromotionResultBean> invalidDetail;

    //切换Fragment
    private void switchFragment(Fragment targetFragment, Fragment sourceFragment) {

        // Looked up lazily on the first switch and reused after that.
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The source is skipped when it is null, as on the first call from initData, where
        // invalidFragment does not exist yet.
        if (sourceFragment != null && sourceFragment.isAdded()) {
            fragmentTransaction.hide(sourceFragment);
        }
        // A fragment that was added earlier and then hidden is shown again instead of being added
        // a second time; otherwise it is added to the frame container.
        if (targetFragment.isAdded() && targetFragment.isHidden()) {
            fragmentTransaction.show(targetFragment);
        } else {
            fragmentTransaction.add(R.id.frameLayout, targetFragment);
        }
        fragmentTransaction.commit();
    }

    private void showPromotionInfo(PromotionDetailBean resultBean) {

        String promotionNumber = resultBean.getPromotionNumber();
        String validNumber = resultBean.getValidNumber();

        // Missing or empty counts display as 0; for example, an empty promotion number gives
        // 我已推广人数:0人.
        if (TextUtils.isEmpty(promotionNumber)) {
            promotionNumber = "0";
        }
        promotionCountView.setText("我已推广人数:" + promotionNumber + "人");

        if (TextUtils.isEmpty(validNumber)) {
            validNumber = "0";
        }
        // Only the number and its unit go into this view, coloured through an HTML font tag.
        Spanned spanned = Html.fromHtml("<font color=\"#e0256a\">" + validNumber + "人");
        validNumberView.setText(spanned);
    }

    private void showTab(int position) {

        if (position == 0) {//成果消费
            if (validFragment == null) {
                validFragment = PromotionResultFragment.newInstance(validDetail);
            }
            switchFragment(validFragment, invalidFragment);
        } else {
            if (invalidFragment == null) {
                invalidFragment = PromotionResultFragment.newInstance(invalidDetail);
            }
            switchFragment(invalidFragment, validFragment);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_promotion_result;
    }

    @Override
    protected void initView() {

        validNumberView = (TextView) findViewById(R.id.tvHaveCustom);
        promotionCountView = (TextView) findViewById(R.id.tvHavePromotion);

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);

        // The tabs start without text; initData labels them after reading the intent.
        tabLayout.addTab(tabLayout.newTab(), 0);
        tabLayout.addTab(tabLayout.newTab(), 1);
    }

    @Override
    protected void initListener() {

        // Only a new selection switches the content; reselecting the current tab or leaving a tab
        // does nothing.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                showTab(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public String getPageTitle() {
        return "推广成果";
    }

    @Override
    protected void initData() {


        // Base labels are set first, so the tabs have text even when the extra or one of the lists
        // is missing.
        tabLayout.getTabAt(0).setText("成果消费");
        tabLayout.getTabAt(1).setText("没有消费");

        Intent intent = getIntent();
        PromotionDetailBean promotionDetailBean = (PromotionDetailBean) intent.getSerializableExtra("intent_first");
        if (promotionDetailBean != null) {
            validDetail = promotionDetailBean.getValidDetail();
            invalidDetail = promotionDetailBean.getInvalidDetail();

            // The list size is appended directly to the label; for example, 3 valid entries give
            // 成果消费3.
            if (validDetail != null) {
                //"222成果消费"
                tabLayout.getTabAt(0).setText("成果消费" + validDetail.size());

            }
            if (invalidDetail != null) {
                //"222没有消费"
                tabLayout.getTabAt(1).setText("没有消费" + invalidDetail.size());
            }

            showPromotionInfo(promotionDetailBean);
        }

        // This runs whether or not the extra was present, so the valid-list tab always shows
        // first, possibly built from a null list.
        showTab(0);
    }
}
