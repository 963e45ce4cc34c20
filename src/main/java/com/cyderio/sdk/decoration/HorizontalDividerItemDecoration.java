/*
 * Reserves and paints a strip of mSize pixels below each list item except the last. getItemOffsets
 * adds the strip as a bottom inset so layout leaves room for it, and onDraw paints the same strip
 * into that room. Both use the same position test, so the painted band always lines up with the
 * reserved gap.
 */
package com.cyderio.sdk.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Horizontal divider lines for a vertical list: a band of the given height (pixels) and colour
 * under every item but the last. With a transparent colour it only spaces the items apart.
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Height in pixels of both the reserved gap and the painted band. It is 0 when the Builder's
     * size() is never called, which leaves no gap at all.
     */
    private final int mSize;
    private final Paint mPaint;

    private HorizontalDividerItemDecoration(Builder builder) {
        mSize = builder.size;
        mPaint = new Paint();
        mPaint.setColor(builder.color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With 5 items, positions 0 to 3 get the gap and position 4 gets none. A view without an
        // adapter position (NO_POSITION) also gets none.
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The band spans the parent's width inside its horizontal padding, not the child's own
        // width.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The band starts below the child's bottom margin and follows translationY, so it
            // moves with its item during item animations. Example: bottom 200, bottom margin 4,
            // translationY 0 and size 2 paint from 204 to 206.
            int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + mSize, mPaint);
        }
    }

    /**
     * Collects the divider height and colour; the colour defaults to transparent.
     */
    public static class Builder {

        private final Context context;
        private int size;
        @ColorInt
        private int color;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Divider height in pixels.
         */
        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public Builder color(@ColorInt int color) {
            this.color = color;
            return this;
        }

        public Builder colorResId(@ColorRes int colorId) {
            return color(ContextCompat.getColor(context, colorId));
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
