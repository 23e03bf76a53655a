package com.garnora.merchant.recommend;

import com.garnora.merchant.base.BaseRecyclerAdapter;
import com.garnora.merchant.base.StatetListActivity;
import com.garnora.merchant.okhttp.ResponseCallback;

public class RecommendStoreListActivity extends StatetListActivity{
    @Override
    protected BaseRecyclerAdapter createAdapter() {

        // Delegates to createAdapter3 so a subclass can return the narrower RecommendStoreAdapter
        // type.
        return createAdapter3();
    }

    protected RecommendStoreAdapter  createAdapter3(){

        return null;
    }
    @Override
    protected void requestData(int deviceId, ResponseCallback callback) {
    }

    @Override
    public String getPageTitle() {
        return null;
    }
}
