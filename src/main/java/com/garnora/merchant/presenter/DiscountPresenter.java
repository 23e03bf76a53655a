/*
 * Shows the coupon and points deductions for an insurance order and keeps the amount to pay in
 * step with them. setInsuranceData fills the views and seeds totalMoney, couponDeduction and
 * integralDeduction from the server bean. The checkbox listener and handleCouponResult then
 * recompute payMoney from those shared fields when the points choice or the coupon changes.
 * Tapping the coupon price opens CouponActivity under request code 1026, the same code
 * handleCouponResult accepts. onDestroy unbinds the views and nulls the id list, after which
 * getCouponIds returns null and the view-based getter has no view.
 */
package com.garnora.merchant.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;
import com.garnora.merchant.base.BasePresenter;
import com.garnora.merchant.casies.wallet.activity.CouponActivity;
import com.garnora.merchant.model.ActivityTransferData;
import com.garnora.merchant.model.insurance.InsuranceResultBean;
import com.garnora.merchant.newmodel.CouponBean;
import com.garnora.merchant.request.CouponRequest;
import com.garnora.merchant.utils.ActivityNavigator;
import com.garnora.merchant.utils.NumberUtils;
import com.garnora.merchant.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠Presenter，优惠券，积分等
 */
public class DiscountPresenter extends BasePresenter {

    @BindView(R.id.tvTagCouponCount)
    TextView mTvTagCouponCount;
    @BindView(R.id.tvTagCoupon)
    TextView mTvTagCoupon;
    @BindView(R.id.tvCouponPrice)
    TextView mTvCouponPrice;
    @BindView(R.id.layoutCouponDeduction)
    RelativeLayout mLayoutCouponDeduction;
    @BindView(R.id.tvTagFreight)
    TextView mTvTagFreight;
    @BindView(R.id.tvIntegralDeduction)
    CheckBox mTvIntegralDeduction;
    @BindView(R.id.layoutIntegralDeduction)
    RelativeLayout mLayoutIntegralDeduction;
    @BindView(R.id.tvRealMoney)
    TextView mTvRealMoney;
    @BindView(R.id.tvTag)
    TextView mTvTag;

    public DiscountPresenter(BaseActivity activity) {
        super(activity);
        // Binding has to come before initListeners, which calls setters on these fields and would
        // hit null views otherwise; the field initializers below already ran before this body
        // despite their position.
        unbinder = ButterKnife.bind(this, activity);
        initListeners();
    }

    private final Unbinder unbinder;

    /**
     * The amount to pay is always rebuilt as totalMoney minus couponDeduction, minus
     * integralDeduction only while the checkbox is ticked.
     */
    private float payMoney = 0.0f;
    private float totalMoney = 0.0f;

    //积分抵扣金额
    private float integralDeduction = 0.0f;
    //优惠券抵扣金额
    private float couponDeduction = 0.0f;

    //优惠券IDs
    private ArrayList<String> couponIds = new ArrayList<>();

    //商品总金额
    private String sumPremium = "";

