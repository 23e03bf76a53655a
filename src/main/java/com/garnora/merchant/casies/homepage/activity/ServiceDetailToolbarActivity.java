/*
 * Shows one shop service read-only, lets the merchant edit its name, price and activity flag, and
 * lets the merchant take the service off the shelf. initData fills the views from the bean passed
 * in the launching intent and hands that bean to the store and platform activity presenters. The
 * options menu item toggles between enabling the fields and submitting them: submitting locks the
 * fields, validates them and then writes the edited values into the same bean before sending it
 * through ServiceBusiness. The confirm button opens a dialog whose positive button sets the shelf
 * status to "0" and raises a refresh flag that the service list reads on resume.
 */
package com.garnora.merchant.casies.homepage.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.StateActivity;
import com.garnora.merchant.business.ServiceBusiness;
import com.garnora.merchant.model.ActivityTransferData;
import com.garnora.merchant.newmodel.ShopServiceListBean;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.presenter.PlatformActivityServicePresenter;
import com.garnora.merchant.presenter.SotreActivityServicePresenter;
import com.garnora.merchant.utils.ActivityStack;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.garnora.merchant.utils.ToastUtils;

/**
 * 服务详情页
 */
public class ServiceDetailToolbarActivity extends StateActivity {

    private TextView categoryView;//服务类型
    private EditText serviceNameEdit;//服务名称
    private CheckBox activityCheckBox;//是否是活动
    private EditText priceEdit;//服务价格
    private Button ensureButton;//确认按钮
    private ShopServiceListBean serviceBean;//当前服务

