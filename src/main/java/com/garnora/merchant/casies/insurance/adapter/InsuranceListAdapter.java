/*
 * Lists InsuranceListBeans in a RecyclerView: view type 1 builds the loading row, and any other
 * type builds a policy row with the title, plate, premium and order date. Tapping a policy row
 * starts InsuranceOrderDetailsActivity with the whole bean under "insuranceInfo". Each row keeps
 * the bean it was last bound to, and the click listener reads that bean.
 */
package com.garnora.merchant.casies.insurance.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseAdapterProvider;
import com.garnora.merchant.base.BaseViewHolder;
import com.garnora.merchant.casies.insurance.activity.InsuranceOrderDetailsActivity;
import com.garnora.merchant.model.insurance.InsuranceListBean;
import com.garnora.merchant.utils.NumberUtils;

import java.util.List;

/**
 * The policies of one status tab; a row opens the policy's order details.
 */
public class InsuranceListAdapter extends BaseAdapterProvider<InsuranceListBean, RecyclerView.ViewHolder> {
    /**
     * The activity that the details screen is started from.
     */
    private Activity activity;

    public InsuranceListAdapter(Activity activity, String status) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // The row after the policies: the list's loading row (the header view that the list
            // fragment sets).
            View footer = headerView != null ? headerView
                    : inflater.inflate(R.layout.item_recycle_list_load_footer, parent, false);
            // Full width and wrapped height are set on whichever view is used, including a header
            // view that was made without layout params.
            footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // A plain holder; nothing is bound to the loading row.
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return new PolicyHolder(inflater.inflate(R.layout.item_insurance_list, parent, false), items);
    }

    private class PolicyHolder extends BaseViewHolder<InsuranceListBean> implements View.OnClickListener {
        private TextView nameView;
        private TextView plateView;
        private TextView priceView;
        private TextView dateView;
        /**
         * Replaced on every bind, so a recycled row opens the policy it currently shows.
         */
        private InsuranceListBean item;

        PolicyHolder(View itemView, List<InsuranceListBean> items) {
            super(itemView, items);
            nameView = (TextView) itemView.findViewById(R.id.tvInsureName);
            plateView = (TextView) itemView.findViewById(R.id.tvLicensePlateNumber);
            priceView = (TextView) itemView.findViewById(R.id.tvPrice);
            dateView = (TextView) itemView.findViewById(R.id.tvOrderDate);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bindData(int position, InsuranceListBean item) {
            this.item = item;
            nameView.setText(item.actTitle);
            plateView.setText(item.carLicenseNo);
            // The premium shown is busPremium, formatted with formatPrice.
            priceView.setText(NumberUtils.Instance.formatPrice(item.busPremium));
            dateView.setText(item.orderDate);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, InsuranceOrderDetailsActivity.class);
            // The whole bean travels as an Intent extra, so it must be Serializable or Parcelable
            // for this putExtra to compile.
            intent.putExtra("insuranceInfo", item);
            activity.startActivity(intent);
        }
    }
}
