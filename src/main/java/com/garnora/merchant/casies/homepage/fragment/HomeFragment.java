/*
 * Drives the merchant home screen: three JSON POST requests (today's orders, notices, shop
 * details) are started on load, and their callbacks hand results to messageHandler, which updates
 * the views on the looper it is bound to. Order results are split by status into pending and done
 * lists, done orders are grouped by price description into rows for the list adapter, and counts
 * and turnover are shown above them. A pull-down clears the counters and reloads only the orders.
 * Each resume checks a stored update flag, taps on the entry tiles open other screens, and a
 * returned camera bitmap is saved to external storage and shown as the shop image.
 */
package com.garnora.merchant.casies.homepage.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseFragment;
import com.garnora.merchant.casies.activities.NoticeActivity;
import com.garnora.merchant.casies.activities.OffLineOrderActivity;
import com.garnora.merchant.casies.adapter.SimplePaperAdapter;
import com.garnora.merchant.casies.homepage.activity.AppScanActivity;
import com.garnora.merchant.casies.homepage.activity.ComoboActivity;
import com.garnora.merchant.casies.homepage.activity.EnsuranceActivity;
import com.garnora.merchant.casies.homepage.activity.HomeActivity;
import com.garnora.merchant.casies.homepage.activity.OfflineOrderListAcitvity;
import com.garnora.merchant.casies.homepage.activity.ServiceManageActivity;
import com.garnora.merchant.casies.homepage.activity.TodayOrderListActivity;
import com.garnora.merchant.model.SimlpePaperBean;
import com.garnora.merchant.model.wechat.homefragment.NoticeItem;
import com.garnora.merchant.model.wechat.homefragment.ServiceOrder;
import com.garnora.merchant.model.wechat.homefragment.ShopInfo;
import com.garnora.merchant.model.wechat.request.BaseRequest;
import com.garnora.merchant.model.wechat.response.ModelJsonResult;
import com.garnora.merchant.model.wechat.response.OrderInfoResponse;
import com.garnora.merchant.model.wechat.util.AndroidJsonBinder;
import com.garnora.merchant.service.callback.ScrollListener;
import com.garnora.merchant.service.event.OrderResultEvent;
import com.garnora.merchant.utils.CommonUtils;
import com.garnora.merchant.utils.OKHttpUtil;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.garnora.merchant.utils.TimeFormatUtil;
import com.garnora.merchant.utils.ToastHelper;
import com.garnora.merchant.utils.WeiXinJsonUtils;
import com.garnora.merchant.widget.CircleImageView;
import com.garnora.merchant.widget.CustomToast;
import com.garnora.merchant.widget.MyListView;
import com.garnora.merchant.widget.MyTextView;
import com.garnora.merchant.widget.refresh.PullToRefreshBases;
import com.garnora.merchant.widget.refresh.PullToRefreshScrollView;
import com.fasterxml.jackson.core.type.TypeReference;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Optional listener told to start scrolling with (null, false) whenever this fragment becomes
     * visible to the user.
     */
    private ScrollListener<RecyclerView> recyclerCallback;
    private LinearLayout comboLayout;
    /**
     * Rebuilt on every order result: allOrders holds every order, pendingOrders those with status
     * "1", doneOrders those with status "13".
     */
    private ArrayList<ServiceOrder> pendingOrders, doneOrders, allOrders;
    private CircleImageView shopImage;
    private MyTextView noticeText;
    private TextView shopNameText, doneCountText, totalCountText, turnoverText;
    private SimplePaperAdapter orderAdapter;
    /**
     * Rows of grouped done orders handed to orderAdapter; rebuilt with the order lists.
     */
    private ArrayList<SimlpePaperBean> paperList;
    private MyListView simpleListView;
    private View progressBar;
    private PullToRefreshScrollView refreshView;
    /**
     * Entry tiles, package-visible; each is wired to onClick in initListener and told apart there
     * by view id.
     */
    LinearLayout offlineOrderLayout;
    LinearLayout serviceManageLayout;
    LinearLayout ensuranceLayout;
    LinearLayout offlineListLayout;
    LinearLayout mallLayout;
    LinearLayout noticeLayout;
    private LinearLayout appScanLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_home;
    }

    /**
     * If the fragment is already visible when the listener arrives, it is notified at once, since
     * setUserVisibleHint may have fired before the listener was set.
     */
    public void setRecyclerCallback(ScrollListener<RecyclerView> recyclerCallback) {
        this.recyclerCallback = recyclerCallback;
        if (recyclerCallback != null && getUserVisibleHint())
            recyclerCallback.onScrollStarted(null, false);
    }

    @Override
    protected void initView() {
        if (isHidden()) {
        }
        // The refresh view, shop name and shop image come from the fragment's root layout; every
        // other view comes from a second layout inflated here and placed inside the
        // pull-to-refresh scroll view.
        refreshView = (PullToRefreshScrollView) rootView.findViewById(R.id.refreshView);
        ScrollView realView = refreshView.getRefreshableView();
        View inflateView =
                View.inflate(getActivity(), R.layout.layout_home_fragment, null);
        shopNameText = (TextView) rootView.findViewById(R.id.tv_shop_name);
        shopImage = (CircleImageView) rootView.findViewById(R.id.shopImg);

        doneCountText = (TextView) inflateView.findViewById(R.id.tv_done);
        totalCountText = (TextView) inflateView.findViewById(R.id.tv_total);
        turnoverText = (TextView) inflateView.findViewById(R.id.tv_turnover);
        /** 功能入口 */
        offlineOrderLayout = (LinearLayout) inflateView.findViewById(R.id.layout1);
        serviceManageLayout = (LinearLayout) inflateView.findViewById(R.id.layout2);
        ensuranceLayout = (LinearLayout) inflateView.findViewById(R.id.layout3);
        offlineListLayout = (LinearLayout) inflateView.findViewById(R.id.layout4);
        mallLayout = (LinearLayout) inflateView.findViewById(R.id.layout5);
        noticeLayout = (LinearLayout) inflateView.findViewById(R.id.layout6);
        appScanLayout = (LinearLayout) inflateView.findViewById(R.id.layout8);
        comboLayout = (LinearLayout) inflateView.findViewById(R.id.layout9);

        simpleListView = (MyListView) inflateView.findViewById(R.id.lv_simple);

        noticeText = (MyTextView) inflateView.findViewById(R.id.tv_notice);

        progressBar = inflateView.findViewById(R.id.progress_bar);

        // The inflated content becomes the scrollable child, so pulling it down triggers the
        // refresh listener set in initListener.
        realView.addView(inflateView);
        refreshView.setPullRefreshEnabled(true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The three requests run independently and may finish in any order; each reports back
        // through messageHandler.
        loadOrderInfo("https://api.shop-backend.example/api/weixin/online/orderinfo.php");
        loadNotice("https://api.shop-backend.example/api/weixin/online/noticeinfo.php");
        requestShopInfo();
    }

    /**
     * Runs on messageHandler's thread, posted from loadOrderInfo after a successful response, and
     * also ends the pull-to-refresh animation.
     */
    public void handleOrderResult(OrderResultEvent orderResultEvent) {
        refreshView.onRefreshComplete();
        if (orderResultEvent == null) {
            return;
        }
        // Old lists are emptied and dropped, then fresh ones are created below, so showOrderInfo
        // always fills empty lists and results from earlier loads are not counted twice.
        if (doneOrders != null) {
            doneOrders.clear();
            doneOrders = null;
        }
        if (allOrders != null) {
            allOrders.clear();
            allOrders = null;
        }
        if (pendingOrders != null) {
            pendingOrders.clear();
            pendingOrders = null;
        }
        if (paperList != null) {
            paperList.clear();
            paperList = null;
        }

        allOrders = new ArrayList<>();
        pendingOrders = new ArrayList<>();
        paperList = new ArrayList<>();
        doneOrders = new ArrayList<>();

        String jsonStr = orderResultEvent.getJson();
        OrderInfoResponse orderInfoResponse = new Gson().fromJson(jsonStr, OrderInfoResponse.class);
        // The status code arrives as a string and is parsed as an int; a non-success code leads to
        // the empty state (message 0), success passes the parsed response on as message 1.
        int marketStatusCode = Integer.parseInt(orderInfoResponse.getStatus().getCode());
        if (marketStatusCode != ModelJsonResult.CODE_SUCCESS) {
            Message message = new Message();
            message.what = 0;
            messageHandler.sendMessage(message);
        } else {
            Message message = new Message();
            message.obj = orderInfoResponse;
            message.what = 1;
            messageHandler.sendMessage(message);
        }
    }

    @Override
    protected void initListener() {
        // initView must already have assigned the tile fields, because each of them is
        // dereferenced here.
        getView().findViewById(R.id.noticeRlt).setOnClickListener(this);
        offlineOrderLayout.setOnClickListener(this);
        serviceManageLayout.setOnClickListener(this);
        ensuranceLayout.setOnClickListener(this);
        offlineListLayout.setOnClickListener(this);
        mallLayout.setOnClickListener(this);
        noticeLayout.setOnClickListener(this);
        appScanLayout.setOnClickListener(this);
        comboLayout.setOnClickListener(this);
        getView().findViewById(R.id.orderLayout).setOnClickListener(this);
        shopImage.setOnClickListener(this);
        // Only pull-down is handled: it zeroes the counters and list, shows the progress bar and
        // reloads orders; messageHandler hides the bar again when any message arrives.
        refreshView.setOnRefreshListener(new PullToRefreshBases.OnRefreshListener<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBases<ScrollView> refreshView) {
                clearOrderInfo();
                progressBar.setVisibility(View.VISIBLE);
                loadOrderInfo("https://api.shop-backend.example/api/weixin/online/orderinfo.php");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBases<ScrollView> refreshView) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is handled when external storage is mounted; the request code is not
        // checked, and the bitmap is read from the "data" extra of the returned intent.
        if (resultCode == Activity.RESULT_OK && Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            DateFormat dateFormat = new DateFormat();
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            // The file name is a timestamp with a 12-hour clock ("hh"), e.g.
            // "20240305_031522.jpg", shown in a toast before writing.
            String time = dateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA))
                    .toString();
            String fileName = time + ".jpg";
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() +
                    "/merchantapp/images";
            File dirFile = new File(path);
            dirFile.mkdirs();
            File file = new File(dirFile, fileName);
            ToastHelper.showShort(activity, fileName);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                // JPEG at quality 100 is written to <external storage>/merchantapp/images; the
                // stream is flushed and closed in finally whenever it was opened.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The bitmap is shown even when writing the file failed.
            shopImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent();
        // Dispatches on the id of the clicked view; noticeRlt and the shop image have no case, so
        // their clicks fall to default and do nothing.
        switch (v.getId()) {
            case R.id.layout1:
                // Reports an analytics event before opening the offline order screen; the
                // insurance tile does the same below.
                TCAgent.onEvent(activity, "offline_order_id");
                it.setClass(getActivity(), OffLineOrderActivity.class);
                startActivity(it);
                break;
            case R.id.orderLayout:
                it.setClass(getActivity(), TodayOrderListActivity.class);
                startActivity(it);
                break;
            case R.id.layout2:
                it.setClass(getActivity(), ServiceManageActivity.class);
                startActivity(it);
                break;
            case R.id.layout3:
                TCAgent.onEvent(activity, "insurance_id");
                it.setClass(getActivity(), EnsuranceActivity.class);
                startActivity(it);
                break;
            case R.id.layout4:
                CommonUtils.Instance.jumpToActivity(getActivity(), OfflineOrderListAcitvity.class);
                break;
            case R.id.layout5:
                ((HomeActivity) getActivity()).getRadioGroup().check(R.id.rdo_mall);
                break;
            case R.id.layout6:
                it.setClass(getActivity(), NoticeActivity.class);
                startActivity(it);
                break;
            case R.id.layout8:
                CommonUtils.Instance.jumpToActivity(getActivity(), AppScanActivity.class);
                break;
            case R.id.layout9:
                CommonUtils.Instance.jumpToActivity(getActivity(), ComoboActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the update dialog shows again each time while the stored flag
        // stays true.
        checkUpdate();
    }

    /**
     * 异步请求订单信息
     *
     * @param url
     */
    private void loadOrderInfo(String url) {
        // The request carries the stored token and act id, the function name "orderInfo_act", and
        // a time value obtained from TimeFormatUtil for "order_today"; missing preferences give
        // empty strings.
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setFun("orderInfo_act");
        String token = (String) SharedPreferenceUtil.Instance.get("token", "");
        String actId = (String) SharedPreferenceUtil.Instance.get("actId", "");
        String time = (TimeFormatUtil.Instance.getDistance("order_today") + "");
        baseRequest.setToken(token);
        baseRequest.setTime(time);
        baseRequest.setAct_id(actId);
        String params = JSON.toJSONString(baseRequest);
        OKHttpUtil.Instance.enqueuePostJson(url, params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure shows the empty state through message 0.
                call.cancel();
                messageHandler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    final OrderResultEvent event;
                    // Only an HTTP 200 body that WeiXinJsonUtils accepts goes on; it is posted as
                    // a Runnable so handleOrderResult runs on messageHandler's thread, and every
                    // other outcome sends message 0.
                    String bodyStr = response.body().string();
                    boolean isSucess = WeiXinJsonUtils.Instance.isSucessJson(bodyStr);
                    if (isSucess) {
                        event = new OrderResultEvent(bodyStr, "");
                        messageHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                handleOrderResult(event);
                            }
                        });
                    } else {
                        messageHandler.sendEmptyMessage(0);
                    }
                } else {
                    messageHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * 异步请求公告
     *
     * @param url
     */
    private void loadNotice(String url) {
        // Requests notices of type "app" with the stored token; failures are ignored, so the
        // notice text just keeps its current value.
        BaseRequest baseRequest = new BaseRequest();
        String token = (String) SharedPreferenceUtil.Instance.get("token", "");
        baseRequest.setFun("noticeInfo");
        baseRequest.setToken(token);
        baseRequest.setType("app");
        String params = JSON.toJSONString(baseRequest);
        OKHttpUtil.Instance.enqueuePostJson(url, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                // The body is bound into ModelJsonResult and its result read as a list of
                // NoticeItem; a null list sends nothing.
                AndroidJsonBinder binder = AndroidJsonBinder.buildNonEmptyBinder();
                ModelJsonResult result = binder.fromJson(json, ModelJsonResult.class);
                List<NoticeItem> items = result.getAndroidResult(new TypeReference<List<NoticeItem>>() {
                });
                if (items != null) {
                    for (NoticeItem item : items) {
                        // isMain is parsed as an int; every notice equal to 1 sends its own
                        // message 2, so with several main notices the last one handled stays on
                        // screen.
                        if (Integer.parseInt(item.getIsMain()) == 1) {
                            Message mesg = new Message();
                            mesg.obj = item;
                            mesg.what = 2;
                            messageHandler.sendMessage(mesg);
                        }
                    }
                }
            }
        });
    }

    /**
     * 解析门店信息
     *
     * @param jsonStr
     */
    private void loadShopInfo(String jsonStr) {
        ShopInfo shopInfo = new ShopInfo();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonStr).getJSONObject("data");
            shopInfo.setStore_name(jsonObject.getString("store_name"));
            shopInfo.setHours_begin(jsonObject.getString("hours_begin"));
            shopInfo.setHours_end(jsonObject.getString("hours_end"));
            shopInfo.setAddress(jsonObject.getString("address"));
            shopInfo.setLinkman(jsonObject.getString("linkman"));
            shopInfo.setStore_pic(jsonObject.getString("store_pic"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Message message = new Message();
        message.what = 3;
        message.obj = shopInfo;
        messageHandler.sendMessage(message);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (recyclerCallback != null && isVisibleToUser)
            recyclerCallback.onScrollStarted(null, false);
    }

    /**
     * Same request pattern as loadOrderInfo with the function "storeinfodetai_act", serialized
     * with Gson instead of fastjson.
     */
    private void requestShopInfo() {
        String actId = (String) SharedPreferenceUtil.Instance.get("actId", "");
        String token = (String) SharedPreferenceUtil.Instance.get("token", "");
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setToken(token);
        baseRequest.setFun("storeinfodetai_act");
        baseRequest.setAct_id(actId);
        String quesBody = new Gson().toJson(baseRequest);
        OKHttpUtil.Instance.enqueuePostJson(
                "https://api.shop-backend.example/api/weixin/online/storeinfo.php", quesBody,
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        call.cancel();
                        // Network failure, a non-200 code and a rejected body all send message 4,
                        // which shows a network error toast.
                        messageHandler.sendEmptyMessage(4);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.code() == 200) {
                            String bodyStr = response.body().string();
                            // Logs the raw body as JSON before validation.
                            Logger.json(bodyStr);
                            boolean isSucess = WeiXinJsonUtils.Instance.isSucessJson(bodyStr);
                            if (isSucess) {
                                loadShopInfo(bodyStr);
                            } else {
                                messageHandler.sendEmptyMessage(4);
                            }
                        } else {
                            messageHandler.sendEmptyMessage(4);
                        }
                    }
                });
    }

    /**
     * 0: 无订单 1: 订单结果 2: 公告 3: 门店信息 4: 门店信息请求失败
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message, whatever its code, hides the progress bar first.
            progressBar.setVisibility(View.GONE);
            switch (msg.what) {
                case 0:
                    showEmptyState();
                    break;
                case 1:
                    OrderInfoResponse orderInfoResponse = (OrderInfoResponse) msg.obj;
                    showOrderInfo(orderInfoResponse);
                    break;
                case 2:
                    NoticeItem item = (NoticeItem) msg.obj;
                    noticeText.setText(item.getTitle());
                    break;
                case 3:
                    ShopInfo shopInfo = (ShopInfo) msg.obj;
                    String shopName = shopInfo.getStore_name();
                    shopNameText.setText(shopName);
                    break;
                case 4:
                    CustomToast.Instance.showDefaultToast(R.string.internet_exception);
                    break;
            }
        }
    };

    private void showOrderInfo(OrderInfoResponse orderInfoResponse) {
        // Keys are "<priceDes>x<count>" and values the group total as a string.
        Map<String, String> priceDesOrder = new HashMap<String, String>();
        ServiceOrder tempOrder;
        for (int i = 0; i < orderInfoResponse.getData().size(); i++) {
            tempOrder = orderInfoResponse.getData().get(i);
            allOrders.add(tempOrder);
            String orderStatus = tempOrder.getStatus();
            // Only statuses "1" and "13" are sorted into lists; any other status is counted in
            // allOrders alone.
            if (orderStatus.equals("1")) {
                pendingOrders.add(tempOrder);
            } else if (orderStatus.equals("13")) {
                doneOrders.add(tempOrder);
            }
        }
        float priceCount = 0;
        int desCount = 0;
        List<String> parsedDes = new ArrayList<String>();
        ServiceOrder serviceOrder;
        ServiceOrder orderBean;
        // For each price description not yet seen, the inner loop counts the done orders sharing
        // it and keeps the priceTotal of the last one matched; the group value is that price times
        // the count.
        for (int i = 0; i < doneOrders.size(); i++) {
          /*  单笔交易额*/
            serviceOrder = doneOrders.get(i);
            desCount = 0;
            priceCount = 0;
            String priceDes = serviceOrder.getPriceDes();
            if (!parsedDes.contains(priceDes)) {
                for (int m = 0; m < doneOrders.size(); m++) {
                    orderBean = doneOrders.get(m);
                    if (priceDes.equals(orderBean.getPriceDes())) {
                        desCount++;
                        priceCount = Float.parseFloat(orderBean.getPriceTotal());
                    }
                }
                parsedDes.add(priceDes);
                // Example: done orders A at 10, A at 10, B at 5 give "Ax2" → "20.0" and "Bx1" →
                // "5.0"; with A at 10 and A at 12 the last price is used, giving "Ax2" → "24.0".
                priceDesOrder.put(priceDes + "x" + desCount, priceCount * desCount + "");
            }
        }
        // HashMap key order decides the row order, so rows are not sorted by description or
        // amount.
        Set<String> desSet = priceDesOrder.keySet();
        Iterator<String> desIt = desSet.iterator();
        String desStr;
        while (desIt.hasNext()) {
            desStr = desIt.next();
            String priceStr = priceDesOrder.get(desStr);
            SimlpePaperBean paperBean = new SimlpePaperBean(desStr, priceStr);
            paperList.add(paperBean);
        }
        // Counters are refreshed before a new adapter is built over paperList and set on the list
        // view.
        refreshStatistics();
        orderAdapter = new SimplePaperAdapter(activity, paperList);
        simpleListView.setAdapter(orderAdapter);
    }

    /**
     * 本日完成单数，本日总单数，营业额刷新
     */
    private void refreshStatistics() {
        // Turnover sums the trimmed priceTotal of every done order; pending and other orders add
        // nothing.
        float turnover = 0;
        if (allOrders != null) {
            if (doneOrders != null) {
                for (ServiceOrder order : doneOrders) {
                    turnover = turnover + Float.valueOf(order.getPriceTotal().toString().trim());
                }
            }
            totalCountText.setText("" + allOrders.size());
            doneCountText.setText("" + doneOrders.size());
            // Rounds to one decimal: 12.34 + 5.5 = 17.84, times 10 is 178.4, rounded 178, divided
            // by 10 gives 17.8, shown as "¥17.8".
            float turValue = (float) (Math.round(turnover * 10)) / 10;
            turnoverText.setText(String.format("¥%s", turValue));
        }
    }

    /**
     * Used for message 0; it also ends the refresh animation, because failure paths never reach
     * handleOrderResult, which would otherwise do it.
     */
    private void showEmptyState() {
        totalCountText.setText("0");
        doneCountText.setText("0");
        turnoverText.setText("¥0");
        refreshView.onRefreshComplete();

        // The adapter is reused if one exists, so after an earlier success the list still shows
        // the old rows here.
        if (orderAdapter == null) {
            orderAdapter = new SimplePaperAdapter(activity, new ArrayList<SimlpePaperBean>());
        }
        simpleListView.setAdapter(orderAdapter);
    }

    /**
     * 清空所有数据
     */
    private void clearOrderInfo() {
        totalCountText.setText("0");
        doneCountText.setText("0");
        turnoverText.setText("¥0");
        if (orderAdapter == null) {
            orderAdapter = new SimplePaperAdapter(activity, new ArrayList<SimlpePaperBean>());
        }
        orderAdapter.clear();
        orderAdapter.notifyDataSetChanged();
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        // The flag is read from the "user_sp" preferences with false as default, so no update
        // dialog appears until something stores true.
        SharedPreferences sp =
                getActivity().getSharedPreferences("user_sp",
                        Context.MODE_PRIVATE);
        boolean isUp = sp.getBoolean("is_update", false);
        if (isUp) {
            PackageManager packageManager = getActivity().getPackageManager();
            int currentVersionCode;
            try {
                // The dialog is shown only when the app's own package info can be read; a lookup
                // failure just prints the stack trace.
                PackageInfo packageInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
                currentVersionCode = packageInfo.versionCode;
                showUpdateDialog();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 更新提示
     */
    private void showUpdateDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle(R.string.is_up_data);
        dialog.setMessage(R.string.is_up_message);
        DialogInterface.OnClickListener listener =
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CustomToast.Instance.showDefaultToast(R.string.have_up_dated);

                    }
                };
        dialog.setPositiveButton(R.string.dialog_sure, listener);
        dialog.setNegativeButton(R.string.dialog_cancel, null);
        dialog.create();
        dialog.show();
    }
}
