// Stand-in for ezy LoadingLayout (ezy.ui.layout): a FrameLayout that swaps its content for an empty view.
package ezy.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Wraps one content view (its first child) and shows either that content or an "empty" message in
 * its place.
 */
public class LoadingLayout extends FrameLayout {

    private static final String EMPTY_TEXT = "暂无数据";

    private View mContentView;
    private TextView mEmptyView;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) mContentView = getChildAt(0);
    }

    public void showContent() {
        if (mContentView != null) mContentView.setVisibility(VISIBLE);
        if (mEmptyView != null) mEmptyView.setVisibility(GONE);
    }

    public void showEmpty() {
        if (mContentView != null) mContentView.setVisibility(GONE);
        emptyView().setVisibility(VISIBLE);
    }

    private TextView emptyView() {
        if (mEmptyView == null) {
            // A bare centred TextView here; ezy LoadingLayout inflates an empty layout whose image
            // and text can be set.
            mEmptyView = new TextView(getContext());
            mEmptyView.setText(EMPTY_TEXT);
            mEmptyView.setGravity(Gravity.CENTER);
            addView(mEmptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return mEmptyView;
    }
}
