/*
 * Checked-state contract: read, set or toggle a boolean flag.
 */
package com.cyderio.learn.widget;

public interface Optional {
    boolean isChecked();

    void setChecked(boolean checked);

    void toggle();
}
