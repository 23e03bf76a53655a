/*
 * Lets a merchant create an order at the counter for a car owner, either as a plain offline order
 * or, when the plate belongs to a registered user, as a member order. A plate that passes
 * CarNumberUtil, whether typed or returned by ScanningActivity, triggers a user-info lookup. On
 * success that lookup stores the user id and car model, sets isMember, fills the name and masked
 * phone, and fetches a wallet balance shown with its digits masked. Services picked in
 * OfflineServiceActivity come back as a ChooseEvent that fills the service text and summed price.
 * The add button validates, confirms, then sends one of two requests chosen by isMember.
 */
package com.garnora.merchant.casies.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;
import com.garnora.merchant.casies.homepage.activity.OfflineOrderListAcitvity;
import com.garnora.merchant.model.CarBean;
import com.garnora.merchant.model.ProductBean;
import com.garnora.merchant.model.shops.WalletBean;
import com.garnora.merchant.model.wechat.request.BaseRequest;
import com.garnora.merchant.model.wechat.response.ForUserInfoResponse;
import com.garnora.merchant.model.wechat.response.ModelJsonResult;
import com.garnora.merchant.service.CommonHandler;
import com.garnora.merchant.service.callback2.ResultCallback;
import com.garnora.merchant.service.event.ChooseEvent;
import com.garnora.merchant.utils.CarNumberUtil;
import com.garnora.merchant.utils.CommonUtils;
import com.garnora.merchant.utils.NumberUtils;
import com.garnora.merchant.utils.OKHttpUtil;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.garnora.merchant.utils.ToastHelper;
import com.garnora.merchant.widget.CustomToast;
import com.garnora.merchant.widget.TextAndEdit;
import com.garnora.merchant.widget.TwoTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 线下下单页面
 */
