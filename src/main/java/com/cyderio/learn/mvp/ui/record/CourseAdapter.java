/*
 * Keeps its own copy of the lesson list, so later changes to the caller's list show only after
 * setData is called again. getView reuses recycled cells but restyles every one from the lesson's
 * isPlay flag, so a reused cell never keeps another lesson's highlight. The label is the one-based
 * position padded to two digits.
 */
package com.cyderio.learn.mvp.ui.record;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyderio.learn.mvp.model.bean.VideoSchedule;
import com.dalreno.bfenglish.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Episode grid of a recorded course: one numbered cell ("01", "02"...) per lesson, the playing one
 * highlighted.
 */
public class CourseAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final List<VideoSchedule.Lesson> mData = new ArrayList<>();

    public CourseAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Shows exactly the given lessons.
     */
    public void setData(List<VideoSchedule.Lesson> data) {
        mData.clear();
        // Copies the elements into the adapter's own list. An empty list leaves the grid empty.
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    /**
     * Returns null for a position outside the list (e.g. position 0 of an empty schedule).
     */
    @Override
    public VideoSchedule.Lesson getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_recording_grid, parent, false);
        }
        TextView positionTextView = convertView.findViewById(R.id.position_TextView);
        // Reads mData directly rather than through getItem, because the framework only asks for
        // positions below getCount.
        if (mData.get(position).isPlay()) {
            positionTextView.setBackgroundResource(R.drawable.recording_btn_selected);
            positionTextView.setTextColor(Color.WHITE);
        } else {
            positionTextView.setBackgroundResource(R.drawable.recording_btn);
            positionTextView.setTextColor(Color.parseColor("#303030"));
        }
        // Position 0 shows "01" and position 11 shows "12"; numbers past 99 widen to three digits.
        positionTextView.setText(String.format("%02d", position + 1));
        return convertView;
    }
}
