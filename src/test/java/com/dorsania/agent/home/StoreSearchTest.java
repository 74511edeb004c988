/*
 * Tests the store search screen and its result screen. setUp opens the search activity through
 * CustomerSteps, and each test types a term, presses the keyboard's search key and waits for the
 * result screen. Leaving the result screen with one of its controls brings the search screen back.
 * The tests check the dialog shown on opening, the result count and list, the history kept after
 * leaving, the refusal of a blank term, and the clear control on a not-found result.
 */
package com.dorsania.agent.home;

import static com.dorsania.agent.customer.CustomerSteps.click;
import static com.dorsania.agent.customer.CustomerSteps.text;
import static com.dorsania.agent.customer.CustomerSteps.toast;
import static com.dorsania.agent.customer.CustomerSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;


import com.dorsania.agent.AppRun;
import com.dorsania.agent.R;
import com.dorsania.agent.customer.CustomerSteps;
import com.dorsania.agent.home.store.activity.StoreSearchActivity;
import com.dorsania.agent.home.store.activity.StoreSearchResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Store search (opened as the customer tab's "develop a customer" row opens it) and its results. */
@RunWith(AppRun.Runner.class)
public class StoreSearchTest {
    private StoreSearchActivity search;

    @Before
    public void setUp() {
        // Each test starts on a fresh search screen, and the dialog it shows on opening is still
        // up.
        search = CustomerSteps.open(StoreSearchActivity.class);
    }

    /** Types into the search box and presses the keyboard's search key. */
    private void searchFor(String text) {
        EditText box = search.findViewById(R.id.et_search);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Leaves the result screen with one of its controls; the search screen comes back with its result. */
    private void leave(StoreSearchResultActivity result, int id) {
        click(result.findViewById(id));
        AppRun.runUntilInFront(StoreSearchActivity.class, 30_000);
        // A short extra run lets the search screen apply what the result screen handed back before
        // the asserts read its views.
        AppRun.runFor(50);
    }

    @Test
    public void findsStoresByNameAndKeepsTheTerm() {
        // The dialog must be closed with its OK text before the search box can be used.
        assertTrue(text(AppRun.dialog().getWindow().getDecorView()).contains(search.getString(R.string.home_search_dialog_title_string)));
        AppRun.tap(search.getString(R.string.home_search_dialog_ok_string));

        searchFor("大药房");
        StoreSearchResultActivity result = AppRun.runUntilInFront(StoreSearchResultActivity.class, 30_000);
        until("the stores", () -> text(result.findViewById(R.id.tv_search_count)).equals("共找到3家门店"));
        assertTrue(text(result.findViewById(R.id.rv_search)).contains("海淀同心大药房"));
        leave(result, R.id.tv_search_cancel);
        // After leaving, the history list is visible and holds only the term just searched.
        assertEquals(View.VISIBLE, search.findViewById(R.id.rv_record).getVisibility());
        assertEquals("大药房", text(search.findViewById(R.id.rv_record)));
    }

    @Test
    public void refusesAnEmptyTermAndOffersToClearANotFoundOne() {
        // A term of only spaces counts as empty. The hint comes back as a toast, and the search
        // screen stays in front with no result screen opened.
        searchFor("  ");
        assertTrue(toast().contains(search.getString(R.string.home_store_search_hint)));
        assertSame(search, AppRun.front());

        searchFor("无此门店");
        StoreSearchResultActivity result = AppRun.runUntilInFront(StoreSearchResultActivity.class, 30_000);
        until("the empty result", () -> text(result.findViewById(R.id.rv_search)).contains("未找到“无此门店”相关门店"));
        // The clear control on the result screen leaves it and empties the search box on the
        // screen it returns to.
        leave(result, R.id.iv_clear_search);
        assertEquals("", text(search.findViewById(R.id.et_search)));
    }
}
