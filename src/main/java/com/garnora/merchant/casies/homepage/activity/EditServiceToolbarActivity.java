/*
 * Shows one service for editing and offers two actions. The toolbar menu sends the edited price
 * and activity flag, and the bottom button takes the service off sale after a confirmation dialog.
 * The service bean arrives in the intent under "open_activity_key". initData fills the fields from
 * it and from the shelf name saved in preferences by ChooseServiceActivity. Both actions create
 * one ServiceBusiness on first use, and onDestroy cancels it. The name field is disabled in
 * initViews, so only the price and the activity flag can be changed here.
 */
package com.garnora.merchant.casies.homepage.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.garnora.merchant.utils.ActivityStack;
import com.garnora.merchant.utils.ToastUtils;

public class EditServiceToolbarActivity extends StateActivity implements View.OnClickListener{

    private TextView categoryText;
    private EditText serviceNameEdit;
    private EditText priceEdit;
    private EditText descEdit;
    private CheckBox activityCheckBox;
    private Button confirmButton;

    /**
     * Stays null when the intent has no transfer data or no bean; submit and delete then only show
     * a toast.
     */
    private ShopServiceListBean service;

    /**
     * Created lazily by whichever action runs first and shared by both.
     */
    private ServiceBusiness serviceBusiness;

    /**
     * 显示下架确认框，点击确定后下架服务
     */
    private void showConfirmDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button deletes; the negative button has no listener, so it
                // just dismisses the dialog.
                deleteService();
            }
        });

        builder.setNegativeButton("取消", null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Writes the trimmed name (into specification, which filled the field), the price and the
     * activity flag ("1" or "0") into the bean before sending. No callback is given, so the result
     * is not handled here.
     */
    private void submitChanges() {
        if (validateInput()) {
            String serviceName = serviceNameEdit.getText().toString().trim();
            String price = priceEdit.getText().toString().trim();
            if (service == null) {
                ToastUtils.show("对不起，暂无无法编辑服务");
            } else {
                service.price = price;
                service.specification = serviceName;
                service.activity = activityCheckBox.isChecked() ? "1" : "0";
                if (serviceBusiness == null) {
                    serviceBusiness = new ServiceBusiness(this);
                }
                serviceBusiness.updateService(service, null);

            }
        }
    }

    /**
     * Checks run in order and stop at the first failure, so only one toast is shown: empty name,
     * then empty price, then a malformed or non-positive price.
     */
    private boolean validateInput() {
        boolean valid = false;
        String category = categoryText.getText().toString().trim();
        String serviceName = serviceNameEdit.getText().toString().trim();
        String price = priceEdit.getText().toString().trim();

        if (TextUtils.isEmpty(serviceName)) {
            ToastUtils.show("请输入服务名称");
        } else if (TextUtils.isEmpty(price)) {
            ToastUtils.show("请输入服务价格");
        } else if (!price.matches("\\d+(\\.\\d*)?|\\.\\d+") || Float.parseFloat(price) <= 0F) {
            ToastUtils.show("请输入有效服务价格");
        } else {
            valid = true;
        }
        return valid;
    }

    private void deleteService() {
        if (service == null) {
            ToastUtils.show("对不起，暂无无法删除服务");
        } else {
            if (serviceBusiness == null) {
                serviceBusiness = new ServiceBusiness(this);
            }
            // Status "0" is sent for the off-sale action. Either outcome closes this page, but
            // only success sets the refresh flag.
            serviceBusiness.setServiceStatus(service, "0", new ResponseCallback() {


                @Override
                public void onSuccess(Object data) {
                    // ServiceListActivity reloads on its next onResume.
                    SharedPreferenceUtil.Instance.put("is_need_refresh_service", true);
                    ActivityStack.getInstance().finishActivityClass(EditServiceToolbarActivity.class);
                }

                @Override
                public void onFailure() {
                    // 失败时同样关闭页面
                    ActivityStack.getInstance().finishActivityClass(EditServiceToolbarActivity.class);
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_service;
    }

    @Override
    protected void initViews() {
        categoryText = (TextView) findViewById(R.id.tvCategory);
        serviceNameEdit = (EditText) findViewById(R.id.tvServiceName);
        // The name is display only; submitChanges still writes it back into specification.
        serviceNameEdit.setEnabled(false);
        priceEdit = (EditText) findViewById(R.id.etServicePrice);
        descEdit = (EditText) findViewById(R.id.etServiceDesc);
        activityCheckBox = (CheckBox) findViewById(R.id.cbIsActivity);
        confirmButton = (Button) findViewById(R.id.btnEnsure);

    }

    @Override
    protected void bindListeners() {
        confirmButton.setOnClickListener(this);
        priceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String priceStr = s.toString().trim();
                // Matches exactly two digits starting with zero, so "05" becomes "0", which blocks
                // leading zeros. setText re-enters this watcher, but "0" matches neither rule, so
                // the recursion stops.
                if (priceStr.matches("[0]{1}[0-9]{1}")) {
                    priceStr = "0";
                    priceEdit.setText(priceStr);
                    priceEdit.setSelection(priceStr.length());

                }
                // Any text starting with a dot, such as ".5", is replaced by "0." with the cursor
                // at the end. The re-entered call sees "0." and changes nothing.
                if (priceStr.startsWith(".")) {
                    priceEdit.setText("0.");
                    priceEdit.setSelection("0.".length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public String getToolbarTitle() {
        return "编辑详情";
    }

    @Override
    protected void initData() {
        ActivityTransferData transferData = (ActivityTransferData) getIntent().getSerializableExtra("open_activity_key");
        if (transferData != null) {
            service = transferData.mShopServiceListBean;
            if (service != null) {
                String price = service.price;
                String specification = service.specification;
                String activity = service.activity;
                // Reads the shelf name stored by ChooseServiceActivity, or an empty string when
                // none was stored.
                CharSequence categoryName = (CharSequence) SharedPreferenceUtil.Instance.get("shelf_name", "");
                categoryText.setText(categoryName);
                serviceNameEdit.setText(specification);
                priceEdit.setText(price);
                // Only the exact value "1" checks the box; any other value, including null, leaves
                // it unchecked.
                activityCheckBox.setChecked("1".equals(activity));
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Only the ensure button is wired to this listener, and it starts the off-sale flow, not a
        // save.
        switch (v.getId()) {
            case R.id.btnEnsure:
                showConfirmDialog("下架服务", "点击确定按钮下架该项服务，点击取消按钮返回");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (serviceBusiness != null) {
            serviceBusiness.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 提交修改信息
        submitChanges();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Called before each showing of the menu, so the items are put in afresh.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_service_detail_activity, menu);
        // Overrides the title of the first inflated item.
        MenuItem itemSubmit = menu.getItem(0);
        itemSubmit.setTitle("提交");
        return true;
    }
}
