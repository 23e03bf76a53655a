/*
 * Edits the price and description of an existing service passed in as a serialized ProductBean
 * under the product_bean extra. initData fills the category, name, price and description views
 * from the bean, which needs initView to have run first; the name field is disabled, so only price
 * and description can change. On confirm, checkInput validates the fields, the bean is updated in
 * place, and a dialog asks before ServiceManagerPresenter.edit is called. The presenter's listener
 * finishes the activity.
 */
package com.garnora.merchant.casies.homepage.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;
import com.garnora.merchant.model.CommonToActivityListener;
import com.garnora.merchant.model.ProductBean;
import com.garnora.merchant.model.presenter.homepage.ServiceManagerPresenter;
import com.garnora.merchant.widget.CustomToast;

/**
 * 编辑界面
 */

public class EditServiceActivity extends BaseActivity implements View.OnClickListener {
    private TextView categoryTv;
    private EditText nameEdit, priceEdit, descEdit;

    private Button ensureBtn;

    private ServiceManagerPresenter presenter;
    /**
     * Taken from the intent and changed in onClick before the confirm dialog; the presenter is
     * built around this same instance.
     */
    private ProductBean productBean;

    /**
     * 提示对话框
     */
    private void showConfirmDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // presenter is set by this point because onClick creates it before the dialog can
                // be shown.
                presenter.edit();
            }
        });
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    /**
     * 检查输入
     */
    private boolean checkInput() {
        String category = categoryTv.getText().toString().trim();
        String name = nameEdit.getText().toString().trim();
        String price = priceEdit.getText().toString().trim();

        // Checks run in order, and only the first failure is toasted.
        if (TextUtils.isEmpty(category)) {
            CustomToast.Instance.showDefaultToast("请选择服务类别");
        } else if (TextUtils.isEmpty(name)) {
            CustomToast.Instance.showDefaultToast("请输入服务名称");
        } else if (TextUtils.isEmpty(price)) {
            CustomToast.Instance.showDefaultToast("请输入服务价格");
        } else if (!price.matches("\\d+(\\.\\d*)?") || price.matches("0\\d.*")) {
            CustomToast.Instance.showDefaultToast("请输入有效服务价格");
        } else if (Float.parseFloat(price) <= 0) {
            CustomToast.Instance.showDefaultToast("请输入有效服务价格");
        } else {
            return true;
        }

        return false;
    }

    /**
     * 绑定Presenter与activity的关系
     */
    private void bindPresenter() {
        presenter.setToActivityListener(new CommonToActivityListener() {
            @Override
            public void toActivity() {
                finish();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                productBean = (ProductBean) bundle.getSerializable("product_bean");

                if (productBean != null) {
                    // A bean with a null type throws at the first equals, and the catch leaves
                    // name, price and description unfilled.
                    try {
                        String categoryStr = productBean.getType();
                        String priceStr = productBean.getValue();
                        String nameStr = productBean.getDesc();

                        // Type codes 1 to 4 map to category names; any other code leaves
                        // categoryTv as the layout set it.
                        if (categoryStr.equals("1")) {
                            categoryTv.setText("洗车");
                        } else if (categoryStr.equals("2")) {
                            categoryTv.setText("养护");
                        } else if (categoryStr.equals("3")) {
                            categoryTv.setText("美容");
                        } else if (categoryStr.equals("4")) {
                            categoryTv.setText("维修");
                        }

                        nameEdit.setText(nameStr);
                        priceEdit.setText(priceStr);
                        descEdit.setText(productBean.getService_explain());
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    @Override
    protected void initView() {
        TextView title = (TextView) findViewById(R.id.titleTv);
        title.setText("编辑详情");

        categoryTv = (TextView) findViewById(R.id.tvCategory);

        nameEdit = (EditText) findViewById(R.id.tvServiceName);
        nameEdit.setEnabled(false);

        priceEdit = (EditText) findViewById(R.id.etServicePrice);
        descEdit = (EditText) findViewById(R.id.etServiceDesc);

        ensureBtn = (Button) findViewById(R.id.btnEnsure);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.backImg).setOnClickListener(this);
        ensureBtn.setOnClickListener(this);

        priceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String priceStr = s.toString();
                // Splitting on the dot puts the decimals at index 1; more than three decimals
                // triggers rounding to two, e.g. 12.3456 gives Math.round(1234.56) = 1235, and
                // 1235 / 100 = 12.35.
                String[] priceStrs = priceStr.split("\\.");

                if (priceStrs.length > 1) {
                    try {
                        if (priceStrs[1].length() > 3) {
                            float price = Float.parseFloat(priceStr);
                            price = (float) Math.round(price * 100) / 100;
                            // setText re-enters this watcher with the rounded text, which for
                            // ordinary prices no longer exceeds three decimals, so the rounding
                            // does not repeat.
                            priceEdit.setText(String.valueOf(price));
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_service;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImg:
                finish();
                break;

            case R.id.btnEnsure:
                // The presenter is created on the first confirm tap and reused; bindPresenter must
                // follow so that a successful edit closes the screen.
                if (presenter == null) {
                    presenter = new ServiceManagerPresenter(this, productBean);
                    bindPresenter();
                }

                if (checkInput()) {
                    String descStr = descEdit.getText().toString().trim();
                    String nameStr = nameEdit.getText().toString().trim();
                    String priceStr = priceEdit.getText().toString().trim();

                    if (TextUtils.isEmpty(descStr)) {
                        productBean.setGoods_service_explain("暂无服务说明");
                    } else {
                        productBean.setGoods_service_explain(descStr);
                    }

                    // The current name is saved as the old name before setDesc overwrites it;
                    // swapping these lines would store the new name in both fields.
                    productBean.setGoods_desc_old(productBean.getDesc());
                    productBean.setValue(priceStr);
                    productBean.setDesc(nameStr);

                    // The bean is already changed at this point, so cancelling the dialog leaves
                    // the edits on the in-memory bean.
                    showConfirmDialog("编辑服务", "点击确定按钮提交该项服务，点击取消按钮返回");
                }
                break;
        }
    }
}
