/*
 * Spaces items in a two-column grid so the outer edges get the full side gap and the shared middle
 * gets two halves that add up to one gap.
 */
package com.lansanix.gobangtutorial.ItemDecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class DoubleItemDecoration extends RecyclerView.ItemDecoration {
    int topPadding;
    int sidePadding, halfSidePadding;

    public DoubleItemDecoration(int topPadding, int sidePadding) {
        this.topPadding = topPadding;
        this.sidePadding = sidePadding;
        // Integer division: an odd gap such as 15 gives 7, so the middle totals 14.
        halfSidePadding = sidePadding / 2;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.top = topPadding;
        // Even adapter positions are treated as the left column and odd as the right; with
        // sidePadding 20, position 0 gets left 20/right 10 and position 1 gets left 10/right 20.
        if (position % 2 == 0) {
            outRect.left = sidePadding;
            outRect.right = halfSidePadding;
        } else {
            outRect.left = halfSidePadding;
            outRect.right = sidePadding;
        }
    }
}
