/*
 * Sets per-item offsets that space a grid of spanCount columns evenly. The item's adapter position
 * is turned into a column and a row. Under a GridLayoutManager the SpanSizeLookup supplies them,
 * so items that take several spans are placed correctly. With includeEdge, the outer left and
 * right edges get the full spacing and the first row gets top spacing. Without it, the outer edges
 * get none and only rows after the first get top spacing. Items whose span size equals spanCount
 * get no left or right offset.
 */
package com.garnora.merchant.widget.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public static final String TAG = GridSpacingItemDecoration.class.getSimpleName();

    private int spanCount ;            // 列数
    private int spacing ;              // 间距
    private boolean includeEdge ;      // 是否包括边界

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 列
        int position = parent.getChildAdapterPosition(view);
        // This is plain arithmetic for fixed one-span items; it is replaced below whenever a
        // GridLayoutManager is attached.
        int column = position % spanCount;
        int row = position / spanCount;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager.SpanSizeLookup lookup = ((GridLayoutManager) parent.getLayoutManager()).getSpanSizeLookup();
            column = lookup.getSpanIndex(position, spanCount);
            row = lookup.getSpanGroupIndex(position, spanCount);
        }

        if (includeEdge) { // 包括第一列最左边左边，和最后一列最右边
            // 需要注意的是这里的spacing是不取整除的。因为网格布局spanCount列，边界只有两列有spacing，其他都有spacing/2
            // 取整除后，大的那一边可能要比小边大出spanCount/2px。
            // 给左边距，right 和 bottom

            if (((GridLayoutManager) parent.getLayoutManager()).getSpanSizeLookup().getSpanSize(position) < spanCount) {
                // Integer division is applied after the multiplication. With spanCount 3 and
                // spacing 30, columns 0, 1 and 2 get left/right of 30/10, 20/20 and 10/30. Each
                // inner gap is therefore 10+20=30, the same as each edge.
                outRect.left = spacing - column * spacing / spanCount;             // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount;                // (column + 1) * ((1f / spanCount) * spacing)
            }

            if (row == 0) {                                                       // top edge
                outRect.top = spacing;
            }

            // Every row gets bottom spacing, so with row 0's top spacing each vertical gap and
            // both vertical edges equal spacing.
            outRect.bottom = spacing;                                            // item bottom
        } else {  // 不包括第一列最左边左边，和最后一列最右边
            // Without a GridLayoutManager this branch leaves every offset at its incoming value.
            if (parent.getLayoutManager() instanceof GridLayoutManager) {

                // 除去纵向的第一行 ，
                // 给左边距，top
                // 如果是最后一列就不给右边距
                if (((GridLayoutManager) parent.getLayoutManager()).getSpanSizeLookup().getSpanSize(position) < spanCount) {


                    // With spanCount 3 and spacing 30, columns 0, 1 and 2 get left/right of 0/20,
                    // 10/10 and 20/0. The inner gaps are 30 and the outer edges get none.
                    outRect.left = spacing * column / spanCount;                            // column * ((1f / spanCount) * spacing)
                    outRect.right = spacing - (column + 1) * spacing / spanCount;           // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                }


                if (row > 0) {                                                             // item top
                    outRect.top = spacing;
                }
            }
        }
    }
}
