/*
 * Shows orders in a ListView from an ArrayList kept by reference. Each row displays the order's
 * product description, type and value. Recycled rows reuse the holder stored in their tag.
 */
package com.garnora.merchant.casies.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;
import com.garnora.merchant.model.OrderBean;

import java.util.ArrayList;

/**
 * 产品列表Adapter
 */
public class OrderAdapter extends BaseAdapter {

	ArrayList<OrderBean> orders;
	BaseActivity activity;

	public OrderAdapter(BaseActivity activity, ArrayList<OrderBean> orders) {
		this.activity = activity;
		this.orders = orders;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position itself.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		OrderHolder holder;
		if (convertView == null) {
			holder = new OrderHolder();
			// Inflating against the parent without attaching gives the row the parent's layout
			// params.
			convertView = activity.getLayoutInflater().inflate(R.layout.item_pay_have_choose, parent, false);
			convertView.setTag(holder);
			holder.businessView = (TextView) convertView.findViewById(R.id.tv_business);
			holder.serviceView = (TextView) convertView.findViewById(R.id.tv_service);
			holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
		} else {
			holder = (OrderHolder) convertView.getTag();
		}

		// Each field reads getProductBean() again; a null product bean throws NullPointerException
		// while the row is drawn.
		holder.businessView.setText(orders.get(position).getProductBean().getDesc());
		String type = orders.get(position).getProductBean().getType();
		holder.serviceView.setText(type);
		holder.priceView.setText(orders.get(position).getProductBean().getValue());

		return convertView;
	}

	class OrderHolder {

		TextView businessView;
		TextView serviceView;
		TextView priceView;
	}
}
