/*
 * Collects the insured person's name and ID number and checks them. It writes them into the shared
 * vehicle bean and then opens OptionsSchemeActivity with the insurance bean. An
 * InsuranceFormHelper provides a photo dialog; its activity results are routed back to the helper,
 * which reports recognised fields through a listener that fills the two inputs. A checkbox can
 * copy the name and ID card number already held on the vehicle bean. Submission runs only from the
 * price button and is guarded against rapid repeat taps.
 */
package com.garnora.merchant.casies.insurance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.garnora.merchant.GenAndApplication;
import com.garnora.merchant.R;
import com.garnora.merchant.base.StateActivity;
import com.garnora.merchant.business.InsuranceFormHelper;
import com.garnora.merchant.model.ActivityTransferData;
import com.garnora.merchant.model.insurance.InsuracesBean;
import com.garnora.merchant.model.insurance.VehicleBean;
import com.garnora.merchant.utils.ActivityNavigator;
import com.garnora.merchant.utils.ActivityStack;
import com.garnora.merchant.utils.DoubleClickUtil;
import com.garnora.merchant.utils.IDCardValidate;
import com.garnora.merchant.utils.KeyboardUtil;
import com.garnora.merchant.utils.ToastUtils;

import java.text.ParseException;

public class CarOwnerActivity extends StateActivity implements View.OnClickListener {
    private CheckBox checkBox;
    private ImageView photoImage;
    private ImageView backImage;
    private EditText nameEditText;
    private EditText phoneEditText;
    private EditText idNumberEditText;
    private InsuracesBean insuranceBean;
    private VehicleBean vehicleBean;
    private Button submitButton;
    private InsuranceFormHelper formHelper;

    /**
     * 提交保险
     */
    private void submitOwnerInfo() {
        // Both inputs are trimmed, so text made only of spaces counts as empty.
        String name = nameEditText.getText().toString().trim();
        String idNumber = idNumberEditText.getText().toString().trim();

        // The checks run in order: name, then ID number, then the validator. The first failure
        // shows a toast and stops the submission.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("请输入姓名");

        } else if (TextUtils.isEmpty(idNumber)) {
            ToastUtils.show("请输入身份证号码");

        } else {
            try {
                // Any non-empty return from the validator is treated as the error message and
                // shown as it is.
                String result = IDCardValidate.IDCardValidate(idNumber);
                if (!TextUtils.isEmpty(result)) {
                    ToastUtils.show(result);
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // vehicleBean is the object held in GenAndApplication.currentVehicle. Pages reading that
            // field see these values without them being put in the intent; only insuranceBean is
            // passed, in the transfer data that OptionsSchemeActivity reads.
            vehicleBean.setOwnerName(name);
            vehicleBean.setIdentificationNumber(idNumber);

            Intent intent = new Intent(CarOwnerActivity.this, OptionsSchemeActivity.class);
            // The insurance bean is sent twice: under "InsuranceStore" and inside an
            // ActivityTransferData under ActivityNavigator.KEY_DATA.
            intent.putExtra("InsuranceStore", insuranceBean);
            ActivityTransferData data = new ActivityTransferData();
            data.mInsuracesBean = insuranceBean;
            intent.putExtra(ActivityNavigator.KEY_DATA, data);
            startActivity(intent);
        }
    }

    /**
     * Both beans are read on every start, a recreation included: the vehicle from
     * GenAndApplication.currentVehicle, the insurance from the intent.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        vehicleBean = GenAndApplication.currentVehicle;
        // "InsuranceStore" is the same key this page uses when it passes the bean on.
        insuranceBean = (InsuracesBean) intent.getSerializableExtra("InsuranceStore");

        formHelper = new InsuranceFormHelper(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_carowner;
    }

    @Override
    protected void initViews() {
        checkBox = (CheckBox) findViewById(R.id.checkBox);
        photoImage = (ImageView) findViewById(R.id.ivPhoto);
        backImage = (ImageView) findViewById(R.id.tvLeft);
        nameEditText = (EditText) findViewById(R.id.et_editName);
        phoneEditText = (EditText) findViewById(R.id.et_editPhonNum);
        idNumberEditText = (EditText) findViewById(R.id.et_editPapersNum);
        submitButton = (Button) findViewById(R.id.btPrice);
    }

    @Override
    protected void setListeners() {
        submitButton.setOnClickListener(this);
        backImage.setOnClickListener(this);
        photoImage.setOnClickListener(this);
        checkBox.setOnClickListener(this);
        // The helper reports fields by their Chinese label. Only the name and citizen ID number
        // labels are handled; any other label is ignored.
        formHelper.setFieldChangeListener(new InsuranceFormHelper.FieldChangeListener() {
            @Override
            public void onFieldChanged(String name, String value) {
                switch (name) {
                    case "姓名":
                        nameEditText.setText(value);
                        break;

                    case "公民身份号码":
                        idNumberEditText.setText(value);
                        break;
                }
            }
        });
    }

    @Override
    public String getPageTitle() {
        return "填写被保人信息";
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The helper gets every result after super, so results from its photo dialog reach it.
        formHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLeft:
                // Closing goes through ActivityStack rather than calling finish directly.
                ActivityStack.getInstance().finishCurrent();
                break;

            case R.id.ivPhoto:
                KeyboardUtil.hide(CarOwnerActivity.this);
                formHelper.showPhotoDialog();
                break;

            case R.id.checkBox:
                // Only checking the box copies values. Unchecking leaves whatever is in the
                // fields. The copy uses the vehicle's user name and owner ID card, not the owner
                // name that submit writes.
                if (checkBox.isChecked() && vehicleBean != null) {
                    nameEditText.setText(vehicleBean.getUserName());
                    idNumberEditText.setText(vehicleBean.getOwnerIDCard());
                }
                break;

            case R.id.btPrice:
                // A tap that isFastClick reports as fast is ignored, so a double tap starts only
                // one next page.
                if (!DoubleClickUtil.isFastClick()) {
                    submitOwnerInfo();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // formHelper is created in initData, so the guard covers a destroy that comes before it.
        if (formHelper != null) {
            formHelper.release();
        }

        super.onDestroy();
    }
}
