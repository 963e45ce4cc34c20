// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout): a SwipeRefreshLayout with load-more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Pull down refreshes (the SwipeRefreshLayout gesture and spinner); dragging on past the end of a
 * nested-scrolling list such as RecyclerView loads more. Each runs until its finish call.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    // Named in full: the simple name OnRefreshListener means SwipeRefreshLayout's own interface here.
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mLoadingMore;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(() -> {
            if (mRefreshListener != null) mRefreshListener.onRefresh(this);
        });
    }

    public SmartRefreshLayout setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    /**
     * Shows the spinner and calls the refresh listener on the next frame; false when refresh is
     * off or one is already running.
     */
    public boolean autoRefresh() {
        if (!mEnableRefresh || isRefreshing()) return false;
        // The spinner here is SwipeRefreshLayout's; SmartRefreshLayout instead pulls down its own
        // header view with an animation.
        setRefreshing(true);
        post(() -> {
            if (mRefreshListener != null) mRefreshListener.onRefresh(this);
        });
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        setRefreshing(false);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        // Only clears the flag; there is no footer here, whereas SmartRefreshLayout's
        // finishLoadMore also animates its footer away.
        mLoadingMore = false;
        return this;
    }

    /**
     * The pull only starts when no visible view inside can scroll up; with refresh off it never
     * starts.
     */
    @Override
    public boolean canChildScrollUp() {
        if (!mEnableRefresh) return true;
        for (int i = 0; i < getChildCount(); i++) {
            if (canScrollUp(getChildAt(i))) return true;
        }
        return false;
    }

    private static boolean canScrollUp(View view) {
        if (view.getVisibility() != VISIBLE) return false;
        if (view.canScrollVertically(-1)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) return true;
            }
        }
        return false;
    }

    /**
     * A drag upwards that the list could not take (it is at its end) starts a load-more.
     */
    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        if (dyUnconsumed > 0 && mEnableLoadMore && mLoadMoreListener != null
                && !mLoadingMore && !isRefreshing()) {
            mLoadingMore = true;
            mLoadMoreListener.onLoadMore(this);
        }
    }
}
