/*
 * Stand-in for com.zhy.view.flowlayout.TagFlowLayout, which no registry serves: shows an
 * adapter's tags in a FlowLayout; a tap tells OnTagClickListener and selects the tag (one at a
 * time), and OnSelectListener hears the new selection.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private TagAdapter adapter;
    private final Set<Integer> selected = new HashSet<>();
    private OnTagClickListener tagClickListener;
    private OnSelectListener selectListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        tagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagTapped(v, position);
                }
            });
            addView(tag);
        }
        applySelection(adapter.getPreSelected());
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    void applySelection(Set<Integer> positions) {
        selected.clear();
        for (Integer position : positions) {
            if (position >= 0 && position < getChildCount()) {
                selected.add(position);
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(selected.contains(i));
        }
    }

    /**
     * At most one tag is ever selected, and a tap on the selected one clears it; the library's
     * TagFlowLayout reads a max_select attribute, with no limit by default, which this stub
     * ignores.
     */
    private void onTagTapped(View tag, int position) {
        Set<Integer> next = new HashSet<>();
        if (!selected.contains(position)) {
            next.add(position);
        }
        applySelection(next);
        if (tagClickListener != null) {
            tagClickListener.onTagClick(tag, position, this);
        }
        if (selectListener != null) {
            selectListener.onSelected(getSelectedList());
        }
    }
}
