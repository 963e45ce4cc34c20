/*
 * Collects settings through chained setters, each of which returns the builder, and turns them
 * into a configured RecyclerView in build. build sets a horizontal linear layout and converts the
 * stored dp margins to pixels once for an item decoration. It then sets the adapter, attaches the
 * chosen snap helper and, when a listener is set, the swipe helper. Settings changed after build
 * do not affect a list that has already been built.
 */
package com.dalreno.bfenglish.widget.snapping;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Builds a horizontal RecyclerView of cards that snaps to a card after a scroll and lets a card be
 * swiped up to pick it (see {@link SwipeGestureHelper}).
 */
public class SnappingSwipingViewBuilder {

    private final Context mContext;
    private RecyclerView.Adapter<?> mAdapter;
    private float mHeadTailExtraMarginDp;
    private float mItemMarginLeftDp;
    private float mItemMarginTopDp;
    private float mItemMarginRightDp;
    private float mItemMarginBottomDp;
    private SwipeGestureHelper.OnSwipeListener mOnSwipeListener;
    /**
     * Zero unless set, which means no snapping.
     */
    private int mSnapMethod;

    public SnappingSwipingViewBuilder(Context context) {
        mContext = context;
    }

    public SnappingSwipingViewBuilder setAdapter(RecyclerView.Adapter<?> adapter) {
        mAdapter = adapter;
        return this;
    }

    /**
     * Extra space before the first card and after the last one.
     */
    public SnappingSwipingViewBuilder setHeadTailExtraMarginDp(float marginDp) {
        mHeadTailExtraMarginDp = marginDp;
        return this;
    }

    /**
     * Space around every card.
     */
    public SnappingSwipingViewBuilder setItemMarginDp(float left, float top, float right, float bottom) {
        mItemMarginLeftDp = left;
        mItemMarginTopDp = top;
        mItemMarginRightDp = right;
        mItemMarginBottomDp = bottom;
        return this;
    }

    public SnappingSwipingViewBuilder setOnSwipeListener(SwipeGestureHelper.OnSwipeListener listener) {
        mOnSwipeListener = listener;
        return this;
    }

    /**
     * How a scroll comes to rest: 1 settles on the nearest card after a free fling, 2 moves at
     * most one card per fling and centres it (pager style); any other value does not snap.
     */
    public SnappingSwipingViewBuilder setSnapMethod(int snapMethod) {
        mSnapMethod = snapMethod;
        return this;
    }

    public RecyclerView build() {
        RecyclerView recyclerView = new RecyclerView(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // Converted here with the current display density, so the decoration reuses fixed pixel
        // values.
        final int headTail = dp(mHeadTailExtraMarginDp);
        final int left = dp(mItemMarginLeftDp);
        final int top = dp(mItemMarginTopDp);
        final int right = dp(mItemMarginRightDp);
        final int bottom = dp(mItemMarginBottomDp);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // Every card gets the item margins; the first card also gets the head margin on
                // its left and the last card the tail margin on its right, so a single card gets
                // both. For example, with 8 dp margins, 16 dp head and tail, and density 2, the
                // first card's left offset is 16 + 32 = 48 pixels.
                outRect.set(left, top, right, bottom);
                if (position == 0) {
                    outRect.left += headTail;
                }
                // The count comes from the state rather than the adapter, so it matches the layout
                // pass in progress.
                if (position == state.getItemCount() - 1) {
                    outRect.right += headTail;
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
        if (mSnapMethod == 1) {
            new LinearSnapHelper().attachToRecyclerView(recyclerView);
        } else if (mSnapMethod == 2) {
            new PagerSnapHelper().attachToRecyclerView(recyclerView);
        }
        // Without a listener no touch handler is added, so cards cannot be dragged up.
        if (mOnSwipeListener != null) {
            new SwipeGestureHelper(mContext, mOnSwipeListener).attachToRecyclerView(recyclerView);
        }
        return recyclerView;
    }

    private int dp(float dp) {
        // The cast drops the fraction: 1.5 dp at density 1.5 is 2.25 pixels and becomes 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
    }
}
