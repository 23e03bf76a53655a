/*
 * Changes the pay password using the phone number stored in preferences, the old and new
 * passwords, and an SMS code. Clicks go through onClick to requestAuthCode, submitPasswordChange,
 * the two visibility toggles, or the forgot-password screen. CommonHandler callbacks only post
 * "what" codes to ActivityHandler. That handler holds the activity weakly, hides the progress bar
 * on every message and shows the outcome. The progress bar and countdown button are static fields
 * set in initViews and read by the static handler class.
 */
package com.garnora.merchant.casies.password;

import android.annotation.TargetApi;
import android.os.Build;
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
import com.garnora.merchant.utils.CommonUtils;
import com.garnora.merchant.utils.LogUtil;
import com.garnora.merchant.utils.Md5Hasher;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.garnora.merchant.widget.CountDownTimerButton;
import com.garnora.merchant.widget.CustomToast;

import java.lang.ref.WeakReference;

/**
 * 修改支付密码
 */
public class ModifyPayPasswordActivity extends BaseActivity implements View.OnClickListener {

    private TextView mobileText;
    private ImageView backImage;
    private EditText oldPwdEdit;
    private Button resetButton;
    private EditText newPwdEdit;
    private TextView titleText;
    private EditText smsCodeEdit;
    private String phoneNumber;
    private TextView forgetPwdText;
    /**
     * Static so the static ActivityHandler can reach it without going through the activity;
     * initViews reassigns it each time the screen is built.
     */
    private static ProgressBar progressBar;
    private ImageView showOldPwdIcon;
    private ImageView showNewPwdIcon;
    private static CountDownTimerButton getAuthCodeButton;

    /**
     * What codes: 0 network error, 1 SMS send failed (with text), 2 SMS sent, 3 change failed
     * (with text), 4 change succeeded.
     */
    private ActivityHandler handler = new ActivityHandler(this);

    /**
     * Flipped in onClick before the matching setter applies it; both fields start masked.
     */
    private boolean newPwdVisible = false;
    private boolean oldPwdVisible = false;

    private void setOldPwdVisible(boolean visible) {
        if (visible) {
            // Switching the input type toggles between plain and masked display without changing
            // the text.
            oldPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            showOldPwdIcon.setImageResource(R.drawable.xianshi);
        } else {
            oldPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            showOldPwdIcon.setImageResource(R.drawable.weixianshi);
        }

        Editable editable = oldPwdEdit.getText();
        // Puts the cursor after the last character once the input type has changed.
        Selection.setSelection(editable, editable.length());
    }

    /**
     * Same as setOldPwdVisible, but for the new-password field and its icon.
     */
    private void setNewPwdVisible(boolean visible) {
        if (visible) {
            newPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            showNewPwdIcon.setImageResource(R.drawable.xianshi);
        } else {
            newPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            showNewPwdIcon.setImageResource(R.drawable.weixianshi);
        }

        Editable editable = newPwdEdit.getText();
        Selection.setSelection(editable, editable.length());
    }

