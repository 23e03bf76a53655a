/*
 * A subclass of BaseRecyclerAdapter that adds nothing. The constructor only passes the context up,
 * so every subclass behaves as a BaseRecyclerAdapter.
 */
package com.garnora.merchant.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * The adapter type that list fragments and paging presenters are handed.
 */
public abstract class BaseAdapterProvider<T, VH extends RecyclerView.ViewHolder> extends BaseRecyclerAdapter<T, VH> {

    public BaseAdapterProvider(Context context) {
        super(context);
    }
}
