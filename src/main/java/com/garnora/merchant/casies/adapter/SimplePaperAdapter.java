/*
 * Lists service names with "¥"-prefixed totals in a ListView, from a list kept by reference. When
 * the list is empty, the adapter reports one row and draws a red "no data available" message for
 * it.
 */
package com.garnora.merchant.casies.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.model.SimlpePaperBean;

import java.util.ArrayList;

public class SimplePaperAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<SimlpePaperBean> items;

	public SimplePaperAdapter(Context context, ArrayList<SimlpePaperBean> items) {
		this.context = context;
		this.items = items;
	}

	public void clear() {
		// Empties the shared list without notifying.
		if (items != null) {
			items.clear();
		}
	}

	@Override
	public int getCount() {
		int count = items.size();
		// The count is 1 when empty, so the placeholder row appears instead of a blank list.
		if (count == 0) {
			count = 1;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer, not a bean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		if (items.size() == 0) {
			// The placeholder is built in code on each call and given no tag, so the check below
			// never reuses it as a data row.
			TextView textView = new TextView(context);
			textView.setText("暂无可用数据");
			textView.setTextColor(context.getResources().getColor(R.color.red));
			// Text size 16 is in sp; the 12 padding is in raw pixels.
			textView.setTextSize(16);
			final int padding = 12;
			textView.setPadding(padding, padding, padding, padding);
			return textView;
		} else {
			SimplePaperHolder holder;
			// A recycled view without a SimplePaperHolder tag, such as the placeholder, is
			// replaced by a freshly inflated row.
			if (convertView == null || !(convertView.getTag() instanceof SimplePaperHolder)) {
				holder = new SimplePaperHolder();
				convertView = View.inflate(context, R.layout.home_fragment_list_item, null);
				holder.leftView = (TextView) convertView.findViewById(R.id.tv_left);
				holder.rightView = (TextView) convertView.findViewById(R.id.tv_right);
				convertView.setTag(holder);
			} else {
				holder = (SimplePaperHolder) convertView.getTag();
			}

			holder.leftView.setText(items.get(position).getService());
			String total = String.format("¥%s", items.get(position).getTotalMoney());
			holder.rightView.setText(total);
		}
		return convertView;
	}


	class SimplePaperHolder {
		public TextView leftView;
		public TextView rightView;

	}
}
