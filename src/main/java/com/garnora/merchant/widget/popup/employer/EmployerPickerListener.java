/*
 * Receives a picker's choice twice over: the chosen EmployerBean and, separately, its index.
 */
package com.garnora.merchant.widget.popup.employer;

import com.garnora.merchant.threemodel.EmployerBean;

/**
 * Told which staff member the employer picker chose, and at which position.
 */
public interface EmployerPickerListener {

    void onEmployerSelected(EmployerBean employerBean);

    void onPositionSelected(int index);
}
