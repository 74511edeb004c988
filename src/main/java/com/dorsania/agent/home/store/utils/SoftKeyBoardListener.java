/*
 * setListener builds an instance that registers a global layout callback on the activity's decor
 * view. On each layout pass, the callback measures the visible window frame and compares it with
 * the last remembered height. A change larger than the threshold is reported to the listener as
 * the height difference.
 */
package com.dorsania.agent.home.store.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Tells when the soft keyboard opens or closes, from changes of the window's visible height.
 */
public class SoftKeyBoardListener {

    /**
     * A visible height change smaller than this is not taken for the keyboard.
     */
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    private final View mRootView;
    /**
     * The visible height at the last reported change. It is 0 until the first layout pass, which
     * only records it.
     */
    private int mVisibleHeight;
    private final OnSoftKeyBoardChangeListener mListener;

    private SoftKeyBoardListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        mListener = listener;
        mRootView = activity.getWindow().getDecorView();
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(this::onGlobalLayout);
    }

    private void onGlobalLayout() {
        Rect rect = new Rect();
        mRootView.getWindowVisibleDisplayFrame(rect);
        int visibleHeight = rect.height();
        // Example: remembered 1800, now 1000 gives a drop of 800 > 200, so keyBoardShow(800) is
        // called and 1000 becomes the new baseline. A later 1800 then gives keyBoardHide(800).
        // Changes of 200 or less leave the baseline unchanged.
        if (mVisibleHeight == 0) {
            mVisibleHeight = visibleHeight;
        } else if (mVisibleHeight - visibleHeight > MIN_KEYBOARD_HEIGHT) {
            mListener.keyBoardShow(mVisibleHeight - visibleHeight);
            mVisibleHeight = visibleHeight;
        } else if (visibleHeight - mVisibleHeight > MIN_KEYBOARD_HEIGHT) {
            mListener.keyBoardHide(visibleHeight - mVisibleHeight);
            mVisibleHeight = visibleHeight;
        }
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        // The new object is not returned; the layout observer's reference to it keeps it alive.
        new SoftKeyBoardListener(activity, listener);
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
