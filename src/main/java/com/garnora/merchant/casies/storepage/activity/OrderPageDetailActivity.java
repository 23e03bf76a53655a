/*
 * Shows the details of one order, fetched by id, and lets the user act on it according to its
 * status: pay, open the grading screen, or return home. Both network loads post Messages to
 * DetailHandler, which hides the loading layout and then either renders the detail, stores a
 * prepay result globally and starts payment, or shows an error. payMode is first set in initData
 * and can be replaced by showOrderDetail; pay() reads it when a prepay result arrives. The order
 * id and page type survive recreation through onSaveInstanceState, and onRestart fetches the
 * detail again.
 */
package com.garnora.merchant.casies.storepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garnora.merchant.GenAndApplication;
import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseToolBarActivity;
import com.garnora.merchant.casies.homepage.activity.HomeActivity;
import com.garnora.merchant.model.AddressBean;
import com.garnora.merchant.model.wechat.ModelOrderDetail;
import com.garnora.merchant.model.wechat.ModelPayDetail;
import com.garnora.merchant.service.CommonHandler;
import com.garnora.merchant.service.ImageLoaderHandler;
import com.garnora.merchant.service.callback2.ResultCallback;
import com.garnora.merchant.utils.AppManager;
import com.garnora.merchant.utils.CommonUtils;
import com.garnora.merchant.utils.NumberUtils;
import com.garnora.merchant.utils.ThirdPartyPaymentUtil;
import com.garnora.merchant.utils.TimeFormatUtil;
import com.garnora.merchant.widget.CustomToast;
import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.ref.WeakReference;

public class OrderPageDetailActivity extends BaseToolBarActivity {

    private RelativeLayout layoutLoading;
    private RelativeLayout layoutEmpty;
    private ScrollView scrollView;

    private ImageView leftIcon;
    private TextView titleView;
    /**
     * 标识p订单的状态，付款，配送
     */
    private TextView orderStatusView;
    private SimpleDraweeView productImage;
    private TextView productTitleView;
    private TextView specView;
    private TextView countView;
    private TextView priceView;
    private TextView allPricesView;
    private TextView couponPriceView;
    private TextView freightView;
    private TextView realPayView;
    private TextView orderNumberView;
    private TextView orderDateView;
    private TextView paymentView;
    private TextView shippingMethodView;
    private TextView userNameView;
    private TextView userMobileView;
    private TextView userAddressView;
    private Button actionButton;

    // 参数
    private String orderId;

    /**
     * 页面类型，1 时使用全局的支付详情
     */
    private int pageType;

    // 0-待付款 1-已付款 13-已完成 16-已取消
    private int orderStatus;

    /**
     * Created with the activity; the network callbacks below send all their results through this
     * handler, so UI updates run on the handler's thread.
     */
    private DetailHandler handler = new DetailHandler(OrderPageDetailActivity.this);


    /**
     * Holds the activity only through a WeakReference, so queued messages do not keep a finished
     * activity reachable.
     */
    private static class DetailHandler extends Handler {
        private WeakReference<OrderPageDetailActivity> activityRef;

        public DetailHandler(OrderPageDetailActivity activity) {
            activityRef = new WeakReference<OrderPageDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OrderPageDetailActivity activity = activityRef.get();
            // A message that arrives after the activity is gone or destroyed is dropped before any
            // view is touched.
            if (activity == null || activity.isDestroyed()) {
                return;
            }
            // Every message code hides the loading layout, including the success codes and codes
            // not handled by the switch.
            activity.layoutLoading.setVisibility(View.GONE);
            switch (msg.what) {
                // Posted when the detail request succeeds but returns null; the empty layout is
                // shown alongside the toast.
                case 280: {
                    activity.layoutEmpty.setVisibility(View.VISIBLE);
                    CustomToast.Instance.showToast(activity.getString(R.string.error_data), 1000);
                    break;
                }
                // Unlike the other error codes, this one does not show the empty layout, so the
                // views keep whatever they last showed.
                case 263: {
                    CustomToast.Instance.showToast(activity.getString(R.string.error_network), 1000);
                    break;
                }
                // 272 is a server or prepay failure, with the server's message when it gave one.
                case 272: {
                    // A null prepay result posts 272 with no obj, so the toast falls back to
                    // R.string.error_data.
                    String msgText = msg.obj == null ? activity.getString(R.string.error_data) : String.valueOf(msg.obj);
                    activity.layoutEmpty.setVisibility(View.VISIBLE);
                    CustomToast.Instance.showToast(msgText, 1000);
                    break;
                }
                case 281: {
                    activity.showOrderDetail((ModelOrderDetail) msg.obj);
                    break;
                }
                case 277: {
                    // The prepay result is stored in the application-wide field before paying,
                    // where OrderStatusActivity and a later initData with pageType 1 read it.
                    GenAndApplication.payDetail = (ModelPayDetail) msg.obj;
                    activity.pay(GenAndApplication.payDetail);
                    break;
                }
            }
        }
    }

