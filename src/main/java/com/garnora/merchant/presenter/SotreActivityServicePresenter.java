/*
 * Drives a merchant service detail screen: it shows a service's settlement method, income and
 * listing status, and lets the merchant turn the service into a time-limited store activity at a
 * custom price. The constructor binds the views and then wires every listener. bindServiceData
 * fills the screen from a ShopServiceListBean and records the service id and any fixed settlement
 * price. The submit button runs isPriceValid and a time check, then opens the submit helper's
 * confirm dialog, whose confirm listener calls submitActivity. Once the backend accepts the
 * activity, or the bean already reports one, the activity inputs are locked.
 */
package com.garnora.merchant.presenter;

import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;
import com.garnora.merchant.base.BasePresenter;
import com.garnora.merchant.business.ServiceBusiness;
import com.garnora.merchant.newmodel.ShopServiceListBean;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.threemodel.SelfActivityRequest;
import com.garnora.merchant.utils.DoubleClickUtil;
import com.garnora.merchant.utils.DialogUtil;
import com.garnora.merchant.utils.NumberUtils;
import com.garnora.merchant.utils.ServiceSubmitHelper;
import com.garnora.merchant.utils.ToastUtils;
import com.garnora.merchant.widget.DataTimePickerDialog;

public class SotreActivityServicePresenter extends BasePresenter {
    private final Unbinder unbinder;

    /**
     * Public flag set true when the activity checkbox is checked, after a successful submit, or
     * when the bound service already has a store activity; unchecking the box sets it false.
     */
    public boolean storeActivitySet = false;
    @BindView(R.id.tvServiceName)
    TextView mTvServiceName;
    @BindView(R.id.tvMethod)
    TextView mTvMethod;
    @BindView(R.id.etPrice)
    public EditText mEtPrice;
    @BindView(R.id.tvIncome)
    TextView mTvIncome;
    @BindView(R.id.tvNameTip)
    TextView mTvNameTip;
    @BindView(R.id.tvMethodTip)
    TextView tvMethodTip;
    @BindView(R.id.tvPriceTip)
    TextView tvPriceTip;
    @BindView(R.id.tvIncomeTip)
    TextView tvIncomeTip;
    @BindView(R.id.tvServiceStatus)
    TextView mTvServiceStatus;
    @BindView(R.id.llStoreActivityInfo)
    LinearLayout llStoreActivityInfo;
    @BindView(R.id.tvSetStoreActivity)
    public CheckedTextView tvSetStoreActivity;
    @BindView(R.id.btnSetStoreActivity)
    TextView btnSetStoreActivity;
    @BindView(R.id.tvStoreActivityStatus)
    public TextView tvStoreActivityStatus;
    @BindView(R.id.tvStoreActivityTime)
    TextView tvStoreActivityTime;
    @BindView(R.id.etStoreServicePrice)
    EditText etStoreServicePrice;
    // Fixed per-order settlement price; -1 when none is known
    private double settlementPrice=-1;
    private ServiceBusiness storeActivityBusiness;
    private DataTimePickerDialog timePickerDialog;
    private String serviceId;
    /**
     * Both stay 0 until the time picker reports a selection, and the submit click treats either
     * being 0 as no time chosen.
     */
    private long activityBeginTime;
    private long activityEndTime;
    /**
     * Written by isPriceValid on each parse and sent by submitActivity, so it holds the last
     * parsed activity price.
     */
    private double activitySales;
    ServiceSubmitHelper submitHelper;

    @BindView(R.id.llStoreActivityTip)
    LinearLayout llStoreActivityTip;
    @BindView(R.id.tvStoreActivityTip)
    TextView tvStoreActivityTip;

    public SotreActivityServicePresenter(BaseActivity activity, ServiceBusiness storeActivityBusiness) {
        super(activity);
        // Views must be bound before initListeners runs, because every listener is attached to a
        // bound view field; the returned Unbinder is released in onDestroy.
        this.unbinder = ButterKnife.bind(this, mActivity);
        this.storeActivityBusiness = storeActivityBusiness;
        if (timePickerDialog == null) {
            timePickerDialog = new DataTimePickerDialog(mActivity);
        }
        submitHelper = new ServiceSubmitHelper();
        initListeners();
    }

