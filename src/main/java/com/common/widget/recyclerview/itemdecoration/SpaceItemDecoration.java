/*
 * Adds spacing around RecyclerView items laid out three per row: every item gets spacing above and
 * below, and its left and right gaps depend on its column, which is the adapter position modulo 3.
 * Both widths are fixed at construction.
 */
package com.common.widget.recyclerview.itemdecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;
    public final int sideSpacing;

    public SpaceItemDecoration(int spacing,int sideSpacing) {
        this.spacing = spacing;
        this.sideSpacing = sideSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Top and bottom both get spacing, so two stacked rows end up separated by twice that
        // value.
        outRect.bottom = outRect.top = spacing;

        // offsets depend on the item's column in a three-column layout
        if (parent.getChildAdapterPosition(view) % 3 == 0) {
            // For example, position 6 is in column 0 and gets sideSpacing on its left and spacing
            // on its right.
            outRect.right = spacing;
            outRect.left = sideSpacing;
        } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
            // The middle column gets sideSpacing on both sides.
            outRect.left = outRect.right = sideSpacing;
        } else if (parent.getChildAdapterPosition(view) % 3 == 2) {
            // Column 0 mirrored, so the edge spacing goes on the outer right.
            outRect.right = sideSpacing;
            outRect.left = spacing;
        }
    }
}
