/*
 * Lets a user reset their login password using their phone number and an SMS code. The phone field
 * is prefilled from the stored last user. Tapping the get-code view validates the input, locks the
 * phone and password fields, starts a 60-second countdown driven by delayed handler messages, and
 * posts a code request. Confirming posts the phone, code and MD5-hashed new password as JSON.
 * Network callbacks never touch views directly: they send numbered messages to the handler, which
 * shows toasts, changes views or closes the screen.
 */
package com.garnora.merchant.casies.password;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;
import com.garnora.merchant.casies.homepage.activity.LoginActivity;
import com.garnora.merchant.dataaccess.callback.ResultCallback;
import com.garnora.merchant.model.forjava.requst.SmsCodeRequst;
import com.garnora.merchant.model.wechat.response.ModelJsonResult;
import com.garnora.merchant.utils.AppManager;
import com.garnora.merchant.utils.CommonUtils;
import com.garnora.merchant.utils.LogUtil;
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

/**
 * 重置密码
 */
public class ResetLoginPwdActivity extends BaseActivity implements View.OnClickListener {
    private EditText newPwdEdit;
    private EditText codeEdit;
    private EditText phoneEdit;
    private TextView confirmView;
    private TextView getCodeView;
    /**
     * Seconds left before another code can be requested; 60 is the idle value that requestSmsCode
     * checks, and tickCountdown sets it back to 60 once it drops below zero.
     */
    private int countdown = 60;
    /**
     * Created with the no-argument constructor during activity construction, so it runs on the
     * main thread. Codes used: 1 code request failed (reason in obj), 2 countdown tick, 3 network
     * failure, 4 reset succeeded, 5 reset rejected (server msg in obj).
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String str;
            switch (msg.what) {
                //更改密码成功
                case 0:
                    CustomToast.Instance.showDefaultToast("更改密码成功");
                    String password = newPwdEdit.getText().toString().trim();
                    String hashedPassword = new Md5Hasher().hash(password);
                    SharedPreferenceUtil.Instance.put("password", hashedPassword);
                    SharedPreferenceUtil.Instance.put("is_memory", Boolean.valueOf(false));
                    CommonUtils.Instance.jumpToActivity(ResetLoginPwdActivity.this, LoginActivity.class);
                    break;
                //请求验证码失败
                case 1:
                    str = (String) msg.obj;
                    // The failure reason can be null; then no toast is shown.
                    if (str != null) {
                        CustomToast.Instance.showDefaultToast(str);
                    }
                    break;
                //重新获取验证码倒计时
                case 2:
                    tickCountdown();
                    break;
                //连接网络失败
                case 3:
                    Log.e("提示", "网络错误");
                    CustomToast.Instance.showDefaultToast(R.string.internet_exception);
                    // Restores the confirm background that resetPassword greyed out before
                    // sending.
                    confirmView.setBackgroundResource(R.drawable.selector_ensure);
                    break;
                //重置登录密码成功
                case 4:
                    CustomToast.Instance.showDefaultToast("重置登录密码成功");
                    // Closes this screen after a successful reset.
                    AppManager.getInstance().finishCurrentActivity();
                    break;
                //修改失败
                case 5:
                    str = (String) msg.obj;
                    CustomToast.Instance.showDefaultToast("修改失败,原因:" + str);
                    break;
            }
        }
    };

    /**
     * Runs once per second through message 2. Example: the click shows 60, ticks then show 59 down
     * to 0, and the tick after 0 makes countdown -1, which unlocks the fields and the get-code
     * view.
     */
    private void tickCountdown() {
        countdown --;
        if (countdown < 0) {
            newPwdEdit.setEnabled(true);
            phoneEdit.setEnabled(true);
            getCodeView.setEnabled(true);
            getCodeView.setText(R.string.get_verification_code);
            getCodeView.setBackgroundResource(R.drawable.selector_ensure);
            getCodeView.setTextColor(getResources().getColor(R.color.white));
            // Reset to 60 so the countdown > 0 check in requestSmsCode passes on the next request.
            countdown = 60;
        } else {
            getCodeView.setText("重新获取(" + countdown + "秒)");
            // Each tick schedules the next, so the chain stops only when the countdown goes below
            // zero.
            handler.sendEmptyMessageDelayed(2, 1000);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_login_pwd;
    }

    @Override
    protected void initView() {
        View titleLayout = findViewById(R.id.title);
        titleLayout.findViewById(R.id.backImg).setOnClickListener(this);
        TextView tvTitle = (TextView) titleLayout.findViewById(R.id.titleTv);
        tvTitle.setText(R.string.reset_login_pwd);

        confirmView = (TextView) findViewById(R.id.tv_sure);
        // Stays disabled until a code has been requested; requestSmsCode enables it.
        confirmView.setEnabled(false);
        getCodeView = (TextView) findViewById(R.id.tv_get_verification);

        codeEdit = (EditText) findViewById(R.id.et_verification);
        phoneEdit = (EditText) findViewById(R.id.et_reset_phone);
        phoneEdit.setHint(R.string.hint_registed_phone);

        View pwdView = findViewById(R.id.new_pwd);
        // The new-password row is a shared sub-layout, so its inner views are found by generic ids
        // within that row.
        newPwdEdit = (EditText) pwdView.findViewById(R.id.edit_text);
        TextView tvNewPwd = (TextView) pwdView.findViewById(R.id.text_view);
        tvNewPwd.setText(R.string.new_pwd);
        newPwdEdit.setHint(R.string.hint_write_new_pwd);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        //设置上个用户登录名
        String username = (String) SharedPreferenceUtil.Instance.get("last_user", "");
        // The stored default is an empty string, so nothing is prefilled when no user was saved.
        if (!TextUtils.isEmpty(username)) {
            phoneEdit.setText(username);
        }
    }

    @Override
    protected void initListener() {
        // The back image got its listener in initView; all three clicks go through onClick.
        confirmView.setOnClickListener(this);
        getCodeView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImg :
                AppManager.getInstance().finishCurrentActivity();
                break;
            case R.id.tv_get_verification :
                String getSmsCodeUrl = "https://mp.shop.example/b/sendSms";
                requestSmsCode(getSmsCodeUrl);
                break;
            case R.id.tv_sure :
                String resetPwdUrl = "https://mp.shop.example/b/resetPassword";
                resetPassword(resetPwdUrl);
                break;
        }
    }

