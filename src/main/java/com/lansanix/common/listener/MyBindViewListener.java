package com.lansanix.common.listener;

import android.view.View;

import org.json.JSONObject;

/**
 * Binds one JSON row of CommonDapter to its view.
 */
public interface MyBindViewListener {
    /**
     * This is called for each bound row; position is that row's adapter position.
     */
    void onBindViewHolder(View itemView, JSONObject json, int position);
}
