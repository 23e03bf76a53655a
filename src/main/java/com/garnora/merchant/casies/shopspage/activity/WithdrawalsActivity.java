/*
 * Lets a merchant ask to withdraw store funds. Each load asks for the balance and the bank
 * accounts by GET, using the storeId kept in shared preferences. The handler shows the first card
 * with status 1 and stores its accountId, which buildRequestBody later sends. Tapping next checks
 * the typed amount against the balance text on screen, asks for confirmation, then posts the
 * request; on success it opens the withdrawal record screen and finishes. The spinner and the next
 * button are switched on while a request runs, and showError or a successful reply switches them
 * back.
 */
package com.garnora.merchant.casies.shopspage.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;
import com.garnora.merchant.dataaccess.callback.ResultCallback;
import com.garnora.merchant.model.shops.BankCardBean;
import com.garnora.merchant.model.shops.MyBankCardResponse;
import com.garnora.merchant.model.wechat.request.BaseRequest;
import com.garnora.merchant.model.wechat.response.ModelJsonResult;
import com.garnora.merchant.utils.AppManager;
import com.garnora.merchant.utils.CommonUtils;
import com.garnora.merchant.utils.DialogUtil;
import com.garnora.merchant.utils.OKHttpUtil;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.garnora.merchant.widget.CustomToast;
import com.google.gson.Gson;

import java.util.ArrayList;

