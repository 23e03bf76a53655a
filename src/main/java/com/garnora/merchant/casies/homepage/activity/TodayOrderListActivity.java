/*
 * Two tabs switch between TodayOrderFragment instances in todayOrderFrameLayout. Unfinished orders
 * are built with code "1" and done orders with "13". Each fragment's tag equals its code, so it
 * can be found again after recreation. The unfinished tab is added first. The done fragment is
 * only created on its first click. Switching tabs hides one fragment and shows or adds the other,
 * and the selected tab's text turns redline.
 */
package com.garnora.merchant.casies.homepage.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;
import com.garnora.merchant.casies.homepage.fragment.TodayOrderFragment;

public class TodayOrderListActivity extends BaseActivity implements View.OnClickListener {

    TextView tv_unfinished, tv_done;
    TodayOrderFragment unfinishedFrag, doneFrag;

    @Override
    protected void initData(Bundle savedInstanceState) {
        FragmentManager manager = this.getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        // On recreation the manager has restored any fragments that were added before. Fetching
        // them by tag stops duplicates from being added.
        if (savedInstanceState != null) {
            unfinishedFrag = (TodayOrderFragment) manager.findFragmentByTag("1");
            doneFrag = (TodayOrderFragment) manager.findFragmentByTag("13");
        }
        if (unfinishedFrag == null) {
            unfinishedFrag = TodayOrderFragment.newInstance("1");
        }
        // A restored fragment is already attached, so only a new one is added here.
        if (!unfinishedFrag.isAdded()) {
            ft.add(R.id.todayOrderFrameLayout, unfinishedFrag, "1").commit();
        }
    }

    @Override
    protected void initView() {
        tv_unfinished = (TextView) findViewById(R.id.tv_unfinished);
        tv_done = (TextView) findViewById(R.id.tv_done);
        TextView titleTv = (TextView) findViewById(R.id.titleTv);
        titleTv.setText("今日订单");
    }

    @Override
    protected void initListener() {
        tv_unfinished.setOnClickListener(this);
        tv_done.setOnClickListener(this);
        findViewById(R.id.backImg).setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_todayorderlist;
    }

    @Override
    public void onClick(View v) {
        // Each click builds a new transaction. The back case never commits its transaction.
        FragmentManager manager = this.getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        switch (v.getId()) {
            case R.id.backImg:
                finish();
                break;
            case R.id.tv_unfinished:
                tv_unfinished.setTextColor(getResources().getColor(R.color.redline));
                tv_done.setTextColor(getResources().getColor(R.color.black));
                if (unfinishedFrag == null) {
                    unfinishedFrag = TodayOrderFragment.newInstance("1");
                }
                // 已完成页面可能还未创建
                if (doneFrag != null) {
                    ft.hide(doneFrag);
                }
                // Fragments that were added before are shown again rather than re-created, so
                // their state is kept.
                if (unfinishedFrag.isAdded()) {
                    ft.show(unfinishedFrag).commit();
                } else {
                    ft.add(R.id.todayOrderFrameLayout, unfinishedFrag, "1").commit();
                }
                break;
            case R.id.tv_done:
                tv_unfinished.setTextColor(getResources().getColor(R.color.black));
                tv_done.setTextColor(getResources().getColor(R.color.redline));

                if (doneFrag == null) {
                    doneFrag = TodayOrderFragment.newInstance("13");
                }
                if (doneFrag.isAdded()) {
                    // unfinishedFrag is never null here, because initData always creates it.
                    ft.hide(unfinishedFrag).show(doneFrag).commit();
                } else {
                    // The "13" tag must match the lookup in initData for this fragment to be found
                    // after recreation.
                    ft.hide(unfinishedFrag).add(R.id.todayOrderFrameLayout, doneFrag, "13").commit();
                }
                break;
        }
    }

}
