/*
 * Reads screen sizes from the system Resources, which need no Context.
 */
package com.dalreno.bfenglish.utils.imageLoader;

import android.content.res.Resources;

/**
 * Screen measures that need no Context.
 */
public class JUtils {

    /**
     * The screen width in pixels.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
