/*
 * Stand-in for com.jungly.gridpasswordview.GridPasswordView (a grid of password cells), which no
 * registry serves. Collects up to six digits (typed keys or setPassword), shows one dot per digit,
 * and reports each change and the completion to its listener.
 */
package com.jungly.gridpasswordview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GridPasswordView extends LinearLayout {

    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }

    /**
     * Always six cells, because attrs are only handed to LinearLayout; the library reads the
     * length from its gpvPasswordLength attribute.
     */
    private static final int LENGTH = 6;

    private final TextView[] cells = new TextView[LENGTH];
    private String password = "";
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setFocusable(true);
        setFocusableInTouchMode(true);
        for (int i = 0; i < LENGTH; i++) {
            cells[i] = new TextView(context);
            cells[i].setGravity(Gravity.CENTER);
            cells[i].setTextSize(20);
            addView(cells[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    /** Shows password (its first six digits) and reports the change. */
    public void setPassword(String password) {
        String digits = password == null ? "" : password;
        this.password = digits.length() > LENGTH ? digits.substring(0, LENGTH) : digits;
        for (int i = 0; i < LENGTH; i++) {
            cells[i].setText(i < this.password.length() ? "\u25CF" : "");
        }
        if (listener != null) {
            listener.onTextChanged(this.password);
            if (this.password.length() == LENGTH) {
                listener.onInputFinish(this.password);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            if (password.length() < LENGTH) {
                setPassword(password + (keyCode - KeyEvent.KEYCODE_0));
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (password.length() > 0) {
                setPassword(password.substring(0, password.length() - 1));
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
