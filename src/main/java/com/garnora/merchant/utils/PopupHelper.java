/*
 * Keeps one shared PopupWindow: createPopup() dismisses any earlier popup and builds a full-width
 * one whose height either wraps the content or fills the screen, and showAsDropDown() shows
 * whatever popup was built last. Callers must call createPopup() before showAsDropDown(); the
 * window is held in a static field shared across callers.
 */
package com.garnora.merchant.utils;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class PopupHelper {
    private static PopupWindow popupWindow;

    /**
     * Static-only helper; it is never instantiated.
     */
    private PopupHelper() {

    }

    public static PopupWindow createPopup(View layout, String style) {
        // Any earlier popup is always dismissed and dropped here, so each call builds a new
        // window.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }

        if (popupWindow == null) {
            synchronized (PopupHelper.class) {
                if (popupWindow == null) {
                    // style must be "wrap" or "match"; any other value leaves popupWindow null for
                    // the calls below.
                    if (style.equals("wrap")) {
                        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                    } else if (style.equals("match")) {
                        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                    }

                }
            }
        }

        popupWindow.setFocusable(true);
        // A background drawable is set together with outside-touchable so touches outside the
        // window can close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 点击窗体外部可关闭
        popupWindow.setOutsideTouchable(true);

        return popupWindow;
    }

    /**
     * Uses the popup from the latest createPopup() call.
     */
    public static void showAsDropDown(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

}
