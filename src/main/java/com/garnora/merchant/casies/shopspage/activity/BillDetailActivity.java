/*
 * Shows a two-tab bill details screen, one tab for balance and one for integral, with each tab
 * hosting its fragment inside the container_bill frame. The base class drives the lifecycle:
 * getLayoutId supplies the layout, initView binds the views and builds the tabs through
 * setFragment, and initListener wires the back button. initView has to run before initListener,
 * because the listener is set on backImg, which initView looks up.
 */
package com.garnora.merchant.casies.shopspage.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;
import com.garnora.merchant.casies.shopspage.fragment.BalanceFragment;
import com.garnora.merchant.casies.shopspage.fragment.IntegralFragment;
import com.garnora.merchant.utils.AppManager;

public class BillDetailActivity extends BaseActivity implements View.OnClickListener {

    private FragmentTabHost tabHost;
    private FrameLayout container;
    private ImageView backImg;
    private TextView titleTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        tabHost = (FragmentTabHost) findViewById(R.id.fragmentTabHost_bill);
        container = (FrameLayout) findViewById(R.id.container_bill);
        backImg = (ImageView) findViewById(R.id.backImg);
        titleTv = (TextView) findViewById(R.id.titleTv);
        titleTv.setText("账单明细");
        setFragment();
    }

    @Override
    protected void initListener() {
        backImg.setOnClickListener(this);
    }

    /**
     * Inflates a new indicator view on every call and passes a null parent, so the view starts
     * unattached and the tab widget attaches it when the tab is added.
     */
    private View creatTabItemView(String str){
        View indicator = getLayoutInflater().inflate(R.layout.tab_bill_detail, null);
        TextView title = (TextView) indicator.findViewById(R.id.tv_tab);
        title.setText(str);
        return indicator;
    }

    private void setFragment() {
        // setup must come before any addTab call; it ties the host to the support fragment manager
        // and makes it place each tab's fragment in container_bill.
        tabHost.setup(this,getSupportFragmentManager(),R.id.container_bill);
        TabHost.TabSpec spec = tabHost.newTabSpec("balance");
        spec.setIndicator(creatTabItemView("余额明细"));
        // Each tab gets its own Bundle, passed as that fragment's arguments, and the two tabs use
        // different keys.
        Bundle bundle = new Bundle();
        bundle.putString("BillDetailsBalance","余额明细");
        tabHost.addTab(spec, BalanceFragment.class, bundle);

        TabHost.TabSpec spec2 = tabHost.newTabSpec("integral");
        spec2.setIndicator(creatTabItemView("积分明细"));
        Bundle bundle2 = new Bundle();
        bundle2.putString("BillDetailsIntegral","积分明细");
        tabHost.addTab(spec2, IntegralFragment.class, bundle2);
        tabHost.getTabWidget().setDividerDrawable(R.color.title_bg);
        tabHost.setMinimumHeight(48);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backImg:
                AppManager.getInstance().finishCurrentActivity();
                break;
        }
    }
}
