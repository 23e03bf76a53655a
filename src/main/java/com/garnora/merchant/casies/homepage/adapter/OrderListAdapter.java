/*
 * Shows a list of service orders in a RecyclerView. Rows of view type 1 are filled by the base
 * adapter's header view when one is set, or else by the inflated footer layout, and every other
 * row is bound from a ServiceOrder item. The framework's create and bind callbacks pass straight
 * through to createItemHolder and bindItem. Tapping an order row builds a BaseRequest from that
 * order and the stored token, then opens OrderDetailActivity with the request attached.
 */
package com.garnora.merchant.casies.homepage.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseRecyclerAdapter;
import com.garnora.merchant.casies.activities.OrderDetailActivity;
import com.garnora.merchant.model.wechat.homefragment.ServiceOrder;
import com.garnora.merchant.model.wechat.request.BaseRequest;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.garnora.merchant.utils.TimeFormatUtil;

public class OrderListAdapter extends BaseRecyclerAdapter {
    public OrderListAdapter(Context context) {
        super(context);
    }

    public OrderViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view;
        // view type 1 is the load-more footer
        if (viewType != 1) {
            view = inflater.inflate(R.layout.item_today_order_list, parent, false);
        } else {
            // A header view set on the base adapter is reused as the type-1 row instead of
            // inflating the footer layout.
            if (headerView != null) {
                view = headerView;
            } else {
                view = inflater.inflate(R.layout.item_recycle_list_load_footer, parent, false);
            }
            // The type-1 row always gets full-width, wrap-content params, whether it came from
            // headerView or from the inflater.
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new OrderViewHolder(view);

    }

    public void bindItem(final OrderViewHolder holder, final int position) {

        int viewType = getItemViewType(position);
        // Type-1 rows carry no order, so they keep whatever the inflated or supplied view already
        // shows.
        if (viewType != 1) {
            ServiceOrder order = (ServiceOrder) getItem(position);
            holder.bindOrder(order);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindItem((OrderViewHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemHolder(viewGroup, viewType);
    }

    /**
     * Looks up each child view once, when the holder is built, so binding only sets text and
     * visibility.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder {
        TextView timeView;
        TextView nameView;
        TextView phoneView;
        TextView serviceView;
        TextView bookTimeView;
        TextView moneyView;
        ImageView activityIcon;

        private final TableLayout table;

        public OrderViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.tvTime);
            nameView = (TextView) itemView.findViewById(R.id.tvName);
            phoneView = (TextView) itemView.findViewById(R.id.tvPhone);
            serviceView = (TextView) itemView.findViewById(R.id.tvServiceName);
            bookTimeView = (TextView) itemView.findViewById(R.id.tvBookTime);
            moneyView = (TextView) itemView.findViewById(R.id.tvMoney);
            activityIcon = (ImageView) itemView.findViewById(R.id.ivActivity);
            table = (TableLayout) itemView.findViewById(R.id.tabLayout);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so the order matches the row's current
                    // place in the list and not the place it had when it was bound.
                    ServiceOrder serviceOrder = (ServiceOrder) getItem(getAdapterPosition());
                    openOrderDetail(serviceOrder);
                }
            });

        }

        private void bindOrder(ServiceOrder order) {
            // Any exception while binding, such as a null car number, is printed, and the setters
            // after the failing one do not run for this row.
            try {
                // The car number field is comma-separated and only its last part is shown as the
                // name, so "a,b,c" shows "c". A value with no comma is shown whole.
                String[] words = order.getCarNo().split(",");
                nameView.setText(words[words.length - 1]);
                phoneView.setText(order.getPhone());
                serviceView.setText(order.getPriceDes());
                timeView.setText(TimeFormatUtil.Instance.timeStamp2Date(order.getCreateTime()));
                bookTimeView.setText(TimeFormatUtil.Instance.timeStamp2Date(order.getReserveDate()));
                // The price total gets a ¥ prefix, so "12.5" is shown as "¥12.5".
                String moneyText = String.format("¥%s", order.getPriceTotal());
                moneyView.setText(moneyText);
                String priceType = order.getPrice_type();
                // A price_type of "0" hides the activity icon and any other non-empty value shows
                // it. A null or empty value leaves the icon's visibility as it was.
                if (!TextUtils.isEmpty(priceType)) {
                    if ("0".equals(priceType)) {
                        activityIcon.setVisibility(View.GONE);
                    } else {
                        activityIcon.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void openOrderDetail(ServiceOrder order) {
            String orderId = order.getOrderId();
            // The token is read from shared preferences under "token", with an empty string as the
            // default.
            String accessToken = (String) SharedPreferenceUtil.Instance.get("token", "");
            BaseRequest request = new BaseRequest();
            // The name is set only when the car number is non-null, using the same last-segment
            // rule as bindOrder.
            if (order.getCarNo() != null) {
                String[] nameWords = order.getCarNo().split(",");
                request.setName(nameWords[nameWords.length - 1]);
            }
            request.setOrderId(orderId);
            request.setFun("orderInfoDetail");
            request.setToken(accessToken);
            Intent intent = new Intent(context, OrderDetailActivity.class);
            intent.setAction("from_today_order");
            // The request travels as the "request_flag" extra, so BaseRequest must be Serializable
            // or Parcelable for putExtra to accept it.
            intent.putExtra("request_flag", request);
            context.startActivity(intent);
        }
    }
}
