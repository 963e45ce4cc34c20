/*
 * Base for ListView-style adapters that keeps rows in its own list. Count, item and id all come
 * from that list, and every change ends with a full refresh.
 */
package com.cyderio.sdk.base;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter that keeps its own copy of the rows and refreshes itself when they change;
 * subclasses only write getView.
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    private final Context mContext;
    /**
     * Rows are copied in, so later changes to the caller's list show only after another setData.
     */
    private final List<T> mData = new ArrayList<>();

    public BaseAdapter(Context context) {
        this.mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Shows exactly the given rows.
     */
    public void setData(List<T> data) {
        // data must not be null; addAll would throw after the old rows were already cleared.
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Callers pass the whole list loaded so far (rows changed in place, or a new page appended to
     * it), so the rows are replaced by it as in setData.
     */
    public void addData(List<T> data) {
        setData(data);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay with a row when rows change.
        return position;
    }
}
