/*
 * Backs a RecyclerView with one ArrayList, items, which mList, list and data also point to, plus
 * optional header and footer views that each add one row to the count. Holder creation runs
 * createItemViewHolder, then createHolder, then createItemHolder. onBindViewHolder feeds
 * BaseViewHolder rows the item from getItem. setData and clear redraw the whole list, addData
 * reports a range insert, and clearData and release empty the list without notifying.
 */
package com.garnora.merchant.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends
        RecyclerView.Adapter<VH> {

    protected Context context;
    protected LayoutInflater inflater;
    protected ArrayList<T> items = new ArrayList<T>();
    protected View headerView;
    protected View footerView;
    protected Context mContext;
    /**
     * The three aliases share the items object, and the shown code only mutates items in place, so
     * they always see the current rows.
     */
    protected List<T> mList = items;
    protected List<T> list = items;
    protected List<T> data = items;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public BaseRecyclerAdapter(Context context, List<T> list) {
        this(context);
        if (list != null) {
            // The elements are copied, so later changes to the caller's list are not seen; a null
            // list leaves the adapter empty.
            items.addAll(list);
        }
    }

    /**
     * Row holders of the adapters that build BaseViewHolders, under the three names they use.
     */
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * Returns null unless a subclass overrides it, so the chain above yields null by default.
     */
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(VH holder, int position) {
        // Rows whose holder is not a BaseViewHolder get no binding here, so such adapters override
        // this method.
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).bindData(position, getItem(position));
        }
    }

    private int getFooterCount() {
        return hasFooter() ? 1 : 0;
    }

    @SuppressWarnings("unchecked")
    public T getItem(int position) {
        // The position shifts by one when a footer view is set; with a footer, position 1 reads
        // items.get(0). Shifted positions outside 0..size-1 return null instead of throwing, and
        // on an empty list every position returns null.
        int realPosition = position - getFooterCount();
        if (realPosition < 0 || realPosition > items.size() - 1) {
            return null;
        }
        return items.get(realPosition);
    }

    public List<T> getItems() {
        return items;
    }

	public void setHeaderView(View view) {
		headerView = view;
	}

    /**
     * A null list is ignored: the old rows stay and nothing is notified.
     */
    public void setData(List<T> list) {
        if (list != null) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * No notify here, so the caller must refresh the view before the next layout.
     */
    public void clearData() {
        items.clear();
    }

    public void release() {
        items.clear();
        headerView = null;
        footerView = null;
    }

    public void addData(List<T> list) {
        items.addAll(list);
        // The insert start is the old size plus the footer shift. With 5 items and a footer,
        // adding 3 gives 8 - 3 + 1 = 6. A null list throws from addAll.
        notifyItemRangeInserted(items.size() - list.size() + getFooterCount(), list.size());
    }

    public boolean hasFooter() {
        return footerView != null;
    }

    @Override
    public int getItemCount() {
        // Rows plus one per non-null header or footer; 4 items with both views count 6.
        int size = items.size();
        if (footerView != null) {
            size++;
        }
	    if (headerView != null) {
		    size++;
	    }
        return size;
    }

    @Override
    public int getItemViewType(int position) {
		// Type 2 is a data row, 0 is position 0 when a footer is set, and 1 is any position at or
		// past items.size() (+1 with a footer). With 3 items and a footer: 0 gives 0, 1 to 3 give
		// 2, and 4 gives 1.
		int result = 2;
	    if (position == 0 && hasFooter()) {
		    result = 0;
	    } else if (position >= items.size() + (hasFooter() ? 1 : 0)) {
		    result = 1;
	    }

        return result;
    }

}
