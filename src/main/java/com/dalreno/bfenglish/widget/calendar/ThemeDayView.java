/*
 * Draws one calendar cell. The constructor inflates a layout into the frame and keeps its date
 * text and selection background, and refreshContent rewrites both whenever the month or the
 * selection changes. copy inflates the same layout again, because a view can sit in only one
 * parent, so every cell of a month page needs its own instance.
 */
package com.dalreno.bfenglish.widget.calendar;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.widget.calendar.model.CalendarDate;

/**
 * The look of one calendar day, inflated from a layout that holds a TextView {@code date} and a
 * View {@code selected_background} (shown behind the selected day). Days of neighbouring months
 * are greyed and today is coloured. The instance given to the adapter is a template: each cell is a
 * {@link #copy()}.
 */
public class ThemeDayView extends FrameLayout {

    /**
     * Kept only so that copy can inflate the same layout again.
     */
    private final int layoutResource;
    private final TextView dateTextView;
    private final View selectedBackground;

    public ThemeDayView(Context context, int layoutResource) {
        super(context);
        this.layoutResource = layoutResource;
        // Inflating with this as root attaches the layout's views to the frame; both ids must be
        // present, because findViewById returns null otherwise and refreshContent would then fail.
        LayoutInflater.from(context).inflate(layoutResource, this);
        dateTextView = findViewById(R.id.date);
        selectedBackground = findViewById(R.id.selected_background);
    }

    /**
     * A new day view from the same layout.
     */
    public ThemeDayView copy() {
        return new ThemeDayView(getContext(), layoutResource);
    }

    /**
     * Shows date.
     *
     * @param inMonth  whether date belongs to the month on the page
     * @param selected whether date is the selected day
     * @param today    whether date is today
     */
    public void refreshContent(CalendarDate date, boolean inMonth, boolean selected, boolean today) {
        dateTextView.setText(String.valueOf(date.getDay()));
        selectedBackground.setVisibility(selected ? VISIBLE : INVISIBLE);
        // The checks run in priority order: a selected day keeps the selected colour even when it
        // is today, and today shown in a neighbouring month's cell is grey rather than the today
        // colour.
        int color;
        if (selected) {
            color = R.color.calendar_day_selected_text;
        } else if (!inMonth) {
            color = R.color.calendar_day_other_month_text;
        } else if (today) {
            color = R.color.calendar_day_today_text;
        } else {
            color = R.color.calendar_day_text;
        }
        dateTextView.setTextColor(ContextCompat.getColor(getContext(), color));
    }
}
