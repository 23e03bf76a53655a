/*
 * Shows one of two record lists, unaccounted and accounted, in a single frame, switched by a tab
 * radio group. getFragment creates each ComoboFragment once per tag and caches it, so switching
 * tabs reuses the same instances. The unaccounted list is added when the activity is first
 * created, and each tab change replaces the frame's content with the cached fragment for the
 * chosen tab.
 */
package com.garnora.merchant.casies.homepage.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;
import com.garnora.merchant.base.BaseRecycleListFragment;
import com.garnora.merchant.casies.homepage.adapter.ComboRecyclerAdapter;
import com.garnora.merchant.casies.homepage.fragment.ComoboFragment;
import com.garnora.merchant.model.homepage.ComoboBean;

/**
 * 核销记录
 */

public class ComoboActivity extends BaseActivity {
    private RadioGroup tabGroup;
    private ComoboFragment unAccountedFragment, accountedFragment;
    private final String unAccountedType = "unAccounted";
    private final String accountedType = "accounted";

    /**
     * Returns null for any tag other than the two type constants; both callers pass only those
     * constants.
     */
    private BaseRecycleListFragment<ComboRecyclerAdapter, ComoboBean> getFragment(String tag) {
        ComoboFragment fragment = null;
        if (tag.equals(accountedType)) {
            if (accountedFragment == null) {
                accountedFragment = ComoboFragment.newInstance(accountedType);
            }
            fragment = accountedFragment;
        } else if (tag.equals(unAccountedType)) {
            if (unAccountedFragment == null) {
                unAccountedFragment = ComoboFragment.newInstance(unAccountedType);
            }
            fragment = unAccountedFragment;
        }

        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // After recreation the fragment manager restores the frame's fragment itself, so adding
        // here again would put a second copy into the frame.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, getFragment(unAccountedType)).commit();
        }
    }

    @Override
    protected void initView() {
        TextView titleTv = (TextView) findViewById(R.id.titleTv);
        titleTv.setText("核销记录");

        tabGroup = (RadioGroup) findViewById(R.id.radioGroupTab);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.backImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rb_accounted falls back to the unaccounted list.
                String tag = checkedId == R.id.rb_accounted ? accountedType : unAccountedType;
                getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, getFragment(tag)).commit();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comob;
    }
}
