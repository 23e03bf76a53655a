/*
 * Shows the merchant's wallet page: the balance, points and discount, plus links to recharge,
 * bills, withdrawals, coupons, bank cards and the pay password. Three requests (wallet, points,
 * discount) are started together on first load, on a pull-down refresh and on each new intent.
 * Their callbacks do not touch views; each one posts a message with a numeric code to
 * PackageHandler, which updates the views. The handler reaches the activity only through a weak
 * reference and does nothing once the activity is gone or destroyed.
 */
package com.garnora.merchant.casies.shopspage.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;
import com.garnora.merchant.casies.password.ModifyPayPasswordActivity;
import com.garnora.merchant.casies.password.SetPayPwdActivity;
import com.garnora.merchant.casies.storepage.activity.CouponActivity;
import com.garnora.merchant.model.shops.IntegralBean;
import com.garnora.merchant.model.shops.WalletBean;
import com.garnora.merchant.model.wechat.response.ModelJsonResult;
import com.garnora.merchant.service.CommonHandler;
import com.garnora.merchant.service.callback2.ResultCallback;
import com.garnora.merchant.utils.CommonUtils;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.garnora.merchant.utils.DialogUtil;
import com.garnora.merchant.widget.CustomToast;
import com.garnora.merchant.widget.refresh.PullToRefreshBases;
import com.garnora.merchant.widget.refresh.PullToRefreshScrollView;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的钱包
 */
