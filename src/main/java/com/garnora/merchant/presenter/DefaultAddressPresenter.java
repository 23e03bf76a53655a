/*
 * Shows the delivery-address block of a screen and keeps it current. The constructor starts a
 * default-address load through AddressLoader, binds the views with ButterKnife, makes the edit
 * icon, the empty prompt and the optional address line open AddressManagerActivity for result, and
 * registers on EventBus. addressId is the shared state: showAddress and showDelivery set it, the
 * load callbacks act only while it is null, and onAddressChanged reacts only to events with the
 * same id. The host must call release to cancel the load, unregister and unbind.
 */
package com.garnora.merchant.presenter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garnora.merchant.R;
import com.garnora.merchant.base.AddressCallback;
import com.garnora.merchant.base.BaseActivity;
import com.garnora.merchant.business.AddressLoader;
import com.garnora.merchant.casies.storepage.activity.AddressManagerActivity;
import com.garnora.merchant.newmodel.AddressBean;
import com.garnora.merchant.newmodel.DeliveryBean;
import com.garnora.merchant.utils.ActivityNavigator;
import com.garnora.merchant.utils.EventBusHelper;
import com.garnora.merchant.utils.NumberUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * It does not extend BasePresenter, so its lifecycle is driven only through release.
 */
public class DefaultAddressPresenter {
    private final Unbinder unbinder;
    @BindView(R.id.tvUserName)
    TextView mTvUserName;
    @BindView(R.id.tvUserMobile)
    TextView mTvUserMobile;
    @BindView(R.id.tvUserAddress)
    TextView mTvUserAddress;
    @BindView(R.id.layoutAddressManger)
    RelativeLayout mLayoutAddressManger;
    @Nullable
    @BindView(R.id.tvAddressBelow)
    TextView tvAddressBelow;
    @BindView(R.id.tvAddressEmpty)
    TextView tvAddressEmpty;
    @BindView(R.id.ivEdit)
    ImageView ivEdit;
    private AddressLoader addressLoader;

    private BaseActivity activity;
    /**
     * null means nothing is shown yet, "" means the shown address was deleted, and any other value
     * is the id on screen.
     */
    private String addressId;//默认地址id

    public DefaultAddressPresenter(BaseActivity activity) {
        addressLoader = new AddressLoader(activity);
        this.activity = activity;
        // The load starts before binding, and its result is applied only if nothing has set
        // addressId by the time it arrives.
        loadDefaultAddress();
        unbinder = ButterKnife.bind(this, activity);
        setupClickListeners();
        EventBusHelper.register(this);
    }

    /**
     * 加载默认地址
     */
    private void loadDefaultAddress() {
        addressLoader.loadDefaultAddress(new AddressCallback() {
            @Override
            public void onEmpty() {
                // The default only fills a screen that shows no address yet: an order's delivery
                // or a picked address that the host showed first stays.
                if (addressId != null) {
                    return;
                }
                // The mobile and address rows hidden here come back only through showAddress.
                mTvUserName.setText("还没有收货地址，去添加");
                mTvUserMobile.setVisibility(View.GONE);
                mTvUserAddress.setVisibility(View.GONE);
            }

            @Override
            public void onAddressLoaded(AddressBean model) {
                if (addressId == null) {
                    showAddress(model);
                }
            }
        });
    }

    /**
     * 点击事件
     */
    private void setupClickListeners() {
        // 点击跳转到地址管理界面
        if(tvAddressBelow!=null){
            tvAddressBelow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All three targets use request code 512, so the result does not tell which
                    // one was tapped.
                    ActivityNavigator.getInstance().openForResult(activity, AddressManagerActivity.class, null, 512);
                }
            });
        }
        tvAddressEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.getInstance().openForResult(activity, AddressManagerActivity.class, null, 512);
            }
        });
        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.getInstance().openForResult(activity, AddressManagerActivity.class, null, 512);
            }
        });
    }

    public String getAddressId() {
        return addressId;
    }

    /**
     * 显示地址
     */
    public void showAddress(AddressBean model) {
        // Restores the mobile and address rows that onEmpty hid.
        addressId = model.id;
        mTvUserMobile.setVisibility(View.VISIBLE);
        mTvUserAddress.setVisibility(View.VISIBLE);
        mTvUserName.setText(model.linkman);
        mTvUserMobile.setText(NumberUtils.Instance.formatMobileNumber(model.phone));
        mTvUserAddress.setText(model.city + model.address);
        if(tvAddressBelow!=null){
            tvAddressBelow.setText(model.city + model.address);
        }
        tvAddressEmpty.setVisibility(View.GONE);
    }

    /**
     * Unlike showAddress, it neither restores the hidden rows nor hides the empty prompt, and with
     * no address it only shows the prompt and leaves addressId as it was.
     */
    public void showDelivery(DeliveryBean model) {
        if(model==null||TextUtils.isEmpty(model.address)){
            //显示没有默认地址
            tvAddressEmpty.setVisibility(View.VISIBLE);
        }else {
            addressId = model.id;
            mTvUserName.setText(model.linkman);
            mTvUserMobile.setText(NumberUtils.Instance.formatMobileNumber(model.phone));
            mTvUserAddress.setText(model.city + model.address);
            if (tvAddressBelow != null) {
                tvAddressBelow.setText(model.city + model.address);
            }
        }
    }

    /**
     * 设置编辑按钮是否显示
     */
    public void setEditVisible(boolean flag) {
        if (flag) {
            ivEdit.setVisibility(View.VISIBLE);
        } else {
            ivEdit.setVisibility(View.GONE);
        }
    }

    /**
     * 当activity销毁时调用 必须调用否则eventbus会发生内存泄露风险
     */
    public void release(){
        // The activity reference is dropped and the load cancelled so the presenter stops reaching
        // the screen; unbind comes last and throws if release runs twice.
        if (activity != null) {
            activity = null;
        }
        //************取消监听****************//
        if (addressLoader != null) {
            addressLoader.cancel();
        }
        EventBusHelper.unregister(this);
        unbinder.unbind();
    }

    /**
     * 改变了地址 更新当前使用的地址
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressChanged(DeliveryBean deliveryBean) {
        if(deliveryBean==null|| TextUtils.isEmpty(deliveryBean.id)){
            return;
        }
        //如果当前使用的地址被改变了
        if(deliveryBean.id.equals(addressId)) {
            if (deliveryBean.isDelete) {
                // "" rather than null keeps the default-load callbacks skipping, and since events
                // with an empty id return above, no later event matches until a new address is
                // shown.
                addressId = "";
                if (tvAddressBelow != null) {
                    tvAddressBelow.setText("还没有地址,去添加");
                }
                tvAddressEmpty.setVisibility(View.VISIBLE);
            } else {//地址的内容改变了
                showDelivery(deliveryBean);
            }
        }
    }
}
