/*
 * Loads and displays one order's details. initData reads a serializable BaseRequest from the
 * "request_flag" extra, shows its name at once, and posts the request serialized with Gson. The
 * OkHttp callback accepts only HTTP 200 bodies that pass the JSON success check, binds them to
 * OrderDetailResponse and hands the result to the main thread as Handler message 0. Message 1,
 * sent on a missing intent or extra, a network failure, a non-200 status or an unsuccessful body,
 * shows a toast and closes the screen. showOrderDetail fills the label/value rows, picks the
 * status text from the status code and formats second-based timestamps.
 */
package com.garnora.merchant.casies.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;
import com.garnora.merchant.model.wechat.request.BaseRequest;
import com.garnora.merchant.model.wechat.response.ModelJsonResult;
import com.garnora.merchant.model.wechat.response.OrderDetailResponse;
import com.garnora.merchant.model.wechat.util.AndroidJsonBinder;
import com.garnora.merchant.utils.AppManager;
import com.garnora.merchant.utils.OKHttpUtil;
import com.garnora.merchant.utils.WeiXinJsonUtils;
import com.garnora.merchant.widget.CustomToast;
import com.garnora.merchant.widget.TwoTextView;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView backButton, titleText, ensureButton;
    private TextView stateText;
    private TwoTextView orderNumber, customerName, customerPhone, car, carNumber, orderTime, appointmentTime, service, money;

    private LinearLayout layoutContainer;
    private RelativeLayout loadingLayout;


    /**
     * Bound to the main thread's looper, since it is created during activity construction. Both
     * outcomes hide the loading layer first.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loadingLayout.setVisibility(View.GONE);
            switch (msg.what) {
                case 0:
                    layoutContainer.setVisibility(View.VISIBLE);
                    OrderDetailResponse mResult = (OrderDetailResponse) msg.obj;
                    showOrderDetail(mResult);
                    break;
                case 1:
                    CustomToast.Instance.showDefaultToast(R.string.internet_exception);
                    // Failure closes the screen rather than leaving an empty detail page.
                    finish();
                    break;
            }
        }
    };

    private void loadOrderDetail(String url, String body) {
        loadingLayout.setVisibility(View.VISIBLE);
        OKHttpUtil.Instance.enqueuePostJson(url, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The call is cancelled before the failure message is sent.
                call.cancel();//取消请求
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read only for status 200, and string() consumes it, so it can be
                // read just once.
                if (response.code() == 200) {
                    String result = response.body().string();
                    Log.e("====", result);
                    boolean sucessJson = WeiXinJsonUtils.Instance.isSucessJson(result);
                    if (sucessJson) {
                        // The raw text is bound to ModelJsonResult first, and the order payload is
                        // then extracted from it as OrderDetailResponse.
                        AndroidJsonBinder androidJsonBinder = AndroidJsonBinder.buildNonEmptyBinder();
                        ModelJsonResult modelJsonResult = androidJsonBinder.fromJson(result, ModelJsonResult.class);
                        OrderDetailResponse mResult = modelJsonResult.getAndroidResult(OrderDetailResponse.class);

                        Message message = new Message();
                        message.what = 0;
                        message.obj = mResult;
                        handler.sendMessage(message);
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                } else {
                    handler.sendEmptyMessage(1);
                }
            }

        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent == null) {
            handler.sendEmptyMessage(1);
            return;
        }
        // The caller must put a serializable BaseRequest under "request_flag". Without it the
        // screen toasts and finishes.
        BaseRequest baseRequest = (BaseRequest) intent.getSerializableExtra("request_flag");
        if (baseRequest != null) {
            String name = baseRequest.getName();
            customerName.setTexts("", name);

            // The whole incoming request object is re-sent as the POST body, so any field the
            // caller set reaches the server.
            String json = new Gson().toJson(baseRequest);
            loadOrderDetail("https://api.shop.example/api/weixin/1jia2_online/orderinfo.php", json);
        } else {
            handler.sendEmptyMessage(1);
        }

    }

    /**
     * A null result fills nothing, yet the container was already made visible, so the rows keep
     * their layout text.
     */
    public void showOrderDetail(OrderDetailResponse result) {
        if (result != null) {
            String state = result.getStatus();
            // Statuses "13", "16" and "1" each hide the confirm button and show the state text.
            // Any other status leaves both as laid out.
            if (state.equals("13")) {
                ensureButton.setVisibility(View.GONE);
                stateText.setGravity(Gravity.CENTER);
                stateText.setVisibility(View.VISIBLE);
                stateText.setText("");
            } else if (state.equals("16")) {
                ensureButton.setVisibility(View.GONE);
                stateText.setText("");
                stateText.setVisibility(View.VISIBLE);
            } else if (state.equals("1")) {
                ensureButton.setVisibility(View.GONE);
                stateText.setVisibility(View.VISIBLE);
                stateText.setGravity(Gravity.START);
                stateText.setText("\u63d0\u793a\uff1a\u8bf7\u63d0\u9192\u5ba2\u6237\u5728\u5ba2\u6237\u7aef\u4e0a\u5bf9\u672c\u670d\u52a1\u8ba2\u5355\u8fdb\u884c\u201c\u786e\u8ba4\u5b8c\u6210\u201d\u7684\u64cd\u4f5c\uff0c\u5426\u5219\u672c\u8ba2\u5355\u6b3e\u9879\u65e0\u6cd5\u5230\u5e10\u3002");
            }
            orderNumber.setTexts("", result.getOrderId());

            // Both rows are blanked first, so a car number that fails to split leaves them empty
            // instead of stale.
            customerPhone.setTexts("", "");
            carNumber.setTexts("", "");
            try {
                // Expects "phone,plate". For example, "A,B" shows A as phone and B as plate.
                // Without a comma, splits[1] throws, which is caught, so the phone row is filled
                // and the plate row stays blank.
                String[] splits = result.getCarNo().split(",");
                customerPhone.setTexts("", splits[0]);
                carNumber.setTexts("", splits[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            //下单时间,预约时间
            String create_time = result.getCreateTime();
            // Formats in the device's default time zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Appending "000" turns seconds into milliseconds as text. For example, "1500" becomes
            // 1500000 ms. A non-numeric value throws NumberFormatException, which is not caught
            // here.
            String createTime = simpleDateFormat.format(new Date(Long.parseLong(create_time + "000")));
            orderTime.setTexts("", createTime);
            String reserve_time = result.getReserveDate();
            String reserveTime = simpleDateFormat.format(new Date(Long.parseLong(reserve_time + "000")));
            appointmentTime.setTexts("", reserveTime);

            service.setTexts("", result.getPriceDetail());
            // The money_symbol string resource is a format pattern that receives the total pay
            // value.
            String totalPay = String.format(getString(R.string.money_symbol), result.getTotalPay());
            money.setTexts("", totalPay);
            money.getmTvLeft().setTextColor(getResources().getColor(R.color.black));
            money.getmTvRight().setTextColor(getResources().getColor(R.color.redline));
            // setTextSize(float) uses sp units, so the amount is 20sp.
            money.getmTvRight().setTextSize(20);
        }
    }


    @Override
    protected void initView() {
        backButton = (TextView) findViewById(R.id.tv_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        ensureButton = (TextView) findViewById(R.id.tv_ensure);
        stateText = (TextView) findViewById(R.id.tv_state);

        orderNumber = (TwoTextView) findViewById(R.id.twoview_order_number);
        customerName = (TwoTextView) findViewById(R.id.twoview_name);
        customerPhone = (TwoTextView) findViewById(R.id.twoview_phone);
        car = (TwoTextView) findViewById(R.id.twoview_car);
        carNumber = (TwoTextView) findViewById(R.id.twoview_car_number);
        orderTime = (TwoTextView) findViewById(R.id.twoview_order_time);
        appointmentTime = (TwoTextView) findViewById(R.id.twoview_appointment_time);
        service = (TwoTextView) findViewById(R.id.twoview_service);
        money = (TwoTextView) findViewById(R.id.twoview_money);

        layoutContainer = (LinearLayout) findViewById(R.id.layoutContainer);
        loadingLayout = (RelativeLayout) findViewById(R.id.layoutLoading);
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                Log.d("", "");
                // Back closes the screen through AppManager rather than calling finish() directly.
                AppManager.getInstance().finishCurrentActivity();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters this activity from the default EventBus when it is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
