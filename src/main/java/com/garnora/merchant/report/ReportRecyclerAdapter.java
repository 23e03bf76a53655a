/*
 * Recycler adapter for report rows. onCreateViewHolder delegates to createHolder, which inflates
 * item_report_list through createItemView and wraps it in the static ViewHolder. The holder binds
 * its views with ButterKnife and fills them from a ReportBean: service name, time, staff name and
 * formatted price.
 */
package com.garnora.merchant.report;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseRecyclerAdapter;
import com.garnora.merchant.base.BaseViewHolder;
import com.garnora.merchant.threemodel.ReportBean;
import com.garnora.merchant.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class ReportRecyclerAdapter  extends BaseRecyclerAdapter {
    public ReportRecyclerAdapter(Context context, ArrayList data) {
        super(context, data);
    }



    @Override
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        // The holder receives the adapter's data list along with the freshly inflated row.
        return new ViewHolder(createItemView(viewType), data);
    }


    public View createItemView(int type){
        // Inflating with a null root means the layout_ attributes on the item layout's root are
        // not applied against the RecyclerView.
        return LayoutInflater.from(context).inflate(R.layout.item_report_list, null);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);

    }

    static public class ViewHolder  extends BaseViewHolder<ReportBean> {
        @BindView(R.id.tvServiceName)
        TextView tvServiceName;
        @BindView(R.id.tvServiceTime)
        TextView tvServiceTime;
        @BindView(R.id.tvEmployer)
        TextView tvEmployer;
        @BindView(R.id.tvPrice)
        TextView tvPrice;

        public ViewHolder(View itemView, List<ReportBean> data) {
            super(itemView, data);
            // The bind goes through the matching ReportRecyclerAdapter$ViewHolder_ViewBinding,
            // which requires all four ids to exist in the row.
            ButterKnife.bind(this,itemView);
        }

        @Override
        public void bindData(int position, ReportBean data) {
            tvServiceName.setText(data.commodityName);
            // If consumeTime is null or "", the row falls back to createTime; otherwise
            // consumeTime is shown.
            if (TextUtils.isEmpty(data.consumeTime))
                tvServiceTime.setText(data.createTime);
            else
                tvServiceTime.setText(data.consumeTime);
            // The money value is shown through NumberUtils' price format rather than as a raw
            // number.
            tvPrice.setText(NumberUtils.Instance.formatPrice(data.money));
            tvEmployer.setText(data.staffName);
        }
    }
}
