package com.dorsania.utils;

import android.content.res.Resources;

/**
 * Unit conversions. Uses the system display metrics, so it works before KUtils.init.
 */
public class SizeUtils {

    /**
     * Converts dp to whole pixels, rounded to the nearest.
     */
    public static int dp2px(float dpValue) {
        return Math.round(dpValue * Resources.getSystem().getDisplayMetrics().density);
    }
}
