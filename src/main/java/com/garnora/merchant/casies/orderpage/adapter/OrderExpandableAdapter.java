/*
 * Feeds an ExpandableListView with the groups of an order quote and each group's items. setDetails
 * swaps in the group list and notifies the view. The count and get methods read from that list by
 * position, and the two view methods inflate or reuse a row and fill it from the group or item
 * there. Ids are plain positions and not stable, and no row can be selected.
 */
package com.garnora.merchant.casies.orderpage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garnora.merchant.R;
import com.garnora.merchant.newmodel.OrderAdvanceDetailBean;
import com.garnora.merchant.newmodel.OrderAdvanceItemBean;
import com.garnora.merchant.newmodel.OrderAdvanceResponse;
import com.garnora.merchant.service.ImageLoaderHandler;
import com.garnora.merchant.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The groups of an order quote (title and item count), each with its items as rows (picture,
 * name, price, count).
 */
public class OrderExpandableAdapter extends BaseExpandableListAdapter {
    private final String titlePrefix;
    private OrderAdvanceResponse advanceResponse;
    /**
     * Starts empty, so both counts are 0 before setDetails is called.
     */
    private List<OrderAdvanceDetailBean> details = new ArrayList<>();

    public OrderExpandableAdapter(String titlePrefix) {
        this.titlePrefix = titlePrefix;
    }

    public void setAdvanceResponse(OrderAdvanceResponse advanceResponse) {
        this.advanceResponse = advanceResponse;
    }

    public void setDetails(List<OrderAdvanceDetailBean> details) {
        // A null list is replaced by an empty one, so the other methods never need a null check
        // and the view simply shows no groups.
        this.details = details != null ? details : new ArrayList<OrderAdvanceDetailBean>();
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return details.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<OrderAdvanceItemBean> items = details.get(groupPosition).items;
        // A group whose items list is null shows as having no children instead of failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public OrderAdvanceDetailBean getGroup(int groupPosition) {
        return details.get(groupPosition);
    }

    @Override
    public OrderAdvanceItemBean getChild(int groupPosition, int childPosition) {
        return details.get(groupPosition).items.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are only positions, which shift when the list changes; that is why hasStableIds
        // answers false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled group view can be cast straight to TextView because every group row comes
        // from the platform's one-line layout simple_list_item_1, whose root is a TextView.
        TextView view = convertView != null ? (TextView) convertView : (TextView) LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false);
        OrderAdvanceDetailBean detail = getGroup(groupPosition);
        // The header joins the constructor's prefix, the group title and the item count; e.g.
        // prefix "A", title "B" and itemCount 3 give "AB  共3件".
        view.setText(titlePrefix + detail.title + "  共" + detail.itemCount + "件");
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // No view holder is kept, so each bind looks up the row's four views again by id.
        View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_service_order_inner_item, parent, false);
        // The count is shown after an "x", e.g. count 2 gives "x2"; the price goes through
        // formatPriceSymbols.
        OrderAdvanceItemBean item = getChild(groupPosition, childPosition);
        ImageLoaderHandler.Instance.displayImage(item.pictureUrl, (SimpleDraweeView) view.findViewById(R.id.dvShopFirst));
        ((TextView) view.findViewById(R.id.tvOrderNameFirst)).setText(item.name);
        ((TextView) view.findViewById(R.id.tvOrderMoneyFirst)).setText(NumberUtils.Instance.formatPriceSymbols(item.price));
        ((TextView) view.findViewById(R.id.tvOrderCountFirst)).setText("x" + item.count);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
