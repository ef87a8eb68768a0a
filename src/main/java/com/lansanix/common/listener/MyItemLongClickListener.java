package com.lansanix.common.listener;

import android.view.View;

/**
 * A long click on one of CommonDapter's long-click ids: the row first, then the clicked child.
 */
public interface MyItemLongClickListener {
    /**
     * The row comes before the clicked child, the reverse of MyOnClickListener.
     */
    void onItemLongClick(View itemView, View clickedView, int position);
}
