/*
 * Builds the order confirmation screen: it takes either cart items or a single order from the
 * launching intent, requests a price quote for them, and shows the amounts, coupon, points and
 * item groups from that quote. initData creates the presenters, and loadData wires them into the
 * quote presenter and starts the request. The quote callback then fills the views and the money
 * fields. After that, the points checkbox and a coupon picked in another screen recompute the
 * payable total on the device from originalMoney, couponDiscount and integralDiscount. The submit
 * button hands off to the quote presenter, which relies on the wiring done in loadData.
 */
package com.garnora.merchant.casies.orderpage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnora.merchant.R;
import com.garnora.merchant.base.StateActivity;
import com.garnora.merchant.business.DatePicker2;
import com.garnora.merchant.business.OrderBusiness2;
import com.garnora.merchant.casies.orderpage.adapter.OrderExpandableAdapter;
import com.garnora.merchant.model.ActivityTransferData;
import com.garnora.merchant.newmodel.AddressBean;
import com.garnora.merchant.newmodel.CouponBean;
import com.garnora.merchant.newmodel.InOrderBean;
import com.garnora.merchant.newmodel.OrderAdvanceDetailBean;
import com.garnora.merchant.newmodel.OrderAdvanceResponse;
import com.garnora.merchant.newmodel.ShoppingCartReseponse;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.presenter.DefaultAddressPresenter;
import com.garnora.merchant.presenter.OrderPresenter;
import com.garnora.merchant.presenter.OrderAdvancePresenter;
import com.garnora.merchant.utils.NumberUtils;
import com.garnora.merchant.utils.DoubleClickUtil;
import com.garnora.merchant.utils.ToastUtils;
import com.garnora.merchant.widget.CHExpanableView;
import com.garnora.merchant.widget.CustomerScrollView;

import java.util.ArrayList;
import java.util.Date;

public class OrderActivity extends StateActivity {
    @BindView(R.id.btnEnsure)
    Button mBtnEnsure;
    @BindView(R.id.expandableListView)
    CHExpanableView mExpandableListView;
    @BindView(R.id.layoutCouponDeduction)
    RelativeLayout mLayoutCouponDeduction;
    @BindView(R.id.layoutIntegralDeduction)
    RelativeLayout mLayoutIntegralDeduction;
    @BindView(R.id.scrollView)
    CustomerScrollView mScrollView;
    @BindView(R.id.tvCommodityMoney)
    TextView mTvCommodityMoney;
    @BindView(R.id.tvCouponPrice)
    TextView mTvCouponPrice;
    @BindView(R.id.tvFreight)
    TextView mTvFreight;
    @BindView(R.id.tvIntegralDeduction)
    CheckBox mTvIntegralDeduction;
    @BindView(R.id.tvOrderType)
    TextView mTvOrderType;
    @BindView(R.id.tvRealMoney)
    TextView mTvRealMoney;
    @BindView(R.id.tvReserveTime)
    TextView mTvReserveTime;
    @BindView(R.id.tvTag)
    TextView mTvTag;
    @BindView(R.id.tvTagCoupon)
    TextView mTvTagCoupon;
    @BindView(R.id.tvTagCouponCount)
    TextView mTvTagCouponCount;
    @BindView(R.id.tvTagFreight)
    TextView mTvTagFreight;
    @BindView(R.id.rlReserveTime)
    RelativeLayout rlReserveTime;
    private DefaultAddressPresenter addressPresenter;
    private ArrayList<ShoppingCartReseponse> cartItems = new ArrayList<>();
    /**
     * Running sum of the item counts across all groups of the quote.
     */
    private int itemCount;
    /**
     * Amount the current coupon takes off. It is set from the quote, replaced when a coupon is
     * picked, and subtracted in every local total.
     */
    private float couponDiscount = 0.0f;
    private float integralDiscount = 0.0f;
    private InOrderBean orderBean;
    private OrderAdvancePresenter orderAdvancePresenter;
    private OrderPresenter orderPresenter;
    private OrderBusiness2 orderSubmitBusiness;
    /**
     * Goods amount from the quote; every locally computed total starts from it.
     */
    private float originalMoney = 0.0f;
    /**
     * Payable total shown in mTvRealMoney. It is first taken from the quote, then recomputed
     * locally on checkbox or coupon changes.
     */
    private float realMoney = 0.0f;
    private DatePicker2 timePickerHelper;

