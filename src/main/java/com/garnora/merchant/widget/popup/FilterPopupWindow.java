/*
 * Builds its view in code: a service list and a staff list of check boxes above a confirm button,
 * all in a ScrollView. setServices and setStaff rebuild a list and tag each box with its id.
 * Confirm reads the tags of the checked boxes, passes both lists to the listener, then dismisses.
 * Every dismissal, confirmed or not, reaches the listener's onDismiss.
 */
package com.garnora.merchant.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.garnora.merchant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter of the report screens: services and staff, each a list of check boxes. Confirm
 * reports the ids checked in each list.
 */
public class FilterPopupWindow extends PopupWindow {

    /**
     * onShow and onDismiss mark when the popup is on screen; when confirm is tapped,
     * onFilterConfirmed comes just before onDismiss.
     */
    public interface OnFilterListener {
        void onDismiss();

        void onShow();

        void onFilterConfirmed(List<String> serviceIds, List<String> staffIds);
    }

    private final LinearLayout serviceList;
    private final LinearLayout staffList;
    private OnFilterListener filterListener;

    public FilterPopupWindow(Context context) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        serviceList = new LinearLayout(context);
        serviceList.setOrientation(LinearLayout.VERTICAL);
        staffList = new LinearLayout(context);
        staffList.setOrientation(LinearLayout.VERTICAL);
        content.addView(serviceList);
        content.addView(staffList);
        Button confirm = new Button(context);
        confirm.setText(R.string.widgets_filter_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterListener != null) {
                    filterListener.onFilterConfirmed(checkedIds(serviceList), checkedIds(staffList));
                }
                dismiss();
            }
        });
        content.addView(confirm);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(content);
        setContentView(scrollView);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        // The white background, outside touch and focus let an outside tap or the back key close
        // the popup.
        setOutsideTouchable(true);
        setFocusable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (filterListener != null) {
                    filterListener.onDismiss();
                }
            }
        });
    }

    public void setOnFilterListener(OnFilterListener filterListener) {
        this.filterListener = filterListener;
    }

    /** ids and names: the services to choose from, in the same order. */
    public void setServices(List<String> ids, List<String> names) {
        fill(serviceList, ids, names);
    }

    /** ids and names: the staff to choose from, in the same order. */
    public void setStaff(List<String> ids, List<String> names) {
        fill(staffList, ids, names);
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
        if (filterListener != null) {
            filterListener.onShow();
        }
    }

    private static void fill(LinearLayout list, List<String> ids, List<String> names) {
        // Earlier boxes are removed, so checks made before a refill are lost.
        list.removeAllViews();
        // ids drives the loop, so names needs at least as many entries; extra names are ignored.
        for (int i = 0; i < ids.size(); i++) {
            CheckBox box = new CheckBox(list.getContext());
            box.setText(names.get(i));
            box.setTag(ids.get(i));
            list.addView(box);
        }
    }

    private static List<String> checkedIds(LinearLayout list) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // fill adds only CheckBoxes, so this cast holds for every child.
            CheckBox box = (CheckBox) list.getChildAt(i);
            if (box.isChecked()) {
                // Ids come out in list order: with ids a, b, c and b and c checked, the result is
                // [b, c].
                ids.add((String) box.getTag());
            }
        }
        return ids;
    }
}
