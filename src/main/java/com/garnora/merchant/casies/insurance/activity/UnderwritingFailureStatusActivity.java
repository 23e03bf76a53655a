/*
 * Shows the page reached when underwriting fails, with two actions. The title bar's back button
 * opens HomeActivity and finishes this page. The submit button dials the service phone number from
 * the string resources through CallUtils. Permission answers carrying CallUtils.REQUEST_CALL_PHONE
 * are forwarded to CallUtils so it can act on the call-permission result.
 */
package com.garnora.merchant.casies.insurance.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import com.garnora.merchant.R;
import com.garnora.merchant.base.StateActivity;
import com.garnora.merchant.casies.homepage.activity.HomeActivity;
import com.garnora.merchant.utils.ActivityStack;
import com.garnora.merchant.utils.CallUtils;
import com.garnora.merchant.utils.CommonUtils;

/**
 * 核保失败状态页面
 */
public class UnderwritingFailureStatusActivity extends StateActivity {
    private Button submitButton;

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_underwriting_status;
    }

    @Override
    protected void initViews() {
        submitButton = (Button) findViewById(R.id.btnSubmit);
    }

    @Override
    protected void setListeners() {
        // Back leads to HomeActivity instead of returning to whatever screen opened this one.
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.Instance.jumpToActivity(UnderwritingFailureStatusActivity.this, HomeActivity.class);
                ActivityStack.getInstance().finishActivity(UnderwritingFailureStatusActivity.this);
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallUtils.with(UnderwritingFailureStatusActivity.this).callPhone(null, UnderwritingFailureStatusActivity.this, getString(R.string.tv_service_phone), null);
            }
        });
    }

    @Override
    public String getPageTitle() {
        return "核保失败";
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results with any other request code are dropped, and the superclass method is not
        // called.
        if (requestCode == CallUtils.REQUEST_CALL_PHONE)
            CallUtils.with(this).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
