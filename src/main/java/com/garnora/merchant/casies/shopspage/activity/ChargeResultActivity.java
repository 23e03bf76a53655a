/*
 * Shows the outcome of a recharge payment from an integer status and offers links to recharge
 * again or to open the wallet. The status comes from saved state when the screen is re-created,
 * otherwise from the launching intent's type_chargeOrderStatus extra, and defaults to the cancel
 * code. Only the success code shows the success icon and text; every other value shows failure.
 * initData also takes the shared payDetail from GenAndApplication and copies its pay mode into
 * GenAndApplication.userName.
 */
package com.garnora.merchant.casies.shopspage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnora.merchant.GenAndApplication;
import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseToolBarActivity;
import com.garnora.merchant.model.wechat.ModelPayDetail;
import com.garnora.merchant.utils.CommonUtils;

public class ChargeResultActivity extends BaseToolBarActivity implements View.OnClickListener {

    private int orderStatus;
    private TextView titleTv;
    private ImageView ivChargeResultIcon;
    private TextView tvChargeResult;
    private TextView tvContinueCharge;
    private TextView tvCheckWallet;
    private ModelPayDetail payDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge_result;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Restored state takes priority over the intent so the result survives re-creation;
        // onSaveInstanceState writes the same "orderStatus" key.
        if (savedInstanceState!=null) {
            orderStatus = savedInstanceState.getInt("orderStatus", PayStatus.CANCEL.getCode());
        }else {
            Intent intent = getIntent();
            int order_status = intent.getIntExtra("type_chargeOrderStatus", PayStatus.CANCEL.getCode());
            orderStatus = order_status;
        }

        // Copies the application-wide payDetail into this screen; when it exists, its pay mode is
        // written into GenAndApplication.userName.
        if (payDetail==null){
            payDetail = GenAndApplication.payDetail;
            if (payDetail != null) {
                GenAndApplication.userName = payDetail.getPayMode();
            }
        }else {
            GenAndApplication.userName = "微信支付-app";
        }
    }
    @Override
    protected void initViews() {
        titleTv = (TextView) findViewById(R.id.titleTv);
        ivChargeResultIcon = (ImageView) findViewById(R.id.ivChargeResultIcon);
        tvChargeResult = (TextView) findViewById(R.id.tvChargeResult);
        tvContinueCharge = (TextView) findViewById(R.id.tvContinueCharge);
        tvCheckWallet = (TextView) findViewById(R.id.tvCheckWallet);
    }
    @Override
    protected void initListeners() {
        tvContinueCharge.setOnClickListener(this);
        tvCheckWallet.setOnClickListener(this);
    }

    @Override
    protected void initExtras() {
        titleTv.setText("充值结果");

        // Example: 0 shows the success icon and "充值成功!", while -1, -2 or any unknown code show the
        // failure icon and "支付失败!".
        if (orderStatus ==PayStatus.CANCEL.getCode()){
            ivChargeResultIcon.setImageResource(R.drawable.icon_chongzhishibai);
            tvChargeResult.setText("支付失败!");
        }else if (orderStatus ==PayStatus.SUCCEED.getCode()){
            ivChargeResultIcon.setImageResource(R.drawable.icon_chongzhichenggong);
            tvChargeResult.setText("充值成功!");
        }else {
            ivChargeResultIcon.setImageResource(R.drawable.icon_chongzhishibai);
            tvChargeResult.setText("支付失败!");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("orderStatus", orderStatus);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvContinueCharge:
                CommonUtils.Instance.jumpToActivity(this,RechargeActivity.class);
                break;

            case R.id.tvCheckWallet:
                CommonUtils.Instance.jumpToActivity(this,PackageActivity.class);
                break;
        }
    }

    /**
     * Maps SUCCEED to 0, ERROR to -1 and CANCEL to -2; ERROR has no branch of its own in
     * initExtras and falls into the failure case.
     */
    private enum PayStatus{
        SUCCEED(0), ERROR(-1), CANCEL(-2);
        private int code;

        PayStatus(int code) {
            this.code = code;
        }
        public int getCode() {
            return code;
        }
    }
}
