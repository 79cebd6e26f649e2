/*
 * Item decoration that pads every side of each RecyclerView item by the same amount. That amount
 * is 4dp, converted to pixels once in the constructor.
 */
package com.ralvevex.classroom.main.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格间距: 每格四周留出同样的空白
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public GridDividerDecoration(Context context) {
        // Density 2.0 gives 8 px; density 1.33 gives 5 px after the cast drops the fraction.
        // Neighbouring items each add their own padding, so the gap between two items is twice
        // this value.
        space = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