public class WithdrawalsActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    private ImageView backImage;
    private EditText moneyInput;
    private TextView balanceText;
    private TextView bankText;
    private ImageView deleteImage;
    private Button nextButton;
    private TextView rightText;
    private ProgressBar progressBar;
    private String accountId;
    private RelativeLayout bankLayout;


    /**
     * Gets the card that loadBankAccounts picks, as message what 0 with a BankCardBean in obj.
     * Only a card with status 1 changes the label and accountId, but the spinner is hidden either
     * way.
     */
    private Handler balanceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    BankCardBean cardBean = (BankCardBean) msg.obj;
                    if(cardBean.getStatus() == 1){
                        String accountNumber = cardBean.getAccountNumber();
                        String bankName = cardBean.getBankName();
                        accountId = cardBean.getAccountId();
                        // Needs an account number of at least four characters; "12345678" becomes
                        // "5678", so the label reads bankName(5678).
                        String substring = accountNumber.substring(accountNumber.length() - 4);
                        String bankAccount = bankName + "(" + substring + ")";
                        bankText.setText(bankAccount);
                    }
                    progressBar.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * 设置请求body
     */
    private String buildRequestBody(){
        // Both ids fall back to an empty string when they are not stored; the amount is sent as
        // trimmed text, and accountId is whatever the handler last set, or null.
        String actId = (String) SharedPreferenceUtil.Instance.get("actId", "");
        String userId = (String) SharedPreferenceUtil.Instance.get("user_id", "");
        String moneyInputTemp = moneyInput.getText().toString().trim();
        BaseRequest request = new BaseRequest();
        request.setMoney(moneyInputTemp);
        request.setAccountId(accountId);
        request.setUserId(userId);
        request.setStoreId(actId);
        return new Gson().toJson(request);
    }

    /**
     * 查询账户余额
     */
    private void loadBalance(String url){
        progressBar.setVisibility(View.VISIBLE);
        String actId = (String) SharedPreferenceUtil.Instance.get("actId", "");
        // storeId is the only query parameter, e.g. ".../balance?storeId=42".
        url += "?storeId="+actId;
        OKHttpUtil.Instance.enqueueGet(url, new ResultCallback() {
            @Override
            public void onCancel() {
                // Every failure path goes through showError, which also turns the next button back
                // on.
                showError(getString(R.string.internet_exception));
            }
            @Override
            public void onFailure(int status, int errorCode, String msg) {
                showError(msg);
            }
            @Override
            public void onSuccess(ModelJsonResult jsonResult) {
                // Only the balance field of the reply is read.
                BankCardBean androidResult = jsonResult.getAndroidResult(BankCardBean.class);
                String balanceTemp = androidResult.getBalance();
                // validateInput later parses this formatted text, so the money_symbol format
                // decides what its first character is.
                final String currentBalance = String.format(getString(R.string.money_symbol), balanceTemp);
                // View changes are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        balanceText.setText(currentBalance);
                    }
                });

            }

        });

    }

    /**
     * 加载银行账户
     */
    private void loadBankAccounts(String url){
        progressBar.setVisibility(View.VISIBLE);
        String actId = (String) SharedPreferenceUtil.Instance.get("actId", "");
        url += "?storeId="+actId;
        OKHttpUtil.Instance.enqueueGet(url, new ResultCallback() {
            @Override
            public void onCancel() {
                showError(getString(R.string.internet_exception));
            }
            @Override
            public void onFailure(int status, int errorCode, String msg) {
                showError(msg);
            }

            @Override
            public void onSuccess(ModelJsonResult jsonResult) {
                MyBankCardResponse response = jsonResult.getAndroidResult(MyBankCardResponse.class);
                final ArrayList<BankCardBean> bankCardBeanArrayList = (ArrayList<BankCardBean>) response.getAccounts();
                // A null or empty list, or one without a status-1 card, clears the bank label and
                // accountId, and the spinner stays visible unless another request hides it.
                boolean found = false;
                if(bankCardBeanArrayList!=null && bankCardBeanArrayList.size()!=0){
                    // Stops at the first card with status 1, so at most one message is sent.
                    for (BankCardBean bankCardBean : bankCardBeanArrayList) {
                        if(bankCardBean.getStatus() ==1){
                            Message message = new Message();
                            message.obj = bankCardBean;
                            message.what = 0;
                            balanceHandler.sendMessage(message);
                            found = true;
                            break;
                        }
                    }
                }
                if(!found){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            accountId = null;
                            bankText.setText("");
                        }
                    });
                }
            }

        });
    }

    /**
     * 提交
     */
    private void submitWithdrawal(String url){
        // The button stays off until success or showError turns it back on, so a second tap can't
        // send a second request while one is running.
        progressBar.setVisibility(View.VISIBLE);
        nextButton.setEnabled(false);
        String requestBody = buildRequestBody();
        OKHttpUtil.Instance.enqueuePostJson(url, requestBody, new ResultCallback() {

            @Override
            public void onCancel() {
                showError(getString(R.string.internet_exception));
            }

            @Override
            public void onFailure(int status, int errorCode, String msg) {
                showError(msg);
            }

            @Override
            public void onSuccess(ModelJsonResult jsonResult) {
                // The reply carries the balance left after the withdrawal.
                BankCardBean androidResult = jsonResult.getAndroidResult(BankCardBean.class);
                String balance = androidResult.getBalance();
                final String currentBalance = String.format(getString(R.string.money_symbol), balance);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        nextButton.setEnabled(true);
                        balanceText.setText(currentBalance);
                        // After the toast, the record screen opens and this screen is finished, so
                        // the user does not come back to a form that is already submitted.
                        moneyInput.setText("");
                        CustomToast.Instance.showDefaultToast("提现成功，请等待后台审核");
                        CommonUtils.Instance.jumpToActivity(WithdrawalsActivity.this, WithDrawasRecordActivity.class);
                        AppManager.getInstance().finishCurrentActivity();
                    }
                });

            }
        });
    }

    /**
     * Shared error path for all three requests; it runs on the UI thread and puts the spinner and
     * button back to idle.
     */
    private void showError(String content){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                nextButton.setEnabled(true);
                CustomToast.Instance.showDefaultToast(content);
            }
        });
    }

    /**
     * 验证输入情况
     */
    private boolean validateInput(){
        // The checks run in order, and only the first one that fails shows its toast.
        boolean boo = false;
        String balance = balanceText.getText().toString().trim();
        String money = moneyInput.getText().toString().trim();
        String bankCard = bankText.getText().toString().trim();
        // Rejecting "." and "-" leaves only whole positive amounts; "12.5" and "-3" both fail
        // here.
        if(money.contains(".")||money.contains("-")){
            CustomToast.Instance.showDefaultToast(getString(R.string.un_available_money));
        }else if(money.startsWith("0")){
            CustomToast.Instance.showDefaultToast(getString(R.string.un_available_money));
        } else if(TextUtils.isEmpty(money)){
            CustomToast.Instance.showDefaultToast(getString(R.string.hint_input_withdrawals_money));
        }else if(TextUtils.isEmpty(bankCard)) {
            CustomToast.Instance.showDefaultToast(getString(R.string.hint_input_bank_card));
        }else if(Float.parseFloat(balance.substring(1)) < Float.parseFloat(money)){
            CustomToast.Instance.showDefaultToast(getString(R.string.un_available_money));
        }else {
            boo = true;
        }
        return boo;
    }

    /**
     * 提现确定
     */
    private void confirmWithdrawal(){
        // The dialog appears only when validateInput returns true; the cancel button is given no
        // listener.
        if(validateInput()){
            String content = "点击确定提现，点击取消返回";
            String determined = "确定";
            String cancel = "取消";
            DialogUtil.showWarningDialog(this, "确认要提现", content, determined,
                    new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request goes out only from the confirm button of the dialog.
                    String insertMoneyUrl = "https://mp.shop.example/backend/erp/api/exchanges";
                    submitWithdrawal(insertMoneyUrl);
                }
            }, cancel,null);

        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The balance is requested before the accounts; each request shows the spinner on its own.
        String balanceUrl = "https://mp.shop.example/backend/erp/api/exchanges/balance";
        loadBalance(balanceUrl);

        String bankUrl = "https://mp.shop.example/backend/erp/api/accounts";
        loadBankAccounts(bankUrl);
    }

    @Override
    protected void initViews() {
        backImage = (ImageView)findViewById(R.id.backImg);
        TextView titleTv = (TextView) findViewById(R.id.titleTv);
        titleTv.setText("提现申请");
        moneyInput = (EditText) findViewById(R.id.edt_cash_money);
        balanceText = (TextView) findViewById(R.id.tv_yue_money);
        bankText = (TextView) findViewById(R.id.tv_bank_bank);
        deleteImage = (ImageView) findViewById(R.id.iv_delete);
        nextButton = (Button) findViewById(R.id.tv_next);
        rightText = (TextView) findViewById(R.id.rightTv);
        // The right title text becomes a link to the withdrawal records.
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("提现记录");
        rightText.setTextColor(getResources().getColor(R.color.white));
        bankLayout = (RelativeLayout) findViewById(R.id.rl_bank);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    @Override
    protected void initListeners() {
        // This activity handles all clicks and watches the amount field.
        nextButton.setOnClickListener(this);
        deleteImage.setOnClickListener(this);
        backImage.setOnClickListener(this);
        moneyInput.addTextChangedListener(this);
        rightText.setOnClickListener(this);
        bankLayout.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawals;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_bank://跳转到我的银行卡
                CommonUtils.Instance.jumpToActivity(this,MyBankCardActivity.class);
                break;
            case R.id.backImg:
                finish();
                break;
            case R.id.iv_delete:
                // Clearing the text calls onTextChanged, which hides the delete icon again.
                moneyInput.setText(null);
                break;
            case R.id.tv_next:
                confirmWithdrawal();
                break;
            case R.id.rightTv://跳转到提现记录
                CommonUtils.Instance.jumpToActivity(this,WithDrawasRecordActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The delete icon is shown only while the amount field has text.
        if(s==null || s.length() == 0){
            deleteImage.setVisibility(View.GONE);
        }else {
            deleteImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both loads run again here, so coming back from the bank card screen refreshes the card
        // label and the balance.
        String bankUrl = "https://mp.shop.example/backend/erp/api/accounts";
        loadBankAccounts(bankUrl);

        String balanceUrl = "https://mp.shop.example/backend/erp/api/exchanges/balance";
        loadBalance(balanceUrl);
    }
}
