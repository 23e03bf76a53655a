/*
 * Two-pane category browser. The left list shows first-level groups, and the right grid shows the
 * second-level groups of the selected left item. loadData fetches the first-level groups, fills
 * the left list, selects item 0 and loads its children. After that, each tap on a different left
 * item loads that item's children. selectedPosition holds the last position loaded, so the same
 * position is never requested twice in a row. onDestroy cancels pending requests and releases the
 * left adapter.
 */
package com.garnora.merchant.casies.storepage.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;
import com.garnora.merchant.business.CommodityBusiness;
import com.garnora.merchant.casies.storepage.a.CategoryAdapter;
import com.garnora.merchant.casies.storepage.a.SubCategoryAdapter;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.threemodel.CommodityFirstGroupBean;
import com.garnora.merchant.threemodel.CommodityScondGroupBean;
import com.garnora.merchant.widget.recycleview.SmoothScrollLinearLayoutManager;

import java.util.List;

/**
 * 描述：左右列表展示页面
 */
public class CommodityListHomeActivity extends BaseActivity {

	@BindView(R.id.recyclerViewLeft)
	RecyclerView mleft;
	@BindView(R.id.recyclerViewRight)
	RecyclerView mRight;
	@BindView(R.id.layoutLoading)
	View loadView;

	/**
	 * Built during field initialisation with the activity as context, before onCreate runs.
	 */
	CategoryAdapter leftAdapter = new CategoryAdapter(this, null);
	private SubCategoryAdapter rightAdapter;
	CommodityBusiness business = new CommodityBusiness();

	/**
	 * -1 means no group has been loaded yet.
	 */
	private int selectedPosition = -1;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_commodity_list_home;
	}

	@Override
	protected void initViews() {
		// Must run before initLeftList and initRightGrid, because they use mleft and mRight, which
		// are null until binding.
		ButterKnife.bind(this);

		initLeftList();
		initRightGrid();
	}

	@Override
	protected void initListeners() {

	}

	@Override
	public String getPageTitle() {
		return "分类";
	}

	@Override
	protected void loadData() {
		loadFirstGroups();
	}

	private void initLeftList() {
		SmoothScrollLinearLayoutManager layoutManager = new SmoothScrollLinearLayoutManager(this);
		layoutManager.setOrientation(SmoothScrollLinearLayoutManager.VERTICAL);
		mleft.setLayoutManager(layoutManager);
		mleft.setAdapter(leftAdapter);

		leftAdapter.setOnItemClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The position comes from the adapter's own selection state, not from the clicked
				// view.
				int position = leftAdapter.getSelectedPosition();
				// Tapping the group that is already shown sends no new request.
				if (selectedPosition != position) {
					selectedPosition = position;

					if (selectedPosition != -1) {
						//load data
						CommodityFirstGroupBean groupBean = leftAdapter.getItem(position);
						loadSecondGroups(groupBean);
					}
				}
			}
		});
	}

	private void initRightGrid() {
		final GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// Items of type 92 take one of the three spans, so three fit per row; every other
				// item takes the full row. The null check covers calls made before rightAdapter is
				// assigned a few lines below.
				return rightAdapter != null && rightAdapter.getItemViewType(position) == 92 ? 1 : 3;
			}
		});
		layoutManager.setOrientation(GridLayoutManager.VERTICAL);
		mRight.setLayoutManager(layoutManager);
		rightAdapter = new SubCategoryAdapter(this, null);
		mRight.setAdapter(rightAdapter);
	}

	private void loadFirstGroups() {
		business.requestFirstGroups(new ResponseCallback<List<CommodityFirstGroupBean>>() {
			@Override
			public void onNetworkError() {

			}

			@Override
			public void onDataNull() {

			}

			@Override
			public void onSuccess(List<CommodityFirstGroupBean> data) {
				leftAdapter.setData(data);
				leftAdapter.notifyDataSetChanged();

				//select first
				CommodityFirstGroupBean groupBean = leftAdapter.getItem(0);
				loadSecondGroups(groupBean);
				// Recording 0 here means a later click that reports position 0 does not re-request
				// the group that was just loaded.
				selectedPosition = 0;
			}

			@Override
			public void onFailure() {

			}
		});
	}

	private void loadSecondGroups(CommodityFirstGroupBean groupBean){
		business.requestSecondGroups(groupBean.id, new ResponseCallback<List<CommodityScondGroupBean>>() {
			@Override
			public void onNetworkError() {
				// Every outcome except success empties the grid, so the children of the previous
				// group never stay under a new selection.
				rightAdapter.clear();
				rightAdapter.notifyDataSetChanged();
			}

			@Override
			public void onDataNull() {
				rightAdapter.clear();
				rightAdapter.notifyDataSetChanged();
			}

			@Override
			public void onSuccess(List<CommodityScondGroupBean> data) {
				rightAdapter.setGroups(data);
			}

			@Override
			public void onFailure() {
				rightAdapter.clear();
				rightAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Cancels in-flight requests first, so their callbacks cannot touch adapters after the
		// activity is destroyed.
		if (business != null){
			business.cancel();
		}
		leftAdapter.release();
		super.onDestroy();
	}
}