    /**
     * Quote handler: passes the response to orderPresenter, fills every price and points view,
     * stores the coupon and points amounts, counts the items and rebuilds the item list.
     */
    private void applyAdvanceResponse(OrderAdvanceResponse response) {
        this.orderPresenter.setAdvanceResponse(response);
        this.mTvCouponPrice.setText("-" + response.coupons);
        this.mTvTagCouponCount.setText(response.couponCount + "张可用");
        this.couponDiscount = NumberUtils.Instance.toFloat(response.coupons);
        this.orderPresenter.setCouponCount(response.couponCount);
        this.orderPresenter.setCouponId(response.couponId);
        this.addressPresenter.showDelivery(response.delivery);
        // The reservation-time row is hidden for every quote.
        this.rlReserveTime.setVisibility(View.GONE);
        // canUseMark is matched with contains, so any value with a "1" anywhere counts as usable.
        // Otherwise the checkbox is unchecked and disabled, so points cannot be applied.
        if (response.canUseMark.contains("1")) {
            this.mTvTagFreight.setText("可用" + response.mark + "积分抵" + response.markMoney + "元");
            this.integralDiscount = NumberUtils.Instance.toFloat(response.markMoney);
            this.mTvTag.setBackgroundColor(getResources().getColor(R.color.red));
        } else {
            this.mTvTagFreight.setText("暂时不可使用积分");
            this.mTvIntegralDeduction.setChecked(false);
            this.mTvIntegralDeduction.setEnabled(false);
        }
        this.mTvCommodityMoney.setText(response.money);
        // A missing or "0" freight shows the fixed label instead of an amount. Any other value,
        // even "0.00", is shown as sent.
        if (TextUtils.isEmpty(response.freight) || response.freight.equals("0")) {
            this.mTvFreight.setText("包邮");
        } else {
            this.mTvFreight.setText(response.freight);
        }
        // The checkbox's own text is the points money, so its label reads as the amount points
        // would take off.
        this.mTvIntegralDeduction.setText(response.markMoney);
        this.mTvRealMoney.setText(response.total);
        // Sum the item counts of every group
        for (int i = 0; i < response.details.size(); i++) {
            OrderAdvanceDetailBean group = response.details.get(i);
            for (int j = 0; j < group.items.size(); j++) {
                // Counts arrive as strings and are parsed with Integer.parseInt, which throws on a
                // non-numeric count. Each result is added to the current itemCount: groups holding
                // counts 2 and 1, then 3, add 6.
                this.itemCount = Integer.parseInt(group.items.get(j).count) + this.itemCount;
            }
        }
        // These four fields are set again from the quote after the views are filled, so
        // integralDiscount holds markMoney even when points are not usable and the checkbox is
        // disabled.
        this.integralDiscount = NumberUtils.Instance.toFloat(response.markMoney);
        this.realMoney = NumberUtils.Instance.toFloat(response.total);
        this.couponDiscount = NumberUtils.Instance.toFloat(response.coupons);
        this.originalMoney = NumberUtils.Instance.toFloat(response.money);
        showExpandableDetails(response);
    }

    /**
     * A new adapter is built for each quote and every group is expanded, so the full item list
     * shows without taps.
     */
    private void showExpandableDetails(OrderAdvanceResponse resData) {
        OrderExpandableAdapter expandableAdapter = new OrderExpandableAdapter("");
        expandableAdapter.setAdvanceResponse(resData);
        expandableAdapter.setDetails(resData.details);
        this.mExpandableListView.setAdapter(expandableAdapter);
        for (int i = 0; i < expandableAdapter.getGroupCount(); i++) {
            this.mExpandableListView.expandGroup(i);
        }
    }

