/*
 * Backs a ListView of a merchant's bank cards from an internal copy of the list given to the
 * constructor. getView inflates a row or reuses one through BankCardViewHolder, then fills it from
 * the card at that position. It picks the row background from the bank name, sets the status label
 * from the card's status code and pins that label to the top right once layout is done. Taps go
 * out through the two callbacks the host sets, and both must be set before any row is tapped,
 * since the click handlers call them directly.
 */
package com.garnora.merchant.casies.shopspage.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.model.shops.BankCardBean;
import com.garnora.merchant.service.callback.IndexCallback;
import com.garnora.merchant.service.callback.StringCallback;
import com.garnora.merchant.utils.ScreenUtil;
import com.garnora.merchant.widget.CustomToast;

import java.util.ArrayList;

public class BankCardAdapter extends BaseAdapter implements View.OnTouchListener {

    private Context context;
    /**
     * Elements are copied in by the constructor and setCards, so later edits to the caller's list
     * are not seen here, while getCards hands out this same live list.
     */
    private ArrayList<BankCardBean> cards = new ArrayList<>();
    private StringCallback deleteListener;//删除回调
    private IndexCallback selectListener;//选择回调
    private int screenWidth = 0;

    /**
     * 构造函数
     *
     * @param context
     * @param cards
     */
    public BankCardAdapter(Context context, ArrayList<BankCardBean> cards) {
        this.context = context;
        // The list passed in must not be null, because addAll on null throws.
        this.cards.addAll(cards);
        screenWidth = ScreenUtil.Instance.getScreenWidth();
    }

    /**
     * Returns the adapter's own list rather than a copy, so edits through it change what the rows
     * show after the next notifyDataSetChanged.
     */
    public ArrayList<BankCardBean> getCards() {
        return cards;
    }

    public void setDeleteListener(StringCallback deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setSelectListener(IndexCallback selectListener) {
        this.selectListener = selectListener;
    }


    /**
     * Replaces the contents in place but does not call notifyDataSetChanged, so callers must do
     * that to redraw the list.
     */
    public void setCards(ArrayList<BankCardBean> cards) {
        if (this.cards != null) {
            this.cards.clear();
            this.cards.addAll(cards);
        }
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever cards are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BankCardViewHolder holder = null;
        final BankCardViewHolder finalHolder;
        // A new row is inflated only when there is no view to reuse, and the holder is stored in
        // the tag so reused rows skip findViewById.
        if (convertView == null) {
            holder = new BankCardViewHolder();
            convertView = View.inflate(context, R.layout.item_my_bank_card, null);

            holder.bankView = (TextView) convertView.findViewById(R.id.tv_bank);
            holder.stateView = (TextView) convertView.findViewById(R.id.tv_state);
            holder.numberView = (TextView) convertView.findViewById(R.id.tv_bank_card_number);
            holder.deleteView = (TextView) convertView.findViewById(R.id.tvDelete);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.relative);

            convertView.setTag(holder);
        } else {
            holder = (BankCardViewHolder) convertView.getTag();
        }
        finalHolder = holder;
        // 布局完成后把状态标签放到卡片右上角
        holder.container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Widths are known only after layout, which is why this runs in a layout callback.
                // For example, a 1000px container, a 120px label and dip10 of 30px on a 3x screen
                // give leftMargin 850, which puts the label's right edge 30px inside the
                // container.
                int containerWidth = finalHolder.container.getWidth();
                int stateWidth = finalHolder.stateView.getWidth();
                // Fresh params drop any placement rules from the XML, so the label is placed only
                // by these top and left margins.
                RelativeLayout.LayoutParams stateParams = new RelativeLayout.LayoutParams(RelativeLayout
                        .LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                int dip10 = ScreenUtil.Instance.dip2px(10f);
                stateParams.leftMargin = containerWidth - stateWidth - dip10;
                stateParams.topMargin = dip10;
                finalHolder.stateView.setLayoutParams(stateParams);
                // The listener removes itself, so each one it registers positions the label only
                // once.
                finalHolder.container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        // card and status are final so the click listeners below keep this row's own values.
        final BankCardBean card = cards.get(position);
        final int status = card.getStatus();
        String bankName = card.getBankName();
        holder.numberView.setText(card.getAccountNumber());

        // When the name is null nothing in this block runs, so a reused row keeps its earlier
        // background and bank text.
        if (bankName != null) {
            // The text is cleared first, so only the fallback branch shows the bank name as text,
            // while the recognised banks show only their background image.
            holder.bankView.setText("");
            // The first test is exact equality and the rest are substring tests checked in order,
            // so the first match wins.
            if (bankName.equals("中国银行")) {
                holder.container.setBackgroundResource(R.drawable.bank_bc);
            } else if (bankName.contains("农业")) {
                holder.container.setBackgroundResource(R.drawable.bank_abc);
            } else if (bankName.contains("工商")) {
                holder.container.setBackgroundResource(R.drawable.bank_icbc);
            } else if (bankName.contains("建设")) {
                holder.container.setBackgroundResource(R.drawable.bank_cbc);
            } else if (bankName.contains("交通")) {
                holder.container.setBackgroundResource(R.drawable.bank_bocm);
            } else if (bankName.contains("招商")) {
                holder.container.setBackgroundResource(R.drawable.bank_cmbc);
            } else {
                holder.container.setBackgroundResource(R.drawable.bank_other);

                holder.bankView.setText(bankName);

            }
        }

        /**删除事件*/
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status 0 is the under-review state: deletion is refused with a toast. Any other
                // code, including unknown ones, hands the card's account id to deleteListener.
                if (status == 0) {
                    CustomToast.Instance.showDefaultToast("银行卡审核中，无法删除...");
                } else {
                    deleteListener.onResult(card.getAccountId());
                }
            }
        });

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the row's position, not the card itself, so the host looks the card up
                // in its own list.
                selectListener.onIndexChanged(position);
            }
        });


        // Codes other than 0, 1 and 2 leave the label untouched, so a reused row keeps its
        // previous status text.
        if (status == 0) {
            holder.stateView.setText("审核中");
        } else if (status == 1) {
            holder.stateView.setText("绑定成功");
        } else if (status == 2) {
            holder.stateView.setText("绑定失败");
        }

        return convertView;
    }


    /**
     * Shows a toast for each down, up and move event. Returning true consumes the whole gesture,
     * so a view using this listener gets no click from its own touch handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                CustomToast.Instance.showDefaultToast("手指按下了");
                break;
            case MotionEvent.ACTION_UP:
                CustomToast.Instance.showDefaultToast("手指抬起");
                break;
            case MotionEvent.ACTION_MOVE:
                CustomToast.Instance.showDefaultToast("手指在移动");
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Caches the five row views so getView can refill a reused row without looking them up again.
     */
    class BankCardViewHolder {
        TextView numberView;
        TextView stateView;
        TextView bankView;
        TextView deleteView;
        RelativeLayout container;

    }


}
