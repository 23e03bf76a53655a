/*
 * Lists ProductBean names in a RecyclerView, using the same service row layout as the ListView
 * service adapter. A tap on a row's container is reported as that row's index through the
 * IndexCallback given to setListener. The adapter keeps its own copy of the constructor's list,
 * and getProducts returns that live copy.
 */
package com.garnora.merchant.casies.homepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.garnora.merchant.R;
import com.garnora.merchant.model.ProductBean;
import com.garnora.merchant.service.callback.IndexCallback;

import java.util.ArrayList;

public class ServiceSelectAdapter extends RecyclerView.Adapter {
    private ArrayList<ProductBean> products = new ArrayList<>();
    private Context context;
    private final int normalViewType = 1;
    private final int defaultViewType = 0;
    private int selectedPosition = -1;
    private IndexCallback listener;

    public ServiceSelectAdapter(ArrayList<ProductBean> products, Context context) {
        this.products.addAll(products);
        this.context = context;
    }


    public ServiceSelectHolder createItemHolder(ViewGroup parent, int viewType) {
        // The row is inflated with a null parent, so the XML root's layout params are not applied.
        // Only the name and the container are bound, and the price field is left as inflated.
        View view = View.inflate(context, R.layout.adapter_item_service, null);
        return new ServiceSelectHolder(view);

    }

    public class ServiceSelectHolder extends RecyclerView.ViewHolder {
        public RadioButton nameRadio;
        public RelativeLayout container;
        public EditText priceEdit;

        public ServiceSelectHolder(View itemView) {
            super(itemView);
            nameRadio = (RadioButton) itemView.findViewById(R.id.btnName);
            container = (RelativeLayout) itemView.findViewById(R.id.itemContainer);
            priceEdit = (EditText) itemView.findViewById(R.id.etPrice);
        }
    }

    public void setListener(IndexCallback listener) {
        this.listener = listener;
    }

    public ArrayList<ProductBean> getProducts() {
        return products;
    }

    public void bindItem(final ServiceSelectHolder holder, final int position) {
        // Null entries are skipped and keep whatever a recycled holder last showed.
        final ProductBean productBean = products.get(position);
        if (productBean == null)
            return;


        if (!(holder instanceof ServiceSelectHolder)) {
            return;
        }
        try {

            holder.nameRadio.setText(productBean.getName());
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is captured at bind time. The listener is called without a null
                    // check, so setListener must run before any row is tapped.
                    listener.onIndexChanged(position);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindItem((ServiceSelectHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemHolder(viewGroup, viewType);
    }
}
