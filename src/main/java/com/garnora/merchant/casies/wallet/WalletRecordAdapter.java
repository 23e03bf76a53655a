/*
 * title and typeCode are set once for the whole list and read at each bind, so they apply to every
 * row. Each holder finds its three text views once in its constructor, and bindData only fills
 * them from the item.
 */
package com.garnora.merchant.casies.wallet;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseRecyclerAdapter;
import com.garnora.merchant.base.BaseViewHolder;
import com.garnora.merchant.newmodel.WalletRecordBean;
import com.garnora.merchant.utils.NumberUtils;

import java.util.List;

/**
 * An account's records: what each was, when, and the amount, "+" for money in (typeCode "INCOME")
 * and "-" for money out; amounts of the points account (a title with "积分") are points, not money.
 */
public class WalletRecordAdapter extends BaseRecyclerAdapter<WalletRecordBean, RecyclerView.ViewHolder> {
    private String title;
    private String typeCode;

    public WalletRecordAdapter(Context context, List<WalletRecordBean> records) {
        super(context, records);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder is given the adapter's own item list.
        return new RecordHolder(inflater.inflate(R.layout.item_wallet_record, parent, false), items);
    }

    private class RecordHolder extends BaseViewHolder<WalletRecordBean> {
        private TextView remarkView;
        private TextView timeView;
        private TextView moneyView;

        RecordHolder(View itemView, List<WalletRecordBean> items) {
            super(itemView, items);
            remarkView = (TextView) itemView.findViewById(R.id.tvRemark);
            timeView = (TextView) itemView.findViewById(R.id.tvTime);
            moneyView = (TextView) itemView.findViewById(R.id.tvMoney);
        }

        @Override
        public void bindData(int position, WalletRecordBean item) {
            remarkView.setText(item.remark);
            timeView.setText(item.createTime);
            // Checked at every bind; a null title counts as a money account.
            boolean points = title != null && title.contains("积分");
            // Points amounts are shown exactly as sent, while money amounts go through
            // formatPriceSymbols.
            String amount = points ? item.money : NumberUtils.Instance.formatPriceSymbols(item.money);
            // Any typeCode other than "INCOME", null included, gets "-". For example, an INCOME
            // record shows "+" followed by its formatted amount.
            moneyView.setText(("INCOME".equals(typeCode) ? "+" : "-") + amount);
        }
    }
}
