/*
 * Part of the stand-in for me.yokeyword.indexablelistview, which no registry serves: the adapter
 * of an IndexableStickyListView, which hands it the entries in index order.
 */
package me.yokeyword.indexablelistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class IndexableAdapter<T extends b> extends BaseAdapter {

    private final List<T> items = new ArrayList<>();

    void setItems(List<T> entries) {
        items.clear();
        items.addAll(entries);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, items.get(position), convertView, parent);
    }

    protected abstract View getItemView(int position, T item, View convertView, ViewGroup parent);
}
