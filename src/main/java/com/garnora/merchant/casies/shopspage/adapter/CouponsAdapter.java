/*
 * Lists a shop's coupons in a RecyclerView from an internal copy of the given list. createHolder
 * inflates each row and attaches a click handler that reads the row's position from the view tag.
 * bindHolder rewrites that tag on every bind, and the handler passes the position to the listener
 * set by setClickListener. setCoupons swaps the data without notifying, so the caller must refresh
 * the view.
 */
package com.garnora.merchant.casies.shopspage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.model.shops.CouponsBean;
import com.garnora.merchant.service.callback.ItemClickListener;

import java.util.ArrayList;

/**
 * Description 店铺优惠券适配器
 *
 */

public class CouponsAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Filled by copying in the constructor and setCards, while getCoupons exposes this same list.
     */
    private ArrayList<CouponsBean> coupons = new ArrayList<>();

    private ItemClickListener deleteListener;

    public CouponsAdapter(Context context, ArrayList<CouponsBean> coupons) {
        this.context = context;
        // The list passed in must not be null, because addAll on null throws.
        this.coupons.addAll(coupons);
    }

    public CouponViewHolder createHolder(ViewGroup parent, final int viewType) {
        // Inflated with no parent, so the root's XML layout params are dropped and the
        // RecyclerView supplies default ones.
        View itemView = View.inflate(context, R.layout.item_coupons, null);
        CouponViewHolder couponViewHolder = new CouponViewHolder(itemView);
        couponViewHolder.deadlineView = (TextView) itemView.findViewById(R.id.tvDeadTime);
        couponViewHolder.moneyView = (TextView) itemView.findViewById(R.id.tvTitle);
        couponViewHolder.descView = (TextView) itemView.findViewById(R.id.tvDesc);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is the position written by bindHolder, and any tap on the row reaches
                // the listener, not only a delete action.
                Integer pos = (Integer) view.getTag();
                // With no listener set, taps are ignored.
                if (deleteListener != null) {
                    deleteListener.onItemClick(itemView, pos);
                }
            }
        });
        return couponViewHolder;
    }

    public ArrayList<CouponsBean> getCoupons() {
        return coupons;
    }

    public void bindHolder(CouponViewHolder holder, int position) {
        CouponsBean couponsBean = coupons.get(position);
        String cardTitle = couponsBean.getCardTitle();
        String money = couponsBean.getMoney();
        String expiresResult = couponsBean.getExpired_date();
        holder.descView.setText(cardTitle);
        holder.moneyView.setText(money);
        holder.deadlineView.setText(expiresResult);

        // The tag holds the position as of the last bind, so data changes need a notify call to
        // keep it in step with the list.
        holder.itemView.setTag(position);
    }

    public void setClickListener(ItemClickListener listener) {
        this.deleteListener = listener;
    }


    /**
     * The list passed in must not be null, and no notify is sent, so the caller must refresh the
     * view.
     */
    public void setCoupons(ArrayList<CouponsBean> coupons) {
        this.coupons.clear();
        this.coupons.addAll(coupons);
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CouponViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    class CouponViewHolder extends RecyclerView.ViewHolder {

        public TextView deadlineView;
        public TextView moneyView;
        public TextView descView;

        public CouponViewHolder(final View itemView) {
            super(itemView);
        }
    }
}
