/*
 * Adapts a list of ComoboBean records into RecyclerView rows that show service name, consumption
 * time, masked phone and car. onCreateViewHolder and onBindViewHolder hand off to createHolder and
 * bindItem, which both branch on view type 1. That type gets the inherited headerView or, when
 * none is set, an inflated footer layout, and is never bound to data. Every other type inflates
 * item_comobo_recycler, whose four TextViews the holder looks up once and bindCombo fills.
 */
package com.garnora.merchant.casies.homepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseRecyclerAdapter;
import com.garnora.merchant.model.homepage.ComoboBean;

public class ComboRecyclerAdapter extends BaseRecyclerAdapter {

    public ComboRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ComboViewHolder) holder, position);
    }

    public class ComboViewHolder extends RecyclerView.ViewHolder {
        public TextView serviceNameView;
        public TextView phoneView;
        public TextView timeView;
        public TextView carInfoView;

        /**
         * For view type 1 the four text fields stay null, so anything that binds data must skip
         * that type, as bindItem does.
         */
        public ComboViewHolder(View view, int viewType) {
            super(view);
            // view type 1 is the load-more footer
            if (viewType != 1) {
                serviceNameView = (TextView) view.findViewById(R.id.tvServiceName);
                phoneView = (TextView) view.findViewById(R.id.userInfo);
                timeView = (TextView) view.findViewById(R.id.tvTime);
                carInfoView = (TextView) view.findViewById(R.id.carInfo);
            }
        }

        /**
         * Only a run of eleven digits is masked: the first three and last four are kept, so
         * "13800001234" becomes "138****1234", while a shorter number such as "12345" matches
         * nothing and is shown unchanged.
         */
        private void bindCombo(ComoboBean bean) {
            String time = bean.getConsumeDate();
            String name = bean.getServiceName();
            // phone is used directly by replaceAll below, so a bean with a null phone cannot be
            // bound.
            String phone = bean.getPhone();
            String carNo = bean.getConsumeCar();
            //将手机号变成188****1111
            String maskedPhone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");

            serviceNameView.setText(name);
            timeView.setText(time);
            phoneView.setText(maskedPhone);
            carInfoView.setText(carNo);
        }

    }

    public ComboViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == 1) {
            if (headerView == null) {
                view = inflater.inflate(R.layout.item_recycle_list_load_footer, parent, false);
            } else {
                view = headerView;
            }
            // Full-width, wrap-content params make the footer span the row, whether it was
            // inflated here or supplied as headerView.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                            ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            view = inflater.inflate(R.layout.item_comobo_recycler, parent, false);
        }
        return new ComboViewHolder(view, viewType);
    }

    public void bindItem(ComboViewHolder holder, int position) {
        // getItemViewType comes from the base adapter; only non-footer positions are cast, so the
        // data list must hold ComoboBean at those positions.
        if (getItemViewType(position) != 1) {
            ComoboBean item = (ComoboBean) getItem(position);
            holder.bindCombo(item);
        }
    }

}
