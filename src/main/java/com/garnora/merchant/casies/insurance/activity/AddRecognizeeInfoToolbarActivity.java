/*
 * Collects three groups of personal details for an insurance order: the owner fields, the
 * recognizee fields and the recipient fields. It checks them and returns them to the calling
 * activity as a SaveInsuranceInfoRequest. Inputs are an id, a VehicleBean and possibly an earlier
 * request, taken from the intent or, after recreation, from the saved state. initViews prefills
 * the form from the earlier request when there is one; otherwise fillDefaults copies vehicle data
 * into it. Each time the two checkboxes toggle, they fill or clear the recognizee and recipient
 * fields from the vehicle data. Saving ends the activity with RESULT_OK only after every check in
 * submitInfo passes.
 */
package com.garnora.merchant.casies.insurance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.StateActivity;
import com.garnora.merchant.model.insurance.SaveInsuranceInfoRequest;
import com.garnora.merchant.model.insurance.VehicleBean;
import com.garnora.merchant.utils.CommonUtils;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.garnora.merchant.utils.ToastUtils;

/**
 * 类描述:
 *  添加投保人信息界面
 */

public class AddRecognizeeInfoToolbarActivity extends StateActivity {
    private EditText recognizeeEdit;
    private EditText recognizeeMobileEdit;
    private EditText recognizeeIdEdit;
    private EditText recipientsEdit;
    private EditText recipientsMobileEdit;
    private EditText recipientsAreaEdit;
    private EditText recipientsAddressEdit;
    private Button saveButton;
    /**
     * Toggling this box (cbAgree) fills the recipient name and mobile from vehicleBean when
     * checked and clears them when unchecked. fillOwnerFromVehicleChecked also reads its state.
     */
    private CheckBox agreeCheckBox;
    /**
     * Toggling this box (cbIsOwner) drives the recognizee fields through fillRecognizee, not the
     * owner fields. Only fillOwnerFromVehicleChecked ties its state to the owner fields.
     */
    private CheckBox ownerCheckBox;
    private EditText ownerEdit;
    private EditText ownerMobileEdit;
    private EditText ownerIdCardEdit;
    /**
     * Copied unchanged into the request id, and kept across recreation.
     */
    private String insuranceId;
    /**
     * Vehicle data used to prefill the form and as the only source of the request's insured
     * fields. It may be null and is checked before it is used.
     */
    private VehicleBean vehicleBean;
    /**
     * An earlier request for this form, read only from the launching intent. It is not written to
     * the saved state, so it is null after recreation.
     */
    private SaveInsuranceInfoRequest insureUserInfo;

    /**
     * Colours the first character of a label opaque red (ARGB 0xffff0000). Null or empty labels
     * are skipped, because a span from 0 to 1 cannot be set on empty text.
     */
    private void highlightFirstChar(TextView view) {
        if (view != null && !TextUtils.isEmpty(view.getText().toString())) {
            String text = view.getText().toString();
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new ForegroundColorSpan(0xffff0000), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(spannableString);
        }
    }

    /**
     * When checked is true and a vehicle is present, copies the vehicle's user name, phone and
     * owner ID card into the recognizee fields. Otherwise all three are set from empty strings, so
     * unchecking wipes whatever was typed there. Every value passes through
     * CommonUtils.Instance.parseEmpty before it is shown.
     */
    private void fillRecognizee(VehicleBean vehicleBean, boolean checked) {
        String username = "", phoneNumber = "", identificationNumber = "";
        if (vehicleBean != null && checked) {
            username = vehicleBean.getUserName();
            phoneNumber = vehicleBean.getPhone();
            identificationNumber = vehicleBean.getOwnerIDCard();
        }

        recognizeeEdit.setText(CommonUtils.Instance.parseEmpty(username));
        recognizeeMobileEdit.setText(CommonUtils.Instance.parseEmpty(phoneNumber));
        recognizeeIdEdit.setText(CommonUtils.Instance.parseEmpty(identificationNumber));
    }

    /**
     * Follows the same pattern for the recipient: the name comes from the vehicle's owner name,
     * read through the field that callers also pass in, and the mobile from its phone. Unchecked
     * clears both. Area and address are never touched here.
     */
    private void fillRecipient(VehicleBean vehicleBean, boolean checked) {
        String ownerName = "";
        String phoneNumber = "";
        if (vehicleBean != null && checked) {
            ownerName = this.vehicleBean.getOwnerName();
            phoneNumber = vehicleBean.getPhone();
        }
        recipientsEdit.setText(CommonUtils.Instance.parseEmpty(ownerName));
        recipientsMobileEdit.setText(CommonUtils.Instance.parseEmpty(phoneNumber));
    }

