/*
 * Runs the recharge screen: initData fetches the preset recharge options from CommonHandler and
 * shows them in a three-column grid, and the user can also type a custom amount. Each network
 * callback posts a Message with a numeric code to MessageHandler, which hides the loading overlay
 * and then updates the views. Pressing recharge checks the amount and builds a ChargeRequest that
 * carries either the selected option's type or the typed amount, then posts an order. A returned
 * ModelPayDetail is stored in GenAndApplication and passed to ThirdPartyPaymentUtil to start
 * WeChat payment. A new intent reloads the wallet balance and resets the amount and the payment
 * choice.
 */
package com.garnora.merchant.casies.shopspage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnora.merchant.GenAndApplication;
import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;
import com.garnora.merchant.casies.shopspage.adapter.ChargeTypeAdapter;
import com.garnora.merchant.model.ChargeTpyeBean;
import com.garnora.merchant.model.shops.WalletBean;
import com.garnora.merchant.model.wechat.ModelPayDetail;
import com.garnora.merchant.model.wechat.request.ChargeRequest;
import com.garnora.merchant.model.wechat.response.ModelJsonResult;
import com.garnora.merchant.service.CommonHandler;
import com.garnora.merchant.service.callback2.ListCallback;
import com.garnora.merchant.service.callback2.ResultCallback;
import com.garnora.merchant.utils.DoubleClickUtil;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.garnora.merchant.utils.ThirdPartyPaymentUtil;
import com.garnora.merchant.widget.CustomToast;
import com.garnora.merchant.widget.ShopInfoTwoText;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * @des 充值页面
 */

