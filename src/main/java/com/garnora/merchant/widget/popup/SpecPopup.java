/*
 * Shows a sheet at the bottom of the screen for choosing a commodity spec and quantity, then opens
 * the order page with an InOrderBean that describes the choice. The constructor checks the
 * commodity detail, fills orderBean from it, and sets up a TagFlowLayout of spec tags plus minus
 * and plus buttons around a quantity held as button text. The tag select listener and both buttons
 * all lead into updateSelection, which copies the selected spec's price and description and the
 * current quantity into orderBean and the labels. Invalid input leaves popupWindow null, so show()
 * does nothing; showing dims the activity, and the dismiss listener restores it.
 */
package com.garnora.merchant.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garnora.merchant.GenAndApplication;
import com.garnora.merchant.R;
import com.garnora.merchant.casies.storepage.activity.OrderPageActivity;
import com.garnora.merchant.model.InOrderBean;
import com.garnora.merchant.model.wechat.store.ModelCommodityDetail;
import com.garnora.merchant.model.wechat.store.Money_detail;
import com.garnora.merchant.service.ImageLoaderHandler;
import com.garnora.merchant.utils.CommonUtils;
import com.garnora.merchant.utils.NumberUtils;
import com.garnora.merchant.widget.CustomToast;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;
import java.util.Set;

@SuppressWarnings("deprecation")
public class SpecPopup extends PopupWindow {

	/**
	 * 商品规格选择弹窗
	 */
	private PopupWindow popupWindow = null;
	private Activity activity;
	/**
	 * The order being built, created only after the checks pass; it is filled from the commodity,
	 * kept current by updateSelection, and sent as the store_product extra.
	 */
	private InOrderBean orderBean = null;
	/**
	 * Whether any tag is selected; both quantity buttons show a toast and do nothing while it is
	 * false.
	 */
	private boolean hasSelection;
	/**
	 * The spec options, indexed by tag position; once the popup is built, the list is non-null and
	 * non-empty.
	 */
	private List<Money_detail> details;
	public SpecPopup(Activity activity, ModelCommodityDetail commodityDetail) {
	   this.activity = activity;
	   initPopup(activity, commodityDetail);
	}
	
	private int parseCount(TextView tvNumEdit){
		// The quantity lives only as the button's text; text that isn't numeric throws
		// NumberFormatException.
		return Integer.valueOf(tvNumEdit.getText().toString().trim());
	}
	
	
	/**
	 * A plain factory; each call builds a new popup.
	 */
	public synchronized static SpecPopup create(Activity activity, ModelCommodityDetail detail){
		return new SpecPopup(activity, detail);
	}
	
	
	private void updateSelection(TagFlowLayout tagFlowLayout, TextView tvPrice, TextView tvSelectProduct,
			Button btnNumEdit) {
		// Writes into orderBean for each selected position, so with more than one selected, the
		// last one in the set's iteration order wins. For example, value "12.5", desc "Large" and
		// quantity text "2" set price 12.5, spec "Large" and amount 2, and the label is formatted
		// from "Large" and "2".
		Set<Integer> selectedList = tagFlowLayout.getSelectedList();
		if (selectedList != null) {
			for (Integer position : selectedList) {
				if (details != null) {
					String value = details.get(position).getValue();
					String desc = details.get(position).getDesc();
					String text = btnNumEdit.getText().toString();
					orderBean.setPrice(Double.valueOf(value));
					orderBean.setCommoditySpec(desc);
					orderBean.setBuyAmount(Integer.valueOf(text));
					tvPrice.setText(NumberUtils.Instance.formatPrice(Double.valueOf(value)));
					tvSelectProduct.setText(String.format(GenAndApplication.appContext
							.getString(R.string.tv_product_details_selected), desc, text));
				}
			}
		}
	}
	
