/*
 * Lists products in a ListView, each row with a radio button that is checked only at
 * selectedPosition. Items are copied into the adapter's own list. setItems, clear and
 * setSelectedPosition do not notify, so the caller must call notifyDataSetChanged afterwards for
 * the change to show.
 */
package com.garnora.merchant.casies.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;
import com.garnora.merchant.model.ProductBean;

import java.util.ArrayList;

public class ProductAdapter extends BaseAdapter {

	ArrayList<ProductBean> items = new ArrayList<ProductBean>();
	BaseActivity activity;
	/**
	 * -1 matches no row, so nothing starts checked.
	 */
	private int selectedPosition = -1;

	public ProductAdapter(BaseActivity activity, ArrayList<ProductBean> items) {
		this.activity = activity;
		this.items.addAll(items);
	}

	public ArrayList<ProductBean> getItems() {
		// Returns the internal list; changes to it reach the adapter without a redraw.
		return this.items;
	}

	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	public void setItems(ArrayList<ProductBean> items) {
		if (this.items != null) {
			// Contents are replaced in place, with no notify.
			this.items.clear();
			this.items.addAll(items);
		} else {
			this.items = new ArrayList<>();
			this.items.addAll(items);
		}
	}

	public void clear() {
		if (this.items != null) {
			this.items.clear();
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ProductHolder holder;
		if (convertView == null) {
			holder = new ProductHolder();
			convertView = activity.getLayoutInflater().inflate(R.layout.item_offline_service_list, parent, false);
			convertView.setTag(holder);
			holder.nameView = (TextView) convertView.findViewById(R.id.productNameTv);
			holder.radioButton = (RadioButton) convertView.findViewById(R.id.rdo_btn_first);
		} else {
			holder = (ProductHolder) convertView.getTag();
		}

		final ProductBean product = items.get(position);
		holder.nameView.setText(product.getDesc());
		// A value of "30" shows as "¥30".
		holder.radioButton.setText(String.format("¥%s", product.getValue()));

		// Both branches set color and checked state, because recycled rows keep the previous row's
		// state.
		if (position == selectedPosition) {
			holder.radioButton.setTextColor(activity.getResources().getColor(R.color.red));
			holder.radioButton.setChecked(true);
		} else {
			holder.radioButton.setTextColor(activity.getResources().getColor(R.color.black));
			holder.radioButton.setChecked(false);
		}

		return convertView;
	}

	class ProductHolder {
		TextView nameView;
		RadioButton radioButton;
	}
}