    /**
     * 初始化监听器
     */
    private void initListeners() {
        mTvIntegralDeduction.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //计算支付金额
                if (mTvIntegralDeduction.isChecked()) {
                    // With a total of 100, a coupon of 10 and points worth 5 this gives 85;
                    // unticked, the else branch gives 90.
                    payMoney = totalMoney - couponDeduction - integralDeduction;
                } else {
                    payMoney = totalMoney - couponDeduction;
                }

                mTvRealMoney.setText(NumberUtils.Instance.formatPrice(payMoney, 2));
            }
        });

        // Taps with no usable coupons only show a toast, because prepareCouponRequest leaves
        // couponRequest null.
        mTvCouponPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prepareCouponRequest();
                if (couponRequest != null) {
                    ActivityTransferData data = new ActivityTransferData();
                    data.mCouponRequest = couponRequest;
                    // 1026 is the request code that handleCouponResult matches on the way back.
                    ActivityNavigator.getInstance().openForResult(mActivity, CouponActivity.class, data, 1026);
                }
            }
        });
    }

    private CouponRequest couponRequest;

    /**
     * 包装优惠券上传客户端数据
     */
    private void prepareCouponRequest() {
        // A null, empty or "0" count from setInsuranceData means no coupon can be picked, so the
        // request is cleared rather than kept from an earlier tap.
        if (!TextUtils.isEmpty(couponCount) && !couponCount.equals("0")) {
            CouponRequest data = new CouponRequest();

            ArrayList<CouponRequest.Items> items = new ArrayList<>();

            data.orderType = "INSURANCE";
            // The order money is the raw premium string from setInsuranceData, still empty if that
            // method has not run yet.
            data.orderMoney = sumPremium;
            data.items = new ArrayList<>();
            data.items = items;

            couponRequest = data;
        } else {
            couponRequest = null;
            ToastUtils.show("对不起，暂无可用优惠券");
        }
    }

    private String couponCount;

    /**
     * 设置保险服务数据，设置优惠券、积分、实付金额
     *
     * @param resultBean 保险服务数据
     */
    public void setInsuranceData(InsuranceResultBean resultBean) {
        // The count is kept as the bean's string so prepareCouponRequest can test it against "0".
        mTvTagCouponCount.setText(resultBean.couponCount + "张可用");
        couponCount = resultBean.couponCount;
        mTvCouponPrice.setText("-" + resultBean.coupon);
        couponDeduction = NumberUtils.Instance.toFloat(resultBean.coupon);
        // Appends rather than replaces, so each call with a non-empty couponId adds another entry;
        // handleCouponResult clears the list before adding its pick.
        if (!TextUtils.isEmpty(resultBean.couponId)) {
            couponIds.add(resultBean.couponId);
        }
        // Any canUseMark containing the character "1" enables points.
        if (resultBean.canUseMark.contains("1")) {
            mTvTagFreight.setText("可用" + resultBean.mark + "积分抵" + resultBean.markMoney + "元");
            integralDeduction = NumberUtils.Instance.toFloat(resultBean.markMoney);
            mTvIntegralDeduction.setChecked(true);
            mTvTag.setBackgroundColor(mActivity.getResources().getColor(R.color.red));
        } else {
            // Setting the flags this way replaces every other paint flag on the view with
            // strike-through alone.
            mTvTagFreight.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            mTvTagFreight.setText("暂时不可使用积分");

            mTvIntegralDeduction.setChecked(false);
            mTvIntegralDeduction.setEnabled(false);
            mTvTag.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            mTvTag.setBackgroundColor(mActivity.getResources().getColor(R.color.b2b2b2));
        }

        sumPremium = resultBean.getSumPremium();
        totalMoney = NumberUtils.Instance.toFloat(sumPremium);

        // Deductions are subtracted here whether or not the box ended up ticked; in the disabled
        // branch integralDeduction keeps its earlier value, 0 unless a previous call set it.
        payMoney = totalMoney - integralDeduction - couponDeduction;

        mTvRealMoney.setText(String.valueOf(payMoney));
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        couponIds.clear();
        couponIds = null;
        super.onDestroy();
    }

    /**
     * Takes the CouponBean that the coupon screen returns under "open_activity_key" and makes it
     * the single selected coupon.
     */
    public void handleCouponResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1026 && resultCode == Activity.RESULT_OK && data != null) {
            CouponBean bean = (CouponBean) data.getSerializableExtra("open_activity_key");
            if (bean != null) {
                couponIds.clear();
                couponIds.add(bean.id);
                String discountType = bean.discountType;
                String discount = bean.discount;
                if (!TextUtils.isEmpty(discountType)) {
                    if (discountType.equals("1")) {
                        // Type "1" treats discount as a fraction to pay: "0.8" on a total of 100
                        // deducts 20, and the label reads 8.0折.
                        couponDeduction = (1.0f - Float.parseFloat(discount)) * totalMoney;
                        payMoney = totalMoney - couponDeduction - integralDeduction;
                        mTvCouponPrice.setText(String.valueOf(Float.parseFloat(discount) * 10.0f) + "折");
                    } else {
                        // Any other non-empty type is a fixed amount off, parsed straight from the
                        // string.
                        couponDeduction = Float.parseFloat(discount);
                        mTvCouponPrice.setText("-" + discount);
                    }

                    // The same rule as the checkbox listener is reapplied here, so the points
                    // choice still counts after a coupon change.
                    if (mTvIntegralDeduction.isChecked()) {
                        payMoney = totalMoney - integralDeduction - couponDeduction;
                    } else {
                        payMoney = totalMoney - couponDeduction;
                    }

                    mTvRealMoney.setText(NumberUtils.Instance.formatPrice(payMoney, 2));
                }
            }
        }
    }

    /**
     * Returns the field itself, not a copy; callers see later clears and adds.
     */
    public List<String> getCouponIds() {
        return couponIds;
    }

    /**
     * 获取积分抵扣标记
     *
     * @return 标记 ： 1=使用，0=不使用
     */
    public String getIntegralDeductionFlag() {
        return mTvIntegralDeduction.isChecked() ? "1" : "0";
    }

}
