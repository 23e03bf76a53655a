/*
 * Drives the payment step of a screen. It reads the chosen method from a radio group in the host
 * activity, sends the order to the payments endpoint, and hands the server's reply to balance,
 * WeChat, IPS or Alipay handling, reporting outcomes to a PaymentListener. The string payMode is
 * the state every step branches on; it starts as BALANCE and changes only during initial setup or
 * through the radio listener. Callers set the listener, and set mPayNum and rootView before a
 * balance payment, then call payModeChecked and pay, and call onDestory when the screen goes away.
 */
package com.garnora.merchant.model.presenter.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;
import com.garnora.merchant.casies.password.ResetPayPwdActivity;
import com.garnora.merchant.newmodel.ModelPayDetail;
import com.garnora.merchant.okhttp.OkhttpUtilRestful;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.request.PaymentRequest;
import com.garnora.merchant.service.listener.PaymentListener;
import com.garnora.merchant.service.event.PaymentEvent;
import com.garnora.merchant.utils.ApiConfig;
import com.garnora.merchant.utils.CommonUtils;
import com.garnora.merchant.utils.DialogUtil;
import com.garnora.merchant.utils.EventBusHelper;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.garnora.merchant.utils.ThirdPartyPaymentUtil;
import com.garnora.merchant.utils.ToastUtils;
import com.garnora.merchant.widget.picker.PayPopupWindow;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaymentPresenter {

    private final static String TAG = "PaymentPresenter";
    private String payMode = "BALANCE";//WXPAY 微信支付  BALANCE 余额支付 IPS 环迅支付
    private RadioGroup radioGroup;
    private BaseActivity activity;
    private RadioButton tvPaymentRemaining, tvPaymentWechat;
    private PaymentListener mPaymentListener;
    /**
     * When false, the balance option is hidden and WeChat becomes the initial mode.
     */
    private boolean isNeedRemaniPayment = true;
    public View rootView;
    public double mPayNum;
    private String mOrderId;


    public PaymentPresenter(BaseActivity activity) {
        this(activity, true);
    }


    public PaymentPresenter(BaseActivity activity, boolean isNeedRemaniPayment) {
        init(activity, isNeedRemaniPayment);
    }

    /**
     * activity and the flag must be assigned before initView, which reads both. The radio listener
     * is attached only after initView, so the checks made there do not pass through
     * onCheckedChanged, and payMode is set directly instead.
     */
    private void init(BaseActivity activity, boolean isNeedRemaniPayment) {
        this.activity = activity;
        this.isNeedRemaniPayment = isNeedRemaniPayment;
        initView();
        initListener();
        EventBusHelper.register(this);
    }

    private void initListener() {

        if (radioGroup != null) {
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // clearCheck reports id -1, and any unlisted button id matches no case either,
                    // so payMode keeps its previous value.
                    switch (checkedId) {
                        case R.id.tvPaymentWeChat:
                            payMode = "WXPAY";
                            break;
                        case R.id.tvPaymentRemaining:
                            payMode = "BALANCE";
                            break;
                        case R.id.tvPaymentIPS:
                            payMode = "IPS";
                            break;

                    }
                }
            });
        }
    }

    private void initView() {
        /**Reset*/
        radioGroup = (RadioGroup) activity.findViewById(R.id.radioGroupPayment);
        radioGroup.clearCheck();

        /**tvPaymentRemaining*/
        tvPaymentRemaining = (RadioButton) activity.findViewById(R.id.tvPaymentRemaining);

        /**tvPaymentWechat*/
        tvPaymentWechat = (RadioButton) activity.findViewById(R.id.tvPaymentWeChat);


        // Without the balance option, WeChat is checked and payMode is forced to WXPAY. Otherwise
        // balance is checked and payMode keeps its BALANCE default; that branch needs the balance
        // button to exist in the layout.
        if (!isNeedRemaniPayment) {
            if (tvPaymentRemaining != null) {
                tvPaymentRemaining.setVisibility(View.GONE);
            }

            if (tvPaymentWechat != null) {
                tvPaymentWechat.setChecked(true);
            }
            payMode = "WXPAY";
        } else {
            tvPaymentRemaining.setChecked(true);
        }


    }

    /**
     * 判断微信是否安装
     */
    private boolean isWeiXinInstalled() {
        // Builds a WeChat API client on each call just to ask whether the app is installed; a
        // missing app also shows a toast.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "WX_APP_ID_PLACEHOLDER", true);
        boolean isInstalled = api.isWXAppInstalled();
        if (!isInstalled) {
            ToastUtils.show(activity.getString(R.string.toast_not_installed_weChat_error), 1000);
        }
        return isInstalled;
    }

    public String getPayMode() {
        return payMode;
    }

    /**
     * Returns whether the chosen method can proceed: WXPAY needs WeChat installed, BALANCE needs
     * the stored isSetPayPassword flag (false if it was never stored), and any other non-empty
     * mode passes. Each test asks whether the literal contains payMode, so payMode WXPAY matches
     * the first branch and BALANCE falls through to the second.
     */
    public boolean payModeChecked() {
        boolean result = false;
        if (TextUtils.isEmpty(payMode)) {
            ToastUtils.show("请选择支付方式");
        } else {
            if ("WXPAY".contains(payMode)) {
                result = isWeiXinInstalled();
            } else if ("BALANCE".contains(payMode)) {
                //检查是否设置支付密码
                result = (Boolean) SharedPreferenceUtil.Instance.get("isSetPayPassword", false);
            } else {
                result = true;
            }
        }


        return result;
    }

    /**
     * An empty orderId reports failure through mPaymentListener, so the listener must be set
     * first. Balance payment goes to balancePay, which does not use orderId or password. WXPAY and
     * IPS go to the server through doPay.
     */
    public void pay(String orderId, String password) {
        //余额支付
        if (TextUtils.isEmpty(orderId)) {
            mPaymentListener.onPayFailed();
            ToastUtils.show("订单信息异常");
        } else if (payMode.contains("BALANCE")) {
            balancePay();
        }
        //环迅支付，微信支付
        else {
            doPay(orderId, password);
        }
    }

    private void showSettingPayPasswordDialog() {
        DialogUtil.show(activity, activity.getString(R.string.dialog_title_default),
                activity.getString(R.string.toast_info_setting_pay_password),
                false, "", null, true, activity.getString(R.string.dialog_confirm),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the reset-password screen for a result with request code 528, so
                        // the host activity's result handler receives that code when the user
                        // returns.
                        CommonUtils.Instance.jumpToActivityForResult(activity, ResetPayPwdActivity.class, 528);
                    }
                }, true, true);
    }

    public void setPaymentListener(PaymentListener paymentListener) {
        this.mPaymentListener = paymentListener;

    }

    /**
     * requestCode is not read; any non-null result Intent is handled as an IPS reply.
     */
    public void afterPay(Intent data, int requestCode) {
        if (data != null) {
            afterIPSPay(data);
        }

    }

    /**
     * 环迅交易回调处理
     */
    private void afterIPSPay(Intent data) {
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            String pStatus = (String) bundle.get("pStatus");
            String merBillNo = (String) bundle.get("merBillNo");
            // Only a non-empty pStatus is reported, with merBillNo as the order reference, which
            // is null if that extra is absent.
            if (!TextUtils.isEmpty(pStatus)) {
                if (mPaymentListener != null)
                    mPaymentListener.onPayResult(merBillNo, pStatus);
            }

        }
    }

    public void showPayPopuWindow() {
        // Uses mPayNum and rootView as the caller last set them. The popup gets the same listener,
        // so its outcome reaches the same handler.
        PayPopupWindow popup = PayPopupWindow.create(activity, mPayNum, "");

        popup.setPaymentListener(mPaymentListener);

        popup.showAt(rootView);
    }

    /**
     * 余额支付
     */
    public void balancePay() {

        //是否设置支付密码
        boolean isSetPayPassword = (Boolean) SharedPreferenceUtil.Instance.get("isSetPayPassword", false);

        // Without a stored password the user is asked to set one instead of being shown the
        // payment popup.
        if (!isSetPayPassword) {

            showSettingPayPasswordDialog();

        } else {

            showPayPopuWindow();
        }

    }

    /**
     * 微信支付，环迅支付统一走这边
     *
     * @param orderId
     * @param password
     */
    public void doPay(String orderId, String password) {

        /*
        payMode 支付方式 WXPAY 微信支付  BALANCE 余额支付 IPS 环迅支付
        orderId 订单ID
        password 支付密码
         */
        PaymentRequest request = new PaymentRequest();
        request.payMode = payMode;
        request.orderId = orderId;
        request.password = password;
        // Saved because the WeChat result event carries only a code, and fromWeiXinPay needs this
        // order id to report it.
        mOrderId = orderId;
        String url = ApiConfig.baseUrl + "api/payments";
        // Posts to baseUrl plus api/payments. A failure notifies the listener, and a success
        // passes the returned payment details to realPay.
        OkhttpUtilRestful.Instance.enqueueRestfulPost(url, request, new ResponseCallback<ModelPayDetail>() {
            @Override
            public void onFailure() {
                if (mPaymentListener != null)
                    mPaymentListener.onPayFailed();
            }

            @Override
            public void onSuccess(ModelPayDetail payOrderInfo) {
                realPay(payOrderInfo);
            }
        });
    }

    /**
     * 支付方式 WXPAY 微信支付  BALANCE 余额支付 IPS 环迅支付
     * “” 支付宝支付
     *
     * @param payOrderInfo
     */
    private void realPay(ModelPayDetail payOrderInfo) {
        // Branches are tried in the order shown, each testing whether its literal contains
        // payMode. A balance payment is complete once the server call succeeds, so success is
        // reported with an empty status.
        if ("BALANCE".contains(payMode)) {

            if (mPaymentListener != null)
                mPaymentListener.onPayResult(payOrderInfo.getOrderId(), "");

            ToastUtils.show("支付成功");

        } else if ("WXPAY".contains(payMode)) {

            // If WeChat is missing, only the toast from isWeiXinInstalled appears and the listener
            // hears nothing. Otherwise this object is registered on the default EventBus, guarded
            // against double registration, so that fromWeiXinPay receives the result.
            if (isWeiXinInstalled()) {

                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }

                ThirdPartyPaymentUtil.Instance.payWeChat(payOrderInfo);
            }

        } else if ("".contains(payMode)) {

            ThirdPartyPaymentUtil.Instance.payAliPay();

        } else if ("IPS".contains(payMode)) {

            ThirdPartyPaymentUtil.Instance.payIPS(activity, payOrderInfo);

        }
    }

    /**
     * 微信支付回调
     *
     * @param paymentEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fromWeiXinPay(PaymentEvent paymentEvent) {
        // Delivered on the main thread. The code is passed to the listener as a decimal string,
        // paired with the order id saved by doPay.
        int errCode = paymentEvent.getCode();

        if (mPaymentListener != null) {
            mPaymentListener.onPayResult(mOrderId, String.valueOf(errCode));
        }
    }

    /**
     * Drops the references to the activity, views and listener, then unregisters through
     * EventBusHelper. Methods that use activity or the listener must not be called after this.
     */
    public void onDestory() {

        if (activity != null) {
            activity = null;
        }

        if (radioGroup != null) {
            radioGroup = null;
        }

        if (mPaymentListener != null) {
            mPaymentListener = null;
        }

        if (rootView != null) rootView = null;

        EventBusHelper.unregister(this);
    }
}
