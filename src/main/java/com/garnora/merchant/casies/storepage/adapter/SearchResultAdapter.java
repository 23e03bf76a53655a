/*
 * List adapter that shows one search string per row from a list handed in through setItems;
 * addItem keeps that list as a duplicate-free history of at most ten entries, dropping the oldest.
 */
package com.garnora.merchant.casies.storepage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garnora.merchant.R;

import java.util.List;

/**
 * 搜索结果适配器
 */
public class SearchResultAdapter extends BaseAdapter {

    private Context context;

    private List<String> items;

    public SearchResultAdapter(Context context)
    {
        this.context = context;
    }

    public List<String> getItems()
    {
        return items;
    }

    /**
     * items must be set first; an index equal to the size appends, and larger indexes are ignored.
     */
    public void insertItem(int index, String item)
    {
        if (index <= this.items.size())
        {
            this.items.add(index, item);
            notifyDataSetChanged();
        }
    }

    public void addItem(String item)
    {
        // Duplicates are ignored. With ten items the first is removed and the call repeats, which
        // then appends: e.g. [a..j] plus k gives [b..j, k].
        if (!items.contains(item))
        {
            if (items.size() < 10)
            {
                insertItem(items.size(), item);
            }
            else if (items.size()>= 0)
            {
                items.remove(0);
                addItem(item);
            }
        }
    }
    /**
     * Keeps the caller's list itself, so later inserts change it too; no notifyDataSetChanged is
     * called here.
     */
    public void setItems(List<String> items)
    {
        this.items = items;
    }

    @Override
    public int getCount()
    {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A new row view stores a ViewHolder in its tag and a recycled one reads it back, so the
        // title view is looked up once per view.
        ViewHolder holder = null;
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_search_result, null);
            holder.title = (TextView)convertView.findViewById(R.id.tvTitle);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }
        holder.title.setText(items.get(position));
        return convertView;
    }

    class ViewHolder
    {
        public TextView title;
    }

}
