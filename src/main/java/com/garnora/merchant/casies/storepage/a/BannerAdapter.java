/*
 * Holds a mixed list of BaseMode rows, and each row's getViewType picks its view: type 98 reuses
 * the single Banner set through setBanner, and any other type inflates a commodity cell. The
 * constructor keeps the caller's list itself rather than a copy, so removeViewType and addData
 * change that list too. None of these methods notify the RecyclerView, so the caller must refresh
 * it after editing rows.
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
import com.garnora.merchant.newmodel.BaseMode;
import com.garnora.merchant.newmodel.CommodityBean;
import com.garnora.merchant.service.ImageLoaderHandler;
import com.garnora.merchant.utils.NumberUtils;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A shelf's page: a banner row (view type 98, showing the Banner) over the commodity cells (view
 * type 99). Rows are kept by view type, so one kind can be taken out and loaded again.
 */
public class BannerAdapter extends BaseRecyclerAdapter<BaseMode, RecyclerView.ViewHolder> {
    private Banner banner;

    public BannerAdapter(Context context, ArrayList<BaseMode> list) {
        super(context);
        items = list;
    }

    /**
     * Must be called before any type-98 row is created, since onCreateViewHolder uses this view
     * directly.
     */
    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    public void removeViewType(int viewType) {
        // Iterator.remove lets rows be dropped while walking the list without a
        // ConcurrentModificationException. Every row of the given type goes; for example, removing
        // 98 leaves only the commodity cells.
        for (Iterator<BaseMode> it = items.iterator(); it.hasNext(); ) {
            if (it.next().getViewType() == viewType) {
                it.remove();
            }
        }
    }

    public void addData(int position, List<? extends BaseMode> list) {
        // position counts rows in the current list, so inserting at 0 places the new rows above an
        // existing banner row.
        items.addAll(position, list);
    }

    @Override
    public void addData(List list) {
        items.addAll(list);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 98) {
            // A View can have only one parent, so the banner is detached from its previous holder
            // or layout before it is handed to a new holder; otherwise attaching it again would
            // throw.
            if (banner.getParent() != null) {
                ((ViewGroup) banner.getParent()).removeView(banner);
            }
            // The banner gets RecyclerView layout params so the row spans the full width at the
            // fixed banner height.
            banner.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    context.getResources().getDimensionPixelSize(R.dimen.store_banner_height)));
            view = banner;
        } else {
            view = inflater.inflate(R.layout.item_commodity_cell, parent, false);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseMode item = items.get(position);
        // The banner row has nothing to bind; only CommodityBean rows fill the title, formatted
        // price and picture.
        if (item instanceof CommodityBean) {
            CommodityBean commodity = (CommodityBean) item;
            ((TextView) holder.itemView.findViewById(R.id.tvTitle)).setText(commodity.name);
            ((TextView) holder.itemView.findViewById(R.id.tvPrice)).setText(
                    NumberUtils.Instance.formatPrice(commodity.price));
            ImageLoaderHandler.Instance.displayImage(commodity.pictureUrl,
                    (SimpleDraweeView) holder.itemView.findViewById(R.id.ivImage));
        }
    }
}
