/*
 * Inserts line breaks into English text so that whole words wrap within a pixel budget. Each word
 * is measured with a TextPaint at the given sp size. The two getEnglish variants differ only in
 * how they find the available width: one takes a parent width minus a used width, both in dp, and
 * the other takes the screen width minus a used dp width. Both rely on getTextWidth and the dp and
 * sp converters for pixel values.
 */
package com.dalreno.bfenglish.utils;

import android.content.Context;
import android.text.TextPaint;
import android.util.Log;
import android.view.WindowManager;


public class EnglishUtils {

    public static String getEnglish(String targetText, int size, Context context, int parentL, int currentL) {
        // Both widths are in dp and are converted separately, so each rounds on its own before the
        // subtraction.
        int totalLength = dp2px(context, parentL) - dp2px(context, currentL);
        float textWidth = 0;
        int currentIndex = 0;
        // Splitting on runs of whitespace collapses spaces and existing newlines; leading
        // whitespace gives an empty first token, which is still measured and appended.
        String[] split = targetText.split("\\s+");
        StringBuffer stringBuffer = new StringBuffer("");
        if (split != null) {
            for (int i = currentIndex; i < split.length; i++) {
                // Each word is measured together with its trailing space, because that space is
                // part of what the line takes up.
                float temp = getTextWidth(context, split[i] + " ", size);

                textWidth = textWidth + temp;
                if (split[i].equals("his")) {
                    Log.e("======", "========");
                }
                // A word stays on the line only while the running width is strictly below the
                // budget. Otherwise a newline goes before it and the running width restarts at
                // that word's width. Example: with a budget of 300 px and words of 120 px each,
                // the totals are 120, 240 and then 360, so the third word starts a new line and
                // the count resets to 120.
                if (textWidth < totalLength) {
                    stringBuffer.append(split[i] + " ");
                } else {
                    stringBuffer.append("\n" + split[i] + " ");
                    textWidth = temp;
                }
            }
        }
        // Every word, including the last, ends with a space, and a word wider than the whole
        // budget still gets its own line, starting with a newline even if it is the first word.
        return stringBuffer.toString();
    }

    public static String getEnglish(String targetText, int size, Context context, int currentL) {
        WindowManager mana = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The display width is already in pixels, so only currentL needs converting.
        int width = mana.getDefaultDisplay().getWidth();

        int totalLength = width - dp2px(context, currentL);

        float textWidth = 0;
        int currentIndex = 0;
        String[] split = targetText.split("\\s+");
        StringBuffer stringBuffer = new StringBuffer("");
        if (split != null) {
            for (int i = currentIndex; i < split.length; i++) {
                float temp = getTextWidth(context, split[i] + " ", size);

                textWidth = textWidth + temp;
                if (split[i].equals("his")) {
                    Log.e("======", "========");
                }
                if (textWidth < totalLength) {
                    stringBuffer.append(split[i] + " ");
                } else {
                    stringBuffer.append("\n" + split[i] + " ");
                    textWidth = temp;
                }
            }
        }
        return stringBuffer.toString();
    }

    /**
     * The fresh TextPaint sets only the text size, so the width reflects default paint settings
     * rather than any view's typeface.
     */
    public static float getTextWidth(Context context, String text, int size) {
        TextPaint textPaint = new TextPaint();
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextSize(sp2px(context, size));
        return textPaint.measureText(text);
    }

    private static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values. For
        // example, 15 sp at a scale of 1.5 gives 22.5, plus 0.5 is 23.0, which becomes 23.
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int dp2px(Context mContext, float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Uses density rather than scaledDensity, so the user's font-size setting does not affect
        // dp conversions.
        return (int) (dpValue * scale + 0.5f);
    }
}
