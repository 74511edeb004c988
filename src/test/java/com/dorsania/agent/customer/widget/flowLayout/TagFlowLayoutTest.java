/*
 * Checks how the tag flow layout and its adapter handle taps. The show helper builds a layout
 * whose anonymous adapter makes a text view per tag, hands the adapter back through a one-element
 * array so the test can read its change list, and lays the layout out in a live activity. The tags
 * helper parses two tags, A unset and B set. With clicks on, each tap flips the tap's tag in the
 * caller's own list, and the adapter's change list keeps one entry per tag touched, in the order
 * first touched; with clicks off nothing changes.
 */
package com.dorsania.agent.customer.widget.flowLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorsania.agent.customer.adapter.TagAdapter;
import com.dorsania.agent.customer.entity.UserCusTagInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Tapping tags in the tag sheet: each tap flips the tag, and the first change per tag is what is reported. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TagFlowLayoutTest {

    /**
     * Setting up the activity runs it to the resumed state, so a content view gets measured and
     * laid out.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private TagFlowLayout show(List<UserCusTagInfo> tags, boolean needClick, TagAdapter<UserCusTagInfo>[] out) {
        TagFlowLayout layout = new TagFlowLayout(activity, null);
        // The needClick flag decides whether taps change tags at all.
        out[0] = new TagAdapter<UserCusTagInfo>(tags, activity, needClick) {
            @Override
            public View getView(FlowLayout parent, int position, UserCusTagInfo tag) {
                TextView view = new TextView(activity);
                view.setText(tag.getTagName());
                return view;
            }
        };
        layout.setAdapter(out[0]);
        activity.setContentView(layout);
        // Running the queued main-looper work lets the layout pass finish, so the tags have bounds
        // to tap.
        shadowOf(Looper.getMainLooper()).idle();
        return layout;
    }

    private static List<UserCusTagInfo> tags() {
        return new Gson().fromJson("[{\"TagCode\":\"A\",\"TagName\":\"a\",\"IsSet\":false},"
                + "{\"TagCode\":\"B\",\"TagName\":\"b\",\"IsSet\":true}]", new TypeToken<List<UserCusTagInfo>>() {
        }.getType());
    }

    private static void tap(TagFlowLayout layout, int index) {
        View tag = layout.getChildAt(index);
        float x = (tag.getLeft() + tag.getRight()) / 2f;
        float y = (tag.getTop() + tag.getBottom()) / 2f;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The release comes 50 ms after the press, still a tap at the same point.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void eachTapFlipsTheTagAndTheFirstChangeIsReported() {
        List<UserCusTagInfo> tags = tags();
        // Generic arrays can't be created directly, so a raw array is cast, hence the unchecked
        // warning.
        @SuppressWarnings("unchecked") TagAdapter<UserCusTagInfo>[] adapter = new TagAdapter[1];
        TagFlowLayout layout = show(tags, true, adapter);
        assertEquals(2, layout.getChildCount());

        tap(layout, 0);
        // Tag A goes from unset to set on the first tap and back to unset on the second.
        assertTrue(tags.get(0).getIsSet());
        tap(layout, 0);
        assertFalse(tags.get(0).getIsSet());
        tap(layout, 1);
        assertFalse(tags.get(1).getIsSet());

        // A, tapped twice, and B, tapped once, give 2 entries; A is first as it was touched first.
        assertEquals(2, adapter[0].getSelectTagStatusList().size());
        assertEquals("A", adapter[0].getSelectTagStatusList().get(0).getTagCode());

        tags.remove(1);
        adapter[0].notifyDataChanged();
        // After the data list loses a tag, notifying the adapter rebuilds the layout with 1 child.
        assertEquals(1, layout.getChildCount());
    }

    @Test
    public void tagsWithoutClicksNeverChange() {
        List<UserCusTagInfo> tags = tags();
        @SuppressWarnings("unchecked") TagAdapter<UserCusTagInfo>[] adapter = new TagAdapter[1];
        TagFlowLayout layout = show(tags, false, adapter);
        tap(layout, 0);
        tap(layout, 1);
        assertFalse(tags.get(0).getIsSet());
        assertTrue(tags.get(1).getIsSet());
        // With clicks off, A stays unset, B stays set and the change list stays empty.
        assertTrue(adapter[0].getSelectTagStatusList().isEmpty());
    }
}
