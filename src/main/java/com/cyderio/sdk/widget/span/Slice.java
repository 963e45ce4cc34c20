/*
 * Holds one styled piece of text for SpannableTextView. The Builder fixes the look (underline,
 * background colour, corner radius) once, while the text and the null flag stay mutable, so a
 * caller can fill in a blank after adding it. The view reads the package-private getters only when
 * display() runs, so whatever is set between addSlice and display() is what gets drawn.
 */
package com.cyderio.sdk.widget.span;

import android.support.annotation.ColorInt;

/**
 * One piece of a SpannableTextView's text with its look: plain, underlined, or on a (rounded)
 * background. A "null" slice is a blank still waiting for its text; its text and that flag can
 * change after it is added, and the view shows the change on its next display().
 */
public class Slice {

    /**
     * Mutable. display() treats a null text as empty and then skips the slice, so it draws nothing
     * and adds no span.
     */
    private String text;
    /**
     * Only stored and exposed here. display() never reads it, so a slice flagged null that has
     * text still shows that text.
     */
    private boolean isNull;
    private final boolean underline;
    @ColorInt
    private final int backgroundColor;
    /**
     * Read only when backgroundColor is non-zero. Above 0 selects the rounded span; 0 or below
     * gives a plain BackgroundColorSpan.
     */
    private final int cornerRadius;

    private Slice(Builder builder) {
        this.text = builder.text;
        this.isNull = builder.isNull;
        this.underline = builder.underline;
        this.backgroundColor = builder.backgroundColor;
        this.cornerRadius = builder.cornerRadius;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isNull() {
        return isNull;
    }

    public void setNull(boolean isNull) {
        this.isNull = isNull;
    }

    boolean isUnderline() {
        return underline;
    }

    @ColorInt
    int getBackgroundColor() {
        return backgroundColor;
    }

    int getCornerRadius() {
        return cornerRadius;
    }

    public static class Builder {

        private final String text;
        private boolean isNull;
        private boolean underline;
        @ColorInt
        private int backgroundColor;
        private int cornerRadius;

        public Builder(String text) {
            this.text = text;
        }

        public Builder isNull(boolean isNull) {
            this.isNull = isNull;
            return this;
        }

        public Builder underline() {
            this.underline = true;
            return this;
        }

        /**
         * 0 (the default) means no background.
         */
        public Builder backgroundColor(@ColorInt int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /**
         * Corner radius of the background, in pixels.
         */
        public Builder setCornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Slice build() {
            return new Slice(this);
        }
    }
}