	private void initPopup(final Activity activity,final ModelCommodityDetail commodityDetail) {
		
       if(popupWindow == null) {
    	   // A null detail or an empty spec list shows a toast and returns before anything is
    	   // built, which leaves popupWindow null.
    	   if (commodityDetail == null) {
    		   CustomToast.Instance.showDefaultToast(R.string.toast_product_spec_error);
    		   return;
    	   }
    	   details = commodityDetail.getMoney_detail();
    	   if ((details == null) || (details.size() <= 0)) {
    		   CustomToast.Instance.showDefaultToast(R.string.toast_product_spec_error);
    		   return;
    	   }
    	   orderBean = new InOrderBean();
    	   orderBean.setCommodityId(commodityDetail.getId());
    	   orderBean.setMark(commodityDetail.getMark());
    	   orderBean.setIsMark(commodityDetail.getIsMark());
    	   orderBean.setCard_status("0");
    	   
   		LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.popup_commodity_spec, null);
		popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setTouchable(true);
		
		final TextView tvPrice = (TextView) view.findViewById(R.id.tvPrice);
		SimpleDraweeView ivImage = (SimpleDraweeView) view.findViewById(R.id.ivImage);
		final TextView tvSelectProduct = (TextView) view.findViewById(R.id.tvSelectProduct);
		final TagFlowLayout tagFlowLayout = (TagFlowLayout) view.findViewById(R.id.tagFlowLayout);
		final Button btnReduce = (Button) view.findViewById(R.id.btnReduce);
		final Button btnNumEdit = (Button) view.findViewById(R.id.btnNumEdit);
		Button btnAdd = (Button) view.findViewById(R.id.btnAdd);
		ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
		Button btnBuyNow = (Button) view.findViewById(R.id.btnBuyNow);
		String commodityThumb = commodityDetail.getThumb();
		if (commodityThumb != null) {
			ImageLoaderHandler.Instance.displayImage(commodityThumb, ivImage);
		} else {
			ImageLoaderHandler.Instance.displayImage(null, ivImage);
		}
		orderBean.setCommodityTitle(commodityDetail.getTitle());
		orderBean.setCommodityThumb(commodityThumb);
		// The first spec's price is shown at first, matching the default selection of tag 0 below;
		// Double.valueOf throws on a non-numeric value.
		String priceString = this.details.get(0).getValue();
		double price = Double.valueOf(priceString);
		tvPrice.setText(NumberUtils.Instance.formatPrice(price));
		// The starting quantity is whatever text the layout gives btnNumEdit; minus is enabled
		// only when it is above 1.
		Integer count = Integer.valueOf(btnNumEdit.getText().toString());
		if (count > 1) {
			btnReduce.setEnabled(true);
		} else {
			btnReduce.setEnabled(false);
		}
		
		SpecTagAdapter adapter = new SpecTagAdapter(tagFlowLayout, details);
		tagFlowLayout.setAdapter(adapter);
		// Selecting the first tag up front makes hasSelection start true and gives the final
		// updateSelection call a spec to copy.
		adapter.setSelectedList(new int[]{0});//初始化默认选中第一项
		hasSelection = (tagFlowLayout.getSelectedList().size() == 0) ? false : true;
		btnReduce.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!hasSelection) {
					CustomToast.Instance.showDefaultToast(R.string.toast_product_selected);
					return;
				}
				// Each tap subtracts 1 and disables minus when the count reaches 1; 3 becomes 2
				// and minus stays enabled, while 2 becomes 1 and minus is disabled, so this button
				// cannot take the count below 1.
				int count = parseCount(btnNumEdit);
				count -= 1;
				btnNumEdit.setText(String.valueOf(count));
				if (count == 1) {
					btnReduce.setEnabled(false);
				}
				updateSelection(tagFlowLayout, tvPrice, tvSelectProduct, btnNumEdit);
			}
		});
		btnAdd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!hasSelection) {
					CustomToast.Instance.showDefaultToast(R.string.toast_product_selected);
					return;
				}
				// Any increment brings the count to at least 2, so minus is enabled again.
				btnReduce.setEnabled(true);
				int count = parseCount(btnNumEdit);
				count += 1;
				btnNumEdit.setText(String.valueOf(count));
				updateSelection(tagFlowLayout, tvPrice, tvSelectProduct, btnNumEdit);
			}
		});
		tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
			
			@Override
			public boolean onTagClick(View tagView, int position, FlowLayout parent) {
				// A tag click only refreshes the price and label for the tapped tag; orderBean is
				// updated by onSelected when the selection set changes.
				Money_detail money_detail = details.get(position);
				String value = money_detail.getValue();
				String desc = money_detail.getDesc();
				String text = btnNumEdit.getText().toString();
				tvPrice.setText(NumberUtils.Instance.formatPrice(Double.valueOf(value)));
				tvSelectProduct.setText(String.format(GenAndApplication.appContext
						.getString(R.string.tv_product_details_selected), desc, text));
				return true;
			}
		});
		tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
			
			@Override
			public void onSelected(Set<Integer> selectPosSet) {
				// Clearing the last tag sets hasSelection to false and leaves orderBean holding
				// the previous spec; the buy button checks the live selection on its own.
				hasSelection = (tagFlowLayout.getSelectedList().size() == 0) ? false : true;
				if (hasSelection) {
					updateSelection(tagFlowLayout, tvPrice, tvSelectProduct, btnNumEdit);
				}
			    Log.e("tag", String.format("Selected = %b ,count=%d", hasSelection, tagFlowLayout.getSelectedList().size()));
			}
		});
		ivClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				setWindowAlpha(1);
				popupWindow.dismiss();
			}
		});
		
		btnBuyNow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks the live selection set, not hasSelection; the popup closes and restores
				// opacity before OrderPageActivity is started with orderBean.
				if (tagFlowLayout.getSelectedList().size() == 0) {
					CustomToast.Instance.showDefaultToast(R.string.toast_product_selected);
				} else {
					setWindowAlpha(1);
					popupWindow.dismiss();
					Intent intent = new Intent(activity, OrderPageActivity.class);
					intent.putExtra("store_product", orderBean);
					CommonUtils.Instance.jumpToActivity(activity, intent);
					activity.overridePendingTransition(R.anim.slide_right_in, android.R.anim.fade_out);
				}
			}
		});

		// Fills orderBean's price, spec and amount from the default selection, so buying without
		// touching anything still sends complete data.
		updateSelection(tagFlowLayout, tvPrice, tvSelectProduct, btnNumEdit);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Restores full opacity on every dismissal, including outside touches and the buy
				// path.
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
	   WindowManager.LayoutParams params = activity.getWindow().getAttributes();
	   params.alpha = alpha;
	   activity.getWindow().setAttributes(params);
	}
	
	public void show(View parent) {
     // Null when initPopup returned early on invalid commodity data; nothing is shown then.
     if(popupWindow != null) {
    	 popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    	 setWindowAlpha(0.5f);
     }
	}

	
	/**
	 * Each tag is a freshly inflated TextView showing the spec description; the flow layout
	 * supplies layout params without the view being attached to it.
	 */
	private class SpecTagAdapter extends TagAdapter<Money_detail>{

		private LayoutInflater inflater;
		private TagFlowLayout flowLayout;
		public SpecTagAdapter(TagFlowLayout flowlayout ,List<Money_detail> datas) {
			super(datas);
			this.flowLayout = flowlayout;
			inflater = LayoutInflater.from(GenAndApplication.appContext);
		}

		@Override
		public View getView(FlowLayout parent, int position, Money_detail detail) {
			TextView textView = (TextView) inflater.inflate(R.layout.item_commodity_spec, flowLayout, false);
			textView.setText(detail.getDesc());
			return textView;
		}
		
	}
	
	
}
