package com.garnora.merchant.casies.storepage.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseRecyclerAdapter;
import com.garnora.merchant.threemodel.CommodityFirstGroupBean;

import java.util.List;

/**
 * The first-level commodity groups, one row each; a tapped row becomes the selected one and the
 * click listener is told.
 */
public class CategoryAdapter extends BaseRecyclerAdapter<CommodityFirstGroupBean, RecyclerView.ViewHolder> {
    private View.OnClickListener itemClickListener;
    private int selectedPosition;

    public CategoryAdapter(Context context, List<CommodityFirstGroupBean> list) {
        super(context, list);
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_product_category, parent, false);
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = holder.getAdapterPosition();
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
        boolean selected = position == selectedPosition;
        title.setSelected(selected);
        title.setBackgroundResource(selected ? R.color.white : R.color.gray_light);
        title.setTextColor(context.getResources().getColor(selected ? R.color.red : R.color.black));
    }
}
