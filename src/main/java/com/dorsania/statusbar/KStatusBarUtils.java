package com.dorsania.statusbar;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具类：状态栏颜色、内容是否延伸到状态栏下、状态栏文字颜色
 */
public class KStatusBarUtils {

    public static void setStatusBar(Activity activity, boolean isFullScreen, boolean isContentBelowStatusBar, int color) {
        setStatusBar(activity.getWindow(), isFullScreen, isContentBelowStatusBar, color);
    }

    /**
     * 设置状态栏
     *
     * @param window                  the window to change
     * @param isFullScreen            true hides the status bar; the other arguments are then unused
     * @param isContentBelowStatusBar true lays the content out below the status bar; false lets it
     *                                start at the top of the screen, behind the status bar, so the
     *                                page pads itself by getStatusBarHeight
     * @param color                   status bar colour, e.g. Color.WHITE, or 0 for transparent
     */
    public static void setStatusBar(Window window, boolean isFullScreen, boolean isContentBelowStatusBar, int color) {
        if (isFullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        int layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        int visibility = decorView.getSystemUiVisibility();
        if (isContentBelowStatusBar) {
            visibility &= ~layoutFlags;
        } else {
            visibility |= layoutFlags;
        }
        decorView.setSystemUiVisibility(visibility);
        window.setStatusBarColor(color);
    }

    /**
     * 设置状态栏文字颜色
     *
     * @param isDark true for dark text and icons (on a light status bar), false for light ones
     */
    public static void setStatusTextColor(boolean isDark, Window window) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = window.getDecorView();
        int visibility = decorView.getSystemUiVisibility();
        if (isDark) {
            visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(visibility);
    }

    /**
     * Returns the status bar height in pixels, or 0 when the system does not say.
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
