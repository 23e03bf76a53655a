/*
 * Shows a scanned service package, lets the merchant attach a car plate, and sends the redemption
 * to the server. initData reads the ComoboBean from the "combo" extra and shows its service name
 * and the phone number with the middle four digits masked. The plate can be typed by hand or
 * filled in from ScanningActivity, which the camera button opens after a permission check. On
 * commit the plate is validated and stored in the bean, then sendQrCodeOrder is called and the
 * screen closes on success.
 */
package com.garnora.merchant.casies.homepage.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;
import com.garnora.merchant.casies.activities.ScanningActivity;
import com.garnora.merchant.model.homepage.ComoboBean;
import com.garnora.merchant.model.presenter.homepage.PermissonCheckPresenter;
import com.garnora.merchant.service.CommonHandler;
import com.garnora.merchant.service.callback2.ResultCallback;
import com.garnora.merchant.utils.CarNumberUtil;
import com.garnora.merchant.widget.CustomToast;

public class AppScanResultActivity extends BaseActivity {
    private TextView serviceNameView;
    private TextView userInfoView;
    private EditText carNumberInput;
    private TextView commitView;
    private ImageButton scanButton;

    /**
     * Bean passed from AppScanActivity; the commit handler writes the plate into it before sending
     * it.
     */
    private ComoboBean comboBean;
    private final int requestCodeScan = 101;
    private final int requestCodePermission = 201;
    private PermissonCheckPresenter permissionPresenter;

    /**
     * Built in the constructor, before onCreate, with permission request code 201.
     */
    public AppScanResultActivity() {
        permissionPresenter = new PermissonCheckPresenter(this, requestCodePermission);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Uses serviceNameView and userInfoView, so initView must already have assigned them. A
        // missing "combo" extra or a null phone throws here.
        if(intent != null){
            comboBean = (ComoboBean) intent.getSerializableExtra("combo");
            serviceNameView.setText(comboBean.getServiceName());
            String phone = comboBean.getPhone();
            // mask the middle four digits of the phone number
            String regex = "(\\d{3})\\d{4}(\\d{4})";
            // For example, 12345678901 becomes 123****8901. The pattern needs eleven consecutive
            // digits, so a shorter number is shown unchanged.
            String maskedPhone = phone.replaceAll(regex, "$1****$2");
            userInfoView.setText("用户信息：" + maskedPhone);
        }
    }

    @Override
    protected void initView() {
        TextView titleTv = (TextView) findViewById(R.id.titleTv);
        titleTv.setText("扫描结果");

        serviceNameView = (TextView) findViewById(R.id.serviceName);
        userInfoView = (TextView) findViewById(R.id.userInfo);
        commitView = (TextView) findViewById(R.id.tvCommit);
        scanButton = (ImageButton) findViewById(R.id.imageButton);
        carNumberInput = (EditText) findViewById(R.id.etCarInfo);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.backImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppScanResultActivity.this.finish();
            }
        });

        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The scanner screen opens only when checkPermisson returns true; otherwise the
                // tap does nothing more here.
                if(permissionPresenter.checkPermisson(Manifest.permission.CAMERA)){
                    Intent intent = new Intent(AppScanResultActivity.this, ScanningActivity.class);
                    startActivityForResult(intent, requestCodeScan);
                }
            }
        });

        commitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty plate is allowed and stored as "无"; a non-empty plate must pass
                // CarNumberUtil, or the commit stops with a toast.
                String carNumber = carNumberInput.getText().toString().trim();
                if(!carNumber.isEmpty()){
                    if(!CarNumberUtil.Instance.isCarNumber(carNumber)){
                        CustomToast.Instance.showDefaultToast("请输入正确的车牌号");
                        return;
                    }

                    comboBean.setCarInfo(carNumber);
                } else {
                    comboBean.setCarInfo("无");
                }

                submitCode();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_scan_result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == requestCodeScan && resultCode == RESULT_OK){
            // ScanningActivity returns the plate under "result", or the text "no" when recognition
            // failed. The "no" case shows a toast with a 3*1000 duration instead of filling the
            // field.
            String result = data.getStringExtra("result");
            if(result.equals("no")){
                CustomToast.Instance.showToast("云识别系统未能成功识别您的车牌，请离近一点且确保网络通畅摄像头对焦成功", 3*1000);
            } else {
                carNumberInput.setText(result);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        CustomToast.Instance.showDefaultToast("试一试");
    }

    private void submitCode(){
        CustomToast.Instance.showDefaultToast("正在向服务器请求数据");
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onFailure(int code, int subCode, String message) {
                showToastOnUi(message);
            }

            @Override
            public void onNetworkError() {
                showToastOnUi(getString(R.string.error_network));
            }

            @Override
            public void onSuccess(Object result) {
                showToastOnUi("核销成功");
                // finish runs directly in the callback, while the toast is posted to the UI
                // thread.
                AppScanResultActivity.this.finish();
            }
        };

        CommonHandler.Instance.sendQrCodeOrder(comboBean, callback);
    }

    /**
     * Posts the toast to the UI thread so the network callbacks can call this from any thread.
     */
    private void showToastOnUi(final String message){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CustomToast.Instance.showDefaultToast(message);
            }
        });
    }
}
