/*
 * Draws grid lines between cells laid out by a GridLayoutManager. getItemOffsets reserves the
 * space: each cell gets a share of the vertical span on its left and right, worked out from its
 * span index, and the horizontal span below it. onDraw then fills every child's reserved area with
 * the paint colour. The builder turns resource ids into pixel sizes and a colour.
 */
package com.cyderio.sdk.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid lines for a GridLayoutManager list: horizontal lines (horizontal span thick) under each
 * row and vertical lines (vertical span thick) between columns, filled with one colour. The line
 * under the last row is drawn only when showLastLine is set. Columns keep equal widths.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int mHorizontalSpan;
    private final int mVerticalSpan;
    private final boolean mShowLastLine;
    private final Paint mPaint;
    /**
     * Reused by onDraw for each child so drawing allocates no Rect.
     */
    private final Rect mBounds = new Rect();

    private GridItemDecoration(Builder builder) {
        mHorizontalSpan = builder.horizontalSpan;
        mVerticalSpan = builder.verticalSpan;
        mShowLastLine = builder.showLastLine;
        mPaint = new Paint();
        mPaint.setColor(builder.color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Views without an adapter position, or under a non-grid manager, get no offsets.
        if (position == RecyclerView.NO_POSITION || !(manager instanceof GridLayoutManager)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        GridLayoutManager grid = (GridLayoutManager) manager;
        int spanCount = grid.getSpanCount();
        GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
        int column = lookup.getSpanIndex(position, spanCount);
        int columnEnd = column + lookup.getSpanSize(position);
        // A cell covers spans column up to columnEnd. With 3 spans and a vertical span of 30,
        // single-span cells get left/right offsets of 0/20, 10/10 and 20/0. Each cell gives up 20
        // pixels, and each gap between neighbours adds up to 30.
        int left = column * mVerticalSpan / spanCount;
        int right = mVerticalSpan - columnEnd * mVerticalSpan / spanCount;
        // A cell is in the last row when it shares a span group with the final item. E.g. 7
        // single-span items in 3 columns fall in groups 0,0,0,1,1,1,2, so only position 6 is in
        // the last row.
        boolean lastRow = lookup.getSpanGroupIndex(position, spanCount)
                == lookup.getSpanGroupIndex(state.getItemCount() - 1, spanCount);
        int bottom = lastRow && !mShowLastLine ? 0 : mHorizontalSpan;
        outRect.set(left, 0, right, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // getDecoratedBoundsWithMargins below is called on the manager, so none means nothing to
        // draw.
        if (manager == null) {
            return;
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // The decorated bounds minus the child itself are exactly the line areas.
            manager.getDecoratedBoundsWithMargins(child, mBounds);
            // Translation is added because neither the child's edges nor the decorated bounds
            // include it, so the lines follow animated children.
            int dx = Math.round(child.getTranslationX());
            int dy = Math.round(child.getTranslationY());
            int left = child.getLeft() + dx;
            int right = child.getRight() + dx;
            int bottom = child.getBottom() + dy;
            // Left strip, from the decorated left edge to the child's left edge, at full height.
            c.drawRect(mBounds.left + dx, mBounds.top + dy, left, mBounds.bottom + dy, mPaint);
            // The right strip mirrors it on the other side.
            c.drawRect(right, mBounds.top + dy, mBounds.right + dx, mBounds.bottom + dy, mPaint);
            // The bottom strip spans only the child's width; the side strips already cover the
            // corners below it.
            c.drawRect(left, bottom, right, mBounds.bottom + dy, mPaint);
        }
    }

    /**
     * Collects the line sizes (dimension resources), colour (colour resource) and the last-line
     * switch; unset sizes are 0 and the colour defaults to transparent.
     */
    public static class Builder {

        private final Context context;
        private int horizontalSpan;
        private int verticalSpan;
        private int color;
        private boolean showLastLine;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setHorizontalSpan(@DimenRes int horizontalSpan) {
            // The resource id is turned into whole pixels here, so the decoration stores final
            // sizes.
            this.horizontalSpan = context.getResources().getDimensionPixelSize(horizontalSpan);
            return this;
        }

        public Builder setVerticalSpan(@DimenRes int verticalSpan) {
            this.verticalSpan = context.getResources().getDimensionPixelSize(verticalSpan);
            return this;
        }

        public Builder setColorResource(@ColorRes int color) {
            this.color = ContextCompat.getColor(context, color);
            return this;
        }

        public Builder setShowLastLine(boolean showLastLine) {
            this.showLastLine = showLastLine;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(this);
        }
    }
}
