/*
 * Fills the order-information block of an order detail screen from an OrderDetailResponse. The
 * constructor binds eight TextView fields to the host activity's views through ButterKnife,
 * showOrderDetail writes a labelled value into each row it keeps and hides the others, and
 * onDestroy releases the binding. A typeCode of "SERVICE" selects the service rows (pay, booking,
 * consumption time and staff), and any other code selects the shipping-method row. For service
 * orders an agent of "1" keeps only the operator row.
 */
package com.garnora.merchant.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;
import com.garnora.merchant.base.BasePresenter;
import com.garnora.merchant.newmodel.OrderDetailResponse;
import com.garnora.merchant.utils.StringUtils;

public class CommodityOrderInfoListPresenter extends BasePresenter {
    private final Unbinder unbinder;
    @BindView(R.id.tvOrderNumber)
    TextView mTvOrderNumber; //订单编号
    @BindView(R.id.tvOrderDate)
    TextView mTvOrderDate;//下单时间
    @BindView(R.id.tvPayTime)
    TextView mTvPayTime;//支付时间
    @BindView(R.id.tvBookTime)
    TextView mTvBookTime;//预约时间
    @BindView(R.id.tvCustomTime)
    TextView mTvCustomTime; //核销时间
    @BindView(R.id.tvCustomPerson)
    TextView mTvCustomPerson;//服务人员
    @BindView(R.id.tvOrderPayment)
    TextView mTvOrderPayment; //支付方式
    @BindView(R.id.tvOrderShippingMethod)
    TextView mTvOrderShippingMethod;//配送方式

    public CommodityOrderInfoListPresenter(BaseActivity activity) {
        super(activity);
        // ButterKnife.bind reads mActivity, which super(activity) has just set, and every id must
        // exist in that activity's layout or the lookup throws.
        unbinder = ButterKnife.bind(this, mActivity);
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) {
            // After this the view fields are null, so showOrderDetail must not run once onDestroy
            // has.
            unbinder.unbind();
        }
        super.onDestroy();
    }

    public void showOrderDetail(OrderDetailResponse orderDetailBean) {
        mTvOrderNumber.setText("订单编号:" + StringUtils.safeText(orderDetailBean.billNumber));
        mTvOrderDate.setText("下单时间:" + StringUtils.safeText(orderDetailBean.createTime));
        mTvOrderPayment.setText("支付方式:" + StringUtils.safeText(orderDetailBean.payModeName));
        // typeCode must be non-null because equals is called on it, and so must agent for service
        // orders; a missing verification instead falls back to "-" in all three rows.
        if (orderDetailBean.typeCode.equals("SERVICE")) {//服务类
            mTvPayTime.setText("支付时间:" + StringUtils.safeText(orderDetailBean.payTime));
            mTvOrderShippingMethod.setVisibility(View.GONE);
            OrderDetailResponse.OrderDetailInnerVerification varification = orderDetailBean.getVerification();
            if (orderDetailBean.agent.equals("1")) {
                mTvCustomPerson.setText("开单人员:" + StringUtils.safeText(orderDetailBean.operatorName));
                mTvCustomTime.setVisibility(View.GONE);
                mTvBookTime.setVisibility(View.GONE);
            } else {
                if (varification != null) {
                    mTvBookTime.setText("预约时间:" + StringUtils.safeText(orderDetailBean.reserveTime));
                    mTvCustomTime.setText("核销时间:" + StringUtils.safeText(varification.consumeTime));
                    mTvCustomPerson.setText("服务人员:" + StringUtils.safeText(varification.operatorId));
                } else {
                    mTvBookTime.setText("预约时间:-");
                    mTvCustomTime.setText("核销时间:-");
                    mTvCustomPerson.setText("服务人员:-");
                }
            }
        } else {//实体类商品
            // Goods orders read delivery.typeName, so delivery must be non-null here, and the four
            // service rows are hidden rather than filled.
            mTvPayTime.setVisibility(View.GONE);
            mTvBookTime.setVisibility(View.GONE);
            mTvCustomTime.setVisibility(View.GONE);
            mTvCustomPerson.setVisibility(View.GONE);
            mTvOrderShippingMethod.setText("配送方式:" + StringUtils.safeText(orderDetailBean.delivery.typeName));
        }
    }
}
