/*
 * Builds and shows alert dialogs for an Activity. The main showWarningDialog puts one of two
 * custom layouts into a resized window and wires the title, the content and up to two buttons;
 * each button dismisses the dialog before calling its listener. The shorter overloads show,
 * showDialog and showConfirmDialog all funnel into it with fixed flags. The remaining methods
 * build stock AlertDialog.Builder dialogs with one button, two buttons or a single-choice list.
 */
package com.garnora.merchant.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnora.merchant.R;

public class DialogUtil {

    /**
     * Returns the shown dialog, or returns null without showing anything when the activity is
     * finishing. An empty okText switches to single-button mode: showCancel and showOk are then
     * ignored, and the lone button shows cancelText and runs the cancel listener.
     */
    public static AlertDialog showWarningDialog(Activity activity, String title, String content,
                                                boolean showCancel, String cancelText, final View.OnClickListener cancelListenerForce,
                                                boolean showOk, String okText, final View.OnClickListener okListenerForce,
                                                boolean isVersionL, boolean cancelAble) {
        if (activity.isFinishing()) {
            return null;
        }
        // show() runs before setContentView so the custom layout replaces the content that
        // AlertDialog installs when it is first shown.
        final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.show();
        Window m_window = resizeDialogWindow(alertDialog);
        m_window.setContentView(isVersionL ? R.layout.dialog_warning_in_lollipop : R.layout.dialog_warning);

        final TextView tv_title = (TextView) m_window.findViewById(R.id.warning_dialog_title);
        TextView tv_content = (TextView) m_window.findViewById(R.id.warning_dialog_content);
        LinearLayout linearLayout = (LinearLayout) m_window.findViewById(R.id.warning_dialog_cancle_ok_ll);
        final Button btn_cancel = (Button) m_window.findViewById(R.id.warning_dialog_cancle);
        final Button btn_ok = (Button) m_window.findViewById(R.id.warning_dialog_ok);
        final ImageView div = (ImageView) m_window.findViewById(R.id.dividerId);
        // Only the non-Lollipop layout is searched for the lone button; with isVersionL it stays
        // null, and single-button mode reuses btn_cancel instead.
        final Button btn_only = isVersionL ? null : (Button) m_window.findViewById(R.id.warning_dialog_ok_only);

        // An empty or null title or content collapses its view with GONE so no blank space
        // remains.
        if (TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setText(title);
        }
        if (TextUtils.isEmpty(content)) {
            tv_content.setVisibility(View.GONE);
        } else {
            tv_content.setText(content);
        }
        if (TextUtils.isEmpty(okText)) {//当ok为空时，只显示一个按钮
            if (isVersionL) {
                btn_ok.setVisibility(View.GONE);
                btn_cancel.setText(cancelText);//当Ok为空时,只显示cancel
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissing before the listener runs means a listener that opens another
                        // dialog does so after this one is gone.
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                        if (cancelListenerForce != null) {
                            cancelListenerForce.onClick(v);
                        }
                    }
                });
            } else {
                // Hides the two-button row; the lone button carries cancelText and the cancel
                // listener.
                linearLayout.setVisibility(View.GONE);
                btn_only.setText(cancelText);
                btn_only.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                        if (cancelListenerForce != null) {
                            cancelListenerForce.onClick(v);
                        }
                    }
                });
            }
        } else {//当ok不为空时
            btn_cancel.setText(cancelText);
            if (showCancel) {
                btn_cancel.setVisibility(View.VISIBLE);
            } else {
                btn_cancel.setVisibility(View.GONE);
                // With cancel hidden, ok takes the bottom-border background and the divider
                // between the buttons is hidden.
                btn_ok.setBackgroundResource(R.drawable.shape_dialog_bottom_button_border);
                div.setVisibility(View.GONE);
            }
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                    if (cancelListenerForce != null) {
                        cancelListenerForce.onClick(v);
                    }
                }
            });
            /**case2 ok 可以从有到无*/
            if (showOk) {
                // When showOk is false, ok is hidden, but its text and listener are still set
                // below.
                btn_ok.setVisibility(View.VISIBLE);
            } else {
                btn_ok.setVisibility(View.GONE);
            }
            btn_ok.setText(okText);
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                    if (okListenerForce != null) {
                        okListenerForce.onClick(v);
                    }
                }
            });
        }
        // cancelAble governs both back-key cancelling and cancelling on a touch outside the
        // window.
        alertDialog.setCancelable(cancelAble);
        alertDialog.setCanceledOnTouchOutside(cancelAble);

        return alertDialog;
    }



    /**
     * 调整dialog的宽度
     */
    public static Window resizeDialogWindow(AlertDialog alertDialog) {
        final int defaultDialogWidth = 300;
        final int maxDialogWidth = 1024;
        Window m_window = alertDialog.getWindow();
        WindowManager.LayoutParams params = m_window.getAttributes();
        // Three quarters of ScreenUtil's screen width, clamped to 300..1024: a width of 1080 gives
        // 810, 2000 gives 1500 and then 1024, and 360 gives 270 and then 300. The height wraps the
        // content.
        int width = ScreenUtil.Instance.getScreenWidth() * 3 / 4;

        if (width >= defaultDialogWidth) {
            params.width = width > maxDialogWidth ? maxDialogWidth : width;
        } else {
            params.width = defaultDialogWidth;
        }
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        m_window.setAttributes(params);
        return m_window;
    }

    public static void showWarningDialog(Activity act, String title, String content, String cancelText, View.OnClickListener cancelListener) {
        // The empty okText forces single-button mode, which uses the Lollipop layout.
        showWarningDialog(act, title, content, cancelText, cancelListener, "", null);
    }


    public static void showWarningDialog(Activity act, String title, String content, String cancelText, View.OnClickListener cancelListener, String okText, View.OnClickListener okListener) {
        // Fixes showCancel and showOk to true, selects the Lollipop layout and makes the dialog
        // non-cancelable; the returned dialog is dropped.
        showWarningDialog(act, title, content, true, cancelText, cancelListener, true, okText, okListener, true, false);
    }

    /**
     * 同11个参数的 showWarningDialog
     */
    public static AlertDialog show(Activity activity, String title, String content,
                                   boolean showCancel, String cancelText, View.OnClickListener cancelListener,
                                   boolean showOk, String okText, View.OnClickListener okListener,
                                   boolean isVersionL, boolean cancelAble) {
        // Passes every argument through unchanged.
        return showWarningDialog(activity, title, content, showCancel, cancelText, cancelListener,
                showOk, okText, okListener, isVersionL, cancelAble);
    }

    /**
     * 单按钮提示框
     */
    public static void showDialog(Activity act, String title, String content, String buttonText, View.OnClickListener listener) {
        // buttonText goes in as cancelText, so the lone button dismisses the dialog and then calls
        // listener.
        showWarningDialog(act, title, content, buttonText, listener);
    }

    /**
     * 确定/取消提示框
     */
    public static void showConfirmDialog(Activity act, String title, String content, String okText, View.OnClickListener okListener,
                                         String cancelText, View.OnClickListener cancelListener) {
        // The ok and cancel pairs are passed in swapped order to match the callee's cancel-first
        // parameters. An empty okText falls back to single-button mode with only the cancel
        // button.
        showWarningDialog(act, title, content, cancelText, cancelListener, okText, okListener);
    }

    /**
     * 系统样式的两个按钮的对话框
     */
    public static AlertDialog showTwoButtonDialog(Activity act, String title, String message,
                                                  String positiveText, DialogInterface.OnClickListener positiveListener,
                                                  String negativeText, DialogInterface.OnClickListener negativeListener) {
        // Uses stock styling; the Builder's buttons dismiss the dialog after their listener runs,
        // and a null listener just dismisses it.
        return new AlertDialog.Builder(act)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .show();
    }

    /**
     * 系统样式的一个按钮的对话框
     */
    public static AlertDialog showSingleButtonDialog(Activity act, String title, String message,
                                                     String buttonText, DialogInterface.OnClickListener listener) {
        // Same as the two-button version, but with only a positive button.
        return new AlertDialog.Builder(act)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, listener)
                .show();
    }

    /**
     * 单选列表, checkedItem 为 -1 时不预选; 点选后对话框不自动关闭
     */
    public static AlertDialog showSingleChoiceDialog(Activity act, String title, String message, String[] items,
                                                     int checkedItem, DialogInterface.OnClickListener listener) {
        // The message is set only when there are no items, because AlertDialog shows a message in
        // place of a list. The listener receives the chosen index and must dismiss the dialog
        // itself.
        return new AlertDialog.Builder(act)
                .setTitle(title)
                .setMessage(items == null || items.length == 0 ? message : null)
                .setSingleChoiceItems(items, checkedItem, listener)
                .show();
    }

    public static AlertDialog showSingleChoice(Activity act, String title, String message, String[] items,
                                               int checkedItem, DialogInterface.OnClickListener listener) {
        return showSingleChoiceDialog(act, title, message, items, checkedItem, listener);
    }
}