public class RechargeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backImage;
    private TextView titleView;
    private TextView rightView;
    private ShopInfoTwoText rechargeNameView;
    private ShopInfoTwoText accountBalanceView;
    private EditText moneyEdit;
    private RecyclerView chargeRecycler;
    private TextView rechargeButton;
    private RelativeLayout wechatPayLayout;
    private ImageView wechatIcon; //微信选择按键
    private View loadingView;
    private TextView loadingText;
    /**
     * Holds the list from the last successful charge-type load (message 10); doRecharge indexes it
     * with the adapter's selected position, so it must be the same list that was handed to the
     * adapter.
     */
    private List<ChargeTpyeBean> chargeTypes;
    /**
     * payType starts at 1, so WeChat is chosen (and shown selected) before any tap; deselecting it
     * sets 0, which the recharge button refuses.
     */
    private int payType = 1;  //  0:未选择支付方式  1:微信支付
    /**
     * Mirrors payType: true when payType is 1. The WeChat row's click toggles both together, and
     * onNewIntent resets both.
     */
    private boolean wechatSelected = true;
    /**
     * Every network callback routes its result through this handler by message code, so each
     * callback path must post some message or the loading overlay stays visible.
     */
    private MessageHandler handler = new MessageHandler(this);
    /**
     * Stays null until charge types load successfully; doRecharge and afterTextChanged both check
     * for null before using it.
     */
    private ChargeTypeAdapter chargeAdapter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        //加载充值类型
        loadChargeTypes();
    }

    /**
     * 加载充值类型
     */
    private void loadChargeTypes() {
        // loadChargeTypes relies on initView having already bound loadingText and loadingView.
        loadingText.setText("正在加载...");
        loadingView.setVisibility(View.VISIBLE);
        ChargeRequest request = new ChargeRequest();
        // uuid and token fall back to empty strings when they are not stored, and the request is
        // still sent.
        String uuid = (String) SharedPreferenceUtil.Instance.get("uuid", "");
        String token = (String) SharedPreferenceUtil.Instance.get("token", "");
        request.setUuid(uuid);
        request.setToken(token);
        request.setFun("walletTypeInfo");
        // Maps the outcome to handler codes: 10 carries the list, 12 for onError, 11 carries the
        // server's failure message, and 0 for a network error.
        CommonHandler.Instance.getChargeType(request, new ListCallback<ChargeTpyeBean>() {
            @Override
            public void onListLoaded(List<ChargeTpyeBean> datas, int total) {
                handler.sendMessage(handler.obtainMessage(10, datas));
            }

            @Override
            public void onError(String result) {
                handler.sendEmptyMessage(12);
            }

            @Override
            public void onFailure(int code, int error, String message) {
                handler.sendMessage(handler.obtainMessage(11, message));
            }

            @Override
            public void onNetworkError() {
                handler.sendEmptyMessage(0);
            }
        });

    }

    /**
     * 按支付方式发起支付
     */
    private void launchWeChatPay(ModelPayDetail modelPayDetail) {
        // Reached from message 277 once the order succeeds. Only payType 1 hands the pay detail to
        // the WeChat payment call.
        if (payType == 1) {
            GenAndApplication.isHotfixLoaded = true;
            ThirdPartyPaymentUtil.Instance.payWeChat(modelPayDetail);
        } else if (payType == 2) {

        }
    }

    /**
     * 发送充值请求
     */
    private void requestWeChatOrder(ChargeRequest chargeRequest) {
        // The installation check runs before the overlay is shown or any request is made. If
        // WeChat is missing, only a toast appears and no order is posted.
        if (!WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true).isWXAppInstalled()) {
            CustomToast.Instance.showToast(getString(R.string.toast_not_installed_weChat_error), 1000);
        } else {

            System.out.println("充值type:" + chargeRequest.getAdd());
            loadingText.setText("正在充值...");
            loadingView.setVisibility(View.VISIBLE);
            //调用充值接口
            CommonHandler.Instance.postChargeOrderInfo(chargeRequest, new ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    // The cast assumes the callback delivers a ModelPayDetail; any other type
                    // throws ClassCastException here.
                    onPayDetail((ModelPayDetail) result);
                }

                // A plain helper inside the anonymous callback, not an override, so a null result
                // is turned into message 280 here.
                public void onPayDetail(ModelPayDetail result) {
                    if (result != null) {
                        Message msg = handler.obtainMessage();
                        msg.what = 277;
                        msg.obj = result;
                        msg.sendToTarget();
                    } else {
                        handler.sendEmptyMessage(280);
                    }
                }

                @Override
                public void onFailure(int code, int error, String message) {
                    Message msg = handler.obtainMessage();
                    msg.what = 521;
                    msg.obj = message;
                    handler.sendMessage(msg);
                }

                @Override
                public void onNetworkError() {
                    handler.sendEmptyMessage(0);
                }
            });
        }

    }

    /**
     * 绑定适配器
     */
    private void showChargeTypes(List<ChargeTpyeBean> datas) {
        chargeRecycler.setHasFixedSize(true);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        chargeRecycler.setLayoutManager(manager);
        chargeAdapter = new ChargeTypeAdapter();
        chargeRecycler.setAdapter(chargeAdapter);
        chargeAdapter.setItems(datas);
        //获取选中的金额
        chargeAdapter.setChargeListener(new ChargeTypeAdapter.OnChargeSelectedListener() {
            @Override
            public void onChargeSelected(String amount, int pos) {
                moneyEdit.setText(amount);
                chargeAdapter.setSelectedPosition(pos);
            }
        });
    }

    @Override
    protected void initView() {
        backImage = (ImageView) findViewById(R.id.backImg);
        titleView = (TextView) findViewById(R.id.titleTv);
        rightView = (TextView) findViewById(R.id.rightTv);
        loadingView = findViewById(R.id.loading);
        loadingText = (TextView) loadingView.findViewById(R.id.tvToastContent);
        rechargeNameView = (ShopInfoTwoText) findViewById(R.id.tvRechargeName);
        accountBalanceView = (ShopInfoTwoText) findViewById(R.id.tvAccountBlance);
        moneyEdit = (EditText) findViewById(R.id.etChargeMoney);
        chargeRecycler = (RecyclerView) findViewById(R.id.recylerview);
        rechargeButton = (TextView) findViewById(R.id.tvRecharge);
        wechatPayLayout = (RelativeLayout) findViewById(R.id.rlWeChatPay);
        wechatIcon = (ImageView) findViewById(R.id.ivIconWechatPay);
        if (payType == 1) {
            wechatIcon.setImageResource(R.drawable.icon_xuanzhong);
        } else {
            wechatIcon.setImageResource(R.drawable.icon_weixuan);
        }
        titleView.setText("我要充值");
        rightView.setText("充值记录");
        rechargeNameView.getmTvLeft().setText("充值账户");
        // Both values come from SharedPreferences. The balance defaults to "0", so the row reads
        // "0元" until message 1 from loadWalletInfo replaces it.
        String phoneNumber = (String) SharedPreferenceUtil.Instance.get("phoneNumber", "");
        rechargeNameView.getmTvRight().setText(phoneNumber);
        accountBalanceView.getmTvLeft().setText("账户余额");
        String banlance = (String) SharedPreferenceUtil.Instance.get("banlance", "0");
        accountBalanceView.getmTvRight().setText(banlance + "元");
        moneyEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                System.out.println("充值编辑");
                return false;
            }
        });


        moneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cuts the input to two decimals. For example, "12.345" has length 6 and the dot
                // at index 2, so 6-1-2=3 > 2, and the text becomes subSequence(0,5)="12.34" with
                // the cursor at the end. The setText call re-enters this watcher with the shorter
                // text, which then passes.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        moneyEdit.setText(s);
                        moneyEdit.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor after it at index 2; substring(0) is the
                // whole trimmed string.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    moneyEdit.setText(s);
                    moneyEdit.setSelection(2);
                }

                // A leading zero must be followed by a dot. "05" is cut back to "0" with the
                // cursor at 1, while "0.5" is kept. The check uses s as possibly replaced by the
                // steps above.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        moneyEdit.setText(s.subSequence(0, 1));
                        moneyEdit.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                System.out.println("充值编辑afterTextChanged");
                if (chargeAdapter != null) {
                    chargeAdapter.setSelectedPosition(-1);
                }
            }
        });

    }

    @Override
    protected void initListener() {
        backImage.setOnClickListener(this);
        rightView.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);
        wechatPayLayout.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImg:
                finish();
                break;
            case R.id.tvRecharge:
                // payType 0 means the user deselected WeChat. Otherwise
                // DoubleClickUtil.isFastClick filters rapid repeat taps before doRecharge runs.
                if(payType==0){
                    CustomToast.Instance.showDefaultToast("请选择支付方式");
                }else {
                    if (!DoubleClickUtil.isFastClick(R.id.tvRecharge)) {
                        doRecharge();
                    }
                }
                break;
            case R.id.rlWeChatPay:
                // Each tap flips between selected (payType 1) and unselected (payType 0) and swaps
                // the icon to match.
                if (wechatSelected) {
                    wechatIcon.setImageResource(R.drawable.icon_weixuan);
                    wechatSelected = false;
                    payType = 0;
                    System.out.println("未选中");
                } else {
                    wechatIcon.setImageResource(R.drawable.icon_xuanzhong);
                    wechatSelected = true;
                    payType = 1;
                    System.out.println("选中");
                }
                break;
            case R.id.rightTv:
                Intent intent = new Intent(this, RechargeRecordActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 执行充值操作
     */
    private void doRecharge() {
        // Rejects an empty entry and the exact strings "0", "0.0", "0.00" and "0.". The text
        // watcher has already stopped forms such as "00" or more than two decimals.
        String chargeMoney = moneyEdit.getText().toString().trim();
        ChargeRequest request = new ChargeRequest();
        if (TextUtils.isEmpty(chargeMoney) || (TextUtils.equals("0", chargeMoney)
                || TextUtils.equals("0.0", chargeMoney) || TextUtils.equals("0.00", chargeMoney)
                || TextUtils.equals("0.", chargeMoney))) {
            CustomToast.Instance.showDefaultToast("请输入或选择充值金额");
        } else {
            if (chargeAdapter != null) {
                // A position of -1 means no preset is chosen, so the typed amount goes into add.
                // Otherwise add carries the preset's type rather than its amount; for example,
                // position 2 sends chargeTypes.get(2).getType().
                int currentPos = chargeAdapter.getSelectedPosition();
                if (currentPos != -1) {
                    //代表选中一个充值类型
                    request.setAdd(chargeTypes.get(currentPos).getType());
                } else {
                    //自定义充值金额
                    request.setAdd(chargeMoney);
                }
            } else {
                request.setAdd(chargeMoney);
            }
            //获取token
            String token = (String) SharedPreferenceUtil.Instance.get("token", "");
            //获取openid
            String openid = (String) SharedPreferenceUtil.Instance.get("openId", "");
            request.setToken(token);
            request.setOpenid(openid);
            request.setFun("walletCharge");
            //执行充值操作
            requestWeChatOrder(request);
        }

    }

    /**
     * Holds the activity through a WeakReference and runs each callback's result on the thread
     * whose looper it was created with.
     */
    private class MessageHandler extends Handler {

        private WeakReference<RechargeActivity> activityRef;

        public MessageHandler(RechargeActivity activity) {
            activityRef = new WeakReference<RechargeActivity>(activity);
        }

        @RequiresApi
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the activity is collected or destroyed are dropped.
            // Otherwise the overlay is hidden first for every code, including codes with no case
            // below, such as -1 and -2.
            RechargeActivity activity = activityRef.get();
            if (activity != null && !activity.isDestroyed()) {
                loadingView.setVisibility(View.GONE);
                switch (msg.what) {
                    case 0:
                        //网络错误
                        CustomToast.Instance.showDefaultToast(activity.getString(R.string.error_network));
                        break;
                    // Sent by loadWalletInfo with the money string, which replaces the balance
                    // text read from preferences.
                    case 1://获取钱包信息成功
                        String money = (String) msg.obj;
                        //更新余额
                        accountBalanceView.getmTvRight().setText(money + "元");
                        break;

                    // The pay detail is stored statically on GenAndApplication before payment is
                    // launched.
                    case 277: //下单成功
                        ModelPayDetail detail = (ModelPayDetail) msg.obj;
                        //存储到application中
                        GenAndApplication.payDetail = detail;
                        activity.launchWeChatPay(detail);
                        break;
                    case 280:
                        CustomToast.Instance.showDefaultToast("提交充值失败");
                        break;
                    case 521:
                        String result1 = (String) msg.obj;
                        CustomToast.Instance.showDefaultToast("提交充值失败, 请稍后...");
                        break;
                    // The list is kept in chargeTypes before binding so doRecharge can later map a
                    // selected position back to its type.
                    case 10: //获取充值类型成功
                        chargeTypes = (List<ChargeTpyeBean>) msg.obj;
                        showChargeTypes(chargeTypes);
                        break;
                    case 11:
                        String rs = (String) msg.obj;
                        CustomToast.Instance.showDefaultToast(rs);
                        break;
                    case 12:
                        CustomToast.Instance.showDefaultToast("没有数据");
                        break;
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //刷新钱包信息
        loadWalletInfo();
        // Clearing the text also fires afterTextChanged, which drops any preset selection.
        moneyEdit.setText("");
        // Restores the default WeChat selection even if the user had deselected it before leaving.
        payType = 1;
        wechatSelected = true;
        if (payType == 1) {
            wechatIcon.setImageResource(R.drawable.icon_xuanzhong);
        } else {
            wechatIcon.setImageResource(R.drawable.icon_weixuan);
        }
    }

    /**
     * 拉取钱包信息
     */
    private void loadWalletInfo() {
        loadingText.setText("正在加载...");
        loadingView.setVisibility(View.VISIBLE);
        // Maps the outcome to handler codes: 1 carries the money string, -1 for a null result, -2
        // carries the failure message, and 0 for a network error.
        CommonHandler.Instance.getWalletInfo(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                if (result != null) {
                    ModelJsonResult modelJsonResult = (ModelJsonResult) result;
                    WalletBean walletBean = modelJsonResult.getAndroidResult(WalletBean.class);
                    //保存walletId
                    String walletId = walletBean.getWalletId();
                    SharedPreferenceUtil.Instance.put("walletId", walletId);
                    String money = walletBean.getMoney();
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    msg.obj = money;
                    msg.sendToTarget();
                } else {
                    handler.sendEmptyMessage(-1);
                }
            }

            @Override
            public void onFailure(int code, int error, String message) {
                Message msg = handler.obtainMessage();
                msg.what = -2;
                msg.obj = message;
                msg.sendToTarget();
            }

            @Override
            public void onNetworkError() {
                handler.sendEmptyMessage(0);
            }
        });
    }
}
