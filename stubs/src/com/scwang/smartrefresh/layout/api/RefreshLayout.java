// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout): the layout handed to the refresh listeners.
package com.scwang.smartrefresh.layout.api;

/**
 * A layout that refreshes on a pull and loads more at the end of its content.
 */
public interface RefreshLayout {

    /**
     * Ends a running refresh.
     */
    RefreshLayout finishRefresh();

    /**
     * Ends a running load-more.
     */
    RefreshLayout finishLoadMore();
}
