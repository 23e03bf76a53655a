/*
 * Shows AMap POI search results in a ListView from a private copy of the input list. When
 * showCurrent is true, row 0 is the current location: its icon is visible, its title is prefixed
 * and bold. Other rows hide the icon and use normal weight. setData replaces both the list and the
 * flag, then redraws.
 */
package com.garnora.merchant.casies.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.garnora.merchant.R;

import java.util.ArrayList;
import java.util.List;

public class PoiSearchAdapter extends BaseAdapter {
	private ArrayList<PoiItem> items = new ArrayList<>();
	private boolean showCurrent = false;
	private Context context;

	public PoiSearchAdapter(Context context, List<PoiItem> items, boolean showCurrent) {
		this.context = context;
		// The results are copied; a null list throws from addAll.
		this.items.addAll(items);
		this.showCurrent = showCurrent;
	}

	public PoiItem getPoi(int position) {
		return this.items.get(position);
	}

	public void setData(List<PoiItem> items, boolean showCurrent) {
		this.showCurrent = showCurrent;
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getPoi(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// No holder is cached, so the views are looked up on every bind.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_map_search_result, null);
		}
		final ImageView iconView = (ImageView) convertView.findViewById(R.id.ivLocationIcon);
		TextView titleView = (TextView) convertView.findViewById(R.id.tvTitleItem);
		TextView descView = (TextView) convertView.findViewById(R.id.tvDescItem);

		final PoiItem poi = items.get(position);
		String title = poi.getTitle();
		final String poiCityName = poi.getCityName();
		final String poiAdName = poi.getAdName();
		final String poiSnippet = poi.getSnippet();
		// City, district and snippet are joined with no separator; any null part appears as
		// "null".
		String desc = poiCityName +poiAdName +poiSnippet;

		// Both branches set the bold state, because a recycled row keeps the paint setting from
		// its previous position.
		if (showCurrent && position == 0) {
			iconView.setVisibility(View.VISIBLE);
			title = "[当前位置]" + title;
			titleView.setText(title);

			Paint paint = titleView.getPaint();
			paint.setFakeBoldText(true);
		} else {
			// INVISIBLE keeps the icon's space, so titles stay aligned with row 0.
			iconView.setVisibility(View.INVISIBLE);
			titleView.setText(title);
			Paint paint = titleView.getPaint();
			paint.setFakeBoldText(false);
		}

		descView.setText(desc);

		return convertView;
	}
}
