/*
 * Lists coupons for one state chosen when the adapter is built. Rows are fed through the base
 * class, and view type 1 is a load-more footer. The status string sets each row's background,
 * whether it is enabled and clickable, and which date it shows. Only "cardinfo" rows take clicks.
 * A click returns the coupon to the calling activity and finishes it, so the context must be an
 * Activity.
 */
package com.garnora.merchant.casies.storepage.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseRecyclerAdapter;
import com.garnora.merchant.model.CouponBean;
import com.garnora.merchant.utils.CommonUtils;

public class CouponAdapter extends BaseRecyclerAdapter {
    /**
     * Fixed for the adapter's life and compared with equals, so a null status throws
     * NullPointerException once a coupon row is created.
     */
    private String status;

    public CouponAdapter(Context context, String status) {
        super(context);
        this.status = status;
    }

    public CouponViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = null;
        // view type 1 is the load footer
        if (viewType == 1) {
            // A view stored in the base class's headerView takes the footer's place; otherwise the
            // footer layout is inflated, stretched to full width.
            view = headerView != null ? headerView : inflater.inflate(R.layout.item_recycle_list_load_footer, parent, false);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            view = inflater.inflate(R.layout.item_coupon, parent, false);
        }
        return new CouponViewHolder(view, viewType);
    }

    public void bindHolder(CouponViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type != 1) {
            holder.bind((CouponBean) getItem(position), status);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CouponViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public class CouponViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView titleView;
        private TextView expiredView;
        private TextView conditionView;
        private TextView condition2View;

        public CouponViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType != 1) {
                itemView.setId(R.id.itemView);
                titleView = (TextView) itemView.findViewById(R.id.tvTitle);
                expiredView = (TextView) itemView.findViewById(R.id.tvDisabledDate);
                conditionView = (TextView) itemView.findViewById(R.id.tvCondition);
                condition2View = (TextView) itemView.findViewById(R.id.tvCondition2);
                // Applied once per holder rather than per bind, because every row in this adapter
                // shares the same status.
                applyBackground(itemView);
            }
        }

        private void applyBackground(View view) {
            // "cardinfo" rows are enabled and clickable, "cardInfoUserd" rows are disabled with
            // the used style, and any other status is disabled with the invalid style.
            if (status.equals("cardinfo")) {
                view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.coupon_state_un_used));
                view.setEnabled(true);
                view.setOnClickListener(this);
            } else if (status.equals("cardInfoUserd")) {
                view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.coupon_state_have_used));
                view.setEnabled(false);
            } else {
                view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.coupon_state_invalid));
                view.setEnabled(false);
            }
        }

        private void bind(CouponBean bean, String status) {
            String money = null;
            String expired_date = null;
            String updateTime = null;
            String cardUseCondition = null;
            String cardUseType = null;
            if (bean != null) {
                money = bean.getMoney();
                expired_date = bean.getExpired_date();
                updateTime = bean.getUpdateTime();
                cardUseCondition = bean.getCardUseCondition();
                cardUseType = bean.getCardUseType();

                // Used coupons show their update time; every other state shows the expiry date.
                // parseEmpty handles missing values.
                if (CouponAdapter.this.status.equals("cardinfo")) {
                    expiredView.setText(context.getString(R.string.tv_coupon_expiry_date,
                            CommonUtils.Instance.parseEmpty(expired_date)));
                } else if (CouponAdapter.this.status.equals("cardInfoUserd")) {
                    expiredView.setText(context.getString(R.string.tv_coupon_updata_date,
                                CommonUtils.Instance.parseEmpty(updateTime)));
                } else {
                    expiredView.setText(context.getString(R.string.tv_coupon_expiry_date,
                            CommonUtils.Instance.parseEmpty(expired_date)));
                }
                // The amount is shown as given, without formatting.
                titleView.setText(money);
                conditionView.setText(CommonUtils.Instance.parseEmpty(cardUseType));
                condition2View.setText(CommonUtils.Instance.parseEmpty(cardUseCondition));
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.itemView: {
                    // Only "cardinfo" rows have a listener. The chosen card's id and amount go
                    // back to the calling activity, which then finishes; the order and insurance
                    // screens read them as a coupon under "open_activity_key", a fixed amount off
                    // (any type but "1", a rate).
                    CouponBean bean = (CouponBean) getItem(getAdapterPosition());
                    String cardId = bean.getCardId();
                    String money = bean.getMoney();
                    Intent intent = new Intent();
                    intent.putExtra("cardId", cardId);
                    intent.putExtra("cardMoney", money);
                    com.garnora.merchant.newmodel.CouponBean chosen = new com.garnora.merchant.newmodel.CouponBean();
                    chosen.id = cardId;
                    chosen.discountType = "0";
                    chosen.discount = money;
                    intent.putExtra("open_activity_key", chosen);
                    ((Activity) context).setResult(Activity.RESULT_OK, intent);
                    ((Activity) context).finish();
                }
            }
        }
    }
}
