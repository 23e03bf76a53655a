/*
 * Lists recharge records in a RecyclerView on top of the raw BaseRecyclerAdapter. Rows of view
 * type 1 use headerView when it is set, or otherwise inflate a load-footer layout. Every other
 * type inflates item_charge_record. Binding skips type 1 and fills name, formatted time and amount
 * from the bean that getItem returns. onCreateViewHolder and onBindViewHolder are overridden
 * directly, so the base BaseViewHolder binding is not used.
 */
package com.garnora.merchant.casies.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseRecyclerAdapter;
import com.garnora.merchant.model.ChargeRecordBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ChargeRecordAdapter extends BaseRecyclerAdapter {

	public ChargeRecordAdapter(Context context) {
		super(context);
	}

	public ChargeRecordHolder createHolder(ViewGroup parent, int viewType) {
		final View root;
		if (viewType == 1) {
			if (headerView != null) {
				root = headerView;
			} else {
				root = inflater.inflate(R.layout.item_recycle_list_load_footer, parent, false);
			}
			// Full width and wrapped height, replacing any params the reused or inflated view
			// carried.
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			root.setLayoutParams(layoutParams);
		} else {
			root = inflater.inflate(R.layout.item_charge_record, parent, false);
		}

		return new ChargeRecordHolder(root, viewType);
	}

	public void bindViewHolder(ChargeRecordHolder holder, int position) {
		int type = getItemViewType(position);
		if (type != 1) {
			// getItem applies the base class's one-row footer shift and may return null, which
			// bind handles.
			ChargeRecordBean item = (ChargeRecordBean) getItem(position);
			holder.bind(item);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindViewHolder((ChargeRecordHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	public class ChargeRecordHolder extends RecyclerView.ViewHolder {

		private TextView nameView;
		private TextView timeView;
		private TextView moneyView;

		public ChargeRecordHolder(View itemView, int viewType) {
			super(itemView);
			// Type-1 rows look up no text views, so bind must never run on them; bindViewHolder
			// keeps that rule.
			if (viewType != 1) {
				nameView = (TextView) itemView.findViewById(R.id.tvName);
				timeView = (TextView) itemView.findViewById(R.id.tvTime);
				moneyView = (TextView) itemView.findViewById(R.id.tvMoney);
			}
		}

		private void bind(ChargeRecordBean bean) {

			// A null bean leaves the row showing whatever text it last held.
			if (bean == null) {
				return;
			}
			final String timeStamp = bean.getCreateTime();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// the timestamp is in seconds; append "000" to get milliseconds
			final String timeText = format.format(new Date(Long.parseLong(timeStamp + "000")));
			final String money = bean.getTotal();

			nameView.setText("充值");
			timeView.setText(timeText);
			// The label is fixed and the amount always gets a "+" prefix.
			moneyView.setText("+" + money);
		}
	}
}
