/*
 * Loads one commodity order by id and shows its status, prices, info, delivery address and item
 * list, with two action buttons. initData builds the presenters and the OrderBusiness2 loader and
 * reads orderId from the intent. setupTabs starts the first load through onRetryClick, which uses
 * the same getData handler that EventBus calls for any posted BaseEvent with eventFlag 1. A
 * successful load fills the views via bindOrderDetail and rebuilds orderBean. Both buttons pass
 * orderBean to OrderActionPresenter together with their current label.
 */
package com.garnora.merchant.casies.orderpage.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseEvent;
import com.garnora.merchant.base.StateActivity;
import com.garnora.merchant.business.OrderBusiness2;
import com.garnora.merchant.casies.orderpage.adapter.OrderItemsAdapter;
import com.garnora.merchant.model.ActivityTransferData;
import com.garnora.merchant.newmodel.OrderBean;
import com.garnora.merchant.newmodel.OrderDetailResponse;
import com.garnora.merchant.newmodel.OrderListBean;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.presenter.CommodityOrderInfoListPresenter;
import com.garnora.merchant.presenter.CommodityOrderPriceListPresenter;
import com.garnora.merchant.presenter.DefaultAddressPresenter;
import com.garnora.merchant.presenter.OrderActionPresenter;
import com.garnora.merchant.utils.ActivityStack;
import com.garnora.merchant.utils.EventBusHelper;
import com.garnora.merchant.utils.ToastUtils;
import com.garnora.merchant.widget.CHExpanableView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/***
 * 订单详情页
 */
public class CommodityOrderDetailActivity extends StateActivity {

  @BindView(R.id.tvOrderStatus)
  TextView mTvOrderStatus;

  @BindView(R.id.expandableListView)
  CHExpanableView mExpandableListView;

  @BindView(R.id.tvPayOrder)
  TextView mTvPayOrder;

  @BindView(R.id.tvCancleOrder)
  TextView mTvCancleOrder;

  @BindView(R.id.dividerView)
  View     mDividerView;

  @BindView(R.id.rlBottom)
  View     mRlBottom;

  private CommodityOrderInfoListPresenter infoPresenter;

  private CommodityOrderPriceListPresenter priceListPresenter;

  private OrderBusiness2 orderLoader;

  private OrderActionPresenter actionPresenter;

  private DefaultAddressPresenter addressPresenter;

  private String orderId;

  /**
   * Created up front so button clicks always have a bean. Before a load succeeds, it carries at
   * most the id.
   */
  private OrderBean orderBean = new OrderBean();


  /**
   * 显示各组件信息
   */
  private void bindOrderDetail(OrderDetailResponse orderDetail) {
    // 绑定价格信息
    priceListPresenter.showPriceDetail(orderDetail);
    // 绑定订单信息
    infoPresenter.showOrderDetail(orderDetail);
    //显示默认收货地址
    addressPresenter.showDelivery(orderDetail.delivery);

    // buildOrderList and the status label both read details.get(0), so the response must carry at
    // least one detail. With an empty list, the first of them throws.
    buildOrderList(orderDetail);

    mTvOrderStatus.setText(orderDetail.details.get(0).statusName);

    if (actionPresenter != null) {
      actionPresenter.typeCode = orderDetail.typeCode;
      // When cancel is "2", the page toasts and asks ActivityStack to finish it, but the method
      // keeps going. The buttons are still updated, and only the item list below is skipped.
      if ("2".equals(orderDetail.cancel)) {
        ToastUtils.show("该订单已删除");
        ActivityStack.getInstance().finishActivity(this);
      }

      if (actionPresenter != null) {
        // updateButtons sets the button labels from status and cancel. The click handlers pass
        // those same labels back to OrderActionPresenter.onClick.
        OrderActionPresenter.updateButtons(orderDetail.status, orderDetail.cancel, mTvCancleOrder, mTvPayOrder);
      }
    }

    if (!"2".equals(orderDetail.cancel)) {
      showOrderItems(orderDetail);
    }
  }

