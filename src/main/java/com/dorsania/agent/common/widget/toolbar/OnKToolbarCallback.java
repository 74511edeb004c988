/*
 * Declares the four click hooks that KToolBarLayout calls for its left and right icons and texts.
 */
package com.dorsania.agent.common.widget.toolbar;

public interface OnKToolbarCallback {
    /**
     * 左边icon
     */
    void onLeftIconClick();

    /**
     * 右边icon
     */
    void onRightIconClick();

    /**
     * 左边文字
     */
    void onLeftTextClick();

    /**
     * 右边文字
     */
    void onRightTextClick();
}
