/*
 * Shows the result of a payment attempt and offers two ways on. orderStatus comes from saved state
 * or the intent and defaults to CANCEL's code; SUCCEED shows success with a continue-shopping
 * button, and every other code shows failure with a retry button. payMode and payDetail come from
 * the application-wide GenAndApplication.payDetail. The continue button checks its own label to
 * decide between paying again and going home. The review button opens OrderPageDetailActivity in
 * page type 1 and finishes this screen.
 */
package com.garnora.merchant.casies.storepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnora.merchant.GenAndApplication;
import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseToolBarActivity;
import com.garnora.merchant.casies.homepage.activity.HomeActivity;
import com.garnora.merchant.model.wechat.ModelPayDetail;
import com.garnora.merchant.utils.CommonUtils;
import com.garnora.merchant.utils.ThirdPartyPaymentUtil;
import com.garnora.merchant.widget.CustomToast;

public class OrderStatusActivity extends BaseToolBarActivity {

    private ImageView leftIcon;
    private TextView titleView;

    private TextView statusView;

    private Button orderReviewButton;
    private Button continueButton;

    /**
     * Only SUCCEED and CANCEL are compared in initExtras; ERROR, like any unlisted code, falls
     * into the final else and is shown as a failure.
     */
    private enum PayResult {
        SUCCEED(0),
        ERROR(-1),
        CANCEL(-2);

        private int code;

        PayResult(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    private int orderStatus;

    private String orderId;


    private String payMode;

    private ModelPayDetail payDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_status;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A missing value defaults to CANCEL, so the screen then shows the failure state.
            orderStatus = savedInstanceState.getInt("orderStatus", PayResult.CANCEL.getCode());
            orderId = savedInstanceState.getString("orderId");
        } else {
            Intent intent = getIntent();
            orderStatus = intent.getIntExtra("type_orderStatus", PayResult.CANCEL.getCode());
            orderId = intent.getStringExtra("order_id");
        }

        // payDetail is assigned only here, so the pay mode comes from the global
        // GenAndApplication.payDetail. Without it (the process restarted) payMode stays empty.
        if (payDetail == null) {
            payDetail = GenAndApplication.payDetail;
            if (payDetail != null) {
                payMode = payDetail.getPayMode();
            }
        } else {
            payMode = "微信支付-app";
        }
    }

    @Override
    protected void initViews() {
        leftIcon = (ImageView) findViewById(R.id.ivLeft);
        titleView = (TextView) findViewById(R.id.tvTitle);

        statusView = (TextView) findViewById(R.id.tvOrderStatus);
        orderReviewButton = (Button) findViewById(R.id.btnOrderReview);
        continueButton = (Button) findViewById(R.id.btnContinueShopping);

        // The toolbar back icon is hidden, so the two buttons are the screen's own ways forward.
        leftIcon.setVisibility(View.GONE);
    }

    @Override
    protected void initListeners() {
        orderReviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderStatusActivity.this, OrderPageDetailActivity.class);
                // The order id comes from the global pay detail when it is set, else from orderId.
                // order_page_id 1 makes the detail screen read the same global.
                intent.putExtra("order_id", payDetail != null ? payDetail.getOrderId() : orderId);
                intent.putExtra("order_page_id", 1);
                CommonUtils.Instance.jumpToActivity(OrderStatusActivity.this, intent);
                // This screen is finished after the detail screen is started, so it is removed
                // from the back stack.
                finish();
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch depends on the label that initExtras set: the retry label means pay
                // again, and any other label means go home.
                if (continueButton.getText().toString().equals(getString(R.string.tv_order_status_replay))) {
                    Log.e("tag", String.valueOf(payMode));
                    // An empty payMode means no global pay detail was found in initData, so only a
                    // toast is shown.
                    if (TextUtils.isEmpty(payMode)) {
                        CustomToast.Instance.showToast("支付信息异常", 1000);
                    } else if ("微信支付-app".contains(payMode)) {
                        // Passes the same payDetail that supplied payMode.
                        ThirdPartyPaymentUtil.Instance.payWeChat(payDetail);
                    } else if ("支付宝支付".contains(payMode)) {
                        ThirdPartyPaymentUtil.Instance.payAliPay();
                    }
                } else {
                    // Sends skip_store_page 2 to HomeActivity and finishes this screen.
                    Intent intent = new Intent(OrderStatusActivity.this, HomeActivity.class);
                    intent.putExtra("skip_store_page", 2);
                    CommonUtils.Instance.jumpToActivity(OrderStatusActivity.this, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void initExtras() {
        titleView.setText(getString(R.string.tv_order_status_title));
        String status = null;
        String buttonText = null;
        // For example, an orderStatus of -1 (ERROR) fails both checks and reaches the else branch,
        // which shows the same failure text and retry button as CANCEL.
        if (orderStatus == PayResult.CANCEL.getCode()) {
            status = getString(R.string.tv_order_status_pay_failure);
            buttonText = getString(R.string.tv_order_status_replay);
        } else if (orderStatus == PayResult.SUCCEED.getCode()) {
            status = getString(R.string.tv_order_status_pay_succeed);
            buttonText = getString(R.string.tv_order_status_continue_shopping);
        } else {
            status = getString(R.string.tv_order_status_pay_failure);
            buttonText = getString(R.string.tv_order_status_replay);
        }
        statusView.setText(status);
        continueButton.setText(buttonText);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, R.anim.slide_right_out);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves under the keys that initData reads, so a recreated screen keeps its result;
        // payDetail is taken from the global again on recreation.
        outState.putInt("orderStatus", orderStatus);
        outState.putString("orderId", orderId);
        super.onSaveInstanceState(outState);
    }
}
