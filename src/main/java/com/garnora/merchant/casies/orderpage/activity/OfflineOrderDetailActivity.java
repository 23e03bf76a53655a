/*
 * Shows one order's details, found by an orderId from the launching intent, and lets the user mark
 * the order as paid offline. loadData fetches the detail through OrderBusiness and fills the
 * header texts and the item rows of the first detail entry. The pay button is guarded against fast
 * double clicks; it opens a dialog whose click calls payOffline and updates the status text. The
 * activity registers on EventBus in initView and unregisters in onDestroy, and a push event with
 * eventFlag 3 for the same order reloads the detail.
 */
package com.garnora.merchant.casies.orderpage.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnora.merchant.R;
import com.garnora.merchant.base.StateActivity;
import com.garnora.merchant.business.OrderBusiness;
import com.garnora.merchant.business.OrderStatusHelper;
import com.garnora.merchant.model.ActivityTransferData;
import com.garnora.merchant.model.JpushBean;
import com.garnora.merchant.newmodel.CarBean;
import com.garnora.merchant.newmodel.OrderDetailBean;
import com.garnora.merchant.newmodel.OrderDetailResponse;
import com.garnora.merchant.newmodel.OrderListItemsBean;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.request.OrderChangeRequest;
import com.garnora.merchant.utils.DoubleClickUtil;
import com.garnora.merchant.utils.EventBusHelper;
import com.garnora.merchant.utils.NumberUtils;
import com.garnora.merchant.utils.StringUtils;
import com.garnora.merchant.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class OfflineOrderDetailActivity extends StateActivity {
    private OrderBusiness orderService;

    @BindView(R.id.tv_offline_pay)
    TextView mTvOfflinePay;
    @BindView(R.id.ll_item_container)
    LinearLayout mLlItemContainer;
    @BindView(R.id.tv_total)
    TextView tvTotal;

    /**
     * This is the offline-pay bar, hidden by showOrderDetail and again after a successful offline
     * payment.
     */
    @BindView(R.id.ll_offline_pay)
    LinearLayout mLinearLayout;

    @BindView(R.id.tv_order_status)
    TextView mTvOrderStatus;
    @BindView(R.id.tv_license)
    TextView mTvLicense;
    @BindView(R.id.tv_master_name)
    TextView mTvMasterName;
    @BindView(R.id.tv_master_mobile)
    TextView mTvMasterMobile;

    @BindView(R.id.tv_order_number)
    TextView mTvOrderNumber;
    @BindView(R.id.tv_order_time)
    TextView mTvOrderTime;

    @BindView(R.id.tv_pay_time)
    TextView mTvPayTime;

    @BindView(R.id.tv_pay_mode)
    TextView mTvPayMode;
    @BindView(R.id.tv_operate_person)
    TextView mTvOperatePerson;

    /**
     * Null when the intent carried no usable id; loadData then shows the empty state.
     */
    private String orderId;

    private void showOrderDetail(OrderDetailResponse response) {
        mTvOrderStatus.setText(OrderStatusHelper.getStatusName(response.status));

        //只有状态为"0"时显示底部的部分，其余状态均隐藏
        if (!response.status.equals("0")){
            // The bar is never set back to visible, so once hidden it stays hidden through
            // reloads.
            mLinearLayout.setVisibility(View.GONE);
        }

        CarBean car = response.getCar();
        // Without a car, the license text keeps its layout default.
        if (car != null) {
            mTvLicense.setText("车牌号码:" + StringUtils.nullToEmpty(car.license));
        }

        mTvMasterName.setText("车主姓名:" + StringUtils.nullToEmpty(response.userName));
        mTvMasterMobile.setText("车主电话:" + StringUtils.nullToEmpty(response.userMobile));

        // This text is overwritten by the HTML summary that showItems sets below.
        tvTotal.setText(NumberUtils.Instance.formatPriceSymbols(response.total));


        mTvOrderNumber.setText("订单编号:" + StringUtils.nullToEmpty(response.billNumber));
        mTvOrderTime.setText("下单时间:" + StringUtils.nullToEmpty(response.createTime));

        mTvPayTime.setText("支付时间:" + StringUtils.nullToEmpty(response.payTime));

        mTvPayMode.setText("支付方式:" + StringUtils.nullToEmpty(response.payModeName));
        mTvOperatePerson.setText("开单人员:" + StringUtils.nullToEmpty(response.operatorName));

        //订单明细
        showItems(response);

    }

    /**
     * 订单明细,只显示第一项订单详情中的项目
     */
    private void showItems(OrderDetailResponse response) {
        // details must be non-empty; loadOrderDetail checks this before calling.
        OrderDetailBean bean = response.details.get(0);
        // Clearing first keeps a reload from appending duplicate rows.
        mLlItemContainer.removeAllViews();
        List<OrderListItemsBean> items = bean.getItems();
        View view;
        OrderListItemsBean listBean;
        TextView name;
        TextView count;
        TextView price;
        for (int i = 0; i < items.size(); i++) {
            view = LayoutInflater.from(this).inflate(R.layout.item_offline_service_list, null);
            mLlItemContainer.addView(view);

            //定位
            name = (TextView) view.findViewById(R.id.productNameTv);
            count = (TextView) view.findViewById(R.id.productCount);
            price = (TextView) view.findViewById(R.id.productPrice);

            //设置内容
            listBean = items.get(i);
            name.setText(listBean.specification);
            // A null or empty count is shown as x1.
            if (TextUtils.isEmpty(listBean.count)) {
                count.setText("x" + 1);
            }else {
                count.setText("x" + listBean.count);
            }
            price.setText(NumberUtils.Instance.formatPriceSymbols(listBean.price));
        }

        // With itemCount 3 and total 12.5, the markup holds the item count text followed by ¥12.5
        // inside a font colour tag, which Html.fromHtml then renders.
        String total = "共" + bean.itemCount
                + "项 &emsp "
                + "实付款: &emsp"
                + "<font color=\"#333333\">¥" + response.total;
        tvTotal.setText(Html.fromHtml(total));

    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        Intent intent = getIntent();
        // The key must match the one the launching code used to store the transfer data.
        ActivityTransferData transferData = (ActivityTransferData) intent.getSerializableExtra("open_activity_key");
        if (transferData != null) {
            // An empty id is ignored, leaving orderId null.
            if (!TextUtils.isEmpty(transferData.orderId)) {
                orderId = transferData.orderId;
            }
        }
        orderService = new OrderBusiness(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offline_order_detail;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // This pairs with the unregister in onDestroy, and fromJpushReceiver receives events only
        // while registered.
        EventBusHelper.register(this);
    }

    private void loadOrderDetail() {
        showLoadingState();
        orderService.getOrderDetail(orderId, new ResponseCallback<OrderDetailResponse>() {

            @Override
            public void onFailure(int code, int subCode, String message) {
                // A server failure is shown as the empty state, while a network error gets the
                // error state.
                showEmptyState();
            }

            @Override
            public void onNetworkError() {
                showErrorState();
            }

            @Override
            public void onSuccess(OrderDetailResponse response) {
                List<OrderDetailBean> orderDetails = response.details;
                // This check protects showItems, which reads details.get(0).
                if (orderDetails != null && orderDetails.size() > 0) {
                    showContentState();
                    showOrderDetail(response);
                } else {
                    showEmptyState();
                }

            }
        });
    }

    private void refreshOrderStatus() {
        // Only onSuccess is overridden, so on other outcomes the status text and pay bar stay as
        // they were.
        orderService.payOffline(orderId, new ResponseCallback<OrderChangeRequest>() {

            /**
             * 更新成功
             * 调用设置订单状态与更改界面的方法
             */
            @Override
            public void onSuccess(OrderChangeRequest response) {
                // The new status comes from the payOffline response rather than from a reload of
                // the detail.
                mTvOrderStatus.setText(OrderStatusHelper.getStatusName(response.status));

                mLinearLayout.setVisibility(View.GONE);

            }
        });
    }

    @Override
    protected void initListener() {
        mTvOfflinePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that DoubleClickUtil counts as fast are ignored, so rapid taps do not open
                // several dialogs.
                if (!DoubleClickUtil.isFastClick()) {
                    orderService.showOfflinePayDialog(OfflineOrderDetailActivity.this, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            refreshOrderStatus();
                        }
                    });
                }
            }
        });

    }

    @Subscribe
    public void fromJpushReceiver(JpushBean jpushBean) {
        if (jpushBean != null) {
            // Only flag 3 events for this same order trigger a reload; all others are ignored.
            if (jpushBean.eventFlag == 3) {
                // orderId is the receiver of equals, so a null order id in the payload simply
                // compares unequal.
                if (orderId != null && orderId.equals(jpushBean.getPayload().getOrderId())) {
                    loadOrderDetail();
                }
            }

        }

    }

    @Override
    public String getTitleName() {
        return "订单详情";
    }

    @Override
    protected void loadData() {
        if (TextUtils.isEmpty(orderId)) {
            showEmptyState();
            ToastUtils.show("订单信息异常");
        } else {
            loadOrderDetail();
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy before initData created the service.
        if (orderService != null) orderService.release();
        EventBusHelper.unregister(this);
        super.onDestroy();
    }


}
