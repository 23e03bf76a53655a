/*
 * Shows the recharge order records, page by page, in a list. The base list fragment calls
 * loadPage, which hands the work to loadRecords. That sends an "orderInfo" request with the stored
 * openId, token and page number through CommonHandler. Unlike the balance and points lists, only
 * server status 10056 maps to the empty state; other failures go to onServerError. An error maps
 * to empty, and a network error is passed on.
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
import com.garnora.merchant.casies.adapter.ChargeRecordAdapter;
import com.garnora.merchant.model.ChargeRecordBean;
import com.garnora.merchant.model.wechat.request.ChargeRequest;
import com.garnora.merchant.service.CommonHandler;
import com.garnora.merchant.service.callback2.ListCallback;
import com.garnora.merchant.utils.SharedPreferenceUtil;

import java.util.List;

public class RechargeRecordFragment extends BaseRecycleListFragment {

    private int displayStyle;
    private String filterValue;

    /**
     * Values from saved state take priority over the fragment arguments. filterValue is kept
     * unless a non-empty value is found, and displayStyle is 0 when the key is missing.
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
        // Runs after the base onCreate has finished.
        readArguments(savedInstanceState);
    }

    @Override
    protected void loadPage(int pageNo, final BaseRecycleFragment.LoadCallback callback) {
        //初始化界面之后，第一步发起网络请求，然后显示与之对应的视图
        loadRecords(pageNo, callback);
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return createChargeRecordAdapter();
    }

    @Override
    protected String getEmptyTip() {
        return super.getEmptyTip();
    }

    protected ChargeRecordAdapter createChargeRecordAdapter() {
        return new ChargeRecordAdapter(getActivity());
    }

    /**
     * Credentials come from shared preferences and fall back to empty strings; the page number is
     * sent as text, e.g. 1 becomes "1".
     */
    private void loadRecords(int page, final BaseRecycleFragment.LoadCallback callback) {
        ChargeRequest chargeRequest = new ChargeRequest();
        String openId = (String) SharedPreferenceUtil.Instance.get("openId", "");
        String token = (String) SharedPreferenceUtil.Instance.get("token", "");
        chargeRequest.setOpenid(openId);
        chargeRequest.setToken(token);
        chargeRequest.setPage(page + "");
        chargeRequest.setFun("orderInfo");
        CommonHandler.Instance.getChargeRecord(chargeRequest, new ListCallback<ChargeRecordBean>() {
            @Override
            public void onListLoaded(List<ChargeRecordBean> list, int totalPage) {
                // The list and totalPage are handed to the base class as they are.
                callback.onSuccess(list, totalPage);
            }

            @Override
            public void onFailure(int status, int errorCode, String msg) {
                // Status 10056 shows the empty state. Any other status keeps its status, code and
                // message for onServerError.
                if(status==10056){
                    callback.onEmpty();
                }else {
                    callback.onServerError(status, errorCode, msg);
                }
            }

            @Override
            public void onError(String error) {
                // The error string is ignored, and the list shows as empty.
                callback.onEmpty();
            }

            @Override
            public void onNetworkError() {
                // Passed on so the base class can show its network error view.
                callback.onNetworkError();
            }
        });
    }
}
