/*
 * Shows receiving addresses in a RecyclerView and lets the user either pick one or open it for
 * editing. setData replaces the rows, and RecyclerView reaches createHolder and bindHolder through
 * onCreateViewHolder and onBindViewHolder. Each holder listens for clicks on its row and on its
 * arrow. A row click sends the chosen AddressBean back as the activity result and closes the
 * screen. An arrow click starts AdditionAddressActivity for a result. Both paths cast the
 * adapter's context to Activity, so the adapter must be built with an Activity.
 */
package com.garnora.merchant.casies.storepage.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseRecycleAdapter;
import com.garnora.merchant.casies.storepage.activity.AdditionAddressActivity;
import com.garnora.merchant.model.AddressBean;
import com.garnora.merchant.utils.CommonUtils;

import java.io.Serializable;
import java.util.List;

public class AddressAdapter extends BaseRecycleAdapter {
    public AddressAdapter(Context context) {
        super(context);
    }

    /**
     * Replaces the whole contents, then redraws every row rather than only the rows that changed.
     */
    public void setData(List<AddressBean> list) {
        dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    public AddressViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_receiving_address, parent, false);
        return new AddressViewHolder(view);
    }

    public void bindHolder(AddressViewHolder holder, int position) {
        holder.bind((AddressBean) getItem(position));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((AddressViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    class AddressViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView nameView;
        private TextView mobileView;
        private TextView addressView;
        private TextView tagView;
        private ImageView topLineView;
        private ImageView bottomLineView;
        private ImageView arrowView;

        public AddressViewHolder(View itemView) {
            super(itemView);
            // Giving the row this id lets the shared onClick switch tell a row tap apart from an
            // arrow tap.
            itemView.setId(R.id.itemView);
            nameView = (TextView) itemView.findViewById(R.id.tvUserName);
            mobileView = (TextView) itemView.findViewById(R.id.tvUserMobile);
            addressView = (TextView) itemView.findViewById(R.id.tvUserAddress);
            tagView = (TextView) itemView.findViewById(R.id.tvTag);
            topLineView = (ImageView) itemView.findViewById(R.id.ivLineTop);
            bottomLineView = (ImageView) itemView.findViewById(R.id.ivLineBottom);
            arrowView = (ImageView) itemView.findViewById(R.id.ivRightArrow);
            itemView.setOnClickListener(this);
            arrowView.setOnClickListener(this);
        }

        /**
         * Holders are reused, so every bind resets the background and all three visibilities. A
         * non-default address uses INVISIBLE, not GONE, so the tag and line images keep their
         * space and rows stay the same height.
         */
        private void bind(AddressBean bean) {
            int visibleValue = bean.isDefault() ? View.VISIBLE : View.INVISIBLE;
            itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
            tagView.setVisibility(visibleValue);
            topLineView.setVisibility(visibleValue);
            bottomLineView.setVisibility(visibleValue);

            nameView.setText(bean.getUserName());
            mobileView.setText(bean.getUserMobile());
            // The area, with empties handled by parseEmpty, is joined directly to the full address
            // with no separator between them.
            addressView.setText(String.format("%s%s",
                    CommonUtils.Instance.parseEmpty(bean.getUserArea()), bean.getUserFullAddress()));
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.itemView: {
                    // The bean at the tapped position goes back under "shop_address", then the
                    // hosting activity finishes.
                    Intent data = new Intent();
                    data.putExtra("shop_address", (Serializable) getItem(getAdapterPosition()));
                    ((Activity) context).setResult(Activity.RESULT_OK, data);
                    ((Activity) context).finish();
                    break;
                }
                case R.id.ivRightArrow: {
                    // Opens the edit screen with type 770, the bean and its adapter position,
                    // under request code 513, and slides the new screen in from the right.
                    Intent intent = new Intent(context, AdditionAddressActivity.class);
                    intent.putExtra("type_address", 770);
                    intent.putExtra("shop_address", (Serializable) getItem(getAdapterPosition()));
                    intent.putExtra("position", getAdapterPosition());
                    CommonUtils.Instance.jumpToActivityForResult((Activity) context,
                            intent, 513);
                    ((Activity) context).overridePendingTransition(R.anim.slide_right_in, android.R.anim.fade_out);
                    break;
                }
            }
        }
    }
}
