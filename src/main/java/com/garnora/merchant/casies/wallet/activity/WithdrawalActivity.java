/*
 * Lets the merchant apply to withdraw money to a bank card. onResume reloads the card through
 * BankCardManager and shows the balance stored under "income_money". The card result sets the bank
 * label and bankCardBound, and decides whether the submit button is enabled. Typing an amount
 * re-enables the button only once the card is bound. Submitting validates the input, builds a
 * record carrying the card ID and posts it; on success it opens WithdrawResultActivity with the
 * new record ID and finishes this screen. The options menu opens the withdrawal record list.
 */
package com.garnora.merchant.casies.wallet.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnora.merchant.R;
import com.garnora.merchant.base.StateActivity;
import com.garnora.merchant.business.BankCardManager;
import com.garnora.merchant.model.ActivityTransferData;
import com.garnora.merchant.newmodel.BankCardBean;
import com.garnora.merchant.newmodel.WithDrawasRecordBean;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.utils.ActivityNavigator;
import com.garnora.merchant.utils.ActivityStack;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.garnora.merchant.utils.ToastUtils;

/**
 * @Class com.garnora.merchant.casies.wallet.activity.WithdrawalActivity
 * @Description  提现页面
 */
public class WithdrawalActivity extends StateActivity {

    /**
     * Set to true only when a loaded card has status 1; the amount watcher reads it before
     * enabling the button.
     */
    boolean bankCardBound; //银行卡是否已审核通过
    /**
     * Null until loadBankCard succeeds; validateInput checks it before buildWithdrawRecord reads
     * its id.
     */
    private BankCardBean bankCard; //保存的银行卡信息
    private BankCardManager withdrawBusiness; //提现相关数据业务管理类

    @BindView(R.id.tv_bank_bank)
    TextView mTvBankBank;

    @BindView(R.id.tv_yue_money)
    TextView mTvYueMoney;

    @BindView(R.id.edt_cash_money)
    EditText mEdtCashMoney;

    @BindView(R.id.btnGoWithdraw)
    Button mBtnGoWithdraw;

    /**
     * 创建提现记录本地对象
     *
     * @return 提现记录本地对象
     */
    private WithDrawasRecordBean buildWithdrawRecord() {
        // The amount is sent as the trimmed text the user typed, without converting it to a
        // number.
        String money = mEdtCashMoney.getText().toString().trim();
        WithDrawasRecordBean withDrawasRecordBean = new WithDrawasRecordBean();
        withDrawasRecordBean.money = money;
        withDrawasRecordBean.bankAccountId = bankCard.id;
        withDrawasRecordBean.typeCode = "INCOME";
        return withDrawasRecordBean;
    }

    /**
     * 校验输入信息是否正确
     */
    private boolean validateInput() {
        boolean res = false;
        // Checks run in this order: card missing, then card not approved (status other than 1),
        // then the amount; only the first failing check shows a toast.
        if (bankCard == null) {
            ToastUtils.show("银行卡信息异常，暂时无法提交申请");
        } else if (bankCard.getStatus() != 1) {
            ToastUtils.show("银行卡暂未审核通过，暂时无法提交申请");
        } else {
            String money = mEdtCashMoney.getText().toString().trim();
            // An amount containing a dot or a minus sign, or with two characters or fewer, is
            // rejected: "100" passes, while "99", "12.5" and "-500" fail.
            if (money.contains(".") || money.contains("-")) {
                ToastUtils.show("请输入有效金额");
            } else if (money.length() <= 2) {
                ToastUtils.show("请输入有效金额");
            } else {
                res = true;
            }
        }
        return res;
    }

