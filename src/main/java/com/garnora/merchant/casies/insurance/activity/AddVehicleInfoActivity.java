/*
 * Collects a car owner's and vehicle's details for an insurance application, checks them, and on
 * success stores them as JSON in shared preferences and in GenAndApplication.currentVehicle, then
 * opens SelectMerchantActivity. initData creates the region picker, date picker and scan helper.
 * findViews binds the widgets. initListener needs both of these done first, and wires clicks and
 * callbacks to them. The region picker and the date picker each have one callback that serves two
 * fields. onClick sets isRegistrationPlace or isTransferDate before it shows a picker, and the
 * callback reads that flag to choose which text to update. Scan results come back through
 * onActivityResult into the helper, which reports each recognised field by name. A shake while the
 * screen is resumed refills the form from the last saved JSON.
 */
package com.garnora.merchant.casies.insurance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garnora.merchant.GenAndApplication;
import com.garnora.merchant.R;
import com.garnora.merchant.base.StateActivity;
import com.garnora.merchant.business.DatePicker2;
import com.garnora.merchant.business.InsuranceFormHelper;
import com.garnora.merchant.business.RegionPicker;
import com.garnora.merchant.model.insurance.VehicleBean;
import com.garnora.merchant.utils.CarNumberUtil;
import com.garnora.merchant.utils.DoubleClickUtil;
import com.garnora.merchant.utils.CommonUtils;
import com.garnora.merchant.utils.IDCardValidate;
import com.garnora.merchant.utils.KeyboardUtil;
import com.garnora.merchant.utils.LogUtil;
import com.garnora.merchant.utils.SensorUtil;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.garnora.merchant.utils.StringUtils;
import com.garnora.merchant.utils.ToastUtils;
import com.google.gson.Gson;

import java.text.ParseException;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能：添加车辆信息
 */

public class AddVehicleInfoActivity extends StateActivity implements View.OnClickListener {
    /**
     * Used as the log tag when validateAndSave prints the finished bean.
     */
    private static final String TAG = AddVehicleInfoActivity.class.getSimpleName();

    private ScrollView scrollView;
    private GridLayout rootGrid;
    private RelativeLayout carOwnerInfoLayout, carInfoLayout;
    private TextView cityText, registrationPlaceText, coveredAreaText, transferDateText, registerDateText; //选取城市,登记所在地,被保险车辆所在地,过户日期,注册日期
    private Button saveButton;                    //保存按钮
    private CheckedTextView defaultCheck, transferCheck;        //默认\过户按钮
    private ImageView carOwnerPhotoView, carInfoPhotoView;  //扫描车主信息按钮,扫描车辆信息按钮
    private LinearLayout insuredLayout, registrationPlaceLayout, coveredAreaLayout, defaultLayout, transferDateLayout; //选择保险标的布局,登记所在地布局,被保险车辆所在布局,默认布局,过户布局


    private RegionPicker regionPicker;        //地址选择器
    private DatePicker2 datePicker;           //日期选择器


    private EditText userNameEdit, vehicleNumberEdit, carBrandEdit,    //用户名,车牌号码,品牌型号
                     carHeadCodeEdit, engineCodeEdit,                  //整车识别代号,发动机号码
                     ownerPhoneEdit, ownerPapersEdit;                  //车主手机号,车主身份证


    /**
     * Null on a fresh start. It is restored from the saved-state bundle, replaced by each
     * successful validateAndSave, and serialized by saveVehicleInfo. When it is non-null,
     * validateAndSave updates this same object instead of creating a new one.
     */
    private VehicleBean vehicle;                                       //车辆信息


    /**
     * Written only in onClick just before regionPicker.show(), and read only by the region
     * callback.
     */
    private boolean isRegistrationPlace;      //是否是登记所在地，默认false，表示被保险车辆所在地
    private boolean isTransferDate = true;    //是否选择过户日期，默认true，表示选择过户日期, false表示注册日期

    private InsuranceFormHelper licenseScanner;//证件扫描助手类
    /**
     * Set by the two scan buttons and handed to licenseScanner in openPhotoPicker. It stays empty
     * until one of those buttons is pressed.
     */
    private String photoType = "";

