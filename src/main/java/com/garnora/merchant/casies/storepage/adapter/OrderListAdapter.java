/*
 * Uses one layout for every row and looks each text view up by id on every bind instead of caching
 * the views in a holder.
 */
package com.garnora.merchant.casies.storepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseRecyclerAdapter;
import com.garnora.merchant.newmodel.OrderBean;
import com.garnora.merchant.newmodel.OrderListBean;
import com.garnora.merchant.utils.NumberUtils;

import java.util.List;

/**
 * The store's orders of one type: number, status, what was ordered and the amount.
 */
public class OrderListAdapter extends BaseRecyclerAdapter<OrderBean, RecyclerView.ViewHolder> {
    /** Whether the shown list may refresh itself; the list fragments turn it off while hidden. */
    public static boolean refreshEnabled;

    private final String orderType;

    public OrderListAdapter(Context context, List<OrderBean> list, String orderType) {
        super(context, list);
        this.orderType = orderType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_store_order, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrderBean order = getItem(position);
        ((TextView) holder.itemView.findViewById(R.id.tvOrderNumber)).setText(order.billNumber);
        ((TextView) holder.itemView.findViewById(R.id.tvStatus)).setText(order.statusName);
        // Titles are joined with a newline only between entries; for example, details "Oil" and
        // "Wash" give "Oil\nWash". Null details leave the title empty.
        StringBuilder title = new StringBuilder();
        if (order.details != null) {
            for (OrderListBean detail : order.details) {
                title.append(title.length() > 0 ? "\n" : "").append(detail.title);
            }
        }
        ((TextView) holder.itemView.findViewById(R.id.tvTitle)).setText(title);
        ((TextView) holder.itemView.findViewById(R.id.tvMoney)).setText(
                NumberUtils.Instance.formatPrice(order.money));
    }
}
