/*
 * Generic ListView adapter that keeps a list of rows and an inflater built from the context. It
 * answers count, item and id from that list, and addAll swaps in a new list.
 */
package com.dalreno.bfenglish.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of rows; subclasses only write getView.
 */
public abstract class BbaseAdapter<T> extends BaseAdapter {

    protected Context context;
    /**
     * At first this is the caller's own list, so the caller's later changes show here. After
     * addAll it is a private copy.
     */
    protected List<T> datas;
    protected LayoutInflater inflater;

    public BbaseAdapter(Context context, List<T> datas) {
        this.context = context;
        this.datas = datas;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the rows with a copy of the given list: callers pass the whole list loaded so far,
     * not just the new page. The caller then calls notifyDataSetChanged.
     */
    public void addAll(List<T> list) {
        // A null list throws a NullPointerException inside the ArrayList constructor.
        datas = new ArrayList<>(list);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when rows are inserted or removed.
        return position;
    }
}
