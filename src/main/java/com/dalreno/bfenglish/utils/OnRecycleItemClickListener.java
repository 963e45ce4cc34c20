/*
 * A single-method callback that receives the ViewHolder of a clicked RecyclerView item.
 */
package com.dalreno.bfenglish.utils;

import android.support.v7.widget.RecyclerView;

public interface OnRecycleItemClickListener {

    void onItemClick(RecyclerView.ViewHolder holder);
}