public class PackageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The pull-to-refresh wrapper. Its inner ScrollView holds the inflated layout_package view,
     * and a pull-down reloads all three data sets.
     */
    private PullToRefreshScrollView refreshView;

    //账单
    private TextView billDetailTv;
    //银行卡
    private TextView bankCardTv;
    //设置支付密码
    private TextView modifyPayPwdTv;
    //积分
    private TextView integralTv;
    //提现
    private TextView requestWithdrawTv;
    //返回
    private ImageView backImageView;
    //余额
    private TextView balanceTv;
    //包裹页面
    private LinearLayout containerLayout;
    //加载提示
    private RelativeLayout loadingLayout;
    //优惠券
    private TextView couponsTv;
    //提现记录
    private TextView withdrawRecordTv;
    //折扣
    private TextView discountTv;

    //充值
    private TextView rechargeTv;

    /**
     * Created while the activity is constructed, so the handler is bound to the thread that builds
     * activities, the main thread, and its handleMessage runs there. Message codes: -4, -3 and -2
     * are failures of discount, points and wallet; -1 is a network error; 0, 1 and 2 carry
     * balance, points and discount.
     */
    private PackageHandler handler = new PackageHandler(this);

    private ScrollView scrollView;

    /**
     * 获取钱包信息
     */
    private void loadWalletInfo() {
        // Wallet failures post code -2 with the server's message text. Network errors post -1,
        // which the handler shows as a generic internet error string.
        CommonHandler.Instance.getWalletInfo(new ResultCallback() {
            @Override
            public void onFailure(int taskType, int code, String errMsg) {
                Message message = handler.obtainMessage();
                message.what = -2;
                message.obj = errMsg;
                message.sendToTarget();
            }

            @Override
            public void onNetworkError() {
                handler.sendEmptyMessage(-1);
            }

            @Override
            public void onSuccess(Object result) {

                // The wallet id is saved to preferences before the balance goes to the UI, so
                // other screens can read "walletId" without waiting for the handler.
                if (result != null) {
                    WalletBean walletBean = ((ModelJsonResult) result).getAndroidResult(WalletBean.class);
                    String walletId = walletBean.getWalletId();
                    SharedPreferenceUtil.Instance.put("walletId", walletId);
                    String money = walletBean.getMoney();
                    Message message = handler.obtainMessage();
                    message.what = 0;
                    message.obj = money;
                    message.sendToTarget();
                } else {
                    // A null result is reported the same way as a network error (code -1).
                    handler.sendEmptyMessage(-1);
                }
            }
        });
    }

    /**
     * 显示余额
     */
    private void showBalance(String balance) {
        // An empty balance leaves both the text view and the saved "banlance" preference
        // unchanged. Otherwise the string is put into the money_symbol format and also cached
        // under that key.
        if (!TextUtils.isEmpty(balance)) {
            String money = String.format(getString(R.string.money_symbol), balance);
            balanceTv.setText(money);
            SharedPreferenceUtil.Instance.put("banlance", balance);
        }
    }

    /**
     * 显示积分
     */
    private void showIntegral(String integral) {
        if (!TextUtils.isEmpty(integral)) {
            integralTv.setText(integral);
        }
    }

    /**
     * 显示折扣
     */
    private void showDiscount(String discountJson) {

        // "0" and empty values are skipped, so the view keeps its previous or layout text. The
        // value is read as tenths: "85" gives 8.5 and shows "8.5折". A non-numeric string is not
        // checked for and Float.parseFloat throws on it.
        if (!TextUtils.isEmpty(discountJson) && !discountJson.equals("0")) {
            float temp = Float.parseFloat(discountJson) / 10;
            String discount = temp + "折";
            discountTv.setText(discount);
        }
    }

    private void showToast(String msg) {
        CustomToast.Instance.showDefaultToast(msg);
    }

    /**
     * 加载积分
     */
    private void loadIntegral() {
        // Points failures post -3. A successful result is cast to IntegralBean and its mark is
        // posted as code 1.
        CommonHandler.Instance.getIntegral(new ResultCallback() {
            @Override
            public void onFailure(int taskType, int code, String errMsg) {
                Message message = handler.obtainMessage();
                message.obj = errMsg;
                message.what = -3;
                message.sendToTarget();
            }

            @Override
            public void onNetworkError() {
                handler.sendEmptyMessage(-1);
            }

            @Override
            public void onSuccess(Object result) {

                // When the result is null, no message is posted at all.
                if (result != null) {
                    String mark = ((IntegralBean) result).getMark();
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    message.obj = mark;
                    message.sendToTarget();
                }
            }
        });
    }

    /**
     * 加载折扣
     */
    private void loadDiscount() {
        CommonHandler.Instance.getDiscount(new ResultCallback() {
            @Override
            public void onFailure(int taskType, int code, String errMsg) {
                Message message = handler.obtainMessage();
                message.obj = errMsg;
                message.what = -4;
                message.sendToTarget();
            }

            @Override
            public void onNetworkError() {
                handler.sendEmptyMessage(-1);
            }

            @Override
            public void onSuccess(Object result) {

                // The result is turned back into JSON with Gson so that the nested data.vip_promo
                // field can be read as a plain string, whatever the model's own typing is.
                String vipPromoJson = null;
                ModelJsonResult model = (ModelJsonResult) result;
                String str = new Gson().toJson(model);
                JSONObject obj = null;

                // If "data" or "vip_promo" is missing, the JSONException is printed and no message
                // is posted, so this request never hides the loading layout.
                try {
                    obj = new JSONObject(str);
                    JSONObject data = obj.getJSONObject("data");
                    vipPromoJson = data.getString("vip_promo");

                    Message message = handler.obtainMessage();
                    message.what = 2;
                    message.obj = vipPromoJson;
                    message.sendToTarget();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 跳转到设置支付页面
     */
    private void jumpToPayPassword() {

        // The "isSetPayPassword" preference defaults to false, so a device with no stored value is
        // sent to the set-password prompt and not to the modify page.
        boolean hasSetPassword = (boolean) SharedPreferenceUtil.Instance.get("isSetPayPassword", false);
        if (!hasSetPassword) {

            // Only "是" opens SetPayPwdActivity. "否" has a null listener and just closes the
            // dialog.
            DialogUtil.showWarningDialog(this, "提示", "您还未设置支付密码, 是否前往设置?", "是", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.Instance.jumpToActivity(PackageActivity.this, SetPayPwdActivity.class);
                }
            }, "否", null);
        } else {
            CommonUtils.Instance.jumpToActivity(PackageActivity.this, ModifyPayPasswordActivity.class);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The three requests run independently. Whichever finishes first hides the loading layout
        // and completes the refresh.
        loadWalletInfo();
        loadIntegral();
        loadDiscount();
    }

    @Override
    protected void initView() {

        refreshView = (PullToRefreshScrollView) findViewById(R.id.refreshView);
        refreshView.setScrollLoadEnabled(true);
        refreshView.setPullLoadEnabled(true);

        scrollView = refreshView.getRefreshableView();

        // The content layout is inflated without a parent and then added to the refreshable
        // ScrollView. Every view below is looked up in packageView and not in the activity layout.
        View packageView = View.inflate(this, R.layout.layout_package, null);
        backImageView = (ImageView) packageView.findViewById(R.id.backImg);
        balanceTv = (TextView) packageView.findViewById(R.id.tv_balance);
        integralTv = (TextView) packageView.findViewById(R.id.tv_integral);
        billDetailTv = (TextView) packageView.findViewById(R.id.tv_bill_detail);
        bankCardTv = (TextView) packageView.findViewById(R.id.tv_bank_card);
        modifyPayPwdTv = (TextView) packageView.findViewById(R.id.tv_modify_pay_pwd);
        requestWithdrawTv = (TextView) packageView.findViewById(R.id.tv_request_withDraw);
        couponsTv = (TextView) packageView.findViewById(R.id.tv_coupons);
        discountTv = (TextView) packageView.findViewById(R.id.tvDiscount);
        withdrawRecordTv = (TextView) packageView.findViewById(R.id.tv_withDraw_record);
        containerLayout = (LinearLayout) packageView.findViewById(R.id.ll_container);
        loadingLayout = (RelativeLayout) packageView.findViewById(R.id.rl_loading);
        TextView tv = (TextView) packageView.findViewById(R.id.titleTv);

        rechargeTv = (TextView) packageView.findViewById(R.id.tvRecharge);

        tv.setText(R.string.my_package);

        scrollView.addView(packageView);

        // Withdraw and bank card are made visible only when the stored "masterFlag" is 1. For any
        // other value, including the default 0, their visibility is left as the layout sets it.
        int masterFlag = (int) SharedPreferenceUtil.Instance.get("masterFlag", 0);
        if(masterFlag==1){
            requestWithdrawTv.setVisibility(View.VISIBLE);
            bankCardTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListener() {
        backImageView.setOnClickListener(this);
        billDetailTv.setOnClickListener(this);
        bankCardTv.setOnClickListener(this);
        modifyPayPwdTv.setOnClickListener(this);
        integralTv.setOnClickListener(this);
        requestWithdrawTv.setOnClickListener(this);
        couponsTv.setOnClickListener(this);
        withdrawRecordTv.setOnClickListener(this);

        rechargeTv.setOnClickListener(this);

        // A pull-down shows the loading layout again before reloading. The first message to arrive
        // hides it.
        refreshView.setOnRefreshListener(new PullToRefreshBases.OnRefreshListener<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBases<ScrollView> refreshView) {

                loadingLayout.setVisibility(View.VISIBLE);
                loadWalletInfo();
                loadIntegral();
                loadDiscount();
            }

            // Pull-up has no action, even though pull and scroll loading are enabled above.
            @Override
            public void onPullUpToRefresh(PullToRefreshBases<ScrollView> refreshView) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_package;
    }

    @Override
    public void onClick(View v) {

        // Every navigation goes through CommonUtils.jumpToActivity. The pay-password row goes
        // through jumpToPayPassword first, which chooses between setting and modifying.
        switch (v.getId()) {
            case R.id.backImg:
                finish();
                break;
            case R.id.tvRecharge: //充值
                CommonUtils.Instance.jumpToActivity(PackageActivity.this, RechargeActivity.class);
                break;
            case R.id.tv_bill_detail://账单
                CommonUtils.Instance.jumpToActivity(PackageActivity.this, BillDetailActivity.class);
                break;
            case R.id.tv_withDraw_record://提现记录
                CommonUtils.Instance.jumpToActivity(PackageActivity.this, WithDrawasRecordActivity.class);
                break;
            case R.id.tv_coupons:
                // 优惠券
                CommonUtils.Instance.jumpToActivity(PackageActivity.this, CouponActivity.class);
                break;
            case R.id.tv_modify_pay_pwd:
                //设置支付密码
                jumpToPayPassword();
                break;
            case R.id.tv_request_withDraw:
                // 提现
                CommonUtils.Instance.jumpToActivity(PackageActivity.this, WithdrawalsActivity.class);
                break;
            case R.id.tv_bank_card:
                // 银行卡
                CommonUtils.Instance.jumpToActivity(PackageActivity.this, MyBankCardActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadWalletInfo();
        loadIntegral();
        loadDiscount();
    }

    private static class PackageHandler extends Handler {

        /**
         * A weak reference, so a pending message does not keep a finished activity alive.
         */
        private WeakReference<PackageActivity> activityRef;

        public PackageHandler(PackageActivity activity) {
            activityRef = new WeakReference<PackageActivity>(activity);
        }

        /**
         * isDestroyed needs API 17 (JELLY_BEAN_MR1), which is why the annotation is on this
         * method.
         */
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void handleMessage(Message msg) {
            // Skips any message that arrives after the activity has been collected or destroyed,
            // so no view is touched then.
            PackageActivity activity = activityRef.get();
            if (activity == null || activity.isDestroyed()) {
                return;
            }

            // Every message, success or failure, hides the loading layout and ends the refresh
            // spinner before it is dispatched.
            activity.loadingLayout.setVisibility(View.GONE);
            activity.refreshView.onRefreshComplete();
            // Failure codes only show a toast and leave the container as it is. Each success code
            // also makes the container visible, so any one successful request shows the page.
            switch (msg.what) {
                case -4:
                    activity.showToast((String) msg.obj);
                    break;
                case -3:
                    activity.showToast((String) msg.obj);
                    break;
                case -2:
                    activity.showToast((String) msg.obj);
                    break;
                case -1:
                    activity.showToast(activity.getString(R.string.internet_exception));
                    break;
                case 0: //钱包余额
                    activity.showBalance((String) msg.obj);
                    activity.containerLayout.setVisibility(View.VISIBLE);
                    break;
                case 1: //积分
                    activity.showIntegral((String) msg.obj);
                    activity.containerLayout.setVisibility(View.VISIBLE);
                    break;
                case 2: //折扣
                    activity.showDiscount((String) msg.obj);
                    activity.containerLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }
}
