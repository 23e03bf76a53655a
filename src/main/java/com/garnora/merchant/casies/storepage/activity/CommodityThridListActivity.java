/*
 * Paged grid of commodities for one third-level group. onCreateData takes the group, child, from
 * ActivityNavigator, and the page title, the adapter and each request read it. The grid base class
 * calls requestData with a page number and gets the rows and total page count back through the
 * listener. A header item of type 90 is put at the top once and spans two columns.
 */
package com.garnora.merchant.casies.storepage.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import com.garnora.merchant.base.BaseRecyclerAdapter;
import com.garnora.merchant.base.StatetGridActivity;
import com.garnora.merchant.business.CommodityBusiness;
import com.garnora.merchant.casies.storepage.a.CommodityGridAdapter;
import com.garnora.merchant.newmodel.CommodityBean;
import com.garnora.merchant.newmodel.CommodityResponse;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.threemodel.CommodityScondGroupBean;
import com.garnora.merchant.utils.ActivityNavigator;

/**
 * 描述：商品三级列表
 */

public class CommodityThridListActivity extends StatetGridActivity {

	CommodityGridAdapter adapter;
	CommodityBusiness business = new CommodityBusiness();
	CommodityScondGroupBean.Child child;

	@Override
	protected void requestData(int page, final ResponseCallback listener) {
		// the loader counts pages from 1, the shelves from 0 (as CommodityListPageActivity)
		business.requestCommodities(child.id, String.valueOf(page - 1), new ResponseCallback<CommodityResponse>() {
			@Override
			public void onNetworkError() {
				listener.onNetworkError();
			}

			@Override
			public void onDataNull() {
				listener.onDataNull();
			}

			@Override
			public void onSuccess(CommodityResponse data) {
				// header item shown above the commodities
				if (!adapter.hasViewType(90)) {
					// The header is only added while the adapter has none, so in practice only the
					// first page gets it: page 1 becomes header plus rows, and page 2 is rows
					// only.
					CommodityBean bean = new CommodityBean();
					bean.setViewType(90);
					data.rows.add(0, bean);
				}

				// pages comes as a string; a non-numeric value throws NumberFormatException here.
				listener.onSuccess(data.rows, Integer.parseInt(data.pages));
			}

			@Override
			public void onFailure() {
				listener.onFailure();
			}
		});
	}



	@Override
	protected void onCreateData(Bundle savedInstanceState) {
		// child must be set here, before getPageTitle, createGridAdapter or requestData read it.
		child = ActivityNavigator.getInstance().getTransferData(this).child;
	}

	@Override
	protected void initViews() {
		super.initViews();
		getGridLayoutManager().setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// The type-90 header takes 2 spans; commodity cells take 1.
				if (adapter.getItemViewType(position) == 90) {
					return 2;
				}
				return 1;
			}
		});
	}

	@Override
	public String getPageTitle() {
		return child.groupName;
	}

	@Override
	protected BaseRecyclerAdapter createAdapter() {
		return createGridAdapter();
	}

	protected CommodityGridAdapter createGridAdapter() {
		adapter = new CommodityGridAdapter(this, null);
		// The adapter gets the group's title picture URL.
		adapter.titlePictureUrl = child.titlePictureUrl;
		return adapter;
	}
}
