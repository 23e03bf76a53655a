/*
 * Shows a four-tab product picker and returns the chosen product to the caller. On startup it
 * posts a JSON request built from the stored token and activity id. It splits the returned
 * money_detail groups by id "1" to "4" into four cached lists, then passes the list for the
 * requested tab to the UI through a Handler message. Switching tabs reuses a cached list when it
 * is non-empty and otherwise refetches every group, while the red underline slides to that tab's
 * quarter of the screen. A row tap records selectedPosition, each tab switch resets it to -1, and
 * the confirm button returns the selected product keyed by its type with result code 530.
 */
package com.garnora.merchant.casies.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;
import com.garnora.merchant.casies.adapter.ProductAdapter;
import com.garnora.merchant.dataaccess.callback.ResultCallback;
import com.garnora.merchant.model.ProductBean;
import com.garnora.merchant.model.wechat.request.BaseRequest;
import com.garnora.merchant.model.wechat.response.ModelJsonResult;
import com.garnora.merchant.model.wechat.servicelist.MoneyDetail;
import com.garnora.merchant.model.wechat.servicelist.ServiceListResponse;
import com.garnora.merchant.service.event.ChooseEvent;
import com.garnora.merchant.utils.ScreenUtil;
import com.garnora.merchant.utils.OKHttpUtil;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.garnora.merchant.widget.CustomToast;
import com.garnora.merchant.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The four goodsType lists act as a per-tab cache, shared between the network callback that fills
 * them and the tab clicks that read them.
 */
