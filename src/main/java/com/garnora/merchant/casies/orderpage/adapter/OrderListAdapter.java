/*
 * Adapts service orders to a RecyclerView list. BaseRecyclerAdapter supplies context, inflater,
 * headerView, getItem and getItemViewType. View type 1 is a load-more footer, and every other type
 * is an order row filled by bindOrder. Both kinds are wrapped in OrderViewHolder, but footer
 * positions are never bound. Tapping a row builds a BaseRequest with the stored token and function
 * "orderInfoDetail", then starts OrderDetailActivity with that request under "request_flag".
 */
package com.garnora.merchant.casies.orderpage.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseRecyclerAdapter;
import com.garnora.merchant.casies.activities.OrderDetailActivity;
import com.garnora.merchant.model.wechat.homefragment.ServiceOrder;
import com.garnora.merchant.model.wechat.request.BaseRequest;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.garnora.merchant.utils.TimeFormatUtil;

public class OrderListAdapter extends BaseRecyclerAdapter {

    /**
     * Wraps both order rows and the footer view. Views are looked up once here and reused each
     * time the holder is recycled.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder {

        public TextView userName;
        public TextView phone;
        public TextView service;
        public TextView bookTime;
        public TextView state;
        public TextView price;
        public TextView time;
        public TextView itemLeft;
        public TextView firstLeft;
        public TextView secondLeft;
        public TextView thirdLeft;
        public TextView fourthLeft;
        public ImageView activityImage;

        public OrderViewHolder(View itemView) {
            super(itemView);
            userName = (TextView) itemView.findViewById(R.id.tvUserName);
            phone = (TextView) itemView.findViewById(R.id.tv_order_phone);
            service = (TextView) itemView.findViewById(R.id.tv_ordre_service);
            bookTime = (TextView) itemView.findViewById(R.id.tv_book_time);
            state = (TextView) itemView.findViewById(R.id.tv_order_state);
            price = (TextView) itemView.findViewById(R.id.tv_order_price);
            time = (TextView) itemView.findViewById(R.id.tv_order_time);
            itemLeft = (TextView) itemView.findViewById(R.id.tv_order_item_left);
            firstLeft = (TextView) itemView.findViewById(R.id.tv_first_left);
            secondLeft = (TextView) itemView.findViewById(R.id.tv_second_left);
            thirdLeft = (TextView) itemView.findViewById(R.id.tv_third_left);
            fourthLeft = (TextView) itemView.findViewById(R.id.tv_fouth_left);
            activityImage = (ImageView) itemView.findViewById(R.id.ivActivity);
            // The listener is set once per holder and resolves the order at click time through
            // getAdapterPosition, so a recycled holder opens the order it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ServiceOrder order = (ServiceOrder) getItem(getAdapterPosition());
                    // When getItem returns null, the click does nothing.
                    if (order != null){
                        String orderId = order.getOrderId();
                        String carNo = order.getCarNo();
                        String userName = null;
                        // The last comma-separated part of carNo is used as the user name. For
                        // example, "x,y,z" gives "z". Because split drops trailing empty strings,
                        // "x,y," gives "y". A null carNo leaves the name null.
                        if (carNo != null) {
                            String[] userCarNo = carNo.split(",");
                            userName = userCarNo[userCarNo.length - 1];
                        }
                        // An empty string is sent as the token when none is stored.
                        String token = (String)SharedPreferenceUtil.Instance.get("token","");
                        BaseRequest request = new BaseRequest();
                        request.setName(userName);
                        request.setOrderId(orderId);
                        request.setToken(token);
                        request.setFun("orderInfoDetail");
                        Intent intent = new Intent(context,OrderDetailActivity.class);
                        // The request is passed as an intent extra, so BaseRequest travels as a
                        // Serializable or Parcelable value.
                        intent.putExtra("request_flag",request);
                        context.startActivity(intent);
                    }
                }
            });
        }

        /**
         * Labels and visibilities are reset on every bind because holders are recycled. time is
         * hidden, while state and fourthLeft are shown.
         */
        private void bindOrder(ServiceOrder order){
            this.time.setVisibility(View.GONE);
            this.state.setVisibility(View.VISIBLE);
            this.fourthLeft.setVisibility(View.VISIBLE);
            this.itemLeft.setText(R.string.order_sta);
            this.firstLeft.setText(R.string.order_user_name);
            this.secondLeft.setText(R.string.order_user_phone);
            this.thirdLeft.setText(R.string.order_service_name);
            this.fourthLeft.setText(R.string.order_book_time);
            // Any exception while filling the row is caught and printed. Fields set before it keep
            // their new values, and the rest keep whatever the recycled holder last showed.
            try {
                String userStr = order.getCarNo();
                // The same last-part rule as the click handler applies here. A null carNo leaves
                // the previous name text in place.
                if (userStr != null) {
                    String[] userInfo = userStr.split(",");
                    userName.setText(userInfo[userInfo.length - 1]);
                }
                this.phone.setText(order.getPhone());
                this.service.setText(order.getPriceDes());
                this.bookTime.setText(TimeFormatUtil.Instance.timeStamp2Date(order.getReserveDate()));
                String state = order.getState();
                // The first state literal is displayed as a different literal, and the second is
                // shown unchanged. Any other state keeps the holder's previous text, although the
                // selected background is still applied.
                if (state.equals("已评论")) {
                    this.state.setText("已完成");
                } else if (state.equals("已付款")) {
                    this.state.setText(state);
                }
                this.state.setBackgroundResource(R.drawable.shape_backgroud_order_state_selected);
                // Prefixes the total with the yen/yuan sign. For example, "88.00" becomes
                // "¥88.00".
                this.price.setText(String.format("\u00a5%s",order.getPriceTotal()));
                String priceType = order.getPrice_type();
                // Only price type "1" shows the activity image. Every other value hides it, so
                // recycled rows do not keep a stale image.
                if (priceType.equals("1")){
                    this.activityImage.setVisibility(View.VISIBLE);
                }else {
                    this.activityImage.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public OrderListAdapter(Context context) {
        super(context);
    }

    public OrderViewHolder createOrderHolder(ViewGroup parent,int viewType) {
        View view = null;
        // view type 1 is the load-more footer
        if (viewType == 1){
            // One footer view is inflated once and reused for every footer request; a request while
            // another row still shows it gets its own. Its params are reset to full width and
            // wrapped height.
            if (headerView == null) {
                view = headerView = inflater.inflate(R.layout.item_recycle_list_load_footer, parent, false);
            } else if (headerView.getParent() != null) {
                view = inflater.inflate(R.layout.item_recycle_list_load_footer, parent, false);
            } else {
                view = headerView;
            }
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }else {
            // Inflating with attachToRoot false leaves attaching the row to RecyclerView.
            view = inflater.inflate(R.layout.item_order_list, parent, false);
        }
        return new OrderViewHolder(view);
    }

    public void bindOrderHolder(OrderViewHolder viewHolder, int position) {
        // Footer positions carry no order, so they are skipped.
        if (getItemViewType(position) != 1) {
            ServiceOrder order = (ServiceOrder) getItem(position);
            viewHolder.bindOrder(order);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates OrderViewHolder instances.
        bindOrderHolder((OrderViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createOrderHolder(parent,viewType);
    }
}
