/*
 * Lists the user's saved addresses and opens the add-address screen. initExtras starts
 * loadAddresses, whose callbacks post to AddressHandler. The handler hides the loading view on
 * every message, then shows the empty view, a toast, or the list, which it also caches in
 * AddressDefaultPreference. When the add screen returns an address, it is passed straight back to
 * this screen's caller as the result.
 */
package com.garnora.merchant.casies.storepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseToolBarActivity;
import com.garnora.merchant.casies.storepage.adapter.AddressAdapter;
import com.garnora.merchant.dataaccess.preference.AddressDefaultPreference;
import com.garnora.merchant.model.AddressBean;
import com.garnora.merchant.model.wechat.ModelUserInfo;
import com.garnora.merchant.service.CommonHandler;
import com.garnora.merchant.service.callback2.ResultCallback;
import com.garnora.merchant.utils.CommonUtils;
import com.garnora.merchant.widget.CustomToast;
import com.garnora.merchant.widget.decoration.DividerItemDecoration;

import java.lang.ref.WeakReference;
import java.util.List;

public class AddressManagerActivity extends BaseToolBarActivity implements View.OnClickListener {

    private static final String TAG = AddressManagerActivity.class.getSimpleName();

    private ImageView leftIcon;

    private TextView titleView;

    private Button addButton;

    private RelativeLayout loadingLayout;

    private RelativeLayout emptyLayout;

    private TextView emptyText;

    private RecyclerView recyclerView;

    private AddressAdapter adapter;

    /**
     * Created with the activity, so handleMessage runs on that thread and can touch views.
     */
    private AddressHandler handler = new AddressHandler(this);

    /**
     * The weak reference keeps a late network reply from holding a finished screen; such replies
     * are dropped.
     */
    private static class AddressHandler extends Handler{
        private WeakReference<AddressManagerActivity> activityRef;

        public AddressHandler(AddressManagerActivity activity){
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            AddressManagerActivity activity = activityRef.get();
            if (activity == null || activity.isDestroyed()){
                return;
            }
            // Hidden before the switch so every message, including codes without a case below,
            // ends the loading state.
            activity.loadingLayout.setVisibility(View.GONE);
            switch (msg.what){
                // 280 covers both a null user-info object and an empty address list.
                case 280:
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                    break;
                case 272:
                    CustomToast.Instance.showToast(String.valueOf(msg.obj), 1000);
                    break;
                case 263:
                    CustomToast.Instance.showToast(activity.getString(R.string.error_network), 1000);
                    break;
                case 278:
                    activity.updateAddresses((List<AddressBean>) msg.obj);
                    break;
            }
        }
    }

    /**
     * Caches the list in the same preference that AdditionAddressActivity reads at start, then
     * shows it.
     */
    private void updateAddresses(List<AddressBean> newAddressList){
        // 本地化更新用户数据
        AddressDefaultPreference.Instance.updateUserAddressList(newAddressList);
        adapter.setData(newAddressList);
    }

    /**
     * Shows the loading view, then reports the outcome through the handler: 278 with a non-empty
     * list, 280 when there is nothing to show, 272 with the server message, 263 on a network
     * error.
     */
    private void loadAddresses(){
        loadingLayout.setVisibility(View.VISIBLE);
        CommonHandler.Instance.getUserInfo(new ResultCallback<ModelUserInfo>() {
            @Override
            public void onSuccess(ModelUserInfo data) {
                if (data != null){
                    List<AddressBean> addressList = data.getAddress();
                    if (addressList == null || addressList.size() <= 0){
                        handler.sendEmptyMessage(280);
                    } else {
                        Message message = handler.obtainMessage();
                        message.what = 278;
                        message.obj = addressList;
                        message.sendToTarget();
                    }
                }else {
                    handler.sendEmptyMessage(280);
                }
            }

            @Override
            public void onFailure(int code, int errorType, String message) {
                Message msg = handler.obtainMessage();
                msg.what = 272;
                msg.obj = message;
                msg.sendToTarget();
            }

            @Override
            public void onNetworkError() {
                handler.sendEmptyMessage(263);
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_manager;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new AddressAdapter(this);
    }

    @Override
    protected void initViews() {
        loadingLayout = (RelativeLayout) findViewById(R.id.layoutLoading);
        leftIcon = (ImageView) findViewById(R.id.ivLeft);
        titleView = (TextView) findViewById(R.id.tvTitle);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        addButton = (Button) findViewById(R.id.btnAddAddress);
        emptyLayout = (RelativeLayout) findViewById(R.id.layoutEmpty);
        emptyText = (TextView)emptyLayout.findViewById(R.id.tvToastContent);
        emptyText.setText(getString(R.string.toast_address_no_data));
    }

    @Override
    protected void initListeners() {
        leftIcon.setOnClickListener(this);
        addButton.setOnClickListener(this);
        titleView.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(
                LinearLayoutManager.VERTICAL, getResources().getDrawable(R.drawable.shape_recycle_list_divider_light)));
    }

    @Override
    protected void initExtras() {
        titleView.setText(getString(R.string.tv_address_info_page_title));

        loadAddresses();

        // Attached right after the request starts; data reaches the adapter later through
        // updateAddresses.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, R.anim.slide_right_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 从新增地址页面返回，将地址信息回传给上一页面
        if (resultCode != RESULT_OK){
            switch (requestCode)
            {
                case 513:
                    if (data != null){
                        setResult(1, data);
                        finish();
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivLeft:
                finish();
                break;
            case R.id.btnAddAddress:
                Intent intent = new Intent(AddressManagerActivity.this, AdditionAddressActivity.class);
                // AdditionAddressActivity reads type_address and uses 769 when that extra is
                // absent, so it opens in append mode; 513 is the request code matched in
                // onActivityResult.
                intent.putExtra("title", 769);
                CommonUtils.Instance.jumpToActivityForResult(this, intent,
                        513);
                // 切换动画
                overridePendingTransition(R.anim.slide_right_in,android.R.anim.fade_out);
                break;
            default:
                break;
        }
    }
}
