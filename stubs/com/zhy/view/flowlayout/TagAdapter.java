/*
 * Stand-in for com.zhy.view.flowlayout.TagAdapter, which no registry serves: the tags of a
 * TagFlowLayout, a view for each, and the positions selected at the start.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {

    private final List<T> datas;
    private final Set<Integer> preSelected = new HashSet<>();
    private TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Selects these positions (the listener is not told). */
    public void setSelectedList(int... positions) {
        preSelected.clear();
        for (int position : positions) {
            preSelected.add(position);
        }
        if (layout != null) {
            layout.applySelection(preSelected);
        }
    }

    Set<Integer> getPreSelected() {
        return preSelected;
    }

    void attach(TagFlowLayout layout) {
        this.layout = layout;
    }
}