public class OfflineServiceActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Underline under the active tab: setRedLineSize sizes it and moveRedLine positions it.
     */
    private TextView redLine;
    MyListView listView;
    private TextView ensureButton;
    TextView tab1, tab2, tab3, tab4;

    private View progressBar;
    private TextView loadText;
    private ImageView emptyView;

    ProductAdapter productAdapter;
    /**
     * Lists for group ids "1" to "4". The adapter is built with goodsType1 and later given these
     * same list references, so clearing one also empties what the adapter holds.
     */
    ArrayList<ProductBean> goodsType1 = new ArrayList<>();
    ArrayList<ProductBean> goodsType2 = new ArrayList<>();
    ArrayList<ProductBean> goodsType3 = new ArrayList<>();
    ArrayList<ProductBean> goodsType4 = new ArrayList<>();

    /**
     * Id of the tab on screen, "1" to "4". It starts at "1", so the first load shows the first
     * group.
     */
    private String currentType = "1";
    /**
     * Created during activity construction, so it is bound to the main thread's looper. what 0
     * carries one goodsType list to display; what 1 signals a failed or unparsable load.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ArrayList list = (ArrayList) msg.obj;
                    // msg.obj is one of the goodsType lists, so the adapter ends up showing the
                    // cache itself.
                    productAdapter.clear();
                    productAdapter.setItems(list);
                    // The empty image is attached only when the delivered list has nothing to
                    // show.
                    if (list == null || list.size() <= 0) {
                        listView.setEmptyView(emptyView);
                    }
                    progressBar.setVisibility(View.GONE);
                    loadText.setVisibility(View.GONE);
                    productAdapter.notifyDataSetChanged();

                    //初始状态，和没有商品时，不显示底部按钮
                    if (list.size() == 0) {
                        ensureButton.setVisibility(View.GONE);
                    } else {
                        ensureButton.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1:
                    // Failure path: shows the empty image and a network toast, and hides the
                    // confirm button.
                    listView.setEmptyView(emptyView);
                    CustomToast.Instance.showDefaultToast(R.string.internet_exception);
                    progressBar.setVisibility(View.GONE);
                    loadText.setVisibility(View.GONE);
                    ensureButton.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Request body with fun "actInfoDetail" plus the token and act_id stored in shared
     * preferences, each defaulting to "" when absent, serialized with fastjson.
     */
    private String buildRequestBody() {
        BaseRequest request = new BaseRequest();
        String token = (String) SharedPreferenceUtil.Instance.get("token", "");
        String act_id = (String) SharedPreferenceUtil.Instance.get("actId", "");
        request.setFun("actInfoDetail");
        request.setToken(token);
        request.setAct_id(act_id);
        return JSON.toJSONString(request);
    }

    /**
     * Positions 1 to 4 get leftMargin 0, w, 2w and 3w, where w is a quarter of the display width.
     * For example, a 1080px width gives w = 270, so tab 3 sits at 540. Any other position leaves
     * the margin at 0. New WRAP_CONTENT params replace the previous ones.
     */
    private void moveRedLine(int position) {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth() / 4;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        switch (position) {
            case 1:
                params.leftMargin = 0;
                break;
            case 2:
                params.leftMargin = width;
                break;
            case 3:
                params.leftMargin = width * 2;
                break;
            case 4:
                params.leftMargin = width * 3;
                break;
        }
        redLine.setLayoutParams(params);
    }

    /**
     * Fetches every group at once, even though only type is shown. Results reach the views only
     * through handler messages, never directly from the callback.
     */
    private void loadServiceList(String url, final String type) {
        progressBar.setVisibility(View.VISIBLE);
        loadText.setVisibility(View.VISIBLE);
        String body = buildRequestBody();
        OKHttpUtil.Instance.enqueuePostJson(url, body, new ResultCallback() {
            @Override
            public void onSuccess(ModelJsonResult result) {
                // A body that does not bind to ServiceListResponse is treated like a network
                // failure.
                ServiceListResponse mResult = result.getAndroidResult(ServiceListResponse.class);
                if (mResult == null) {
                    handler.sendEmptyMessage(1);
                } else {
                    List<MoneyDetail> money_detail = mResult.getMoney_detail();
                    // All four caches are emptied before refilling, so repeated loads do not
                    // duplicate items.
                    if (OfflineServiceActivity.this.goodsType1 != null) {
                        OfflineServiceActivity.this.goodsType1.clear();
                    }
                    if (OfflineServiceActivity.this.goodsType2 != null) {
                        OfflineServiceActivity.this.goodsType2.clear();
                    }
                    if (OfflineServiceActivity.this.goodsType3 != null) {
                        OfflineServiceActivity.this.goodsType3.clear();
                    }
                    if (OfflineServiceActivity.this.goodsType4 != null) {
                        OfflineServiceActivity.this.goodsType4.clear();
                    }
                    // Groups with ids outside "1" to "4" are dropped. Two groups with the same id
                    // are merged into one list.
                    for (MoneyDetail m : money_detail) {
                        String id = m.getId();
                        List<ProductBean> goods = m.getGoods();
                        if (id.equals("1")) {
                            OfflineServiceActivity.this.goodsType1.addAll(goods);
                        } else if (id.equals("2")) {
                            OfflineServiceActivity.this.goodsType2.addAll(goods);
                        } else if (id.equals("3")) {
                            OfflineServiceActivity.this.goodsType3.addAll(goods);
                        } else if (id.equals("4")) {
                            OfflineServiceActivity.this.goodsType4.addAll(goods);
                        }
                    }
                    Message message = new Message();
                    message.what = 0;
                    // type picks which refreshed list goes to the UI. A type outside "1" to "4"
                    // leaves obj null.
                    if (type.equals("1")) {
                        message.obj = OfflineServiceActivity.this.goodsType1;
                    } else if (type.equals("2")) {
                        message.obj = OfflineServiceActivity.this.goodsType2;
                    } else if (type.equals("3")) {
                        message.obj = OfflineServiceActivity.this.goodsType3;
                    } else if (type.equals("4")) {
                        message.obj = OfflineServiceActivity.this.goodsType4;
                    }
                    handler.sendMessage(message);
                }
            }
            @Override
            public void onFailure(int errNum, int statusCode, String error_msg) {
                // Failure and cancellation both end in the same what 1 handling.
                handler.sendEmptyMessage(1);
            }
            @Override
            public void onCancel() {
                handler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * An empty or null cache for the tab triggers a full network reload, so a tab whose group came
     * back empty requests again each time it is selected. A non-empty cache is shown without any
     * request.
     */
    private void showGoods(ArrayList<ProductBean> list, String type) {
        if (list == null || list.size() == 0) {
            //去网络请求接口，获取数据
            loadServiceList("https://api.shop.example/api/weixin/1jia2_online/actinfo.php", type);
        } else {
            productAdapter.clear();
            if (type.equals("1")) {
                // The field chosen by type is the same list passed in as list in every call from
                // onClick.
                productAdapter.setItems(goodsType1);
            } else if (type.equals("2")) {
                productAdapter.setItems(goodsType2);
            } else if (type.equals("3")) {
                productAdapter.setItems(goodsType3);
            } else if (type.equals("4")) {
                productAdapter.setItems(goodsType4);
            }
            productAdapter.notifyDataSetChanged();
            // Showing cached goods always re-enables confirm, because this branch is reached only
            // with a non-empty list.
            ensureButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapter starts bound to goodsType1, matching the initial currentType "1".
        productAdapter = new ProductAdapter(this, goodsType1);
        listView.setAdapter(productAdapter);
        loadServiceList("https://api.shop.example/api/weixin/1jia2_online/actinfo.php", currentType);
    }

    @Override
    protected void initView() {
        redLine = (TextView) findViewById(R.id.tv_redline);
        listView = (MyListView) findViewById(R.id.listview);
        progressBar = (View) findViewById(R.id.pb_progress);
        loadText = (TextView) findViewById(R.id.tvLoadText);

        TextView titleTv = (TextView) findViewById(R.id.titleTv);
        titleTv.setText("");

        tab1 = (TextView) findViewById(R.id.tv_1);
        tab2 = (TextView) findViewById(R.id.tv_2);
        tab3 = (TextView) findViewById(R.id.tv3);
        tab4 = (TextView) findViewById(R.id.tv4);

        ensureButton = (TextView) findViewById(R.id.tv_ensure);
        // Visible at first; the handler hides it if the loaded list turns out to be empty.
        ensureButton.setVisibility(View.VISIBLE);
        emptyView = (ImageView) findViewById(R.id.iv_empity_view);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.rightTv).setOnClickListener(this);
        findViewById(R.id.backImg).setOnClickListener(this);
        listView.setOnItemClickListener(this);
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);
        tab4.setOnClickListener(this);
        ensureButton.setOnClickListener(this);

        // Sizes the underline once the listeners are attached. Its position stays at the layout
        // default until a tab is clicked.
        setRedLineSize();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offline_servicelist;
    }

    @Override
    public void onClick(View v) {
        // Every tab is reset to black first, so after a tab click only that tab is red.
        tab1.setTextColor(getResources().getColor(R.color.black));
        tab2.setTextColor(getResources().getColor(R.color.black));
        tab3.setTextColor(getResources().getColor(R.color.black));
        tab4.setTextColor(getResources().getColor(R.color.black));
        switch (v.getId()) {
            case R.id.backImg:
                this.finish();
                break;
            case R.id.tv_1:
                tab1.setTextColor(getResources().getColor(R.color.redline));
                moveRedLine(1);
                currentType = "1";
                showGoods(goodsType1, currentType);
                // Dropping the selection after a tab switch keeps a position from the previous tab
                // from being confirmed against the new list.
                clearSelection();
                break;
            case R.id.tv_2:
                tab2.setTextColor(getResources().getColor(R.color.redline));
                moveRedLine(2);
                currentType = "2";
                showGoods(goodsType2, currentType);
                clearSelection();
                break;
            case R.id.tv3:
                tab3.setTextColor(getResources().getColor(R.color.redline));
                moveRedLine(3);
                currentType = "3";
                showGoods(goodsType3, currentType);
                clearSelection();
                break;
            case R.id.tv4:
                tab4.setTextColor(getResources().getColor(R.color.redline));
                moveRedLine(4);
                currentType = "4";
                showGoods(goodsType4, currentType);
                clearSelection();
                break;
            case R.id.tv_ensure:
                confirmChoice();
                break;
        }
    }

    private void setRedLineSize() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        redLine.setWidth(width / 4);
        // scaledDensity is cast to int before multiplying. For example, 2.75 becomes 2, giving a
        // height of 8px.
        redLine.setHeight((int) ScreenUtil.Instance.getDisplayMetrics().scaledDensity * 4);
    }

    /**
     * -1 means no row is selected. confirmChoice refuses to proceed while it holds -1.
     */
    private int selectedPosition = -1;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedPosition = position;
        // The adapter keeps its own copy of the position, presumably to highlight the row, so both
        // values must change together.
        productAdapter.setSelectedPosition(selectedPosition);
        productAdapter.notifyDataSetChanged();
    }

    private void confirmChoice() {
        Intent intent = new Intent();
        intent.setAction("newChoose");
        Bundle bundle = new Bundle();
        // The position indexes the adapter's current items, which belong to the tab shown when the
        // row was tapped.
        ArrayList<ProductBean> items = productAdapter.getItems();
        if (selectedPosition != -1) {
            String type = items.get(selectedPosition).getType();
            // A one-entry map from the product's type to the product, wrapped in a ChooseEvent
            // under the extra "newChoose" with the same action name.
            HashMap<String, ProductBean> map = new HashMap<>();
            map.put(type, items.get(selectedPosition));
            bundle.putSerializable("newChoose", new ChooseEvent(map));
            intent.putExtras(bundle);
            // Result code 530 is what the caller's onActivityResult must match to read the choice.
            setResult(530, intent);
            this.finish();
        } else {
            CustomToast.Instance.showDefaultToast("");
        }
    }

    /**
     * Resets both the field and the adapter, then redraws so no row stays highlighted.
     */
    private void clearSelection() {
        selectedPosition = -1;
        productAdapter.setSelectedPosition(selectedPosition);
        productAdapter.notifyDataSetChanged();
    }

}
