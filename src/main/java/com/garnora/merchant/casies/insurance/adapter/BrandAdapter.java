/*
 * Gives the indexable brand list a view for each CarListBean, showing only the brand's name in
 * list_item_text1.
 */
package com.garnora.merchant.casies.insurance.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.model.insurance.CarListBean;

import me.yokeyword.indexablelistview.IndexableAdapter;

/**
 * The car brands of the brand picker, one name a row.
 */
public class BrandAdapter extends IndexableAdapter<CarListBean> {
    /**
     * Used only for its layout inflater.
     */
    private Activity activity;

    public BrandAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected View getItemView(int position, CarListBean item, View convertView, ViewGroup parent) {
        // A recycled view is reused and only its text is replaced; a new view is inflated only
        // when none is offered.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.list_item_text1, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.text1)).setText(item.getName());
        return convertView;
    }
}
