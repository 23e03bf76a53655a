/*
 * Pages through a fixed list of views. Each page view is added at index 0 when created and removed
 * when destroyed. The view itself is the page key, so isViewFromObject is an identity check. A
 * null list gives zero pages.
 */
package com.garnora.merchant.casies.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {

	private ArrayList<View> views;

	public ViewPagerAdapter(ArrayList<View> views) {
		this.views = views;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView(views.get(position));
	}

	@Override
	public int getCount() {
		int count = 0;
		if (views != null) {
			count = views.size();
		}
		return count;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager)container).addView(views.get(position), 0);
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
