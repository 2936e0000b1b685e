/*
 * Gives each grid cell offsets so that columns are evenly spaced: each column takes its own share
 * of the spacing on its left and right, so every cell loses the same width. With includeEdge the
 * outer sides and the first row's top also get spacing and every row gets it below. Without it,
 * only rows after the first get it above.
 */
package com.wellenix.widget.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 说明：网格的等间距。spanCount 列，格子之间相隔 spacing 像素；includeEdge 时四周也留同样的边
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        if (includeEdge) {
            // 每列左右合计 spacing，首尾两列外侧也是 spacing
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // The same example without edges gives 0/20, 10/10 and 20/0, so the gaps are again 30
            // and every cell loses 20. Multiplying before dividing means the rounding happens once
            // per side.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
