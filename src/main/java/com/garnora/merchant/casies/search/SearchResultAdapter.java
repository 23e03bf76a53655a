/*
 * Shows the commodities of a search result as cells with picture, name and price. The list and
 * inflater come from BaseRecyclerAdapter. Each holder is a bare RecyclerView.ViewHolder, so
 * onBindViewHolder looks its three views up by id on every bind and fills them from the commodity
 * at that position.
 */
package com.garnora.merchant.casies.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseRecyclerAdapter;
import com.garnora.merchant.newmodel.CommodityBean;
import com.garnora.merchant.service.ImageLoaderHandler;
import com.garnora.merchant.utils.NumberUtils;

import java.util.List;

/**
 * The commodities found for a keyword: picture, name and price.
 */
public class SearchResultAdapter extends BaseRecyclerAdapter<CommodityBean, RecyclerView.ViewHolder> {

    public SearchResultAdapter(Context context, List<CommodityBean> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed to wrap
        // the inflated cell.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_commodity_cell, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item comes from the base adapter's list by position.
        CommodityBean commodity = getItem(position);
        ((TextView) holder.itemView.findViewById(R.id.tvTitle)).setText(commodity.name);
        ((TextView) holder.itemView.findViewById(R.id.tvPrice)).setText(
                NumberUtils.Instance.formatPrice(commodity.price));
        // The picture is loaded by ImageLoaderHandler into the cell's SimpleDraweeView.
        ImageLoaderHandler.Instance.displayImage(commodity.pictureUrl,
                (SimpleDraweeView) holder.itemView.findViewById(R.id.ivImage));
    }
}
