/*
 * Shows the shop's sales figures: today's order count and turnover, last week's and last month's
 * turnover, and a count of today's offline orders. initData fires two independent POST requests
 * through OKHttpUtil. loadOrders fetches the month's orders, splits them into today and last-week
 * lists on the network thread and stores them in fields. loadTodayOrderCount fetches offline
 * orders and only counts them. Neither callback touches views; each posts a message to handler,
 * which on the main thread draws the figures, shows a network-error toast or sets the new-order
 * count.
 */
package com.garnora.merchant.casies.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;
import com.garnora.merchant.model.wechat.homefragment.OfflineOrder;
import com.garnora.merchant.model.wechat.homefragment.ServiceOrder;
import com.garnora.merchant.model.wechat.request.BaseRequest;
import com.garnora.merchant.model.wechat.response.OfflineOderResponse;
import com.garnora.merchant.model.wechat.response.OrderInfoResponse;
import com.garnora.merchant.utils.OKHttpUtil;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.garnora.merchant.utils.TimeFormatUtil;
import com.garnora.merchant.utils.WeiXinJsonUtils;
import com.garnora.merchant.widget.CustomToast;
import com.google.gson.Gson;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 数据统计
 */
public class DataStatisticAcitivty extends BaseActivity {


    private TextView backTv;
    private TextView todayTurnoverTv;
    private TextView todayOrderTv;
    private TextView todayNewOrderTv;
    private TextView tomorrowAppointmentTv;
    private TextView lastMonthTv;
    private TextView lastWeekTv;

    private List<ServiceOrder> todayOrders;
    private List<ServiceOrder> lastWeekOrders;
    private ArrayList<ServiceOrder> allOrders;

