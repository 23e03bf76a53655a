/*
 * Binds StoreActivityBeans to item_store_activity rows, showing each activity's name, its price
 * with two decimals and its begin and end time joined by a dash. Holders get the adapter's item
 * list through BaseViewHolder.
 */
package com.garnora.merchant.casies.homepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseRecyclerAdapter;
import com.garnora.merchant.base.BaseViewHolder;
import com.garnora.merchant.newmodel.StoreActivityBean;

import java.util.List;

/**
 * The store's activities: name, activity price and time range of each.
 */
public class StoreActivityAdapter extends BaseRecyclerAdapter<StoreActivityBean, RecyclerView.ViewHolder> {

    public StoreActivityAdapter(Context context, List<StoreActivityBean> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is not read.
        return new StoreActivityHolder(inflater.inflate(R.layout.item_store_activity, parent, false), items);
    }

    static class StoreActivityHolder extends BaseViewHolder<StoreActivityBean> {
        private final TextView nameView;
        private final TextView priceView;
        private final TextView timeView;

        /**
         * The text views are looked up once per holder; binding only sets their text.
         */
        StoreActivityHolder(View itemView, List<StoreActivityBean> items) {
            super(itemView, items);
            nameView = (TextView) itemView.findViewById(R.id.tvName);
            priceView = (TextView) itemView.findViewById(R.id.tvPrice);
            timeView = (TextView) itemView.findViewById(R.id.tvTime);
        }

        @Override
        public void bind(int position, StoreActivityBean item) {
            nameView.setText(item.name);
            // %.2f rounds to two decimal places, for example 12.5 shows as "¥12.50" and 9.999 as
            // "¥10.00".
            priceView.setText(String.format("¥%.2f", item.price));
            // Begin and end are joined with " - ", exactly as the bean returns them.
            timeView.setText(item.getStoreActivityBeginTime() + " - " + item.getStoreActivityEndTime());
        }
    }
}
