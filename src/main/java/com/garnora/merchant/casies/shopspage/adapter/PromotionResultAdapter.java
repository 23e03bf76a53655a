/*
 * Shows a promotion's results, and a loading row for view type 1. BaseAdapterProvider supplies the
 * inflater, the items and headerView. onCreateViewHolder chooses between the loading row and a
 * ResultHolder, which caches the phone, time and amount views and fills them in bindData. Which
 * position has type 1 is decided outside this class.
 */
package com.garnora.merchant.casies.shopspage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseAdapterProvider;
import com.garnora.merchant.base.BaseViewHolder;
import com.garnora.merchant.model.shops.PromotionResultBean;

import java.util.List;

/**
 * Rows of a promotion's results: the customer's phone, the time and the amount spent. Type 1 is
 * the list's loading row (the header view that the list fragment sets).
 */
public class PromotionResultAdapter extends BaseAdapterProvider<PromotionResultBean, RecyclerView.ViewHolder> {

    public PromotionResultAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 uses headerView when one is set, else it inflates the load-footer layout. Either
        // way the row is given full width and wrap-content height so it spans the list.
        if (viewType == 1) {
            View footer = headerView != null ? headerView
                    : inflater.inflate(R.layout.item_recycle_list_load_footer, parent, false);
            footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // RecyclerView.ViewHolder is abstract, so the loading row is wrapped in an empty
            // anonymous subclass.
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return new ResultHolder(inflater.inflate(R.layout.item_promotion_result, parent, false), items);
    }

    /**
     * Finds the three result views once, at creation.
     */
    static class ResultHolder extends BaseViewHolder<PromotionResultBean> {
        private final TextView phoneView;
        private final TextView timeView;
        private final TextView amountView;

        ResultHolder(View itemView, List<PromotionResultBean> items) {
            super(itemView, items);
            phoneView = (TextView) itemView.findViewById(R.id.tvPhone);
            timeView = (TextView) itemView.findViewById(R.id.tvTime);
            amountView = (TextView) itemView.findViewById(R.id.tvMoney);
        }

        @Override
        public void bindData(int position, PromotionResultBean item) {
            phoneView.setText(item.getPhone());
            timeView.setText(item.getPromotionTime());
            // The amount is shown exactly as getAmount returns it, with no price formatting.
            amountView.setText(item.getAmount());
        }
    }
}
