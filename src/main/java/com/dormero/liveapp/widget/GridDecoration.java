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
        // The right margin is set only when the parent currently holds an even number of children.
        // Every item gets left and bottom margins and no top.
        if (parent.getChildCount() % 2 == 0)
            outRect.right = margin;
        outRect.top = 0;
        outRect.bottom = margin;
    }
}