    /**
     * 按勾选状态用车辆信息填充“投保人”和“收货人”
     */
    private void fillOwnerFromVehicleChecked() {
        // Reads the boxes' current state, not the state about to be set. In fillDefaults this runs
        // before setChecked(true), so it fills anything only for a box that is already checked at
        // that point.
        if (vehicleBean != null) {
            if (ownerCheckBox.isChecked()) {
                String username = vehicleBean.getUserName();
                String phoneNumber = vehicleBean.getPhone();
                String number = vehicleBean.getOwnerIDCard();
                ownerEdit.setText(CommonUtils.Instance.parseEmpty(username));
                ownerMobileEdit.setText(CommonUtils.Instance.parseEmpty(phoneNumber));
                ownerIdCardEdit.setText(CommonUtils.Instance.parseEmpty(number));
            }

            if (agreeCheckBox.isChecked()) {
                String ownerName = vehicleBean.getOwnerName();
                recipientsEdit.setText(CommonUtils.Instance.parseEmpty(ownerName));
                recipientsMobileEdit.setText(vehicleBean.getPhone());
            }
        }
    }

    /**
     * 用车辆信息中的非空项填充“投保人”
     */
    private void fillOwnerFromVehicle() {
        // Only non-empty vehicle values overwrite the owner fields, so a field the vehicle lacks
        // keeps its text. Because this runs right after fillOwnerFromVehicleChecked, the owner
        // fields get the vehicle values wherever they exist, whatever ownerCheckBox shows.
        if (vehicleBean != null) {
            String username = vehicleBean.getUserName();
            String phoneNumber = vehicleBean.getPhone();
            String number = vehicleBean.getOwnerIDCard();
            if (!TextUtils.isEmpty(username)) {
                ownerEdit.setText(username);
            }
            if (!TextUtils.isEmpty(phoneNumber)) {
                ownerMobileEdit.setText(phoneNumber);
            }
            if (!TextUtils.isEmpty(number)) {
                ownerIdCardEdit.setText(number);
            }
        }
    }

