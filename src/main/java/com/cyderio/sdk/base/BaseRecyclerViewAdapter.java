/*
 * Holds rows in its own list behind getItem and getItemCount. setData replaces the rows, addData
 * appends and cleanData empties them, and each ends with notifyDataSetChanged, so every visible
 * row rebinds.
 */
package com.cyderio.sdk.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter that keeps its own copy of the rows and refreshes itself when they change;
 * subclasses create and bind the holders.
 */
public abstract class BaseRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final Context mContext;
    /**
     * Rows are copied in, so a caller changing its own list afterwards does not change what is
     * shown.
     */
    private final List<T> mData = new ArrayList<>();

    public BaseRecyclerViewAdapter(Context context) {
        this.mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Shows exactly the given rows.
     */
    public void setData(List<T> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends the given rows after the current ones.
     */
    public void addData(List<T> data) {
        // E.g. 10 rows plus a page of 10 gives 20; passing the whole list again would repeat the
        // first 10.
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void cleanData() {
        mData.clear();
        notifyDataSetChanged();
    }
}