    /**
     * Cart items take priority. A non-empty cartItems uses the cart quote request, and only an
     * empty list falls back to orderBean, which stays null if the intent carried no order.
     */
    private void loadOrderAdvance() {
        if (this.cartItems.size() != 0) {
            this.orderAdvancePresenter.requestCartAdvance(this.cartItems, new ResponseCallback<OrderAdvanceResponse>() {
                @Override
                public void onSuccess(OrderAdvanceResponse response) {
                    OrderActivity.this.applyAdvanceResponse(response);
                }
            });
        } else {
            this.orderAdvancePresenter.requestOrderAdvance(this.orderBean, new ResponseCallback<OrderAdvanceResponse>() {
                @Override
                public void onSuccess(OrderAdvanceResponse response) {
                    OrderActivity.this.applyAdvanceResponse(response);
                }
            });
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        ActivityTransferData transferData = (ActivityTransferData) getIntent().getSerializableExtra("open_activity_key");
        if (transferData != null) {
            if (transferData.mShoppingCartReseponsesList != null) {
                this.cartItems.addAll(transferData.mShoppingCartReseponsesList);
            }
            if (transferData.mInOrderBean != null) {
                this.orderBean = transferData.mInOrderBean;
            }
        }
        this.orderPresenter = new OrderPresenter(this);
        this.addressPresenter = new DefaultAddressPresenter(this);
        this.orderSubmitBusiness = new OrderBusiness2();
        this.orderAdvancePresenter = new OrderAdvancePresenter();
        this.timePickerHelper = new DatePicker2(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void bindViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initListeners() {
        this.mBtnEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick drops a repeated tap. An order is submitted only once an address id
                // is known, and the loading state is shown before submitOrder starts.
                if (!DoubleClickUtil.isFastClick()) {
                    if (TextUtils.isEmpty(OrderActivity.this.addressPresenter.getAddressId())) {
                        ToastUtils.show("您还没有完善地址信息哦");
                    } else {
                        OrderActivity.this.showLoadingState();
                        OrderActivity.this.orderAdvancePresenter.submitOrder();
                    }
                }
            }
        });
        this.mTvIntegralDeduction.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Recomputes from the stored amounts, not the shown text. For example, goods 100,
                // coupon 10 and points 5 give 85 when checked and 90 when unchecked; the result
                // goes to formatPrice with 2.
                if (OrderActivity.this.mTvIntegralDeduction.isChecked()) {
                    OrderActivity.this.realMoney = (OrderActivity.this.originalMoney - OrderActivity.this.couponDiscount) - OrderActivity.this.integralDiscount;
                } else {
                    OrderActivity.this.realMoney = OrderActivity.this.originalMoney - OrderActivity.this.couponDiscount;
                }
                OrderActivity.this.mTvRealMoney.setText(NumberUtils.Instance.formatPrice(OrderActivity.this.realMoney, 2));
            }
        });
        this.rlReserveTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (OrderActivity.this.timePickerHelper != null) {
                    OrderActivity.this.timePickerHelper.show();
                }
            }
        });
        this.timePickerHelper.setOnTimeSelectedListener(new DatePicker2.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(Date date, String timeStr) {
                // A picked time only changes the label; it is not kept in any field here.
                OrderActivity.this.mTvReserveTime.setText(timeStr);
            }
        });
    }

    @Override
    public String getTitleText() {
        return "提交订单";
    }

    @Override
    protected void loadData() {
        // The quote presenter receives the business, address, order presenter and points checkbox
        // before the first request, because the button later calls submitOrder() with no
        // arguments.
        this.orderAdvancePresenter.setOrderBusiness(this.orderSubmitBusiness);
        this.orderAdvancePresenter.setAddressPresenter(this.addressPresenter);
        this.orderAdvancePresenter.setOrderPresenter(this.orderPresenter);
        this.orderAdvancePresenter.setIntegralCheckBox(this.mTvIntegralDeduction);
        loadOrderAdvance();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned address is shown and ends handling, so that result never reaches the coupon
        // logic below.
        if (resultCode == RESULT_OK && data != null) {
            // The address manager returns the picked address under "shop_address", in its own model.
            com.garnora.merchant.model.AddressBean picked =
                    (com.garnora.merchant.model.AddressBean) data.getSerializableExtra("shop_address");
            if (picked != null) {
                AddressBean address = new AddressBean();
                address.id = String.valueOf(picked.getId());
                address.linkman = picked.getUserName();
                address.phone = picked.getUserMobile();
                address.city = picked.getUserArea();
                address.address = picked.getUserFullAddress();
                this.addressPresenter.showAddress(address);
                return;
            }
            // Any other OK result goes to orderPresenter first. It is then checked for a coupon
            // under the same key the launching intent used.
            this.orderPresenter.onActivityResult(requestCode, resultCode, data);
            CouponBean selectedCoupon = (CouponBean) data.getSerializableExtra("open_activity_key");
            if (selectedCoupon != null) {
                String discountType = selectedCoupon.discountType;
                String discount = selectedCoupon.discount;
                if (!TextUtils.isEmpty(discountType)) {
                    // Type "1" is a rate discount, anything else a fixed amount
                    if (discountType.equals("1")) {
                        // For rate coupons, a discount of 0.8 on goods of 100 gives a coupon
                        // amount of (1 - 0.8) * 100, about 20, and the label shows the rate times
                        // ten with a fixed suffix. Float.parseFloat throws if discount is null or
                        // not a number.
                        this.couponDiscount = (1.0f - Float.parseFloat(discount)) * this.originalMoney;
                        this.realMoney = (this.originalMoney - this.couponDiscount) - this.integralDiscount;
                        String discountPercentage = String.valueOf(Float.parseFloat(discount) * 10.0f);
                        this.mTvCouponPrice.setText(discountPercentage + "折");
                    } else {
                        this.couponDiscount = Float.parseFloat(discount);
                        this.mTvCouponPrice.setText("-" + discount);
                    }
                    // The total is recomputed here for either coupon type, replacing the value set
                    // in the rate branch. For example, goods 100, coupon 20 and points 5 with the
                    // box checked give 75.
                    if (this.mTvIntegralDeduction.isChecked()) {
                        this.realMoney = (this.originalMoney - this.integralDiscount) - this.couponDiscount;
                    } else {
                        this.realMoney = this.originalMoney - this.couponDiscount;
                    }
                    this.mTvRealMoney.setText(NumberUtils.Instance.formatPrice(this.realMoney, 2));
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases each helper created in initData, skipping any that is null, before the
        // superclass teardown.
        if (this.orderSubmitBusiness != null) {
            this.orderSubmitBusiness.release();
        }
        if (this.orderPresenter != null) {
            this.orderPresenter.release();
        }
        if (this.timePickerHelper != null) {
            this.timePickerHelper.release();
        }
        if (this.addressPresenter != null) {
            this.addressPresenter.release();
        }
        super.onDestroy();
    }
}
