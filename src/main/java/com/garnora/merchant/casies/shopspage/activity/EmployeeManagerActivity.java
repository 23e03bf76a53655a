/*
 * Shows the employee management screen with a title and two icons, and loads no data. The back
 * icon closes the current activity through AppManager, and the right icon only shows a toast.
 */
package com.garnora.merchant.casies.shopspage.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;
import com.garnora.merchant.utils.AppManager;
import com.garnora.merchant.widget.CustomToast;

/**
 * Description: 员工管理页面
 */
public class EmployeeManagerActivity extends BaseActivity implements View.OnClickListener{

    private ImageView backImg;
    private TextView titleView;
    private ImageView rightImg;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_employee_manager;
    }

    @Override
    protected void initView() {
        backImg = (ImageView)findViewById(R.id.backImg);
        titleView = (TextView)findViewById(R.id.titleTv);
        rightImg = (ImageView)findViewById(R.id.rightIv);
        titleView.setText("员工管理");
    }

    /**
     * Nothing to load, because the screen shows only static views.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {
        backImg.setOnClickListener(this);
        rightImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Back goes through AppManager to close the current activity. The right icon only
            // shows an add-employee toast and opens nothing.
            case R.id.backImg: AppManager.getInstance().finishCurrentActivity();break;
            case R.id.rightIv: CustomToast.Instance.showDefaultToast("添加员工");break;
        }
    }
}