    /**
     * Trims all ten inputs and checks them in a fixed order. It stops at the first failure with a
     * toast, so the user sees one problem at a time, and returns nothing until every check passes.
     */
    private void submitInfo() {
        String ownerName = ownerEdit.getText().toString().trim();
        String ownerMobile = ownerMobileEdit.getText().toString().trim();
        String ownerIdCard = ownerIdCardEdit.getText().toString().trim();

        String recognizee = recognizeeEdit.getText().toString().trim();
        String recognizeeMobile = recognizeeMobileEdit.getText().toString().trim();
        String recognizeeIdNumber = recognizeeIdEdit.getText().toString().trim();

        String recipients = recipientsEdit.getText().toString().trim();
        String recipientsMobile = recipientsMobileEdit.getText().toString().trim();
        String recipientsArea = recipientsAreaEdit.getText().toString().trim();
        String recipientsAddress = recipientsAddressEdit.getText().toString().trim();

        if (TextUtils.isEmpty(ownerName)) {
            ToastUtils.show(getString(R.string.tv_recognizee_info_page_owner_hint));
        } else if (TextUtils.isEmpty(ownerMobile)) {
            ToastUtils.show(getString(R.string.tv_recognizee_info_page_owner_mobile_hint));
        } else if (!CommonUtils.Instance.isMobileNo(ownerMobile)) {
            ToastUtils.showRes(R.string.toast_user_mobile_error);
        } else if (TextUtils.isEmpty(ownerIdCard)) {
            ToastUtils.show(getString(R.string.tv_recognizee_info_page_owner_id_number_hint));
        } else if (ownerIdCard.length() < 18) {
            ToastUtils.show(getString(R.string.tv_recognizee_info_page_id_number_error_hint));
        } else if (TextUtils.isEmpty(recognizee)) {
            ToastUtils.show(getString(R.string.tv_recognizee_info_page_recognizee_hint));
        } else if (TextUtils.isEmpty(recognizeeMobile)) {
            ToastUtils.show(getString(R.string.tv_recognizee_info_page_mobile_hint));
        } else if (!CommonUtils.Instance.isMobileNo(recognizeeMobile)) {
            ToastUtils.showRes(R.string.toast_user_mobile_error);
        } else if (TextUtils.isEmpty(recognizeeIdNumber)) {
            ToastUtils.show(getString(R.string.tv_recognizee_info_page_id_number_hint));
        } else if (recognizeeIdNumber.length() < 18) {
            ToastUtils.show(getString(R.string.tv_recognizee_info_page_id_number_error_hint));
        } else if (TextUtils.isEmpty(recipients)) {
            ToastUtils.show(getString(R.string.tv_recognizee_info_page_recipients_name_hint));
        } else if (TextUtils.isEmpty(recipientsMobile)) {
            ToastUtils.show(getString(R.string.tv_recognizee_info_page_recognizee_mobile_hint));
        } else if (!CommonUtils.Instance.isMobileNo(recipientsMobile)) {
            ToastUtils.showRes(R.string.toast_user_mobile_error);
        } else if (TextUtils.isEmpty(recipientsArea)) {
            ToastUtils.show(getString(R.string.tv_recognizee_info_page_recognizee_area_hint));
        } else if (TextUtils.isEmpty(recipientsAddress)) {
            ToastUtils.show(getString(R.string.tv_recognizee_info_page_recognizee_fulladdress_hint));
        } else {
            // The token is read from shared preferences with an empty-string default, so a stored
            // token is not required to build the request.
            String token = (String) SharedPreferenceUtil.Instance.get("token", "");

            SaveInsuranceInfoRequest request = new SaveInsuranceInfoRequest();
            request.setId(insuranceId);
            request.setToken(token);
            // The owner fields fill the CarOwner part of the request and the recognizee fields
            // fill the Applicant part. The Insured part below comes from vehicleBean, not from the
            // form.
            request.setCarOwnerName(ownerName);//投保人
            request.setCarOwnerMobile(ownerMobile);
            request.setCarOwnerIdentifyType("01");//身份证
            request.setCarOwnerIdentifyNumber(ownerIdCard);

            request.setApplicantName(recognizee);
            request.setApplicantIdentifyType("01");//身份证
            request.setApplicantMobile(recognizeeMobile);
            request.setApplicantIdentifyNumber(recognizeeIdNumber);

            // Without a vehicle the insured fields stay unset. The ID here comes from
            // getIdentificationNumber, a different getter from the getOwnerIDCard used to prefill
            // the form.
            if (vehicleBean != null) {
                request.setInsuredName(vehicleBean.getOwnerName());
                request.setInsuredMobile(vehicleBean.getPhone());
                request.setInsuredIdentifyType("01");//身份证
                request.setInsuredIdentifyNumber(vehicleBean.getIdentificationNumber());
            }

            request.setReceiverName(recipients);
            request.setReceiverMobile(recipientsMobile);
            // Area and detail address are joined with no separator: area "A" and address "B 12"
            // become "AB 12".
            request.setReceiverAddress(recipientsArea + recipientsAddress);

            // The request goes back to the caller as the Serializable extra "insuranceInfo",
            // together with RESULT_OK, and this activity then closes.
            Intent intent = new Intent();
            intent.putExtra("insuranceInfo", request);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void readArguments(Bundle savedInstanceState) {
        // After recreation, only the id and the vehicle come back, under the keys written in
        // onSaveInstanceState. On a fresh start they come from the intent extras "insuranceId" and
        // "cur_data", along with the optional earlier request.
        if (savedInstanceState != null) {
            insuranceId = savedInstanceState.getString("insuranceId");
            vehicleBean = (VehicleBean) savedInstanceState.getSerializable("mVehicleBean");
        } else {
            Intent intent = getIntent();
            insuranceId = intent.getStringExtra("insuranceId");
            vehicleBean = (VehicleBean) intent.getSerializableExtra("cur_data");
            insureUserInfo = (SaveInsuranceInfoRequest) intent.getSerializableExtra("insureUserInfo");
        }
    }

    @Override
    public String getTitleText() {
        return "添加相关人员信息";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_recognizee_info;
    }

    @Override
    protected void initViews() {
        // The tvTag labels are needed only here, to highlight their first character, so they stay
        // local.
        TextView owner = (TextView) findViewById(R.id.tvTagOwner);
        TextView ownerMobile = (TextView) findViewById(R.id.tvTagOwnerMobile);
        TextView ownerIdCard = (TextView) findViewById(R.id.tvTagOwnerIdCard);
        TextView recognizee = (TextView) findViewById(R.id.tvTagRecognizee);
        TextView recognizeeMobile = (TextView) findViewById(R.id.tvTagRecognizeeMobile);
        TextView recognizeeId = (TextView) findViewById(R.id.tvTagRecognizeeID);
        TextView recipients = (TextView) findViewById(R.id.tvTagRecipients);
        TextView recipientsMobile = (TextView) findViewById(R.id.tvTagRecipientsMobile);
        TextView recipientsArea = (TextView) findViewById(R.id.tvTagRecipientsArea);
        TextView recipientsAddress = (TextView) findViewById(R.id.tvTagRecipientsFullAddress);

        saveButton = (Button) findViewById(R.id.btnSave);

        //是投被保人一致
        ownerCheckBox = (CheckBox) findViewById(R.id.cbIsOwner);
        agreeCheckBox = (CheckBox) findViewById(R.id.cbAgree);
        ownerEdit = (EditText) findViewById(R.id.editOwner);
        ownerMobileEdit = (EditText) findViewById(R.id.editOwnerMobile);
        ownerIdCardEdit = (EditText) findViewById(R.id.editOwnerIdCard);

        //被保人信息
        recognizeeEdit = (EditText) findViewById(R.id.editRecognizee);
        recognizeeMobileEdit = (EditText) findViewById(R.id.editRecognizeeMobile);
        recognizeeIdEdit = (EditText) findViewById(R.id.editRecognizeeID);

        //收货人信息
        recipientsEdit = (EditText) findViewById(R.id.editRecipients);
        recipientsMobileEdit = (EditText) findViewById(R.id.editRecipientsMobile);
        recipientsAreaEdit = (EditText) findViewById(R.id.editRecipientsArea);
        recipientsAddressEdit = (EditText) findViewById(R.id.editRecipientsFullAddress);

        highlightFirstChar(owner);
        highlightFirstChar(ownerMobile);
        highlightFirstChar(ownerIdCard);
        highlightFirstChar(recognizee);
        highlightFirstChar(recognizeeMobile);
        highlightFirstChar(recognizeeId);
        highlightFirstChar(recipients);
        highlightFirstChar(recipientsMobile);
        highlightFirstChar(recipientsArea);
        highlightFirstChar(recipientsAddress);

        // Prefills from the earlier request. Recipient area and address stay empty, because the
        // request holds them only as one joined string.
        if(insureUserInfo != null){
            ownerEdit.setText(insureUserInfo.getCarOwnerName());//投保人
            ownerMobileEdit.setText(insureUserInfo.getCarOwnerMobile());
            ownerIdCardEdit.setText(insureUserInfo.getCarOwnerIdentifyNumber());

            recognizeeEdit.setText(insureUserInfo.getApplicantName());//被保人
            recognizeeMobileEdit.setText(insureUserInfo.getApplicantMobile());
            recognizeeIdEdit.setText(insureUserInfo.getApplicantIdentifyNumber());

            recipientsEdit.setText(insureUserInfo.getReceiverName());//收货人
            recipientsMobileEdit.setText(insureUserInfo.getReceiverMobile());
        }
    }

    @Override
    protected void initListeners() {
        // The listener receives the new state, so checking fills and unchecking clears. setChecked
        // called with an unchanged state does not fire it.
        ownerCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                fillRecognizee(vehicleBean, isChecked);
            }
        });

        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                fillRecipient(vehicleBean, isChecked);
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitInfo();
            }
        });
    }

    @Override
    protected void fillDefaults() {
        // A form saved before (its owner name is required) keeps the values prefilled from it.
        if (insureUserInfo != null && !TextUtils.isEmpty(insureUserInfo.getCarOwnerName())) {
            return;
        }
        // If the listeners are already set, the two setChecked(true) calls fire them for any box
        // that was unchecked. That overwrites the recognizee and recipient fields with vehicle
        // data; a box that was already checked fires nothing.
        fillOwnerFromVehicleChecked();
        fillOwnerFromVehicle();
        ownerCheckBox.setChecked(true);
        agreeCheckBox.setChecked(true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only these two values are saved. insureUserInfo is not, so a recreated screen neither
        // prefills from it nor lets it skip fillDefaults.
        outState.putString("insuranceId", insuranceId);
        outState.putSerializable("mVehicleBean", vehicleBean);
        super.onSaveInstanceState(outState);
    }
}