public class OffLineOrderActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    /**
     * 服务类型
     */
    private TextView serviceText;
    /**
     * 客户姓名
     */
    private TextAndEdit nameEdit;
    /**
     * 车牌号码
     */
    private TextAndEdit carNumberEdit;
    /**
     * 客户电话
     */
    private TextAndEdit phoneEdit;
    /**
     * 服务价格
     */
    private TwoTextView priceView;
    /**
     * 客户余额
     */
    private TwoTextView balanceView;

    /**
     * Rebuilt from scratch on each service choice, holding the chosen ProductBeans in the map's
     * iteration order.
     */
    private ArrayList<ProductBean> products;
    private RelativeLayout selectLayout;
    private RelativeLayout carLayout;

    /**
     * Request code tagging every camera and storage permission request made by
     * checkCameraPermission.
     */
    private int permissionRequestCode = 123;

    /**
     * Set true only by a successful user-info lookup and false on its failure or cancel. The
     * confirm dialog reads it to choose addVipOrder over addOfflineOrder, and clearForm does not
     * reset it.
     */
    private boolean isMember = false;

    /**
     * 客户userId
     */
    private String userUuid;

    /**
     * 车辆型号
     */
    private String carMode;
    /**
     * Unmasked phone of the matched car's owner, which orderPhone sends instead of the masked text
     * shown in the field.
     */
    private String memberPhone;

    /**
     * 返回
     */
    private TextView backButton;
    /**
     * 创建订单
     */
    private TextView addButton;

    /**
     * Left empty; the plate lookup is driven from onTextChanged alone.
     */
    @Override
    public void afterTextChanged(final Editable editable) {
    }

    /**
     * Left empty, like afterTextChanged.
     */
    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
    }

    /**
     * 0、线下单创建成功，跳转到订单列表
     * 1、网络异常，提示重新添加
     * 2、会员单创建成功，清空页面信息并关闭
     */
    private Handler handler = new Handler() {
        // The Handler is built during construction on the main thread, so this runs on that thread
        // and lets network callbacks post 0 or 2 without touching views from their own thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    CustomToast.Instance.showDefaultToast("添加成功");
                    // Relabelling the button to have_add is what onClick checks to refuse a second
                    // submission.
                    addButton.setText(R.string.have_add);
                    addButton.setBackgroundColor(getResources().getColor(R.color.gray_light));
                    addButton.setEnabled(false);
                    CommonUtils.Instance.jumpToActivity(OffLineOrderActivity.this, OfflineOrderListAcitvity.class);
                    finish();
                    break;
                case 1:
                    CustomToast.Instance.showDefaultToast(R.string.internet_exception);
                    CustomToast.Instance.showDefaultToast("请重新添加");
                    break;
                // A member order clears the visible fields and closes without opening the order
                // list, unlike case 0.
                case 2:
                    CustomToast.Instance.showDefaultToast("C端用户生成订单成功");
                    clearForm();
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 点击处理
     *
     * @param v 控件
     */
    @Override
    public void onClick(final View v) {
        // re_car starts the permission check that leads to scanning, tv_add submits, and re_select
        // opens the service chooser.
        switch (v.getId()) {
            //进入扫码界面
            case R.id.re_car:
                checkCameraPermission();
                break;
            //返回
            case R.id.tv_back:
                finish();
                break;
            //创建线下单
            case R.id.tv_add:
                // The button label serves as the submitted flag; once handleMessage has set it to
                // have_add, further clicks only show a toast.
                if (addButton.getText().toString().equals(getString(R.string.have_add))) {
                    ToastHelper.showShortById(this, R.string.ensure_your_order);
                } else {
                    // checkFormValid shows its own toast on failure, so nothing more is needed
                    // here.
                    if (checkFormValid()) {
                        showAddOrderDialog();
                    }
                }
                break;
            //跳转到服务内容选择界面
            case R.id.re_select:
                Intent intent = new Intent(this, OfflineServiceActivity.class);
                // onActivityResult does not check this code; it accepts the choice on any request
                // code other than 531 when the result code is 530.
                startActivityForResult(intent, 530);
                break;

            default:
                break;
        }
    }

    /**
     * 用户选定了服务内容跳转回来时进行的内容设置
     *
     * @param event 选定的内容
     */
    private void showChosenServices(ChooseEvent event) {
        // A null event leaves the current service text and price untouched.
        if (event != null) {
            HashMap<String, ProductBean> map = event.getProductMap();
            StringBuffer stringBuffer = new StringBuffer();
            Set<Map.Entry<String, ProductBean>> set = map.entrySet();
            Iterator<Map.Entry<String, ProductBean>> it = set.iterator();
            products = new ArrayList<>();
            // Each bean value goes through Float.valueOf, so a non-numeric value throws
            // NumberFormatException. For example, values "30" and "45" sum to 75.0f and display as
            // "¥75.0".
            float prices = 0;
            while (it.hasNext()) {
                Map.Entry<String, ProductBean> next = it.next();
                ProductBean bean = next.getValue();
                products.add(bean);
                // Each description is followed by "、", and the trailing one is cut off below. With
                // an empty map the service text is left as it was, while the price still becomes
                // "¥0.0".
                stringBuffer.append(bean.getDesc() + "、");
                prices = Float.valueOf(bean.getValue()) + prices;
            }
            String chosenPrices = String.format("¥%s", String.valueOf(prices));
            priceView.getmTvRight().setText(chosenPrices);
            //服务内容文本显示
            if (stringBuffer.length() >= 1) {
                serviceText.setText(stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1));
            }
        }
    }

    /**
     * 加载客户的钱包信息
     *
     * @param userId 用户id
     */
    private void loadWalletBalance(String userId) {

        // Failure or network error clears the form. Success with a non-empty money string goes to
        // showCarInfo with a null car, which updates only the balance.
        CommonHandler.Instance.getClientUerWalletInfo("", userId, new ResultCallback<Object>() {
            @Override
            public void onFailure(int code, int subCode, String message) {
                showErrorAndReset(message);
            }

            @Override
            public void onNetworkError() {
                showErrorAndReset(getString(R.string.error_network));
            }

            @Override
            public void onSuccess(Object object) {
                WalletBean walletBean = (WalletBean) object;
                if (walletBean != null) {
                    String money = walletBean.getMoney();
                    if (!TextUtils.isEmpty(money)) {
                        showCarInfo(null, money);
                    }

                }
            }
        });
    }

    /**
     * Called from network callbacks, so the view updates are posted to the UI thread; a null car
     * or empty money skips that half.
     */
    private void showCarInfo(final CarBean carBean, final String money) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (carBean != null) {
                    nameEdit.getmEvRight().setText(carBean.getUserName());
                    // Masks four digits after the first three in every run of eleven digits. For
                    // example, "13812345678" becomes "138****5678". The order requests send the
                    // member's phone while the field shows this mask.
                    memberPhone = carBean.getPhone();
                    String newTelePhone = carBean.getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                    phoneEdit.getmEvRight().setText(newTelePhone);
                }

                if (!TextUtils.isEmpty(money)) {
                    //保留首字符，其余数字用*隐藏
                    String newPrices = money.substring(0, 1);
                    String prices = money;
                    for (int i = 1; i < money.length(); i++) {
                        char itemChar = money.charAt(i);
                        if (NumberUtils.Instance.isDigitA(itemChar)) {
                            prices = prices.replace(itemChar, '*');
                        }
                    }
                    newPrices = newPrices + prices.substring(1);
                    // The masked string is inserted into the money_symbol format resource.
                    newPrices = String.format(getString(R.string.money_symbol), newPrices);

                    balanceView.getmTvRight().setText(newPrices);
                }
            }
        });
    }

    /**
     * 清空表格
     */
    private void clearForm() {
        // Only the visible texts are cleared. The plate field, isMember, userUuid, carMode,
        // memberPhone and products keep their values.
        serviceText.setText("");
        nameEdit.getmEvRight().setText("");
        phoneEdit.getmEvRight().setText("");
        priceView.getmTvRight().setText("");
        balanceView.getmTvRight().setText("");
    }

    /**
     * 生成订单前判断表格信息是否完善
     *
     * @return 是否
     */
    private boolean checkFormValid() {
        // Name and phone are read but do not affect the result, so empty ones still pass.
        String name = nameEdit.getmEvRight().getText().toString().trim();
        String phone = phoneEdit.getmEvRight().getText().toString().trim();
        String carNumber = carNumberEdit.getmEvRight().getText().toString().trim();
        boolean result;
        // An empty price text means no service was chosen; otherwise the trimmed plate must pass
        // CarNumberUtil.isCarNumber.
        if (TextUtils.isEmpty(priceView.getmTvRight().getText().toString().trim())) {
            CustomToast.Instance.showDefaultToast("请选择服务内容");
            result = false;
        } else {
            result = CarNumberUtil.Instance.isCarNumber(carNumber);
            if (!result) {
                CustomToast.Instance.showDefaultToast("请输入正确的车牌号");
            }
        }
        return result;

    }

    /**
     * 确认添加订单对话框
     */
    private void showAddOrderDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.to_add_order));
        builder.setMessage(getString(R.string.to_add_message));
        builder.setPositiveButton(getString(R.string.dialog_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // isMember is read at click time, so a lookup that finishes while the dialog is
                // open decides the route.
                if (isMember) {
                    addVipOrder();
                } else {
                    addOfflineOrder();
                }
            }
        });
        builder.setNegativeButton(getString(R.string.dialog_cancel), null);
        builder.create().show();
    }

    private String orderPhone() {
        String phone = phoneEdit.getmEvRight().getText().toString().trim();
        // A '*' in the field means it still shows the mask set by showCarInfo, so the real number
        // is sent. A number retyped without '*', or a field with no matched member, is sent as
        // typed.
        return phone.contains("*") && memberPhone != null ? memberPhone : phone;
    }

    /**
     * 添加线下单
     */
    private void addOfflineOrder() {
        String phone = orderPhone();
        String carNumber = carNumberEdit.getmEvRight().getText().toString().trim();
        String name = nameEdit.getmEvRight().getText().toString().trim();
        // substring(1) drops the "¥" that showChosenServices prepends, so "¥75.0" becomes "75.0".
        // checkFormValid has already ensured this text is non-empty.
        String prices = priceView.getmTvRight().getText().toString().trim().substring(1);
        String serviceContent = serviceText.getText().toString().trim();
        // Arguments go in the order name, phone, plate, price, services.
        CommonHandler.Instance.offlineOrder(name, phone, carNumber, prices, serviceContent, new ResultCallback<Object>() {
            @Override
            public void onFailure(int code, int subCode, String message) {
                showErrorAndReset(message);
            }

            @Override
            public void onNetworkError() {
                showErrorAndReset(getString(R.string.error_network));

            }

            @Override
            public void onSuccess(Object object) {
                // The UI update is routed through the handler as message 0 so it runs on the main
                // thread.
                handler.sendEmptyMessage(0);

            }
        });
    }

    /**
     * 添加会员单
     */
    private void addVipOrder() {
        String phone = orderPhone();
        String carNumber = carNumberEdit.getmEvRight().getText().toString().trim();
        String name = nameEdit.getmEvRight().getText().toString().trim();
        String prices = priceView.getmTvRight().getText().toString().trim().substring(1);
        String serviceContent = serviceText.getText().toString().trim();
        // Sends the userUuid and carMode kept from the last lookup. Here the services come before
        // the price, which is the reverse of offlineOrder's order.
        CommonHandler.Instance.creatVIPOrder(userUuid, name, phone, carNumber, serviceContent, prices, carMode, new ResultCallback<Object>() {
            @Override
            public void onFailure(int code, int subCode, String message) {
                showErrorAndReset(message);
            }

            @Override
            public void onNetworkError() {
                showErrorAndReset(OffLineOrderActivity.this.getString(R.string.error_network));
            }

            @Override
            public void onSuccess(Object object) {
                ModelJsonResult baseResult = (ModelJsonResult) object;
                // Message 2 clears the form and closes the screen on the main thread.
                handler.sendEmptyMessage(2);
            }
        });

    }

    /**
     * 提示错误并清空表格
     *
     * @param errorContent 错误信息
     */
    private void showErrorAndReset(final String errorContent) {
        // Callers are network callbacks, so the toast and clearing are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CustomToast.Instance.showDefaultToast(errorContent);
                clearForm();
            }
        });

    }

    /**
     * 生成对话框
     *
     * @param message         对话框内容
     * @param onClickListener 确定按钮点击监听
     */
    private void showConfirmDialog(String message, DialogInterface.OnClickListener onClickListener) {
        // Generic confirm dialog whose cancel button only dismisses; the permission flow uses it
        // before asking for camera access.
        new AlertDialog.Builder(this) //
                .setMessage(message) //
                .setPositiveButton("确定", onClickListener) //
                .setNegativeButton("取消", null) //
                .create() //
                .show();
    }

    /**
     * 初始化内容
     */
    @Override
    protected void initData(final Bundle savedInstanceState) {

        // Depends on initViews having already assigned these widgets.
        nameEdit.getmTvLeft().setText("客户姓名");
        nameEdit.getmEvRight().setHint("请输入客户姓名");
        phoneEdit.getmTvLeft().setText("客户电话");
        phoneEdit.getmEvRight().setHint("请输入客户电话");
        phoneEdit.getmEvRight().setInputType(InputType.TYPE_CLASS_PHONE);
        carNumberEdit.getmTvLeft().setText("车牌号码");
        carNumberEdit.getmEvRight().setHint("请输入车牌号");

        priceView.getmTvLeft().setText("服务价格");
        priceView.getmTvRight().setText("");
        // The price text is shown in red, as the balance is in initViews.
        priceView.getmTvRight().setTextColor(Color.parseColor("#ff0000"));
    }

    /**
     * 初始化
     */
    @Override
    protected void initViews() {
        backButton = (TextView) findViewById(R.id.tv_back);
        addButton = (TextView) findViewById(R.id.tv_add);

        priceView = (TwoTextView) findViewById(R.id.offline_price);

        balanceView = (TwoTextView) findViewById(R.id.offline_balance);
        balanceView.getmTvLeft().setText("客户余额");
        // The balance value is coloured red; its text is filled later by showCarInfo.
        balanceView.getmTvRight().setTextColor(getResources().getColor(R.color.red));

        carNumberEdit = (TextAndEdit) findViewById(R.id.offline_car_number);
        carNumberEdit.getmEvRight().setSingleLine();
        // The plate is a single line capped at 20 characters.
        carNumberEdit.getmEvRight().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20) {
        }});

        nameEdit = (TextAndEdit) findViewById(R.id.offline_name);
        nameEdit.getmEvRight().setSingleLine();

        phoneEdit = (TextAndEdit) findViewById(R.id.offline_phone);
        // The phone entry is capped at 20 characters; its phone input type is set in initData.
        phoneEdit.getmEvRight().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        carLayout = (RelativeLayout) findViewById(R.id.re_car);
        selectLayout = (RelativeLayout) findViewById(R.id.re_select);
        serviceText = (TextView) findViewById(R.id.offline_tx_service);
    }

    @Override
    protected void initListeners() {
        // Both entry points open the chooser with request code 0, and the result is handled by the
        // non-531 branch of onActivityResult.
        findViewById(R.id.rl_service_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.Instance.jumpToActivityForResult(OffLineOrderActivity.this, OfflineServiceActivity.class, 0);
            }
        });
        priceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.Instance.jumpToActivityForResult(OffLineOrderActivity.this, OfflineServiceActivity.class, 0);
            }
        });

        addButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        carLayout.setOnClickListener(this);
        selectLayout.setOnClickListener(this);
        // Registering the activity as the plate field's TextWatcher makes every edit a candidate
        // for a user-info lookup.
        carNumberEdit.getmEvRight().addTextChangedListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offline;
    }

    /**
     * 扫描车牌及选择服务内容返回结果的处理
     *
     * @param requestCode 请求码，531 为扫描车牌
     * @param resultCode  结果码，530 为选定服务内容
     * @param data        Intent
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent, such as leaving the chooser with back, is ignored.
        if (data != null) {
            if (requestCode == 531) {
                // Clearing first discards the old plate; setting the scanned text then fires
                // onTextChanged, which starts the lookup. The value "no" marks a failed
                // recognition.
                carNumberEdit.getmEvRight().setText("");
                String getContent = data.getStringExtra("result");
                if (getContent.equals("no")) {
                    CustomToast.Instance.showToast("云识别系统未能成功识别您的车牌，请离近一点且确保网络通畅摄像头对焦成功", 3000);
                } else {
                    carNumberEdit.getmEvRight().setText(getContent);
                }
            } else {
                if (resultCode == 530) {
                    // The chooser returns its ChooseEvent as a Serializable under "newChoose".
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        ChooseEvent event = (ChooseEvent) bundle.getSerializable("newChoose");
                        showChosenServices(event);
                    }
                }
            }
        }
    }

    /**
     * 通过车牌号码获取车主基本信息
     *
     * @param s 车牌
     */
    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // Fires a new request on every edit that leaves a valid plate in the field, with no
        // debounce or de-duplication.
        if (CarNumberUtil.Instance.isCarNumber(s.toString())) {
            queryCarInfo();
        }
    }

    private void queryCarInfo() {
        BaseRequest request = buildUserInfoRequest();
        // Posts the request as JSON. Cancel and failure both reset isMember and clear the form
        // through showErrorAndReset.
        OKHttpUtil.Instance.enqueuePostJson("https://api.merchant.example/api/weixin/online//userinfo.php", request, new com.garnora.merchant.dataaccess.callback.ResultCallback() {
            @Override
            public void onCancel() {
                isMember = false;
                showErrorAndReset(getString(R.string.internet_exception));
            }

            @Override
            public void onFailure(int code, int subCode, String message) {
                isMember = false;
                showErrorAndReset(message);
            }

            @Override
            public void onSuccess(final ModelJsonResult result) {
                //当前车牌为绑定用户的车牌
                ForUserInfoResponse userInfoResponse = result.getAndroidResult(ForUserInfoResponse.class);
                List<CarBean> carBeans = userInfoResponse.getCarInfo();
                userUuid = userInfoResponse.getUuid();
                // The user is marked as a member even if none of their cars matches the plate
                // below.
                isMember = true;
                hideKeyboard();
                if (!TextUtils.isEmpty(userUuid)) {
                    // The wallet is fetched only when the response carries a user id.
                    loadWalletBalance(userUuid);
                }
                String carNo = carNumberEdit.getmEvRight().getText().toString().trim();
                // The field is reread at callback time and compared with each plate upper-cased.
                // The first match sets carMode and fills the name and phone; with no match,
                // carMode keeps its previous value.
                for (int i = 0; i < carBeans.size(); i++) {
                    CarBean bean = carBeans.get(i);
                    if (carNo.equals(bean.getCarLicensePlate().toUpperCase())) {
                        carMode = bean.getMode();
                        showCarInfo(bean, null);
                        return;
                    }
                }
            }
        });
    }

    /**
     * 构建获取车主基本信息request
     */
    private BaseRequest buildUserInfoRequest() {
        // The openId and token come from shared preferences and are sent with the trimmed plate,
        // with fun set to userinfo_carNo.
        String openId = (String) SharedPreferenceUtil.Instance.get("openId", "");
        String token = (String) SharedPreferenceUtil.Instance.get("token", "");
        String carNo = carNumberEdit.getmEvRight().getText().toString().trim();
        BaseRequest request = new BaseRequest();
        request.setOpenid(openId);
        request.setToken(token);
        request.setCarNo(carNo);
        request.setFun("userinfo_carNo");
        return request;
    }

    /**
     * 查询车主基本信息成功后切换软键盘
     */
    private void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state rather than hiding it outright.
        manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Without camera permission it asks, showing an explanation first when no rationale is
     * required, and it does not open the scanner on that path. With permission granted it requests
     * camera and storage again and opens ScanningActivity with request code 531, whose result
     * onActivityResult handles.
     */
    private void checkCameraPermission() {
        int flag = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        boolean isAllGranted = (flag == PackageManager.PERMISSION_GRANTED);

        if (!isAllGranted) {
            Log.e("权限", "没有摄像头权限");
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                showConfirmDialog("检测到您尚未授予星桥App摄像头与SD卡读写权限，请点击确认以进行授权操作，授权完成后即可正常使用云识别功能", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(OffLineOrderActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);

                    }
                });
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
            }
        } else {

            //有摄像头权限，进入拍照
            // 包含SD卡权限
            Log.e("权限", "有摄像头权限");
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
            CommonUtils.Instance.jumpToActivityForResult(OffLineOrderActivity.this, ScanningActivity.class, 531);

        }
    }


}
