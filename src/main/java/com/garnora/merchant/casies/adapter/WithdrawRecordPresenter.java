/*
 * Shows one row per withdrawal record with its time, amount, remaining balance and a status label,
 * and opens WithdrawResultActivity when a row is tapped. Each holder keeps the record it was last
 * bound to, so the click listener set once in the constructor always acts on the row's current
 * record.
 */
package com.garnora.merchant.casies.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseRecyclerAdapter;
import com.garnora.merchant.base.BaseViewHolder;
import com.garnora.merchant.casies.wallet.activity.WithdrawResultActivity;
import com.garnora.merchant.model.ActivityTransferData;
import com.garnora.merchant.newmodel.WithDrawasRecordBean;
import com.garnora.merchant.utils.ActivityNavigator;
import com.garnora.merchant.utils.NumberUtils;

import java.util.List;

/**
 * The withdrawals to the bank card (status 2 rejected, 3 paid, else in progress); a row opens the
 * withdrawal's progress.
 */
public class WithdrawRecordPresenter extends BaseRecyclerAdapter<WithDrawasRecordBean, RecyclerView.ViewHolder> {
    /**
     * The activity the result screen is started from; it is also passed to super as the adapter's
     * context.
     */
    private Activity activity;

    public WithdrawRecordPresenter(Activity activity, List<WithDrawasRecordBean> records) {
        super(activity, records);
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The adapter's item list is handed to BaseViewHolder along with the inflated row.
        return new RecordHolder(inflater.inflate(R.layout.item_withdrawas_record, parent, false), items);
    }

    private class RecordHolder extends BaseViewHolder<WithDrawasRecordBean> implements View.OnClickListener {
        private TextView timeView;
        private TextView moneyView;
        private TextView balanceView;
        private TextView stateView;
        private TextView reasonView;
        /**
         * Replaced on every bind; onClick reads it, so a recycled row opens the record it
         * currently shows.
         */
        private WithDrawasRecordBean item;

        RecordHolder(View itemView, List<WithDrawasRecordBean> items) {
            super(itemView, items);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            moneyView = (TextView) itemView.findViewById(R.id.tv_money);
            balanceView = (TextView) itemView.findViewById(R.id.tv_yue_money);
            stateView = (TextView) itemView.findViewById(R.id.tv_state);
            reasonView = (TextView) itemView.findViewById(R.id.tv_failed_reason);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bindData(int position, WithDrawasRecordBean item) {
            this.item = item;
            timeView.setText(item.createTime);
            // Both the amount and the balance are formatted with formatPriceSymbols.
            moneyView.setText(NumberUtils.Instance.formatPriceSymbols(item.money));
            balanceView.setText(NumberUtils.Instance.formatPriceSymbols(item.balance));
            int status = item.getStatus();
            // Only 2 and 3 have labels of their own; any other value, such as 0 or 1, shows "处理中".
            stateView.setText(status == 2 ? "已驳回" : status == 3 ? "已到账" : "处理中");
            // For statuses other than 2 the reason is set to empty text, so a recycled row does
            // not keep a rejected record's reason.
            reasonView.setText(status == 2 ? item.failedReason : "");
        }

        @Override
        public void onClick(View v) {
            ActivityTransferData data = new ActivityTransferData();
            // Only the record id is passed to the next screen.
            data.withdrawRecordId = item.id;
            ActivityNavigator.getInstance().startActivityWithData(activity, WithdrawResultActivity.class, data);
        }
    }
}
