/*
 * Resets the payment password for the phone number stored in preferences, using an SMS code.
 * Clicks start either the code request or the reset through CommonHandler. Each callback only
 * posts a what code to a static handler that holds the activity weakly and updates the UI. Every
 * request shows the progress bar, and every handled message hides it again. On success the screen
 * records that a payment password exists and returns RESULT_OK to its caller.
 */
package com.garnora.merchant.casies.password;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;
import com.garnora.merchant.service.CommonHandler;
import com.garnora.merchant.service.callback2.ResultCallback;
import com.garnora.merchant.utils.AppManager;
import com.garnora.merchant.utils.LogUtil;
import com.garnora.merchant.utils.Md5Hasher;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.garnora.merchant.utils.StringUtils;
import com.garnora.merchant.widget.CountDownTimerButton;
import com.garnora.merchant.widget.CustomToast;

import java.lang.ref.WeakReference;

/**
 * 重置支付密码
 */
public class ResetPayPwdActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backImage;
    private ProgressBar progressBar;
    private TextView titleView;
    private TextView mobileView;
    private EditText smsCodeEdit;
    private CountDownTimerButton countDownButton;
    private EditText payPwdEdit;
    private ImageView showPwdToggle;
    private Button resetButton;
    /**
     * Tracks the show-password toggle. It is flipped on each click and passed to
     * setPasswordVisible.
     */
    private boolean passwordVisible;
    /**
     * Read from preferences in initData. An empty value blocks both the code request and the
     * submit.
     */
    private String phoneNumber;
    private Handler handler = new ResetPayPwdHandler(this);
    /**
     * Static and holding only a WeakReference, so queued messages do not keep a finished activity
     * reachable.
     */
    private static class ResetPayPwdHandler extends Handler {
        private WeakReference<ResetPayPwdActivity> activityRef;
        public ResetPayPwdHandler(ResetPayPwdActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }
        /**
         * isDestroyed is an API 17 call, which is why the annotation is here.
         */
        @TargetApi(17)
        @Override
        public void handleMessage(Message msg) {
            ResetPayPwdActivity activity = activityRef.get();
            //如果activity被摧毁了，就不再响应消息
            if (activity == null || activity.isDestroyed()) {
                return;
            }
            // Every message ends a request that showed the progress bar, so the bar is hidden
            // before the switch, even for unknown what codes.
            activity.progressBar.setVisibility(View.GONE);
            String msgInfo;
            switch (msg.what) {
                //网络连接失败
                case 0 :
                    CustomToast.Instance.showDefaultToast("连接网络失败");
                    break;
                //请求验证码失败
                case 1 :
                    msgInfo = (String) msg.obj;
                    CustomToast.Instance.showDefaultToast(msgInfo);
                    break;
                //发送验证码成功
                case 2 :
                    CustomToast.Instance.showDefaultToast("发送成功");
                    // The countdown starts only after the server confirms the send; failures leave
                    // the button usable at once.
                    activity.countDownButton.startCountDown();
                    break;
                //修改支付密码成功
                case 3 :
                    CustomToast.Instance.showDefaultToast("支付密码重置成功");
                    // Records in preferences that a payment password now exists, and the result
                    // intent reports the same to the caller.
                    SharedPreferenceUtil.Instance.put("isSetPayPassword", Boolean.valueOf(true));
                    Intent intent = new Intent();
                    intent.putExtra("savePayPasswordStatus", true);
                    activity.setResult(RESULT_OK, intent);
                    activity.finish();
                    break;
                //修改支付密码失败
                case 4 :
                    msgInfo = (String) msg.obj;
                    CustomToast.Instance.showDefaultToast(msgInfo);
                    break;
            }
        }
    }

    /**
     * Switches between visible and masked password input. Changing the input type can reset the
     * cursor, so it is moved back to the end of the text afterwards.
     */
    private void setPasswordVisible(boolean visible) {
        if (visible) {
            payPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            showPwdToggle.setImageResource(R.drawable.xianshi);
        } else {
            payPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            showPwdToggle.setImageResource(R.drawable.weixianshi);
        }
        Editable editable = payPwdEdit.getText();
        Selection.setSelection(editable, editable.length());
    }

    /**
     * 向服务器发送获得验证码的请求
     */
    private void requestSmsCode() {
        // Returns before the progress bar is shown, so an empty phone leaves no spinner visible.
        if (TextUtils.isEmpty(phoneNumber)) {
            CustomToast.Instance.showDefaultToast("未获取到绑定的手机号");
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        // The type code 0004 is passed on unchanged. Success, server failure and network error map
        // to messages 2, 1 and 0.
        CommonHandler.Instance.getSmsCode(phoneNumber, "0004", new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                LogUtil.Instance.d("密码", "获取验证码成功");
                handler.sendEmptyMessage(2);
            }
            @Override
            public void onFailure(int errorCode, int subCode, String message) {
                LogUtil.Instance.d("密码", "获取验证码失败:" + message);
                handler.sendMessage(handler.obtainMessage(1, message));
            }
            @Override
            public void onNetworkError() {
                LogUtil.Instance.d("密码", "连接网络失败");
                handler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * 提交重置支付密码
     */
    private void submitResetPayPwd() {
        String smsCode = smsCodeEdit.getText().toString().trim();
        String payPwd = payPwdEdit.getText().toString().trim();

        // Phone, code and password must all be non-empty after trimming before the length rule is
        // checked.
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(smsCode) || TextUtils.isEmpty(payPwd)) {
            CustomToast.Instance.showDefaultToast(getString(R.string.tv_input_bug_reminder));
            return;
        }
        // A password with a StringUtils length under 6 gets its own toast, and no request is made.
        int count = StringUtils.getLength(TextUtils.isEmpty(payPwd) ? "" : payPwd);
        if (TextUtils.isEmpty(payPwd) || count < 6) {
            CustomToast.Instance.showDefaultToast(getString(R.string.toast_info_setting_pay_password_count));
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        //加密
        Md5Hasher hasher = new Md5Hasher();
        // Only the MD5 hash of the payment password is sent.
        String confuse = hasher.hash(payPwd);
        CommonHandler commonHandler = CommonHandler.Instance;
        // Success, server failure and network error become messages 3, 4 and 0. The failure text
        // travels in obj.
        commonHandler.resetPayPassword(phoneNumber, smsCode, confuse, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                handler.sendEmptyMessage(3);
            }
            @Override
            public void onFailure(int errorCode, int subCode, String message) {
                handler.sendMessage(handler.obtainMessage(4, message));
            }
            @Override
            public void onNetworkError() {
                handler.sendEmptyMessage(0);
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_pay_password;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Writes to mobileView, so this must run after initView. If no phone is stored, a notice
        // is shown instead of a number.
        phoneNumber = (String) SharedPreferenceUtil.Instance.get("phoneNumber", "");
        if (TextUtils.isEmpty(phoneNumber)) {
            mobileView.setText("未获取到已绑定的手机号");
        } else {
            mobileView.setText(phoneNumber);
        }
    }

    @Override
    protected void initView() {
        backImage = (ImageView) findViewById(R.id.backImg);
        titleView = (TextView) findViewById(R.id.titleTv);
        mobileView = (TextView) findViewById(R.id.tvRegisterMobile);
        smsCodeEdit = (EditText) findViewById(R.id.editSmsAuthCode);
        countDownButton = (CountDownTimerButton) findViewById(R.id.btn_getAuthCode);
        payPwdEdit = (EditText) findViewById(R.id.editPayPwd);
        showPwdToggle = (ImageView) findViewById(R.id.iv_show_pay_pwd);
        resetButton = (Button) findViewById(R.id.btn_reset_pay_pwd);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        titleView.setText("重置支付密码");
    }

    @Override
    protected void initListener() {
        backImage.setOnClickListener(this);
        showPwdToggle.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        // The countdown button also requests the code; its countdown is started only from message
        // 2.
        countDownButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImg :
                AppManager.getInstance().finishCurrentActivity();
                break;
            case R.id.iv_show_pay_pwd :
                passwordVisible = !passwordVisible;
                setPasswordVisible(passwordVisible);
                break;
            case R.id.btn_reset_pay_pwd :
                submitResetPayPwd();
                break;
            case R.id.btn_getAuthCode :
                requestSmsCode();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every queued message so none is handled after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