    private void initListeners() {
        tvSetStoreActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CheckedTextView does not toggle itself on click, so the state is flipped here
                // and the activity details section is shown or hidden to match.
                tvSetStoreActivity.setChecked(!tvSetStoreActivity.isChecked());
                if (tvSetStoreActivity.isChecked()) {
                    storeActivitySet = true;
                    llStoreActivityInfo.setVisibility(View.VISIBLE);
                } else {
                    storeActivitySet = false;
                    llStoreActivityInfo.setVisibility(View.GONE);
                }
            }
        });
        btnSetStoreActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fast-click guard short-circuits, so a repeated tap neither shows validation
                // toasts nor recomputes activitySales; isPriceValid shows its own toast on
                // failure.
                if ((!DoubleClickUtil.isFastClick()) && isPriceValid()) {
                    // Zero means the picker has not reported a time yet, so a toast asks for the
                    // activity time instead of opening the confirm dialog.
                    if (activityBeginTime == 0 || activityEndTime == 0) {
                        ToastUtils.showToast("请选择活动时间");
                    } else {
                        // The dialog shows the service name, activity price and time range; its
                        // confirm button reaches submitActivity through the listener registered at
                        // the end of this method.
                        submitHelper.showConfirmDialog(mActivity, new String[]{mTvServiceName.getText().toString(), etStoreServicePrice.getText().toString().trim(), tvStoreActivityTime.getText().toString()});
                    }
                }
            }
        });
        tvStoreActivityTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePickerDialog.show();
            }
        });
        mEtPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Writing the normalized text back re-fires afterTextChanged, and the equality
                // check stops that second pass from writing again, so only one rewrite happens;
                // the cursor is moved to the end because setText resets it.
                String content = NumberUtils.Instance.formatInputPrice(s.toString().trim());
                String curEdit = mEtPrice.getText().toString().trim();
                if (!curEdit.equals(content)) {
                    mEtPrice.setText(content);
                    mEtPrice.setSelection(content.length());
                }
            }
        });
        etStoreServicePrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same normalize-and-rewrite pattern as the service price field, applied to the
                // activity price.
                String content = NumberUtils.Instance.formatInputPrice(s.toString().trim());
                String curEdit = etStoreServicePrice.getText().toString().trim();
                if (!curEdit.equals(content)) {
                    etStoreServicePrice.setText(content);
                    etStoreServicePrice.setSelection(content.length());
                }
            }
        });
        timePickerDialog.setOnDateTimeSelectedListener(new DataTimePickerDialog.DateTimeSelectListener() {
            @Override
            public void onDateTimeSelected(String startTime, String endTime, long start, long end) {
                // Switches to a dark text color once a real range is chosen, and keeps the raw
                // start and end values for the request.
                tvStoreActivityTime.setTextColor(Color.parseColor("#333333"));
                tvStoreActivityTime.setText(startTime + "至" + endTime);
                activityBeginTime = start;
                activityEndTime = end;
            }
        });
        tvStoreActivityTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Explains that a running activity cannot be edited or taken down and ends on its
                // own when it expires; the button listener does nothing.
                DialogUtil.showSingleButtonDialog(mActivity, "已经设置为门店活动", "活动期间,不能修改以及下架,到期后,活动自动结束", "知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
            }
        });
        submitHelper.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitActivity();
            }
        });
    }

    /**
     * Accepts only a non-empty price above zero that, when a fixed settlement price is known, is
     * strictly greater than it: with settlementPrice 50, an entry of 50 is rejected and 50.01
     * accepted, while with -1 any positive price passes.
     */
    private boolean isPriceValid() {
        boolean isValid = false;
        String activitySale = etStoreServicePrice.getText().toString().trim();
        if (TextUtils.isEmpty(activitySale)) {
            ToastUtils.showToast("请输入活动价格");
        } else {
            // Stored before the checks, so activitySales holds the parsed value even when
            // validation fails.
            activitySales = Double.parseDouble(activitySale);
            if (Double.parseDouble(activitySale) <= 0) {
                ToastUtils.showToast("请输入有效活动价格");
            } else if (settlementPrice!=-1 && activitySales <= settlementPrice) {
                ToastUtils.showToast("活动价不能低于每单收入价");
            } else {
                isValid = true;
            }
        }
        return isValid;
    }

    private void submitActivity() {
        // Uses the id saved by bindServiceData and the times and price cached by the picker and
        // isPriceValid, not the current field text.
        SelfActivityRequest request = new SelfActivityRequest();
        request.id = serviceId;
        request.storeActivityBeginTime = activityBeginTime;
        request.storeActivityEndTime = activityEndTime;
        request.storeActivitySales = activitySales;
        storeActivityBusiness.setStoreActivity(request, new ResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                // Switches to the locked state: the tip is shown, the toggle and submit button are
                // hidden, and the price and time inputs are disabled.
                llStoreActivityTip.setVisibility(View.VISIBLE);
                tvSetStoreActivity.setVisibility(View.GONE);
                btnSetStoreActivity.setVisibility(View.GONE);
                etStoreServicePrice.setEnabled(false);
                tvStoreActivityTime.setEnabled(false);
                tvStoreActivityStatus.setVisibility(View.GONE);
                storeActivitySet = true;
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unbinding nulls every view field, so no view may be touched afterwards; the submit
        // helper is released before the base presenter is torn down.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (storeActivityBusiness != null) {
            storeActivityBusiness = null;
        }
        if (submitHelper != null) {
            submitHelper.release();
            submitHelper = null;
        }
        super.onDestroy();
    }

    public void bindServiceData(ShopServiceListBean bean, boolean listed) {
        if (!TextUtils.isEmpty(bean.specification)) {
            mTvServiceName.setText(bean.specification);
        }
        serviceId = bean.id;
        // A defaultFlag of "1" reads the bean's discount and settlement fields, and any other
        // value reads the store-specific ones. In each group a type of "1" is proportional: the
        // method shows the discount as a percent and income is discount times amount. Otherwise
        // the fixed settlement is shown as both method and income.
        if (bean.defaultFlag.equals("1")) {
            if ("1".equals(bean.discountType)) {
                String percent = NumberUtils.Instance.toPercent(bean.discount);
                mTvMethod.setText(percent);
                float income = NumberUtils.Instance.toFloat(bean.discount) * NumberUtils.Instance.toFloat(bean.amount);
                tvMethodTip.setText("结算方式(按比例)");
                mTvIncome.setText(NumberUtils.Instance.formatPrice(income));
            } else {
                tvMethodTip.setText("结算方式(按固定值)");
                // Assigned only when non-empty; otherwise settlementPrice keeps its previous
                // value, which is -1 on a first bind, and isPriceValid then applies no floor.
                if(!TextUtils.isEmpty(bean.settlement)){
                    settlementPrice=Double.parseDouble(bean.settlement);
                }
                mTvMethod.setText(NumberUtils.Instance.formatPriceSymbols(bean.settlement));
                mTvIncome.setText(NumberUtils.Instance.formatPriceSymbols(bean.settlement));
            }
        } else {
            if ("1".equals(bean.storeDiscountType)) {
                String percent = NumberUtils.Instance.toPercent(bean.storeDiscount);
                mTvMethod.setText(percent);
                float income = NumberUtils.Instance.toFloat(bean.storeDiscount) * NumberUtils.Instance.toFloat(bean.amount);
                tvMethodTip.setText("结算方式(按比例)");
                mTvIncome.setText(NumberUtils.Instance.formatPrice(income));
            } else {
                tvMethodTip.setText("结算方式(按固定值)");
                // Same floor rule as the default branch, taken from the store settlement.
                if(!TextUtils.isEmpty(bean.storeSettlement)){
                    settlementPrice=Double.parseDouble(bean.storeSettlement);
                }
                mTvMethod.setText(NumberUtils.Instance.formatPriceSymbols(bean.storeSettlement));
                mTvIncome.setText(NumberUtils.Instance.formatPriceSymbols(bean.storeSettlement));
            }
        }
        mEtPrice.setText(NumberUtils.Instance.formatPriceSymbols(bean.amount));
        if (listed) {
            mTvServiceStatus.setText("已上架");
        } else {
            mTvServiceStatus.setText("未上架");
        }
        // An existing activity hides the store activity section, but the storeActivity check below
        // runs afterwards, so when both are "1" the section is shown again in its locked form.
        if ("1".equals(bean.activity)) {
            llStoreActivityInfo.setVisibility(View.GONE);
        }
        // Mirrors the submit success state, also showing the section and filling in the saved
        // price and time range; unlike that path, it leaves tvStoreActivityStatus as it is.
        if ("1".equals(bean.storeActivity)) {
            storeActivitySet = true;
            llStoreActivityTip.setVisibility(View.VISIBLE);
            llStoreActivityInfo.setVisibility(View.VISIBLE);
            tvSetStoreActivity.setVisibility(View.GONE);
            btnSetStoreActivity.setVisibility(View.GONE);
            etStoreServicePrice.setEnabled(false);
            etStoreServicePrice.setText(NumberUtils.Instance.formatPrice(bean.price));
            tvStoreActivityTime.setText(NumberUtils.Instance.stempToData(bean.storeActivityBeginTime) + "至" + NumberUtils.Instance.stempToData(bean.storeActivityEndTime));
            tvStoreActivityTime.setEnabled(false);
        }
    }
}
