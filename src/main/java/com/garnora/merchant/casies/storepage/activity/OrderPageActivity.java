/*
 * Confirms a single-product order: it shows the product, delivery address, deductions and final
 * amount, then sends a pay request and branches on the chosen payment mode. The base class
 * lifecycle drives setup: initData reads the order bean, initViews binds views, initListeners
 * wires clicks and checkboxes, and initExtras loads the address and renders the order. Network
 * calls through CommonHandler report to ResultCallback objects, which only post Message codes to a
 * static MessageHandler, so results reach the views through that handler. The user-info fetch
 * chains into the wallet fetch. Price state is recomputed by updatePriceDisplay whenever a
 * deduction checkbox, the quantity or the coupon changes, and onSubmitClick reads the stored final
 * amount.
 */
package com.garnora.merchant.casies.storepage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnora.merchant.GenAndApplication;
import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseToolBarActivity;
import com.garnora.merchant.casies.password.SetPayPwdActivity;
import com.garnora.merchant.dataaccess.preference.AddressDefaultPreference;
import com.garnora.merchant.model.AddressBean;
import com.garnora.merchant.model.InOrderBean;
import com.garnora.merchant.model.shops.WalletBean;
import com.garnora.merchant.model.wechat.ModelPayDetail;
import com.garnora.merchant.model.wechat.ModelUserInfo;
import com.garnora.merchant.model.wechat.request.BaseRequest;
import com.garnora.merchant.model.wechat.response.ModelJsonResult;
import com.garnora.merchant.model.wechat.util.AndroidJsonBinder;
import com.garnora.merchant.service.CommonHandler;
import com.garnora.merchant.service.ImageLoaderHandler;
import com.garnora.merchant.service.callback2.ResultCallback;
import com.garnora.merchant.utils.CommonUtils;
import com.garnora.merchant.utils.DialogUtil;
import com.garnora.merchant.utils.DoubleClickUtil;
import com.garnora.merchant.utils.NumberUtils;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.garnora.merchant.utils.ThirdPartyPaymentUtil;
import com.garnora.merchant.widget.CustomToast;
import com.garnora.merchant.widget.popup.PayPasswordPopup;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 确认订单
 */
public class OrderPageActivity extends BaseToolBarActivity implements View.OnClickListener, PayPasswordPopup.PayListener {

    /**
     * Message "what" codes that callbacks post and MessageHandler.handleMessage switches on; the
     * values must stay distinct from each other.
     */
    private static final int NET_WORK_ERROR = 0x107;
    private static final int DATA_ERROR = 0x110;
    private static final int UPDATE_WALLET_INFO = 0x212;
    private static final int NO_SET_PASSWORD = 0x213;
    private static final int UPDATE_USER_ADDRESS = 0x116;
    private static final int LOAD_DATA_FAILED = 0x113;
    private static final int REQUEST_FAILURE = 0x130;
    private static final int POST_ORDER = 0x115;
    private static final int POST_ORDER_DATA_FAILED = 0x118;
    private static final int POST_ORDER_DATA_ERROR = 0x209;

    /**
     * Request codes passed to jumpToActivityForResult and matched again in onActivityResult.
     */
    private static final int SELECT_ADDRESS_CODE = 512;
    private static final int SELECT_COUPON_CODE = 516;
    private static final int REQUEST_SET_PAY_PASSWORD_CODE = 528;
    /**
     * App id given to WXAPIFactory.createWXAPI for the installed-app check in onSubmitClick.
     */
    private static final String weChatAppId = "YOUR_WECHAT_APP_ID";
    /**
     * Static, so it is shared by every instance of this activity and keeps the last balance until
     * a new wallet fetch posts UPDATE_WALLET_INFO; onSubmitClick parses it for the balance check.
     */
    private static String walletMoney;
    private ImageView backIcon;
    private TextView titleText;

    private TextView allPaymentMethodText;
    private RelativeLayout rootLayout;
    private RelativeLayout paymentMethodLayout;
    private RelativeLayout infoManagerLayout;
    private RelativeLayout distributionLayout;
    private RelativeLayout couponsLayout;
    private ImageView activityTagIcon;
    private TextView userNameText;
    private TextView userMobileText;
    private TextView userAddressText;

    private SimpleDraweeView productImage;
    private TextView productTitleText;
    private TextView specText;
    private TextView priceText;
    private Button reduceButton;
    private Button numEditButton;
    private Button addButton;
    private RadioGroup paymentGroup;
    private TextView selectCouponPriceText;
    private TextView couponStatusText;

    private TextView dueText;
    private TextView memberDeductionText;
    private TextView couponPriceText;
    private TextView integralDeductionText;
    private TextView freightText;
    private TextView realPayText;
    private Button submitButton;
    private TextView balanceText;

    private CheckBox memberDeductionCheck;
    private CheckBox integralDeductionCheck;
    private RelativeLayout loadingLayout;