    /**
     * 加载银行卡数据
     */
    private void loadBankCard() {
        // No loading state is shown here. Success shows the content state, a network error shows
        // the error state, and a failure only marks the card unbound and disables the button.
        withdrawBusiness.requestBankCard(new ResponseCallback<BankCardBean>() {

            @Override
            public void onFailure() {
                mTvBankBank.setText("未绑定");
                mBtnGoWithdraw.setEnabled(false);
            }

            @Override
            public void onNetworkError() {
                showErrorState();
            }

            @Override
            public void onSuccess(BankCardBean result) {
                bankCard = result;
                if (bankCard.getStatus() == 1) {
                    String cardNumber = bankCard.accountNumber;
                    // Keeps the last four characters of the account number: "12345678" gives
                    // "5678", shown as BankName(5678).
                    String suffixNumber = cardNumber.substring(cardNumber.length() - 4, cardNumber.length());
                    StringBuilder stringBuilder = new StringBuilder(bankCard.bankName);
                    stringBuilder.append("(").append(suffixNumber).append(")");
                    mTvBankBank.setText(stringBuilder);
                    bankCardBound = true;
                } else {
                    // For any other status, the manager writes the status text into the label and
                    // the button stays disabled.
                    withdrawBusiness.showBankCardStatus(bankCard.getStatus(), mTvBankBank);
                    mBtnGoWithdraw.setEnabled(false);
                }
                // Both branches end in the content state.
                showContentState();
            }
        });
    }

    /**
     * 提交提现申请
     */
    private void submitWithdraw() {
        WithDrawasRecordBean withDrawasRecordBean = buildWithdrawRecord();
        // The failure callback is empty, so a rejected request leaves the form as it was.
        withdrawBusiness.applyWithdraw(withDrawasRecordBean, new ResponseCallback<WithDrawasRecordBean>() {

            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess(WithDrawasRecordBean result) {
                ActivityTransferData data = new ActivityTransferData();
                data.withdrawRecordId = result.id;
                // The new record ID travels in the transfer data that
                // WithdrawResultActivity.initData reads.
                ActivityNavigator.getInstance().startActivityWithData(WithdrawalActivity.this, WithdrawResultActivity.class, data);
                // Finishing this screen means going back from the result screen does not return to
                // the filled form.
                ActivityStack.getInstance().finishActivity(WithdrawalActivity.this);
            }
        });
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        withdrawBusiness = new BankCardManager(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawals;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Sets the message the empty state shows.
        setEmptyTip("对不起，暂无可用银行卡");
    }

    @Override
    protected void initListener() {
        mBtnGoWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInput()) {
                    // 输入合法，进行提交
                    submitWithdraw();
                }
            }
        });
        mTvBankBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the card label opens the card screen; when the user returns, onResume
                // reloads the card.
                ActivityNavigator.getInstance().startActivity(WithdrawalActivity.this, MyBankCardActivity.class);
            }
        });
        mEdtCashMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only ever enables the button. A button disabled by loadBankCard stays off until
                // a bound card is loaded and the user types again.
                if (bankCardBound && !mBtnGoWithdraw.isEnabled()) {
                    mBtnGoWithdraw.setEnabled(true);
                }
            }
        });
    }

    /**
     * Left empty because onResume loads the card, so the data refreshes each time the screen comes
     * back to the foreground.
     */
    @Override
    protected void loadData() {
    }

    @Override
    public String getTitleText() {
        return "提现";
    }

    @Override
    public void onRetryClick() {
        // Retry repeats only the card request, not the balance read.
        loadBankCard();
    }

    @Override
    protected void onDestroy() {
        if (withdrawBusiness != null) {
            withdrawBusiness.cancelRequests();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item leads here; the inflated menu's first item is the record entry.
        ActivityNavigator.getInstance().startActivity(this, WithDrawasRecordActivity.class);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared before inflating, so repeated prepare calls do not stack duplicate
        // items.
        menu.clear();
        getMenuInflater().inflate(R.menu.meun_edit_store_info_activity, menu);
        menu.getItem(0).setTitle("提现记录");
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadBankCard();
        // The balance is read from preferences as a string, with an empty default, and shown
        // unformatted.
        String moneyFinance = (String) SharedPreferenceUtil.Instance.get("income_money", "");
        mTvYueMoney.setText(moneyFinance);
    }
}
