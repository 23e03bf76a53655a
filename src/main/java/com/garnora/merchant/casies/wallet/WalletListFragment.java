/*
 * Shows the paged transaction records of one wallet. newInstance stores the wallet id, type code,
 * charge type and title as arguments, and initData reads them once. requestData loads a page only
 * when a wallet id is present and passes on only the record rows. Each adapter built here gets the
 * title and type code.
 */
package com.garnora.merchant.casies.wallet;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garnora.merchant.base.BaseRecyclerAdapter;
import com.garnora.merchant.base.StateRecyclerFragment;
import com.garnora.merchant.business.BalanceManager;
import com.garnora.merchant.newmodel.WalletRecordeResponse;
import com.garnora.merchant.okhttp.ResponseCallback;

/**
 * 钱包账单列表
 */

public class WalletListFragment extends StateRecyclerFragment{
    private BalanceManager business;
    private String walletId;
    private String typeCode;
    private String chargeType;
    private String title;
    Unbinder unbinder;

    public static WalletListFragment newInstance(String id,String typeCode,String chargeType,String title) {
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("typeCode",typeCode);
        args.putString("chargeType", chargeType);
        // The key is spelled "titile", and initData reads the same spelling; the two keys must
        // stay identical or title comes back null.
        args.putString("titile", title);
        WalletListFragment fragment = new WalletListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void loadRecords(int page, final ResponseCallback listener) {
        // The fifth argument is always passed as null; page, wallet id, type code and charge type
        // come from this fragment's state.
        business.queryWalletRecords(page, walletId,typeCode,chargeType,null, new ResponseCallback<WalletRecordeResponse>() {
            @Override
            public void onDataNull() {
                listener.onDataNull();
            }

            @Override
            public void onFailure(int code, int subCode, String message) {
                listener.onFailure(code, subCode, message);
            }

            @Override
            public void onNetworkError() {
                listener.onNetworkError();
            }

            @Override
            public void onSuccess(WalletRecordeResponse r) {
                // Only getRows() reaches the base list; the rest of the response is dropped.
                listener.onSuccess(r.getRows());
            }
        });
    }

    @Override
    protected void requestData(int page, final ResponseCallback listener) {
        // With a null or empty walletId no request is made and the listener gets no callback at
        // all.
        if(!TextUtils.isEmpty(walletId))
            loadRecords(page,listener);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ButterKnife.bind(this,rootView);
        // Arguments are read only while business is still null, so later initData calls on the
        // same instance keep the first values.
        if (null == business) {
            business = new BalanceManager();
            walletId = getArguments().getString("id");
            typeCode = getArguments().getString("typeCode");
            chargeType = getArguments().getString("chargeType");
            title = getArguments().getString("titile");
        }
        // The fields are filled before the base class's initData runs.
        super.initData(savedInstanceState);
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return obtainAdapter();
    }

    protected WalletRecordAdapter obtainAdapter() {
        // A new adapter is built on every call, with no initial data. title and typeCode must
        // already be set from initData.
        WalletRecordAdapter adapter = new WalletRecordAdapter(getActivity(), null);
        adapter.setTitle(title);
        adapter.setTypeCode(typeCode);
        return adapter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(unbinder != null)
            unbinder.unbind();
    }
}
