/*
 * Shows the points (mark) detail entries, page by page, in a list. The base list fragment calls
 * loadPage with a page number. It builds a "markAllInfo" request with the stored openId and token
 * and passes the reply from CommonHandler to the base callback. An error or a server failure shows
 * the empty state; a network error is passed on.
 */
package com.garnora.merchant.casies.shopspage.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garnora.merchant.base.BaseRecycleFragment;
import com.garnora.merchant.base.BaseRecycleListFragment;
import com.garnora.merchant.base.BaseRecyclerAdapter;
import com.garnora.merchant.casies.shopspage.adapter.MarkDetailAdapter;
import com.garnora.merchant.model.MarkBean;
import com.garnora.merchant.model.wechat.request.ChargeRequest;
import com.garnora.merchant.service.CommonHandler;
import com.garnora.merchant.service.callback2.ListCallback;
import com.garnora.merchant.utils.SharedPreferenceUtil;

import java.util.List;

public class IntegralFragment extends BaseRecycleListFragment {

    private int displayStyle;
    private String filterValue;

    /**
     * Saved state comes before the fragment arguments. filterValue changes only when a non-empty
     * value is found, and a missing displayStyle reads as 0.
     */
    private void readArguments(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            displayStyle = savedInstanceState.getInt("displayStyle");
            String filterValueTemp = savedInstanceState.getString("filterValue");
            if (!TextUtils.isEmpty(filterValueTemp)) {
                filterValue = filterValueTemp;
            }
        } else {
            Bundle arguments = getArguments();
            if (arguments != null) {
                displayStyle = arguments.getInt("displayStyle");
                String filterValueTemp = arguments.getString("filterValue");
                if (!TextUtils.isEmpty(filterValueTemp)) {
                    filterValue = filterValueTemp;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the arguments right after the base onCreate.
        readArguments(savedInstanceState);
    }

    @Override
    protected void loadPage(int pageNo, final BaseRecycleFragment.LoadCallback callback) {
        ChargeRequest chargeRequest = new ChargeRequest();
        String openId = (String) SharedPreferenceUtil.Instance.get("openId", "");
        String token = (String) SharedPreferenceUtil.Instance.get("token", "");
        // Both values default to an empty string when they are not stored in preferences.
        chargeRequest.setOpenid(openId);
        chargeRequest.setToken(token);
        chargeRequest.setFun("markAllInfo");
        // The page is sent as a decimal string, e.g. 3 becomes "3".
        chargeRequest.setPage(pageNo+"");
        CommonHandler.Instance.getIntegralDetails(chargeRequest, new ListCallback<MarkBean>() {
            @Override
            public void onError(String error) {
                // The error text is ignored, and the list shows its empty state.
                callback.onEmpty();
            }

            @Override
            public void onListLoaded(List<MarkBean> data, int totalPage) {
                // The base class uses totalPage to decide whether more pages can load.
                callback.onSuccess(data, totalPage);
            }

            @Override
            public void onFailure(int status, int errorCode, String msg) {
                // Status and message are dropped here, so any server failure shows as empty.
                callback.onEmpty();
            }

            @Override
            public void onNetworkError() {
                callback.onNetworkError();
            }
        });

    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return createMarkDetailAdapter();
    }

    @Override
    protected String getEmptyTip() {
        return super.getEmptyTip();
    }

    protected MarkDetailAdapter createMarkDetailAdapter() {
        return new MarkDetailAdapter(getActivity());
    }
}
