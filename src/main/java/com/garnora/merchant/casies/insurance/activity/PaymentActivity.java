/*
 * Shows the amount due for an insurance, service or recharge order and hands the payment to
 * PaymentPresenter. onCreateData takes the order id and price from an insurance result extra or
 * from an ActivityTransferData extra; the transfer extra wins when both are present. It also picks
 * the presenter mode and balance visibility from the recharge flag and the stored masterFlag. The
 * pay button calls the presenter, onPayConfirmed passes the password to doPay, and onPayResult
 * routes to insurance order details, commodity order details or the recharge result, depending on
 * which source is set.
 */
package com.garnora.merchant.casies.insurance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnora.merchant.GenAndApplication;
import com.garnora.merchant.R;
import com.garnora.merchant.base.StateActivity;
import com.garnora.merchant.business.BalanceManager;
import com.garnora.merchant.casies.orderpage.activity.CommodityOrderDetailActivity;
import com.garnora.merchant.casies.storepage.activity.CommodityDetailsActivity;
import com.garnora.merchant.casies.storepage.activity.CommodityListPageActivity;
import com.garnora.merchant.casies.wallet.activity.ChargeResultActivity;
import com.garnora.merchant.model.ActivityTransferData;
import com.garnora.merchant.model.insurance.InsuranceResultBean;
import com.garnora.merchant.model.presenter.homepage.PaymentPresenter;
import com.garnora.merchant.newmodel.BalanceModel;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.service.listener.PaymentListener;
import com.garnora.merchant.utils.ActivityNavigator;
import com.garnora.merchant.utils.ActivityStack;
import com.garnora.merchant.utils.DoubleClickUtil;
import com.garnora.merchant.utils.CommonUtils;
import com.garnora.merchant.utils.NumberUtils;
import com.garnora.merchant.utils.SharedPreferenceUtil;

import java.util.List;

public class PaymentActivity extends StateActivity {
	private LinearLayout rootLayout;
	private TextView realPayText;
	private TextView balanceText;
	private TextView tipText;
	private Button payButton;
	private InsuranceResultBean insuranceResult;
	private PaymentPresenter paymentPresenter;
	private BalanceManager paymentBusiness;
	private String orderPrice;
	private double payAmount = 0;
	/**
	 * Cleared in onCreateData for recharges and for non-master users. bindViews reads it to hide
	 * the balance, so onCreateData must run first.
	 */
	private boolean balanceVisible = true;
	/** 是否 充值 ( true 是) */
	private boolean isRecharge;
	private String orderId;

	/**
	 * Called with the insurance result's id. onCreateData also uses that id as orderId unless a
	 * transfer extra replaces it.
	 */
	private void openOrderDetails(String orderNo) {
		Intent intent = new Intent(PaymentActivity.this,
				InsuranceOrderDetailsActivity.class);
		intent.putExtra("orderNo", orderNo);
		intent.putExtra("isAfterThePayment", true);
		CommonUtils.Instance.jumpToActivity(PaymentActivity.this, intent);
	}

	/**
	 * A status of "10" or "0" marks the recharge as succeeded; any other status, null included,
	 * leaves succeed unset. This page is removed from the activity stack after navigating.
	 */
	private void openChargeResult(String orderStatus) {
		ActivityTransferData d = new ActivityTransferData();
		d.orderId = orderId;
		if ("10".equals(orderStatus) || "0".equals(orderStatus)) {
			d.succeed = true;
		}
		ActivityNavigator.getInstance().navigate((Context) this, ChargeResultActivity.class, d);
		ActivityStack.getInstance().removeActivity(this);
	}

	private void openCommodityOrder() {
		//关闭包括自己的商品相关页面
		ActivityStack.getInstance().finishActivity(CommodityDetailsActivity.class);
		ActivityStack.getInstance().finishActivity(CommodityListPageActivity.class);

		ActivityTransferData data = new ActivityTransferData();
		data.orderId = this.orderId;
		// The order details page receives only the order id. This page then leaves the activity
		// stack.
		ActivityNavigator.getInstance().navigate((Context) this, CommodityOrderDetailActivity.class, data);

		ActivityStack.getInstance().removeActivity(this);
	}

