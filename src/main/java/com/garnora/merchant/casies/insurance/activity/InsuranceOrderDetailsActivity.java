/*
 * Shows one car insurance policy order and lets the user open the policy's insurance details, go
 * back to the list, or go home. There are two entry modes, chosen by the afterPayment flag. After
 * a payment, loadOrderDetails fetches the order by orderNo, and its callbacks post coded messages
 * to DetailsHandler, which fills the views. When opened from the list, fillDetails renders the
 * InsuranceListBean passed in the Intent straight away. The flag, the order number and the list
 * bean are kept across recreation through onSaveInstanceState and initParams, but paidResult is
 * not.
 */
package com.garnora.merchant.casies.insurance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.StateActivity;
import com.garnora.merchant.casies.homepage.activity.HomeActivity;
import com.garnora.merchant.model.insurance.InsuranceListBean;
import com.garnora.merchant.model.insurance.InsuranceResultBean;
import com.garnora.merchant.service.InsuranceCommonHandler;
import com.garnora.merchant.service.callback2.ResultCallback;
import com.garnora.merchant.utils.CommonUtils;
import com.garnora.merchant.utils.NumberUtils;
import com.garnora.merchant.utils.ToastUtils;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 保单详情
 */
public class InsuranceOrderDetailsActivity extends StateActivity implements View.OnClickListener {
    private TextView sumPriceText;
    private TextView orderStatusText;
    private TextView insuranceDetailsText;
    private TextView serialNumberText;
    private TextView startDateText;
    private TextView takesEffectTimeText;
    private TextView orderNumberText;
    private TextView carOwnerNameText;
    private TextView carOwnerMobileText;
    private TextView insuredNameText;
    private TextView insuredMobileText;
    private TextView receiverNameText;
    private TextView receiverMobileText;
    private TextView receiverAddressText;
    private TextView insuranceListText;
    private TextView goHomeText;

    /**
     * Selects the load path in loadData: true fetches by orderNo, false renders insuranceInfo with
     * no network call.
     */
    private boolean afterPayment;
    /**
     * Built during field initialisation, so its messages are handled on the thread that constructs
     * the activity; it reaches the activity only through a WeakReference.
     */
    private DetailsHandler handler = new DetailsHandler(this);
    private String orderNo;
    /**
     * Filled from the Intent or saved state, or replaced by a converted copy of the fetched result
     * when message 534 arrives.
     */
    private InsuranceListBean insuranceInfo;
    //支付后查询到的保单, 保险详情页读取它
    private InsuranceResultBean paidResult;

    /**
     * 读取页面参数：优先从回收时保存的数据恢复，否则从Intent读取
     */
    @Override
    protected void initParams(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Falls back to the field's current value, which is still false at this point, when
            // the key is absent.
            afterPayment = savedInstanceState.getBoolean("isAfterThePayment", afterPayment);
            orderNo = savedInstanceState.getString("orderNo");
            // The saved-state key differs from the Intent key "insuranceInfo", so it must stay in
            // step with onSaveInstanceState.
            insuranceInfo = (InsuranceListBean) savedInstanceState.getSerializable("mInsuranceResultBean");
        } else {
            Intent intent = getIntent();
            afterPayment = intent.getBooleanExtra("isAfterThePayment", false);
            orderNo = intent.getStringExtra("orderNo");
            insuranceInfo = (InsuranceListBean) intent.getSerializableExtra("insuranceInfo");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_insure_order_details;
    }

    @Override
    protected void bindViews() {
        sumPriceText = (TextView) findViewById(R.id.tvSumPrice);
        orderStatusText = (TextView) findViewById(R.id.tvOrderStatus);

        insuranceDetailsText = (TextView) findViewById(R.id.tvInsuranceDetails);
        serialNumberText = (TextView) findViewById(R.id.tvSerialNumber);
        startDateText = (TextView) findViewById(R.id.tvInsuranceTakesEffect);
        takesEffectTimeText = (TextView) findViewById(R.id.tvInsuranceTakesEffectTime);

        orderNumberText = (TextView) findViewById(R.id.tvOrderNumber);
        carOwnerNameText = (TextView) findViewById(R.id.tvCarOwnerName);
        carOwnerMobileText = (TextView) findViewById(R.id.tvCarOwnerMobile);
        insuredNameText = (TextView) findViewById(R.id.tvInsuranceName);
        insuredMobileText = (TextView) findViewById(R.id.tvInsuranceMobile);
        receiverNameText = (TextView) findViewById(R.id.tvReceiverName);
        receiverMobileText = (TextView) findViewById(R.id.tvReceiverMobile);
        receiverAddressText = (TextView) findViewById(R.id.tvReceiverAddress);

        insuranceListText = (TextView) findViewById(R.id.tvInsuranceList);
        goHomeText = (TextView) findViewById(R.id.tvGoHome);
    }

    @Override
    protected void setListeners() {
        insuranceDetailsText.setOnClickListener(this);
        insuranceListText.setOnClickListener(this);
        goHomeText.setOnClickListener(this);
    }

    @Override
    public String getPageTitle() {
        return "保单详情";
    }

    @Override
    protected void loadData() {
        // The list path has no orderNo to query, and the payment path gets no bean in the Intent,
        // so each branch uses only the data its entry point supplies.
        if (afterPayment) {     //购买保险支付成功后的保单详情页
            loadOrderDetails(orderNo);
        } else {    //点击保单列表进入保单详情页
            fillDetails(insuranceInfo);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:   //back
                finish();
                break;
            case R.id.tvInsuranceDetails:   //保险详情
                Intent intent = new Intent(this, InsuranceDetailsActivity.class);
                // Sends the fetched result when one exists, otherwise the list bean. Since
                // paidResult is not saved, after recreation the list bean is sent until a new
                // fetch succeeds.
                intent.putExtra("insuranceInfo", paidResult != null ? paidResult : insuranceInfo);
                CommonUtils.Instance.jumpToActivity(this, intent);
                break;
            case R.id.tvInsuranceList:  //返回保险列表
                finish();
                break;
            case R.id.tvGoHome: //返回首页
                CommonUtils.Instance.jumpToActivity(this, HomeActivity.class);
                break;
        }
    }

