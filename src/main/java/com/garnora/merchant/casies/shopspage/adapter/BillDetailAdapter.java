/*
 * Shows a paged list of bill entries on top of BaseRecyclerAdapter, from which it inherits
 * inflater, headerView, getItem and getItemViewType. The RecyclerView callbacks just forward to
 * createHolder and bindHolder. View type 1 is the loading row at the end of the list. Every other
 * type is a bill row, whose title, time and amount come from a BillDetailBean and whose amount is
 * colored by its sign.
 */
package com.garnora.merchant.casies.shopspage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseRecyclerAdapter;
import com.garnora.merchant.model.BillDetailBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BillDetailAdapter extends BaseRecyclerAdapter {

    /**
     * 构造函数
     *
     * @param context context
     */
    public BillDetailAdapter(Context context) {
        super(context);
    }

    public BillViewHolder createHolder(ViewGroup parent, int viewType) {
        View view;
        // 类型1为列表底部的加载项
        if (viewType == 1) {
            // The inherited headerView is used as the loading row when it is set; otherwise the
            // standard footer layout is inflated.
            if (headerView != null) {
                view = headerView;
            } else {
                view = inflater.inflate(R.layout.item_recycle_list_load_footer, parent,
                        false);
            }
            // Forces full width and wrapped height whatever params the footer view had before.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            view = inflater.inflate(R.layout.item_bill_detail, parent, false);
        }
        // The view type goes to the holder so that footer holders skip looking up bill text views.
        return new BillViewHolder(view, viewType);
    }

    public void bindHolder(BillViewHolder holder, int position) {
        // Type-1 rows are never bound, because their holder has no text views.
        if (getItemViewType(position) != 1) {
            BillDetailBean bean = (BillDetailBean) getItem(position);
            holder.bindBill(bean);

        }
    }

    static class BillViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView timeView;
        private TextView moneyView;

        public BillViewHolder(View itemView, int type) {
            super(itemView);
            // For the footer type all three text views stay null.
            if (type != 1) {
                titleView = (TextView) itemView.findViewById(R.id.tv_bill_name);
                timeView = (TextView) itemView.findViewById(R.id.tvTime);
                moneyView = (TextView) itemView.findViewById(R.id.tvMoney);
            }
        }

        private void bindBill(BillDetailBean bill) {
            if (bill != null) {
                // Formats in the device's default time zone, and a null or non-numeric time makes
                // parseLong throw. For example, a time of "1500000000" becomes 1500000000000
                // milliseconds.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // 时间以秒为单位，补"000"转为毫秒
                String time = format
                        .format(new Date(Long.parseLong(bill.getTime() + "000")));
                titleView.setText(bill.getTitle());
                timeView.setText(time);
                String moneyCount = bill.getMoney();
                // A null or empty amount leaves the text and color the reused view already had.
                if (!TextUtils.isEmpty(moneyCount)) {
                    moneyView.setText(moneyCount);
                    // A leading minus shows the amount in red, and anything else in green:
                    // "-12.50" is red, while "30.00" and "+30" are green.
                    if (moneyCount.startsWith("-")) {
                        moneyView.setTextColor(Color.parseColor("#df2611"));
                    } else {
                        moneyView.setTextColor(Color.parseColor("#01d22c"));
                    }
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BillViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
