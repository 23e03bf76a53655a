/*
 * Lets a store owner bind a bank card and follow its review. Creating the options menu stores the
 * save item and starts loadBankCard. Its reply fills the form and shows the review times and
 * reason, and through showStatus it decides whether the form is locked and whether saving adds or
 * updates. Saving runs validateInput, which copies the form into bankCard, then calls addBankCard
 * or updateBankCard; a successful reply goes to showSubmitResult. The region picker writes
 * province and city into bankCard directly.
 */
package com.garnora.merchant.casies.wallet.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnora.merchant.R;
import com.garnora.merchant.base.StateActivity;
import com.garnora.merchant.business.BankCardManager;
import com.garnora.merchant.business.RegionPicker;
import com.garnora.merchant.newmodel.BankCardBean;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.utils.DialogUtil;
import com.garnora.merchant.utils.KeyboardUtil;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.garnora.merchant.utils.ToastUtils;

public class MyBankCardActivity extends StateActivity {
    @BindView(R.id.etCustomerName)
    TextView mEtCustomerName;
    @BindView(R.id.etNumber)
    EditText mEtNumber;
    @BindView(R.id.tvBrand)
    TextView mTvBrand;
    @BindView(R.id.tvCity)
    TextView mTvCity;
    @BindView(R.id.etBranch)
    EditText mEtBranch;
    @BindView(R.id.tvTip)
    TextView mTvTip;
    @BindView(R.id.tvStatus)
    TextView mTvStatus;
    @BindView(R.id.tvUpdateTime)
    TextView mtvUpdateTime;
    @BindView(R.id.tvReasion)
    TextView mTvReasion;
    @BindView(R.id.tvOpretaTime)
    TextView mTvOpretaTime;
    @BindView(R.id.rlDuring)
    RelativeLayout mrlDuring;


    /**
     * The card being edited: the loaded card, a blank one when the load fails, or null before any
     * reply or after a network error.
     */
    private BankCardBean bankCard;
    private String[] bankNames;
    private BankCardManager bankCardManager;
    private RegionPicker regionPicker;
    /**
     * True only after showStatus sees status 2; it makes saving call updateBankCard instead of
     * addBankCard.
     */
    private boolean canResubmit;
    /**
     * First item of the inflated menu; showStatus blanks and disables it, so it must be set before
     * loadBankCard can reply.
     */
    private MenuItem saveMenuItem;

    @Override

    protected void initData(@Nullable Bundle savedInstanceState) {
        bankCardManager = new BankCardManager(this);
        regionPicker = new RegionPicker(this);
        bankNames = getResources().getStringArray(R.array.banks);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_bank_card;
    }

    @Override
    protected void bindViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected void setListeners() {
        regionPicker.setRegionListener(new RegionPicker.RegionListener() {

            @Override
            public void onRegionSelected(String province, String city, String district) {
                // Province and city are kept in bankCard as picked; the label only shows the city.
                bankCard.province = province;
                bankCard.city = city;
                mTvCity.setText(city);
            }
        });
    }

    @Override
    public String getTitleText() {
        return "我的银行卡";
    }

