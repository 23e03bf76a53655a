/*
 * Shows centered toasts from a string or a string resource ID, with short or long duration. Every
 * call goes through makeToast(), which builds a new Toast, stores it in a shared static field and
 * shows it.
 */
package com.garnora.merchant.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.widget.Toast;

public class ToastHelper {
    /**
     * Every toast is centered with no x or y offset.
     */
    private static int gravity = Gravity.CENTER;
    /**
     * Reference to the most recently shown toast, shared by all callers.
     */
    static Toast toast;

    public static void showShortById(Context ctx, int id) {
        Resources resources = ctx.getResources();
        // id must name a string resource, since it is resolved through getString().
        String msg = resources.getString(id);
        makeToast(ctx, msg, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context ctx, String msg) {
        makeToast(ctx, msg, Toast.LENGTH_SHORT);
    }
    public static void showLong(Context ctx, String msg) {
        makeToast(ctx, msg, Toast.LENGTH_LONG);
    }

    public static void makeToast(Context ctx, String msg, int duration) {
        if (toast != null) {
            toast = null;
        }
        // Each call builds a fresh Toast; the earlier one is not cancelled, only its reference is
        // replaced.
        toast = Toast.makeText(ctx, msg, duration);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}
