/*
 * Adapts ServiceOrder records into RecyclerView rows that show customer, phone, car number,
 * service description, creation time and total price. createHolder and bindItem branch on view
 * type 1, which gets the inherited headerView or a footer layout and is never bound. Every other
 * type inflates item_offline_order_list. The holder looks up its six TextViews once, and bindOrder
 * fills them from one order.
 */
package com.garnora.merchant.casies.homepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseRecyclerAdapter;
import com.garnora.merchant.model.wechat.homefragment.ServiceOrder;
import com.garnora.merchant.utils.TimeFormatUtil;

public class ServiceOrderRecyclerAdapter extends BaseRecyclerAdapter {

    public ServiceOrderRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ServiceOrderViewHolder) holder, position);
    }

    public class ServiceOrderViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView phoneView;
        public TextView serviceNameView;
        public TextView timeView;
        public TextView moneyView;
        public TextView numberView;

        /**
         * Footer holders leave all six fields null.
         */
        public ServiceOrderViewHolder(View view, int viewType) {
            super(view);
            // view type 1 is the load-more footer
            if (viewType != 1) {
                nameView = (TextView) view.findViewById(R.id.tvName);
                phoneView = (TextView) view.findViewById(R.id.tvPhone);
                serviceNameView = (TextView) view.findViewById(R.id.tvServiceName);
                timeView = (TextView) view.findViewById(R.id.tvTime);
                moneyView = (TextView) view.findViewById(R.id.tvMoney);
                numberView = (TextView) view.findViewById(R.id.tvNumber);
            }
        }

        /**
         * The order must be non-null because its getters are called directly; the creation time is
         * converted by TimeFormatUtil before display.
         */
        private void bindOrder(ServiceOrder offlineOrder) {
            String createTime = offlineOrder.getCreateTime();
            String createTimeFormat = TimeFormatUtil.Instance.timeStamp2Date(createTime);
            nameView.setText(offlineOrder.getName());
            phoneView.setText(offlineOrder.getPhone());
            numberView.setText(offlineOrder.getCarNo());
            serviceNameView.setText(offlineOrder.getPriceDes());
            timeView.setText(createTimeFormat);
            // The total is prefixed with the currency sign as given, e.g. "25.00" shows as
            // "¥25.00", and a null total prints as "¥null".
            String moneyStr = String.format("¥%s", offlineOrder.getPriceTotal());
            moneyView.setText(moneyStr);

        }
    }

    public ServiceOrderViewHolder createHolder(ViewGroup parent, int viewType) {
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
        }  else {
            view = inflater.inflate(R.layout.item_offline_order_list, parent, false);
        }
        return new ServiceOrderViewHolder(view, viewType);
    }

    public void bindItem(ServiceOrderViewHolder holder, int position) {
        // Only non-footer positions are cast to ServiceOrder.
        if (getItemViewType(position) != 1) {
            ServiceOrder item = (ServiceOrder) getItem(position);
            holder.bindOrder(item);
        }
    }
}
