/*
 * Lists InsuracesBeans with a logo and a name; tapping a row starts CarOwnerActivity with the
 * whole bean under "InsuranceStore". Each holder keeps the bean it was last bound to, so its
 * single click listener, set once in the constructor, follows the row when it is recycled.
 */
package com.garnora.merchant.casies.insurance.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseAdapterProvider;
import com.garnora.merchant.base.BaseViewHolder;
import com.garnora.merchant.casies.insurance.activity.CarOwnerActivity;
import com.garnora.merchant.model.insurance.InsuracesBean;

import java.util.List;

/**
 * The insurers to choose from; a row goes on to the insured person with the insurer
 * ("InsuranceStore").
 */
public class MerchantAdapter extends BaseAdapterProvider<InsuracesBean, RecyclerView.ViewHolder> {
    /**
     * The activity that CarOwnerActivity is started from.
     */
    private Activity activity;

    public MerchantAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MerchantHolder(inflater.inflate(R.layout.item_insurance_merchant, parent, false), items);
    }

    private class MerchantHolder extends BaseViewHolder<InsuracesBean> implements View.OnClickListener {
        private SimpleDraweeView logoView;
        private TextView nameView;
        /**
         * Replaced on every bind; onClick reads it.
         */
        private InsuracesBean item;

        MerchantHolder(View itemView, List<InsuracesBean> items) {
            super(itemView, items);
            logoView = (SimpleDraweeView) itemView.findViewById(R.id.ivImage);
            nameView = (TextView) itemView.findViewById(R.id.tvInsureName);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bindData(int position, InsuracesBean item) {
            this.item = item;
            nameView.setText(item.getName());
            // The logo is loaded only when the insurer has an image URL.
            if (item.getImageUrl() != null) {
                logoView.setImageURI(item.getImageUrl());
            }
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, CarOwnerActivity.class);
            // The bean travels as an Intent extra, so it must be Serializable or Parcelable for
            // this putExtra to compile.
            intent.putExtra("InsuranceStore", item);
            activity.startActivity(intent);
        }
    }
}
