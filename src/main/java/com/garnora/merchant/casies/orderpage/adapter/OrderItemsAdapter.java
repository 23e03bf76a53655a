/*
 * Feeds an ExpandableListView with the groups of an order's details and each group's items.
 * setDetails replaces the group list and notifies the view. setOrderDetail stores the whole order,
 * whose statusName a group header falls back to. Counts and items are read from the details list
 * by position, and each row is inflated once and refilled on reuse. Ids are positions and not
 * stable, and no row can be selected.
 */
package com.garnora.merchant.casies.orderpage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garnora.merchant.R;
import com.garnora.merchant.newmodel.OrderDetailBean;
import com.garnora.merchant.newmodel.OrderDetailResponse;
import com.garnora.merchant.newmodel.OrderListItemsBean;
import com.garnora.merchant.service.ImageLoaderHandler;
import com.garnora.merchant.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * An order's details as groups (title and status), each with its items as rows (picture, name,
 * price, count).
 */
public class OrderItemsAdapter extends BaseExpandableListAdapter {
    private final String titlePrefix;
    private OrderDetailResponse orderDetail;
    /**
     * Empty until setDetails is called, so no groups show at first.
     */
    private List<OrderDetailBean> details = new ArrayList<>();

    public OrderItemsAdapter(String titlePrefix) {
        this.titlePrefix = titlePrefix;
    }

    public void setOrderDetail(OrderDetailResponse orderDetail) {
        this.orderDetail = orderDetail;
    }

    public void setDetails(List<OrderDetailBean> details) {
        // A null list becomes an empty one, so the count and get methods never meet null.
        this.details = details != null ? details : new ArrayList<OrderDetailBean>();
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return details.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each detail's getItems() must return a list; its size is the group's child count.
        return details.get(groupPosition).getItems().size();
    }

    @Override
    public OrderDetailBean getGroup(int groupPosition) {
        return details.get(groupPosition);
    }

    @Override
    public OrderListItemsBean getChild(int groupPosition, int childPosition) {
        return details.get(groupPosition).getItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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
        // The cast holds because group rows always come from simple_list_item_1, whose root is a
        // TextView.
        TextView view = convertView != null ? (TextView) convertView : (TextView) LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false);
        OrderDetailBean detail = getGroup(groupPosition);
        // The group's own status wins, then the order's from setOrderDetail, else an empty string.
        // setOrderDetail does not notify, so set it before setDetails for the fallback to show on
        // the first draw.
        String status = detail.statusName != null ? detail.statusName : orderDetail != null ? orderDetail.statusName : "";
        // For example, prefix "P", title "T" and status "S" give "PT  S".
        view.setText(titlePrefix + detail.title + "  " + status);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // No holder is kept, so every bind finds the four child views again by id.
        View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_service_order_inner_item, parent, false);
        // The count is shown after an "x", e.g. count 3 gives "x3".
        OrderListItemsBean item = getChild(groupPosition, childPosition);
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