    /**
     * Coupon id sent with the order; it starts as "0", is replaced by the coupon picker result,
     * and an empty value is sent as "0".
     */
    private String cardId = "0";
    /**
     * Written by updatePriceDisplay as total minus the member or integral deduction; the coupon
     * click refuses a coupon when this is exactly 0.
     */
    private double payableAmount = 0; // 优惠券抵扣前需要支付的金额
    /**
     * Set to 5.0 in initData and divided by 10 in updatePriceDisplay, so 5.0 means the member pays
     * 0.5 of the total.
     */
    private double memberDiscountRate = 0.00; // 会员折扣
    private String memberDeductionAmount = "0"; // 会员折扣金额
    private String vipPromo;
    /**
     * Points computed in showOrderDetails; every 10 points are worth 1.0 of money in the price
     * calculation.
     */
    private int integralPoints = 0;
    private double couponAmount = 0; // 优惠券抵扣金额
    /**
     * Final amount after deductions and coupon, never below 0; used for the balance check and
     * passed to the pay-password popup.
     */
    private double realPayAmount = 0; // 实际支付金额
    /**
     * Created at field initialisation, so it is bound to the looper of the thread that constructs
     * the activity.
     */
    private MessageHandler handler = new MessageHandler(this);
    private InOrderBean order;
    private RelativeLayout memberDeductionLayout;// 会员折扣
    private RelativeLayout couponDeductionLayout;// 优惠券折扣
    private RelativeLayout integralDeductionLayout;// 积分抵扣
    private AddressBean selectedAddress;
    /**
     * Holds one of the three payment labels set by the radio group; compared against those labels
     * in onSubmitClick and handlePayResult and sent in the request.
     */
    private String payMode;
    private boolean pricesUpdated;

    /**
     * Integer.valueOf throws NumberFormatException when the trimmed button text is not a plain
     * integer.
     */
    private int parseQuantity(TextView numEdit) {
        return Integer.valueOf(numEdit.getText().toString().trim());
    }

    /**
     * Returns the first address flagged default, or the first address when none is flagged, or
     * null when the list is null or empty.
     */
    @Nullable
    private AddressBean findDefaultAddress(ModelUserInfo shopUserInfo) {
        List<AddressBean> addressList = shopUserInfo.getAddress();
        // 没有收货地址
        if (addressList == null || addressList.size() <= 0) {
            return null;
        }
        int isAllNoDefault = 0x01;

        AddressBean addressBean = new AddressBean();
        // The scan is in list order and returns on the first default, which is also stored in
        // AddressDefaultPreference; with [A, B(default), C(default)] the result is B.
        for (int i = 0; i < addressList.size(); i++) {
            AddressBean bean = addressList.get(i);
            if (bean.isDefault()) {
                AddressDefaultPreference.Instance.setAddressDefault(bean);
                return bean;
            } else {
                isAllNoDefault = isAllNoDefault & (bean.isDefault() ? 0x00 : 0x01);
            }
        }
        // When the loop runs to the end no entry was flagged, so the mask is still 1 and the first
        // entry is returned; for [A, B] with neither flagged the result is A, and nothing is
        // written to the preference.
        if (isAllNoDefault == 0x01) {
            return addressList.size() > 0 ? addressList.get(0) : null;
        }
        return addressBean;
    }

    /**
     * A null address is ignored and the earlier selection stays; otherwise the field, the order
     * and the three text views are all updated, with the area prefix passed through parseEmpty
     * before the full address is appended.
     */
    private void showAddress(AddressBean address) {
        if (address != null) {
            selectedAddress = address;
            order.setAddressBean(address);
            userNameText.setText(address.getUserName());
            userMobileText.setText(address.getUserMobile());
            userAddressText.setText(String.format("%s%s", CommonUtils.Instance.parseEmpty(address.getUserArea()), address.getUserFullAddress()));
        }
    }

    /**
     * Prices are recomputed from the field order using the current states of both checkboxes.
     */
    private void recalculateOnQuantity(final InOrderBean order, Button textView) {
        updatePriceDisplay(this.order, memberDeductionCheck.isChecked(), integralDeductionCheck.isChecked());
    }

