/*
 * Shows the recharge record screen: initView binds the back image and sets the title, initListener
 * routes back taps to onClick, which finishes the activity, and initData loads nothing, so only
 * what the layout defines is shown.
 */
package com.garnora.merchant.casies.shopspage.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;

/**
 * @des 充值记录页面
 */

public class RechargeRecordActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backImage;
    private TextView titleView;


    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        backImage= (ImageView) findViewById(R.id.backImg);
        titleView= (TextView) findViewById(R.id.titleTv);
        titleView.setText("充值记录");
    }

    @Override
    protected void initListener() {
        backImage.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_record;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backImg:
                finish();
                break;
        }
    }
}
