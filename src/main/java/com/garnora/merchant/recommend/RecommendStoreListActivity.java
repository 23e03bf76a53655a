/*
 * A paged list page on StatetListActivity. createAdapter gets its adapter from the overridable
 * createStoreAdapter hook, while requestData and getPageTitle contribute nothing here.
 */
package com.garnora.merchant.recommend;

import com.garnora.merchant.base.BaseRecyclerAdapter;
import com.garnora.merchant.base.StatetListActivity;
import com.garnora.merchant.okhttp.ResponseCallback;

public class RecommendStoreListActivity extends StatetListActivity{
    @Override
    protected BaseRecyclerAdapter createAdapter() {

        // Delegates to createStoreAdapter so a subclass can return the narrower
        // RecommendStoreAdapter type.
        return createStoreAdapter();
    }

    /**
     * createAdapter returns whatever this hook yields, so as written the base list receives null
     * unless a subclass overrides it.
     */
    protected RecommendStoreAdapter  createStoreAdapter(){

        return null;
    }
    @Override
    protected void requestData(int pageIndex, ResponseCallback callback) {
    }

    @Override
    public String getPageTitle() {
        return null;
    }
}
