/*
 * Lists the store's own activities using the paging list screen it extends. requestData fetches
 * the whole list through ServiceBusiness and passes each outcome on to the screen's listener.
 * ServiceBusiness is created in onInit and its requests are cancelled in onDestroy.
 */
package com.garnora.merchant.casies.homepage.activity;

import android.os.Bundle;

import com.garnora.merchant.base.BaseRecyclerAdapter;
import com.garnora.merchant.base.StatetListActivity;
import com.garnora.merchant.business.ServiceBusiness;
import com.garnora.merchant.casies.homepage.adapter.StoreActivityAdapter;
import com.garnora.merchant.newmodel.StoreActivityBean;
import com.garnora.merchant.okhttp.ResponseCallback;

import java.util.List;

/**
 * Description: 门店活动
 */


public class StoreSlefActivity extends StatetListActivity {
    StoreActivityAdapter storeAdapter;
    ServiceBusiness serviceBusiness;
    @Override
    protected void requestData(int page, final ResponseCallback listener) {
        serviceBusiness.getStoreActivities(new ResponseCallback<List<StoreActivityBean>>() {
            @Override
            public void onSuccess(List<StoreActivityBean> storeActivityBeans) {
                // The list is forwarded with 0 as the second argument in every call.
                listener.onSuccess(storeActivityBeans,0);
            }

            @Override
            public void onDataNull() {
                listener.onDataNull();
            }

            @Override
            public void onFailure() {
                listener.onFailure();
            }

            @Override
            public void onNetworkError() {
                listener.onNetworkError();
            }
        });
    }



    @Override
    protected void onInit(Bundle savedInstanceState) {
        // The ServiceBusiness instance is created here because requestData uses it without a null
        // check.
        serviceBusiness=new ServiceBusiness();
    }

    @Override
    public String getPageTitle() {
        return "门店活动";
    }
    @Override
    protected void onDestroy() {
        if (serviceBusiness!=null){
            serviceBusiness.cancelRequests();
        }
        super.onDestroy();
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return createStoreAdapter();
    }

    protected StoreActivityAdapter createStoreAdapter(){
        // The adapter starts with null data. The list screen fills it from requestData, and the
        // instance is also kept in storeAdapter.
        storeAdapter=new StoreActivityAdapter(getContext(),null);

        return storeAdapter;
    }


}
