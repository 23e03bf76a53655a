/*
 * Backs an ExpandableListView of insurance options. groupOptions holds the editable state (ticks
 * and chosen amounts), and insuranceTypes, matched by group and child index, holds each item's
 * possible amounts. A click goes through toggle or chooseValue, which change the option beans in
 * place and then call notifyDataSetChanged so every row is rebound from them. The owner reads
 * results back through getGroupOptions. setGroupOptions and setInsuranceTypes must be called
 * before the list is shown, and setRootLayout before an amount is chosen.
 */
package com.garnora.merchant.casies.insurance.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.model.insurance.DefautValueBean;
import com.garnora.merchant.model.insurance.InsuranceChildOption;
import com.garnora.merchant.model.insurance.InsuranceGroupOption;
import com.garnora.merchant.model.insurance.InsuranceTypesBean;
import com.garnora.merchant.utils.ToastUtils;

import java.util.List;

/**
 * The insurance options: one group per risk type, one row per item kind. A row is ticked or
 * unticked unless it is mandatory; an item with a precondition can be ticked only while the item
 * it names is ticked, and unticking that item unticks it. The amount of an item with values is
 * chosen from its type's values.
 */
public class InsuranceOptionAdapter extends BaseExpandableListAdapter {
    private Activity activity;
    /**
     * The caller's own list; the edits made here show up in it.
     */
    private List<InsuranceGroupOption> groupOptions;
    private List<InsuranceTypesBean> insuranceTypes;
    /**
     * Used only as the context of the amount dialog.
     */
    private RelativeLayout rootLayout;

    public InsuranceOptionAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setGroupOptions(List<InsuranceGroupOption> groupOptions) {
        this.groupOptions = groupOptions;
    }

    public List<InsuranceGroupOption> getGroupOptions() {
        return groupOptions;
    }

    public void setRootLayout(RelativeLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    public void setInsuranceTypes(List<InsuranceTypesBean> insuranceTypes) {
        this.insuranceTypes = insuranceTypes;
    }

    @Override
    public int getGroupCount() {
        // Before setGroupOptions runs, the list has no groups.
        return groupOptions == null ? 0 : groupOptions.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<InsuranceChildOption> kinds = groupOptions.get(groupPosition).getItemKinds();
        // A group whose item kinds are null shows no rows.
        return kinds == null ? 0 : kinds.size();
    }

    @Override
    public InsuranceGroupOption getGroup(int groupPosition) {
        return groupOptions.get(groupPosition);
    }

    @Override
    public InsuranceChildOption getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).getItemKinds().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.list_item_text1, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.text1)).setText(getGroup(groupPosition).getRiskName());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_insurance_option, parent, false);
        }
        final InsuranceChildOption option = getChild(groupPosition, childPosition);
        // insuranceTypes must line up with groupOptions: the option at group g, child c takes its
        // values from item c of type g, and a shorter list throws here.
        final List<DefautValueBean> values = insuranceTypes.get(groupPosition).getItemKinds().get(childPosition).getValues();
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
        TextView valueView = (TextView) convertView.findViewById(R.id.tvValue);
        checkBox.setText(option.getName());
        // The tick comes from the bean on every bind, overwriting whatever state the recycled
        // CheckBox had.
        checkBox.setChecked(option.isSelected());
        // A disabled CheckBox takes no clicks, so toggle never runs for that row.
        checkBox.setEnabled(option.isClickable());
        // The listener is set again on each bind, so a recycled view acts on its current option.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(getGroup(groupPosition), option);
            }
        });
        DefautValueBean value = option.getDefaultValue();
        valueView.setText(value == null ? "" : value.getValue());
        // The amount can be tapped only when the type has values; null removes an older listener
        // from a recycled view.
        valueView.setOnClickListener(values == null || values.isEmpty() ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseValue(option, values);
            }
        });
        return convertView;
    }

    private void toggle(InsuranceGroupOption group, InsuranceChildOption option) {
        // Blocked only when ticking, not unticking, an item whose precondition is not ticked. For
        // example, if B needs A and A is unticked, tapping B shows the toast and B stays unticked:
        // the CheckBox flipped itself on the click, and notifyDataSetChanged below rebinds it from
        // the bean, putting it back.
        if (!option.isSelected() && option.isHasPrecondition() && !isSelected(group, option.getPrecondition())) {
            ToastUtils.show(activity.getString(R.string.toast_insurance_precondition, nameOf(group, option.getPrecondition())));
        } else {
            option.setSelected(!option.isSelected());
            // Every item in the group whose precondition is this item becomes tickable only while
            // this item is ticked, and unticking this item also unticks them; for example,
            // unticking A unticks B.
            for (InsuranceChildOption other : group.getItemKinds()) {
                if (option.getCode().equals(other.getPrecondition())) {
                    other.setCanSelectHasPrecondition(option.isSelected());
                    if (!option.isSelected()) {
                        other.setSelected(false);
                    }
                }
            }
        }
        // Runs in both branches, including the blocked one, so every row matches its bean again.
        notifyDataSetChanged();
    }

    /**
     * A code that no item in the group has counts as not ticked.
     */
    private static boolean isSelected(InsuranceGroupOption group, String code) {
        for (InsuranceChildOption other : group.getItemKinds()) {
            if (other.getCode().equals(code)) {
                return other.isSelected();
            }
        }
        return false;
    }

    /**
     * Falls back to the code itself when no item has it, so the toast always names something.
     */
    private static String nameOf(InsuranceGroupOption group, String code) {
        for (InsuranceChildOption other : group.getItemKinds()) {
            if (other.getCode().equals(code)) {
                return other.getName();
            }
        }
        return code;
    }

    private void chooseValue(final InsuranceChildOption option, final List<DefautValueBean> values) {
        // The labels keep the order of values, so the tapped index picks the matching bean.
        String[] labels = new String[values.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = values.get(i).getValue();
        }
        // rootLayout must be set first, otherwise getContext is called on null and throws.
        new AlertDialog.Builder(rootLayout.getContext())
                .setTitle(option.getName())
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The chosen bean becomes the option's default value, and the rebind shows
                        // its text in tvValue.
                        option.setDefaultValue(values.get(which));
                        notifyDataSetChanged();
                    }
                }).show();
    }
}