	/**
	 * The list passed to onSuccess is ignored. The shown text is the balance_money preference,
	 * read after the request succeeds, and it is empty when that key is missing.
	 */
	private void loadBalance() {
		paymentBusiness.loadBalance(new ResponseCallback<List<BalanceModel>>() {
			@Override
			public void onSuccess(List<BalanceModel> list) {
				String balance = (String) SharedPreferenceUtil.Instance.get(
						"balance_money", "");
				balanceText.setText(balance);
			}
		});
	}

	@Override
	protected void onCreateData(Bundle savedInstanceState) {
		Intent inIntent = getIntent();
		insuranceResult = (InsuranceResultBean) inIntent
				.getSerializableExtra("insuranceInfo");
		if (null != insuranceResult) {
			orderId = insuranceResult.getId();
			orderPrice = insuranceResult.getSumPremium();
			payAmount = Double.parseDouble(orderPrice);
		}
		ActivityTransferData apply = (ActivityTransferData) inIntent
				.getSerializableExtra("open_activity_key");
		if (apply != null) {
			// A transfer extra overrides the id and price taken from the insurance result.
			orderId = apply.orderId;
			orderPrice = apply.orderPrice;
		}
		// Recharges and users whose masterFlag is not 1 get the presenter built with false, and
		// the balance is hidden.
		if (apply != null && apply.isRecharge) {
			paymentPresenter = new PaymentPresenter(this, false);
			balanceVisible = false;
			isRecharge = apply.isRecharge;
		} else {
			// LoginActivity stores masterFlag as an int (1 for the store's master).
			int role = (Integer) SharedPreferenceUtil.Instance.get("masterFlag", 0);
			if (role == 1) {
				paymentPresenter = new PaymentPresenter(this);
			} else {
				paymentPresenter = new PaymentPresenter(this, false);
				balanceVisible = false;
			}
		}
		// orderPrice must hold a parseable number from one of the two extras by this point.
		paymentPresenter.mPayNum = Double.parseDouble(orderPrice);

		paymentBusiness = new BalanceManager();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_insure_payment_page;
	}

	@Override
	protected void bindViews() {
		rootLayout = (LinearLayout) findViewById(R.id.rootViewGroup);
		realPayText = (TextView) findViewById(R.id.tvRealPay);
		balanceText = (TextView) findViewById(R.id.tvBalance);
		tipText = (TextView) findViewById(R.id.tvTip);
		payButton = (Button) findViewById(R.id.btnPayNow);
		// Recharges relabel the tip text.
		if (isRecharge) {
			tipText.setText("支付金额");
		}
		paymentPresenter.rootView = rootLayout;
		if (!balanceVisible) {
			balanceText.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void setListeners() {
		paymentPresenter.setPaymentListener(new PaymentListener() {
			@Override
			public void onPayConfirmed(String payPwd) {
				// The null check covers a callback that arrives after onDestroy has cleared the
				// presenter.
				if (paymentPresenter != null) {
					paymentPresenter.doPay(orderId, payPwd);
				}
			}

			@Override
			public void onPayStart() {

			}

			@Override
			public void onPayResult(String msg, String orderStatus) {
				// An insurance result takes priority over lastPayName. With no insurance result
				// and neither known pay name, nothing happens.
				if(insuranceResult != null) {
					openOrderDetails(insuranceResult.getId());
				} else if(GenAndApplication.lastPayName.equals("last_pay_name_service")){
					openCommodityOrder();
				}else if(GenAndApplication.lastPayName.equals("last_pay_name_recharge")) {
					openChargeResult(orderStatus);
				}
			}

		});
		payButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (DoubleClickUtil.isFastClick()) {
					return;//防多次提交
				}
				if (null != paymentPresenter) {
					// pay is called with an empty password. doPay with the confirmed password runs
					// separately, in onPayConfirmed.
					paymentPresenter.pay(orderId, "");
				}
			}
		});
	}

	@Override
	public String getPageTitle() {
		return "选择支付方式";
	}

	@Override
	protected void loadData() {
		realPayText.setText(NumberUtils.Instance.formatPrice(orderPrice));
		loadBalance();
	}

	@Override
	protected void onDestroy() {
		// The presenter is released and set to null; the listener and the click handler check for
		// null before using it.
		if (null != paymentPresenter) {
			paymentPresenter.onDestory();
			paymentPresenter = null;
		}
		if (paymentBusiness != null) {
			paymentBusiness.release();
		}
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (paymentPresenter != null) {
			// Every new intent is handed to afterPay together with -1.
			paymentPresenter.afterPay(intent, -1);
		}
	}
}
