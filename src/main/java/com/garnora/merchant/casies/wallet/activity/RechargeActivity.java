/*
 * Lets the user pick a recharge amount from a three-column grid of charge types fetched through
 * RechargeBusiness, then creates a recharge order and opens PaymentActivity with it. initViews
 * fills the account name from the "last_user" preference, and initData loads the types and shows
 * the stored balance. The chargeTypes list is shared by two paths: the load callback refills it,
 * and submitRecharge uses the adapter's selected position as an index into it. submitRecharge sets
 * orderPrice before the request so the success callback can pass it on. The options menu opens
 * RechargeRecordActivity, and onDestroy cancels pending requests.
 */
package com.garnora.merchant.casies.wallet.activity;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.garnora.merchant.GenAndApplication;
import com.garnora.merchant.R;
import com.garnora.merchant.base.StateActivity;
import com.garnora.merchant.business.RechargeBusiness;
import com.garnora.merchant.casies.insurance.activity.PaymentActivity;
import com.garnora.merchant.casies.shopspage.adapter.ChargeTypeAdapter;
import com.garnora.merchant.model.ActivityTransferData;
import com.garnora.merchant.model.ChargeTpyeBean;
import com.garnora.merchant.newmodel.RechargeReseponse;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.utils.NumberUtils;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.garnora.merchant.utils.ActivityNavigator;
import com.garnora.merchant.utils.DoubleClickUtil;
import com.garnora.merchant.widget.ShopInfoTwoText;

import java.util.ArrayList;
import java.util.List;

public class RechargeActivity extends StateActivity {
    private ShopInfoTwoText rechargeNameView;
    private ShopInfoTwoText balanceView;
    private RecyclerView recyclerView;
    private TextView rechargeButton;
    private ChargeTypeAdapter adapter;
    private RechargeBusiness rechargeBusiness;
    /**
     * Price of the submitted type, copied in submitRecharge just before startRecharge so the
     * asynchronous success callback forwards the price of what was actually sent.
     */
    private String orderPrice;

    /**
     * Backing list for the grid; adapter positions index into it, and its contents are replaced
     * only in the load callback.
     */
    private List<ChargeTpyeBean> chargeTypes = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initViews() {
        rechargeNameView = findViewById(R.id.tvRechargeName);
        balanceView = findViewById(R.id.tvAccountBlance);
        balanceView.getmTvRight().setTextColor(getResources().getColor(R.color.theme_color));
        recyclerView = findViewById(R.id.recylerview);
        rechargeButton = findViewById(R.id.tvRecharge);
        rechargeNameView.getmTvLeft().setText("充值账户");
        // Defaults to an empty string when nothing is stored, so the account name shows blank.
        String lastOrgName = (String) SharedPreferenceUtil.Instance.get("last_user", "");
        rechargeNameView.getmTvRight().setText(lastOrgName);
        balanceView.getmTvLeft().setText("账户余额");
    }

    @Override
    protected void initListeners() {
        rechargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that isFastClick reports as too quick for this view id are dropped, so a
                // double tap does not start two recharge orders.
                if (!DoubleClickUtil.isFastClick(R.id.tvRecharge)){
                    submitRecharge();
                }

            }
        });
    }

    @Override
    public String getPageTitle() {
        return "充值";
    }

    @Override
    protected void initData() {
        // loadChargeTypes also creates rechargeBusiness, which startRecharge uses; submitRecharge
        // does nothing until the adapter exists, and the adapter exists only after the types have
        // loaded.
        loadChargeTypes();
        showBalance();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.meun_edit_store_info_activity, menu);

        // The first item of the shared menu resource is retitled to the record-page text;
        // onOptionsItemSelected ignores which item was chosen and always opens the record page.
        menu.getItem(0).setTitle("充值记录");
        return true;
    }

    @Override
    protected void onDestroy() {
        // rechargeBusiness is created lazily in loadChargeTypes, so it may still be null here.
        if (rechargeBusiness != null) {
            rechargeBusiness.cancelRequests();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        ActivityNavigator.getInstance().startActivity((Context) this, RechargeRecordActivity.class);
        return true;
    }

    /**
     * On success the transfer data carries the returned order id, the saved orderPrice and
     * isRecharge true, and the application-wide lastPayName is set before PaymentActivity opens;
     * failure leaves the page as it is.
     */
    private void startRecharge(ChargeTpyeBean chargeTpyeBean) {
        rechargeBusiness.recharge(chargeTpyeBean, new ResponseCallback<RechargeReseponse>() {
            @Override
            public void onSuccess(RechargeReseponse rechargeReseponse) {
                ActivityTransferData transferData = new ActivityTransferData();
                transferData.orderId = rechargeReseponse.orderId;
                transferData.orderPrice = orderPrice;
                transferData.isRecharge = true;
                GenAndApplication.lastPayName = "last_pay_name_recharge";
                ActivityNavigator.getInstance().startActivityWithData((Context) RechargeActivity.this, PaymentActivity.class, transferData);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Builds a new adapter on every call; an item click only moves the selection. The first item
     * is preselected when the list is non-empty, so submitting works without a tap; with an empty
     * list nothing is selected and submitRecharge does nothing.
     */
    private void showChargeTypes(List<ChargeTpyeBean> chargeTypes) {
        recyclerView.setHasFixedSize(true);
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ChargeTypeAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setData(chargeTypes);
        adapter.setOnItemClickListener(new ChargeTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String price, int position) {
                adapter.setSelectedPosition(position);
            }
        });
        if (chargeTypes.size() > 0) {
            adapter.setSelectedPosition(0);
        }
    }

    /**
     * load charge types
     */
    private void loadChargeTypes() {
        // Created on the first load only and reused afterwards, so onDestroy can cancel its
        // requests.
        if (rechargeBusiness == null) {
            rechargeBusiness = new RechargeBusiness(this);
        }
        rechargeBusiness.getChargeTypes(new ResponseCallback<List<ChargeTpyeBean>>() {
            @Override
            public void onSuccess(List<ChargeTpyeBean> chargeTpyeBeen) {
                // The response is copied into the field rather than used directly, so the adapter
                // and submitRecharge keep reading the same list instance.
                chargeTypes.clear();
                chargeTypes.addAll(chargeTpyeBeen);
                showChargeTypes(chargeTypes);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    private void showBalance() {

        // The stored balance string, empty when absent, is formatted by NumberUtils before
        // display.
        String balance = (String) SharedPreferenceUtil.Instance.get("balance_money", "");
        balanceView.getmTvRight().setText(NumberUtils.Instance.formatPriceSymbols(balance));
    }

    /**
     * Does nothing until the types have loaded or while the selection is -1. Example: selected
     * position 2 reads chargeTypes.get(2), copies its price into orderPrice, then calls
     * startRecharge.
     */
    private void submitRecharge() {
        if (adapter != null) {
            int postion = adapter.getSelectedPosition();
            if (postion != -1) {
                ChargeTpyeBean chargeTpyeBean = chargeTypes.get(postion);
                orderPrice = chargeTpyeBean.price;
                startRecharge(chargeTpyeBean);
            }
        }
    }

}
