/*
 * Supplies a ListView as the scrolling view of the pull-to-refresh base. The list is built from
 * the same attributes, with the base's header and footer rows added as non-selectable rows. Its
 * edge tests ask the list whether it can still scroll up or down, and the remaining methods pass
 * adapter, click and empty-view settings on to the inner list.
 */
package com.cyderio.sdk.widget.pulltorefresh;

import android.content.Context;
import android.support.v4.widget.ListViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A pull-to-refresh ListView. The ListView takes the XML attributes given to this view (divider,
 * selector...). Its header row is the pull-down loading row, so list positions are one ahead of
 * the adapter's: the first adapter item is position 1 in item clicks. The footer row is the
 * pull-up loading row, shown in Mode.BOTH.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private View mEmptyView;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The same AttributeSet is applied both to this layout and to the list, so each reads the
        // attributes it knows.
        ListView listView = new ListView(context, attrs);
        // The attributes carry this view's id; the inner list gets its own.
        listView.setId(android.R.id.list);
        // Wrapped so that a hidden loading row takes no height.
        FrameLayout header = new FrameLayout(context);
        header.addView(getHeaderLayout(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // isSelectable false stops the row from being clicked or focused as an item; no data
        // object is attached to it.
        listView.addHeaderView(header, null, false);
        FrameLayout footer = new FrameLayout(context);
        footer.addView(getFooterLayout(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        listView.addFooterView(footer, null, false);
        return listView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // -1 asks about scrolling up, so this is true once the first row, which is the header
        // wrapper, sits at the top of the list.
        return !ListViewCompat.canScrollList(getRefreshableView(), -1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !ListViewCompat.canScrollList(getRefreshableView(), 1);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    /**
     * Shown in place of the list while the adapter is empty; pulling down still refreshes.
     */
    public void setEmptyView(View emptyView) {
        FrameLayout wrapper = getRefreshableViewWrapper();
        if (mEmptyView != null) {
            // Only the view added by the previous call is removed, so repeated calls never stack
            // empty views.
            wrapper.removeView(mEmptyView);
        }
        // A view can have only one parent and addView throws if it already has one, so the view is
        // detached first. This also moves a view inflated elsewhere into the wrapper.
        if (emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        wrapper.addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mEmptyView = emptyView;
        // The list then hides itself and shows this view while its adapter is empty, and switches
        // back once items arrive.
        getRefreshableView().setEmptyView(emptyView);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }
}
