/*
 * Adapts GoodsOrder records into RecyclerView rows and opens the order detail screen when a row is
 * tapped. createHolder and bindItem branch on view type 1, which gets headerView or a footer
 * layout and is never bound, while other rows use item_order_list. The row layout carries more
 * fields than a goods order uses, so bindOrder rewrites its labels and visibilities on every bind.
 * The holder's click handler reads the order back through the adapter's getItem and needs the
 * adapter's context to be an Activity.
 */
package com.garnora.merchant.casies.homepage.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseRecyclerAdapter;
import com.garnora.merchant.casies.storepage.activity.OrderPageDetailActivity;
import com.garnora.merchant.model.wechat.GoodsOrder;
import com.garnora.merchant.utils.CommonUtils;
import com.garnora.merchant.utils.NumberUtils;
import com.garnora.merchant.utils.TimeFormatUtil;

public class GoodsOrderRecyclerAdapter extends BaseRecyclerAdapter {
    public GoodsOrderRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((GoodsOrderViewHolder) holder, position);
    }

    public class GoodsOrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameView;
        public TextView phoneView;
        public TextView serviceView;
        public TextView timeView;
        public TextView stateView;
        public TextView priceView;
        public TextView orderTimeView;
        public TextView itemLeftView;
        public ImageView activityImage;
        public TextView firstLeftView;
        public TextView secondLeftView;
        public TextView thirdLeftView;
        public TextView fourthLeftView;

        /**
         * Lookups run once per holder; footer holders keep every field null and register no click
         * listener.
         */
        public GoodsOrderViewHolder(View view, int viewType) {
            super(view);
            // view type 1 is the load-more footer
            if (viewType != 1) {
                nameView = (TextView) view.findViewById(R.id.tvUserName);
                phoneView = (TextView) view.findViewById(R.id.tv_order_phone);
                serviceView = (TextView) view.findViewById(R.id.tv_ordre_service);
                timeView = (TextView) view.findViewById(R.id.tv_book_time);
                stateView = (TextView) view.findViewById(R.id.tv_order_state);
                priceView = (TextView) view.findViewById(R.id.tv_order_price);
                orderTimeView = (TextView) view.findViewById(R.id.tv_order_time);
                itemLeftView = (TextView) view.findViewById(R.id.tv_order_item_left);
                activityImage = (ImageView) view.findViewById(R.id.ivActivity);
                // The cast requires ivActivity to sit directly in a RelativeLayout; the added rule
                // pins its bottom to the third label.
                RelativeLayout.LayoutParams param =
                        (RelativeLayout.LayoutParams) activityImage.getLayoutParams();
                param.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.tv_third_left);

                firstLeftView = (TextView) view.findViewById(R.id.tv_first_left);
                secondLeftView = (TextView) view.findViewById(R.id.tv_second_left);
                thirdLeftView = (TextView) view.findViewById(R.id.tv_third_left);
                fourthLeftView = (TextView) view.findViewById(R.id.tv_fouth_left);
                // The row is given the itemView id so that the switch in onClick recognises it.
                view.setId(R.id.itemView);
                view.setOnClickListener(this);
            }
        }

        /**
         * A null order leaves the row as it was last bound. Labels and visibilities are reset on
         * every call because holders are recycled between positions.
         */
        private void bindOrder(GoodsOrder order) {
            if (order != null) {
                itemLeftView.setText(R.string.order_time2);
                firstLeftView.setText(R.string.order_number);
                secondLeftView.setText(R.string.product_name);
                thirdLeftView.setText(R.string.product_model);
                fourthLeftView.setVisibility(View.GONE);
                orderTimeView.setVisibility(View.VISIBLE);
                timeView.setVisibility(View.GONE);
                String orderId = order.getOrderId();
                // The order id fills the first value field, next to the order-number label set
                // above.
                nameView.setText(orderId);
                String product = order.getAct_title();
                // The product title and store service fill the fields beside the product-name and
                // product-model labels.
                phoneView.setText(product);
                String modelName = order.getStoreService();
                serviceView.setText(modelName);

                String createTime = order.getCreateTime();
                String time = TimeFormatUtil.Instance.timeStamp2Date(createTime);
                orderTimeView.setText(time);
                String money = order.getTotal();
                String moneyFormat = NumberUtils.Instance.formatPrice(money);
                priceView.setText(moneyFormat);
                //是否有活动
                String priceType = order.getPrice_type();
                // Comparing from the literal keeps a null price type from throwing; anything other
                // than "1" hides the image.
                if ("1".equals(priceType)) {
                    activityImage.setVisibility(View.VISIBLE);
                } else {
                    activityImage.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.itemView:
                    // getAdapterPosition gives the row's current position in the adapter, not the
                    // one it had when bound.
                    int position = getAdapterPosition();
                    GoodsOrder order = (GoodsOrder) getItem(position);
                    Intent intent = new Intent(context, OrderPageDetailActivity.class);
                    intent.putExtra("order_id", order.getOrderId());
                    // The detail screen receives the order id under "order_id"; the cast below
                    // requires context to be an Activity for the slide-in transition.
                    CommonUtils.Instance.jumpToActivity(context, intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_right_in,
                                                                   android.R.anim.fade_out);
                    break;
            }
        }
    }

    public GoodsOrderViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == 1) {
            if (headerView != null) {
                view = headerView;
            } else {
                view = inflater.inflate(R.layout.item_recycle_list_load_footer, parent, false);
            }
            // Full-width, wrap-content params keep the footer stretched across the list.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                            ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            view = inflater.inflate(R.layout.item_order_list, parent, false);
        }
        return new GoodsOrderViewHolder(view, viewType);
    }

    public void bindItem(GoodsOrderViewHolder holder, int position) {
        // Footer positions are skipped because their holders have no views to fill.
        if (getItemViewType(position) != 1) {
            GoodsOrder item = (GoodsOrder) getItem(position);
            holder.bindOrder(item);
        }
    }
}
