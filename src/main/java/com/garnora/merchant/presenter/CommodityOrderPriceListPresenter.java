/*
 * Fills the price-breakdown block of an order detail screen, with views bound to the host activity
 * in the constructor and released in onDestroy. showPriceDetail hides the whole block for agent
 * "1". Otherwise it labels the total for a service or goods order, handles freight only for goods,
 * and formats money, coupons, markMoney and total through NumberUtils.Instance.formatPriceSymbols.
 */
package com.garnora.merchant.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;
import com.garnora.merchant.base.BasePresenter;
import com.garnora.merchant.newmodel.OrderDetailResponse;
import com.garnora.merchant.utils.NumberUtils;

public class CommodityOrderPriceListPresenter extends BasePresenter {
    private final Unbinder unbinder;
    @BindView(R.id.tvCommodityMoneyTip)
    TextView tvCommodityMoneyTip;
    @BindView(R.id.tvCommodityMoney)
    TextView mTvCommodityMoney;//商品总价
    @BindView(R.id.tvFreightTip)
    TextView tvFreightTip;
    @BindView(R.id.tvFreight)
    TextView mTvFreight;//运费
    @BindView(R.id.tvTagCoupon)
    TextView mTvTagCoupon;
    @BindView(R.id.tvCouponPrice)
    TextView mTvCouponPrice;//优惠券抵扣
    @BindView(R.id.layoutCouponDeduction)
    RelativeLayout mLayoutCouponDeduction;
    @BindView(R.id.tvTagFreight)
    TextView mTvTagFreight;
    @BindView(R.id.rlFreightTip)
    RelativeLayout rlFreightTip;
    @BindView(R.id.tvIntegralDeduction)
    CheckBox mTvIntegralDeduction; //积分抵扣减的钱
    @BindView(R.id.layoutIntegralDeduction)
    RelativeLayout mLayoutIntegralDeduction;
    @BindView(R.id.tvRealMoneyTip)
    TextView tvRealMoneyTip;
    @BindView(R.id.tvRealMoney)
    TextView mTvRealMoney; //实付款
    @BindView(R.id.llContainer)
    LinearLayout llContainer;

    public CommodityOrderPriceListPresenter(BaseActivity activity) {
        super(activity);
        unbinder = ButterKnife.bind(this, mActivity);
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    public void showPriceDetail(OrderDetailResponse orderDetailBean) {
        // This branch sets no text, so the hidden container keeps whatever its layout holds.
        if (orderDetailBean.agent.equals("1")) {//开单人视图
            llContainer.setVisibility(View.GONE);
        } else {
            if (orderDetailBean.typeCode.equals("SERVICE")) {//服务类
                // Service orders hide the freight row and never read freight.
                rlFreightTip.setVisibility(View.GONE);
                tvCommodityMoneyTip.setText("服务总价");
            }else {
                tvCommodityMoneyTip.setText("商品总价");
                // The zero test is on the raw string: null, "", "0" and anything starting "0.00",
                // such as "0.005", get the fixed label, while "0.0" or "0.50" go through
                // formatPriceSymbols.
                if (TextUtils.isEmpty(orderDetailBean.freight) ||
                        orderDetailBean.freight.equals("0") ||
                        orderDetailBean.freight.startsWith("0.00")) {
                    mTvFreight.setText("包邮");
                } else {
                    mTvFreight.setText(NumberUtils.Instance.formatPriceSymbols(orderDetailBean.freight));
                }
            }
            // These four rows are filled for both order types. The two deductions get a literal
            // "-" before the formatted amount, so coupons "5" shows as "-" followed by
            // formatPriceSymbols("5").
            mTvCommodityMoney.setText(NumberUtils.Instance.formatPriceSymbols(orderDetailBean.money));
            mTvCouponPrice.setText("-" + NumberUtils.Instance.formatPriceSymbols(orderDetailBean.coupons));
            mTvIntegralDeduction.setText("-" + NumberUtils.Instance.formatPriceSymbols(orderDetailBean.markMoney));
            mTvRealMoney.setText(NumberUtils.Instance.formatPriceSymbols(orderDetailBean.total));
        }
    }
}
