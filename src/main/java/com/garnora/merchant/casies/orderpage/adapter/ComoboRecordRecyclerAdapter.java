/*
 * Shows a list of combo usage records, each a ComoboRecordBean held in the adapter's mList. The
 * adapter inflates one row layout per item and creates ComoboRecordViewHolder with that list. The
 * holder binds its views through ButterKnife, fills them in bindData and opens a detail screen on
 * tap. Records whose typeCode is "1" differ from all others in both places. They show the tip and
 * a service count, and open ComoboDetailActivity with the whole record. Any other record shows a
 * price and opens ServiceOrderDetailActivity with only its orderId.
 */
package com.garnora.merchant.casies.orderpage.adapter;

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
import com.garnora.merchant.casies.orderpage.activity.ComoboDetailActivity;
import com.garnora.merchant.casies.orderpage.activity.ServiceOrderDetailActivity;
import com.garnora.merchant.model.ActivityTransferData;
import com.garnora.merchant.newmodel.ComoboRecordBean;
import com.garnora.merchant.utils.ActivityNavigator;
import com.garnora.merchant.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class ComoboRecordRecyclerAdapter extends BaseRecyclerAdapter {
    public ComoboRecordRecyclerAdapter(Context context, ArrayList data) {
        super(context, data);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The holder gets mList so its click handler can fetch the record at the tapped position.
        return new ComoboRecordViewHolder(createItemView(viewType),mList);
    }

    public View createItemView(int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.item_comobo_record,null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Delegates straight to createItemViewHolder, so every row uses the same holder and layout
        // whatever viewType is.
        return createItemViewHolder(parent, viewType);
    }

    public static class ComoboRecordViewHolder extends BaseViewHolder<ComoboRecordBean>{

        @BindView(R.id.tvTip)
        TextView mTvTip;
        @BindView(R.id.tvServiceName)
        TextView mTvServiceName;
        @BindView(R.id.tvTime)
        TextView mTvTime;
        @BindView(R.id.tvMoney)
        TextView mTvMoney;
        public ComoboRecordViewHolder(final View itemView, List<ComoboRecordBean> data) {
            super(itemView, data);
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition gives the row's current position in the adapter, which is
                    // used to index the same list the rows were bound from.
                    ComoboRecordBean record = mList.get(getAdapterPosition());
                    // typeCode must be non-null here. "1" hands the full record to the combo
                    // screen; any other value passes just the order id.
                    if(record.typeCode.equals("1")){
                        ActivityTransferData activityTransferData = new ActivityTransferData();
                        activityTransferData.mComoboRecordBean = record;
                        ActivityNavigator.getInstance().startActivity(itemView.getContext(), ComoboDetailActivity.class,activityTransferData);
                    }
                    else{
                        ActivityTransferData activityTransferData = new ActivityTransferData();
                        activityTransferData.orderId = record.orderId;
                        ActivityNavigator.getInstance().startActivity(itemView.getContext(), ServiceOrderDetailActivity.class,activityTransferData);
                    }
                }
            });
        }

        @Override
        public void bindData(int position, ComoboRecordBean data) {
            // For typeCode "1" the money column shows the count followed by a unit label, e.g.
            // serviceCount "3" gives "3次".
            if(data.typeCode.equals("1")){
                mTvTip.setVisibility(View.VISIBLE);
                mTvMoney.setText(data.serviceCount+"次");
                mTvServiceName.setText(data.specification);
            }else{
                // The tip is hidden explicitly because reused holders may still show it from an
                // earlier "1" record.
                mTvTip.setVisibility(View.GONE);
                // A null, empty, "0" or "1" count shows the bare specification. A count such as
                // "4" appends it, giving specification+"等4项服务".
                if(TextUtils.isEmpty(data.serviceCount)||data.serviceCount.equals("1")||data.serviceCount.equals("0")){
                    mTvServiceName.setText(data.specification);
                }else{
                    mTvServiceName.setText(data.specification+"等"+data.serviceCount+"项服务");
                }
                mTvMoney.setText(NumberUtils.Instance.formatPriceSymbols(data.settlement));
            }
            // This is set after both branches, so every row shows consumeTime after a fixed label.
            mTvTime.setText("核销时间:"+data.consumeTime);
        }
    }
}
