/*
 * Renders an ordered list of Slice objects as one Spanned text. addSlice only queues a slice;
 * display() joins every slice's current text, attaches spans for each slice's look, and hands the
 * result to setText. A slice with a background and a positive corner radius is drawn by the
 * private RoundBackgroundSpan instead of the framework's background span. Nothing appears until
 * display() is called, and each later call rebuilds the whole text from the same list, picking up
 * any text changed since.
 */
package com.cyderio.sdk.widget.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ReplacementSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A TextView whose text is a list of slices, each with its own underline or background. Slices
 * are added with addSlice and shown by display(), which rebuilds the text from their current
 * state.
 */
public class SpannableTextView extends AppCompatTextView {

    /**
     * Kept in insertion order, which is the order the pieces appear in. Nothing here removes a
     * slice, so the list only grows.
     */
    private final List<Slice> mSlices = new ArrayList<>();

    public SpannableTextView(Context context) {
        super(context);
    }

    public SpannableTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SpannableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addSlice(Slice slice) {
        mSlices.add(slice);
    }

    public void display() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (Slice slice : mSlices) {
            String text = slice.getText() == null ? "" : slice.getText();
            // start and end bracket this slice in the built text. For example, slices "ab" then
            // "cde" give the ranges [0,2) and [2,5).
            int start = builder.length();
            builder.append(text);
            int end = builder.length();
            // An empty or null-text slice would give a zero-length span, so it gets no span at
            // all.
            if (start == end) {
                continue;
            }
            if (slice.getBackgroundColor() != 0) {
                // The rounded span draws both the background and the underline itself, so the loop
                // continues here rather than also adding an UnderlineSpan over the same range.
                if (slice.getCornerRadius() > 0) {
                    builder.setSpan(new RoundBackgroundSpan(slice.getBackgroundColor(), slice.getCornerRadius(),
                            slice.isUnderline()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    continue;
                }
                builder.setSpan(new BackgroundColorSpan(slice.getBackgroundColor()), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (slice.isUnderline()) {
                builder.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(builder);
    }

    /**
     * Draws its text on a rounded rectangle (a ReplacementSpan keeps the text on one line).
     */
    private static class RoundBackgroundSpan extends ReplacementSpan {

        private final int color;
        private final int radius;
        private final boolean underline;

        RoundBackgroundSpan(int color, int radius, boolean underline) {
            this.color = color;
            this.radius = radius;
            this.underline = underline;
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
            // Copying the paint's metrics keeps the line height the same as plain text. The width
            // is the measured text rounded to whole pixels.
            if (fm != null) {
                paint.getFontMetricsInt(fm);
            }
            return Math.round(paint.measureText(text, start, end));
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, @NonNull Paint paint) {
            // The paint is shared with the rest of the line, so its colour and underline flag are
            // saved here and put back after drawing.
            int textColor = paint.getColor();
            boolean textUnderline = paint.isUnderlineText();
            float width = paint.measureText(text, start, end);
            paint.setColor(color);
            canvas.drawRoundRect(new RectF(x, top, x + width, bottom), radius, radius, paint);
            paint.setColor(textColor);
            // The slice's own underline flag decides this, whatever the paint had before.
            paint.setUnderlineText(underline);
            canvas.drawText(text, start, end, x, y, paint);
            paint.setUnderlineText(textUnderline);
        }
    }
}
