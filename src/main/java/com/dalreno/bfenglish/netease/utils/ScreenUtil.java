/*
 * Converts dp to whole pixels with the system density, rounding to nearest: 10.3dp at density 2
 * gives 20.6 + 0.5 = 21.1, which truncates to 21.
 */
package com.dalreno.bfenglish.netease.utils;

import android.content.res.Resources;

/**
 * Screen unit conversion that needs no Context.
 */
public class ScreenUtil {

    public static int dip2px(float dipValue) {
        return (int) (dipValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
