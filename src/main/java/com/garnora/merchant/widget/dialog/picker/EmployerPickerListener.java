/*
 * Two picker callbacks: a selection carries the EmployerBean, and a count change carries the new
 * total.
 */
package com.garnora.merchant.widget.dialog.picker;

import com.garnora.merchant.threemodel.EmployerBean;

/**
 * Told which staff member the employer picker chose, and how many it offers.
 */
public interface EmployerPickerListener {

    void onEmployerSelected(EmployerBean employerBean);

    void onEmployerCountChanged(int count);
}