  /**
   * 创建订单列表bean对象
   */
  private void buildOrderList(OrderDetailResponse orderDetail) {
    // orderBean gets exactly one OrderListBean holding the first detail's items, plus the total.
    // Each load replaces the list rather than adding to it.
    orderBean.total = orderDetail.total;

    ArrayList<OrderListBean> orderLists = new ArrayList<>();
    orderBean.details = orderLists;

    OrderListBean orderList = new OrderListBean();
    orderLists.add(orderList);
    orderList.items = orderDetail.details.get(0).getItems();
  }

  private void showOrderItems(OrderDetailResponse orderDetail) {
    // Each load creates a new adapter that replaces the old one. Every group is expanded so all
    // items show without taps.
    OrderItemsAdapter itemsAdapter = new OrderItemsAdapter("");
    itemsAdapter.setOrderDetail(orderDetail);
    itemsAdapter.setDetails(orderDetail.details);
    if (mExpandableListView != null) {
      mExpandableListView.setAdapter(itemsAdapter);
      for (int i = 0; i < itemsAdapter.getGroupCount(); i++) {
        mExpandableListView.expandGroup(i);
      }
    }
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    infoPresenter = new CommodityOrderInfoListPresenter(this);
    priceListPresenter = new CommodityOrderPriceListPresenter(this);
    orderLoader = new OrderBusiness2();
    orderLoader.fromDetailPage = true;
    actionPresenter = new OrderActionPresenter();
    actionPresenter.setOrderBusiness(orderLoader);
    addressPresenter = new DefaultAddressPresenter(this);

    ActivityTransferData data = (ActivityTransferData) getIntent().getSerializableExtra("open_activity_key");
    // orderId stays null when the extra is missing or empty, and getData then shows the empty
    // state instead of loading.
    if (data != null && !TextUtils.isEmpty(data.orderId)) {
      orderId = data.orderId;
      orderBean.id = orderId;
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_commodity_order_detail;
  }

  @Override
  protected void bindViews() {
    ButterKnife.bind(this);
    // Registered here and unregistered in onDestroy. While registered, a BaseEvent with eventFlag
    // 1 from anywhere reloads the order.
    EventBusHelper.register(this);
    addressPresenter.setEditVisible(false);
  }

  @Override
  protected void setListeners() {
    mTvPayOrder.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        OrderActionPresenter.onClick(CommodityOrderDetailActivity.this, mTvPayOrder.getText().toString(), orderBean);
      }
    });
    mTvCancleOrder.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        OrderActionPresenter.onClick(CommodityOrderDetailActivity.this, mTvCancleOrder.getText().toString(), orderBean);
      }
    });
  }

  @Override
  public String getTitleText() {
    return "订单详情";
  }

  @Subscribe
  public void getData(BaseEvent baseEvent) {
    // Other flags are ignored. The loading state is shown before the request, and each callback
    // moves the page to exactly one of the empty, error or content states.
    if (baseEvent.eventFlag == 1) {
      if (TextUtils.isEmpty(orderId)) {
        ToastUtils.show("订单信息异常");
        showEmptyState();
      } else {
        showLoadingState();
        orderLoader.loadOrderDetail(orderId, new ResponseCallback<OrderDetailResponse>() {

          @Override
          public void onFailure() {
            showEmptyState();
          }

          @Override
          public void onNetworkError() {
            showErrorState();
          }

          @Override
          public void onSuccess(OrderDetailResponse orderDetailResponse) {
            showContentState();
            bindOrderDetail(orderDetailResponse);
          }
        });
      }
    }
  }

  @Override
  protected void setupTabs() {
    //处理结果空白页面展示内容
    setEmptyTip("获取订单详情失败");

    // Starts the first load; the retry action uses the same path.
    onRetryClick();
  }

  @Override
  protected void onDestroy() {
    // Stops the loader and tears down the presenters before unregistering from the event bus. Each
    // null check covers a field that initData never set.
    if (orderLoader != null) {
      orderLoader.cancel();
    }
    if (addressPresenter != null) {
      addressPresenter.release();
    }
    if (priceListPresenter != null) {
      priceListPresenter.onDestroy();
    }
    if (infoPresenter != null) {
      infoPresenter.onDestroy();
    }
    EventBusHelper.unregister(this);
    super.onDestroy();
  }

  @Override
  public void onRetryClick() {
    BaseEvent baseEvent = new BaseEvent();
    baseEvent.eventFlag = 1;
    getData(baseEvent);
  }
}
