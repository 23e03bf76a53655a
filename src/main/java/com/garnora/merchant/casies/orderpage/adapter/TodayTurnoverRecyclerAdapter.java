/*
 * Lists orders, each an OrderBean, showing the total, the creation time and a service summary. A
 * tap opens ServiceOrderDetailActivity with the order's id. Rows reuse the item_comobo_record
 * layout. TurnoverViewHolder binds only three of that layout's views, so the tip view keeps the
 * visibility the layout gives it.
 */
package com.garnora.merchant.casies.orderpage.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.garnora.merchant.casies.orderpage.activity.ServiceOrderDetailActivity;
import com.garnora.merchant.model.ActivityTransferData;
import com.garnora.merchant.newmodel.OrderBean;
import com.garnora.merchant.newmodel.OrderListBean;
import com.garnora.merchant.newmodel.OrderListItemsBean;
import com.garnora.merchant.utils.ActivityNavigator;
import com.garnora.merchant.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class TodayTurnoverRecyclerAdapter extends BaseRecyclerAdapter {
    public TodayTurnoverRecyclerAdapter(Context context, ArrayList data) {
        super(context, data);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Every row gets a TurnoverViewHolder over mList, which is how the click handler finds the
        // order at the tapped position.
        return new TurnoverViewHolder(createItemView(viewType),mList);
    }

    public View createItemView(int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.item_comobo_record,null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public static class TurnoverViewHolder extends BaseViewHolder<OrderBean>{

        @BindView(R.id.tvServiceName)
        TextView mTvServiceName;
        @BindView(R.id.tvTime)
        TextView mTvTime;
        @BindView(R.id.tvMoney)
        TextView mTvMoney;

        public TurnoverViewHolder(final View itemView, List<OrderBean> data) {
            super(itemView, data);
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only order.id is passed on, so the detail screen has to load the rest of the
                    // order itself.
                    OrderBean order = mList.get(getAdapterPosition());
                    ActivityTransferData activityTransferData = new ActivityTransferData();
                    activityTransferData.orderId = order.id;
                    ActivityNavigator.getInstance().startActivity(itemView.getContext(), ServiceOrderDetailActivity.class,activityTransferData);
                }
            });
        }

        @Override
        public void bindData(int position, OrderBean data) {
            // The color is set on each bind because this layout is shared with the combo list.
            mTvMoney.setTextColor(Color.parseColor("#ff5452"));
            mTvMoney.setText(NumberUtils.Instance.formatPriceSymbols(data.total));
            mTvTime.setText(data.createTime);
            // Only the first detail and its first item are read. Both details and that detail's
            // items must hold at least one element.
            OrderListBean firstDetail = data.details.get(0);
            OrderListItemsBean firstService = firstDetail.items.get(0);
            // This follows the combo list's rule. A null, empty, "0" or "1" itemCount shows the
            // first service name alone, while "3" gives name+"等3项服务".
            if(TextUtils.isEmpty(firstDetail.itemCount)||firstDetail.itemCount.equals("0")|| firstDetail.itemCount.equals("1")){
                mTvServiceName.setText(firstService.name);
            }else{
                mTvServiceName.setText(firstService.name+"等"+firstDetail.itemCount+"项服务");
            }

        }
    }
}
