/*
 * Adapter that always reports zero items, so the RecyclerView never requests a holder and the
 * null-returning onCreateViewHolder is never reached.
 */
package com.lansanix.common.api;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class NullAdapter extends RecyclerView.Adapter {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