    /**
     * 获取验证码
     */
    private void requestAuthCode() {
        // phoneNumber comes from initData. Without it no request is made and the progress bar
        // stays hidden.
        if (TextUtils.isEmpty(phoneNumber)) {
            CustomToast.Instance.showDefaultToast("未获取到已绑定的手机号");
            return;
        }

        progressBar.setVisibility(View.VISIBLE);
        // The phone number goes with a fixed type code. Only on success does what 2 start the
        // button countdown, so the timer runs only after the server accepted the send.
        CommonHandler.Instance.getSmsCode(phoneNumber, "0005", new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                LogUtil.Instance.d("密码", "获取验证码成功");
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onFailure(int statusCode, int errCode, String message) {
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
     * All checks run before the progress bar shows. Phone, old password, new password and code
     * must all be non-empty, and the new password must differ from the old. Example: old "123456"
     * and new "123456" gives the second reminder and sends nothing.
     */
    private void submitPasswordChange() {
        String oldPwd = oldPwdEdit.getText().toString().trim();
        String newPwd = newPwdEdit.getText().toString().trim();
        String smsCode = smsCodeEdit.getText().toString().trim();

        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(smsCode)) {
            CustomToast.Instance.showDefaultToast(getString(R.string.tv_input_bug_reminder));
            return;
        }

        if (TextUtils.equals(newPwd,oldPwd)){
            CustomToast.Instance.showDefaultToast(getString(R.string.tv_input_bug_reminder2));
            return;
        }

        progressBar.setVisibility(View.VISIBLE);

        // Both passwords are hashed with Md5Hasher before sending; the code and phone go as they
        // are.
        Md5Hasher md5Hasher=new Md5Hasher();
        String newPwdMD5=md5Hasher.hash(newPwd);
        String oldPwdMD5=md5Hasher.hash(oldPwd);
        // Arguments go in the order new hash, old hash, code, phone.
        CommonHandler.Instance.modifyPayPassword(newPwdMD5, oldPwdMD5, smsCode, phoneNumber, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                handler.sendEmptyMessage(4);
            }

            @Override
            public void onFailure(int statusCode, int errCode, String message) {
                // The server's failure text rides in obj to what 3, which shows it as a toast.
                Message msg = new Message();
                msg.obj = message;
                msg.what = 3;
                handler.sendMessage(msg);
            }

            @Override
            public void onNetworkError() {
                handler.sendEmptyMessage(0);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Reads the bound phone number stored under "phoneNumber". The empty default makes both
        // request methods refuse to send.
        phoneNumber = (String) SharedPreferenceUtil.Instance.get("phoneNumber", "");
        if (TextUtils.isEmpty(phoneNumber)) {
            mobileText.setText("未获取到已绑定的手机号");
        } else {
            mobileText.setText(phoneNumber);
        }
    }

    @Override
    protected void initViews() {
        mobileText = (TextView) findViewById(R.id.editRegisterMobile);
        smsCodeEdit = (EditText) findViewById(R.id.editSmsAuthCode);
        newPwdEdit = (EditText) findViewById(R.id.editNewPwd);
        oldPwdEdit = (EditText) findViewById(R.id.editOldPwd);
        // Stored in the static field that handler case 2 uses to start the countdown.
        getAuthCodeButton = (CountDownTimerButton) findViewById(R.id.btn_getAuthCode);

        titleText = (TextView) findViewById(R.id.titleTv);
        backImage = (ImageView) findViewById(R.id.backImg);
        titleText.setText("修改支付密码");
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        resetButton = (Button) findViewById(R.id.btn_reset_pwd);
        showOldPwdIcon = (ImageView) findViewById(R.id.iv_show_old_pwd);
        showNewPwdIcon = (ImageView) findViewById(R.id.iv_show_pwd);
        forgetPwdText = (TextView) findViewById(R.id.tv_forget_pwd);

    }

    @Override
    protected void bindListeners() {
        backImage.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        getAuthCodeButton.setOnClickListener(this);
        showNewPwdIcon.setOnClickListener(this);
        showOldPwdIcon.setOnClickListener(this);
        forgetPwdText.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pay_pwd;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImg:
                // Closes this screen through AppManager rather than calling finish directly.
                AppManager.getInstance().finishCurrentActivity();
                break;
            case R.id.btn_getAuthCode:
                requestAuthCode();
                break;
            case R.id.btn_reset_pwd:
                submitPasswordChange();
                break;
            case R.id.iv_show_old_pwd:
                oldPwdVisible = !oldPwdVisible;
                setOldPwdVisible(oldPwdVisible);
                break;
            case R.id.iv_show_pwd:
                newPwdVisible = !newPwdVisible;
                setNewPwdVisible(newPwdVisible);
                break;
            case R.id.tv_forget_pwd:
                CommonUtils.Instance.jumpToActivity(this, ResetPayPwdActivity.class);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued messages so no result is handled after the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Static and holding only a WeakReference, so queued messages do not keep the activity
     * reachable.
     */
    private static class ActivityHandler extends Handler {

        private WeakReference<ModifyPayPasswordActivity> activityRef;

        public ActivityHandler(ModifyPayPasswordActivity activity) {
            this.activityRef = new WeakReference<ModifyPayPasswordActivity>(activity);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        public void handleMessage(Message msg) {
            ModifyPayPasswordActivity activity = activityRef.get();
            // isDestroyed needs API 17, hence the TargetApi annotation. A collected or destroyed
            // activity drops the message.
            if (null == activity || activity.isDestroyed()) {
                return;
            }
            // Every code marks the end of a request, so the progress bar is hidden before the
            // switch.
            progressBar.setVisibility(View.GONE);

            switch (msg.what) {
                case 0:
                    CustomToast.Instance.showDefaultToast("连接网络失败");
                    break;
                case 1:
                    // Cases 1 and 3 show the text the server sent back.
                    CustomToast.Instance.showDefaultToast((String) msg.obj);
                    break;
                case 2:
                    CustomToast.Instance.showDefaultToast("发送成功");
                    getAuthCodeButton.startCountDown();
                    break;

                case 3:
                    CustomToast.Instance.showDefaultToast((String) msg.obj);
                    break;
                case 4:
                    CustomToast.Instance.showDefaultToast("修改成功");
                    // Success closes the screen through AppManager, just as the back button does.
                    AppManager.getInstance().finishCurrentActivity();
                    break;
            }
        }
    }
}
