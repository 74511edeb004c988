/*
 * Tests the message list screen against the fake backend. Each test logs in and may change the
 * user's "Messages" array on the server. It then opens the screen through open(), which keeps the
 * activity, its list and the message adapter in fields for the assertions. The list's adapter is a
 * ConcatAdapter whose second part holds the messages, so the row positions passed to row() are one
 * ahead of data indices. The first test fills more than one page and follows an unread message's
 * link. The second empties the server's messages before a click and a reopen.
 */
package com.dorsania.agent.message;

import static com.dorsania.agent.MeRun.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsania.agent.AppRun;
import com.dorsania.agent.R;
import com.dorsania.agent.message.activity.MessageActivity;
import com.dorsania.agent.common.widget.recyclerview.MultiRecyclerView;
import com.dorsania.agent.message.adapter.MessageAdapter;
import com.dorsania.agent.rn.activity.HomeRNActivity;
import com.dorsania.agent.rn.utils.KClassNameActivityUtils;
import com.dorsania.agent.withdraw.WithdrawDetailInfoActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;

import backend.BackendServer;

@RunWith(AppRun.Runner.class)
public class MessageTest {
    private MessageActivity a;
    private RecyclerView list;
    private MessageAdapter adapter;

    private void open() throws Exception {
        KClassNameActivityUtils.startToMessageActivity(null, null);
        a = inFront(MessageActivity.class);
        list = a.findViewById(R.id.splicing_view_line);
        // Index 1 of the ConcatAdapter's parts is taken as the message adapter, which is why rows
        // below are looked up at data index plus one.
        adapter = (MessageAdapter) ((ConcatAdapter) list.getAdapter()).getAdapters().get(1);
    }

    /** RN "message": 12 a page, load-more to the end; an unread message opened is marked read on
     *  the server and its link followed. */
    @Test
    public void pagedReadAndLinkFollowed() throws Exception {
        BackendServer server = AppRun.server();
        AppRun.logIn();
        JsonArray messages = server.user(AppRun.PHONE).getAsJsonArray("Messages");
        // Twelve unread messages, N1 to N12, join the three the server already holds for this
        // user. That makes 15, so the first page of 12 fills and a load-more must bring the last
        // 3.
        for (int i = 1; i <= 12; i++) {
            JsonObject m = new JsonObject();
            m.addProperty("Id", "N" + i);
            m.addProperty("Title", "通知" + i);
            // SendTime grows by one day with i, so the added entries differ in time as well as in
            // title.
            m.addProperty("SendTime", String.format("2023-01-%02d 09:00:00", i));
            m.addProperty("AndroidLinkUrl", "agent://native/message");
            m.addProperty("IsRead", false);
            messages.add(m);
        }
        open();
        until(() -> adapter.getItemCount() == 12);
        // Scrolling past the first page, letting it settle with runFor and then reporting the idle
        // scroll state sets off the load-more that the next wait expects.
        list.scrollToPosition(13);
        AppRun.runFor(20);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        until(() -> adapter.getItemCount() == 15);
        // Index 14 is the last of 15 rows, so the first message added ends up at the bottom of the
        // list.
        assertEquals("通知1", adapter.getData().get(14).getTitle());

        list.scrollToPosition(0);
        // M1002 is found by id rather than by position because seeded and added messages share the
        // list. Its row is at m1002 + 1 because of the leading adapter part.
        int m1002 = adapter.getData().indexOf(adapter.getData().stream().filter(r -> "M1002".equals(r.getId())).findFirst().get());
        View row = row(list, m1002 + 1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.message_id).getVisibility());
        assertEquals("提现失败", ((TextView) row.findViewById(R.id.tv_message_title)).getText().toString());
        row.performClick();
        assertEquals("W1002", inFront(WithdrawDetailInfoActivity.class).getIntent().getStringExtra("withdrawId"));
        // Index 1 of the server's array is checked as the entry for the row just opened.
        assertTrue(server.user(AppRun.PHONE).getAsJsonArray("Messages").get(1).getAsJsonObject().get("IsRead").getAsBoolean());
        // The row is fetched again after coming back, since the earlier view may have been
        // rebound.
        assertEquals(View.GONE, row(list, m1002 + 1).findViewById(R.id.message_id).getVisibility());
    }

    /** A read mark the server refuses still follows the link; no messages shows the empty view. */
    @Test
    public void readRefusedAndEmptyList() throws Exception {
        BackendServer server = AppRun.server();
        AppRun.logIn();
        open();
        until(() -> adapter.getItemCount() == 3);
        JsonArray messages = server.user(AppRun.PHONE).getAsJsonArray("Messages");
        // Emptying the array in place leaves the three rows on screen while the server no longer
        // has the message the click will try to mark read.
        while (messages.size() > 0) {
            messages.remove(0);
        }
        row(list, 1).performClick(); // M1003, unread, gone from the server
        inFront(HomeRNActivity.class);

        // Reopening fetches the now empty list, so the screen has to fall back to its empty view.
        open();
        MultiRecyclerView empty = (MultiRecyclerView) list;
        until(() -> empty.getEmptyView() != null);
        row(list, 0);
        assertSame(list, empty.getEmptyView().getParent());
        assertEquals(0, adapter.getItemCount());
    }
}
