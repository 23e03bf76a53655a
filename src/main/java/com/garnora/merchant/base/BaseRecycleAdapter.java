/*
 * Abstract RecyclerView adapter base that keeps its rows in an in-memory list and inflates views
 * through a LayoutInflater taken from the given context. It offers bounds-checked item lookup and
 * batch insertion that tells the view the exact range inserted. Item ids are the row positions,
 * and stable ids are switched on whatever the caller asks.
 */
package com.garnora.merchant.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 通用的适配器
 */
public abstract class BaseRecycleAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected final String tag = getClass().getSimpleName();

    protected final LayoutInflater inflater;
    protected final Context context;
    protected List<T> dataList = new ArrayList<>();

    public BaseRecycleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public T getItem(int position) {
        // Returns null instead of throwing for any position outside 0..size-1, for example -1 or
        // size.
        if (position >= 0 && position <= dataList.size() - 1) {
            return dataList.get(position);
        } else {
            return null;
        }
    }

    public void addItems(int position, List<T> items) {
        // A position past the end, or a null or empty batch, is ignored with no notification;
        // appendItems passes size, so it always inserts at the tail.
        if (position <= dataList.size()) {
            if (items != null && items.size() > 0) {
                dataList.addAll(position, items);
                notifyItemRangeInserted(position, items.size());
            }
        }
    }

    public void appendItems(List<T> items) {
        addItems(dataList.size(), items);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        // Ignores the argument and always turns stable ids on, which pairs with getItemId
        // returning the position.
        super.setHasStableIds(true);
    }


}
