package com.dorsania.agent.home;

import static com.dorsania.agent.customer.CustomerTestRun.click;
import static com.dorsania.agent.customer.CustomerTestRun.text;
import static com.dorsania.agent.customer.CustomerTestRun.toast;
import static com.dorsania.agent.customer.CustomerTestRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.dorsania.agent.R;
import com.dorsania.agent.common.config.HomeDataConfig;
import com.dorsania.agent.common.utils.KActivityUtils;
import com.dorsania.agent.customer.CustomerTestRun;
import com.dorsania.agent.home.store.activity.StoreSearchActivity;
import com.dorsania.agent.home.store.activity.StoreSearchResultActivity;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Store search, as the customer tab's "develop a customer" row opens it, and its results. */
@RunWith(RobolectricTestRunner.class)
public class StoreSearchTest {
    private BackendServer server;
    private StoreSearchActivity search;
    private Intent started;

    @Before
    public void setUp() throws Exception {
        server = CustomerTestRun.login("13800138000", "a123456");
        HomeDataConfig.getInstance().clearStoreSearchHistory();
        HomeDataConfig.getInstance().setOpenStoreSearchTime(0);
        Activity host = Robolectric.setupActivity(Activity.class);
        KActivityUtils.startStoreSearchActivity(host);
        search = Robolectric.buildActivity(StoreSearchActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Types into the search box and presses the keyboard's search key; returns the result screen. */
    private StoreSearchResultActivity searchFor(String text) {
        EditText box = search.findViewById(R.id.et_search);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        started = shadowOf(search).getNextStartedActivity();
        return started == null ? null : Robolectric.buildActivity(StoreSearchResultActivity.class, started).setup().get();
    }

    /** Leaves the result screen with one of its controls and hands its result back. */
    private void leave(StoreSearchResultActivity result, int id) {
        click(result.findViewById(id));
        assertTrue(result.isFinishing());
        shadowOf(search).receiveResult(started, shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
        until(() -> true);
    }

    @Test
    public void findsStoresByNameAndKeepsTheTerm() {
        until(() -> true);
        DialogFragment tip = (DialogFragment) search.getSupportFragmentManager().getFragments().get(0);
        assertTrue(text(tip.requireDialog().getWindow().getDecorView()).contains(search.getString(R.string.home_search_dialog_title_string)));

        StoreSearchResultActivity result = searchFor("大药房");
        until(() -> text(result.findViewById(R.id.tv_search_count)).equals("共找到3家门店"));
        assertTrue(text(result.findViewById(R.id.rv_search)).contains("海淀同心大药房"));
        leave(result, R.id.tv_search_cancel);
        assertEquals(View.VISIBLE, search.findViewById(R.id.rv_record).getVisibility());
        assertEquals("大药房", text(search.findViewById(R.id.rv_record)));
    }

    @Test
    public void refusesAnEmptyTermAndOffersToClearANotFoundOne() {
        assertEquals(null, searchFor("  "));
        assertTrue(toast().contains(search.getString(R.string.home_store_search_hint)));

        StoreSearchResultActivity result = searchFor("无此门店");
        until(() -> text(result.findViewById(R.id.rv_search)).contains("未找到“无此门店”相关门店"));
        leave(result, R.id.iv_clear_search);
        assertEquals("", text(search.findViewById(R.id.et_search)));
    }
}
