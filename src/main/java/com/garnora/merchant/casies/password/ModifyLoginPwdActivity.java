/*
 * Lets the user change the login password after confirming the phone number with an SMS code.
 * Clicks go through onClick to requestSmsCode or submitModify. Both check the input first and then
 * post JSON, and their callbacks reach the UI only by sending "what" codes to the shared handler.
 * The countdown field is state shared between them: requestSmsCode starts it, each what 0 message
 * runs tickCountdown, and that method reschedules itself every second until the counter drops
 * below zero, then restores the fields and resets it to 60. handleModifyResult parses the modify
 * response and either closes the screen (what 3) or re-enables the ensure button with the server
 * message (what 2).
 */
package com.garnora.merchant.casies.password;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;
import com.garnora.merchant.dataaccess.callback.ResultCallback;
import com.garnora.merchant.model.forjava.requst.SmsCodeRequst;
import com.garnora.merchant.model.wechat.response.ModelJsonResult;
import com.garnora.merchant.utils.CommonUtils;
import com.garnora.merchant.utils.Md5Hasher;
import com.garnora.merchant.utils.OKHttpUtil;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.garnora.merchant.widget.CustomToast;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/*修改登录密码*/
public class ModifyLoginPwdActivity extends BaseActivity implements View.OnClickListener {

    private EditText oldPwdEdit;
    private EditText newPwdEdit;
    private TextView titleText;
    private EditText phoneEdit;
    private TextView ensureButton;
    private TextView verificationCodeButton;
    private ImageView backImage;
    private EditText verificationCodeEdit;
    /**
     * Seconds left on the resend timer. It holds 60 while idle and is lowered by tickCountdown.
     */
    private int countdown = 60;

    /**
     * Called once per second from handler what 0. Example: starting at 60, the label reads 59, 58
     * and so on down to 0. On the next tick the value becomes -1, so this branch restores the
     * controls and schedules nothing more, which ends the chain.
     */
    private void tickCountdown() {
        countdown--;
        if (countdown < 0) {
            oldPwdEdit.setEnabled(true);
            newPwdEdit.setEnabled(true);
            phoneEdit.setEnabled(true);
            verificationCodeEdit.setEnabled(true);

            verificationCodeButton.setEnabled(true);
            verificationCodeButton.setText(R.string.get_verification_code);
            verificationCodeButton.setBackgroundResource(R.drawable.selector_ensure);
            verificationCodeButton.setTextColor(getResources().getColor(R.color.white));
            // Resetting lets the next requestSmsCode pass its countdown > 0 check and run a full
            // 60 seconds again.
            countdown = 60;
        } else {
            verificationCodeButton.setText("重新获取(" + countdown + "秒)");
            // Re-posting what 0 keeps the one-second chain alive; without it the label would stop
            // changing.
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    /*发送请求获取验证码*/
    private void requestSmsCode(String url) {
        if (validateInput()) {
            // While idle the value is 60, so this check passes whenever the button can be tapped.
            if (countdown > 0) {
                verificationCodeButton.setBackgroundResource(R.drawable.shape_backgroud_order_state_normal);
                oldPwdEdit.setEnabled(false);
                newPwdEdit.setEnabled(false);
                phoneEdit.setEnabled(false);
                verificationCodeButton.setEnabled(false);
                verificationCodeButton.setText("重新获取(" + countdown + "秒)");
                // The tick chain starts before the request is sent, so the countdown runs whether
                // or not the send succeeds.
                handler.sendEmptyMessageDelayed(0, 1000);

                String phone = phoneEdit.getText().toString().trim();
                SmsCodeRequst smsCodeRequst = new SmsCodeRequst();
                smsCodeRequst.setPhoneNumber(phone);
                // A fixed type code is sent along with the phone number; its meaning is set by the
                // server.
                smsCodeRequst.setType("0003");
                OKHttpUtil.Instance.enqueuePostJson(url, smsCodeRequst, new ResultCallback() {
                    // A successful send needs no UI change, because the countdown is already
                    // running.
                    @Override
                    public void onSuccess(ModelJsonResult result) {
                    }

                    @Override
                    public void onFailure(int statusCode, int errCode, String message) {
                        // The failure text is handed to the handler as what 1. The handler was
                        // created on the main thread with the activity, so the toast is shown
                        // there.
                        Message msg = new Message();
                        msg.obj = message;
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onCancel() {
                        // No text is attached, so case 1 finds a null obj and shows nothing.
                        handler.sendEmptyMessage(1);
                    }
                });
            }
        }
    }

    /*0: 倒计时, 1: 提示消息, 2: 恢复确认按钮并提示, 3: 修改成功*/
    private Handler handler = new Handler() {
        // Dispatches the "what" codes listed above. Only cases 1 and 2 read msg.obj, and both skip
        // the toast when it is null.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    tickCountdown();
                    break;
                case 1:
                    String message = (String) msg.obj;
                    if (message != null) {
                        CustomToast.Instance.showDefaultToast(message);
                    }
                    break;
                case 2:
                    // Undoes what submitModify did before sending, so the user can try again after
                    // a failure.
                    ensureButton.setBackgroundResource(R.drawable.selector_ensure);
                    ensureButton.setEnabled(true);
                    String message2 = (String) msg.obj;
                    if (message2 != null) {
                        CustomToast.Instance.showDefaultToast(message2);
                    }
                    break;
                case 3:
                    CustomToast.Instance.showDefaultToast("修改登录密码成功");
                    // The screen closes only after the server reports status "0".
                    finish();
                    break;
            }
        }
    };

    /**
     * Runs on the network callback, so it reports through the handler instead of touching views.
     * It reads "status" and "msg", and "0" means success. If either key is missing, getString
     * throws, only the stack trace is printed, and no message is sent.
     */
    private void handleModifyResult(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String type = jsonObject.getString("status");
            String message = jsonObject.getString("msg");
            Log.e("类型",type);
            // Any other status counts as failure, and the server's msg is appended to the toast
            // text.
            if (type.equals("0")) {
                handler.sendEmptyMessage(3);
            } else {
                Message msg = new Message();
                msg.obj = "修改失败,原因:" + message;
                msg.what = 2;
                handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*发送修改密码请求*/
    private void submitModify(String url) {
        if (validateInput()) {
            // The button is disabled before posting so a second tap cannot send a duplicate
            // request; handler what 2 turns it back on.
            ensureButton.setBackgroundResource(R.drawable.shape_backgroud_order_state_normal);
            ensureButton.setEnabled(false);
			String oldPwd=oldPwdEdit.getText().toString().trim();
			String phone=phoneEdit.getText().toString().trim();
			String newPwd=newPwdEdit.getText().toString().trim();
			String code=verificationCodeEdit.getText().toString().trim();

            // Both passwords leave the device only as Md5Hasher hashes; the phone and code are
            // sent trimmed, as typed.
            Md5Hasher md5Hasher=new Md5Hasher();
            String oldPwdMD5=md5Hasher.hash(oldPwd);
            String newPwdMD5=md5Hasher.hash(newPwd);


            Map<String,String> map=new HashMap<>();
            map.put("phoneNumber",phone);
            map.put("smsCode",code);
			map.put("password",newPwdMD5);
			map.put("oldPassword",oldPwdMD5);
			// Uses the plain OkHttp Callback, so the raw response body is parsed by
			// handleModifyResult.
			OKHttpUtil.Instance.enqueuePostJson(url, map, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure sends what 2 with no text, so the ensure button returns
                    // but no toast appears.
                    handler.sendEmptyMessage(2);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read whatever the HTTP status; a body that is not JSON ends in
                    // the JSONException path.
                    String json = response.body().string();
                    Log.e("返回数据", json);
                    handleModifyResult(json);
                }
            });
        }
    }

    /*验证用户输入*/
    private boolean validateInput() {
        // Checks run in order: phone format first, then both passwords non-empty. The first
        // failing check shows a toast and returns false. The verification code is not checked
        // here, so an SMS request can pass without one.
        String mobileNo=phoneEdit.getText().toString().trim();
        if (!CommonUtils.Instance.isMobileNo(mobileNo)) {
            CustomToast.Instance.showDefaultToast(R.string.not_mobile);
            return false;
        }
        String newPwd=newPwdEdit.getText().toString().trim();
        String oldPwd=oldPwdEdit.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwd)||TextUtils.isEmpty(newPwd)){
            CustomToast.Instance.showDefaultToast("密码都不能为空");
            return false;
        }
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleText.setText(R.string.modify_login_pwd);
        oldPwdEdit.setHint(R.string.hint_write_old_pwd);
        newPwdEdit.setHint(R.string.hint_write_new_pwd);
        phoneEdit.setHint(R.string.hint_registed_phone);

