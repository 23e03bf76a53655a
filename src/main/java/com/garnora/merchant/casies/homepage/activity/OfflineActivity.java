/*
 * Builds an offline order: the user enters or scans a plate number, picks services in
 * ChooseServiceActivity, optionally picks a staff member, and confirms. A valid plate typed into
 * the licence field starts a customer lookup. The result fills the customer panel directly or
 * through a chooser when there are several matches. The chosen-services map goes out to the
 * chooser and comes back as the activity result, after which refreshServiceList redraws the rows,
 * the total and the add button state. isFormValid also captures the name and mobile that
 * createOfflineOrder sends, so it must run before confirmNewOrder.
 */
package com.garnora.merchant.casies.homepage.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnora.merchant.R;
import com.garnora.merchant.base.StateActivity;
import com.garnora.merchant.business.OrderBusiness;
import com.garnora.merchant.model.ActivityTransferData;
import com.garnora.merchant.newmodel.CUserBean;
import com.garnora.merchant.newmodel.CarBean;
import com.garnora.merchant.newmodel.ShopServiceListBean;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.presenter.EmployerPicker;
import com.garnora.merchant.threemodel.EmployerBean;
import com.garnora.merchant.utils.CarNumberUtil;
import com.garnora.merchant.utils.NumberUtils;
import com.garnora.merchant.utils.ActivityNavigator;
import com.garnora.merchant.utils.DoubleClickUtil;
import com.garnora.merchant.utils.DialogUtil;
import com.garnora.merchant.utils.KeyboardUtil;
import com.garnora.merchant.widget.dialog.picker.EmployerPickerListener;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class OfflineActivity extends StateActivity{
    @BindView(R.id.tvGoLicense)
    TextView mTvGoLicense;
    @BindView(R.id.et_license)
    EditText mEtLicense;
    @BindView(R.id.ll_customer_info)
    LinearLayout mLlCustomerInfo;
    @BindView(R.id.divider_view)
    View mDividerView;
    @BindView(R.id.ll_have_choose_content)
    LinearLayout mLlHaveChooseContent;
    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.et_mobile)
    EditText mEtMobile;
    @BindView(R.id.et_customer_name)
    EditText mEtCustomerName;
    @BindView(R.id.tv_choose)
    TextView mTvChoose;
    @BindView(R.id.tv_add)
    TextView mTvAdd;
    @BindView(R.id.tv_choose_tip)
    TextView tvChooseTip;
    @BindView(R.id.tv_service_total)
    TextView tvServiceTotal;
    @BindView(R.id.tvEmployer)
    TextView tvEmployer;


    /**
     * Null until a lookup picks a customer; when set, it changes the confirmation text and is sent
     * with the order.
     */
    private CUserBean customer;
    /**
     * Created in initData; the licence watcher writes the plate into it.
     */
    private CarBean car;
    OrderBusiness orderBusiness;
    private String customerName;
    private String customerMobile;

    // 开单人员选择
    private EmployerPicker employerPicker;
    /**
     * Null until a staff member is picked in the picker; passed unchanged to the order.
     */
    private String employerId;

    /**
     * Same keying as ChooseServiceActivity's map; replaced whole on each result for request 1026.
     */
    private HashMap<String, ShopServiceListBean> chosenServices = new HashMap<>();

    private void fillCustomerInfo(CUserBean customer) {
        mLlCustomerInfo.setVisibility(View.VISIBLE);
        this.customer = customer;
        String balance = customer.userBalance;
        mTvBalance.setText(balance);
        // Masks the middle four digits of an 11-digit run, so "12345678901" shows as
        // "123****8901". This masked text is what isFormValid later reads back as customerMobile.
        String mobile = customer.mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        mEtMobile.setText(mobile);
        String userName = customer.userName;
        mEtCustomerName.setText(userName);
    }

    private void confirmNewOrder(String message) {
        String str_confirm = getString(android.R.string.yes);
        String str_cancel = getString(android.R.string.cancel);
        DialogUtil.showTwoButtonDialog(this, "新增订单", message, str_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Uses the name and mobile captured by the last isFormValid call; no callback is
                // passed, so the result is not handled here.
                orderBusiness.createOfflineOrder(chosenServices, customer, car, customerName, customerMobile,
                        employerId);
            }
        }, str_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

    }

    private void chooseCustomer(final List<CUserBean> customers) {
        String[] mobiles = new String[customers.size()];
        for (int i = 0; i < customers.size(); i ++) {
            CUserBean customer = customers.get(i);
            // Keeps everything from index 7 onward, which is the last four digits of an 11-digit
            // number, so the mobile must have at least seven characters.
            String mobile = customer.mobile.substring(7);
            String userName = customer.userName;
            mobiles[i] = userName + "(尾号" + mobile + ")";
        }

        // The first entry is preselected; picking one fills the panel with that customer.
        DialogUtil.showSingleChoiceDialog(OfflineActivity.this, "请选择一个用户", null, mobiles, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                fillCustomerInfo(customers.get(which));
            }
        });
    }

    private void searchCustomer(String license) {

        orderBusiness.queryCustomers(license, new ResponseCallback<List<CUserBean>>() {

            @Override
            public void onSuccess(List<CUserBean> data) {
                // Exactly one match fills the panel directly; any other count goes through the
                // chooser. When the lookup returns no data, onDataNull clears the panel.
                if (data.size() == 1) {
                    fillCustomerInfo(data.get(0));
                } else {
                    chooseCustomer(data);
                }
            }

            @Override
            public void onDataNull() {
                resetCustomerInfo();
            }

        });
    }

    private void resetCustomerInfo() {
        // The panel stays visible with empty fields so the name and mobile can be typed in by
        // hand.
        if (mLlCustomerInfo.getVisibility() != View.VISIBLE) {
            mLlCustomerInfo.setVisibility(View.VISIBLE);
        }
        mTvBalance.setText("-");
        mEtMobile.setText("");
        mEtCustomerName.setText("");
        customer = null;
    }

    @OnClick({R.id.tvGoLicense, R.id.tv_choose, R.id.tv_add,R.id.tvEmployer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvGoLicense:
                KeyboardUtil.hideKeyboard(this);
                // Request code 1025 is matched in onActivityResult, which writes the scan result
                // into the licence field and so runs the licence watcher.
                ActivityNavigator.getInstance().startLicenseScan(null, this, 1025);
                break;
            case R.id.tv_choose:
                KeyboardUtil.hideKeyboard(this);
                ActivityTransferData transferData = new ActivityTransferData();
                transferData.haveChoose = chosenServices;
                // Passes the current picks so they open already checked; the reply comes back
                // under request 1026.
                ActivityNavigator.getInstance().openForResult(this, ChooseServiceActivity.class, transferData, 1026);
                break;
            case R.id.tv_add:
                // The fast-click guard runs first, so a double tap opens at most one confirmation
                // dialog.
                if (!DoubleClickUtil.isFastClick() && isFormValid()) {
                    String confirm_text = "新增一笔订单，请确定已收款";
                    if (customer != null) {
                        // With a known customer, the dialog asks for a plain confirmation instead
                        // of reminding that payment was collected.
                        confirm_text = "点击确定新增一笔订单，点击取消返回";
                    }
                    confirmNewOrder(confirm_text);
                }
                break;
            case R.id.tvEmployer:
                employerPicker.show(mTvAdd);
                break;
        }
    }

    private boolean isFormValid() {

        boolean formValid = false;
        String licenseText = mEtLicense.getText().toString().trim();
        // Valid only with a well-formed plate and at least one service; the name and mobile may be
        // empty.
        if (CarNumberUtil.Instance.isCarNumber(licenseText) && chosenServices.size() > 0) {
            customerName = mEtCustomerName.getText().toString().trim();
            customerMobile = mEtMobile.getText().toString().trim();
            // 验证成功
            formValid = true;
        }
        return formValid;
    }

    private void refreshServiceList() {
        mLlHaveChooseContent.removeAllViews();
        if (chosenServices.size() > 0) {
            tvChooseTip.setVisibility(View.VISIBLE);
            tvServiceTotal.setVisibility(View.VISIBLE);
            // The divider shows only when the list is empty, in place of the tip and total rows.
            mDividerView.setVisibility(View.GONE);
        } else {
            tvChooseTip.setVisibility(View.GONE);
            tvServiceTotal.setVisibility(View.GONE);
            mDividerView.setVisibility(View.VISIBLE);
        }
        Set<String> set = chosenServices.keySet();
        int count = 0;
        float totalPrice = 0F;
        // Each chosen service adds one row with a quantity of x1, and its price is summed. For
        // example, "30" and "45.5" give "共2项" and a total built from 75.5.
        for (String key : set) {
            count ++;
            View serviceView = LayoutInflater.from(this).inflate(R.layout.item_offline_service_list, null);
            mLlHaveChooseContent.addView(serviceView);
            TextView productName = (TextView) serviceView.findViewById(R.id.productNameTv);
            TextView productCount = (TextView) serviceView.findViewById(R.id.productCount);
            TextView productPrice = (TextView) serviceView.findViewById(R.id.productPrice);
            ShopServiceListBean service = chosenServices.get(key);

            productName.setText(service.specification);
            productCount.setText("x1");
            productPrice.setText(NumberUtils.Instance.formatPriceSymbols(service.price));
            Log.e(TAG, "afterChoose: price" + service.price);
            totalPrice += NumberUtils.Instance.toFloat(service.price);

        }
        tvServiceTotal.setText(Html.fromHtml("共" + count + "项" + "  " + "实付款:" + "<font color=\"#333333\">" + NumberUtils.Instance.formatPrice(totalPrice)));
        // Also re-runs isFormValid, so the add button reflects both the plate and the current
        // picks.
        if (isFormValid()) {
            mTvAdd.setEnabled(true);
        } else {
            mTvAdd.setEnabled(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offline;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        employerPicker = new EmployerPicker(this);
        employerPicker.setTitle("选择开单人员");
    }

    @Override
    protected void bindListeners() {
        mEtLicense.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Upper-cases the plate. setText re-enters this watcher, and the nested call finds
                // the text already equal, so it does not set it again.
                String str = s.toString().trim().toUpperCase();
                if (!mEtLicense.getText().toString().trim().equals(str)) {
                    mEtLicense.setText(str);
                    mEtLicense.setSelection(str.length());
                }
                String license = mEtLicense.getText().toString().trim();
                // Once the plate is valid, it is stored on car, focus and keyboard are dropped,
                // the customer lookup starts, and the list is refreshed so the add button can
                // become enabled.
                if (CarNumberUtil.Instance.isCarNumber(license)) {
                    car.license = license;
                    mEtLicense.clearFocus();
                    KeyboardUtil.hideKeyboard(OfflineActivity.this);
                    searchCustomer(license);
                    refreshServiceList();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        employerPicker.setListener(new EmployerPickerListener() {
            @Override
            public void onEmployerSelected(EmployerBean employerBean) {
                // The staff id is kept for the order, and the displayed name comes from the same
                // bean.
                employerId = employerBean.staffId;
                tvEmployer.setText(employerBean.staffName);
            }

            @Override
            public void onEmployerCountChanged(int serviceConsultantSize) {

            }
        });
    }

    @Override
    public String getToolbarTitle() {
        return "新增订单";
    }

    @Override
    protected void initData() {
        // car and orderBusiness are created here and used later by the licence watcher and the
        // order actions.
        car = new CarBean();
        orderBusiness = new OrderBusiness(this);
        // Starts loading the staff list that the picker shows.
        employerPicker.loadEmployers();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored.
        if (data != null && resultCode == RESULT_OK) {
            if (requestCode == 1025) {
                String result = data.getStringExtra("result");
                mEtLicense.setText(result);
                mEtLicense.setSelection(result.length());
            } else if (requestCode == 1026) {
                // Replaces the map with the returned one, which may include the custom entry
                // stored under "-1".
                chosenServices = (HashMap<String, ShopServiceListBean>) data.getSerializableExtra("service");
                refreshServiceList();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels pending order requests and releases the picker before the activity is torn down.
        if (orderBusiness != null) {
            orderBusiness.cancel();
        }
        if (employerPicker != null) {
            employerPicker.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the keyboard whenever the screen leaves view, including when a child screen is
        // opened.
        KeyboardUtil.hideKeyboard(this);
    }
}