    /**
     * A null detail returns without touching the views; the loading layout is already hidden by
     * then.
     */
    private void showOrderDetail(ModelOrderDetail detail) {
        if (detail == null) {
            return;
        }

        // Only "微信支付-app" and "支付宝支付" change payMode here. Any other mode keeps the value chosen in initData.
        if (detail.getPayMode().equals("微信支付-app")) {
            this.payMode = "微信支付-app";
        } else if (detail.getPayMode().equals("支付宝支付")) {
            this.payMode = "支付宝支付";
        }
        scrollView.setVisibility(View.VISIBLE);
        layoutEmpty.setVisibility(View.GONE);
        String status = null;
        String buttonText = null;
        // Kept in a field because the action button listener switches on it; a status outside 0,
        // 1, 13 and 16 leaves status and buttonText null before they are set.
        orderStatus = Integer.valueOf(detail.getStatus());

        if (orderStatus == 0) {
            status = getString(R.string.tv_order_detail_order_status_not_pay);
            buttonText = getString(R.string.tv_order_status_play);
        } else if (orderStatus == 1) {
            status = getString(R.string.tv_order_detail_order_status_pay);
            buttonText = getString(R.string.tv_order_status_confirm);
        } else if (orderStatus == 13) {
            status = getString(R.string.tv_order_detail_order_status_completed);
            buttonText = getString(R.string.tv_order_status_continue_shopping);
        } else if (orderStatus == 16) {
            status = getString(R.string.tv_order_detail_order_status_cancelled);
            buttonText = getString(R.string.tv_order_status_continue_reshopping);
        }
        orderStatusView.setText(status);
        actionButton.setText(buttonText);

        String imageUrl = detail.getAct_pic();
        if (imageUrl != null) {
            ImageLoaderHandler.Instance.displayImage(imageUrl, productImage);
        } else {
            ImageLoaderHandler.Instance.displayImage(null, productImage);
        }
        productTitleView.setText(detail.getAct_title());
        specView.setText(detail.getPriceDetail());
        // The price arrives as a string and is parsed to a double before formatting, so a
        // non-numeric price throws here.
        priceView.setText(NumberUtils.Instance.formatPrice(Double.valueOf(detail.getPrice())));
        countView.setText(getString(R.string.tv_order_page_count, detail.getCount()));

        // The same total is shown as both the full price and the amount actually paid;
        // couponPriceView and freightView are not written by this method.
        Double price = Double.valueOf(detail.getTotalPay());
        allPricesView.setText(NumberUtils.Instance.formatPrice(price));
        realPayView.setText(NumberUtils.Instance.formatPrice(price));

        orderNumberView.setText(getString(R.string.tv_order_detail_number, detail.getOrderId()));
        // createTime is read as seconds and multiplied by 1000 to get the milliseconds the
        // formatter takes; for example, 60 becomes 60000.
        String date = TimeFormatUtil.Instance.formatterData("yyyy-M-d HH:mm:ss", Long.valueOf(detail.getCreateTime()) * 1000);
        orderDateView.setText(getString(R.string.tv_order_detail_date, date));
        paymentView.setText(getString(R.string.tv_order_detail_payment, detail.getPayMode()));
        // The shipping line always shows the default shipping-method string, whatever the order
        // holds.
        shippingMethodView.setText(getString(R.string.tv_order_detail_shipping_method, getString(R.string.tv_order_detail_shipping_method_default)));

        // With no address, the three user views keep their previous text.
        AddressBean addressBean = detail.getAddress();
        if (addressBean != null) {
            userNameView.setText(addressBean.getUserName());
            userMobileView.setText(addressBean.getUserMobile());
            userAddressView.setText(getString(R.string.tv_address_detail, addressBean.getUserArea(), addressBean.getUserFullAddress()));
        }
    }

