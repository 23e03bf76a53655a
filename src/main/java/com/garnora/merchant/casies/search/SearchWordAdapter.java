/*
 * Lists search words one per row and starts a search for the word that is tapped. The adapter owns
 * its word list. setData copies the given words in and clear empties it, and neither notifies the
 * view, so the caller refreshes the RecyclerView after either. Each holder gets its click listener
 * once, in onCreateViewHolder.
 */
package com.garnora.merchant.casies.search;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.business.SearchBusiness;
import com.garnora.merchant.newmodel.HotSearchBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Search words (hot or from the history), one a row; a tapped word is searched.
 */
public class SearchWordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<HotSearchBean> words = new ArrayList<>();

    public void setData(List<HotSearchBean> list) {
        words.clear();
        // The words are copied, so later changes to the caller's list do not show here; a null
        // list throws NullPointerException from addAll.
        words.addAll(list);
    }

    public void clear() {
        words.clear();
    }

    @Override
    public int getItemCount() {
        return words.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result, parent, false);
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at creation, so a
                // recycled holder always finds the word it currently shows.
                String word = words.get(holder.getAdapterPosition()).name;
                // A new SearchBusiness is made for each tap and given the row's Context to start
                // the search.
                new SearchBusiness().startSearch(v.getContext(), word);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.tvTitle)).setText(words.get(position).name);
    }
}
