/*
 * Building the presenter starts up to two posts to api/reports/statistics, one with typeCode
 * "service" and one with "staff". Each answer fills the popup's matching choice list as it
 * arrives, in whatever order the answers come. The popup can be shown before then, while its lists
 * are still unset. The filter listener is set separately on the popup, and release removes it
 * again.
 */
package com.garnora.merchant.presenter;

import android.app.Activity;
import android.widget.LinearLayout;

import com.garnora.merchant.okhttp.OkhttpUtilRestful;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.request.ReportRequest;
import com.garnora.merchant.threemodel.StatisticsBean;
import com.garnora.merchant.threemodel.StatisticsListResponse;
import com.garnora.merchant.utils.ApiConfig;
import com.garnora.merchant.widget.popup.FilterPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * The report's filter: a FilterPopupWindow below the filter bar, offering the services and the
 * staff that the store's report holds (its sums over all dates).
 */
public class ReportFilterPresenter {
    private final FilterPopupWindow popup;
    private final LinearLayout anchor;

    public ReportFilterPresenter(Activity activity, LinearLayout anchor) {
        this(activity, anchor, true, true);
    }

    /**
     * Package-private, so a caller in this package can skip either list; the public constructor
     * asks for both.
     */
    ReportFilterPresenter(Activity activity, LinearLayout anchor, boolean services, boolean staff) {
        this.anchor = anchor;
        popup = new FilterPopupWindow(activity);
        if (services) {
            loadChoices("service");
        }
        if (staff) {
            loadChoices("staff");
        }
    }

    private void loadChoices(final String typeCode) {
        ReportRequest request = new ReportRequest();
        request.typeCode = typeCode;
        OkhttpUtilRestful.Instance.enqueueRestfulPost(ApiConfig.baseUrl + "api/reports/statistics", request,
                new ResponseCallback<StatisticsListResponse>() {
                    @Override
                    public void onSuccess(StatisticsListResponse response) {
                        // The typeCode each request was made with decides which bean fields are
                        // read and which popup list is set: commodityDetailId and commodityName
                        // for service, staffId and staffName otherwise.
                        boolean service = "service".equals(typeCode);
                        // ids and names are filled together, so index i of each belongs to the
                        // same entry.
                        List<String> ids = new ArrayList<>();
                        List<String> names = new ArrayList<>();
                        // A null report list still sets the popup list, to an empty one.
                        if (response.getReportList() != null) {
                            for (StatisticsBean bean : response.getReportList()) {
                                ids.add(service ? bean.commodityDetailId : bean.staffId);
                                names.add(service ? bean.commodityName : bean.staffName);
                            }
                        }
                        if (service) {
                            popup.setServices(ids, names);
                        } else {
                            popup.setStaff(ids, names);
                        }
                    }
                });
    }

    public void showFilter() {
        popup.show(anchor);
    }

    public boolean isFilterShowing() {
        return popup.isShowing();
    }

    public void setFilterListener(FilterPopupWindow.OnFilterListener listener) {
        popup.setOnFilterListener(listener);
    }

    public void release() {
        popup.setOnFilterListener(null);
        popup.dismiss();
    }
}
