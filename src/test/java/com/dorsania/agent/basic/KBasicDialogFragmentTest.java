/*
 * Shows a minimal subclass of the base dialog fragment in a bare FragmentActivity, with a plain
 * View passed to show as the button. It checks that showing disables that button, and that a
 * cancelling tap outside removes the fragment and enables the button again.
 */
package com.dorsania.agent.basic;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dorsania.agent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The base dialog: the button that opened it is disabled while it shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KBasicDialogFragmentTest {

    /**
     * Empty style and location hooks and an empty layout leave only the base class's show and
     * dismiss handling under test.
     */
    public static class PlainDialog extends KBasicDialogFragment {
        @Override
        public void setDialogStyle() {
        }

        @Override
        public void setDialogLocation() {
        }

        @Override
        public int getLayoutId() {
            return R.layout.layout_empty;
        }
    }

    @Test
    public void aTapOutsideTheDialogEnablesItsButtonAgain() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View button = new View(activity);
        PlainDialog dialog = new PlainDialog();
        // The third argument is the button the base class disables; idle then runs the fragment
        // transaction that shows the dialog.
        dialog.show(activity.getSupportFragmentManager(), "plain", button);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(button.isEnabled());

        // Turned on here so that the outside touch below cancels the dialog.
        dialog.getDialog().setCanceledOnTouchOutside(true);
        long now = SystemClock.uptimeMillis();
        // ACTION_OUTSIDE at (-1, -1) is a touch outside the dialog's window.
        dialog.getDialog().onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_OUTSIDE, -1, -1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
        assertTrue(button.isEnabled());
    }
}
