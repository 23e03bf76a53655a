/*
 * Shows the store's promotions, one row each with a poster, a description and a period.
 * BaseRecyclerAdapter provides the inflater and the items list. Each row gets a PromotionHolder,
 * which finds its three views once and fills them in bindData from the position and PromotionBean
 * it receives.
 */
package com.garnora.merchant.casies.shopspage.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseRecyclerAdapter;
import com.garnora.merchant.base.BaseViewHolder;
import com.garnora.merchant.model.shops.PromotionBean;
import com.garnora.merchant.service.ImageLoaderHandler;

import java.util.List;

/**
 * Rows of the promotion list: poster, description and period.
 */
public class PromotionAdapter extends BaseRecyclerAdapter<PromotionBean, RecyclerView.ViewHolder> {

    public PromotionAdapter(Activity activity, List<PromotionBean> list) {
        super(activity, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The adapter's items field is handed to every holder, together with the inflated
        // promotion row.
        return new PromotionHolder(inflater.inflate(R.layout.item_promotion, parent, false), items);
    }

    /**
     * Caches the poster, description and period views at creation, so binding only sets their
     * content.
     */
    static class PromotionHolder extends BaseViewHolder<PromotionBean> {
        private final SimpleDraweeView posterView;
        private final TextView titleView;
        private final TextView timeView;

        PromotionHolder(View itemView, List<PromotionBean> items) {
            super(itemView, items);
            posterView = (SimpleDraweeView) itemView.findViewById(R.id.ivPoster);
            titleView = (TextView) itemView.findViewById(R.id.tvTitle);
            timeView = (TextView) itemView.findViewById(R.id.tvTime);
        }

        @Override
        public void bindData(int position, PromotionBean item) {
            ImageLoaderHandler.Instance.displayImage(item.getPictureUrl(), posterView);
            titleView.setText(item.getDescription());
            // The period is the begin time, 至, then the over time; e.g. "A" and "B" give "A至B".
            timeView.setText(item.getBeginTime() + "至" + item.getOverTime());
        }
    }
}