    /**
     * Created as an activity field on the main thread, so the no-argument Handler binds to the
     * main looper and its messages run there. Codes: 0 draws the statistics from the three list
     * fields, 1 shows the network-error toast, and 2 shows the Integer in msg.obj as today's
     * new-order count.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {

                //显示数据统计
                case 0:

                    // Message 0 is only sent after loadOrders has assigned all three lists, so
                    // they are non-null here.
                    showStatistics(todayOrders, lastWeekOrders, allOrders);
                    break;

                case 1:
                    CustomToast.Instance.showDefaultToast(R.string.internet_exception);
                    break;

                case 2:
                    // msg.obj holds the autoboxed size() from loadTodayOrderCount; for example, 5
                    // becomes the text "5单".
                    int todayCount = (Integer) msg.obj;
                    todayNewOrderTv.setText(todayCount + "单");
                    break;
            }
        }
    };


    /**
     * 加载流水（订单信息）
     */
    private void loadOrders(String httpPath, String timeKey) {

        // The body is built before the call from the stored token and actId and the time value for
        // timeKey.
        final String json = buildOrderRequest(timeKey);

        OKHttpUtil.Instance.enqueuePostJson(httpPath, json, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

                call.cancel();
                handler.sendEmptyMessage(1);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if (response.code() == 200) {

                    // string() reads the body to its end and can be called only once, so the text
                    // is kept in a variable for both the log and the parse.
                    String orderJson = response.body().string();
                    Log.e("第一次", orderJson);
                    // A 200 answer that the WeiXinJsonUtils check rejects is treated like a
                    // network failure and shows the same toast.
                    boolean isSuccess = WeiXinJsonUtils.Instance.isSucessJson(orderJson);
                    if (isSuccess) {

                        //订单列表
                        OrderInfoResponse orderInfoResponse = new Gson().fromJson(orderJson, OrderInfoResponse.class);
                        List<ServiceOrder> orders = orderInfoResponse.getData();
                        //今日订单列表
                        todayOrders = new ArrayList<ServiceOrder>();
                        //上周订单列表
                        lastWeekOrders = new ArrayList<ServiceOrder>();
                        //上月订单列表
                        allOrders = new ArrayList<ServiceOrder>();
                        // allOrders keeps every returned order unfiltered, and showStatistics sums
                        // it as the monthly turnover.
                        allOrders.addAll(orders);

                        //今天时间
                        long nowTimeStamp = TimeFormatUtil.Instance.getDistanceStamp("order_today");
                        //上周时间
                        long lastWeekStamp = TimeFormatUtil.Instance.getDistanceStamp("order_last_week");

                        //分类
                        for (ServiceOrder order : orders) {

                            String createStr = order.getCreateTime();
                            // createTime is in epoch seconds, like the getDistanceStamp values. A
                            // non-numeric value throws NumberFormatException inside onResponse.
                            long createTimeStamp = Long.parseLong(createStr);
                            // Example: with today's start at 1000 and last week's at 400, an order
                            // at 1200 goes to both lists, one at 700 only to lastWeekOrders, and
                            // one at 300 to neither, though it stays in allOrders.
                            long diffStamp = createTimeStamp - nowTimeStamp;
                            // Orders since lastWeekStamp go to lastWeekOrders, and those since
                            // today's start also to todayOrders.
                            if (createTimeStamp - lastWeekStamp >= 0) {
                                lastWeekOrders.add(order);
                                if (diffStamp >= 0) {
                                    todayOrders.add(order);
                                }
                            }
                        }

                        // Sent only after the whole loop finishes, so an exception inside the loop
                        // means no message is posted and the screen keeps its previous values.
                        handler.sendEmptyMessage(0);
                    } else handler.sendEmptyMessage(1);

                } else {

                    handler.sendEmptyMessage(1);

                }
            }
        });
    }


    /**
     * 加载流水（今天订单数）
     */

    private String todayKey = "order_today";

    /**
     * Sends fun orderinfo_agent with the token, the openId and the time for todayKey; only the
     * size of the returned list is used.
     */
    private void loadTodayOrderCount(String httpPath) {

        BaseRequest request = new BaseRequest();
        String token = (String) SharedPreferenceUtil.Instance.get("token", "");
        String openId = (String) SharedPreferenceUtil.Instance.get("openId", "");
        String now = TimeFormatUtil.Instance.getDistance(todayKey) + "";
        request.setFun("orderinfo_agent");
        request.setToken(token);
        request.setOpenid(openId);
        request.setTime(now);
        final String json = JSON.toJSONString(request);


        OKHttpUtil.Instance.enqueuePostJson(httpPath, json, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

                call.cancel();
                handler.sendEmptyMessage(1);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if (response.code() == 200) {

                    String jsonText = response.body().string();
                    Log.e("第二次", jsonText);
                    boolean isSuccess = WeiXinJsonUtils.Instance.isSucessJson(jsonText);
                    if (isSuccess) {

                        OfflineOderResponse offlineOderResponse = new Gson().fromJson(jsonText, OfflineOderResponse.class);
                        // The cast relies on Gson building List fields as ArrayList.
                        final ArrayList<OfflineOrder> offlineOrders = (ArrayList<OfflineOrder>) offlineOderResponse.getData();

                        final Message msgObj = new Message();
                        msgObj.what = 2;
                        msgObj.obj = offlineOrders.size();
                        // The count travels in the message because views may only be changed on
                        // the main thread.
                        handler.sendMessage(msgObj);
                    } else handler.sendEmptyMessage(1);

                } else {

                    handler.sendEmptyMessage(1);

                }
            }
        });
    }

    /**
     * 显示统计数据
     */

    private void showStatistics(List<ServiceOrder> todayOrders, List<ServiceOrder> lastWeekOrders, ArrayList<ServiceOrder> allOrders) {
        //显示今日订单数
        todayOrderTv.setText(todayOrders.size() + "单");

        //显示今日营业额

        BigDecimal todayTurnOver = BigDecimal.ZERO;
        // A null or non-numeric priceTotal makes the BigDecimal parse throw. The exact sum is
        // shown as a double, which always shows a decimal, e.g. 12 becomes "12.0".
        for (ServiceOrder order : todayOrders) {
            todayTurnOver = todayTurnOver.add(new BigDecimal(order.getPriceTotal().trim()));
        }
        String todayStr = String.valueOf(todayTurnOver.doubleValue());
        todayTurnoverTv.setText("￥" + todayStr);


        //显示上周营业额
        BigDecimal lastWeek = BigDecimal.ZERO;
        // lastWeekOrders contains every order of todayOrders, and allOrders contains both, so each
        // total includes the orders of the one before it; an empty list sums to zero and shows
        // "￥0.0".
        for (ServiceOrder order : lastWeekOrders) {
            lastWeek = lastWeek.add(new BigDecimal(order.getPriceTotal().trim()));
        }
        String lastWeekStr = String.valueOf(lastWeek.doubleValue());
        lastWeekTv.setText("￥" + lastWeekStr);


        //显示上月营业额
        BigDecimal lastMonth = BigDecimal.ZERO;
        for (ServiceOrder order : allOrders) {
            lastMonth = lastMonth.add(new BigDecimal(order.getPriceTotal().trim()));
        }
        String lastMonthStr = String.valueOf(lastMonth.doubleValue());
        lastMonthTv.setText("￥" + lastMonthStr);

    }

    /**
     * 构建请求信息
     */
    private String buildOrderRequest(String timeKey) {

        final BaseRequest request = new BaseRequest();

        final String token = (String) SharedPreferenceUtil.Instance.get("token", "");
        final String actId = (String) SharedPreferenceUtil.Instance.get("actId", "");
        final String now = TimeFormatUtil.Instance.getDistance(timeKey) + "";

        // Differs from the loadTodayOrderCount body in its fun value and in sending act_id instead
        // of openid; it is serialised with fastjson, while answers are parsed with Gson.
        request.setFun("orderInfo_act");
        request.setToken(token);
        request.setTime(now);
        request.setAct_id(actId);

        return JSON.toJSONString(request);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // The last-month time key sets how far back the returned order list reaches, and the today
        // and last-week lists are cut from that same answer.
        String httpPath_lastMonth = "https://api.shop.example/api/weixin/shop_online/orderinfo.php";

        loadOrders(httpPath_lastMonth, "order_last_month");

        String httpPath_todyCount = "https://api.shop.example/api/weixin/shop_online/supplier/agent.php";

        // Runs alongside loadOrders; the answers may arrive in either order because each fills its
        // own views.
        loadTodayOrderCount(httpPath_todyCount);
    }

    @Override
    protected void initViews() {

        backTv = (TextView) findViewById(R.id.tv_back);
        todayTurnoverTv = (TextView) findViewById(R.id.tv_today_turnover);
        todayOrderTv = (TextView) findViewById(R.id.tv_today_order);
        todayNewOrderTv = (TextView) findViewById(R.id.tv_today_new_order);
        tomorrowAppointmentTv = (TextView) findViewById(R.id.tv_tomorrow_appointment);
        lastMonthTv = (TextView) findViewById(R.id.tv_last_month);
        lastWeekTv = (TextView) findViewById(R.id.tv_last_week);

    }

    @Override
    protected void initListeners() {
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DataStatisticAcitivty.this.finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_data_statistic;
    }
}
