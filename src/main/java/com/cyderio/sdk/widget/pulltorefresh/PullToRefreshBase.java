/*
 * Adds a second pull gesture to SwipeRefreshLayout and keeps two loading rows in step with both
 * gestures. Every touch passes through dispatchTouchEvent. Before the layout handles an event,
 * ACTION_DOWN records the start and ACTION_MOVE updates mPull and the row labels through onPull.
 * After the layout has handled it, ACTION_UP or ACTION_CANCEL settles the pull: for a pull from
 * the start it reads the layout's refreshing state, and for a pull from the end it reads the
 * footer's release flag. A load from the end disables the layout and sets mRefreshingFromEnd, and
 * onRefreshComplete clears both.
 */
package com.cyderio.sdk.widget.pulltorefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyderio.sdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh around a scrolling view. Pulling down at the top is SwipeRefreshLayout's own
 * gesture (spinner plus the header row); with Mode.BOTH, pulling up at the bottom past the same
 * distance and letting go starts a load from the end (footer row). Either way the
 * OnRefreshListener2 is told, and onRefreshComplete() ends the refresh.
 *
 * @param <T> the view that scrolls, e.g. a ListView
 */
public abstract class PullToRefreshBase<T extends View> extends SwipeRefreshLayout {

    /**
     * Which pulls start a refresh.
     */
    public enum Mode {
        /**
         * Only pulling down at the top.
         */
        PULL_FROM_START,
        /**
         * Pulling down at the top and pulling up at the bottom.
         */
        BOTH
    }

    /**
     * Told when a pull from the top (refresh) or from the bottom (load more) is released far
     * enough.
     */
    public interface OnRefreshListener2<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * SwipeRefreshLayout moves its spinner at half the finger's distance.
     */
    private static final float DRAG_RATE = .5f;
    /**
     * At a density of 2, 64 dp is 128 pixels. The same distance is the layout's own trigger and
     * onPull's threshold in both directions.
     */
    private static final int TRIGGER_DISTANCE_DP = 64;

