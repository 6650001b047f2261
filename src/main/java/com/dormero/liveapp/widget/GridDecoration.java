package com.dormero.liveapp.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridDecoration extends RecyclerView.ItemDecoration {

    private int margin;

    public GridDecoration(int margin) {
        this.margin = margin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = margin;
        // The right margin is set only for items in the second (odd-position) column.
        // Every item gets left and bottom margins and no top.
        if (parent.getChildAdapterPosition(view) % 2 == 1)
            outRect.right = margin;
        outRect.top = 0;
        outRect.bottom = margin;
    }
}