    /**
     * Computes total, deduction, payable and final amounts, writes the price texts, and copies
     * price, pay mode, total and address into the field order. For example, 2 items at 50.0 give a
     * total of 100.0; with only the member box checked the deduction is 100 - 0.5 * 100 = 50,
     * payable is 50, and a 10.0 coupon leaves 40.0 to pay.
     */
    private void updatePriceDisplay(InOrderBean orderBean, boolean isCheckedMember, boolean isCheckedIntegral) {
        pricesUpdated = true;
        int buyAmount = orderBean.getBuyAmount();
        double unitPrice = orderBean.getPrice();
        double total = buyAmount * unitPrice;

        double memberDiscount = memberDiscountRate / 10.0;
        // Integral money value: points divided by 10, so 300 points deduct 30.0 when that box
        // alone is checked.
        double deduction = integralPoints / 10f;
        String memberAmount;
        String integralAmount;

        // 会员折扣和积分同时选择时不抵扣
        if (isCheckedMember && !isCheckedIntegral) {
            deduction = total - memberDiscount * total;
            memberAmount = getString(R.string.tv_order_page_real_deduction_symbols, NumberUtils.Instance.formatPrice(deduction));
            integralAmount = getString(R.string.tv_order_page_real_deduction_symbols, NumberUtils.Instance.formatPrice(String.valueOf(0)));
        } else if (!isCheckedMember && isCheckedIntegral) {
            memberAmount = getString(R.string.tv_order_page_real_deduction_symbols, NumberUtils.Instance.formatPrice("0"));
            integralAmount = getString(R.string.tv_order_page_real_deduction_symbols, NumberUtils.Instance.formatPrice(String.valueOf(deduction)));
        } else {
            deduction = 0;
            memberAmount = getString(R.string.tv_order_page_real_deduction_symbols, NumberUtils.Instance.formatPrice("0"));
            integralAmount = getString(R.string.tv_order_page_real_deduction_symbols, NumberUtils.Instance.formatPrice(String.valueOf(0)));
        }

        String dueAmount = NumberUtils.Instance.formatPrice(total);
        // Stored so the coupon click in onClick can refuse a coupon when nothing is payable.
        payableAmount = total - deduction;

        double realPay = payableAmount - couponAmount;
        // Clamps so that a coupon or a deduction larger than the payable amount gives 0 rather
        // than a negative amount.
        realPay = realPay <= 0 ? 0 : realPay;

        priceText.setText(String.format(getResources().getString(R.string.tv_order_page_price), NumberUtils.Instance.formatPrice(unitPrice)));
        dueText.setText(dueAmount);
        memberDeductionText.setText(memberAmount);
        integralDeductionText.setText(integralAmount);
        realPayText.setText(String.format(getString(R.string.tv_order_page_real_payment), NumberUtils.Instance.formatPrice(realPay)));

        // The total written here is the pre-deduction amount, and buildAndSubmitOrder sends it as
        // pricetotal together with the unit price and quantity.
        order.setPrice(unitPrice);
        order.setPayMode(payMode);
        order.setTotalPrice(total);
        order.setAddressBean(selectedAddress);
        realPayAmount = realPay;
    }

    /**
     * Dispatches on payMode by checking whether each label contains it. Balance shows a success
     * toast and opens OrderStatusActivity with type 0 and the returned order id. WeChat hands the
     * whole detail to ThirdPartyPaymentUtil, and Alipay calls payAliPay with no arguments.
     */
    private void handlePayResult(final ModelPayDetail paymentDetail) {
        // 按余额支付
        if ("余额支付".contains(payMode)) {
            showToast(getString(R.string.tv_order_status_pay_succeed));
            Intent intent = new Intent(this, OrderStatusActivity.class);
            intent.putExtra("type_orderStatus", 0);
            intent.putExtra("order_id", paymentDetail.getOrderId());
            CommonUtils.Instance.jumpToActivity(this, intent);
        } else if ("微信支付-app".contains(payMode)) {
            ThirdPartyPaymentUtil.Instance.payWeChat(paymentDetail);
        } else if ("支付宝支付".contains(payMode)) {
            ThirdPartyPaymentUtil.Instance.payAliPay();
        }
    }

