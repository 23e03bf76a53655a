/*
 * Shows a bottom popup where the user types a six-digit pay password on a NumKeyPad, whose buffer
 * is mirrored into a GridPasswordView. At six characters the text is hashed with Md5Hasher and
 * sent to CommonHandler.checkPayPassword. Each callback result is posted as a message code to
 * PayHandler. Its handleMessage does the UI work: on success it shows a toast, calls
 * PayListener.onSuccess2 and dismisses; on failure it shows a toast and clears the keypad; on a
 * network error it shows a toast. The visible window is the inner payWindow built once in
 * initPopup. Showing it dims the activity to half alpha, and every dismissal restores full alpha
 * and resets the keypad.
 */
package com.garnora.merchant.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.casies.password.ResetPayPwdActivity;
import com.garnora.merchant.service.CommonHandler;
import com.garnora.merchant.service.callback2.ResultCallback;
import com.garnora.merchant.utils.CommonUtils;
import com.garnora.merchant.utils.Md5Hasher;
import com.garnora.merchant.utils.NumberUtils;
import com.garnora.merchant.widget.CustomToast;
import com.garnora.merchant.widget.NumKeyPad;
import com.jungly.gridpasswordview.GridPasswordView;

import java.lang.ref.WeakReference;

/**
 * 输入支付密码弹出框
 */
public class PayPasswordPopup extends PopupWindow{

    private static final String TAG = PayPasswordPopup.class.getSimpleName();

    /**
     * This is the window that is actually shown and dismissed; it is created only once, inside
     * initPopup.
     */
    private PopupWindow payWindow = null;
    private PayListener listener;
    private Activity activity;
    private GridPasswordView passwordView = null;
    private NumKeyPad keyPad = null;
    private RelativeLayout cancelLayout = null;
    private TextView payNumText;

    private double amount = 0.00;
    private String password = "000000";

    /**
     * The handler is created during field initialisation, so it belongs to the thread that
     * constructs the popup, normally the UI thread.
     */
    private PayHandler handler = new PayHandler(this);


    /**
     * The fields are assigned before initPopup because initPopup reads amount and activity to fill
     * tvPayNum.
     */
    public PayPasswordPopup(Activity activity, double amount , String password){
        this.activity = activity ;
        this.amount = amount;
        this.password = password;
        initPopup(activity);
    }

    /**
     * synchronized only serialises calls to this factory; each call still builds a new popup.
     */
    public static synchronized PayPasswordPopup newInstance(Activity activity, double amount , String password){
        return new PayPasswordPopup(activity,amount,password);
    }

