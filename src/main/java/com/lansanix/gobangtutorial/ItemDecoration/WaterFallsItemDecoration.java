/*
 * Spaces a staggered grid: each item gets a top gap, side insets chosen by the column it actually
 * landed in, and the final items get extra bottom room.
 */
package com.lansanix.gobangtutorial.ItemDecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class WaterFallsItemDecoration extends RecyclerView.ItemDecoration {
    private final int topPadding, bottomPadding;
    private final int sidePadding, halfSidePadding;
    private final int lastPadding;

    public WaterFallsItemDecoration(int topPadding, int bottomPadding, int sidePadding, int lastPadding) {
        this.topPadding = topPadding;
        this.bottomPadding = bottomPadding;
        this.sidePadding = sidePadding;
        // With sidePadding 24 this is 12, so the two inner halves together match one outer edge.
        halfSidePadding = sidePadding / 2;
        this.lastPadding = lastPadding;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The column comes from the span index rather than the position, because a staggered
        // layout can place an item in either column; the cast requires the list to use
        // StaggeredGridLayoutManager layout params.
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        int column = params.getSpanIndex();
        outRect.top = topPadding;
        if (column == 0) {
            outRect.left = sidePadding;
            outRect.right = halfSidePadding;
        } else {
            outRect.left = halfSidePadding;
            outRect.right = sidePadding;
        }

        // Bottom padding goes only to the last two positions, one per column. With 10 items,
        // positions 8 and 9 qualify (position > 7).
        if (parent.getAdapter() != null && position > parent.getAdapter().getItemCount() - 3) {
            outRect.bottom = lastPadding;
        }
    }
}
