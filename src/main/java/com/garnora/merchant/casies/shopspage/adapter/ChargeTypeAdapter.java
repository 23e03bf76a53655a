/*
 * Drives a grid of recharge amounts in which at most one cell is selected. setItems, or its alias
 * setData, copies the list and redraws the grid. ChargeViewHolder fills each cell and, on a tap,
 * toggles selectedPosition, reporting a newly chosen cell through OnChargeSelectedListener.
 * setOnItemClickListener adapts OnItemClickListener into that listener. The selected look comes
 * from setSelected, recomputed for each bound cell, and every change of selection calls
 * notifyDataSetChanged so all cells are rebound. A listener must be set before the first tap.
 */
package com.garnora.merchant.casies.shopspage.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.model.ChargeTpyeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值的GridView的Adapter
 */
public class ChargeTypeAdapter extends RecyclerView.Adapter {

    private ArrayList<ChargeTpyeBean> items = new ArrayList<>();

    private OnChargeSelectedListener chargeListener;

    /**
     * -1 means nothing is selected; any other value is an adapter position.
     */
    private int selectedPosition = -1;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public ChargeItemHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .item_charge_gridview, parent, false);

        return new ChargeViewHolder(view);
    }

    /**
     * Changes the selection and redraws the grid without calling the listener; pass -1 to clear
     * the selection.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * position must be within items, since get throws otherwise.
     */
    public void bindHolder(ChargeItemHolder holder, int position) {
        ChargeTpyeBean bean = items.get(position);
        holder.bindItem(bean);
    }

    public void setChargeListener(OnChargeSelectedListener listener) {
        this.chargeListener = listener;
    }


    /**
     * Copies the elements, so a null or empty list clears the grid, and later edits to the
     * caller's list are not seen.
     */
    public void setItems(List<ChargeTpyeBean> items) {
        this.items.clear();
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // items is created with the adapter and only ever cleared, so this returns its size.
        return items != null ? items.size() : 0;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ChargeItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public interface OnChargeSelectedListener {
        void onChargeSelected(String money, int position);
    }

    /**
     * The wallet recharge screen's names for setItems and the selection listener.
     */
    public void setData(List<ChargeTpyeBean> items) {
        setItems(items);
    }

    public interface OnItemClickListener {
        void onItemClick(String price, int position);
    }

    /**
     * Writes the same field as setChargeListener, so whichever of the two is called last wins.
     */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        setChargeListener(new OnChargeSelectedListener() {
            @Override
            public void onChargeSelected(String money, int position) {
                listener.onItemClick(money, position);
            }
        });
    }

    /**
     * Base holder whose bindItem does nothing, though createHolder only returns the
     * ChargeViewHolder subclass.
     */
    public class ChargeItemHolder extends RecyclerView.ViewHolder {
        public ChargeItemHolder(View itemView) {
            super(itemView);
        }

        void bindItem(ChargeTpyeBean bean) {
        }
    }

    private class ChargeViewHolder extends ChargeItemHolder {

        private final TextView moneyView;
        private final TextView remarkView;

        public ChargeViewHolder(View itemView) {
            super(itemView);
            moneyView = (TextView) itemView.findViewById(R.id.tvMoney);
            remarkView = (TextView) itemView.findViewById(R.id.tvRemark);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 再次点击已选中项时取消选中
                    int position = getAdapterPosition();
                    // Example: with cell 2 selected, tapping cell 2 sets -1 without calling the
                    // listener, while tapping cell 4 sets 4 and reports that item's money and 4.
                    // Deselection is never reported.
                    if (selectedPosition == position) {
                        selectedPosition = -1;
                    } else {
                        selectedPosition = position;
                        chargeListener.onChargeSelected(items.get(position).getMoney(),
                                position);
                    }
                    // A full redraw is needed so the previously selected cell also gets rebound
                    // and loses its selected look.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        void bindItem(ChargeTpyeBean bean) {
            if (bean != null) {
                // The currency unit is added here, so the money field itself holds only the
                // amount.
                moneyView.setText(bean.getMoney() + "元");
                String remark = bean.getRemark();
                // A null or empty remark hides the view with GONE so it takes no space, and
                // visibility is set both ways because cells are reused.
                if (TextUtils.isEmpty(remark)) {
                    remarkView.setVisibility(View.GONE);
                } else {
                    remarkView.setText(remark);
                    remarkView.setVisibility(View.VISIBLE);
                }

                // The selection is compared with this holder's current adapter position, so
                // bindItem must run after the holder is attached to a position.
                if (getAdapterPosition() == selectedPosition) {
                    itemView.setSelected(true);
                } else {
                    itemView.setSelected(false);
                }
            }
        }
    }
}
