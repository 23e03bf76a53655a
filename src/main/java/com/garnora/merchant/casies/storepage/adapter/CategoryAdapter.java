/*
 * Backs a ListView-style widget with an array of category names, one text row per name. A view
 * holder is stored in each row's tag, so a recycled row skips its findViewById lookups. setItems
 * only swaps the array, so the caller must notify the widget afterwards.
 */
package com.garnora.merchant.casies.storepage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garnora.merchant.R;

public class CategoryAdapter extends BaseAdapter {
    private Context context;
    private String[] items;
    private int selectedIndex = 0;

    public CategoryAdapter(Context context) {
        super();
        this.context = context;
    }

    public void setItems(String[] items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // Before setItems is called there are zero rows, so getItem and getView never index a null
        // array.
        return items != null ? items.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder = null;
        // A row is inflated only when no recycled view is offered; otherwise its holder comes back
        // from the tag.
        if (convertView == null) {
            holder = new CategoryViewHolder();
            convertView = View.inflate(context, R.layout.item_product_category, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.cbCategoryTitle);
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }

        holder.titleView.setText(items[position]);
        return convertView;
    }

    class CategoryViewHolder {
        public TextView titleView;
    }
}
