/*
 * Item holding a checked flag and answer text, both read by SelectionHelper.getSelection.
 */
package com.cyderio.learn.tools.selection;

public interface Checkable {
    boolean isChecked();

    void setChecked(boolean checked);

    void toggle();

    String getAnswer();

    void setAnswer(String answer);
}