    private void resetPassword(String url) {
        // Greys the confirm view while the request is pending; it is restored when the code is
        // empty or on network failure (message 3).
        confirmView.setBackgroundResource(R.drawable.shape_backgroud_order_state_normal);
        String code = codeEdit.getText().toString().trim();
        // The code is checked before validateInput, so an empty code is the first error reported.
        if (TextUtils.isEmpty(code)) {
            CustomToast.Instance.showDefaultToast(R.string.emptiy_verification);
            confirmView.setEnabled(true);
            confirmView.setBackgroundResource(R.drawable.selector_ensure);
            return;
        }
        //判断电话号码和密码有效再执行
        if (validateInput()) {
            String phoneNumber = phoneEdit.getText().toString().trim();
            String password = newPwdEdit.getText().toString().trim();

            //加密
            String hashedPassword = new Md5Hasher().hash(password);

            Map<String, String> map = new HashMap<>();
            map.put("phoneNumber", phoneNumber);
            map.put("smsCode", code);
            map.put("password", hashedPassword);
            // The callbacks post handler messages instead of updating views.
            OKHttpUtil.Instance.enqueuePostJson(url, map, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    handler.sendEmptyMessage(3);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read once, as a string, and then parsed.
                    String json = response.body().string();
                    Log.e("返回数据", json);
                    handleResetResult(json);
                }
            });
        }
    }

    /**
     * 处理重置登录密码的结果
     */
    private void handleResetResult(String json) {
        try {
            // getString throws if "status" or "msg" is absent; the catch then only prints the
            // trace, and no message reaches the handler.
            JSONObject jsonObject = new JSONObject(json);
            String type = jsonObject.getString("status");
            String msg = jsonObject.getString("msg");
            Log.e("类型", type);
            // Status "0" means success; any other status shows the server's msg through message 5.
            if (type.equals("0")) {
                handler.sendEmptyMessage(4);
            } else {
                handler.sendMessage(handler.obtainMessage(5, msg));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求短信验证码
     */
    private void requestSmsCode(String url) {
        // Needs both a valid phone and a non-empty new password, although only the phone is sent
        // here.
        if (validateInput()) {
            // Holds 60 when idle; while counting, the get-code view is disabled, so this is not
            // reached mid-countdown.
            if (countdown > 0) {
                getCodeView.setBackgroundResource(R.drawable.shape_backgroud_order_state_normal);
                getCodeView.setTextColor(getResources().getColor(R.color.white));
                //不可输入
                newPwdEdit.setEnabled(false);
                phoneEdit.setEnabled(false);
                confirmView.setEnabled(true);
                getCodeView.setEnabled(false);

                getCodeView.setText("重新获取(" + countdown + "秒)");
                String phoneNumber = phoneEdit.getText().toString().trim();
                SmsCodeRequst codeRequst = new SmsCodeRequst();
                codeRequst.setPhoneNumber(phoneNumber);
                codeRequst.setType("0002");

                // The countdown starts at once, whatever the request's outcome.
                handler.sendEmptyMessageDelayed(2, 1000);


                //post请求json
                OKHttpUtil.Instance.enqueuePostJson(url, codeRequst, new ResultCallback() {
                    @Override
                    public void onSuccess(ModelJsonResult result) {

                    }

                    @Override
                    public void onFailure(int status, int subCode, String information) {
                        // The failure reason travels in obj to case 1, which shows it as a toast;
                        // the countdown keeps running.
                        Message message = new Message();
                        //错误原因
                        message.obj = information;
                        message.what = 1;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onCancel() {
                        // Cancellation is only logged; the countdown and locked fields are left as
                        // they are.
                        LogUtil.Instance.d("重置密码", "onNetworkError");
                    }
                });
            }
        }
    }

    /**
     * 验证输入，手机号有效且密码不为空返回true
     */
    private boolean validateInput() {
        // The phone is checked first, so only one toast appears. Example: an invalid phone with an
        // empty password shows only the not-mobile message.
        String phoneNumber = phoneEdit.getText().toString().trim();
        if (!CommonUtils.Instance.isMobileNo(phoneNumber)) {
            CustomToast.Instance.showDefaultToast(R.string.not_mobile);
        } else if (!TextUtils.isEmpty(newPwdEdit.getText().toString().trim())) {
            return true;
        } else {
            CustomToast.Instance.showDefaultToast(R.string.emptiy_pwd);
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
