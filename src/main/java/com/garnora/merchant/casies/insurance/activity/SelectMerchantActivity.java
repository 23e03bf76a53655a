/*
 * Shows a pull-to-refresh list of insurance merchants. loadData calls loadMerchants, which builds
 * a PagingPresenter once around the list view. The presenter's adapter is a MerchantAdapter, and
 * its page loader fetches the full merchant list from InsuranceCommonHandler. The presenter is
 * then set up and starts a refresh, and onDestroy releases it.
 */
package com.garnora.merchant.casies.insurance.activity;

import android.os.Bundle;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseAdapterProvider;
import com.garnora.merchant.base.StateActivity;
import com.garnora.merchant.casies.insurance.adapter.MerchantAdapter;
import com.garnora.merchant.model.insurance.InsuracesBean;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.presenter.PagingPresenter;
import com.garnora.merchant.service.InsuranceCommonHandler;
import com.garnora.merchant.widget.refresh.PullToRefreshLinearRecycleView;

import java.util.List;

public class SelectMerchantActivity extends StateActivity {
    private PagingPresenter presenter;
    private PullToRefreshLinearRecycleView listView;

    private void loadMerchants(){
        if (presenter == null) {
            // Created lazily, so a repeated loadData reuses the same presenter and only repeats
            // setup and refresh.
            presenter = new PagingPresenter(listView) {
                public MerchantAdapter createAdapter() {
                    return new MerchantAdapter(SelectMerchantActivity.this);
                }

                @Override
                public void loadPage(int pageIndex, final LoadCallback listener) {
                    // The pageIndex argument is not used; every call requests the same complete
                    // list.
                    InsuranceCommonHandler.Instance.getCarInsurance(new ResponseCallback<List<InsuracesBean>>() {
                        @Override
                        public void onSuccess(List<InsuracesBean> result) {
                            // A successful result goes to the loader with a fixed second argument
                            // of 1; a failure calls onFailed so the presenter can handle it.
                            listener.onLoaded(result, 1);
                        }

                        @Override
                        public void onFailure() {
                            listener.onFailed();
                        }
                    });
                }

                @Override
                public BaseAdapterProvider getAdapter() {
                    // Each call builds a new MerchantAdapter rather than returning a stored one.
                    return createAdapter();
                }
            };
        }
        presenter.setup();
        presenter.setPullMode(true, false);
        presenter.startRefresh();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_selectmerchant;
    }

    @Override
    protected void initViews() {
        listView = (PullToRefreshLinearRecycleView) findViewById(R.id.refreshView);

    }

    @Override
    protected void setListeners() {

    }

    @Override
    public String getPageTitle() {
        return "选择保险商家";
    }

    @Override
    protected void loadData() {
        loadMerchants();
    }

    @Override
    protected void onDestroy() {
        // The presenter is still null if loadData never ran, hence the check.
        if (presenter != null) {
            presenter.destroy();
        }

        super.onDestroy();
    }
}
