/*
 * Gives every item in a single-column list the same top gap and equal left and right insets;
 * position is never consulted, so the first item also gets the top gap.
 */
package com.lansanix.gobangtutorial.ItemDecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SingleItemDecoration extends RecyclerView.ItemDecoration {
    int topPadding;
    int sidePadding;

    public SingleItemDecoration(int topPadding, int sidePadding) {
        this.topPadding = topPadding;
        this.sidePadding = sidePadding;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.top = topPadding;
        outRect.left = outRect.right = sidePadding;
    }
}
