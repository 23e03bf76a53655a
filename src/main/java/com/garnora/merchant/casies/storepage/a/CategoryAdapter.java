/*
 * Keeps its own copy of the group list, so later changes to the caller's list show only after
 * setData. The selected position lives in the adapter. A tap stores the holder's current position,
 * rebinds every row so only that row gets the selected colors, and then passes the tapped view on.
 * The listener can read getSelectedPosition to learn which group was chosen.
 */
package com.garnora.merchant.casies.storepage.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.threemodel.CommodityFirstGroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The first-level commodity groups, one row each; a tapped row becomes the selected one and the
 * click listener is told. Made as a field of its activity, so it touches no context until shown.
 */
public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<CommodityFirstGroupBean> items = new ArrayList<>();
    private View.OnClickListener itemClickListener;
    /**
     * Starts at 0, so the first group is shown as selected before any tap.
     */
    private int selectedPosition;

    public CategoryAdapter(Context context, List<CommodityFirstGroupBean> list) {
        if (list != null) {
            items.addAll(list);
        }
    }

    /**
     * Unlike the constructor, this expects a non-null list. It does not notify, so the caller must
     * refresh the view.
     */
    public void setData(List<CommodityFirstGroupBean> list) {
        items.clear();
        items.addAll(list);
    }

    public CommodityFirstGroupBean getItem(int position) {
        return items.get(position);
    }

    /**
     * Empties the list and drops the listener. The RecyclerView is not told, although getItemCount
     * now returns 0.
     */
    public void release() {
        items.clear();
        itemClickListener = null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_category, parent, false);
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at creation, because
                // holders are reused for other rows. It can be -1 while data is changing, and then
                // no row is shown as selected.
                selectedPosition = holder.getAdapterPosition();
                // A full rebind is needed so the previously selected row loses its highlight while
                // the new one gains it.
                notifyDataSetChanged();
                if (itemClickListener != null) {
                    itemClickListener.onClick(v);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView title = (TextView) holder.itemView.findViewById(R.id.cbCategoryTitle);
        title.setText(getItem(position).name);
        // Every bind sets both the selected and unselected looks, since a reused view may still
        // carry another row's state.
        boolean selected = position == selectedPosition;
        title.setSelected(selected);
        title.setBackgroundResource(selected ? R.color.white : R.color.gray_light);
        title.setTextColor(title.getResources().getColor(selected ? R.color.red : R.color.black));
    }
}
