/*
 * Fetches the staff from api/staffs through a private StaffLoader, keeps them in employers, and
 * shows their names in an AlertDialog list. Loading must finish before the list can be shown,
 * since showPicker only shows a toast while the list is empty. A tap reports the same employer to
 * two optional listeners. The one from widget.popup.employer also hears the tapped index. The one
 * from widget.dialog.picker also hears the staff count after each successful load.
 */
package com.garnora.merchant.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.garnora.merchant.business.BaseBusiness;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.threemodel.EmployerBean;
import com.garnora.merchant.utils.ToastUtils;
import com.garnora.merchant.widget.popup.employer.EmployerPickerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the store's staff and lets the user pick the one who serves, in a list dialog; the
 * listener hears the choice.
 */
public class EmployerPicker {
    private final Activity activity;
    private final StaffLoader loader = new StaffLoader();
    private final List<EmployerBean> employers = new ArrayList<>();
    private EmployerPickerListener listener;
    /**
     * A second listener type from another package, set through setListener and kept apart from
     * listener.
     */
    private com.garnora.merchant.widget.dialog.picker.EmployerPickerListener pickerListener;
    private String title = "选择服务人员";

    public EmployerPicker(Activity activity) {
        this.activity = activity;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The walk-in order's listener: told the choice and how many staff there are. */
    public void setListener(com.garnora.merchant.widget.dialog.picker.EmployerPickerListener listener) {
        this.pickerListener = listener;
    }

    public void loadEmployers() {
        loadEmployees();
    }

    /**
     * The anchor argument is not used; showPicker is called with null.
     */
    public void show(View anchor) {
        showPicker(null);
    }

    public void setEmployerPickerListener(EmployerPickerListener listener) {
        this.listener = listener;
    }

    public void loadEmployees() {
        loader.load(new ResponseCallback<List<EmployerBean>>() {
            @Override
            public void onSuccess(List<EmployerBean> result) {
                // Clearing first makes each successful load replace the list rather than add to
                // it. A failed load leaves the previous list in place and shows the default toast.
                employers.clear();
                employers.addAll(result);
                if (pickerListener != null) {
                    pickerListener.onEmployerCountChanged(employers.size());
                }
            }
        });
    }

    /** Shows the staff list; the anchor is the view the choice is written to by the listener. */
    public void showPicker(TextView anchor) {
        if (employers.isEmpty()) {
            ToastUtils.show("暂无员工信息");
            return;
        }
        // Names are built in list order, so the dialog's which is also the index into employers;
        // tapping the second name, for example, gives which 1 and employers.get(1).
        String[] names = new String[employers.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = employers.get(i).staffName;
        }
        new AlertDialog.Builder(activity).setTitle(title)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onPositionSelected(which);
                            listener.onEmployerSelected(employers.get(which));
                        }
                        if (pickerListener != null) {
                            pickerListener.onEmployerSelected(employers.get(which));
                        }
                    }
                }).show();
    }

    /**
     * Cancels the loader's pending requests and drops listener; pickerListener and the loaded list
     * are kept.
     */
    public void release() {
        loader.cancel();
        listener = null;
    }

    private static class StaffLoader extends BaseBusiness {
        void load(ResponseCallback<List<EmployerBean>> callback) {
            get("api/staffs", new TypeReference<List<EmployerBean>>() {
            }, callback);
        }

        void cancel() {
            cancelAll();
        }
    }
}
