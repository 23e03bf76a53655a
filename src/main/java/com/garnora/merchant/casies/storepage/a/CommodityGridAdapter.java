/*
 * Rows come from the list given to the base class, and each row's own getViewType decides its
 * view. A type-90 row becomes a banner-height image showing titlePictureUrl; any other type
 * becomes a commodity cell with name, formatted price and picture. hasViewType lets a caller check
 * whether a row of a given type, such as the 90 header, is present in the list.
 */
package com.garnora.merchant.casies.storepage.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
 * A shelf's commodities as grid cells (view type 99) under a header row (view type 90) that shows
 * the shelf's title picture.
 */
public class CommodityGridAdapter extends BaseRecyclerAdapter<CommodityBean, RecyclerView.ViewHolder> {
    /**
     * All header rows share this value and read it at bind time, so it must be set before the
     * header is bound, or the view refreshed after it changes.
     */
    public String titlePictureUrl;

    public CommodityGridAdapter(Context context, List<CommodityBean> list) {
        super(context, list);
    }

    public boolean hasViewType(int viewType) {
        // A linear scan that returns on the first match; an empty list gives false.
        for (CommodityBean bean : items) {
            if (bean.getViewType() == viewType) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 90) {
            // The header is built in code rather than inflated, so the holder's itemView is itself
            // the image view that onBindViewHolder casts.
            SimpleDraweeView header = new SimpleDraweeView(context);
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    context.getResources().getDimensionPixelSize(R.dimen.store_banner_height)));
            view = header;
        } else {
            view = inflater.inflate(R.layout.item_commodity_cell, parent, false);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommodityBean commodity = items.get(position);
        // The row's type is checked rather than its position, so a header anywhere in the list
        // binds the title picture and skips the commodity fields.
        if (commodity.getViewType() == 90) {
            ImageLoaderHandler.Instance.displayImage(titlePictureUrl, (SimpleDraweeView) holder.itemView);
            return;
        }
        ((TextView) holder.itemView.findViewById(R.id.tvTitle)).setText(commodity.name);
        ((TextView) holder.itemView.findViewById(R.id.tvPrice)).setText(
                NumberUtils.Instance.formatPrice(commodity.price));
        ImageLoaderHandler.Instance.displayImage(commodity.pictureUrl,
                (SimpleDraweeView) holder.itemView.findViewById(R.id.ivImage));
    }
}
