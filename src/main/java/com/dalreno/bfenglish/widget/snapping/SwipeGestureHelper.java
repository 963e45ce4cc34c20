/*
 * Splits one swipe between RecyclerView's two touch callbacks. onInterceptTouchEvent watches every
 * gesture, remembers the card under the finger and feeds a velocity tracker, and claims the
 * gesture only once it is clearly upward. RecyclerView then sends the remaining events to
 * onTouchEvent, which moves the card and decides at release whether the gesture was a swipe. reset
 * ends each gesture by forgetting the card and recycling the tracker. Instances are made only
 * within this package, through SnappingSwipingViewBuilder, since the constructor and the attach
 * method are package-private.
 */
package com.dalreno.bfenglish.widget.snapping;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Lets the user drag a card of a horizontal RecyclerView upwards to pick it. The card follows the
 * finger; released far enough up (a quarter of its height) or flung up, it counts as a swipe and
 * the OnSwipeListener gets its adapter position. Either way the card springs back. Sideways drags
 * are left to the RecyclerView.
 * <p>
 * The three static flags are shared by every choice page and decide whether a swipe may start at
 * all: only when {@link #isComplete} is true and neither {@link #isCommit} nor {@link #isTopic} is
 * set.
 */
public class SwipeGestureHelper implements RecyclerView.OnItemTouchListener {

    /**
     * True while the page on screen still takes an answer; the pages set it to false once the
     * question is answered (or was answered before).
     */
    public static boolean isComplete;
    /**
     * True on read-only pages that take no answer.
     */
    public static boolean isTopic;
    /**
     * True while a past submission is being viewed.
     */
    public static boolean isCommit;

    private final OnSwipeListener mListener;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private VelocityTracker mVelocityTracker;
    /**
     * The card under the finger at touch-down, or null outside a gesture or when the touch missed
     * every card; onTouchEvent does nothing while it is null.
     */
    private View mChild;
    private float mDownX;
    private float mDownY;

    SwipeGestureHelper(Context context, OnSwipeListener listener) {
        mListener = listener;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    void attachToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnItemTouchListener(this);
    }

    /**
     * Read on each move rather than at touch-down, so a flag changed during a gesture takes effect
     * on the next event.
     */
    private static boolean canSwipe() {
        return isComplete && !isCommit && !isTopic;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mChild = rv.findChildViewUnder(e.getX(), e.getY());
                mDownX = e.getX();
                mDownY = e.getY();
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                }
                mVelocityTracker = VelocityTracker.obtain();
                mVelocityTracker.addMovement(e);
                // Returning false leaves the touch with the RecyclerView, so taps and sideways
                // scrolls work as usual.
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mVelocityTracker != null) {
                    mVelocityTracker.addMovement(e);
                }
                // Once the list itself is scrolling sideways, the gesture stays with the list.
                if (mChild == null || !canSwipe() || rv.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
                    return false;
                }
                float up = mDownY - e.getY();
                // The move must pass the touch slop and be more up than sideways: with a slop of
                // 24 pixels, 30 up and 10 across claims the gesture, while 30 up and 40 across
                // does not.
                if (up > mTouchSlop && up > Math.abs(e.getX() - mDownX)) {
                    // From here on the gesture is ours: neither the list nor a parent pager scrolls.
                    if (rv.getParent() != null) {
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    return true;
                }
                return false;
            default:
                // Up, cancel and any other action end the watch, so the next gesture starts fresh.
                reset();
                return false;
        }
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (mChild == null) {
            return;
        }
        if (mVelocityTracker != null) {
            mVelocityTracker.addMovement(e);
        }
        float up = mDownY - e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // A negative translation lifts the card; dragging below the starting point keeps
                // the card at rest instead of pushing it down.
                mChild.setTranslationY(-Math.max(0, up));
                break;
            case MotionEvent.ACTION_UP:
                float velocity = 0;
                if (mVelocityTracker != null) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    // Upward speed in pixels per second.
                    velocity = -mVelocityTracker.getYVelocity();
                }
                View child = mChild;
                child.animate().translationY(0).start();
                // For a card 400 pixels tall, lifting it more than 100 pixels is a swipe at any
                // speed; a shorter lift counts only if it passes the slop and is faster than the
                // minimum fling speed.
                boolean swiped = up > child.getHeight() / 4f || (up > mTouchSlop && velocity > mMinFlingVelocity);
                // The position is read before reset clears mChild, and the card is held in child
                // so the spring-back still runs after the reset.
                int position = rv.getChildAdapterPosition(child);
                reset();
                // NO_POSITION means the card no longer has a valid adapter position, so no swipe
                // is reported.
                if (swiped && position != RecyclerView.NO_POSITION && mListener != null) {
                    mListener.onSwipe(rv, position, velocity);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mChild.animate().translationY(0).start();
                reset();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void reset() {
        mChild = null;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * Receives a finished upward swipe.
     */
    public interface OnSwipeListener {
        /**
         * @param recyclerView the card list
         * @param position     adapter position of the swiped card
         * @param velocity     upward speed at release, in pixels per second
         */
        void onSwipe(RecyclerView recyclerView, int position, float velocity);
    }
}