    /* 支付的对象*/

    private String payMode;
    /**
     * Set only in initData, and only when pageType is 1 and the global pay detail exists.
     */
    private ModelPayDetail payDetail;

    /**
     * Only the two known mode strings start a payment; any other value does nothing. The WeChat
     * path receives the prepay detail, while the Alipay path is called with no arguments.
     */
    private void pay(ModelPayDetail modelPayDetail) {
        if (payMode.equals("微信支付-app")) {
            ThirdPartyPaymentUtil.Instance.payWeChat(modelPayDetail);
        } else if (payMode.equals("支付宝支付")) {
            ThirdPartyPaymentUtil.Instance.payAliPay();
        }
    }

    private static final String TAG = OrderPageDetailActivity.class.getSimpleName();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_page_detail;
    }

    /**
     * Saved state uses the keys "orderId" and "pageType", while a fresh launch reads "order_id"
     * and "order_page_id" from the intent.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            orderId = savedInstanceState.getString("orderId");
            pageType = savedInstanceState.getInt("pageType");
        } else {
            Intent intent = getIntent();
            orderId = getIntent().getStringExtra("order_id");
            pageType = intent.getIntExtra("order_page_id", 0);
        }
        // pageType 1 takes the pay mode from the global pay detail when it is set, and on a fresh
        // launch also its order id, replacing the id from the intent.
        if (pageType == 1 && GenAndApplication.payDetail != null) {
            // payDetail is still null on this first run, so the global is copied in; only a fresh
            // launch replaces orderId with the global's id.
            if (payDetail == null) {
                payDetail = GenAndApplication.payDetail;
                if (savedInstanceState == null) {
                    orderId = payDetail.getOrderId();
                }
            }
            payMode = payDetail.getPayMode();
            Log.e(TAG, String.format("curPayModel----> %s", payMode));
        } else {
            // Every other case starts with "微信支付-app".
            payMode = "微信支付-app";
        }
    }

    @Override
    protected void initViews() {
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        // toolbar
        leftIcon = (ImageView) findViewById(R.id.ivLeft);
        titleView = (TextView) findViewById(R.id.tvTitle);

        orderStatusView = (TextView) findViewById(R.id.tvOrderStatus);
        productImage = (SimpleDraweeView) findViewById(R.id.ivImage);
        productTitleView = (TextView) findViewById(R.id.tvProductTitle);
        specView = (TextView) findViewById(R.id.tvSpec);
        priceView = (TextView) findViewById(R.id.tvPrice);
        countView = (TextView) findViewById(R.id.btnNumEdit);
        allPricesView = (TextView) findViewById(R.id.tvAllPrices);
        couponPriceView = (TextView) findViewById(R.id.tvCouponPrice);
        freightView = (TextView) findViewById(R.id.tvFreight);
        realPayView = (TextView) findViewById(R.id.tvRealPay);

        orderNumberView = (TextView) findViewById(R.id.tvOrderNumber);
        orderDateView = (TextView) findViewById(R.id.tvOrderDate);
        paymentView = (TextView) findViewById(R.id.tvOrderPayment);
        shippingMethodView = (TextView) findViewById(R.id.tvOrderShippingMethod);

        userNameView = (TextView) findViewById(R.id.tvUserName);
        userMobileView = (TextView) findViewById(R.id.tvUserMobile);
        userAddressView = (TextView) findViewById(R.id.tvUserAddress);

        actionButton = (Button) findViewById(R.id.btnOrder);

        layoutLoading = (RelativeLayout) findViewById(R.id.layoutLoading);
        layoutEmpty = (RelativeLayout) findViewById(R.id.layoutEmpty);
    }

    @Override
    protected void initListeners() {
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For pageType 1 the back icon opens HomeActivity with skip_store_page 1 and
                // position 1 instead of finishing this screen.
                if (pageType != 1) {
                    AppManager.getInstance().finishCurrentActivity();
                } else {
                    Intent intent = new Intent(OrderPageDetailActivity.this, HomeActivity.class);
                    intent.putExtra("skip_store_page", 1);
                    intent.putExtra("position", 1);
                    CommonUtils.Instance.jumpToActivity(OrderPageDetailActivity.this, intent);
                }
            }
        });

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // orderStatus starts at the int default 0, so a tap before any detail has loaded
                // takes the pay branch and requests a prepay order.
                switch (orderStatus) {
                    case 0: {
                        loadPrepayOrder();
                        break;
                    }
                    case 1: {
                        // A paid order opens CommodityGradeActivity for the same order id.
                        Intent intent = new Intent(OrderPageDetailActivity.this, CommodityGradeActivity.class);
                        intent.putExtra("order_id", orderId);
                        CommonUtils.Instance.jumpToActivity(OrderPageDetailActivity.this, intent);
                        overridePendingTransition(R.anim.slide_right_in, android.R.anim.fade_out);
                        break;
                    }
                    // Both completed and cancelled orders lead to the same home jump.
                    case 13: {
                        jumpToHome();
                        break;
                    }
                    case 16: {
                        jumpToHome();
                        break;
                    }
                }
            }
        });
    }

    @Override
    protected void initExtras() {
        titleView.setText(getString(R.string.tv_order_detail_title));
        // Makes the first detail request; the views are found and the title set before it runs.
        loadOrderDetail(orderId);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, R.anim.slide_right_out);
    }

    /**
     * Coming back from the stopped state fetches the detail again, so the status and button
     * reflect changes made while away, such as a payment.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        loadOrderDetail(orderId);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written under the keys that initData reads back when savedInstanceState is not null.
        outState.putString("orderId", orderId);
        outState.putInt("pageType", pageType);
        super.onSaveInstanceState(outState);
    }

    /*
    * 加载订单的详情
    * */
    private void loadOrderDetail(String orderId) {
        // Shown here and hidden by DetailHandler whichever result code the callback posts.
        layoutLoading.setVisibility(View.VISIBLE);
        CommonHandler.Instance.getOrderDetail(orderId, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // The result is cast to ModelOrderDetail before the null check, so a different
                // type would throw here rather than post 280.
                onDetailLoaded((ModelOrderDetail) data);
            }

            public void onDetailLoaded(ModelOrderDetail detail) {
                if (detail != null) {
                    Message message = handler.obtainMessage();
                    message.what = 281;
                    message.obj = detail;
                    message.sendToTarget();
                } else {
                    handler.sendEmptyMessage(280);
                }
            }

            @Override
            public void onFailure(int errNo, int errSubCode, String errMsg) {
                // Only errMsg is passed on; errNo and errSubCode are not used.
                Message message = handler.obtainMessage();
                message.what = 272;
                message.obj = errMsg;
                message.sendToTarget();
            }

            @Override
            public void onNetworkError() {
                handler.sendEmptyMessage(263);
            }
        });
    }

    /*
    * 加载预支付的订单
    * */
    private void loadPrepayOrder() {
        // Any failure, including a null result, is posted as 272, a server failure with its message.
        CommonHandler.Instance.getPrepayOrderInfo(orderId, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                onPrepayLoaded((ModelPayDetail) data);
            }

            public void onPrepayLoaded(ModelPayDetail detail) {
                if (detail != null) {
                    Message message = handler.obtainMessage();
                    message.what = 277;
                    message.obj = detail;
                    message.sendToTarget();
                } else {
                    // No obj is attached, so DetailHandler shows the generic data-error text and
                    // the empty layout.
                    handler.sendEmptyMessage(272);
                }
            }

            @Override
            public void onFailure(int errNo, int errSubCode, String errMsg) {
                // obtainMessage(what, obj) fills the same two fields that onDetailLoaded sets by
                // hand.
                handler.obtainMessage(272, errMsg).sendToTarget();
            }

            @Override
            public void onNetworkError() {
                handler.sendEmptyMessage(263);
            }
        });
    }

    /*
    * 跳转到承载商品列表的主界面
    * */
    private void jumpToHome() {
        // Opens HomeActivity with skip_store_page 2, the same extra OrderStatusActivity sends for
        // continue shopping.
        Intent intent = new Intent(OrderPageDetailActivity.this, HomeActivity.class);
        intent.putExtra("skip_store_page", 2);
        CommonUtils.Instance.jumpToActivity(OrderPageDetailActivity.this, intent);
        overridePendingTransition(R.anim.slide_right_in, android.R.anim.fade_out);
    }
}
