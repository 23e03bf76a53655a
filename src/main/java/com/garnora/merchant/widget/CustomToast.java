/*
 * Every method goes through showToast(iconResId, message, durationMillis). It skips empty messages
 * and posts the toast to a main-looper Handler, even when called on the main thread, so the toast
 * appears after the current main-thread work. A non-zero icon replaces the standard toast view
 * with centered text and the icon above it.
 */
package com.garnora.merchant.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garnora.merchant.utils.AppContextHolder;

/**
 * The app's toasts, on the application context. Callable from any thread: the toast is shown on
 * the main thread. Durations are given in milliseconds; over two seconds a toast shows long.
 */
public enum CustomToast {
    Instance;

    /**
     * In milliseconds; 1000 is not over two seconds, so default toasts are short.
     */
    private static final int DEFAULT_DURATION = 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void showDefaultToast(String message) {
        showToast(0, message, DEFAULT_DURATION);
    }

    public void showDefaultToast(int resId) {
        showDefaultToast(AppContextHolder.context.getString(resId));
    }

    public void showToast(String message, int durationMillis) {
        showToast(0, message, durationMillis);
    }

    public void showToast(int iconResId, int messageResId, int durationMillis) {
        showToast(iconResId, AppContextHolder.context.getString(messageResId), durationMillis);
    }

    /** iconResId 0: text only. An empty message (callers pass "" when a load succeeds) shows nothing. */
    public void showToast(final int iconResId, final String message, final int durationMillis) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                Context context = AppContextHolder.context;
                int length = durationMillis > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
                Toast toast = Toast.makeText(context, message, length);
                if (iconResId != 0) {
                    TextView textView = new TextView(context);
                    textView.setText(message);
                    textView.setGravity(Gravity.CENTER);
                    // The icon is set as the top compound drawable, so it sits above the text.
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);
                    LinearLayout layout = new LinearLayout(context);
                    // This padding is in pixels, not dp.
                    layout.setPadding(32, 24, 32, 24);
                    layout.addView(textView);
                    toast.setView(layout);
                    // Icon toasts are centered on screen, while text-only ones keep the platform's
                    // position.
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                toast.show();
            }
        });
    }
}
