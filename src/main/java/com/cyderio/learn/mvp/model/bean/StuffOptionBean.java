/*
 * Implements Checkable so the selection tools can mark and unmark pieces. answer and checked are
 * the only state, and both can still change after construction.
 */
package com.cyderio.learn.mvp.model.bean;

import com.cyderio.learn.tools.selection.Checkable;

/**
 * One answer piece of a fill-in or spelling question; checked while it fills a blank.
 */
public class StuffOptionBean implements Checkable {
    private String answer;
    private boolean checked;

    public StuffOptionBean(String answer, boolean checked) {
        this.answer = answer;
        this.checked = checked;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public void toggle() {
        // Flips the flag with no check, so two toggles restore the previous state.
        checked = !checked;
    }

    @Override
    public String getAnswer() {
        return answer;
    }

    @Override
    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