    /**
     * 当activity回收时存入数据
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("isAfterThePayment", afterPayment);
        outState.putString("orderNo", orderNo);
        // Stores the bean under the key that initParams reads back. The bean may be the
        // Gson-converted copy of a fetched result.
        outState.putSerializable("mInsuranceResultBean", insuranceInfo);
        super.onSaveInstanceState(outState);
    }

    /**
     * 加载保单详情接口
     */
    public void loadOrderDetails(String orderNo) {
        // The callbacks only post messages; every view update happens later in DetailsHandler. The
        // what codes here must match the cases in handleMessage.
        InsuranceCommonHandler.Instance.getInsuranceOrderDetails(orderNo, new ResultCallback<InsuranceResultBean>() {
            @Override
            public void onNetworkError() {//请求异常
                handler.sendEmptyMessage(263);
            }

            @Override
            public void onFailure(int code, int subCode, String message) {//返回错误信息
                // obtainMessage binds the message to this handler, so sendToTarget delivers it to
                // DetailsHandler with the server text in obj.
                Message msg = handler.obtainMessage();
                msg.what = 272;
                msg.obj = message;
                msg.sendToTarget();
            }

            @Override
            public void onSuccess(InsuranceResultBean o) {//正常返回
                // A successful response with no body is sent as a separate code, so the user sees
                // a data-error toast instead of a blank page.
                if (o != null) {
                    Message msg = handler.obtainMessage();
                    msg.what = 534;
                    msg.obj = o;
                    msg.sendToTarget();
                } else {
                    handler.sendEmptyMessage(535);
                }
            }
        });
    }

    /**
     * 将保单详情数据展示在界面上
     */
    private void fillDetails(InsuranceListBean resultBean) {
        // A null bean leaves every view as laid out, with no text set.
        if (resultBean != null) {
            if (resultBean != null) {
                //状态:0-未支付,1-已支付，2-已失效，3-核保失败
                String status = resultBean.status;
                // Any status outside 0 to 3 shows an empty status label.
                String statusText = "";
                if (status.equals("0")) {
                    statusText = "未支付";
                } else if (status.equals("1")) {
                    statusText = "已支付";
                } else if (status.equals("2")) {
                    statusText = "已失效";
                } else if (status.equals("3")) {
                    statusText = "核保失败";
                }
                sumPriceText.setText(NumberUtils.Instance.formatPrice(resultBean.busPremium));
                orderStatusText.setText(statusText);
                serialNumberText.setText(resultBean.busProposalNo);
                startDateText.setText(resultBean.startDate);
                takesEffectTimeText.setText(resultBean.bzStartDate);
                orderNumberText.setText(resultBean.id);

                carOwnerNameText.setText(resultBean.carOwnerName);
                carOwnerMobileText.setText(resultBean.carOwnerMobile);
                // Only the first insured person is shown. A null or empty list leaves both insured
                // views unchanged.
                List<InsuranceListBean.Insureds> insureds = resultBean.getInsureds();
                if (insureds != null && insureds.size() > 0) {
                    InsuranceListBean.Insureds insureds1 = insureds.get(0);
                    insuredNameText.setText(insureds1.insuredName);
                    insuredMobileText.setText(insureds1.insuredMobile);
                }

                receiverNameText.setText(resultBean.receiverName);
                receiverMobileText.setText(resultBean.receiverMobile);
                receiverAddressText.setText(resultBean.receiverAddress);
            }
        }
    }

    /**
     * Handler类:消息处理
     */
    private static class DetailsHandler extends Handler {
        /**
         * The weak reference lets a finished activity be collected while a request is still
         * pending; get() then returns null and the message is dropped.
         */
        private WeakReference<InsuranceOrderDetailsActivity> activityRef;

        public DetailsHandler(InsuranceOrderDetailsActivity activity) {
            this.activityRef = new WeakReference<InsuranceOrderDetailsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            InsuranceOrderDetailsActivity activity = activityRef.get();
            // Skips messages that arrive after the activity is destroyed, so views of a dead page
            // are never touched.
            if (activity != null && !activity.isDestroyed()) {
                switch (msg.what) {
                    case 263://网络异常
                        ToastUtils.show(activity.getString(R.string.error_network), 1000);
                        break;
                    case 272:
                        String message = String.valueOf(msg.obj);
                        // Server error text is shown only when it is non-empty, for 3000 ms, which
                        // is longer than the fixed toasts.
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.show(message, 3000);
                        }
                        break;
                    case 534:
                        // The proposal arrives as an InsuranceResultBean; the page shows it as the
                        // list's InsuranceListBean (same fields by name).
                        activity.paidResult = (InsuranceResultBean) msg.obj;
                        // The JSON round trip copies only fields whose serialized names match in
                        // both classes; other fields of the result are dropped, and list-bean
                        // fields with no match keep their defaults.
                        activity.insuranceInfo = new Gson().fromJson(new Gson().toJson(msg.obj), InsuranceListBean.class);
                        activity.fillDetails(activity.insuranceInfo);
                        break;
                    case 535:
                        ToastUtils.show(activity.getString(R.string.toast_data_error), 1000);
                        break;
                }
            }
        }
    }
}
