/*
 * Shows commodity cards in a RecyclerView grid, with view type 1 as the load-more footer.
 * createHolder sizes each card image from the screen width, the column count and the spacing.
 * setColumns and setSpacing therefore only affect holders created after they are called.
 * bindHolder fills cards but never the footer. Tapping a card opens CommodityDetailsActivity for
 * that commodity.
 */
package com.garnora.merchant.casies.storepage.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseRecyclerAdapter;
import com.garnora.merchant.casies.storepage.activity.CommodityDetailsActivity;
import com.garnora.merchant.model.wechat.store.ModelCommodityTabList;
import com.garnora.merchant.service.ImageLoaderHandler;
import com.garnora.merchant.utils.CommonUtils;
import com.garnora.merchant.utils.NumberUtils;
import com.garnora.merchant.utils.ScreenUtil;
import com.facebook.drawee.view.SimpleDraweeView;

public class CommodityGridAdapter extends BaseRecyclerAdapter {

    /**
     * Starts at the half-image dimension and is recomputed each time a card holder is created.
     */
    private int itemWidth;

    private int columns = 1;
    private int spacing = 0;

    public CommodityGridAdapter(Context context) {
        super(context);
        itemWidth = context.getResources().getDimensionPixelSize(R.dimen.image_size_half);
    }

    public CommodityViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = null;
        // view type 1 is the load footer
        if (viewType == 1) {
            // A view stored in the base class's headerView takes the footer's place; otherwise the
            // footer layout is inflated. Either way it spans the full width.
            view = headerView != null ? headerView : inflater.inflate(R.layout.item_recycle_list_load_footer, parent, false);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            view = inflater.inflate(R.layout.item_commodity_type_grid, parent, false);
            // Integer arithmetic. For example, a 1080 px screen with 2 columns and 20 px spacing
            // gives (1080 - 3*20) / 2 = 510. Then 12 dp is subtracted, which is 36 px at density
            // 3, for a width of 474.
            itemWidth = (ScreenUtil.Instance.getScreenWidth() - (columns + 1) * spacing) / columns - ScreenUtil.Instance.dip2px(12.0F);
            ImageView imageView = (ImageView) view.findViewById(R.id.ivImage);
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = itemWidth;
            imageView.setLayoutParams(params);
        }
        return new CommodityViewHolder(view, viewType);
    }

    public void bindHolder(CommodityViewHolder holder, int position) {
        int type = getItemViewType(position);
        // Footer rows have no child views looked up, so they are never bound.
        if (type != 1) {
            holder.bind((ModelCommodityTabList) getItem(position));
        }
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CommodityViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public class CommodityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private SimpleDraweeView imageView;
        private TextView titleView;
        private TextView priceView;
        private ImageView tagView;

        public CommodityViewHolder(View itemView, int viewType) {
            super(itemView);
            // A footer holder leaves every field null and gets no click listener.
            if (viewType != 1) {
                imageView = (SimpleDraweeView) itemView.findViewById(R.id.ivImage);
                titleView = (TextView) itemView.findViewById(R.id.tvTitle);
                priceView = (TextView) itemView.findViewById(R.id.tvPrice);
                tagView = (ImageView) itemView.findViewById(R.id.tvActivityTag);
                itemView.setId(R.id.itemView);
                itemView.setOnClickListener(this);
            }
        }

        private void bind(ModelCommodityTabList bean) {
            if (bean != null) {
                String imageUrl = bean.getAct_pic();
                if (imageUrl != null) {
                    ImageLoaderHandler.Instance.displayImage(imageUrl, imageView);
                } else {
                    ImageLoaderHandler.Instance.displayImage(null, imageView);
                }

                titleView.setText(bean.getAct_title());
                priceView.setText(String.format(context.getResources().getString(R.string.tv_order_page_price),
                        NumberUtils.Instance.formatPrice(Double.valueOf(bean.getAct_price()).doubleValue())));
                // The tag shows only when isActivity is exactly "1"; null, empty or any other
                // value hides it with GONE.
                int visibleVal =  (TextUtils.isEmpty(bean.getIsActivity()) || !bean.getIsActivity().equals("1")) ? View.GONE : View.VISIBLE;
                tagView.setVisibility(visibleVal);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.itemView: {
                    // Passes the commodity's type and id as the extras the details screen is
                    // started with.
                    ModelCommodityTabList data = (ModelCommodityTabList) getItem(getAdapterPosition());
                    Intent intent = new Intent(context, CommodityDetailsActivity.class);
                    intent.putExtra("store_categoryId", data.getAct_type());
                    intent.putExtra("store_commodityId", data.getId());
                    CommonUtils.Instance.jumpToActivity(context, intent);
                    break;
                }
            }
        }
    }
}
