/*
 * Row holder that keeps the adapter's item list under two field names, items and mList, which
 * always refer to the same list object. bindData delegates to bind, so a subclass may override
 * either one.
 */
package com.garnora.merchant.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * Row holder of a BaseRecyclerAdapter; items is the adapter's list, so click handlers can read the
 * row's item. Subclasses fill the row in bindData, or in bind (another name for it).
 */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    protected List<T> items;
    protected List<T> mList;

    public BaseViewHolder(View itemView, List<T> items) {
        super(itemView);
        // The reference is stored, not copied, so both fields follow later changes made to that
        // list.
        this.items = items;
        mList = items;
    }

    public void bindData(int position, T item) {
        bind(position, item);
    }

    public void bind(int position, T item) {
    }
}