    private void setupListeners(){
        if(keyPad != null){
            // Every keypad callback passes the whole buffer, so the grid's content is replaced
            // rather than appended to.
            keyPad.setNumKeyPadClickListener(new NumKeyPad.KeyPadListener() {
                @Override
                public void onDelete(View v, StringBuffer content) {
                    if(passwordView != null){
                        passwordView.setPassword(content.toString());
                    }
                }
                @Override
                public void onClear(View v, StringBuffer content) {
                    if(passwordView != null){
                        passwordView.setPassword(content.toString());
                    }
                }
                @Override
                public void onInput(View v, StringBuffer content) {
                    if (passwordView != null) {
                        passwordView.setPassword(content.toString());
                        // The check fires only when the buffer length is exactly six; the text is
                        // trimmed before hashing.
                        if (content.length() == 6) {
                            checkPassword(content.toString().trim());
                        }
                    }
                }
            });
        }
        if(passwordView != null){
            // Both grid callbacks are empty, so entry is driven only by the keypad.
            passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
                @Override
                public void onTextChanged(String psw) { }

                @Override
                public void onInputFinish(String psw) { }
            });
        }
    }

    private void initPopup(Context context){
        if(payWindow == null){

            View payView = LayoutInflater.from(context).inflate(R.layout.popup_window_pay_pwd,null);

            // The fourth argument makes the window focusable.
            payWindow = new PopupWindow(payView
                    , ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT
                    , true);

            payWindow.setTouchable(true);

            passwordView = (GridPasswordView) payView.findViewById(R.id.passWordView);
            keyPad = (NumKeyPad) payView.findViewById(R.id.numKeyPad);

            setupListeners();

            cancelLayout = (RelativeLayout)payView.findViewById(R.id.layoutCancel);
            bindCancelClick();

            payNumText = (TextView)payView.findViewById(R.id.tvPayNum);
            payNumText.setText(NumberUtils.Instance.formatPrice(
                    amount
                    ,activity.getString(R.string.popwinow_pay_unit)
                    ,true
                    ));

            TextView tvResetPwd = (TextView)payView.findViewById(R.id.tvResetPayPwd);
            // The reset link passes the activity, ResetPayPwdActivity and 528 to
            // jumpToActivityForResult, then closes the popup through the shared dismiss listener.
            tvResetPwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    CommonUtils.Instance.jumpToActivityForResult(
                            activity
                            ,ResetPayPwdActivity.class
                            ,528
                            );
                    if(passwordView != null){
                        payWindow.dismiss();
                    }
                }
            });

            payWindow.setAnimationStyle(R.style.popupWindow_pay_anim_style);
            // The background drawable is set together with outside touch, so tapping outside
            // closes the window.
            payWindow.setBackgroundDrawable(new BitmapDrawable());
            payWindow.setOutsideTouchable(true);
            payWindow.update();
            // Every close path ends here: cancel, outside touch, the reset link and success. Each
            // one restores the activity alpha and empties the keypad.
            payWindow.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(1f);
                    if(passwordView != null){
                        keyPad.reset();
                    }
                }
            });
        }
    }

    private void bindCancelClick(){

        if(cancelLayout != null){
            cancelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payWindow.dismiss();
                }
            });
        }
    }

    /**
     * Only the hash leaves this method. Each outcome is posted to the handler as code 529, 272 or
     * 263, so the toasts and dismissal run on the handler's thread rather than the callback's
     * thread.
     */
    private void checkPassword(String password){

        String pwd = (new Md5Hasher()).hash(password);

        CommonHandler.Instance.checkPayPassword(
                pwd
                , new ResultCallback<Object>() {
                    @Override
                    public void onFailure(int code, int what, String tip) {
                        // The server tip travels in msg.obj. An empty tip is replaced with a
                        // default string in handleMessage.
                        Message msg = handler.obtainMessage();
                        msg.what = 272;
                        msg.obj = tip;
                        msg.sendToTarget();
                    }

                    @Override
                    public void onNetworkError() {
                        handler.sendEmptyMessage(263);
                    }

                    @Override
                    public void onSuccess(Object object) {
                        handler.sendEmptyMessage(529);
                    }
                }
        );
    }

    /**
     * The listener is notified before the window is dismissed.
     */
    private void onPaySucceeded(){
        CustomToast.Instance.showToast(
                activity.getString(R.string.toast_pay_succeed),1000
        );

        if(listener != null){
            listener.onSuccess2();
        }

        if(passwordView != null){
            payWindow.dismiss();
        }
    }

    /**
     * This runs after a rejected password so the next six digits start from an empty buffer.
     */
    private void clearPassword(){
        if(passwordView != null){
            keyPad.reset();
        }
    }

    private static class PayHandler extends Handler{
        /**
         * The popup is held weakly; if it has been collected, pending messages are dropped without
         * effect.
         */
        private WeakReference<PayPasswordPopup> weakReference ;

        public PayHandler(PayPasswordPopup activity){
            this.weakReference = new WeakReference<PayPasswordPopup>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            PayPasswordPopup popup = this.weakReference.get();
            if(popup != null){
                // The codes match those posted in checkPassword; any other value is ignored.
                switch(msg.what){

                    // 校验成功
                    case 529:
                        popup.onPaySucceeded();
                        break;

                    // 校验失败
                    case 272:
                        String tip = (String)msg.obj;
                        // A null or empty tip falls back to toast_pay_error. A whitespace-only tip
                        // passes this check and is then dropped silently by showToast.
                        tip = TextUtils.isEmpty(tip)
                                ? popup.activity.getString(R.string.toast_pay_error)
                                : tip;
                        popup.showToast(tip);
                        popup.clearPassword();
                        break;

                    // 网络错误
                    case 263:
                        popup.showToast(popup.activity.getString(R.string.error_network));
                        break;
                }
            }
        }
    }

    /**
     * This changes the alpha of the whole activity window: 0.5 while the popup is open and 1 after
     * dismissal.
     */
    public void setWindowAlpha(float f) {

        WindowManager.LayoutParams lp = activity.getWindow()
                .getAttributes();

        lp.alpha = f;
        activity.getWindow().setAttributes(lp);
    }

    public void show(View anchor){
        // The anchor only provides the window to attach to; the popup is placed at the bottom with
        // no offset.
        payWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        setWindowAlpha(0.5f);
    }

    public void setListener(PayListener listener){
        this.listener = listener;
    }

    public void showToast(String msg){
        // Null, empty and whitespace-only messages show nothing.
        boolean valid =  ( msg != null) && (!msg.trim().equals(""));
        if(valid){
            CustomToast.Instance.showDefaultToast(msg);
        }
    }

    public interface PayListener{
        public void onSuccess2();
    }

}
