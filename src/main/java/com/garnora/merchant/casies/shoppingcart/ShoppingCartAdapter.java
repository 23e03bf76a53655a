/*
 * Shows the shopping cart in a pull-to-refresh list and sends the user's changes back through
 * ShoppingCartPresenter. The constructor attaches the adapter to the refresh view, so a pull
 * reloads the cart. Every cart answer goes through CartCallback, which rebuilds one flat rows
 * list: each store, its items, then a final footer marker. Row types, choices, counts, the total
 * and the action button all read or change that list, the one state they share. The activity must
 * be both a StateHost and a RefreshCallback, and release ends the adapter's use of it.
 */
package com.garnora.merchant.casies.shoppingcart;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garnora.merchant.R;
import com.garnora.merchant.base.RefreshCallback;
import com.garnora.merchant.newmodel.ShoppCartBean;
import com.garnora.merchant.newmodel.ShoppingCartReseponse;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.presenter.ShoppingCartPresenter;
import com.garnora.merchant.service.ImageLoaderHandler;
import com.garnora.merchant.service.state.StateHost;
import com.garnora.merchant.utils.NumberUtils;
import com.garnora.merchant.widget.refresh.PullToRefreshBases;
import com.garnora.merchant.widget.refresh.PullToRefreshLinearRecycleView;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart in its refresh view: each store's name over its items (chosen or not, with - and +
 * for the quantity), then the total of the chosen items and the action button, which removes the
 * chosen items in edit mode and else checks them out, store by store.
 */
