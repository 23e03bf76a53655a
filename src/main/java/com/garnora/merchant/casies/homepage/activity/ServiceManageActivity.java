/*
 * Hosts a ServiceListFragment in frameLayout and opens AddServiceActivity from the right-hand
 * image button. The product lists of the fragment's four tabs are copied into the intent at that
 * moment. serviceType starts as "1" and is only read or changed through its getter and setter.
 * Both toolbar clicks go through the single onClick.
 */
package com.garnora.merchant.casies.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;
import com.garnora.merchant.casies.homepage.fragment.ServiceListFragment;
import com.garnora.merchant.model.ProductBean;

import java.util.ArrayList;

public class ServiceManageActivity extends BaseActivity implements View.OnClickListener {

    private ServiceListFragment listFragment;
    private ImageButton rightButton;
    private String serviceType = "1";

    /**
     * 添加服务
     */
    public void openAddService() {
        // Lists are, in order: first, second, third and fourth tab.
        ArrayList<ProductBean> beanList1, beanList2, beanList3, beanList4;
        // listFragment must have been set by initData before a click gets here, or these calls
        // fail.
        beanList1 = listFragment.getFirstTabProducts();
        beanList2 = listFragment.getSecondTabProducts();
        beanList3 = listFragment.getThirdTabProducts();
        beanList4 = listFragment.getFourthTabProducts();

        Intent intent = new Intent(this, AddServiceActivity.class);
        // AddServiceActivity receives each tab's list under that tab's number as a string key, so
        // "1" is the first tab.
        intent.putExtra("1", beanList1);
        intent.putExtra("2", beanList2);
        intent.putExtra("3", beanList3);
        intent.putExtra("4", beanList4);
        startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Reuses the fragment already in frameLayout, if any. Otherwise a new one is added.
        FragmentManager manager = getSupportFragmentManager();
        // After recreation the fragment manager puts back the fragment that was in frameLayout.
        // Looking it up first means a second copy is not added on top of it.
        if (listFragment == null) {
            listFragment = (ServiceListFragment) manager.findFragmentById(R.id.frameLayout);
        }
        if (listFragment == null) {
            listFragment = new ServiceListFragment();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.frameLayout, listFragment);
            transaction.commit();
        }
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.titleTv)).setText("服务管理");
        rightButton = (ImageButton) findViewById(R.id.rightImg);
        // The button is shown here because it is the only way into adding a service.
        rightButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.backImg).setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_manage;
    }

    public String getServiceType() {
        return serviceType;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImg:
                finish();
                break;
            case R.id.rightImg: {
                openAddService();
                break;
            }
        }
    }

}
