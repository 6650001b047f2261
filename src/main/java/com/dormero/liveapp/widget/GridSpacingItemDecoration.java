/*
 * Gives RecyclerView grid items left and bottom spacing, plus right spacing for the first column
 * only.
 */
package com.dormero.liveapp.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        // Spacing below 4 px is raised to 4, so 0 becomes 4.
        this.spacing = spacing < 4 ? 4 : spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position

        // Adapter positions divisible by spanCount form the first column. With spanCount 3,
        // positions 0, 3 and 6 get both side margins, and all others get left only.
        if (position % spanCount == 0) {
            outRect.right = spacing;
            outRect.left = spacing;
        } else {
            outRect.right = 0;
            outRect.left = spacing;
        }

        outRect.bottom = spacing;
    }
}