public class ShoppingCartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types. The footer row stored in rows is the boxed FOOTER Integer, which getItemViewType
     * finds by its being neither a store nor an item.
     */
    private static final int STORE = 0;
    private static final int ITEM = 1;
    private static final int FOOTER = 2;

    private Activity activity;
    private PullToRefreshLinearRecycleView refreshView;
    private ShoppingCartPresenter presenter;
    /**
     * Mixed list in display order of ShoppingCartReseponse store rows, ShoppCartBean item rows and
     * one Integer footer; indexes in it are adapter positions.
     */
    private final List<Object> rows = new ArrayList<>();
    /**
     * Label of the footer button until setActionText changes it.
     */
    private String actionText = "结算";
    /**
     * When true, the footer button removes the chosen items instead of checking them out. Setting
     * it does not redraw, so the label is changed separately through setActionText.
     */
    private boolean editMode;

    public ShoppingCartAdapter(Activity activity, PullToRefreshLinearRecycleView refreshView,
                               ShoppingCartPresenter presenter) {
        this.activity = activity;
        this.refreshView = refreshView;
        this.presenter = presenter;
        // The adapter installs itself and a vertical LinearLayoutManager on the refresh view's
        // RecyclerView, so create only one per refresh view.
        RecyclerView list = refreshView.getRefreshableView();
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(this);
        refreshView.setOnRefreshListener(new PullToRefreshBases.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBases<RecyclerView> view) {
                loadData();
            }
        });
    }

    /**
     * Pull-up loading and scroll-to-bottom loading are switched on or off together.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        refreshView.setPullLoadEnabled(enabled);
        refreshView.setScrollLoadEnabled(enabled);
    }

    public void setActionText(String text) {
        actionText = text;
        // Redraws every row, although only the footer shows the text.
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void loadData() {
        // Each load gets a new CartCallback, and its answer replaces the whole rows list.
        presenter.loadCart(new CartCallback());
    }

    /**
     * Call this last: CartCallback and the rows both rely on the activity and the list, which are
     * cleared here.
     */
    public void release() {
        presenter.release();
        rows.clear();
        activity = null;
    }

    /** Shows the cart that the server answers with, or its empty or error state. */
    private class CartCallback extends ResponseCallback<List<ShoppingCartReseponse>> {
        @Override
        public void onSuccess(List<ShoppingCartReseponse> stores) {
            rows.clear();
            // Each store row is followed by its details in order. For example, store A with 2
            // items and store B with 1 give A, a1, a2, B, b1, footer: 6 rows.
            for (ShoppingCartReseponse store : stores) {
                rows.add(store);
                rows.addAll(store.details);
            }
            // The footer is added even when stores is empty, so an empty successful answer still
            // shows a total of 0 and the button.
            rows.add(FOOTER);
            notifyDataSetChanged();
            ((StateHost) activity).showContentState();
            ((RefreshCallback) activity).onRefreshComplete();
        }

        @Override
        public void onDataNull() {
            // No data clears every row, footer included, so the empty state shows with no button.
            rows.clear();
            notifyDataSetChanged();
            ((StateHost) activity).showEmptyState();
            ((RefreshCallback) activity).onRefreshComplete();
        }

        /**
         * The rows are left as they were, so the last cart remains behind the error state.
         */
        @Override
        public void onFailure() {
            ((StateHost) activity).showErrorState();
            ((RefreshCallback) activity).onRefreshComplete();
        }
    }

    /**
     * Gathers the chosen items of all stores into one response with no store id or name. It is
     * used for removal and for the footer total.
     */
    private ShoppingCartReseponse chosenItems() {
        ShoppingCartReseponse chosen = new ShoppingCartReseponse();
        chosen.details = new ArrayList<>();
        for (Object row : rows) {
            if (row instanceof ShoppCartBean && ((ShoppCartBean) row).isChoose) {
                chosen.details.add((ShoppCartBean) row);
            }
        }
        return chosen;
    }

    private void act() {
        ShoppingCartReseponse chosen = chosenItems();
        // With nothing chosen, the button neither removes nor checks out.
        if (chosen.details.isEmpty()) {
            return;
        }
        if (editMode) {
            // The removal answer goes through CartCallback, so it replaces the rows just as a load
            // does.
            presenter.remove(chosen, new CartCallback());
        } else {
            // Checkout gets the chosen items grouped by store from chosenStores, not the flat
            // list.
            presenter.checkout(chosenStores());
        }
    }

    /** Each store with its chosen items, leaving out stores with none. */
    private List<ShoppingCartReseponse> chosenStores() {
        List<ShoppingCartReseponse> stores = new ArrayList<>();
        for (Object row : rows) {
            if (row instanceof ShoppingCartReseponse) {
                // Only id and name are copied into the new store object; the item objects placed
                // in it are the same ones held in rows.
                ShoppingCartReseponse store = (ShoppingCartReseponse) row;
                ShoppingCartReseponse chosen = new ShoppingCartReseponse();
                chosen.storeId = store.storeId;
                chosen.storeName = store.storeName;
                chosen.details = new ArrayList<>();
                for (ShoppCartBean item : store.details) {
                    if (item.isChoose) {
                        chosen.details.add(item);
                    }
                }
                if (!chosen.details.isEmpty()) {
                    stores.add(chosen);
                }
            }
        }
        return stores;
    }

    /**
     * Sends only the item id and the new count, as a string. The row's count changes only when the
     * answer arrives, and it takes the count the answer returns. For example, count "3" with plus
     * sends "4".
     */
    private void changeCount(final ShoppCartBean item, int count) {
        ShoppCartBean change = new ShoppCartBean();
        change.id = item.id;
        change.count = String.valueOf(count);
        presenter.changeCount(change, new ResponseCallback<ShoppCartBean>() {
            @Override
            public void onSuccess(ShoppCartBean updated) {
                item.count = updated.count;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object row = rows.get(position);
        // Stores are tested first, then items; anything else, which is only the footer Integer, is
        // FOOTER.
        return row instanceof ShoppingCartReseponse ? STORE : row instanceof ShoppCartBean ? ITEM : FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type has its own layout: store header, commodity row or footer.
        int layout = viewType == STORE ? R.layout.item_cart_store
                : viewType == ITEM ? R.layout.item_cart_commodity : R.layout.item_cart_footer;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        // Listeners are set once per holder and look up their row by adapter position at click
        // time, so they follow the row after the list changes.
        if (viewType == ITEM) {
            // The checkbox state is written into the item, then all rows redraw so the footer
            // total includes or drops it.
            view.findViewById(R.id.cbChoose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ShoppCartBean) rows.get(holder.getAdapterPosition())).isChoose = ((CheckBox) v).isChecked();
                    notifyDataSetChanged();
                }
            });
            view.findViewById(R.id.tvMinus).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShoppCartBean item = (ShoppCartBean) rows.get(holder.getAdapterPosition());
                    // A count of 1 sends nothing, so the minus button never lowers a count below
                    // 1.
                    if (item.getCount() > 1) {
                        changeCount(item, item.getCount() - 1);
                    }
                }
            });
            view.findViewById(R.id.tvPlus).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShoppCartBean item = (ShoppCartBean) rows.get(holder.getAdapterPosition());
                    // The plus button sets no upper bound; the count sent is one more than the
                    // current one.
                    changeCount(item, item.getCount() + 1);
                }
            });
        } else if (viewType == FOOTER) {
            view.findViewById(R.id.btnAction).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    act();
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        Object row = rows.get(position);
        // Binding picks the same three cases as getItemViewType, in the same order, so each row
        // meets the layout made for it.
        if (row instanceof ShoppingCartReseponse) {
            ((TextView) view.findViewById(R.id.tvTitle)).setText(((ShoppingCartReseponse) row).storeName);
        } else if (row instanceof ShoppCartBean) {
            ShoppCartBean item = (ShoppCartBean) row;
            ((CheckBox) view.findViewById(R.id.cbChoose)).setChecked(item.isChoose);
            ((TextView) view.findViewById(R.id.tvTitle)).setText(item.name);
            ((TextView) view.findViewById(R.id.tvPrice)).setText(NumberUtils.Instance.formatPrice(item.getPrice()));
            ((TextView) view.findViewById(R.id.tvCount)).setText(item.count);
            // The count text above is the string held in the item, as updated by changeCount.
            ImageLoaderHandler.Instance.displayImage(item.pictureUrl, (SimpleDraweeView) view.findViewById(R.id.ivImage));
        } else {
            // The footer recomputes the sum of price times count over every chosen item on each
            // bind, which is why choice and count changes redraw the whole list. For example, 2.5
            // × 2 and 10 × 1 give 15.0.
            double total = 0;
            for (ShoppCartBean item : chosenItems().details) {
                total += item.getPrice() * item.getCount();
            }
            ((TextView) view.findViewById(R.id.tvTotal)).setText(
                    view.getContext().getString(R.string.store_cart_total, NumberUtils.Instance.formatPrice(total)));
            ((TextView) view.findViewById(R.id.btnAction)).setText(actionText);
        }
    }
}
