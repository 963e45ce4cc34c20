/*
 * Implemented by each loading row and by a proxy over several rows, so callers can set the texts
 * of all chosen rows through one object.
 */
package com.cyderio.sdk.widget.pulltorefresh;

/**
 * The texts of a pull-to-refresh loading layout: while pulling, once pulled far enough to
 * release, while refreshing, and the line under them (e.g. the last update time).
 */
public interface ILoadingLayout {

    void setLastUpdatedLabel(CharSequence label);

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
