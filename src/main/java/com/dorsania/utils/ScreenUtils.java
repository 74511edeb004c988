package com.dorsania.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen sizes. Uses the system display metrics, so it works before KUtils.init.
 */
public class ScreenUtils {

    /**
     * Width in dp of the screen the layouts were designed for.
     */
    private static final float DESIGN_WIDTH_DP = 375f;

    /**
     * Scales a size made for the design width to this screen's width: on a 360 dp wide screen 100
     * becomes 96.
     */
    public static int getFitSize(int size) {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return Math.round(size * (dm.widthPixels / dm.density) / DESIGN_WIDTH_DP);
    }

    /**
     * Returns the screen height in pixels.
     */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
