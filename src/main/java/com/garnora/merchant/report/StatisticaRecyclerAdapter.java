/*
 * Recycler adapter for statistics rows. It inflates item_statistics_list per row and binds a
 * StatisticsBean into it, labelling the row by commodity or by staff according to queryType. The
 * inner ViewHolder reads queryType at bind time, so the value set through setQueryType applies to
 * every row bound afterwards.
 */
package com.garnora.merchant.report;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseRecyclerAdapter;
import com.garnora.merchant.base.BaseViewHolder;
import com.garnora.merchant.threemodel.StatisticsBean;
import com.garnora.merchant.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class StatisticaRecyclerAdapter extends BaseRecyclerAdapter {

    /**
     * "service" makes rows show the commodity name; any other value, including null, makes them
     * show the staff name.
     */
    private String queryType;

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public StatisticaRecyclerAdapter(Context context, ArrayList data) {
        super(context, data);
    }


    @Override
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(createItemView(viewType), data);
    }


    public View createItemView(int type){
        // With a null root, the layout_ attributes on the item layout's root are ignored when the
        // view is inflated.
        return LayoutInflater.from(context).inflate(R.layout.item_statistics_list, null);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);

    }

    /**
     * Non-static so that bindData can read the adapter's queryType field.
     */
    public class ViewHolder  extends BaseViewHolder<StatisticsBean> {
       @BindView(R.id.tvServiceName)
        TextView tvServiceName;
        @BindView(R.id.tvCount)
        TextView tvCount;
        @BindView(R.id.tvPrice)
        TextView tvPrice;
        public ViewHolder(View itemView, List<StatisticsBean> list) {
            super(itemView, list);
            ButterKnife.bind(this,itemView);
        }

        @Override
        public void bindData(int position, StatisticsBean data) {
            // Calling equals on the literal keeps a null queryType from throwing; null falls into
            // the staff branch.
            if ("service".equals(queryType)){
                tvServiceName.setText(data.commodityName);
                // The count gets a "次" suffix, so a count of 3 displays as "3次".
                tvCount.setText(data.count + "次");
                tvPrice.setText(NumberUtils.Instance.formatPrice(data.money));
            }else{
                tvServiceName.setText(data.staffName);
                tvCount.setText(data.count + "次");

                tvPrice.setText(NumberUtils.Instance.formatPrice(data.money));
            }
        }
    }
}
