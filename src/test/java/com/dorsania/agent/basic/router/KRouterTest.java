package com.dorsania.agent.basic.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.dorsania.agent.AppRun;
import com.dorsania.agent.RouteSteps;
import com.dorsania.agent.common.activity.EWebViewActivity;
import com.dorsania.agent.message.activity.MessageActivity;
import com.dorsania.agent.withdraw.WithdrawDetailInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Links (agent://host/path?query) open their screens through the router. */
@RunWith(AppRun.Runner.class)
public class KRouterTest {

    private static void route(Context from, String link) {
        KRouter.with().source(from).path(link).navigation();
        AppRun.runFor(100);
    }

    @Test
    public void linksOpenTheirScreensFromTheScreenInFrontOrFromOutside() {
        route(RouteSteps.home(), "agent://native/message");
        MessageActivity message = AppRun.runUntilInFront(MessageActivity.class, 5_000);
        AppRun.runUntil("the messages", () -> RouteSteps.shows(message.getWindow().getDecorView(), "新课程上线"), 5_000);

        route(message, "agent://link?open_url=http%3A%2F%2F127.0.0.1%2Fnews%3Fid%3D1");
        EWebViewActivity web = AppRun.runUntilInFront(EWebViewActivity.class, 5_000);
        assertEquals("http://127.0.0.1/news?id=1", web.getIntent().getStringExtra("EUrl"));

        // Routes the router leaves empty, unknown paths and hosts open nothing.
        route(web, "agent://native/setting");
        route(web, "agent://native/Message");
        route(web, "agent://web/message");
        assertSame(web, AppRun.front());

        // From a context that is no screen, while the app is open: the screen in front starts it.
        route(AppRun.app(), "agent://native/withdrawDetailInfo?cashid=W1001");
        WithdrawDetailInfoActivity detail = AppRun.runUntilInFront(WithdrawDetailInfoActivity.class, 5_000);
        assertEquals("W1001", detail.getIntent().getStringExtra("withdrawId"));

        // A home tab link brings the home back on that tab, which JS is told.
        route(detail, "agent://reactnative/my");
        AppRun.runUntil("the tab", () -> RouteSteps.actions().contains("gotoPage:{routeName=my}"), 5_000);
    }
}
