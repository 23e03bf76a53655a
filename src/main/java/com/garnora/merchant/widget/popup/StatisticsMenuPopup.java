/*
 * Shows two text entries in a popup. Tapping one closes the menu and starts StatisticsActivity
 * through ActivityNavigator with an ActivityTransferData whose type is "service" or "staff". The
 * popup sizes to its content, has a white background and closes on outside taps.
 */
package com.garnora.merchant.widget.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.model.ActivityTransferData;
import com.garnora.merchant.report.StatisticsActivity;
import com.garnora.merchant.utils.ActivityNavigator;

/**
 * The report screen's menu: the statistics screen by service or by staff (its transfer data's
 * type "service" or "staff").
 */
public class StatisticsMenuPopup extends PopupWindow {

    /**
     * Used as the context for the entries' views and as the activity that starts
     * StatisticsActivity.
     */
    private final Activity activity;

    public StatisticsMenuPopup(Activity activity) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
        LinearLayout menu = new LinearLayout(activity);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.addView(entry(R.string.push_statistics_service, "service"));
        menu.addView(entry(R.string.push_statistics_staff, "staff"));
        setContentView(menu);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    private TextView entry(int text, final String type) {
        TextView entry = new TextView(activity);
        // Horizontal padding is twice the vertical padding, both from the same dimension resource.
        int padding = activity.getResources().getDimensionPixelSize(R.dimen.widgets_refresh_padding);
        entry.setPadding(padding * 2, padding, padding * 2, padding);
        entry.setText(text);
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is dismissed first, so it is gone when the statistics screen opens.
                dismiss();
                ActivityTransferData data = new ActivityTransferData();
                data.type = type;
                ActivityNavigator.getInstance().startActivity(activity, StatisticsActivity.class, data);
            }
        });
        return entry;
    }

    /** Shows the menu at the top right corner of anchor's window. */
    public void showAt(View anchor) {
        // END means the right edge in left-to-right layouts and the left edge in right-to-left
        // ones; the 0, 0 offsets put the popup flush against that corner.
        showAtLocation(anchor, Gravity.TOP | Gravity.END, 0, 0);
    }
}