        // Fills in the phone field from the last stored user name when there is one; the empty
        // default leaves the hint showing.
        String userName= (String) SharedPreferenceUtil.Instance.get("last_user","");
        if (!TextUtils.isEmpty(userName)){
            phoneEdit.setText(userName);
        }
    }

    @Override
    protected void initViews() {
        backImage= (ImageView) findViewById(R.id.backImg);
        ensureButton = (TextView) findViewById(R.id.ensure_new_pwd);
        titleText = (TextView) findViewById(R.id.titleTv);
        verificationCodeButton = (TextView) findViewById(R.id.tv_get_verification);
        verificationCodeEdit = (EditText) findViewById(R.id.et_verification);
        // Both password rows are containers that share the child ids edit_text and text_view, so
        // each child is looked up inside its own row.
        oldPwdEdit = (EditText) findViewById(R.id.old_pwd).findViewById(R.id.edit_text);
        newPwdEdit = (EditText) findViewById(R.id.new_pwd).findViewById(R.id.edit_text);
        phoneEdit= (EditText) findViewById(R.id.et_phone);

        TextView oldPwdTitle= (TextView) findViewById(R.id.old_pwd).findViewById(R.id.text_view);
        TextView newPwdTitle= (TextView) findViewById(R.id.new_pwd).findViewById(R.id.text_view);
        oldPwdTitle.setText(R.string.old_pwd);
        newPwdTitle.setText(R.string.new_pwd);
    }

    @Override
    protected void bindListeners() {
        backImage.setOnClickListener(this);
        ensureButton.setOnClickListener(this);
        verificationCodeButton.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_login_pwd;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backImg:
                this.finish();
                break;
            case R.id.tv_get_verification:
                // The two buttons each call the method that sends one request to their own
                // endpoint.
                String phoneSmsSendUrl = "https://api.merchant.example/b/sendSms";
                requestSmsCode(phoneSmsSendUrl);
                break;
            case R.id.ensure_new_pwd:
                String modifyLoginPwdUrl="https://api.merchant.example/b/modifyPassword";
                submitModify(modifyLoginPwdUrl);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
