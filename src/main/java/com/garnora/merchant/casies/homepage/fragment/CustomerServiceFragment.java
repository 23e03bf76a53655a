/*
 * Collects one custom service entry, a name and a price, from two text fields and returns it as a
 * ShopServiceListBean flagged as custom. initData creates the bean once, and each buildServiceItem
 * call refills that same instance, so every caller gets the same object back. The views are bound
 * in bindViews and released in onDestroyView.
 */
package com.garnora.merchant.casies.homepage.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseFragment;
import com.garnora.merchant.newmodel.ShopServiceListBean;

import java.io.Serializable;
import java.util.List;

/**
 * 自定义服务项
 */

public class CustomerServiceFragment extends BaseFragment {


    @BindView(R.id.etName)
    EditText mEtName;
    @BindView(R.id.etPrice)
    EditText mEtPrice;
    Unbinder unbinder;

    private ShopServiceListBean serviceItem;

    private String fragmentType;

    /**
     * The list is cast to Serializable. The List passed in must therefore be a serializable
     * implementation such as ArrayList, or the cast throws ClassCastException.
     */
    public static CustomerServiceFragment newInstance(String type, List<ShopServiceListBean> listData) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putSerializable("listData", (Serializable) listData);
        CustomerServiceFragment fragment = new CustomerServiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void bindViews() {
        unbinder = ButterKnife.bind(this, rootView);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // This bean lives as long as the fragment. buildServiceItem overwrites its fields in place
        // instead of creating a new bean.
        serviceItem = new ShopServiceListBean();
        serviceItem.isCustome = true;
    }

    @Override
    protected void initViews(Bundle args) {
        fragmentType = getArguments().getString("type");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_service;
    }

    /**
     * Returns null when the views are not bound or when the trimmed price is empty. A blank name
     * falls back to a fixed default label. For example, name "  " with price " 30 " gives the
     * default label and price "30". Requires initData to have run first, because it writes into
     * serviceItem.
     */
    public ShopServiceListBean buildServiceItem() {
        if (mEtName == null || mEtPrice == null) {
            return null;
        }
        String specification = mEtName.getText().toString().trim();
        String price = mEtPrice.getText().toString().trim();
        if (TextUtils.isEmpty(price)) {
            return null;
        }
        if (TextUtils.isEmpty(specification)) {
            specification = "自定义服务项";
        }
        serviceItem.specification = specification;
        serviceItem.price = price;
        return serviceItem;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
