package com.garnora.merchant.widget.popup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garnora.merchant.R;

/**
 * The report screen's menu: one entry that opens the statistics screen.
 */
public class StatisticsMenuPopup extends PopupWindow {

    private static final String STATISTICS_ACTIVITY = "com.garnora.merchant.report.StatisticsActivity";

    private final Activity activity;

    public StatisticsMenuPopup(Activity activity) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
        TextView statistics = new TextView(activity);
        int padding = activity.getResources().getDimensionPixelSize(R.dimen.widgets_refresh_padding);
        statistics.setPadding(padding * 2, padding, padding * 2, padding);
        statistics.setText(R.string.widgets_menu_statistics);
        statistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Intent intent = new Intent();
                intent.setClassName(StatisticsMenuPopup.this.activity, STATISTICS_ACTIVITY);
                StatisticsMenuPopup.this.activity.startActivity(intent);
            }
        });
        setContentView(statistics);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /** Shows the menu at the top right corner of anchor's window. */
    public void showAt(View anchor) {
        showAtLocation(anchor, Gravity.TOP | Gravity.END, 0, 0);
    }
}
