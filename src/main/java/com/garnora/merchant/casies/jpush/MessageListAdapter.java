/*
 * Turns push messages into list rows and opens the detail screen when a row is tapped. Each holder
 * gets a freshly inflated item layout and the adapter's item list through createItemHolder. bind
 * fills the three texts and puts a round badge left of the title for unread messages. The click
 * handler finds the tapped message by adapter position and passes it to MessageDetailActivity
 * inside ActivityTransferData.
 */
package com.garnora.merchant.casies.jpush;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.garnora.merchant.model.ActivityTransferData;
import com.garnora.merchant.utils.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends BaseRecyclerAdapter
{
    /**
     * One drawable shared by every unread row. Its bounds are set once in the constructor because
     * setCompoundDrawables draws nothing for a drawable without bounds.
     */
    private Drawable unreadBadge;
    public MessageListAdapter(Context context, ArrayList items)
    {
        super(context, items);
        unreadBadge = this.context.getResources().getDrawable(R.drawable.shape_round_color_ffa8a7);
        unreadBadge.setBounds(0, 0, unreadBadge.getIntrinsicWidth(), unreadBadge.getIntrinsicHeight());
    }

    @Override
    public BaseViewHolder createItemHolder(ViewGroup parent, int viewType)
    {
        return new MessageViewHolder(inflateItemView(viewType), items);
    }

    public View inflateItemView(int viewType)
    {
        // Inflated with a null parent, so the layout_ attributes on the item layout's root are not
        // applied.
        return LayoutInflater.from(context).inflate(R.layout.item_msg, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Sends RecyclerView's creation call to createItemHolder, so both entry points build the
        // same holder type.
        return createItemHolder(parent, viewType);
    }

    public class MessageViewHolder extends BaseViewHolder<MessageBean>
    {
        @BindView(R.id.tvTitle)
        TextView mTvTitle;
        @BindView(R.id.tvTime)
        TextView mTvTime;
        @BindView(R.id.tvDetail)
        TextView mTvDetail;
        public MessageViewHolder(final View itemView, List<MessageBean> items)
        {
            super(itemView, items);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The position is read at click time, so the tap maps to the row's current
                    // place in the item list the holder was given.
                    MessageBean mMessageBean = MessageViewHolder.this.items.get(getAdapterPosition());
                    ActivityTransferData data = new ActivityTransferData();
                    data.mMessageBean = mMessageBean;
                  ActivityNavigator.getInstance().navigate(itemView.getContext(), MessageDetailActivity.class,data);
                }
            });
        }

        @Override
        public void bind(int position, MessageBean item)
        {
            mTvTitle.setText(item.title);
            mTvTime.setText(item.createTime);
            mTvDetail.setText(item.content);

            // Views are recycled, so read messages clear the badge explicitly. Otherwise a reused
            // view could keep the badge from an earlier unread row.
            if("0".equals(item.read)){
                mTvTitle.setCompoundDrawables(unreadBadge,null,null,null);
            }else{
                mTvTitle.setCompoundDrawables(null,null,null,null);
            }
        }
    }
}
