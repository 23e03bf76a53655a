/*
 * Commodity shelf page: a grid with a banner row on top and the shelf's commodities below, both
 * filled through pull-to-refresh. onCreateData reads the shelf id and title from the intent.
 * loadData sets up the span lookup and the adapter, then starts a refresh. Pull-down resets page
 * to 0 and reloads the banner and the commodities; pull-up advances page and appends. The
 * callbacks read the shared page field when they run. The refresh indicators are closed by a 500
 * ms timer, not by the responses.
 */
package com.garnora.merchant.casies.storepage.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.garnora.merchant.R;
import com.garnora.merchant.base.StateActivity;
import com.garnora.merchant.business.CommodityBusiness;
import com.garnora.merchant.casies.storepage.a.BannerAdapter;
import com.garnora.merchant.model.ActivityTransferData;
import com.garnora.merchant.newmodel.BannerBean;
import com.garnora.merchant.newmodel.BaseMode;
import com.garnora.merchant.newmodel.CommodityResponse;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.presenter.BannerPresenter;
import com.garnora.merchant.utils.ToastUtils;
import com.garnora.merchant.widget.refresh.PullToRefreshBases;
import com.garnora.merchant.widget.refresh.PullToRefreshGridRecycleView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 描述：商品分类
 */

public class CommodityListPageActivity extends StateActivity {

	private String activityTitle;
	private String shelfId;
	private CommodityBusiness business;
	private BannerAdapter bannerAdapter;
	private Banner banner;
	private ArrayList<BaseMode> items = new ArrayList<>();
	/**
	 * The callback checks this field, and 0 tells it to replace the commodity list rather than
	 * append to it.
	 */
	private int page = 0;
	private BannerPresenter bannerPresenter;


	PullToRefreshGridRecycleView refreshView;

	@Override
	protected void onCreateData(Bundle savedInstanceState) {
		super.onCreateData(savedInstanceState);
		// If the extra is missing, shelfId stays null and every commodity load stops at the check
		// in loadCommodities.
		ActivityTransferData data = (ActivityTransferData) getIntent().getSerializableExtra("open_activity_key");
		if (data != null) {
			activityTitle = data.activityTitile;
			shelfId = data.shelfId;
		}
		business = new CommodityBusiness();
		bannerAdapter = new BannerAdapter(this, items);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_commodity_list_page;
	}

	@Override
	protected void initViews() {
		// The banner view is created in code and shared by the presenter and, from loadData on,
		// the adapter.
		banner = new Banner(this);
		bannerPresenter = new BannerPresenter(this , banner);
		refreshView = (PullToRefreshGridRecycleView) findViewById(R.id.refreshView);
		refreshView.setPullLoadEnabled(true);
		refreshView.setPullRefreshEnabled(true);
	}

	@Override
	protected void initListeners() {
		refreshView.setOnRefreshListener(new PullToRefreshBases.OnRefreshListener<RecyclerView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBases<RecyclerView> refreshView) {
				page = 0;
				loadBanner();
				loadCommodities();
				// The refresh ends on a timer, whatever the requests do.
				scheduleRefreshDone();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBases<RecyclerView> refreshView) {
				// Advances before the request, so after the first load a pull-up asks for page 1.
				// A failure does not step page back.
				page++;
				loadCommodities();
				scheduleRefreshDone();
			}
		});
	}

	@Override
	public String getPageTitle() {
		return "";
	}

	@Override
	protected void loadData() {
		titleBar.setTitle(activityTitle);
		bannerAdapter.setBanner(banner);


		// Banner items take 2 spans; commodity items take 1.
		refreshView.getLayoutManager().setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				return bannerAdapter.getItemViewType(position) == VIEW_TYPE_BANNER ? 2 : 1;
			}
		});

		refreshView.getRefreshableView().setAdapter(bannerAdapter);

		// Nothing else in loadData fetches data, so the first content comes from this refresh.
		refreshView.doPullRefreshing(true, 100L);
	}

	private void loadBanner() {
		bannerPresenter.requestBanners("banner", new ResponseCallback<List<BannerBean>>() {
			@Override
			public void onSuccess(List<BannerBean> response) {
				// Removing the old banner entries first keeps repeated refreshes from stacking
				// banners.
				bannerAdapter.removeViewType(VIEW_TYPE_BANNER);
				// A response with more than one banner is replaced by a list holding one new empty
				// BannerBean; zero or one entries pass through unchanged. For example, three
				// banners become a single empty BannerBean.
				if (response.size() > 1) {
					response = new ArrayList<>();
                    response.add(new BannerBean());
				}
				// Inserting at index 0 keeps the banner ahead of the commodities.
				bannerAdapter.addData(0, response);
				bannerAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure() {
				bannerAdapter.removeViewType(VIEW_TYPE_BANNER);
				bannerAdapter.notifyDataSetChanged();
			}
		});


	}

	private void loadCommodities() {
		if (TextUtils.isEmpty(shelfId)) {
			ToastUtils.show("商品类型异常");
			return;
		}
		business.requestCommodities(shelfId, String.valueOf(page), new ResponseCallback<CommodityResponse>() {

			@Override
			public void onSuccess(CommodityResponse response) {
				if (page == 0) {//不是加载更多，把之前的列表清空
					bannerAdapter.removeViewType(VIEW_TYPE_COMMODITY);
				}
				bannerAdapter.addData(response.rows);
				bannerAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure() {
				// A failed page turns off further pull-up loading.
				refreshView.setHasMoreData(false);
			}
		});
	}

	/**
	 * View type codes checked by bannerAdapter; the banner type also drives the span lookup.
	 */
	private static final int VIEW_TYPE_COMMODITY = 99;
	private static final int VIEW_TYPE_BANNER = 98;

	private void scheduleRefreshDone() {
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Both indicators are closed because the activity does not track which direction
				// started the refresh.
				refreshView.onPullDownRefreshComplete();
				refreshView.onPullUpRefreshComplete();
			}
		}, 500);
	}

	@Override
	protected void onDestroy() {
		if (bannerPresenter != null) bannerPresenter.release();
		if (business!=null) business.cancel();
		// Also drops Fresco's in-memory image caches when the page is destroyed.
		Fresco.getImagePipeline().clearMemoryCaches();
		super.onDestroy();
	}
}
