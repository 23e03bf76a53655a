/*
 * Shows one service's details read-only, from the ProductBean the launching intent carries under
 * "product_bean". initData fills the views that initView looks up, so initView must have run
 * first. The type code picks a category label, the desc, value and explain strings fill three
 * disabled fields, and the confirm button is hidden.
 */
package com.garnora.merchant.casies.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;
import com.garnora.merchant.model.ProductBean;

public class ServiceDetailActivity extends BaseActivity {

    private TextView categoryView;
    private EditText serviceNameView;
    private EditText servicePriceView;
    private EditText serviceDescView;
    private Button confirmButton;

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // With no intent there is nothing to show, so the fields keep their layout defaults.
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        ProductBean product = (ProductBean) bundle.getSerializable("product_bean");
        // A failure while filling, such as a null type making equals throw, is swallowed. Since
        // the category is set first, that leaves all three text fields empty.
        try {
            if (product != null) {
                String type = product.getType();
                String value = product.getValue();
                String desc = product.getDesc();
                String explain = product.getService_explain();
                // Only codes "1" to "4" have a label. Any other code leaves the category view as
                // the layout set it.
                if (type.equals("1")) {
                    categoryView.setText("洗车");
                } else if (type.equals("2")) {
                    categoryView.setText("养护");
                } else if (type.equals("3")) {
                    categoryView.setText("美容");
                } else if (type.equals("4")) {
                    categoryView.setText("维修");
                }
                // Note the pairing: desc goes to the name field and value to the price field.
                serviceNameView.setText(desc);
                servicePriceView.setText(value);
                serviceDescView.setText(explain);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.titleTv)).setText("服务详情");
        categoryView = (TextView) findViewById(R.id.tvCategory);
        serviceNameView = (EditText) findViewById(R.id.tvServiceName);
        servicePriceView = (EditText) findViewById(R.id.etServicePrice);
        serviceDescView = (EditText) findViewById(R.id.etServiceDesc);
        // Disabling the three fields and removing the confirm button turns the edit_service layout
        // into a view-only screen.
        serviceNameView.setEnabled(false);// 不可编辑
        servicePriceView.setEnabled(false);
        serviceDescView.setEnabled(false);
        confirmButton = (Button) findViewById(R.id.btnEnsure);
        confirmButton.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.backImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_service;
    }
}
