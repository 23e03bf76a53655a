/*
 * Shows a list of AddressBeans in a ListView. The adapter keeps the caller's list by reference, so
 * the insert, append and set methods change that same list. getView binds name, mobile, area plus
 * full address and a default marker, then wires three click handlers. Toggling clears every
 * default flag and then sets this row's flag unless it was already the default. Edit opens
 * AdditionAddressActivity for a result, and delete removes the row. Each change calls
 * notifyDataSetChanged so rows rebind from the beans.
 */
package com.garnora.merchant.casies.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.casies.storepage.activity.AdditionAddressActivity;
import com.garnora.merchant.model.AddressBean;
import com.garnora.merchant.utils.CommonUtils;

import java.util.List;

/**
 * 地址列表adapter
 *
 */
public class AddressAdapter extends BaseAdapter {

    private Context context;
    private List<AddressBean> addresses;
    /**
     * The most recent holder fetched by getView, kept in a field rather than a local variable.
     */
    AddressHolder holder;
    /**
     * Overwritten with the position being drawn on each getView call.
     */
    private int position;

    public AddressAdapter(Context context, List<AddressBean> addresses) {
        this.context = context;
        this.addresses = addresses;
    }

    public List<AddressBean> getAddresses() {
        return addresses;
    }

    public void insertAddress(int index, AddressBean newAddress) {
        // An index equal to size appends; a larger index is silently ignored rather than thrown.
        if (index <= addresses.size()) {
            addresses.add(index, newAddress);
            notifyDataSetChanged();
        }
    }

    public void insertAddresses(int index, List<AddressBean> newAddresses) {
        // A null or empty list, or an out-of-range index, is ignored.
        if (index <= addresses.size() && newAddresses != null && newAddresses.size() > 0) {
            addresses.addAll(index, newAddresses);
            notifyDataSetChanged();
        }
    }

    public void addAddress(AddressBean newAddress) {
        // Appending passes index == size, which always meets insertAddress's bound check.
        insertAddress(addresses.size(), newAddress);
    }

    public void setAddresses(List<AddressBean> list) {
        // Contents are replaced in place, so the list object the caller passed in keeps its
        // identity.
        if (this.addresses != null) {
            addresses.clear();
        }
        addresses.addAll(list);
        notifyDataSetChanged();
    }

    public void appendAddresses(List<AddressBean> list) {
        // A null or empty list is dropped by insertAddresses' check.
        insertAddresses(addresses.size(), list);
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; the beans are reachable only through getAddresses.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, and hasStableIds below reports them as stable.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        this.position = position;
        // A fresh row inflates item_address with no parent and caches its views in the tag; a
        // recycled row reads the cached holder back.
        if (convertView == null) {
            holder = new AddressHolder();
            convertView = View.inflate(context, R.layout.item_address, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.et_name);
            holder.secondLeftView = (TextView) convertView.findViewById(R.id.tv_second_left);
            holder.addressView = (TextView) convertView.findViewById(R.id.et_address);
            holder.editView = (TextView) convertView.findViewById(R.id.tv_edit);
            holder.deleteView = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.flag1View = (TextView) convertView.findViewById(R.id.tv_flag1);
            holder.flag2View = (TextView) convertView.findViewById(R.id.tv_flag2);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_image);
            convertView.setTag(holder);
        } else {
            holder = (AddressHolder) convertView.getTag();
        }

        final AddressBean address = addresses.get(position);
        // Captured at bind time; the toggle handler branches on this snapshot, not on the bean's
        // current flag.
        final boolean isDefault = address.isDefault();

        if (isDefault) {
            holder.flag1View.setVisibility(View.VISIBLE);
            holder.imageView.setImageResource(R.drawable.cick_yes);
        } else {
            holder.flag1View.setVisibility(View.GONE);
            holder.imageView.setImageResource(R.drawable.cick_no);
        }

        holder.nameView.setText(address.getUserName());
        // Joined with no separator: area "A" and full address "B" show "AB".
        String userAddress = address.getUserArea() + address.getUserFullAddress();
        holder.addressView.setText(userAddress);
        holder.secondLeftView.setText(address.getUserMobile());

        holder.flag2View.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Clearing every flag first leaves at most one default. Clicking the row that was
                // default leaves none.
                for (AddressBean addressBean : addresses) {
                    addressBean.setDefault(false);
                }
                if (isDefault) {
                    holder.imageView.setImageResource(R.drawable.cick_no);
                    holder.flag1View.setVisibility(View.GONE);
                    address.setDefault(false);
                } else {
                    holder.imageView.setImageResource(R.drawable.cick_yes);
                    holder.flag1View.setVisibility(View.VISIBLE);
                    address.setDefault(true);
                }
                // Rebinding every row redraws icons and markers from the bean flags set just
                // above.
                notifyDataSetChanged();
            }
        });

        holder.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AdditionAddressActivity.class);
                // Sends type 770, the bean and the row position, with request code 513. The
                // context is cast to Activity, so a non-Activity context throws ClassCastException
                // here.
                intent.putExtra("type_address", 770);
                intent.putExtra("shop_address", address);
                intent.putExtra("position", position);
                CommonUtils.Instance.jumpToActivityForResult((Activity) context, intent, 513);
                ((Activity) context).overridePendingTransition(R.anim.slide_right_in, android.R.anim.fade_out);
            }
        });

        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the position captured when this row view was last bound; the listener
                // is replaced on each bind.
                addresses.remove(position);
                notifyDataSetChanged();
            }
        });


        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    class AddressHolder {
        public TextView nameView;
        public TextView secondLeftView;
        public TextView addressView;
        public TextView editView;
        public TextView deleteView;
        public TextView flag1View;
        public TextView flag2View;
        public ImageView imageView;
    }
}
