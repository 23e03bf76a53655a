/*
 * Abstract list adapter for recommended-store rows that binds RecommendStroeBean items to plain
 * RecyclerView holders. It adds only a constructor that passes the context to BaseRecyclerAdapter.
 */
package com.garnora.merchant.recommend;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.garnora.merchant.base.BaseRecyclerAdapter;

/**
 * The rows of the recommended stores; RecommendStoreListActivity names it and makes none yet.
 */
public abstract class RecommendStoreAdapter extends BaseRecyclerAdapter<RecommendStroeBean, RecyclerView.ViewHolder> {

    public RecommendStoreAdapter(Context context) {
        super(context);
    }
}
