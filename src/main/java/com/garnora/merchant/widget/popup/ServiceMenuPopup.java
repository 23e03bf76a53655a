/*
 * Shows a popup at the bottom of the screen listing product service titles and their descriptions,
 * which come from two parallel string-array resources. The constructor inflates the layout and
 * attaches a ListView adapter and a close button to an inner PopupWindow. show() displays that
 * inner window and dims the host activity to half opacity, and the dismiss listener puts opacity
 * back to full. The class extends PopupWindow but is driven through the popupWindow field it owns.
 */
package com.garnora.merchant.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garnora.merchant.GenAndApplication;
import com.garnora.merchant.R;

public class ServiceMenuPopup extends PopupWindow {

	/**
	 * 服务说明弹框
	 */
	private PopupWindow popupWindow = null;
	/**
	 * Host activity whose window alpha is changed; it also supplies the resources and the layout
	 * inflater.
	 */
	private Activity activity;
	
	public ServiceMenuPopup(Activity activity) {
		this.activity = activity;
		initPopup(activity);
	}
	
	/**
	 * A plain factory; each call builds a new popup.
	 */
	public synchronized static ServiceMenuPopup create(Activity activity){
		return new ServiceMenuPopup(activity);
	}
	
	private void initPopup(Activity activity) {
		
       // The field starts null, so the first call from the constructor always builds the window.
       if(popupWindow == null) {
    	   final Resources resources = activity.getResources();
    	   // Titles and descriptions are matched by index; the adapter takes its count from
    	   // titles, so descriptions needs at least as many entries.
    	   String[] titles = resources.getStringArray(R.array.productService);
    	   String[] descriptions = resources.getStringArray(R.array.productServiceDesc);
   		LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View specLayout = layoutInflater.inflate(R.layout.popup_commodity_service_menu, null);
		
		// The last argument makes the popup focusable; setOutsideTouchable together with the
		// non-null background set below lets a touch outside close it.
		popupWindow = new PopupWindow(specLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setTouchable(true);
		
		ListView serviceListView = (ListView) specLayout.findViewById(R.id.listView);
		serviceListView.setAdapter(new ServiceAdapter(titles,descriptions));
		Button closeBtn = (Button) specLayout.findViewById(R.id.btnClose);
		
		closeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				setWindowAlpha(1);
				popupWindow.dismiss();
			}
		});

		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Restores full opacity on every dismissal, including outside touches that never
				// reach the close button.
				setWindowAlpha(1);
			}
		});
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		popupWindow.update();
       }
	}
	
	/**
	 * 设置窗口透明度，0.0~1.0
	 */
	public void setWindowAlpha(float alpha) {
	   // Alpha applies to the whole activity window: 0.5 dims it while the popup is shown and 1
	   // restores it.
	   WindowManager.LayoutParams params = activity.getWindow().getAttributes();
	   params.alpha = alpha;
	   activity.getWindow().setAttributes(params);
	}
	
	public void show(View parent) {
     if(popupWindow != null) {
    	 // Anchored to the bottom of parent's window with no offset; the activity is dimmed only
    	 // after the popup is shown.
    	 popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    	 setWindowAlpha(0.5f);
     }
	}
	
	
	/**
	 * Adapter over the two parallel arrays; one position indexes both.
	 */
	class ServiceAdapter extends BaseAdapter {
		
		private String[] descriptions;
		private String[] titles;
		
        public ServiceAdapter(String[] titles,String[] descriptions){
        	this.titles = titles;
        	this.descriptions = descriptions;
        }

		@Override
		public int getCount() {
			// A null titles array gives an empty list.
			return titles != null ? titles.length : 0;
		}

		@Override
		public Object getItem(int position) {
			return titles[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				// A row is inflated only when no recycled view is supplied, and its two TextViews
				// are cached in a ViewHolder tag so reused rows skip findViewById.
				convertView = View.inflate(GenAndApplication.appContext, R.layout.item_commodity_service_rules, null);
				viewHolder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
				viewHolder.descView = (TextView) convertView.findViewById(R.id.tvDesc);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			if (titles != null) {
				viewHolder.titleView.setText(titles[position]);
				// Throws ArrayIndexOutOfBoundsException if descriptions is shorter than titles.
				viewHolder.descView.setText(descriptions[position]);
			}
			return convertView;
		}

		class ViewHolder {
			private TextView titleView;
			private TextView descView;
		}
	}
      
}
