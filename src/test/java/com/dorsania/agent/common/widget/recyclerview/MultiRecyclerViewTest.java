/*
 * Builds a MultiRecyclerView in a plain Activity, with a MessageAdapter holding 60 empty rows,
 * pull refresh and load more both turned on, and counters in place of the screen's listeners. A
 * scroll is done by jumping to the last position, idling, and then reporting the idle scroll state
 * by hand; the pull test sends raw touch events instead. The counters show when the list asks for
 * more rows or a refresh, and the footer text is checked against the app's string resources.
 */
package com.dorsania.agent.common.widget.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsania.agent.R;
import com.dorsania.agent.message.adapter.MessageAdapter;
import com.dorsania.agent.message.bean.RowsBean;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The paging rules every list screen rests on, with the message list's own adapter. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultiRecyclerViewTest {

    private Activity activity;
    private MultiRecyclerView list;
    private int refreshes;
    private int loads;
    /**
     * Counts refreshHeaderHideComplete calls; refreshes and loads count the loading listener's
     * calls.
     */
    private int headerHidden;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new MultiRecyclerView(activity, null);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Starts with null data; the rows are set once the list is in the activity.
        MessageAdapter adapter = new MessageAdapter(null);
        list.setAdapter(adapter);
        list.setPullRefreshEnabled(true);
        list.setLoadingMoreEnabled(true);
        list.setLoadingListener(new MultiRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        list.setOnIndexScrollListener(new MultiRecyclerView.OnIndexScrollListener() {
            @Override
            public void refreshHeaderHideComplete() {
                headerHidden++;
            }

            @Override
            public void setActionBarHideOrVisible(int headerHeight) {
            }

            @Override
            public void isShowFirstAndLastVisibleItem(int first, int last, int scrolledOff) {
            }

            @Override
            public void onScrollState(int state, int first, int last) {
            }
        });
        activity.setContentView(list);
        List<RowsBean> rows = new ArrayList<>();
        // 60 rows, so the first idle state, at the top of the list, is not at its end.
        for (int i = 0; i < 60; i++) {
            rows.add(new RowsBean());
        }
        adapter.setNewData(rows);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void scrollToEndAndRest() {
        // Jumps to the adapter's last position, idles so layout runs, then reports the idle state,
        // which is when the list decides whether to load more.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    private String footerText() {
        // The footer's text view is looked up inside the list, so the footer has to be attached
        // when this runs.
        return ((TextView) list.findViewById(R.id.tv_multi_recycler_loading)).getText().toString();
    }

    @Test
    public void loadMoreRunsOnceAtTheEndAndStopsAtNoMoreUntilRefreshed() {
        // At the top of the list, an idle state starts no load.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals("not at the end yet", 0, loads);

        scrollToEndAndRest();
        assertEquals(1, loads);
        // While a load runs, the footer shows the loading string.
        assertEquals(activity.getString(R.string.common_multi_recycler_loading), footerText());
        scrollToEndAndRest();
        assertEquals("no second load while one runs", 1, loads);

        // Ends the running load, so the next rest at the end loads again: the count goes from 1 to
        // 2.
        list.loadMoreComplete();
        scrollToEndAndRest();
        assertEquals(2, loads);

        // With no-more set, reaching the end starts no load and the footer shows the no-more
        // string.
        list.setNoMore(true);
        scrollToEndAndRest();
        assertEquals(2, loads);
        assertEquals(activity.getString(R.string.common_multi_recycler_nomore_loading), footerText());

        // refreshComplete clears no-more, so load more works again: the count goes from 2 to 3.
        list.refreshComplete();
        scrollToEndAndRest();
        assertEquals("a refresh clears no-more", 3, loads);
    }

    @Test
    public void pullPastTheHeaderRefreshesAndCompleteClosesIt() {
        long t = SystemClock.uptimeMillis();
        // The finger moves from y=100 to y=500, 400 px down, first in steps of 10 and then in
        // jumps of 160 and 200, enough to pull past the header.
        int[] ys = {100, 110, 120, 130, 140, 300, 500};
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, ys[i], 0));
        }
        // Released at y=500; the refresh is counted at once, with no idling.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 500, 0));
        assertEquals(1, refreshes);

        scrollToEndAndRest();
        // While a refresh runs, reaching the end starts no load.
        assertEquals("no load-more while refreshing", 0, loads);

        list.refreshComplete();
        // 500 ms of looper time lets the header finish hiding, which it reports through
        // refreshHeaderHideComplete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(headerHidden > 0);
    }
}
