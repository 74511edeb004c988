/*
 * Drives the customer list screen against the test backend: the province, area and drawer filters,
 * the search box with its history, key presses, backend answers without Data or failing pulls,
 * paging of search results, and a parcel round trip of the city dictionary. Each test starts on a
 * fresh screen with a logged-in agent, and reopen gives a new screen after a test has changed how
 * the backend answers a route. The tests count shop rows through the adapter at index 1 of the
 * list's concat adapter, read the latest popup window for the pickers, and use the shared steps
 * for clicking, waiting and reading text.
 */
package com.dorsania.agent.customer;

import static com.dorsania.agent.customer.CustomerSteps.text;
import static com.dorsania.agent.customer.CustomerSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Parcel;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.PopupWindow;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsania.agent.AppRun;
import com.dorsania.agent.R;
import com.dorsania.agent.common.widget.ClearEditText;
import com.dorsania.agent.customer.config.CustomerConfig;
import com.dorsania.agent.customer.activity.CustomerShopListActivity;
import com.dorsania.agent.customer.entity.CustomerCityCusCountDict;
import com.dorsania.agent.common.widget.recyclerview.MultiRecyclerView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** The customer list (opened from the home customer tab's "more" row) with its filters. */
@RunWith(AppRun.Runner.class)
public class CustomerListTest {
    /**
     * The screen under test; reopen replaces it with a new one.
     */
    private CustomerShopListActivity activity;

    @Before
    public void setUp() {
        activity = CustomerSteps.open(CustomerShopListActivity.class);
    }

    private static void until(BooleanSupplier condition) {
        CustomerSteps.until("the list", condition);
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.v_customer_main_filter_result_mvr);
    }

    private int rows() {
        // Only the adapter at index 1 is counted, so the pieces around the rows, such as the
        // loading footer, do not change the count.
        return ((ConcatAdapter) list().getAdapter()).getAdapters().get(1).getItemCount();
    }

    private View popup() {
        // The province and area pickers show as popup windows; the newest one is the picker just
        // opened.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window.getContentView();
    }

    private void click(int id) {
        CustomerSteps.click(activity.findViewById(id));
    }

    @Test
    public void filtersByCityAreaAndDrawer() {
        // With no filter the first page holds 8 seeded shops.
        until(() -> rows() == 8);
        // Scrolling to the last item brings the footer into view; with all 8 shops on one page it
        // shows the no-more text.
        list().scrollToPosition(list().getAdapter().getItemCount() - 1);
        until(() -> list().findViewById(R.id.tv_multi_recycler_loading) != null);
        assertEquals(activity.getString(R.string.common_multi_recycler_nomore_loading),
                text(list().findViewById(R.id.tv_multi_recycler_loading)));
        click(R.id.kv_customer_main_filter_area);
        // Asking for areas before a province and city are chosen only gives this toast.
        assertTrue(toast().contains("请选择省份以及城市"));

        click(R.id.kv_customer_main_filter_province);
        until(() -> ((ExpandableListView) popup().findViewById(R.id.city_expandable_list)).getChildCount() > 1);
        ExpandableListView cities = popup().findViewById(R.id.city_expandable_list);
        // The child at position 1 under the first province is the city to pick.
        cities.performItemClick(cities.getChildAt(1), 1, 0); // 广东省 / 广州市
        // Picking the city narrows the list to its 3 shops and writes the province and city on the
        // filter button.
        until(() -> rows() == 3);
        assertEquals("广东省广州市", text(activity.findViewById(R.id.kv_customer_main_filter_province)));

        click(R.id.kv_customer_main_filter_area);
        until(() -> ((RecyclerView) popup().findViewById(R.id.recyclerview_area)).getChildCount() == 2);
        View tianhe = ((RecyclerView) popup().findViewById(R.id.recyclerview_area)).getChildAt(0);
        // Each area row shows its name and shop count; the first has 2.
        assertEquals("天河区|2家", text(tianhe));
        CustomerSteps.click(tianhe);
        until(() -> rows() == 2);

        click(R.id.kv_customer_main_filter_all_filter);
        // The drawer's tag grid is ready once its 6 tag cells are laid out.
        until(() -> ((GridView) activity.findViewById(R.id.gridview_litemall_tag)).getChildCount() == 6);
        GridView tags = activity.findViewById(R.id.gridview_litemall_tag);
        tags.performItemClick(tags.getChildAt(5), 5, 0); // 连锁意向: no shop of 天河区 has it
        click(R.id.tv_select_sure);
        // No shop in the chosen area has tag 5, so the list empties and the empty view shows.
        until(() -> rows() == 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_customer_main_filter_empty_root).getVisibility());

        click(R.id.kv_customer_main_filter_all_filter);
        // Tapping a checked tag again unchecks it: each tap toggles the cell's check mark.
        tags.performItemClick(tags.getChildAt(5), 5, 0);
        assertEquals(View.GONE, tags.getChildAt(5).findViewById(R.id.iv_choice_tag).getVisibility());
        tags.performItemClick(tags.getChildAt(3), 3, 0); // 高频采购
        assertEquals(View.VISIBLE, tags.getChildAt(3).findViewById(R.id.iv_choice_tag).getVisibility());
        click(R.id.tv_e_medical);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_e_medical).getVisibility());
        click(R.id.tv_select_sure);
        // Tag 3 together with the medical option leaves one shop in the area.
        until(() -> rows() == 1);
        assertTrue(text(list()).contains("康宁大药房"));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_customer_main_filter_empty_root).getVisibility());
    }

    private RecyclerView results() {
        return activity.findViewById(R.id.mrv_result);
    }

    private void search(String text) {
        ClearEditText box = activity.findViewById(R.id.cet_search);
        box.setText(text);
        // The keyboard's search key reaches the box as an ENTER key.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    private void back() {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // One short turn lets the screen act on the key before the next check.
        AppRun.runFor(20);
    }

    @Test
    public void searchesByNameAndKeepsHistory() {
        until(() -> rows() == 8);
        View title = activity.findViewById(R.id.toolbar);
        activity.findViewById(R.id.cet_search).requestFocus();
        until(() -> results() != null);
        // Focusing the box switches the screen to search mode, shown in the toolbar title.
        assertEquals("搜索客户", text(title));
        search(" ");
        // A keyword of only a space is refused with a toast.
        assertTrue(toast().contains("请输入搜索内容"));

        search("药房");
        until(() -> results().getVisibility() == View.VISIBLE && text(results()).contains("朝阳益民大药房"));
        assertTrue(text(results()).contains("康宁大药房"));
        assertEquals("搜索结果", text(title));
        search("无此店");
        until(() -> activity.findViewById(R.id.ll_search_keyword_empty_root).getVisibility() == View.VISIBLE);
        assertEquals("关键词\"无此店\"未搜索到\n 任何客户信息，请更换关键词试试",
                text(activity.findViewById(R.id.tv_empty_search_keyword_text_tip)));
        // History is stored oldest first: 药房 then 无此店.
        assertEquals(Arrays.asList("药房", "无此店"), CustomerConfig.getInstance().getHistoryRecords());

        back();
        // The first back only leaves the results, returning to search mode with the empty view
        // hidden; the second leaves search.
        assertEquals("搜索客户", text(title));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_search_keyword_empty_root).getVisibility());
        back();
        assertEquals("客户列表", text(title));
        click(R.id.cet_search); // the box still has focus: a tap is a click
        // The history list shows newest first, the stored order reversed.
        until(() -> text(activity.findViewById(R.id.rcv_history)).equals("无此店|药房"));
        // The child at index 1 is the older keyword; tapping it fills the box and searches again.
        CustomerSteps.click(((ViewGroup) activity.findViewById(R.id.rcv_history)).getChildAt(1));
        until(() -> text(results()).contains("康宁大药房"));
        assertEquals("药房", text(activity.findViewById(R.id.cet_search)));

        back();
        click(R.id.iv_history_clear);
        until(() -> ((ViewGroup) activity.findViewById(R.id.rcv_history)).getChildCount() == 0);
        // Clearing empties both the history view and the stored records.
        assertTrue(CustomerConfig.getInstance().getHistoryRecords().isEmpty());
    }

    /** The list screen opened anew, after the backend answers as the test set it up. */
    private void reopen() {
        activity.finish();
        // The old screen is given time to go before a new one starts and fetches from the changed
        // backend.
        AppRun.runFor(50);
        activity = CustomerSteps.open(CustomerShopListActivity.class);
    }

    @Test
    public void aVolumeKeyLeavesTheScreenOpen() {
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        AppRun.runFor(20);
        // Only the back key leaves; a volume key leaves the screen open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aConfirmedBusinessOptionTakesATapAfterTheDrawerReopens() {
        click(R.id.kv_customer_main_filter_all_filter);
        click(R.id.tv_e_prescription);
        click(R.id.tv_select_sure);
        click(R.id.kv_customer_main_filter_all_filter);
        // This second tap only changes the drawer; without confirming, closing the drawer must
        // drop it.
        click(R.id.tv_e_prescription); // deselected, not confirmed
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout_customer_list)).closeDrawer(GravityCompat.END);
        click(R.id.kv_customer_main_filter_all_filter);
        // On reopening, the confirmed choice shows checked again, and one tap clears it.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_e_prescription).getVisibility());
        click(R.id.tv_e_prescription);
        assertEquals(View.GONE, activity.findViewById(R.id.iv_e_prescription).getVisibility());
    }

    @Test
    public void theTagToggleWorksWithoutTheTagList() {
        CustomerSteps.answerNoData("/Portal/UserCustomer/GetTagList");
        reopen();
        click(R.id.kv_customer_main_filter_all_filter);
        click(R.id.iv_hide_show_tag);
        // With the tag list answered without Data, the toggle runs and the grid has no cells.
        assertEquals(0, ((GridView) activity.findViewById(R.id.gridview_litemall_tag)).getChildCount());
    }

    @Test
    public void aPullRetriesAFirstPageThatCameBackEmpty() {
        // The original handler is kept so the route can be put back later.
        Object list = CustomerSteps.answerNoData("/Portal/UserCustomer/GetUserCusList");
        reopen();
        AppRun.runFor(200);
        // With real answers restored, a pull must fetch the first page again and close its header.
        CustomerSteps.answerAgain("/Portal/UserCustomer/GetUserCusList", list);
        ((MultiRecyclerView) list()).refresh();
        until(() -> rows() == 8);
        AppRun.runFor(500);
        // A header height of 0 means the refresh has ended.
        assertEquals(0, CustomerSteps.header(list()));
    }

    @Test
    public void aFailedPullEndsTheRefresh() {
        until(() -> rows() == 8);
        assertPullsEndWithoutAnAnswer(list());
    }

    @Test
    public void aFailedSearchPullEndsTheRefresh() {
        activity.findViewById(R.id.cet_search).requestFocus();
        until(() -> results() != null);
        search("药房");
        until(() -> results().getVisibility() == View.VISIBLE && text(results()).contains("康宁大药房"));
        assertPullsEndWithoutAnAnswer(results());
    }

    /** A pull answered without Data, then one the stopped server fails, each end the list's refresh. */
    private static void assertPullsEndWithoutAnAnswer(View list) {
        Object answer = CustomerSteps.answerNoData("/Portal/UserCustomer/GetUserCusList");
        ((MultiRecyclerView) list).refresh();
        AppRun.runFor(1500);
        assertEquals(0, CustomerSteps.header(list));
        CustomerSteps.answerAgain("/Portal/UserCustomer/GetUserCusList", answer);
        // Stopping the server makes the next pull fail outright rather than answer; it stays
        // stopped for the rest of the test.
        AppRun.server().stop();
        ((MultiRecyclerView) list).refresh();
        AppRun.runFor(1500);
        // Both kinds of pull, one without Data and one failed, must leave the header closed.
        assertEquals(0, CustomerSteps.header(list));
    }

    @Test
    public void aNewSearchWithFullPagesCanLoadMore() throws ReflectiveOperationException {
        Field seed = BackendServer.class.getDeclaredField("seed");
        seed.setAccessible(true);
        JsonArray shops = ((JsonObject) seed.get(AppRun.server())).getAsJsonArray("shops");
        // Sixteen copies of the first shop, codes S0010 to S0025, share a name part that a search
        // can match.
        for (int i = 10; i < 26; i++) {
            JsonObject shop = shops.get(0).getAsJsonObject().deepCopy();
            shop.addProperty("ShopCode", "S00" + i);
            shop.addProperty("ShopName", "测试分店" + i);
            shop.addProperty("CreateTime", "2023-01-" + i + "T09:00:00");
            shops.add(shop);
        }
        activity.findViewById(R.id.cet_search).requestFocus();
        until(() -> results() != null);
        // A single hit fills less than a page, so that search has no more to load.
        search("康宁"); // one row: no more
        until(() -> results().getVisibility() == View.VISIBLE && text(results()).contains("康宁大药房"));
        // The new search returns 16 matches, 15 on the first page, so the state from the previous
        // search must not stop loading more.
        search("分店"); // 16 rows, 15 a page
        until(() -> text(results()).contains("测试分店25"));
        results().scrollToPosition(results().getAdapter().getItemCount() - 1);
        until(() -> results().findViewById(R.id.tv_multi_recycler_loading) != null);
        // The scroll-state callback is called by hand with the idle state, as the end of a real
        // scroll would, to ask for the next page.
        results().onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // The second page adds the 16th row.
        until(() -> ((ConcatAdapter) results().getAdapter()).getAdapters().get(1).getItemCount() == 16);
    }

    @Test
    public void aCityDictKeepsItsAreasThroughAParcel() {
        CustomerCityCusCountDict dict = new Gson().fromJson("{label:'广东省',value:'440000',cusCount:3,children:[{label:'广州市',"
                + "value:'440100',cusCount:3,children:[{label:'天河区',value:'440106',cusCount:2}]}]}", CustomerCityCusCountDict.class);
        Parcel parcel = Parcel.obtain();
        dict.writeToParcel(parcel, 0);
        // The write left the parcel positioned at its end; rewinding to 0 lets the read start at
        // the first field.
        parcel.setDataPosition(0);
        CustomerCityCusCountDict back = CustomerCityCusCountDict.CREATOR.createFromParcel(parcel);
        // The area two levels down and the province's count both survive the round trip.
        assertEquals("天河区", back.getChildren().get(0).getChildren().get(0).getLabel());
        assertEquals(3, back.getCusCount());
    }
}
