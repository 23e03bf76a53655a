/*
 * Lets the merchant bind a bank account or, when opened with an accountId extra, load an existing
 * account and edit it. initData fetches the existing account, and a successful load sets isCreate
 * to false, so the bind button then sends a PUT through updateAccount instead of a JSON POST
 * through submitBind. initListener reads a province, city and area tree from the city.json asset
 * into three parallel lists that feed a cascading picker. Both submit paths validate the form,
 * disable the button and show progress. showError undoes this on failure, while success stores the
 * returned accountId in shared preferences and opens MyBankCardActivity.
 */
package com.garnora.merchant.casies.shopspage.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;
import com.garnora.merchant.dataaccess.callback.ResultCallback;
import com.garnora.merchant.model.shops.BankCardBean;
import com.garnora.merchant.model.shops.BankCardEntity;
import com.garnora.merchant.model.shops.BindCardResonse;
import com.garnora.merchant.model.wechat.request.BaseRequest;
import com.garnora.merchant.model.wechat.response.ModelJsonResult;
import com.garnora.merchant.utils.AppManager;
import com.garnora.merchant.utils.CommonUtils;
import com.garnora.merchant.utils.OKHttpUtil;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.garnora.merchant.widget.CustomToast;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BindBankCardActivity extends BaseActivity implements View.OnClickListener{

    private ImageView backImg;
    private TextView tv_bank, tv_province, tv_city;
    private EditText et_bank_area_name, et_bank_bank, et_bank_card_number, tv_name_name;
    private Button tv_bind;
    private ImageView arrow;
    private OptionsPickerView<String> pvCascade;
    private RelativeLayout rootViewGroup;

    //三级联动
    private JSONObject mJsonObj;
    /**
     * provinces, cities and areas stay index-aligned: provinces.get(i) matches cities.get(i) and
     * areas.get(i), and cities.get(i).get(j) matches areas.get(i).get(j), which the cascading
     * picker relies on.
     */
    private ArrayList<String> provinces = new ArrayList<>();
    private ArrayList<ArrayList<String>> cities = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areas = new ArrayList<>();
    private ProgressBar progressBar;
    private TextView tvTips;
    /**
     * Holds the accountId intent extra. null means a new binding, and buildParams sends this value
     * as accountId in the PUT.
     */
    private String id;
    /**
     * Starts true and only a successful loadAccount sets it false; onClick reads it to choose
     * between POST and PUT.
     */
    private boolean isCreate = true;

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        id = intent.getStringExtra("accountId");
        // Without an accountId no request is made and the form starts empty for a new binding.
        if (id != null){
            loadAccount("http://mp.merchant-backend.example/backend/erp/api/accounts", id);
        }
    }

    @Override
    protected void initView() {
        rootViewGroup = (RelativeLayout) findViewById(R.id.rootViewGroup);
        backImg = (ImageView) findViewById(R.id.backImg);
        arrow = (ImageView) findViewById(R.id.rightArrow);
        tv_bank = (TextView) findViewById(R.id.tv_bank_bank);
        tv_province = (TextView) findViewById(R.id.tv_province_pro);
        tv_city = (TextView) findViewById(R.id.tv_city_pro);
        et_bank_area_name = (EditText) findViewById(R.id.et_bank_area_name);
        et_bank_bank = (EditText) findViewById(R.id.et_bank_bank);
        et_bank_card_number = (EditText) findViewById(R.id.et_bank_card_number);
        tv_name_name = (EditText) findViewById(R.id.tv_name_name);
        tv_bind = (Button) findViewById(R.id.tv_bind);
        TextView tv_title = (TextView) findViewById(R.id.titleTv);
        tv_title.setText(getString(R.string.bind_bank_card));
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tvTips = (TextView) findViewById(R.id.tvTips);
    }

    @Override
    protected void initListener() {
        backImg.setOnClickListener(this);
        tv_province.setOnClickListener(this);
        tv_bank.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_bind.setOnClickListener(this);
        // Order matters: initJsonData fills mJsonObj, initJsonObject copies it into the three
        // lists and clears it, and only after that does setPicker receive filled lists.
        initJsonData();
        initJsonObject();
        pvCascade = new OptionsPickerView<>
                (this);
        pvCascade.setTitle(getString(R.string.tvSelectCity));
        // The final true asks the picker to link the wheels, so the second and third wheels follow
        // the selection above them.
        pvCascade.setPicker(provinces, cities, areas, true);
        //设置是否循环滚动
        pvCascade.setCyclic(false, false, false);
        //设置默认选中的三级项目
        pvCascade.setSelectOptions(0, 0, 0);
        // 监听确定选择按钮
        pvCascade
                .setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int option1, int option2, int option3) {
                        tv_province.setText(provinces.get(option1));
                        tv_city.setText(cities.get(option1).get(option2));
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_bank_card;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImg:
                finish();
                break;
            case R.id.tv_bank_bank:
                showBankDialog();
                break;
            // The soft keyboard is hidden first so it does not stay open over the picker.
            case R.id.tv_province_pro://弹出城市选择器
                hideSoftKeyboard();
                pvCascade.show();
                break;
            case R.id.tv_bind:
                //绑定提交
                if (isCreate){
                    submit(true);
                }else {
                    submit(false);
                }
                break;
        }
    }

    private void submit(boolean isCreate) {
        if (isCreate){
            submitBind("http://mp.merchant-backend.example/backend/erp/api/accounts");
        }else {
            updateAccount("http://mp.merchant-backend.example/backend/erp/api/accounts");
        }
    }

    //json请求体
    private String getBindJsonObject() {
        String storeId = (String) SharedPreferenceUtil.Instance.get("actId", "");
        String userId = (String) SharedPreferenceUtil.Instance.get("user_id", "");
        String branch = et_bank_area_name.getText().toString().trim();
        String name = tv_name_name.getText().toString().trim();
        String accountNumber = et_bank_card_number.getText().toString().trim();
        String bankName = tv_bank.getText().toString().trim();
        if (TextUtils.isEmpty(bankName)){
            bankName = et_bank_bank.getText().toString().trim();
        }
        String province = tv_province.getText().toString().trim();
        String city = tv_city.getText().toString().trim();
        BaseRequest request = new BaseRequest();
        request.setStoreId(storeId);
        request.setUserId(userId);
        request.setBankName(bankName);
        request.setProvince(province);
        request.setCity(city);
        request.setBranch(branch);
        request.setAccountNumber(accountNumber);
        request.setOwner(name);
        return new Gson().toJson(request);
    }

    //绑定的网络请求
    private void submitBind(String URL) {
        // When validation fails nothing is sent and the button stays enabled, because
        // validateInput has already shown its toast.
        if (validateInput()){
            // Disabling the button blocks a second submission while the request is in flight;
            // showError enables it again.
            tv_bind.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
            String json = getBindJsonObject();
            OKHttpUtil.Instance.enqueuePostJson(URL, json, new ResultCallback() {
                @Override
                public void onSuccess(ModelJsonResult obj) {
                    // The response is parsed inside the callback, but views are touched only
                    // inside the Runnable posted with runOnUiThread.
                    BindCardResonse bindCardResonse = obj.getAndroidResult(BindCardResonse.class);
                    String accountId = bindCardResonse.getAccountId();
                    SharedPreferenceUtil.Instance.put("accountId", accountId);
                    BindBankCardActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            tv_bind.setEnabled(false);
                            CustomToast.Instance.showDefaultToast("绑定成功，请等待后台审核");
                            CommonUtils.Instance.jumpToActivity(BindBankCardActivity.this, MyBankCardActivity.class);
                            // The screen closes after opening MyBankCardActivity, so going back
                            // does not return to the submitted form.
                            AppManager.getInstance().finishCurrentActivity();
                        }
                    });

                }

                @Override
                public void onFailure(int statusCode, int appErrorCode, String message) {
                    showError(message);
                }

                @Override
                public void onCancel() {
                    showError(getString(R.string.internet_exception));
                }
            });
        }
    }

    /**
     * Requests URL + "/" + id and fills the form from the returned account, with failedReason
     * shown in tvTips. Status 0 relabels the button "审核中" and 1 relabels it "绑定成功". Any status
     * other than 2 disables the bank, province, card number, owner and branch inputs and the bind
     * button, while status 2 leaves the form editable.
     */
    private void loadAccount(String URL, String id) {
        OKHttpUtil.Instance.enqueueGet(URL + "/" + id, new ResultCallback() {
            @Override
            public void onSuccess(ModelJsonResult obj) {
                BankCardEntity bankCardEntity = obj.getAndroidResult(BankCardEntity.class);
                BankCardBean account = bankCardEntity.getAccount();
                // The fields are copied into final locals so the Runnable posted to the UI thread
                // can capture them.
                final String bankName = account.getBankName();
                final String accountNumber = account.getAccountNumber();
                final String branch = account.getBranch();
                final String owner = account.getOwner();
                final String province = account.getProvince();
                final String city = account.getCity();
                final int status = account.getStatus();
                final String failedReason = account.getFailedReason();
                BindBankCardActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_bank.setText(bankName);
                        tv_province.setText(province);
                        tv_city.setText(city);
                        et_bank_area_name.setText(branch);
                        et_bank_card_number.setText(accountNumber);
                        tv_name_name.setText(owner);
                        // Set on the UI thread together with the form fields, so a later bind
                        // click sends a PUT for this account.
                        isCreate = false;
                        tvTips.setText(failedReason);
                        if (status==0){
                            tv_bind.setText("审核中");
                        }
                        if (status==1){
                            tv_bind.setText("绑定成功");
                        }
                        if (status!=2){
                            tv_bank.setEnabled(false);
                            tv_province.setEnabled(false);
                            tv_bind.setEnabled(false);
                            et_bank_card_number.setEnabled(false);
                            tv_name_name.setEnabled(false);
                            et_bank_area_name.setEnabled(false);
                        }
                    }
                });
            }

            @Override
            public void onFailure(int statusCode, int appErrorCode, String message) {
                showError(message);
            }

            @Override
            public void onCancel() {
                showError(getString(R.string.internet_exception));
            }
        });
    }

    /**
     * Follows the same flow as submitBind but sends form parameters through enqueuePut to the base
     * URL, with the account id carried in the parameters rather than in the path.
     */
    private void updateAccount(String URL) {
        if (validateInput()){
            tv_bind.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
            Map params = buildParams();
            OKHttpUtil.Instance.enqueuePut(URL, params, new ResultCallback() {
                @Override
                public void onSuccess(ModelJsonResult obj) {
                    BindCardResonse bindCardResonse = obj.getAndroidResult(BindCardResonse.class);
                    String accountId = bindCardResonse.getAccountId();
                    SharedPreferenceUtil.Instance.put("accountId", accountId);
                    BindBankCardActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            tv_bind.setEnabled(false);
                            CustomToast.Instance.showDefaultToast("修改成功，请等待后台审核");
                            CommonUtils.Instance.jumpToActivity(BindBankCardActivity.this, MyBankCardActivity.class);
                            AppManager.getInstance().finishCurrentActivity();
                        }
                    });

                }

                @Override
                public void onFailure(int statusCode, int appErrorCode, String message) {
                    showError(message);
                }

                @Override
                public void onCancel() {
                    showError(getString(R.string.internet_exception));
                }
            });
        }
    }

    /**
     * Posts to the UI thread because the network callbacks call it; it hides the progress bar and
     * re-enables the bind button so the user can retry.
     */
    private void showError(final String message) {
        BindBankCardActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                tv_bind.setEnabled(true);
                CustomToast.Instance.showDefaultToast(message);
            }
        });

    }

    /**
     * Reads the same fields as getBindJsonObject, including the bank-name fallback, but returns a
     * plain map and adds the accountId from id.
     */
    private Map buildParams() {

        String storeId = (String) SharedPreferenceUtil.Instance.get("actId", "");
        String userId = (String) SharedPreferenceUtil.Instance.get("user_id", "");
        String branch = et_bank_area_name.getText().toString().trim();
        String name = tv_name_name.getText().toString().trim();
        String accountNumber = et_bank_card_number.getText().toString().trim();
        String bankName = tv_bank.getText().toString().trim();
        if (TextUtils.isEmpty(bankName)){
            bankName = et_bank_bank.getText().toString().trim();
        }
        String province = tv_province.getText().toString().trim();
        String city = tv_city.getText().toString().trim();

        Map params = new HashMap();
        params.put("accountId",id);
        params.put("storeId",storeId);
        params.put("bankName",bankName);
        params.put("province",province);
        params.put("city",city);
        params.put("branch",branch);
        params.put("accountNumber",accountNumber);
        params.put("owner",name);
        params.put("userId",userId);
        return params;
    }

    /**
     * Checks the fields in a fixed order and toasts only the first problem: branch, owner, card
     * number, bank (label or free text), province, city, then card number format. Only when every
     * check passes does it return true. For example, "6222 0000" passes the empty checks but fails
     * the digits-only check because of the inner space, while "62220000" passes.
     */
    private boolean validateInput() {
        boolean  flag = false;
        String branch = et_bank_area_name.getText().toString().trim();
        String name = tv_name_name.getText().toString().trim();
        String accountNumber = et_bank_card_number.getText().toString().trim();
        String bankName = tv_bank.getText().toString().trim();
        String province = tv_province.getText().toString().trim();
        String city = tv_city.getText().toString().trim();
        String bankName2 = et_bank_bank.getText().toString().trim();

        if (TextUtils.isEmpty(branch)){
            CustomToast.Instance.showDefaultToast(getString(R.string.empty_area));
        }else if (TextUtils.isEmpty(name)){
            CustomToast.Instance.showDefaultToast(getString(R.string.empty_name));
        }else if (TextUtils.isEmpty(accountNumber)){
            CustomToast.Instance.showDefaultToast(getString(R.string.empty_bank_car_number));
        }else if (TextUtils.isEmpty(bankName)&&TextUtils.isEmpty(bankName2)){
            CustomToast.Instance.showDefaultToast(getString(R.string.empty_bank));
        }else if (TextUtils.isEmpty(province)){
            CustomToast.Instance.showDefaultToast(getString(R.string.empty_province));

        }else if (TextUtils.isEmpty(city)){
            CustomToast.Instance.showDefaultToast(getString(R.string.empty_city));
        }else if (accountNumber.contains(",")){
            CustomToast.Instance.showDefaultToast("请输入正确的银行卡号码");
        }
        else if (!accountNumber.matches("^\\d+$")){
            CustomToast.Instance.showDefaultToast("请输入正确的银行卡号码");
        }
        else {
            flag = true;
        }
        return flag;
    }

    //弹出框
    private void showBankDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("请选择银行");
        final String[] bankNames = getResources().getStringArray(R.array.banks);
        builder.setSingleChoiceItems(bankNames, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Index 6 switches to free-text entry: it clears and hides the bank label, shows
                // et_bank_bank and hides the arrow. Any other index just copies that name into the
                // label. Once tv_bank is hidden it cannot be tapped, so the dialog does not reopen
                // on this screen.
                if (which != 6){
                    //普通类型的银行
                    tv_bank.setText(bankNames[which]);
                }else {
                    tv_bank.setText("");
                    tv_bank.setVisibility(View.GONE);
                    et_bank_bank.setVisibility(View.VISIBLE);
                    arrow.setVisibility(View.INVISIBLE);
                }
                dialog.dismiss();
            }
        });
        builder.create();
        builder.show();
    }

    ////三级联动
    private void initJsonData() {//解析数据

        // 获取assets资源管理器
        AssetManager assetManager = getAssets();
        try {
            // 通过管理器打开文件并读取
            InputStream in = assetManager.open("city.json");
            byte[] byteBuffer = new byte[1024];
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int b;
            // read returns how many bytes it filled, which can be fewer than 1024, so only that
            // many are written; -1 marks the end of the stream.
            while ((b = in.read(byteBuffer)) != -1) {
                bytes.write(byteBuffer, 0, b);
            }
            in.close();
            // The bytes are decoded as GBK, so the asset has to be stored in that encoding for the
            // Chinese names to come out right.
            mJsonObj = new JSONObject(new String(bytes.toByteArray(), "GBK"));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 将解析的数据放到对应的集合中
     */
    private void initJsonObject() {
        try {
            JSONArray jsonCityArr = mJsonObj.getJSONArray("cityList");
            for (int i = 0; i < jsonCityArr.length(); i++) {
                JSONObject jsonP = jsonCityArr.getJSONObject(i);// 每个省的json对象
                String province = jsonP.getString("name");// 省名字

                ArrayList<String> city = new ArrayList<>();
                ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();

                JSONArray jsonCityArr2 = jsonP.getJSONArray("city");
                for (int j = 0; j < jsonCityArr2.length(); j++) {
                    JSONObject jsonCity = jsonCityArr2.getJSONObject(j);// 每个市的json对象
                    String cityName = jsonCity.getString("name");// 市名字
                    city.add(cityName);// 添加市数据

                    ArrayList<String> cityArea = new ArrayList<>();
                    // 地区list，区域数组：[[区域集合],[区域集合]]
                    JSONArray jsonAreaArr = jsonCity.getJSONArray("area");
                    for (int k = 0; k < jsonAreaArr.length(); k++) {
                        String area = jsonAreaArr.getString(k);
                        cityArea.add(area);// 添加一个市的全部地区
                    }
                    // 添加该省所有地区数据
                    province_AreaList.add(cityArea);
                }
                provinces.add(province); // 添加省数据
                cities.add(city);// 添加市数据
                areas.add(province_AreaList);// 添加地区数据
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The parsed tree is released once its contents have been copied into the lists.
        mJsonObj = null;
    }

    /**
     * Uses the root layout's window token, so the keyboard is hidden whichever field has focus.
     */
    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(rootViewGroup.getWindowToken(), 0);
    }


}