    private static final int PULL_NONE = 0;
    private static final int PULL_START = 1;
    private static final int PULL_END = 2;

    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private final FrameLayout mRefreshableViewWrapper;
    private final T mRefreshableView;
    /**
     * Distance the finger must travel before a pull counts, so taps and small jitters leave the
     * rows alone.
     */
    private final int mTouchSlop;
    private final int mTriggerDistance;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mOnRefreshListener2;
    /**
     * Y of ACTION_DOWN in this view's coordinates. Every move measures dy from it, so a pull is
     * the total travel since the finger went down.
     */
    private float mInitialY;
    /**
     * Which direction the current gesture pulls in. It is reset on each ACTION_DOWN and after each
     * ACTION_UP or ACTION_CANCEL.
     */
    private int mPull = PULL_NONE;
    /**
     * isRefreshing() reports only the layout's own spinner, so this flag is what blocks new pulls
     * while a load from the end runs.
     */
    private boolean mRefreshingFromEnd;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TRIGGER_DISTANCE_DP,
                getResources().getDisplayMetrics());
        // Using one distance in both places makes the header switch to the release label at about
        // the point where letting go starts the layout's refresh.
        setDistanceToTriggerSync(mTriggerDistance);

        // createRefreshableView is called from this constructor, before any subclass field
        // initializer or constructor body runs. That is why the rows must be built first, and why
        // it may use only its arguments and these rows.
        mHeaderLayout = new LoadingLayout(context, context.getString(R.string.ptr_start_pull_label),
                context.getString(R.string.ptr_start_release_label), context.getString(R.string.ptr_start_refreshing_label));
        mFooterLayout = new LoadingLayout(context, context.getString(R.string.ptr_end_pull_label),
                context.getString(R.string.ptr_end_release_label), context.getString(R.string.ptr_end_refreshing_label));
        // The header appears only while pulling from the start; the footer appears only after
        // setMode(BOTH).
        mHeaderLayout.setVisibility(GONE);
        mFooterLayout.setVisibility(GONE);

        mRefreshableView = createRefreshableView(context, attrs);
        // The wrapper is the layout's single child. Subclasses may stack extra views, such as an
        // empty view, over the scrolling view inside it.
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mRefreshableViewWrapper, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The direct child is the wrapper, so SwipeRefreshLayout asks here whether the list can
        // still scroll up.
        setOnChildScrollUpCallback((parent, child) -> !isReadyForPullStart());
    }

    /**
     * Makes the scrolling view; the header and footer rows are ready to be placed in it.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * True when the view is scrolled to its top.
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * True when the view is scrolled to its end.
     */
    protected abstract boolean isReadyForPullEnd();

    protected View getHeaderLayout() {
        return mHeaderLayout;
    }

    protected View getFooterLayout() {
        return mFooterLayout;
    }

    protected FrameLayout getRefreshableViewWrapper() {
        return mRefreshableViewWrapper;
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        this.mMode = mode;
        // The footer row stays visible the whole time Mode.BOTH is set, not only during a pull;
        // switching back to PULL_FROM_START hides it.
        mFooterLayout.setVisibility(mode == Mode.BOTH ? VISIBLE : GONE);
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.mOnRefreshListener2 = listener;
    }

    /**
     * The labels of the header (start) and/or footer (end) rows.
     */
    public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        // Passing false for both gives a proxy over an empty list, whose setters then do nothing.
        List<ILoadingLayout> layouts = new ArrayList<>();
        if (includeStart) {
            layouts.add(mHeaderLayout);
        }
        if (includeEnd) {
            layouts.add(mFooterLayout);
        }
        return new LoadingLayoutProxy(layouts);
    }

    /**
     * Ends a refresh from either end (does nothing when none is running).
     */
    public void onRefreshComplete() {
        // setEnabled(true) undoes what startRefreshFromEnd disabled. The header is hidden, while
        // the footer only returns to its pull label and keeps the visibility that setMode gave it.
        setRefreshing(false);
        setEnabled(true);
        mRefreshingFromEnd = false;
        mHeaderLayout.reset();
        mHeaderLayout.setVisibility(GONE);
        mFooterLayout.reset();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded before the layout sees the event, so the moves below measure from the
                // same down point.
                mInitialY = ev.getY();
                mPull = PULL_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                // No new pull is tracked while either end is refreshing, so the rows keep their
                // refreshing labels.
                if (!isRefreshing() && !mRefreshingFromEnd) {
                    onPull(ev.getY() - mInitialY);
                }
                break;
            default:
                break;
        }
        // Returned unchanged: this override only watches events and never consumes one itself.
        boolean handled = super.dispatchTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (mPull == PULL_START) {
                // SwipeRefreshLayout has just decided: it is refreshing now, or the pull was short.
                // The listener is told here rather than when the spinner's animation ends.
                if (isRefreshing()) {
                    mHeaderLayout.refreshing();
                    if (mOnRefreshListener2 != null) {
                        mOnRefreshListener2.onPullDownToRefresh(this);
                    }
                } else {
                    mHeaderLayout.reset();
                    mHeaderLayout.setVisibility(GONE);
                }
            } else if (mPull == PULL_END) {
                // Only a real lift starts a load. ACTION_CANCEL, for example when a parent takes
                // over the gesture, just resets the footer, even if it was showing the release
                // label.
                if (action == MotionEvent.ACTION_UP && mFooterLayout.isReleased()) {
                    startRefreshFromEnd();
                } else {
                    mFooterLayout.reset();
                }
            }
            mPull = PULL_NONE;
        }
        return handled;
    }

    private void onPull(float dy) {
        // Example with a slop of 16 px and a trigger of 128 px: dy 200 gives (200 - 16) * 0.5 =
        // 92, the pull label, and dy 300 gives 142, the release label. The edge test runs on every
        // move, so a view that is not at its top never shows the header.
        if (dy > mTouchSlop && isReadyForPullStart()) {
            mPull = PULL_START;
            mHeaderLayout.setVisibility(VISIBLE);
            if ((dy - mTouchSlop) * DRAG_RATE > mTriggerDistance) {
                mHeaderLayout.releaseToRefresh();
            } else {
                mHeaderLayout.pullToRefresh();
            }
        } else if (dy < -mTouchSlop && mMode == Mode.BOTH && isReadyForPullEnd()) {
            // The mirror case: dy is negative, so -dy is the upward travel. It counts only in
            // Mode.BOTH and only with the view at its end.
            mPull = PULL_END;
            if ((-dy - mTouchSlop) * DRAG_RATE > mTriggerDistance) {
                mFooterLayout.releaseToRefresh();
            } else {
                mFooterLayout.pullToRefresh();
            }
        } else if (mPull == PULL_END) {
            // The finger came back within the slop, or the view left its end, so the pull from the
            // end is dropped and the footer shows its pull label again. A pull from the start has
            // no such reset here.
            mPull = PULL_NONE;
            mFooterLayout.reset();
        }
    }

    private void startRefreshFromEnd() {
        // Set before the listener is called, so a listener that finishes at once and calls
        // onRefreshComplete still leaves the flags consistent.
        mRefreshingFromEnd = true;
        // No pull-down refresh while loading more.
        setEnabled(false);
        mFooterLayout.refreshing();
        if (mOnRefreshListener2 != null) {
            mOnRefreshListener2.onPullUpToRefresh(this);
        }
    }

    /**
     * Passes label changes on to each chosen loading layout.
     */
    private static class LoadingLayoutProxy implements ILoadingLayout {

        /**
         * The rows chosen by getLoadingLayoutProxy; each call reaches every row, in list order.
         */
        private final List<ILoadingLayout> mLayouts;

        LoadingLayoutProxy(List<ILoadingLayout> layouts) {
            this.mLayouts = layouts;
        }

        @Override
        public void setLastUpdatedLabel(CharSequence label) {
            for (ILoadingLayout layout : mLayouts) {
                layout.setLastUpdatedLabel(label);
            }
        }

        @Override
        public void setPullLabel(CharSequence pullLabel) {
            for (ILoadingLayout layout : mLayouts) {
                layout.setPullLabel(pullLabel);
            }
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
            for (ILoadingLayout layout : mLayouts) {
                layout.setRefreshingLabel(refreshingLabel);
            }
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
            for (ILoadingLayout layout : mLayouts) {
                layout.setReleaseLabel(releaseLabel);
            }
        }
    }
}