    private ServiceBusiness serviceBusiness;
    private SotreActivityServicePresenter storeActivityPresenter;//价格、结算与门店活动
    private PlatformActivityServicePresenter platformActivityPresenter;//平台活动

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_service;
    }

    @Override
    protected void initViews() {
        categoryView = (TextView) findViewById(R.id.tvCategory);
        serviceNameEdit = (EditText) findViewById(R.id.tvServiceName);
        priceEdit = (EditText) findViewById(R.id.etServicePrice);
        activityCheckBox = (CheckBox) findViewById(R.id.cbIsActivity);
        // The fields start locked and are unlocked only through the menu toggle in
        // onOptionsItemSelected.
        serviceNameEdit.setEnabled(false);
        priceEdit.setEnabled(false);
        activityCheckBox.setEnabled(false);
        ensureButton = (Button) findViewById(R.id.btnEnsure);
        serviceBusiness = new ServiceBusiness();
        // The presenters are built here because initData passes them the service bean, so they
        // must exist before it runs.
        storeActivityPresenter = new SotreActivityServicePresenter(this, serviceBusiness);
        platformActivityPresenter = new PlatformActivityServicePresenter(this);
    }

    @Override
    protected void initListeners() {
        ensureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taking the service off the shelf happens only after the dialog's positive button
                // is pressed.
                showConfirmDialog("下架服务", "点击确定按钮下架该项服务，点击取消按钮返回");
            }
        });
    }

    @Override
    public String getPageTitle() {
        return "服务详情";
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // If the extra or its bean is missing, serviceBean stays null: no view gets filled, and
        // deleteService and updateService only show a toast.
        ActivityTransferData transferData = (ActivityTransferData) intent.getSerializableExtra("open_activity_key");
        if (transferData != null && transferData.mShopServiceListBean != null) {
            serviceBean = transferData.mShopServiceListBean;
        }
        if (intent != null && serviceBean != null) {
            try {
                String price = serviceBean.price;
                String activity = serviceBean.activity;
                String specification = serviceBean.specification;
                // The category label comes from the stored "shelf_name" preference, not from the
                // bean, with "" as the default.
                String name = (String) SharedPreferenceUtil.Instance.get("shelf_name", "");
                categoryView.setText(name);
                serviceNameEdit.setText(specification);
                priceEdit.setText(price);
                // Only the exact string "1" checks the box. Any other value, null included, leaves
                // it unchecked.
                activityCheckBox.setChecked("1".equals(activity));
                findViewById(R.id.llServiceActivity).setVisibility(View.VISIBLE);
                // The store presenter gets the bean together with a flag that is true only when
                // shelfSales equals "1".
                storeActivityPresenter.bindServiceData(serviceBean, "1".equals(serviceBean.shelfSales));
                // The platform activity section stays hidden unless the service is marked as an
                // activity.
                if ("1".equals(activity)) {
                    findViewById(R.id.llPlatformActivity).setVisibility(View.VISIBLE);
                    platformActivityPresenter.setServiceData(serviceBean);
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void onDestroy() {
        if (serviceBusiness != null) {
            serviceBusiness.cancelRequests();
        }
        // Both presenters are created in initViews, so they are released here without a null
        // check.
        storeActivityPresenter.onDestroy();
        platformActivityPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Whether the title is a substring of "编辑" decides the branch. "编辑" turns the item into
        // "提交" and unlocks the fields, and any other title, such as "提交", takes the submit path
        // and restores "编辑".
        if ("编辑".contains(item.getTitle())) {
            item.setTitle("提交");
            enableEditing();
        } else {
            item.setTitle("编辑");
            disableEditing();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Called before each showing of the menu, so the items are put in afresh.
        menu.clear();
        // Because the menu is cleared and inflated again, the item's title returns to the one in
        // the menu resource whenever the menu is prepared again.
        getMenuInflater().inflate(R.menu.menu_service_detail_activity, menu);
        return true;
    }

    /**
     * 下架服务
     */
    private void deleteService() {
        if (serviceBean == null) {
            ToastUtils.show("对不起，暂无无法删除服务");
        } else {
            if (serviceBusiness == null) {
                serviceBusiness = new ServiceBusiness();
            }
            // The status "0" takes the service off the shelf. The page closes on success and on
            // failure, but only success sets the refresh flag.
            serviceBusiness.updateShelfStatus(serviceBean, "0", new ResponseCallback() {
                @Override
                public void onSuccess(Object o) {
                    // ServiceListActivity reloads on its next onResume.
                    SharedPreferenceUtil.Instance.put("is_need_refresh_service", true);
                    ActivityStack.getInstance().finishActivity(ServiceDetailToolbarActivity.class);
                }

                @Override
                public void onFailure() {
                    ActivityStack.getInstance().finishActivity(ServiceDetailToolbarActivity.class);
                }

            });
        }
    }

    private void showConfirmDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteService();
            }
        });
        // A null listener means "取消" only dismisses the dialog.
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    /**
     * 启动编辑
     */
    private void enableEditing() {
        serviceNameEdit.setEnabled(true);
        priceEdit.setEnabled(true);
        activityCheckBox.setEnabled(true);
    }

    /**
     * 关闭编辑状态
     */
    private void disableEditing() {
        // The fields are locked before validation, so when input is rejected the toast appears and
        // nothing is sent.
        serviceNameEdit.setEnabled(false);
        priceEdit.setEnabled(false);
        activityCheckBox.setEnabled(false);
        if (validateInput()) {
            updateService();
        }

    }

    /**
     * 更新服务数据
     */
    private void updateService() {
        if (serviceBean == null) {
            ToastUtils.show("对不起，暂无无法编辑服务");
        } else {
            // The trimmed values are written into serviceBean itself, so the bean held by this
            // page shows the edits whatever the outcome of the request.
            String inputName = serviceNameEdit.getText().toString().trim();
            String inputPrice = priceEdit.getText().toString().trim();
            serviceBean.price = inputPrice;
            // The field was filled from specification, so the edited text goes back there.
            serviceBean.specification = inputName;
            serviceBean.activity = activityCheckBox.isChecked() ? "1" : "0";
            if (serviceBusiness == null) {
                serviceBusiness = new ServiceBusiness();
            }
            // editService is called with no callback here, so this page takes no action on the
            // result.
            serviceBusiness.editService(serviceBean,null);
        }
    }

    /**
     * 检查输入数据是否合法
     *
     * @return true合法，false 不合法
     */
    private boolean validateInput() {
        // Checks run in order and only the first failing one shows a toast. For example "0" or
        // "-5" is rejected and "12.5" passes. Text that is not a number counts as 0 and is
        // rejected.
        boolean valid = false;
        String category = categoryView.getText().toString().trim();
        String name = serviceNameEdit.getText().toString().trim();
        String price = priceEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("请输入服务名称");
        } else if (TextUtils.isEmpty(price)) {
            ToastUtils.show("请输入服务价格");
        } else if (parsePrice(price) <= 0) {
            ToastUtils.show("请输入有效服务价格");
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * A value that Float.parseFloat cannot read becomes 0f, which validateInput then rejects. For
     * example "abc" gives 0 and the price toast.
     */
    private static float parsePrice(String price) {
        try {
            return Float.parseFloat(price);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

}
