package com.lansanix.common.listener;

import android.view.View;

/**
 * A click on one of CommonDapter's click ids: the clicked child first, then its row.
 */
public interface MyOnClickListener {
    /**
     * The clicked child comes before the row, the reverse of MyItemLongClickListener.
     */
    void onItemClick(View clickedView, View itemView, int position);
}
