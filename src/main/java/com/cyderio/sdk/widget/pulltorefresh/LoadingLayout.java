/*
 * Builds a row in code: a small spinner, then a column holding a main label and a smaller
 * sub-label. The owner drives it through reset, pullToRefresh, releaseToRefresh and refreshing,
 * and each of these sets the main label from the stored texts. mReleased and the spinner's
 * visibility together record which state is showing. The label setters use them to update the text
 * on screen only when their state is the current one.
 */
package com.cyderio.sdk.widget.pulltorefresh;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The header (pull from start) or footer (pull from end) row of a pull-to-refresh list: a label
 * that follows the pull state, a spinner while refreshing, and the last-updated line when one
 * is set.
 */
class LoadingLayout extends LinearLayout implements ILoadingLayout {

    private final ProgressBar mProgressBar;
    private final TextView mLabelText;
    private final TextView mSubText;
    private CharSequence mPullLabel;
    private CharSequence mReleaseLabel;
    private CharSequence mRefreshingLabel;
    /**
     * True only between releaseToRefresh() and the next call of any other state method.
     */
    private boolean mReleased;

    LoadingLayout(Context context, CharSequence pullLabel, CharSequence releaseLabel, CharSequence refreshingLabel) {
        super(context);
        this.mPullLabel = pullLabel;
        this.mReleaseLabel = releaseLabel;
        this.mRefreshingLabel = refreshingLabel;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 10 dp of padding on every side; the same amount also separates the spinner from the
        // texts.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgressBar.setVisibility(GONE);
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        mLabelText = new TextView(context);
        mSubText = new TextView(context);
        mSubText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mSubText.setVisibility(GONE);
        texts.addView(mLabelText);
        texts.addView(mSubText);
        LayoutParams textsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textsParams.leftMargin = padding;
        addView(texts, textsParams);
        // Starts in the pull state with the spinner hidden.
        reset();
    }

    void reset() {
        mReleased = false;
        mProgressBar.setVisibility(GONE);
        mLabelText.setText(mPullLabel);
    }

    /**
     * Unlike reset(), this leaves the spinner as it is; the owner calls it only while pulling,
     * when no refresh runs.
     */
    void pullToRefresh() {
        mReleased = false;
        mLabelText.setText(mPullLabel);
    }

    void releaseToRefresh() {
        mReleased = true;
        mLabelText.setText(mReleaseLabel);
    }

    void refreshing() {
        mReleased = false;
        mProgressBar.setVisibility(VISIBLE);
        mLabelText.setText(mRefreshingLabel);
    }

    /**
     * True while the release label shows, i.e. letting go now starts a refresh.
     */
    boolean isReleased() {
        return mReleased;
    }

    /**
     * Only refreshing() shows the spinner and only reset() hides it, so its visibility doubles as
     * the refreshing state.
     */
    private boolean isRefreshing() {
        return mProgressBar.getVisibility() == VISIBLE;
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        mSubText.setText(label);
        // A null or empty label hides the line so that it takes no height.
        mSubText.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        this.mPullLabel = pullLabel;
        // The pull label is on screen only in the pull state. In any other state the new text is
        // just kept for the next pullToRefresh() or reset().
        if (!mReleased && !isRefreshing()) {
            mLabelText.setText(pullLabel);
        }
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        this.mRefreshingLabel = refreshingLabel;
        if (isRefreshing()) {
            mLabelText.setText(refreshingLabel);
        }
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        this.mReleaseLabel = releaseLabel;
        if (mReleased) {
            mLabelText.setText(releaseLabel);
        }
    }
}
