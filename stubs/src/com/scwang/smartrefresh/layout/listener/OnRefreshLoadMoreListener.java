// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout): both callbacks in one listener.
package com.scwang.smartrefresh.layout.listener;

/**
 * Listens for refresh and for load-more.
 */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
