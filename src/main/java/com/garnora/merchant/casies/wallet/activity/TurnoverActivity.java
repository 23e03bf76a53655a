/*
 * Moves an amount from the stored income to the balance through BalanceManager. initData shows the
 * "income_money" preference value. The amount field enables the confirm button only while it holds
 * text, and the "all" action copies the whole income into the field. Confirm hides the keyboard
 * and submits the trimmed amount. Success opens TurnoverResultActivity and finishes this page; a
 * failure returns to the content state, and a network error shows the error state.
 */
package com.garnora.merchant.casies.wallet.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnora.merchant.R;
import com.garnora.merchant.base.StateActivity;
import com.garnora.merchant.business.BalanceManager;
import com.garnora.merchant.newmodel.BalanceModel;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.garnora.merchant.utils.ActivityNavigator;
import com.garnora.merchant.utils.ActivityStack;
import com.garnora.merchant.utils.ToastUtils;
import com.garnora.merchant.utils.KeyboardUtil;

import java.util.List;

public class TurnoverActivity extends StateActivity {
    @BindView(R.id.tvIncome)
    TextView mTvIncome;
    @BindView(R.id.etPrice)
    EditText mEtPrice;
    @BindView(R.id.tvAll)
    TextView mTvAll;
    @BindView(R.id.btnEnsure)
    Button mBtnEnsure;

    /**
     * Created lazily on the first submit, so it may still be null in onDestroy.
     */
    BalanceManager transferManager;
    /**
     * Income read from preferences once in initData and reused by the "all" action.
     */
    private String incomeMoney;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_turnover;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initListeners() {
        mEtPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check is on the raw text, so a field holding only spaces still enables the
                // button; submitTurnover trims the text and shows a toast for that case instead.
                if (TextUtils.isEmpty(s)) {
                    mBtnEnsure.setEnabled(false);
                } else {
                    mBtnEnsure.setEnabled(true);
                }

            }
        });
    }

    @Override
    public String getPageTitle() {
        return "转余额";
    }

    @Override
    protected void initData() {
        incomeMoney = (String) SharedPreferenceUtil.Instance.get("income_money", "");
        mTvIncome.setText(incomeMoney);
    }

    @Override
    protected void onDestroy() {
        if (transferManager!=null){
            transferManager.cancelRequests();
        }
        super.onDestroy();
    }

    @OnClick({R.id.tvAll, R.id.btnEnsure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvAll:
                // Setting the text fires the watcher, so the confirm button turns on whenever the
                // stored income is non-empty.
                mEtPrice.setText(incomeMoney);
                // Puts the cursor after the filled-in amount so further typing appends to it.
                mEtPrice.setSelection(mEtPrice.getText().toString().trim().length());
                break;
            case R.id.btnEnsure:
                KeyboardUtil.hideKeyboard(this);
                submitTurnover();
                break;
        }
    }

    private void submitTurnover() {
        // Trimmed, so a field of only spaces counts as empty and no request is sent.
        String price=mEtPrice.getText().toString().trim();
        if (TextUtils.isEmpty(price)){
            ToastUtils.show("请输入有效金额");
        }else {

            // Every callback branch leaves the loading state: success navigates away, failure
            // restores the content and a network error shows the error state.
            showLoadingState();
            if (transferManager == null) {
                transferManager = new BalanceManager();
            }
            transferManager.transferToBalance(price, new ResponseCallback<List<BalanceModel>>() {
                @Override
                public void onSuccess(List<BalanceModel> balanceModels) {
                    // The result page is started before this page is finished, so this page is
                    // gone from the back stack behind the result page.
                    ActivityNavigator.getInstance().startActivity(TurnoverActivity.this, TurnoverResultActivity.class);
                    ActivityStack.getInstance().finish(TurnoverActivity.this);
                }

                @Override
                public void onFailure(int code, int msg, String message) {
                    showContentState();
                }

                @Override
                public void onNetworkError() {
                    showErrorState();
                }
            });
        }

    }
}
