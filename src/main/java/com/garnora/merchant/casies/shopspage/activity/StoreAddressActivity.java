/*
 * Edits a store's address. initView reads the ShopInfo passed under "storeInfoBean" and fills the
 * input with its current address. Tapping the right text writes the trimmed input back into that
 * ShopInfo and hands an intent for StoreInfoEditActivity, carrying it under the same key, to
 * CommonUtils.jumpToActivity. The back image finishes without changing anything.
 */
package com.garnora.merchant.casies.shopspage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;
import com.garnora.merchant.model.wechat.homefragment.ShopInfo;
import com.garnora.merchant.utils.CommonUtils;

/**
 * @des 店铺地址输入
 */

public class StoreAddressActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backImage;
    private TextView titleView;
    private TextView rightView;
    private TextView addressEdit;
    /**
     * This is the object received in the intent extra; saveAddress changes it and sends it on.
     */
    private ShopInfo shopInfo;



    private void saveAddress() {
        String address = addressEdit.getText().toString().trim();
        // The trimmed text is stored as is, so an empty input sets an empty address.
        shopInfo.setAddress(address);
        Intent intent = new Intent(this, StoreInfoEditActivity.class);
        intent.putExtra("storeInfoBean", shopInfo);
        System.out.println("店铺"+shopInfo.getAddress());
        CommonUtils.Instance.jumpToActivity(this, intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {

        // The extra must be present. If it is missing, shopInfo is null and the getLat call below
        // throws NullPointerException.
        shopInfo = (ShopInfo) getIntent().getSerializableExtra("storeInfoBean");
        backImage= (ImageView) findViewById(R.id.backImg);
        titleView= (TextView) findViewById(R.id.titleTv);
        rightView= (TextView) findViewById(R.id.rightTv);
        addressEdit= (TextView) findViewById(R.id.etStoreName);

        titleView.setText("店铺地址");
        rightView.setText("提交");
        System.out.println("店铺穿金路:"+shopInfo.getLat()+"***"+shopInfo.getLng());
        addressEdit.setText(shopInfo.getAddress());
    }

    @Override
    protected void initListener() {
        backImage.setOnClickListener(this);
        rightView.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_address;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backImg:
                finish();
                break;
            case R.id.rightTv:
                saveAddress();
                break;
        }
    }
}
