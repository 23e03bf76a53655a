/*
 * Builds a bottom popup from popup_window_pay_pwd. The number pad writes into the
 * GridPasswordView; when the grid is full, the popup closes and hands the hashed password to the
 * listener. The listener also gets onPayStart when showAt shows the popup, so set it first. Every
 * dismissal clears the key pad, whether from cancel, the reset-password link, an outside tap or a
 * finished password.
 */
package com.garnora.merchant.widget.picker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.service.listener.PaymentListener;
import com.garnora.merchant.utils.CommonUtils;
import com.garnora.merchant.utils.Md5Hasher;
import com.garnora.merchant.utils.NumberUtils;
import com.garnora.merchant.widget.NumKeyPad;
import com.jungly.gridpasswordview.GridPasswordView;

/**
 * Balance payment: shows the amount and takes the six-digit pay password on the number pad; the
 * password (hashed as the app sends passwords) goes to the PaymentListener's onPayConfirmed.
 */
public class PayPopupWindow extends PopupWindow {

    /**
     * The activity is opened by class name, so this widget has no reference to that activity's
     * class.
     */
    private static final String RESET_PAY_PASSWORD_ACTIVITY = "com.garnora.merchant.casies.password.ResetPayPwdActivity";

    private final Activity activity;
    private final GridPasswordView passwordView;
    private final NumKeyPad keyPad;
    private PaymentListener paymentListener;

    /**
     * Private, so instances come only from create. The true argument makes the popup focusable.
     */
    private PayPopupWindow(final Activity activity, double amount) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_window_pay_pwd, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        View view = getContentView();
        passwordView = (GridPasswordView) view.findViewById(R.id.passWordView);
        keyPad = (NumKeyPad) view.findViewById(R.id.numKeyPad);
        ((TextView) view.findViewById(R.id.tvPayNum)).setText(NumberUtils.Instance.formatPrice(
                amount, activity.getString(R.string.popwinow_pay_unit), true));
        view.findViewById(R.id.layoutCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tvResetPayPwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent().setClassName(activity, RESET_PAY_PASSWORD_ACTIVITY);
                CommonUtils.Instance.jumpToActivityForResult(activity, intent, 528);
                dismiss();
            }
        });
        keyPad.setNumKeyPadClickListener(new NumKeyPad.KeyPadListener() {
            @Override
            public void onDelete(View v, StringBuffer content) {
                passwordView.setPassword(content.toString());
            }

            @Override
            public void onClear(View v, StringBuffer content) {
                passwordView.setPassword(content.toString());
            }

            @Override
            public void onInput(View v, StringBuffer content) {
                passwordView.setPassword(content.toString());
            }
        });
        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            @Override
            public void onInputFinish(String psw) {
                dismiss();
                if (paymentListener != null) {
                    paymentListener.onPayConfirmed(new Md5Hasher().hash(psw));
                }
            }
        });
        // A transparent background together with outside touch lets a tap outside close the popup.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setAnimationStyle(R.style.popupWindow_pay_anim_style);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clears the pad's buffer so the next input starts from an empty pad.
                keyPad.reset();
            }
        });
    }

    /** amount: the sum to pay; title: not shown by this popup. */
    public static PayPopupWindow create(Activity activity, double amount, String title) {
        return new PayPopupWindow(activity, amount);
    }

    public void setPaymentListener(PaymentListener paymentListener) {
        this.paymentListener = paymentListener;
    }

    public void showAt(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        // onPayStart fires only after the popup is on screen, and only if a listener is already
        // set.
        if (paymentListener != null) {
            paymentListener.onPayStart();
        }
    }
}
