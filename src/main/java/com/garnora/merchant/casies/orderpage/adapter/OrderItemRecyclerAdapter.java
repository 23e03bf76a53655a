/*
 * Lists the commodities of an order, each an EvaluateOrderCommodityBean, with picture, name,
 * specification and an evaluate button. The adapter creates ViewHolder rows over mList. bindData
 * sets the button's text, color and enabled state from the commented flag. A tap on the enabled
 * button reports the row position to the listener given through setClickListener.
 */
package com.garnora.merchant.casies.orderpage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseRecyclerAdapter;
import com.garnora.merchant.base.BaseViewHolder;
import com.garnora.merchant.service.ImageLoaderHandler;
import com.garnora.merchant.service.listener.OnItemClickListener;
import com.garnora.merchant.threemodel.EvaluateOrderCommodityBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class OrderItemRecyclerAdapter extends BaseRecyclerAdapter {
    /**
     * The listener is static, so it is shared by every instance of this adapter and all their
     * holders. The latest setClickListener call replaces it for all of them.
     */
    private static OnItemClickListener clickListener;

    public OrderItemRecyclerAdapter(Context context, ArrayList data) {
        super(context, data);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(createItemView(viewType), mList);
    }


    public void setClickListener(OnItemClickListener listener){
        clickListener=listener;
    }

    public View createItemView(int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.item_order_detail_item, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public static class ViewHolder extends BaseViewHolder<EvaluateOrderCommodityBean> {
        @BindView(R.id.ivImage)
        SimpleDraweeView ivImage;
        @BindView(R.id.tvCommodityName)
        TextView tvCommodityName;
        @BindView(R.id.tvSpecName)
        TextView tvSpecName;
        @BindView(R.id.tvToEvluate)
        TextView tvToEvluate;

        public ViewHolder(View itemView, List<EvaluateOrderCommodityBean> data) {
            super(itemView, data);
            ButterKnife.bind(this, itemView);
            tvToEvluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored until a listener has been set.
                    if(clickListener!=null){
                        // Only the position is passed, so the listener must look up the commodity
                        // in its own copy of the data.
                        clickListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }

        @Override
        public void bindData(int position, EvaluateOrderCommodityBean data) {
            // The picture is loaded from commodityPictureUrl into the row's SimpleDraweeView.
            ImageLoaderHandler.Instance.displayImage(data.commodityPictureUrl, ivImage);
            tvCommodityName.setText(data.commodityName);
            tvSpecName.setText(data.commoditySpecification);
            // commented must be non-null. "0" means not yet evaluated and enables the button; any
            // other value marks the item as evaluated.
            if(data.commented.equals("0")){
                tvToEvluate.setText("评价晒单");
                tvToEvluate.setTextColor(Color.parseColor("#ff5452"));
                tvToEvluate.setEnabled(true);
            }else{
                tvToEvluate.setText("已评价");
                // A disabled view does not deliver clicks, so evaluated items never reach
                // onItemClick.
                tvToEvluate.setEnabled(false);
                tvToEvluate.setTextColor(Color.parseColor("#999999"));
            }
        }
    }
}