    @Override
    protected void loadData() {
        initTip();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.meun_edit_store_info_activity, menu);
        saveMenuItem = menu.getItem(0);
        // Loading starts here rather than in loadData, so saveMenuItem exists by the time
        // showStatus runs.
        loadBankCard();
        return true;
    }

    @Override
    protected void onDestroy() {
        if (bankCardManager != null) {
            bankCardManager.release();
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every selected item is treated as save, and the event is always consumed.
        if (canResubmit) {
            resubmit();
        } else {
            submitBankCard();
        }

        return true;
    }

    @OnClick({R.id.tvBrand, R.id.tvCity})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvBrand:
                KeyboardUtil.hide(this);
                showBankPicker();
                break;
            case R.id.tvCity:
                KeyboardUtil.hide(this);
                regionPicker.show();
                break;
        }
    }

    /**
     * Sends the edited card as an update, which is used after a rejection (status 2); only success
     * is handled.
     */
    private void resubmit() {
        if (validateInput()) {
            bankCardManager.updateBankCard(bankCard, new ResponseCallback<BankCardBean>() {

                @Override
                public void onSuccess(BankCardBean data) {
                    showSubmitResult(data);
                }
            });
        }
    }

    /**
     * Checks the fields in order and toasts only the first problem: name, card number, bank,
     * region, branch. The number must be longer than 10 characters after trimming, so 10 digits
     * are rejected and 11 are accepted. bankCard is written only when every check passes; province
     * and city are not copied here because the region picker already stored them. Returns false
     * with no toast when bankCard is null.
     */
    private boolean validateInput() {
        boolean isValid = false;
        if (bankCard != null) {
            String customerName = mEtCustomerName.getText().toString().trim();
            String brand = mTvBrand.getText().toString().trim();
            String city = mTvCity.getText().toString().trim();
            String accountNumber = mEtNumber.getText().toString().trim();
            String branch = mEtBranch.getText().toString().trim();
            if (TextUtils.isEmpty(customerName)) {
                ToastUtils.show("请输入持卡人姓名");
            } else if (TextUtils.isEmpty(accountNumber) || accountNumber.length() <= 10) {
                ToastUtils.show("请输入有效银行卡卡号");
            } else if (TextUtils.isEmpty(brand)) {
                ToastUtils.show("请选择开卡银行");
            } else if (TextUtils.isEmpty(city)) {
                ToastUtils.show("请选择开户地");
            } else if (TextUtils.isEmpty(branch)) {
                ToastUtils.show("请输入开户支行");
            } else {
                bankCard.owner = customerName;
                bankCard.accountNumber = accountNumber;
                bankCard.bankName = brand;
                bankCard.branch = branch;
                isValid = true;
            }
        }

        return isValid;
    }

    /**
     * The holder name stays editable; clearing the compound drawables removes any icons from the
     * bank and region labels.
     */
    private void lockInputFields() {
        mEtNumber.setEnabled(false);
        mTvBrand.setEnabled(false);
        mTvCity.setEnabled(false);
        mEtBranch.setEnabled(false);
        mTvBrand.setCompoundDrawables(null, null, null, null);
        mTvCity.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Called with the server's reply after an add or update. It locks the form, shows the reply's
     * times and, for status 2, its failure reason, then lets showStatus set the label and menu.
     */
    private void showSubmitResult(BankCardBean data) {
        ToastUtils.show("提交银行卡成功，请等待后台审核");
        lockInputFields();
        mtvUpdateTime.setText(data.updateTime);
        mTvOpretaTime.setText(data.createTime);
        if (data.getStatus() == 2) {
            mTvReasion.setVisibility(View.VISIBLE);
            mTvReasion.setText(data.failedReason);
        }
        mrlDuring.setVisibility(View.VISIBLE);
        showStatus(data.getStatus());
    }

    /**
     * Status 0 (审核中) and 1 (审核通过) lock the form and disable the save item; 2 allows a resubmit.
     * Status 3 and any other value change nothing, keeping the current label and canResubmit.
     */
    private void showStatus(int verifyStatus) {
        switch (verifyStatus) {
            case 1:
                mTvStatus.setText("审核通过");//审核通过
                saveMenuItem.setTitle("");
                saveMenuItem.setEnabled(false);
                lockInputFields();
                canResubmit = false;
                break;
            case 2:
                mTvStatus.setText("已驳回"); //审核失败，等待重新提交
                canResubmit = true;
                break;
            case 3:
                break;
            case 0:
                mTvStatus.setText("审核中");//审核中
                saveMenuItem.setTitle("");
                saveMenuItem.setEnabled(false);
                lockInputFields();
                canResubmit = false;
                break;
        }

    }

    private void initTip() {
        // The tip is parsed as HTML, so the breaks and the colored phone number render as markup.
        Spanned content = Html.fromHtml("1、为了保证营收账户资金安全,只能绑定门店店主本人的一张银行卡。\"<br/>\"2、提交银行卡绑定申请后,平台审核之后,银行卡即可正常使用。\"<br/>\"3、如果需要修改已绑定的银行卡,请拨打平台客服电话:<font color=\"#0079ff\">400-000-0000</font>");
        mTvTip.setText(content);
        // The holder name is filled from the stored master_name, or left empty when none is saved.
        String customerName = (String) SharedPreferenceUtil.Instance.get("master_name", "");
        mEtCustomerName.setText(customerName);
    }

    private void loadBankCard() {
        showLoadingState();
        bankCardManager.loadBankCard(new ResponseCallback<BankCardBean>() {

            @Override
            public void onFailure() {
                // A failure reply is taken as no card yet: a blank bean lets the user fill in the
                // form and add a new one.
                bankCard = new BankCardBean();
                showContentState();
            }

            @Override
            public void onNetworkError() {
                // bankCard keeps its value, so after a network error on the first load it is null
                // and saving does nothing.
                showErrorState();
            }

            @Override
            public void onSuccess(BankCardBean data) {
                showContentState();
                bankCard = data;
                mEtNumber.setText(bankCard.accountNumber);
                mTvBrand.setText(bankCard.bankName);
                // Joins province and city with a dash unless the province text already contains
                // the city. For example, 广东省 and 广州市 give 广东省-广州市, while 北京市 and 北京市 stay 北京市.
                String city = bankCard.province;
                if (!city.contains(bankCard.city)) { // 省市不同
                    city = city + "-";
                    city = city + bankCard.city;
                }
                mTvCity.setText(city);
                mEtBranch.setText(bankCard.branch);
                mtvUpdateTime.setText(bankCard.updateTime);
                mTvOpretaTime.setText(bankCard.createTime);
                // Statuses 2 and 3 show the server's failure reason and status 1 shows a fixed
                // approval note; other statuses leave the reason view as it was.
                if (bankCard.getStatus() == 2 || bankCard.getStatus() == 3) {
                    mTvReasion.setVisibility(View.VISIBLE);
                    mTvReasion.setText(bankCard.failedReason);
                } else if (bankCard.getStatus() == 1) {
                    mTvReasion.setVisibility(View.VISIBLE);
                    mTvReasion.setText("(符合要求，审核通过)");
                }

                mrlDuring.setVisibility(View.VISIBLE);

                showStatus(bankCard.getStatus());
            }
        });
    }

    private void showBankPicker() {
        // -1 opens the list with no bank preselected; the chosen index maps back into bankNames,
        // the same array the dialog shows.
        DialogUtil.showSingleChoice(this, "请选择银行", null, bankNames, -1, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                mTvBrand.setText(bankNames[which]);
                dialog.dismiss();
            }
        });
    }

    private void submitBankCard() {
        if (validateInput()) {
            // Sends the card as a new binding; only success is handled, so a failed add leaves the
            // form editable.
            bankCardManager.addBankCard(bankCard, new ResponseCallback<BankCardBean>() {

                @Override
                public void onSuccess(BankCardBean data) {
                    showSubmitResult(data);
                }
            });
        }
    }
}
