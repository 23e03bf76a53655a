/*
 * Shows products in a RecyclerView: each row has the product's description, price and explanation.
 * Edit, take-off, delete, click and long-click actions are passed out as row indexes through
 * IndexCallback listeners that the caller sets. The adapter keeps its own copy of the product
 * list. setProducts swaps the contents without notifying the RecyclerView, while clearProducts and
 * removeItem send their own notifications.
 */
package com.garnora.merchant.casies.homepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.model.ProductBean;
import com.garnora.merchant.service.callback.IndexCallback;

import java.util.ArrayList;

public class ProductListAdapter extends RecyclerView.Adapter {

    /**
     * The constructor and setProducts copy elements into this list, so later changes to the
     * caller's list are not seen here. getProducts returns this live list itself.
     */
    private ArrayList<ProductBean> products = new ArrayList<>();
    private IndexCallback editListener;
    private IndexCallback offListener;
    private IndexCallback deleteListener;
    private Context context;
    private IndexCallback itemClickListener;
    private IndexCallback itemLongClickListener;

    public ProductListAdapter(ArrayList<ProductBean> products, Context context) {
        this.products.addAll(products);
        this.context = context;
    }

    public ProductViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // The row is inflated with a null parent, so the layout params on the XML root are not
        // applied.
        View view = View.inflate(context, R.layout.adapter_item_product, null);
        return new ProductViewHolder(view);
    }

    public ArrayList<ProductBean> getProducts() {
        return products;
    }

    /**
     * With 5 items, removing index 1 notifies the removal, then rebinds rows 1
     * to 3 (4 - 1 = 3 items). An out-of-range index throws inside the try, is swallowed, and
     * leaves the list unchanged.
     */
    public void removeItem(int index) {
        try {
            products.remove(index);
            notifyItemRemoved(index);

            // Removing the last row (index equals the new size) has no following rows to refresh.
            if (index != products.size()) {
                // The count is the size after removal minus the index. Rows from the removed index
                // onward are rebound with their new positions.
                notifyItemRangeChanged(index, (products.size() - index));
            }
        } catch (Exception e) {
        }
    }

    public void bindItem(final ProductViewHolder holder, final int position) {
        // Null entries in the list are skipped without binding.
        final ProductBean productBean = this.products.get(position);
        if (productBean == null)
            return;

        try {

            holder.nameView.setText(productBean.getDesc());
            String price = String.format("¥%s", productBean.getValue());
            holder.priceView.setText(price);
            String explainStr = productBean.getService_explain();
            // A null or empty explanation sets empty text, which clears any text left in a
            // recycled holder.
            if (!TextUtils.isEmpty(explainStr)) {
                holder.explainView.setText(explainStr);
            } else {
                holder.explainView.setText("");
            }

            // The take-off, edit and delete handlers capture the position at bind time. Only the
            // take-off handler checks for a null listener, so the edit and delete listeners must
            // be set before either button is tapped.
            holder.offView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (offListener != null) {
                        offListener.onIndexChanged(position);
                    }
                }
            });

            holder.editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editListener.onIndexChanged(position);
                }
            });

            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteListener.onIndexChanged(position);
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Row click and long click read the layout position when the event happens,
                    // not the position at bind time.
                    int position = holder.getLayoutPosition();
                    itemClickListener.onIndexChanged(position);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    int position = holder.getLayoutPosition();

                    itemLongClickListener.onIndexChanged(position);

                    // Returning true consumes the long press, so no ordinary click is also
                    // delivered for it.
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setEditListener(IndexCallback editListener) {
        this.editListener = editListener;
    }

    public void setDeleteListener(IndexCallback deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setItemClickListener(IndexCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Replaces the contents in place without any notify call.
     */
    public void setProducts(ArrayList<ProductBean> products) {
        this.products.clear();
        this.products.addAll(products);
    }

    public void clearProducts() {
        this.products.clear();
        ProductListAdapter.this.notifyDataSetChanged();
    }

    public void setItemLongClickListener(IndexCallback itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindItem((ProductViewHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemHolder(viewGroup, viewType);
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView priceView;
        TextView editView;
        TextView offView;
        RelativeLayout root;
        TextView deleteView;
        TextView explainView;
        /**
         * This field hides ViewHolder.itemView. It holds the inner llItemView layout, so the click
         * and long-click handlers in bindItem attach to that child and not to the row root.
         */
        LinearLayout itemView;

        public ProductViewHolder(View itemView) {
            super(itemView);
            root = (RelativeLayout) itemView.findViewById(R.id.layout1);
            nameView = (TextView) itemView.findViewById(R.id.productNameTv);
            priceView = (TextView) itemView.findViewById(R.id.price1);
            editView = (TextView) itemView.findViewById(R.id.editTv);
            offView = (TextView) itemView.findViewById(R.id.offTv);
            deleteView = (TextView) itemView.findViewById(R.id.delTv);
            explainView = (TextView) itemView.findViewById(R.id.tv_service_explain);
            this.itemView = (LinearLayout) itemView.findViewById(R.id.llItemView);
        }
    }
}
