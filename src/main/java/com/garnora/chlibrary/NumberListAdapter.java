/*
 * Shows a list of integers in a RecyclerView, one centred TextView row per number. The adapter
 * keeps its own list of the numbers. Each change to that list is followed by the matching notify
 * call, so the view redraws only what moved, or everything after setItems.
 */
package com.garnora.chlibrary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A list of numbers, one row each; numbers can be added at the start or the end.
 */
public class NumberListAdapter extends RecyclerView.Adapter<NumberListAdapter.NumberHolder> {

    private final Context context;
    private final ArrayList<Integer> items = new ArrayList<>();

    public NumberListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole list with the given numbers. The caller's list is not kept, so later
     * changes to it don't show. Passing null throws from addAll after items has already been
     * cleared.
     */
    public void setItems(ArrayList<Integer> numbers) {
        items.clear();
        items.addAll(numbers);
        notifyDataSetChanged();
    }

    public void addItemAtStart(int number) {
        items.add(0, number);
        // Position 0 is reported as inserted, so the existing rows shift down by one instead of
        // all being rebound.
        notifyItemInserted(0);
    }

    public void addItemAtEnd(int number) {
        items.add(number);
        // The new item is last, at size - 1: with 3 numbers before the add, it is reported at
        // position 3.
        notifyItemInserted(items.size() - 1);
    }

    public int getItem(int position) {
        return items.get(position);
    }

    @Override
    public NumberHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        // 32 pixels of padding above and below. The value is in raw pixels, not
        // density-independent units.
        text.setPadding(0, 32, 0, 32);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new NumberHolder(text);
    }

    @Override
    public void onBindViewHolder(NumberHolder holder, int position) {
        // String.valueOf shows the number as decimal text; setText(int) would instead look the
        // number up as a string resource id.
        holder.text.setText(String.valueOf(items.get(position)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class NumberHolder extends RecyclerView.ViewHolder {
        final TextView text;

        NumberHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
