/*
 * Passes staff as the last ReportFilterPresenter flag and its negation as the one before, so
 * exactly one of the two is true.
 */
package com.garnora.merchant.presenter;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * The statistics' filter: the staff for the sums by staff, else the services.
 */
public class StatisticsFilterPresenter extends ReportFilterPresenter {

    public StatisticsFilterPresenter(Activity activity, LinearLayout anchor, boolean staff) {
        super(activity, anchor, !staff, staff);
    }
}
