/*
 * Lists ProductBean services in a ListView as radio-style rows, each with a price EditText.
 * Checkable rows toggle their checked state and show or hide the price field, while non-checkable
 * rows are drawn with a default icon and cannot be clicked. One shared PriceTextWatcher writes
 * typed text into the bean at selectedPosition. Checking a row or touching its price field sets
 * selectedPosition. The watcher is attached only while a price field has focus, and each getView
 * call gives focus back to the selected row's field.
 */
package com.garnora.merchant.casies.homepage.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.garnora.merchant.R;
import com.garnora.merchant.model.ProductBean;

import java.util.ArrayList;
import java.util.List;

public class ServiceItemAdapter extends BaseAdapter {
    private ArrayList<ProductBean> products = new ArrayList<>();
    private Context context;
    private PriceTextWatcher priceWatcher;
    /**
     * A value of -1 means no row has been selected. The price watcher uses this value to index
     * into products.
     */
    private int selectedPosition = -1;

    public ServiceItemAdapter(ArrayList<ProductBean> products, Context context) {
        this.products.addAll(products);
        this.context = context;
    }

    public ArrayList<ProductBean> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<ProductBean> products) {
        this.products.clear();
        this.products.addAll(products);
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem always returns null and getItemId always returns 0. Row data is read from
        // products inside getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ServiceItemHolder holder = null;
        final ProductBean productBean;
        boolean checkAble;

        // New rows are inflated and their holder is stored in the view tag. Recycled rows get
        // their holder back from that tag.
        if (convertView == null) {
            holder = new ServiceItemHolder();
            convertView = View.inflate(context, R.layout.adapter_item_service, null);
            holder.nameRadio = (RadioButton) convertView.findViewById(R.id.btnName);
            holder.priceEdit = (EditText) convertView.findViewById(R.id.etPrice);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.itemContainer);
            convertView.setTag(holder);
        } else {
            holder = (ServiceItemHolder) convertView.getTag();
        }

        // The price field's tag holds the row position, and its touch listener reads the tag back
        // to set selectedPosition.
        holder.priceEdit.setTag(position);
        final ServiceItemHolder finalHolder = holder;
        productBean = products.get(position);

        //重用时要进行检查position的匹配
        if ((int) holder.priceEdit.getTag() == position) {
            checkAble = productBean.isCheckAble();

            holder.nameRadio.setText(productBean.getName());

            if (checkAble) {
                holder.priceEdit.setEnabled(true);
                // The watcher is removed before setText fills the field from the bean. Otherwise
                // the change would fire onTextChanged and write into the bean at selectedPosition.
                if (priceWatcher != null) {
                    holder.priceEdit.removeTextChangedListener(priceWatcher);
                }
                if (productBean.isChecked()) {
                    holder.nameRadio.setChecked(true);
                    holder.priceEdit.setVisibility(View.VISIBLE);
                    holder.priceEdit.setText(productBean.getValue());
                } else {
                    holder.nameRadio.setChecked(false);
                    holder.priceEdit.setText("");
                    holder.priceEdit.setVisibility(View.GONE);
                }
                // The watcher is attached again only if the field still has focus, which matches
                // the rule in the focus listener.
                if (priceWatcher != null && holder.priceEdit.isFocused()) {
                    holder.priceEdit.addTextChangedListener(priceWatcher);
                }
                holder.container.setClickable(true);

                // Tapping an unchecked row selects it, checks the radio and the bean, and shows
                // and focuses the field, and that focus attaches the watcher. Tapping it again
                // unchecks the row, hides the field and clears its focus, while selectedPosition
                // keeps its value.
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Record this row before checking it, so typing goes into this row's bean.
                        if (!finalHolder.nameRadio.isChecked()) {
                            selectedPosition = position;
                        }
                        finalHolder.nameRadio.setChecked(!finalHolder.nameRadio.isChecked());
                        productBean.setChecked(finalHolder.nameRadio.isChecked());
                        // Field visibility is toggled on its own state, not derived from the
                        // radio's new checked state.
                        if (finalHolder.priceEdit.getVisibility() == View.VISIBLE) {
                            finalHolder.priceEdit.setVisibility(View.GONE);
                            finalHolder.priceEdit.clearFocus();
                            finalHolder.priceEdit.setCursorVisible(false);
                        } else {
                            finalHolder.priceEdit.setVisibility(View.VISIBLE);
                            finalHolder.priceEdit.requestFocus();
                            finalHolder.priceEdit.setCursorVisible(true);
                        }
                    }
                });

                holder.priceEdit.setTag(position);
                holder.priceEdit.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        // Only ACTION_UP updates the selection. Returning false lets the EditText
                        // still handle the touch, so it can take focus and place the cursor.
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            selectedPosition = (int) view.getTag();
                        }
                        return false;
                    }
                });

                holder.priceEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        EditText editText = (EditText) view;
                        // The watcher is created on the first focus change and is given the
                        // adapter's own products list.
                        if (priceWatcher == null) {
                            priceWatcher = new PriceTextWatcher(products);
                        }
                        if (hasFocus) {
                            editText.addTextChangedListener(priceWatcher);
                            finalHolder.priceEdit.setCursorVisible(true);
                        } else {
                            editText.removeTextChangedListener(priceWatcher);
                            finalHolder.priceEdit.setCursorVisible(false);
                        }
                    }
                });

                // On every rebind, only the selected row's field asks for focus, with the cursor
                // placed at the end of its text. Every other field clears its focus, which
                // detaches the watcher.
                if (selectedPosition == position) {
                    holder.priceEdit.requestFocus();
                    holder.priceEdit.setSelection(holder.priceEdit.getText().length());
                } else {
                    holder.priceEdit.clearFocus();
                }

                Drawable drawable = context.getResources().getDrawable(R.drawable.radio_button_selector);
                holder.nameRadio.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else {
                // A non-checkable row shows the default icon, cannot be clicked, and has its price
                // field disabled and hidden.
                Drawable drawable = context.getResources().getDrawable(R.drawable.ic_insure_default);
                holder.nameRadio.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                holder.container.setClickable(false);
                holder.priceEdit.setEnabled(false);
                holder.priceEdit.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    class PriceTextWatcher implements TextWatcher {
        private List<ProductBean> products;
        private int position = -1;

        public PriceTextWatcher(List<ProductBean> products) {
            this.products = products;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Writes go to the bean at the adapter's selectedPosition, whichever field fired the
            // event. Only the bean's value changes, and the text shown in the field stays as
            // typed.
            ProductBean productBean = products.get(selectedPosition);

            String temp = charSequence.toString().trim();
            if (productBean != null) {
                //保留两位小数
                if (temp.contains(".")) {
                    // Input is cut to two decimals. For "12.345" the dot is at index 2 and 6 - 1 -
                    // 2 = 3 is more than 2, so it becomes "12.34".
                    if (temp.length() - 1 - charSequence.toString().indexOf(".") > 2) {
                        temp = (String) temp.toString().subSequence(0, temp.toString().indexOf(".") + 3);
                        productBean.setValue(temp);
                    }
                }
                // Input that is only "." is stored as "0.".
                if (temp.toString().trim().substring(0).equals(".")) {
                    temp = "0" + temp;
                    productBean.setValue(temp);
                }

                // Every path ends by storing temp, so the bean gets the trimmed text after the
                // decimal cut and the "." rule. For example, " 05 " is stored as "05".
                if (temp.toString().startsWith("0") && temp.toString().trim().length() > 1) {
                    if (!temp.toString().substring(1, 2).equals(".")) {
                        productBean.setValue(temp);
                    } else {
                        productBean.setValue(temp);
                    }
                } else {
                    productBean.setValue(temp);
                }
            }

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * Holds one row's views. It is kept in the row view's tag so a recycled row can reuse it.
     */
    class ServiceItemHolder {
        public RadioButton nameRadio;
        public EditText priceEdit;
        public RelativeLayout container;
    }
}