    /**
     * Posts the order. A null detail posts POST_ORDER_DATA_FAILED, a detail posts POST_ORDER
     * carrying it, a server failure posts POST_ORDER_DATA_ERROR with its message, and a network
     * error posts NET_WORK_ERROR; views are only touched later by the handler.
     */
    private void submitOrder(BaseRequest baseRequest) {
        CommonHandler.Instance.postOrderInfo(baseRequest, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // The cast throws ClassCastException if the callback delivers another type.
                ModelPayDetail paymentDetail = (ModelPayDetail) result;
                handlePaymentDetail(paymentDetail);
            }

            private void handlePaymentDetail(ModelPayDetail paymentDetail) {
                if (paymentDetail == null) {
                    handler.sendEmptyMessage(POST_ORDER_DATA_FAILED);
                } else {
                    Message message = handler.obtainMessage();
                    message.what = POST_ORDER;
                    message.obj = paymentDetail;
                    message.sendToTarget();
                }
            }

            @Override
            public void onFailure(int errorCode, int customCode, String message) {
                Message obtainMessage = handler.obtainMessage();
                obtainMessage.what = POST_ORDER_DATA_ERROR;
                obtainMessage.obj = message;
                handler.sendMessage(obtainMessage);
            }

            @Override
            public void onNetworkError() {
                handler.sendEmptyMessage(NET_WORK_ERROR);
            }
        });
    }

    /**
     * The checkbox label always shows the points and their money value (250 points give 25.0),
     * while the amount text shows that value only when checked and 0 otherwise.
     */
    private void showIntegralDeduction(boolean isChecked, int integralPoints) {
        float integral = integralPoints / 10f;
        String integralLabel = getString(R.string.tv_order_page_real_integral_deduction, integralPoints, NumberUtils.Instance.formatPrice(String.valueOf(integral)));
        if (isChecked) {
            integralDeductionText.setText(getString(R.string.tv_order_page_real_deduction_symbols, NumberUtils.Instance.formatPrice(String.valueOf(integral))));
        } else {
            integralDeductionText.setText(getString(R.string.tv_order_page_real_deduction_symbols, NumberUtils.Instance.formatPrice(String.valueOf(0))));
        }
        integralDeductionCheck.setText(integralLabel);
    }

    /**
     * The label shows vip_promo, or "0" when it is null or empty; callers pass
     * String.valueOf(memberDiscountRate), so the label shows "5.0". Unchecking also resets
     * memberDeductionAmount to "0".
     */
    private void showMemberDeduction(boolean isChecked, String vip_promo) {
        String memberLabel;
        if (vip_promo == null || vip_promo.equals("")) {
            memberLabel = getString(R.string.tv_order_page_real_member_deduction, "0");
        } else {
            memberLabel = getString(R.string.tv_order_page_real_member_deduction, vip_promo);
        }
        // Callers run updatePriceDisplay right after this, and that overwrites memberDeductionText
        // with the computed amount, so the text set here is replaced.
        if (isChecked) {
            memberDeductionText.setText(getString(R.string.tv_order_page_real_deduction_symbols, NumberUtils.Instance.formatPrice(memberDeductionAmount)));
        } else {
            memberDeductionAmount = "0";
            memberDeductionText.setText(getString(R.string.tv_order_page_real_deduction_symbols, NumberUtils.Instance.formatPrice(memberDeductionAmount)));
        }
        memberDeductionCheck.setText(memberLabel);
    }

    /**
     * A known selection is shown directly; otherwise the user info is fetched, and its handler
     * message also starts the wallet fetch. On first display selectedAddress is still null, so the
     * fetch path normally runs.
     */
    private void loadAddress() {
        if (selectedAddress != null) {
            showAddress(selectedAddress);
        } else {
            fetchUserInfo();
        }
    }

    /**
     * The fast-click guard is keyed by the submit button id. An address is required. The balance
     * mode checks the wallet and the pay password, and every other mode requires the WeChat app to
     * be installed before the order is built.
     */
    private void onSubmitClick() {
        boolean flag = DoubleClickUtil.isFastClick(R.id.btnSubmitOrder);
        if(!flag){
            if (selectedAddress == null) {
                CustomToast.Instance.showToast(getString(R.string.toast_user_no_select_address_error), 1000);
            } else {
                //余额支付
                if ("余额支付".contains(payMode)) {
                    // A null or empty balance counts as 0, and a non-numeric balance makes
                    // parseFloat throw; with a balance of "30.5" and 40.0 to pay, the
                    // insufficient-balance toast is shown.
                    float fWalletMoney = TextUtils.isEmpty(walletMoney) ? 0f : Float.parseFloat(walletMoney);
                    if(realPayAmount > fWalletMoney){

                        CustomToast.Instance.showDefaultToast("可用余额不足，请选择其他方式支付");
                    }else{
                        checkPayPasswordAndPay();
                    }

                    // 创建微信SDK的对象
                } else if (!WXAPIFactory.createWXAPI(this, weChatAppId, true).isWXAppInstalled()) {
                    CustomToast.Instance.showToast(getString(R.string.toast_not_installed_weChat_error), 1000);
                } else {
                    buildAndSubmitOrder();
                }
            }
        }

    }

    /**
     * 校验该用户是否已设置支付密码
     */
    private void checkPayPasswordAndPay() {
        // The flag defaults to false and is written in onActivityResult after SetPayPwdActivity
        // returns; setting a password does not resume the submit, so the user must tap submit
        // again.
        boolean isSetPassword = (boolean) SharedPreferenceUtil.Instance.get("isSetPayPassword", false);

        if (!isSetPassword) {
            showSetPasswordDialog();
        } else {
            // The popup shows realPayAmount and is anchored on the root layout; a correct password
            // comes back through onSuccess2.
            PayPasswordPopup payPasswordPopup = PayPasswordPopup.newInstance(this, realPayAmount, "");
            payPasswordPopup.setListener(this);
            payPasswordPopup.show(rootLayout);
        }
    }

    @Override
    public void onSuccess2() {
        buildAndSubmitOrder();
    }

    /**
     * Token and openId come from preferences with "" as default, the address is serialised to JSON
     * with the non-empty binder, and the request carries fun "Pay", item id, coupon id, unit
     * price, spec, quantity, total, mode, timestamp, phone and isMark. payMode is copied into the
     * static GenAndApplication.userName before sending.
     */
    private void buildAndSubmitOrder() {
        final String strToken = (String) SharedPreferenceUtil.Instance.get("token", "");
        final String strOpenId = (String) SharedPreferenceUtil.Instance.get("openId", "");
        // Milliseconds divided by 1000 give whole epoch seconds, cast to int and sent as a decimal
        // string.
        int unixTimestamp = (int) (System.currentTimeMillis() / 1000L);

        AndroidJsonBinder binder = AndroidJsonBinder.buildNonEmptyBinder();
        String address = binder.toJson(selectedAddress);

        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setToken(strToken);
        baseRequest.setOpenid(strOpenId);
        baseRequest.setFun("Pay");
        baseRequest.setAct_id(order.getCommodityId());
        baseRequest.setCardId(TextUtils.isEmpty(cardId) ? "0" : cardId);
        baseRequest.setAddress(address);
        baseRequest.setPrice(String.valueOf(order.getPrice()));
        baseRequest.setPriceDes(order.getCommoditySpec());
        baseRequest.setTotal(String.valueOf(order.getBuyAmount()));
        baseRequest.setPricetotal(String.valueOf(order.getTotalPrice()));
        baseRequest.setPayMode(payMode);
        baseRequest.setDate(String.valueOf(unixTimestamp));
        // The phone is the mobile number of the address on the order, or null when the order has
        // no address.
        baseRequest.setPhone(order != null ? (order.getAddressBean() != null ? order.getAddressBean().getUserMobile() : null) : null);
        baseRequest.setIsMark(order.getIsMark());
        GenAndApplication.userName = payMode;
        submitOrder(baseRequest);
    }

    /**
     * On a non-null result it stores vipPromo, picks the default address (which may be null), and
     * posts UPDATE_USER_ADDRESS. A null result posts LOAD_DATA_FAILED, a failure posts
     * REQUEST_FAILURE with the message, and a network error posts NET_WORK_ERROR.
     */
    private void fetchUserInfo() {
        CommonHandler.Instance.getUserInfo(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                ModelUserInfo shopUserInfo = (ModelUserInfo) result;
                handleUserInfo(shopUserInfo);
            }

            private void handleUserInfo(ModelUserInfo shopUserInfo) {
                if (shopUserInfo != null) {
                    vipPromo = shopUserInfo.getVip_promo();
                    // findDefaultAddress runs inside the callback, so its preference write happens
                    // before the message is posted.
                    AddressBean defaultAddress = findDefaultAddress(shopUserInfo);
                    Message message = handler.obtainMessage();
                    message.what = UPDATE_USER_ADDRESS;
                    message.obj = defaultAddress;
                    message.sendToTarget();
                } else {
                    handler.sendEmptyMessage(LOAD_DATA_FAILED);
                }
            }

            @Override
            public void onFailure(int errorCode, int customCode, String message) {
                Message objMessage = handler.obtainMessage();
                objMessage.what = REQUEST_FAILURE;
                objMessage.obj = message;
                objMessage.sendToTarget();
            }

            @Override
            public void onNetworkError() {
                handler.sendEmptyMessage(NET_WORK_ERROR);
            }
        });
    }

    /**
     * On a non-null result the WalletBean is parsed, its id is stored under "walletId", and the
     * balance string is posted as UPDATE_WALLET_INFO; a null result posts NO_SET_PASSWORD, which
     * shows a zero balance.
     */
    private void fetchWalletInfo() {
        CommonHandler.Instance.getWalletInfo(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                ModelJsonResult jsonResult = (ModelJsonResult) result;
                if (jsonResult != null) {
                    WalletBean walletBean = jsonResult.getAndroidResult(WalletBean.class);
                    String walletId = walletBean.getWalletId();
                    SharedPreferenceUtil.Instance.put("walletId", walletId);
                    String walletMoney = walletBean.getMoney();
                    Message message = handler.obtainMessage();
                    message.what = UPDATE_WALLET_INFO;
                    message.obj = walletMoney;
                    message.sendToTarget();
                } else {
                    handler.sendEmptyMessage(NO_SET_PASSWORD);
                }
            }

            @Override
            public void onFailure(int errorCode, int customCode, String message) {
                Message objMessage = handler.obtainMessage();
                objMessage.what = REQUEST_FAILURE;
                objMessage.obj = message;
                objMessage.sendToTarget();
            }

            @Override
            public void onNetworkError() {
                handler.sendEmptyMessage(NET_WORK_ERROR);
            }
        });
    }

    /**
     * Does nothing when order is null. Otherwise it shows the activity tag for isActivity "1",
     * shows the coupon rows only for card_status "1", computes points only for isMark "1" (hiding
     * the integral rows otherwise), fills the product views, and finally renders both deduction
     * labels and the prices.
     */
    private void showOrderDetails() {
        if (order != null) {
            String activity = order.getIsActivity();
            if (!TextUtils.isEmpty(activity) && activity.equals("1")) {
                activityTagIcon.setVisibility(View.VISIBLE);
            }

            String card_status = order.getCard_status();// 1：使用优惠券
            order.getVip_promo_type();
            String isMark = order.getIsMark();
            order.getPrice_type();

            if (!TextUtils.isEmpty(card_status) && card_status.equals("1")) {
                couponsLayout.setVisibility(View.VISIBLE);
                couponDeductionLayout.setVisibility(View.VISIBLE);
            } else {
                couponsLayout.setVisibility(View.GONE);
                couponDeductionLayout.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(isMark) && isMark.equals("1")){
                // 积分抵扣
                int integers = (int) Math.round(order.getBuyAmount()*order.getPrice()*Float.parseFloat(order.getMark())/100*10.0);
                integralPoints = (int) (integers / 10.0f * 100.0f);


            }else{
                integralDeductionCheck.setVisibility(View.GONE);
                integralDeductionLayout.setVisibility(View.GONE);
                integralDeductionCheck.setVisibility(View.GONE);
            }

            String imagePath = order.getCommodityThumb();
            if (imagePath != null) {
                ImageLoaderHandler.Instance.displayImage(imagePath, productImage);
            } else {
                ImageLoaderHandler.Instance.displayImage(null, productImage);
            }
            productTitleText.setText(order.getCommodityTitle());
            specText.setText(order.getCommoditySpec());
            // The quantity text comes from a format resource, and parseQuantity later parses this
            // same text back into an integer.
            numEditButton.setText(getString(R.string.tv_product_details_commodity_num, order.getBuyAmount()));
            // The reduce button is enabled only above 1, so the quantity cannot be reduced below 1
            // from the button.
            if (order.getBuyAmount() > 1) {
                reduceButton.setEnabled(true);
            } else {
                reduceButton.setEnabled(false);
            }

            showMemberDeduction(memberDeductionCheck.isChecked(), String.valueOf(memberDiscountRate));
            showIntegralDeduction(integralDeductionCheck.isChecked(), integralPoints);
            updatePriceDisplay(this.order, memberDeductionCheck.isChecked(), integralDeductionCheck.isChecked());
        }
    }

    // 优惠券警告对话框
    private void showCouponDialog() {
        // Confirm-only dialog with no click listener, shown when a coupon is tapped while nothing
        // is payable.
        DialogUtil.showWarningDialog(OrderPageActivity.this, getString(R.string.dialog_title_default),
                getString(R.string.toast_info_coupon_deduction), false, "", null, true,
                getString(R.string.dialog_confirm), null, true, true);
    }

    // 设置支付密码对话框
    private void showSetPasswordDialog() {
        // Confirming opens SetPayPwdActivity for a result under REQUEST_SET_PAY_PASSWORD_CODE, and
        // onActivityResult then stores the returned flag.
        DialogUtil.showWarningDialog(OrderPageActivity.this, getString(R.string.dialog_title_default),
                getString(R.string.toast_info_setting_pay_password), false, "", null, true,
                getString(R.string.dialog_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonUtils.Instance.jumpToActivityForResult(OrderPageActivity.this, SetPayPwdActivity.class,
                                REQUEST_SET_PAY_PASSWORD_CODE);
                    }
                }, true, true);
    }

    /**
     * Only the button text changes, for example "2" becomes "3"; the recalculation then reads the
     * quantity from the order bean.
     */
    private void increaseQuantity() {
        reduceButton.setEnabled(true);
        int numVal = parseQuantity(numEditButton);
        numVal = numVal + 1;
        numEditButton.setText(String.valueOf(numVal));
        recalculateOnQuantity(this.order, numEditButton);
    }

    private void decreaseQuantity() {
        int numVal = parseQuantity(numEditButton);
        numVal = numVal - 1;
        numEditButton.setText(String.valueOf(numVal));
        // Reaching 1 disables the reduce button, which keeps the count at 1 or more.
        if (numVal == 1) {
            reduceButton.setEnabled(false);
        }
        recalculateOnQuantity(this.order, numEditButton);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_page;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // A recreated activity takes the bean saved under "data" in onSaveInstanceState; a fresh
        // start reads the "store_product" intent extra. The pay mode then defaults to balance and
        // the member rate is fixed at 5.0.
        if (savedInstanceState != null) {
            order = (InOrderBean) savedInstanceState.getSerializable("data");
        } else {
            order = (InOrderBean) getIntent().getSerializableExtra("store_product");
        }
        payMode = "余额支付";
        GenAndApplication.debugMode = true;
        memberDiscountRate = 5.0;
    }

    @Override
    protected void initViews() {
        backIcon = (ImageView) findViewById(R.id.ivLeft);
        titleText = (TextView) findViewById(R.id.tvTitle);
        allPaymentMethodText = (TextView) findViewById(R.id.tvAllPaymentMethod);
        rootLayout = (RelativeLayout) findViewById(R.id.rootViewGroup);
        paymentMethodLayout = (RelativeLayout) findViewById(R.id.layoutPaymentMethod);
        infoManagerLayout = (RelativeLayout) findViewById(R.id.layoutInfoManger);
        distributionLayout = (RelativeLayout) findViewById(R.id.layoutDistributionExpress);
        couponsLayout = (RelativeLayout) findViewById(R.id.layoutCoupons);
        activityTagIcon = (ImageView) findViewById(R.id.tvActivityTag);
        userNameText = (TextView) findViewById(R.id.tvUserName);
        userMobileText = (TextView) findViewById(R.id.tvUserMobile);
        userAddressText = (TextView) findViewById(R.id.tvUserAddress);
        productImage = (SimpleDraweeView) findViewById(R.id.ivImage);
        productTitleText = (TextView) findViewById(R.id.tvProductTitle);
        specText = (TextView) findViewById(R.id.tvSpec);
        priceText = (TextView) findViewById(R.id.tvPrice);
        reduceButton = (Button) findViewById(R.id.btnReduce);
        numEditButton = (Button) findViewById(R.id.btnNumEdit);
        addButton = (Button) findViewById(R.id.btnAdd);
        balanceText = (TextView) findViewById(R.id.tvBalance);
        paymentGroup = (RadioGroup) findViewById(R.id.radioGroupPayment);
        selectCouponPriceText = (TextView) findViewById(R.id.tvSelectCouponPrice);
        couponStatusText = (TextView) findViewById(R.id.tvCouponStatus);
        dueText = (TextView) findViewById(R.id.tvDue);
        memberDeductionText = (TextView) findViewById(R.id.tvMemberDeduction);
        couponPriceText = (TextView) findViewById(R.id.tvCouponPrice);
        integralDeductionText = (TextView) findViewById(R.id.tvIntegralDeduction);
        freightText = (TextView) findViewById(R.id.tvFreight);
        realPayText = (TextView) findViewById(R.id.tvRealPay);
        submitButton = (Button) findViewById(R.id.btnSubmitOrder);
        memberDeductionCheck = (CheckBox) findViewById(R.id.rdBtnMemberDeduction);
        integralDeductionCheck = (CheckBox) findViewById(R.id.rdBtnIntegralDeduction);
        loadingLayout = (RelativeLayout) findViewById(R.id.layoutLoading);
        memberDeductionLayout = (RelativeLayout) findViewById(R.id.layoutMemberDeduction);
        couponDeductionLayout = (RelativeLayout) findViewById(R.id.layoutCouponDeduction);
        integralDeductionLayout = (RelativeLayout) findViewById(R.id.layoutIntegralDeduction);

        // The member deduction row and both quantity buttons start hidden, and the quantity button
        // gets a transparent background so it reads as plain text.
        memberDeductionLayout.setVisibility(View.GONE);
        reduceButton.setVisibility(View.GONE);
        addButton.setVisibility(View.GONE);
        numEditButton.setBackgroundResource(android.R.color.transparent);
    }

    @Override
    protected void initListeners() {
        backIcon.setOnClickListener(this);
        productTitleText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        allPaymentMethodText.setOnClickListener(this);
        paymentMethodLayout.setOnClickListener(this);
        infoManagerLayout.setOnClickListener(this);
        couponsLayout.setOnClickListener(this);
        reduceButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        paymentGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each radio id maps to a payment label; a checked id outside these three leaves
                // payMode unchanged.
                switch (checkedId) {
                    case R.id.tvPaymentRemaining: // 余额支付
                        payMode = "余额支付";
                        break;
                    case R.id.tvPaymentWeChat: // 微信支付
                        payMode = "微信支付-app";
                        break;
                    case R.id.tvPaymentAlipay: // 支付宝支付
                        payMode = "支付宝支付";
                        break;
                }
            }
        });
        memberDeductionCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Keeps the two deductions exclusive. If integral is already checked, this box
                // unchecks itself and shows a toast. The setChecked(false) call re-enters this
                // listener with false, and that pass runs the else branch, which redraws the label
                // and recalculates.
                if (isChecked && integralDeductionCheck.isChecked()) {
                    memberDeductionCheck.setChecked(false);
                    showToast(R.string.toast_info_deduction);
                } else {
                    showMemberDeduction(isChecked, String.valueOf(memberDiscountRate));
                    updatePriceDisplay(OrderPageActivity.this.order, isChecked, integralDeductionCheck.isChecked());
                }
            }
        });
        integralDeductionCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setChecked(false) re-enters this listener with false, which sets isMark to "0".
                if (isChecked && memberDeductionCheck.isChecked()) {
                    integralDeductionCheck.setChecked(false);
                    if (order != null){
                        order.setIsMark("0");
                    }
                    showToast(R.string.toast_info_deduction);
                } else {
                    // isMark follows the checkbox, so the value sent by buildAndSubmitOrder
                    // matches whether integral deduction is on.
                    if (order != null){
                        order.setIsMark(isChecked ? "1" : "0");
                    }
                    showIntegralDeduction(isChecked, integralPoints);
                    pricesUpdated = false;
                    updatePriceDisplay(OrderPageActivity.this.order, memberDeductionCheck.isChecked(), isChecked);
                }
            }
        });
    }

    @Override
    protected void initExtras() {
        // The title is set first, then the address load starts (it may be asynchronous), and the
        // order is rendered at once; a fetched address arrives later through the handler.
        titleText.setText(getString(R.string.tv_order_page_confirmation));
        loadAddress();
        showOrderDetails();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_ADDRESS_CODE) {
                selectedAddress = (AddressBean) data.getSerializableExtra("shop_address");
                if (selectedAddress != null) {
                    showAddress(selectedAddress);
                }
            } else if (requestCode == SELECT_COUPON_CODE) {
                if (data != null) {
                    cardId = data.getStringExtra("cardId");
                    String cardMoneyStr = data.getStringExtra("cardMoney");
                    // The coupon money is parsed after formatPriceSymbols, and Double.valueOf
                    // throws NumberFormatException if that result is not numeric; a value of 10
                    // lowers the final amount by 10, with the clamp at 0.
                    couponAmount = Double.valueOf(NumberUtils.Instance.formatPriceSymbols(cardMoneyStr));
                    selectCouponPriceText.setText(getString(R.string.tv_product_details_select_coupon, NumberUtils.Instance.formatPrice(cardMoneyStr)));
                    couponStatusText.setText("");
                    couponPriceText.setText("-" + NumberUtils.Instance.formatPrice(cardMoneyStr));
                    updatePriceDisplay(this.order, memberDeductionCheck.isChecked(), integralDeductionCheck.isChecked());
                }
            } else if (requestCode == REQUEST_SET_PAY_PASSWORD_CODE) {
                if (data != null) {
                    boolean isSetPayPassword = data.getBooleanExtra("savePayPasswordStatus", false);
                    SharedPreferenceUtil.Instance.put("isSetPayPassword", isSetPayPassword);
                }
            }
        } else if (resultCode == 1) {
            if (data != null) {
                selectedAddress = (AddressBean) data.getSerializableExtra("shop_address");
                if (selectedAddress != null) {
                    showAddress(selectedAddress);
                }
            } else {
                Log.e(tag, "change address result empty");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutInfoManger:
                CommonUtils.Instance.jumpToActivityForResult(this, AddressManagerActivity.class, SELECT_ADDRESS_CODE);
                overridePendingTransition(R.anim.slide_right_in, android.R.anim.fade_out);
                break;
            case R.id.btnSubmitOrder:
                onSubmitClick();
                break;
            case R.id.btnReduce:
                decreaseQuantity();
                break;
            case R.id.btnAdd:
                increaseQuantity();
                break;
            case R.id.tvAllPaymentMethod: // 查看全部支付方式
                // Tapping swaps the "all payment methods" link with the payment-method layout, so
                // exactly one of the two is visible after each tap.
                if (allPaymentMethodText.getVisibility() == View.VISIBLE) {
                    allPaymentMethodText.setVisibility(View.GONE);
                    paymentMethodLayout.setVisibility(View.VISIBLE);
                } else {
                    allPaymentMethodText.setVisibility(View.VISIBLE);
                    paymentMethodLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.layoutCoupons: // 选择优惠券
                // The check is an exact double comparison with the last payableAmount from
                // updatePriceDisplay.
                if (payableAmount == 0) {// 优惠券抵扣是针对应付款而言，若应付款为0则不允许抵扣
                    showCouponDialog();
                } else {
                    Intent intent = new Intent(this, CouponActivity.class);
                    intent.putExtra("isSelectCoupon", true);
                    CommonUtils.Instance.jumpToActivityForResult(this, intent,SELECT_COUPON_CODE);
                }
                break;
            case R.id.ivLeft:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued messages. A callback that posts after this point is still filtered by the
        // isDestroyed check in handleMessage.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved under "data", the same key that initData reads when the activity is recreated.
        outState.putSerializable("data", order);
        super.onSaveInstanceState(outState);
    }

    /**
     * Static, and it holds the activity only through a WeakReference, so queued messages do not
     * keep a finished activity in memory; messages are dropped once the activity has been
     * collected or destroyed.
     */
    private static class MessageHandler extends Handler {
        private WeakReference<OrderPageActivity> activityRef;

        public MessageHandler(OrderPageActivity pageActivity) {
            activityRef = new WeakReference<>(pageActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            OrderPageActivity pageActivity = activityRef.get();
            if (pageActivity !=null && !pageActivity.isDestroyed()) {
                switch (msg.what) {
                    case NET_WORK_ERROR:
                        pageActivity.showToast(pageActivity.getString(R.string.error_network));
                        break;
                    case DATA_ERROR:
                        String dataMessage = (String) msg.obj;
                        if (TextUtils.isEmpty(dataMessage)) {
                            dataMessage = pageActivity.getString(R.string.error_data);
                        }
                        pageActivity.showToast(dataMessage);
                        break;
                    case UPDATE_USER_ADDRESS:// 更新地址
                        AddressBean addressBean = (AddressBean) msg.obj;
                        // The address is set on the order even when it is null, while showAddress
                        // ignores null; either way the wallet fetch starts here, after the address
                        // step.
                        pageActivity.order.setAddressBean(addressBean);
                        pageActivity.showAddress(addressBean);
                        pageActivity.fetchWalletInfo();
                        break;
                    case LOAD_DATA_FAILED:
                        pageActivity.showToast(pageActivity.getString(R.string.error_load_address_data));
                        break;
                    case POST_ORDER:
                        // The pay detail is kept in the static GenAndApplication.payDetail before
                        // the result is handled by pay mode.
                        GenAndApplication.payDetail = (ModelPayDetail) msg.obj;
                        pageActivity.handlePayResult(GenAndApplication.payDetail);
                        break;
                    case POST_ORDER_DATA_FAILED:
                        pageActivity.showToast(pageActivity.getString(R.string.error_order_data));
                        break;
                    case POST_ORDER_DATA_ERROR:
                        String errorMessage = (String) msg.obj;
                        if (TextUtils.isEmpty(errorMessage)) {
                            errorMessage = pageActivity.getString(R.string.error_order_data);
                        }
                        pageActivity.showToast(errorMessage);
                        break;
                    case UPDATE_WALLET_INFO:
                        // Writes the static walletMoney that onSubmitClick parses, and shows a
                        // formatted 0.0 when the string is empty.
                        walletMoney = (String) msg.obj;
                        pageActivity.balanceText.setText(TextUtils.isEmpty(walletMoney) ? NumberUtils.Instance.formatPrice(0.0) : NumberUtils.Instance.formatPrice(walletMoney));
                        break;
                    case NO_SET_PASSWORD:
                        pageActivity.balanceText.setText(NumberUtils.Instance.formatPrice(0.0));
                        break;
                }
            }
        }
    }
}
