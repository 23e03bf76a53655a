/*
 * Shows a paged list of records inside the StatetListActivity list framework, fed by
 * ComboListService. initData creates the service. requestData asks it for one page and maps each
 * service callback onto the framework's listener, passing the response rows and the page count
 * parsed to an int. onDestroy releases the service, and a single adapter is created lazily and
 * reused.
 */
package com.garnora.merchant.casies.orderpage.activity;

import android.os.Bundle;

import com.garnora.merchant.base.BaseRecyclerAdapter;
import com.garnora.merchant.base.StatetListActivity;
import com.garnora.merchant.business.ComboListService;
import com.garnora.merchant.casies.orderpage.adapter.ComoboRecordRecyclerAdapter;
import com.garnora.merchant.casies.orderpage.modle.ComboListResponse;
import com.garnora.merchant.newmodel.ComoboRecordBean;
import com.garnora.merchant.okhttp.ResponseCallback;

import java.util.List;

public class ComoboRecordActivity extends StatetListActivity {
    ComoboRecordRecyclerAdapter adapter;
    private ComboListService comboService;

    @Override
    protected void requestData(int page, final ResponseCallback listener) {
        // Only page changes between calls; the other two arguments are fixed.
        comboService.getComboList("1", null, page, new ResponseCallback<ComboListResponse>() {

            @Override
            public void onDataNull() {
                listener.onDataNull();
            }

            @Override
            public void onFailure(int code, int subCode, String message) {
                // The code, subcode and message are dropped, and the listener gets only its
                // no-argument onFailure.
                listener.onFailure();
            }

            @Override
            public void onNetworkError() {
                listener.onNetworkError();
            }

            @Override
            public void onSuccess(ComboListResponse response) {
                List<ComoboRecordBean> rows = response.getRows(0);
                // pages arrives as a string, so a non-numeric value makes parseInt throw
                // NumberFormatException inside this callback.
                listener.onSuccess(rows, Integer.parseInt(response.pages));
            }
        });
    }

    @Override
    protected void initData(Bundle bundle) {
        comboService = new ComboListService();
    }

    @Override
    public String getTitleName() {
        return "核销记录";
    }

    @Override
    public void finishRefresh() {
        super.finishRefresh();
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before initData created the service.
        if (comboService != null) comboService.release();
        super.onDestroy();
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return getAdapter();
    }

    protected ComoboRecordRecyclerAdapter getAdapter() {
        // Lazy creation makes createAdapter and getAdapter hand out the same single instance.
        if (adapter == null) {
            adapter = new ComoboRecordRecyclerAdapter(this, null);
        }
        return adapter;
    }

}
