/*
 * Shows withdrawal records in a ListView from a private copy of the input list. Each row shows the
 * formatted apply date, failure reason, status label, the withdrawn amount with a "-" prefix and a
 * balance line. For status 0 and 1 the balance line is balance minus money; for status 2 it is the
 * raw balance. Any other status sets none of the label, amount or balance views.
 */
package com.garnora.merchant.casies.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.model.shops.WithDrawasRecordBean;
import com.garnora.merchant.utils.TimeFormatUtil;

import java.util.ArrayList;

public class WithdrawRecordAdapter extends BaseAdapter{

	private Context context;
	private ArrayList<WithDrawasRecordBean> records = new ArrayList<>();

	public WithdrawRecordAdapter(Context context, ArrayList<WithDrawasRecordBean> items) {
		this.context = context;
		// The records are copied; a null list throws from addAll.
		this.records.addAll(items);
	}

	public void setRecords(ArrayList<WithDrawasRecordBean> items) {
		if (this.records != null) {
			// Replaces the copy's contents and redraws.
			this.records.clear();
		}
		this.records.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WithdrawRecordHolder holder;
		if (convertView == null) {
			holder = new WithdrawRecordHolder();
			convertView = View.inflate(context, R.layout.item_withdrawas_record, null);
			holder.timeView = ((TextView) convertView.findViewById(R.id.tv_time));
			holder.moneyView = ((TextView) convertView.findViewById(R.id.tv_money));
			holder.yueMoneyView = ((TextView) convertView.findViewById(R.id.tv_yue_money));
			holder.stateView = ((TextView) convertView.findViewById(R.id.tv_state));
			holder.reasonLayout = (RelativeLayout) convertView.findViewById(R.id.rl_reason);
			holder.failedReasonView = (TextView) convertView.findViewById(R.id.tv_failed_reason);
			convertView.setTag(holder);
		} else {
			holder = (WithdrawRecordHolder) convertView.getTag();
		}
		final WithDrawasRecordBean bean = records.get(position);
		final int status = bean.getStatus();
		// Keeps every digit but the last three: 1500000000123 becomes "1500000000", which goes to
		// timeStamp2Date. A value with fewer than three digits makes substring throw.
		String time = String.valueOf(bean.getApplyDate());
		// drop the last three digits (milliseconds -> seconds)
		time = time.substring(0, time.length()-3);
		final String date = TimeFormatUtil.Instance.timeStamp2Date(time);
		holder.timeView.setText(date);
		// The failure reason text is set for every status.
		holder.failedReasonView.setText(bean.getFailedReason());

		if (status == 0) {
			holder.stateView.setText("处理中");
			final float balance = bean.getBalance();
			final float money = bean.getMoney();
			// Float difference turned to text with String.valueOf, so it is not rounded to two
			// decimals. For example, balance 100.5 and money 20 show 80.5.
			String yueback = String.valueOf(balance - money);
			// money_symbol serves as a format string; here it receives the difference as a String,
			// and next the money as a float.
			String yueMoney = String.format(context.getString(R.string.money_symbol), yueback);
			String money4show = String.format(context.getString(R.string.money_symbol), money);
			// The amount always gets a "-" prefix.
			holder.moneyView.setText("-" + money4show);
			holder.yueMoneyView.setText(yueMoney);
		} else if (status == 1) {
			// Success shows the same amount and reduced balance as processing.
			holder.stateView.setText("成功");
			final float balance = bean.getBalance();
			final float money = bean.getMoney();
			String yueback = String.valueOf(balance - money);
			String yueMoney = String.format(context.getString(R.string.money_symbol), yueback);
			String money4Show = String.format(context.getString(R.string.money_symbol), money);
			holder.moneyView.setText("-" + money4Show);
			holder.yueMoneyView.setText(yueMoney);
		} else if (status == 2) {
			holder.stateView.setText("失败");
			//TODO 余额怎么显示
			final float balance = bean.getBalance();
			final float money = bean.getMoney();
			String money4Show = String.format(context.getString(R.string.money_symbol), money);
			// On failure the balance is shown unreduced.
			String balance4Show = String.format(context.getString(R.string.money_symbol), balance);
			holder.moneyView.setText("-" + money4Show);
			holder.yueMoneyView.setText(balance4Show);
		}
		return convertView;
	}

	class WithdrawRecordHolder {

		TextView timeView;
		TextView moneyView;
		TextView yueMoneyView;
		TextView stateView;
		TextView failedReasonView;
		RelativeLayout reasonLayout;
	}
}