    /**
     * Not written to the saved-state bundle, so a recreated activity starts with true again.
     */
    private boolean showLastVehicleTip = true;//默认显示

    @Override
    public String getPageTitle() { return  "添加投保车辆信息"; }

    @Override
    protected int getLayoutId() { return R.layout.activity_add_vehicle; }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The key must match the one used in onSaveInstanceState. The bean read here is what
        // loadData copies into the form.
        if (savedInstanceState != null)
            vehicle = (VehicleBean) savedInstanceState.getSerializable("mVehicleBean");

        regionPicker = new RegionPicker(this);
        datePicker = new DatePicker2(this);

        //车险识别器
        licenseScanner = new InsuranceFormHelper(this);
    }

    //页面View初始化
    @Override
    protected void initView() {
        rootGrid = (GridLayout) findViewById(R.id.rootViewGroup);
        findViews();

        //设置保存按钮文字并置顶
        saveButton.setText(getString(R.string.tv_insure_vehicle_save));
        // The cast assumes the save button's parent is a GridLayout. The params are set back on
        // the button so the new TOP gravity takes effect.
        GridLayout.LayoutParams saveLayout = (GridLayout.LayoutParams) saveButton.getLayoutParams();
        saveLayout.setGravity(Gravity.TOP);
        saveButton.setLayoutParams(saveLayout);
    }

    //初始化监听
    @Override
    protected void initListener() {
        saveButton.setOnClickListener(this);                //保存按钮点击
        defaultCheck.setOnClickListener(this);              //默认选择
        insuredLayout.setOnClickListener(this);             //选择保险标的按钮布局点击
        registrationPlaceLayout.setOnClickListener(this);   //选择登记所在地按钮布局点击
        coveredAreaLayout.setOnClickListener(this);         //选择被保险车辆所在地布局点击
        transferCheck.setOnClickListener(this);             //过户选择
        transferDateLayout.setOnClickListener(this);        //选择过户日期按钮布局点击
        carInfoPhotoView.setOnClickListener(this);          //扫描车辆信息按钮点击
        carOwnerPhotoView.setOnClickListener(this);         //扫描车主信息按钮点击
        registerDateText.setOnClickListener(this);          //选择注册日期

        //地区选择回调
        regionPicker.setRegionListener(new RegionPicker.RegionListener() {
            @Override
            public void onRegionSelected(String provinceName, String cityName, String countyName) {
                // A repeated name is dropped. For example, province "X", city "X" and county "Y"
                // give "XY", while distinct names give all three joined.
                String region;
                if (provinceName.equals(cityName))
                    region = provinceName + countyName;
                else
                    region = provinceName + cityName + countyName;

                if (isRegistrationPlace) //区分登记所在地和被保险车辆所在地标识
                    registrationPlaceText.setText(region);
                else
                    coveredAreaText.setText(region);
            }
        });

        //日期选择回调
        datePicker.setOnTimeSelectedListener(new DatePicker2.OnTimeSelectedListener() {       //执行选取日期
            @Override
            public void onTimeSelected(Date date, String dateStr) {
                // isTransferDate was set by the click that opened the picker. The transfer-date
                // row and the register-date text each open it with their own value.
                if (isTransferDate) { //选择过户日期
                    transferDateText.setText(dateStr);
                    transferDateText.setTextColor(getResources().getColor(R.color.font_default));
                } else {
                    registerDateText.setText(dateStr);
                    registerDateText.setTextColor(getResources().getColor(R.color.font_default));
                }
            }
        });

        //车牌号默认大写
        vehicleNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trims the text and upper-cases it. Calling setText fires this listener again.
                // The second time the text already matches, so the loop stops after one round:
                // "ab1" becomes "AB1", then no further change.
                String newText = s.toString().trim().toUpperCase();
                if (!vehicleNumberEdit.getText().toString().trim().equals(newText)) {
                    vehicleNumberEdit.setText(newText);
                    // setText puts the cursor at the start, so it is moved back to the end for
                    // continued typing.
                    vehicleNumberEdit.setSelection(newText.length());
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //监听摇一摇
        SensorUtil.Instance.setMySensorListener(new SensorUtil.ShakeListener() {
            @Override
            public void onShake() {
                restoreLastVehicleInfo();
            }
        });

        //证件扫描识别回调
        licenseScanner.setFieldChangeListener(new InsuranceFormHelper.FieldChangeListener() {
            @Override
            public void onFieldChanged(String fieldName, String fieldValue) {
                // Each case routes one recognised field to its widget by the field's label. Labels
                // with no case are ignored. The register date arrives as plain text here and does
                // not go through the date picker.
                switch (fieldName) {
                    case "姓名":
                        userNameEdit.setText(fieldValue);
                        break;
                    case "公民身份号码":
                        ownerPapersEdit.setText(fieldValue);
                        break;
                    case "品牌型号":
                        carBrandEdit.setText(fieldValue);
                        break;
                    case "车辆识别代号":
                        carHeadCodeEdit.setText(fieldValue);
                        break;
                    case "发动机号码":
                        engineCodeEdit.setText(fieldValue);
                        break;
                    case "注册日期":
                        registerDateText.setText(fieldValue);
                        break;
                    case "号牌号码":
                        vehicleNumberEdit.setText(fieldValue);
                        break;
                }
            }
        });
    }

    /**
     * 车牌号长度过滤器，超过8个字符时拦截输入
     */
    InputFilter lengthFilter = new InputFilter() {
        // Rejects an insertion by returning "" instead of the source. Returning the source
        // unchanged accepts it.
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Compares the whole current text, including any part being replaced, plus the new
            // text, as measured by StringUtils.getLength, against 8. For example, 7 plus 2 gives
            // 9, which is rejected. 7 plus 1 gives 8, which is accepted.
            if (StringUtils.getLength(source.toString()) + StringUtils.getLength(dest.toString()) > 8) {
                try {
                    source = "";
                } catch (Exception e) {
                    e.printStackTrace();
                    source = "";
                }
            }
            return source;
        }
    };

    /**
     * 填充页面数据
     */
    @Override
    protected void loadData() {
        // Runs only when a bean came back from saved state; on a fresh start the layout defaults
        // stay.
        if (vehicle != null) {
            userNameEdit.setText(vehicle.getUserName());                            //用户名
            vehicleNumberEdit.setText(vehicle.getCarLicensePlate());                //车牌号
            defaultCheck.setChecked(vehicle.isDefault());                           //默认
            ownerPhoneEdit.setText(vehicle.getPhone());                             //车主手机号
            ownerPapersEdit.setText(vehicle.getOwnerIDCard());                      //车主身份证号
            carBrandEdit.setText(vehicle.getBrandModel());                          //品牌型号
            carHeadCodeEdit.setText(vehicle.getVehicleIdentificationCode());        //整车识别代号
            engineCodeEdit.setText(vehicle.getEngineNumber());                      //发动机号码
            registerDateText.setText(vehicle.getRegistrationDate());                //注册日期
            registrationPlaceText.setText(vehicle.getRegistrationPlace());          //登记所在地
            transferDateText.setText(vehicle.getTransferDate());                    //过户日期
        }

        //车牌号长度限制
        vehicleNumberEdit.setFilters(new InputFilter[]{lengthFilter});
    }

    /**
     * 保存页面状态
     * @param savedInstanceState 实例化状态
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // Stores only the bean from the last successful save, which is null before any save.
        // Unsaved edits are not part of this bean.
        savedInstanceState.putSerializable("mVehicleBean", vehicle);
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * 界面控件点击回调
     * @param v 控件
     */
    @Override
    public void onClick(View v) {
        // Dispatches by view id. An id without a case does nothing.
        switch (v.getId()) {
            case R.id.btnSave:
                onSubmitClicked();
                break;

            case R.id.cTvDefault:       //设为默认区域
                CheckedTextView cd = (CheckedTextView) v;
                // CheckedTextView does not toggle itself on click, so the state is flipped here.
                cd.setChecked(!cd.isChecked());
                break;

            case R.id.ivCarOwnerInfoPhoto:   //车主扫描按钮点击
                // photoType must be set before openPhotoPicker, which copies it into the scan
                // helper.
                photoType = "2";
                openPhotoPicker();
                break;

            case R.id.ivCarInfoPhoto: //扫描车辆信息按钮点击
                photoType = "6";
                openPhotoPicker();
                break;

            case R.id.layoutThat:     //登记所在地按钮布局点击
                // The flag tells the region callback which of the two places receives the region.
                isRegistrationPlace = true;
                regionPicker.setTitle("车辆登记地");
                KeyboardUtil.hideKeyboard(this);
                regionPicker.show();
                break;

            case R.id.layoutCoveredArea: //被保险车辆所在地布局点击
                // false routes the region callback's result to coveredAreaText.
                isRegistrationPlace = false;
                regionPicker.setTitle("被保险车辆所在地");
                KeyboardUtil.hideKeyboard(this);
                regionPicker.show();
                break;

            case R.id.cTvChangeTheName://过户按钮布局点击
                CheckedTextView cb = (CheckedTextView) v;
                cb.setChecked(!cb.isChecked());
                // Shows the transfer-date row only while the box is checked. validateAndSave
                // requires a transfer date only in that same case.
                transferDateLayout.setVisibility(cb.isChecked() ? View.VISIBLE : View.GONE);
                break;

            case R.id.layoutTransferDate://选择过户日期按钮布局点击
                // true makes the date callback write to transferDateText.
                isTransferDate = true;
                datePicker.show();
                break;

            case R.id.tvRegisterDate://选择注册日期
                // false makes the date callback write to registerDateText.
                isTransferDate = false;
                datePicker.show();
                break;

            case R.id.tvSelectCity:
                KeyboardUtil.hideKeyboard(this);
                break;
        }
    }

    /**
     * 延迟禁点击
     */
    private void submitWithDelay () {
        // The button stays disabled for 3 seconds, whatever the validation outcome.
        saveButton.setEnabled(false);//禁点击
        // Timer runs its task on a background thread, so re-enabling the button is posted back to
        // the UI thread through the view.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                saveButton.post(new Runnable() {
                    @Override
                    public void run() {
                        saveButton.setEnabled(true);//恢复点击
                    }
                });
            }
        }, 3000);

        // Runs synchronously right after the timer is scheduled, so it runs before the button is
        // enabled again.
        validateAndSave();//验证保存
    }

    /**
     * 执行点击事件
     */
    private void onSubmitClicked () {
        // A click inside DoubleClickUtil's fast-click window returns here, before the button is
        // disabled or validation starts.
        if (DoubleClickUtil.isFastClick(R.id.btnSubmitOrder)) {
            return ;
        }
        submitWithDelay();
    }

    /**
     * 验证并保存车辆信息
     */
    private void validateAndSave () {
        // Checks run in a fixed order: plate, name, phone, ID number, brand, VIN, engine number,
        // register date, registration place, covered area, then the transfer date if the box is
        // checked. The first failure shows a toast and returns, so only one message appears per
        // attempt.
        KeyboardUtil.hideKeyboard(this);

        String userName = userNameEdit.getText().toString().trim();             //姓名
        String carLicensePlate = vehicleNumberEdit.getText().toString().trim(); //车牌号
        String registrationPlace = registrationPlaceText.getText().toString();   //登记所在地
        String bzcCity = coveredAreaText.getText().toString();                  //被保车辆所在地
        String transferDate = transferDateText.getText().toString();            //过户日期

        // Starting these at null makes them definitely assigned after the try. The catch returns,
        // so they are all set by the time the bean is filled.
        String ownerPhone = null;               //车主手机号
        String ownerPapers = null;              //车主身份证
        String carBrand = null;                 //车辆品牌
        String carHeadCode = null;              //整车识别代码
        String engineCode = null;               //发动机码
        String registrationDate = null;         //注册日期
        // Any unexpected exception during reading or checking is printed, and the save is
        // abandoned with no toast.
        try {
            carBrand = carBrandEdit.getText().toString().trim();
            registrationDate = registerDateText.getText().toString().trim();
            carHeadCode = carHeadCodeEdit.getText().toString().trim();
            engineCode = engineCodeEdit.getText().toString().trim();
            ownerPhone = ownerPhoneEdit.getText().toString().trim();
            ownerPapers = ownerPapersEdit.getText().toString().trim();

            if (!CarNumberUtil.Instance.isCarNumber(carLicensePlate)) {                      //车牌
                ToastUtils.show(R.string.toast_user_vehicle_number_error);
                return;
            }
            if (TextUtils.isEmpty(userName)) {//姓名
                ToastUtils.show(R.string.toast_user_name_null);
                return;
            }
            if (TextUtils.isEmpty(ownerPhone)) {//手机号
                ToastUtils.show("手机号码不能为空");
                return;
            }
            if (!CommonUtils.Instance.isMobileNo(ownerPhone)) {//手机号
                ToastUtils.show("请输入正确的手机号码");
                return;
            }
            if (TextUtils.isEmpty(ownerPapers)) {
                ToastUtils.show("身份证号码不能为空");
                return;
            }

            // 验证身份证
            String idCodeError = IDCardValidate.IDCardValidate(ownerPapers);
            if (!TextUtils.isEmpty(idCodeError)) {
                ToastUtils.show(idCodeError);
                return;
            }

            // A ParseException from this second check is only printed, and validation continues to
            // the next field.
            try {
                String validateError = IDCardValidate.Instance.IDCardValidate(ownerPapers);
                if (!TextUtils.isEmpty(validateError)) {
                    ToastUtils.show(validateError);
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (TextUtils.isEmpty(carBrand)) {
                ToastUtils.show("品牌型号不能为空");
                return;
            }
            if (TextUtils.isEmpty(carHeadCode)) {
                ToastUtils.show("车辆识别代码不能为空");
                return;
            }

            if (TextUtils.isEmpty(engineCode)) {//发动机号码
                ToastUtils.show("发动机号码不能为空");
                return;
            }
            // Both the literal placeholder and an empty string count as "no date chosen".
            if (TextUtils.equals(registrationDate, "请选择")
                    || TextUtils.equals(registrationDate, "")) {//注册日期
                ToastUtils.show("注册日期不能为空");
                return;
            }
            // Text equal to the hint string means no place was picked, and so does empty text.
            if (TextUtils.isEmpty(registrationPlace) || registrationPlace.equals(getString(R.string.hint_add_vehicle_insured))) {    //登记所在地
                ToastUtils.show(R.string.toast_user_vehicle_that_null);
                return;
            }
            if (TextUtils.isEmpty(bzcCity) || bzcCity.equals(getString(R.string.hint_add_vehicle_insured))) {                        //被保险车辆所在地
                ToastUtils.show(R.string.toast_user_vehicle_covered_area_null);
                return;
            }
            // The transfer date is checked only when the box is ticked. Its text is saved further
            // down either way.
            if (transferCheck.isChecked()) {

                if (TextUtils.isEmpty(transferDate) || transferDate.equals(getString(R.string.hint_add_vehicle_insured))) {
                    ToastUtils.show(R.string.toast_user_vehicle_transfer_date_null);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Reusing the restored bean keeps any fields this method does not set.
        VehicleBean bean = vehicle != null ? vehicle : new VehicleBean();
        bean.setUserName(userName);
        bean.setCarLicensePlate(carLicensePlate);
        bean.setDefault(defaultCheck.isChecked());
        // Owner name and identification number are set again further down from the entered name
        // and ID number. The later calls win.
        bean.setOwnerName(vehicle != null ? vehicle.getOwnerName() : "");
        bean.setIdentificationNumber(vehicle != null ? vehicle.getIdentificationNumber() : "");

        bean.setBrandModel(carBrand);
        bean.setVehicleIdentificationCode(carHeadCode);
        bean.setEngineNumber(engineCode);
        bean.setRegistrationDate(registrationDate);
        bean.setPhone(ownerPhone);
        bean.setOwnerIDCard(ownerPapers);
        bean.setRegistrationPlace(registrationPlace);
        bean.setInsuredArea(bzcCity);
        bean.setTransfer(transferCheck.isChecked());
        bean.setTransferDate(transferDate);
        bean.setOwnerName(userName);
        bean.setIdentificationNumber(ownerPapers);

        // The field is assigned before saveVehicleInfo, because that method serializes this field.
        vehicle = bean;
        saveVehicleInfo();

        // 保存到全局
        GenAndApplication.currentVehicle = vehicle;
        LogUtil.Instance.e(TAG, vehicle.toString());

        //跳转选择商户界面
        Intent mIntent = new Intent(AddVehicleInfoActivity.this, SelectMerchantActivity.class);
        // Navigation happens only after a save that passed every check.
        CommonUtils.Instance.jumpToActivity(AddVehicleInfoActivity.this, mIntent);
    }

    /**
     * 保存车辆信息
     */
    private void saveVehicleInfo () {
        // Serializes the whole bean with Gson, so every field is saved, including the transfer
        // flag and date. restoreLastVehicleInfo reads back only some of them.
        String s = new Gson().toJson(vehicle);

        // The key written here is the same one read by restoreLastVehicleInfo and onResume.
        SharedPreferenceUtil.Instance.put("vechicle_info", s);
    }

    /**
     * 恢复上次信息
     */
    private void restoreLastVehicleInfo () {
        // A missing key yields "", which takes the else branch and shows the "no history" toast.
        String s = (String) SharedPreferenceUtil.Instance.get("vechicle_info", "");
        if (!TextUtils.isEmpty(s)) {

            VehicleBean bean = new Gson().fromJson(s, VehicleBean.class);
            // Gson can return null for some inputs. In that case the form is left untouched with
            // no toast.
            if (bean == null) return;

            String userName = bean.getUserName();
            String ownerPhone = bean.getPhone();
            String ownerPapers = bean.getOwnerIDCard();
            String carLicensePlate = bean.getCarLicensePlate();
            String carBrand = bean.getBrandModel();
            String carHeadCode = bean.getVehicleIdentificationCode();
            String engineCode = bean.getEngineNumber();
            String registrationDate = bean.getRegistrationDate();
            String registrationPlace = bean.getRegistrationPlace();
            String bzcCity = bean.getInsuredArea();

            // Refills the ten text fields only. The default box, the transfer box and the transfer
            // date keep their current state.
            try {
                userNameEdit.setText(userName);
                ownerPhoneEdit.setText(ownerPhone);
                ownerPapersEdit.setText(ownerPapers);
                vehicleNumberEdit.setText(carLicensePlate);
                carBrandEdit.setText(carBrand);
                carHeadCodeEdit.setText(carHeadCode);
                engineCodeEdit.setText(engineCode);
                registerDateText.setText(registrationDate);
                registrationPlaceText.setText(registrationPlace);//登记所在地
                coveredAreaText.setText(bzcCity);                //被保险车辆所在地
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.show("暂未发现历史车辆信息");
        }
    }

    /**
     * 页面控件查找(车险表单)
     */
    private void findCarInfoViews () {
        // Called at the end of findViews, so all these fields are bound before initListener uses
        // them.
        carOwnerInfoLayout = (RelativeLayout) findViewById(R.id.layoutCarOwnerInfo);
        carInfoLayout = (RelativeLayout) findViewById(R.id.layoutCarInfo);

        carBrandEdit= (EditText) findViewById(R.id.editCarBrand);                 //品牌型号
        carHeadCodeEdit = (EditText) findViewById(R.id.editCarHeadCode);          //整车识别代码
        engineCodeEdit = (EditText) findViewById(R.id.editCarEnginecCode);        //发动机码
        registerDateText = (TextView) findViewById(R.id.tvRegisterDate);          //注册日期

        carOwnerPhotoView = (ImageView) findViewById(R.id.ivCarOwnerInfoPhoto);
        carInfoPhotoView = (ImageView) findViewById(R.id.ivCarInfoPhoto);

        ownerPhoneEdit = (EditText) findViewById(R.id.editCarOwnerPhone);         //车主手机号
        ownerPapersEdit = (EditText) findViewById(R.id.editCarOwnerPapers);       //代理人/车主身份证号
    }

    /**
     * Binds every widget field. initListener and loadData rely on these being non-null.
     */
    protected void findViews() {
        saveButton = (Button) findViewById(R.id.btnSave);        //保存
        userNameEdit = (EditText) findViewById(R.id.editUserName);  //用户名
        vehicleNumberEdit = (EditText) findViewById(R.id.editVehicleNumber);  //车牌号输入框

        defaultCheck = (CheckedTextView) findViewById(R.id.cTvDefault);     //默认
        cityText = (TextView) findViewById(R.id.tvSelectCity);

        defaultLayout = (LinearLayout) findViewById(R.id.layoutDefault);
        insuredLayout = (LinearLayout) findViewById(R.id.layoutInsured);
        registrationPlaceLayout = (LinearLayout) findViewById(R.id.layoutThat);
        coveredAreaLayout = (LinearLayout) findViewById(R.id.layoutCoveredArea); //被保险车辆所在地布局
        transferCheck = (CheckedTextView) findViewById(R.id.cTvChangeTheName);
        transferDateLayout = (LinearLayout) findViewById(R.id.layoutTransferDate); //过户日期布局

        registrationPlaceText = (TextView) findViewById(R.id.tvThat);            //登记所在地
        coveredAreaText = (TextView) findViewById(R.id.tvCoveredArea);           //被保险车辆所在地
        transferDateText = (TextView) findViewById(R.id.tvTransferDate);         //过户日期
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        findCarInfoViews();
    }

    /**
     * 重写返回事件
     * @param keyCode 键值
     * @param event   事件
     * @return true拦截/false不拦截
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Closes either picker if it is showing, then falls through to the default key handling,
        // so back still acts normally.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            datePicker.dismiss();
            regionPicker.dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 证件扫描回调
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Scan results with RESULT_OK go to the helper, which reports fields through the listener
        // set in initListener. Result code 1 is what CarEmissionsSelectActivity sets, and its
        // "vehicleMode" extra replaces the brand text.
        if(resultCode == RESULT_OK) {
            if (licenseScanner != null)
                licenseScanner.onActivityResult(requestCode, resultCode, data);
        } else if (resultCode == 1) {//排量选择返回结果
            if (data != null) {
                carBrandEdit.setText(data.getStringExtra("vehicleMode"));
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 销毁Activity
     */
    @Override
    protected void onDestroy() {
        // Each helper is released before super.onDestroy. The null checks guard helpers that were
        // never created.
        if (datePicker != null)
            datePicker.release();
        if (regionPicker != null)
            regionPicker.release();
        if (licenseScanner != null)
            licenseScanner.release();
        super.onDestroy();
    }

    /**
     * 页面可见暂停方法
     */
    @Override
    protected void onPause() {
        // Stops shake detection while the page is not in the foreground. onResume registers it
        // again.
        super.onPause();
        // 注销监听
        SensorUtil.Instance.unRegist();
    }

    /**
     * 页面可见执行方法
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Same key that saveVehicleInfo writes.
        String s = (String) SharedPreferenceUtil.Instance.get("vechicle_info", "");
        // The shake listener is registered again on every resume (onPause unregisters it) while
        // saved vehicle data exists; the tip shows once per activity instance.
        if (!TextUtils.isEmpty(s)) {
            SensorUtil.Instance.regist();
            if (showLastVehicleTip) {
                ToastUtils.showLong("摇一摇可以使用上次车辆信息");
                // 只提示一次
                showLastVehicleTip = false;
            }
        }
    }

    /**
     * 打开拍照选择控件
     */
    public void openPhotoPicker () {
        // Recreates the scan helper if it is null, then copies the current photoType into it
        // before showing it.
        KeyboardUtil.hideKeyboard(this);

        if (licenseScanner == null)
            licenseScanner = new InsuranceFormHelper(AddVehicleInfoActivity.this);
        licenseScanner.photoType = photoType;
        licenseScanner.show();
    }
}
