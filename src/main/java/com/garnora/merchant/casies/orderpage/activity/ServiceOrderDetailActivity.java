/*
 * Shows one order's details to the merchant and offers one action on it. onResume and the retry
 * action both call loadOrderDetail, which fetches the order by the id read from the launching
 * intent in initData. On success, showOrderDetail fills the owner lines, the price and info
 * presenters, the status, the title and the item rows. The response's agent flag picks the flow:
 * agent "1" shows the paid total and an offline-pay button that asks for confirmation and then
 * calls changeOrderStatus, while any other value shows a scan button that opens AppScanActivity.
 * The presenters and OrderBusiness are created in initData and released in onDestroy.
 */
package com.garnora.merchant.casies.orderpage.activity;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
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
import com.garnora.merchant.newmodel.CarBean;
import com.garnora.merchant.newmodel.OrderBean;
import com.garnora.merchant.newmodel.OrderDetailBean;
import com.garnora.merchant.newmodel.OrderDetailResponse;
import com.garnora.merchant.newmodel.OrderListItemsBean;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.presenter.CommodityOrderInfoListPresenter;
import com.garnora.merchant.presenter.CommodityOrderPriceListPresenter;
import com.garnora.merchant.request.OrderChangeRequest;
import com.garnora.merchant.service.ImageLoaderHandler;
import com.garnora.merchant.utils.ActivityNavigator;
import com.garnora.merchant.utils.NumberUtils;
import com.garnora.merchant.utils.StringUtils;
import com.garnora.merchant.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ServiceOrderDetailActivity extends StateActivity {

    /**
     * Stays null when the intent carries no ActivityTransferData or no orderId, and
     * loadOrderDetail then shows the empty state without calling the server.
     */
    private String orderId;
    private CommodityOrderInfoListPresenter orderInfoPresenter;
    private CommodityOrderPriceListPresenter orderPricePresenter;

    @BindView(R.id.tvLicense)
    TextView tvLicense;
    @BindView(R.id.tvMasterName)
    TextView tvMasterName;
    @BindView(R.id.tvMasterMobile)
    TextView tvMasterMobile;
    @BindView(R.id.tvOrderTitle)
    TextView tvOrderTitle;
    @BindView(R.id.tvOrderStatus)
    TextView mTvOrderStatus;
    @BindView(R.id.tvTotalCount)
    TextView tvTotalCount;
    @BindView(R.id.tvPayOrder)
    TextView mTvPayOrder;
    @BindView(R.id.rlBottom)
    View mRlBottom;

    @BindView(R.id.llItemContainer)
    LinearLayout llItemContainer;

    /**
     * These four are reassigned for every row inflated in showOrderItems, so after the loop they
     * refer to the last row's views.
     */
    TextView tvOrderName;
    TextView tvOrderMoney;
    TextView tvOrderCount;
    SimpleDraweeView dvShop;

    private OrderBusiness orderManager;

    /**
     * Created with the activity so initData can store the id and showOrderDetail the total without
     * a null check.
     */
    private OrderBean orderBean = new OrderBean();

    /**
     * Reads details.get(0), agent and status without checks, so the response must hold at least
     * one detail and non-null agent and status strings.
     */
    private void showOrderDetail(OrderDetailResponse orderDetailResponse) {
        CarBean car = orderDetailResponse.getCar();
        // With no car in the response, the licence line keeps whatever text it already had.
        if (car != null) {
            tvLicense.setText("车牌号码:" + car.license);
        }
        tvMasterName.setText("车主姓名:" + StringUtils.toDisplayText(orderDetailResponse.userName));
        tvMasterMobile.setText("车主电话:" + StringUtils.toDisplayText(orderDetailResponse.userMobile));

        // The price and info sections are drawn by their presenters from the same response object.
        orderPricePresenter.showPriceDetail(orderDetailResponse);

        orderInfoPresenter.showOrderDetail(orderDetailResponse);
        orderBean.total = orderDetailResponse.total;

        OrderDetailBean detailBean = orderDetailResponse.details.get(0);
        mTvOrderStatus.setText(detailBean.statusName);
        Drawable drawable = null;
        // Putting the constant first means a null direct falls to icon_add instead of throwing.
        if("0".equals(orderDetailResponse.direct)){
            drawable = getResources().getDrawable(R.mipmap.icon_time);
        }else{
            drawable = getResources().getDrawable(R.mipmap.icon_add);
        }
        // setCompoundDrawables draws nothing useful unless bounds are set, so the intrinsic size
        // is applied first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tvOrderTitle.setCompoundDrawables(drawable, null, null, null);
        tvOrderTitle.setText(detailBean.title);

        if (orderDetailResponse.agent.equals("1")) {

            // For example, itemCount 3 and total "120.00" give "共3项", em spaces, "实付款" and then
            // "¥120.00" in #333333.
            tvTotalCount.setText(Html.fromHtml("共" + detailBean.itemCount + "项 &emsp; " +
                    " 实付款 &emsp; <font color=\"#333333\">¥" + orderDetailResponse.total));

            mTvPayOrder.setText("线下支付");

            // The offline-pay action is only offered while status is "0"; any other status hides
            // the bottom bar.
            if (!orderDetailResponse.status.equals("0")) {
                mRlBottom.setVisibility(View.GONE);
            }
        } else {
            // Non-agent orders hide the licence and total lines, and the button label switches
            // taps to the scanner branch in setListeners.
            tvLicense.setVisibility(View.GONE);
            tvTotalCount.setVisibility(View.GONE);
            mTvPayOrder.setText("扫码核销");

            // The scan action is only offered while status is "2".
            if (!orderDetailResponse.status.equals("2")) {
                mRlBottom.setVisibility(View.GONE);
            }
        }

        // Item rows are rebuilt last, after the header and bottom bar are settled.
        showOrderItems(orderDetailResponse);
    }

    /**
     * Inflates one item_service_order_inner_item row per item of the first detail and appends it
     * to llItemContainer, showing picture, name, formatted price and count.
     */
    private void showOrderItems(OrderDetailResponse orderDetailResponse) {
        List<OrderListItemsBean> listItem = orderDetailResponse.details.get(0).getItems();

        // Clearing first keeps rows from piling up, because onResume reloads the detail every time
        // the screen returns.
        llItemContainer.removeAllViews();

        for (int i = 0; i < listItem.size(); i++) {
            OrderListItemsBean model = listItem.get(i);

            View itemView = View.inflate(this, R.layout.item_service_order_inner_item, null);

            tvOrderName = (TextView) itemView.findViewById(R.id.tvOrderNameFirst);
            tvOrderMoney = (TextView) itemView.findViewById(R.id.tvOrderMoneyFirst);
            tvOrderCount = (TextView) itemView.findViewById(R.id.tvOrderCountFirst);
            dvShop = (SimpleDraweeView) itemView.findViewById(R.id.dvShopFirst);

            ImageLoaderHandler.Instance.displayImage(model.pictureUrl, dvShop);
            tvOrderName.setText(model.name);
            tvOrderMoney.setText(NumberUtils.Instance.formatPriceSymbols(model.price));
            // A count of 2 shows as "x2".
            tvOrderCount.setText("x" + model.count);

            llItemContainer.addView(itemView);
        }

    }

    /**
     * A missing id shows a toast and the empty state with no request; otherwise the loading state
     * stays until one of the three callbacks picks content, empty or error.
     */
    private void loadOrderDetail() {
        if (TextUtils.isEmpty(orderId)) {
            ToastUtils.show("订单信息异常");
            showEmptyState();
            return;
        }

        showLoadingState();

        orderManager.orderService.getOrderDetail(orderId, new ResponseCallback<OrderDetailResponse>() {
            @Override
            public void onSuccess(OrderDetailResponse response) {
                showContentState();
                showOrderDetail(response);
            }

            @Override
            public void onFailure() {
                showEmptyState();
            }

            @Override
            public void onNetworkError() {
                // Only network errors show the error state, whose retry leads back here through
                // onRetryClick.
                showErrorState();
            }
        });

    }

    /**
     * Only a success handler is supplied; it takes the status name from OrderStatusHelper for the
     * returned status and hides the bottom bar so the action cannot be started twice.
     */
    private void changeOrderStatus() {

        orderManager.changeOrderStatus(orderId, new ResponseCallback<OrderChangeRequest>() {
            @Override
            public void onSuccess(OrderChangeRequest requestModel) {
                mTvOrderStatus.setText(OrderStatusHelper.getStatusName(requestModel.status));
                mRlBottom.setVisibility(View.GONE);

            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        orderInfoPresenter = new CommodityOrderInfoListPresenter(this);
        orderPricePresenter = new CommodityOrderPriceListPresenter(this);
        orderManager = new OrderBusiness(this);

        // The order id arrives in the ActivityTransferData stored under "open_activity_key".
        ActivityTransferData transferData = (ActivityTransferData) getIntent().getSerializableExtra("open_activity_key");
        if (transferData != null && transferData.orderId != null) {
            orderId = transferData.orderId;
            orderBean.id = orderId;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_order_detail;
    }

    @Override
    protected void bindViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected void setListeners() {
        // The branch is chosen by the label showOrderDetail wrote, so changing those strings
        // changes what a tap does.
        mTvPayOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scan-to-verify orders open the scanner, the others ask for confirmation first
                if (mTvPayOrder.getText().toString().contains("核销")) {
                    ActivityNavigator.getInstance().startActivity(ServiceOrderDetailActivity.this, AppScanActivity.class);
                } else {
                    // The status change runs only from the dialog's confirm callback.
                    orderManager.showConfirmDialog(ServiceOrderDetailActivity.this, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            changeOrderStatus();
                        }
                    });
                }
            }
        });
    }

    @Override
    public String getTitleText() {
        return "订单详情";
    }

    @Override
    protected void initViews() {
        setEmptyTip("获取订单详情失败");
    }

    @Override
    protected void onDestroy() {

        // Each helper is checked for null and released before super.onDestroy.
        if (orderManager != null) {
            orderManager.onDestroy();
        }

        if (orderPricePresenter != null) {
            orderPricePresenter.onDestroy();
        }

        if (orderInfoPresenter != null) {
            orderInfoPresenter.onDestroy();
        }

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Reloading on every resume refreshes the status after returning from the scanner or
        // another screen.
        super.onResume();
        loadOrderDetail();
    }

    @Override
    public void onRetryClick() {
        // Retry repeats the same load, including the empty-id check.
        loadOrderDetail();
    }


}
