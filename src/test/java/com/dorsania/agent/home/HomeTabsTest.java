/*
 * Drives the home screen's React Native tabs. Each test logs in, starts the home activity, and
 * then builds a tab's native view directly from its view manager, adding it to the React root
 * view. The tests wait for the views the tab fills from the test server's answers, click through
 * to the screens its rows open, and check what those screens show. The customer-tab tests cover
 * the counts, the tips dialog, the shop detail and list, and a refresh answered without data. The
 * college-tab tests cover paging, search with its history, opening a course, and empty course
 * types; a further test hosts a course page outside the tab to survive recreation.
 */
package com.dorsania.agent.home;

import static com.dorsania.agent.customer.CustomerSteps.click;
import static com.dorsania.agent.customer.CustomerSteps.text;
import static com.dorsania.agent.customer.CustomerSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsania.agent.AppRun;
import com.dorsania.agent.R;
import com.dorsania.agent.common.activity.EWebViewActivity;
import com.dorsania.agent.common.config.HomeDataConfig;
import com.dorsania.agent.customer.activity.CustomerShopDetailActivity;
import com.dorsania.agent.customer.activity.CustomerShopListActivity;
import com.dorsania.agent.common.widget.recyclerview.MultiRecyclerView;
import com.dorsania.agent.customer.CustomerSteps;
import com.dorsania.agent.home.teach.HomeTeachSearchResultActivity;
import com.dorsania.agent.home.teach.fragment.HomeTeachItemFragment;
import com.dorsania.agent.rn.activity.HomeRNActivity;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The home screen's customer and college tabs, shown by their React Native view managers. */
@RunWith(AppRun.Runner.class)
public class HomeTabsTest {
    /**
     * Set afresh by setUp for every test. showTab adds the tab views into this activity, so
     * findViewById on it reaches them.
     */
    private HomeRNActivity home;

    @Before
    public void setUp() {
        // Logging in must come first, because the cast on the next line needs the start screen to
        // open home. For a user who is not logged in, AppRun.start gives the login screen instead.
        AppRun.logIn();
        home = (HomeRNActivity) AppRun.start();
    }

    /** What the JS home does on a tab: renders the native component into the root view. */
    private void showTab(String component) {
        ReactRootView root = (ReactRootView) home.getReactRootView();
        ReactApplicationContext context = (ReactApplicationContext) root.getReactInstanceManager().getCurrentReactContext();
        // The view manager is looked up by the component name the JS side registers. The themed
        // context pairs the current React context with the home activity, so the view can reach
        // that activity.
        View tab = root.getReactInstanceManager().createViewManager(component)
                .createView(100, new ThemedReactContext(context, home));
        // Both layout dimensions are -1, which is match-parent, so the tab fills the root view as
        // a rendered component would.
        root.addView(tab, new FrameLayout.LayoutParams(-1, -1));
    }

    private static void scrollToEnd(RecyclerView list) {
        // The last adapter position holds the footer row. The wait on the next line lasts until
        // that footer's loading view has been bound.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        until("the list's end", () -> list.findViewById(R.id.tv_multi_recycler_loading) != null);
    }

    @Test
    public void customerTabShowsCountsAndOpensCustomers() {
        showTab("HomeCustomerView");
        // The other counts below are read without waiting, so this test relies on them being bound
        // no later than the customer total.
        until("the counts", () -> home.findViewById(R.id.tv_cutomer_amount) != null
                && text(home.findViewById(R.id.tv_cutomer_amount)).equals("8"));
        assertEquals("5", text(home.findViewById(R.id.tv_purchase_open_quantity)));
        assertEquals("5", text(home.findViewById(R.id.tv_customer_count)));
        assertEquals("4", text(home.findViewById(R.id.tv_pharmacy_open_quantity)));
        // The tips dialog is checked and then closed with its button, so that the clicks that
        // follow reach the home views and not the dialog.
        click(home.findViewById(R.id.tv_amount_tips));
        assertTrue(text(AppRun.dialog().getWindow().getDecorView()).contains("本人名下门店客户总数"));
        AppRun.tap("我知道了");

        RecyclerView list = home.findViewById(R.id.recyclerView_payment);
        // findViewHolderForAdapterPosition returns null for a row that isn't laid out, so row 2
        // must already be on screen after the counts have loaded.
        click(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rl_root));
        CustomerShopDetailActivity detail = AppRun.runUntilInFront(CustomerShopDetailActivity.class, 30_000);
        until("the shop", () -> text(detail.findViewById(R.id.tvShopName)).equals("朝阳益民大药房"));
        // The click goes to the home activity's own view, even though the detail screen is in
        // front.
        click(home.findViewById(R.id.rl_more_data));
        CustomerShopListActivity customers = AppRun.runUntilInFront(CustomerShopListActivity.class, 30_000);
        until("the customers", () -> text(customers.findViewById(R.id.v_customer_main_filter_result_mvr)).contains("朝阳益民大药房"));
    }

    @Test
    public void collegeTabPagesCoursesAndSearches() {
        showTab("HomeTeachView");
        // A one-slot array lets the lambda keep the list it finds, because a local variable
        // captured by a lambda must be effectively final.
        RecyclerView[] list = new RecyclerView[1];
        until("the courses", () -> (list[0] = home.findViewById(R.id.home_teach_recycler_view)) != null
                && text(list[0]).contains("三分钟了解代理商平台"));
        // The expected value lists the three type tabs in order, joined with the same separator
        // that text uses.
        assertEquals("新手入门|产品知识|销售技巧", text(home.findViewById(R.id.tab_layout)));
        scrollToEnd(list[0]);
        // The scroll-state callback is called directly with IDLE, as a finished scroll would call
        // it. This triggers the next page load now that the footer is in view.
        list[0].onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        until("page 2", () -> list[0].getAdapter().getItemCount() == 7 + 2); // the 7th course, header and footer
        // After the second page the footer must show the no-more text, so the server has no third
        // page to give.
        scrollToEnd(list[0]);
        assertEquals(home.getString(R.string.common_multi_recycler_nomore_loading),
                text(list[0].findViewById(R.id.tv_multi_recycler_loading)));

        click(home.findViewById(R.id.tv_search));
        // Index 0 assumes the college tab's fragment is the first one in the home activity's
        // manager. The search dialog lives in that fragment's child manager under the tag below.
        Fragment tab = home.getSupportFragmentManager().getFragments().get(0);
        EditText box = ((DialogFragment) tab.getChildFragmentManager().findFragmentByTag("Home_Teach_Search_Dialog_Fragment"))
                .requireDialog().findViewById(R.id.clear_et);
        box.setText("门店");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        HomeTeachSearchResultActivity result = AppRun.runUntilInFront(HomeTeachSearchResultActivity.class, 30_000);
        RecyclerView found = result.findViewById(R.id.home_teach_recycler_view);
        until("the results", () -> text(found).contains("慢病用药的陈列建议|药品"));
        assertTrue(text(found).contains("给门店打标签"));
        // The term just searched must now be first in the stored search history.
        assertEquals("门店", HomeDataConfig.getInstance().getTeachSearchHistory().get(0));

        // Row 1 of the results is opened. The web screen must get that course's URL, built on the
        // test server's base URL.
        click(found.findViewHolderForAdapterPosition(1).itemView);
        EWebViewActivity web = AppRun.runUntilInFront(EWebViewActivity.class, 30_000);
        assertEquals(AppRun.server().baseUrl() + "/app/course/C05", web.getIntent().getStringExtra("EUrl"));
    }

    @Test
    public void customerTabEndsAPullAnsweredWithoutData() {
        showTab("HomeCustomerView");
        until("the counts", () -> home.findViewById(R.id.tv_cutomer_amount) != null
                && text(home.findViewById(R.id.tv_cutomer_amount)).equals("8"));
        // From here on, the count-detail path answers without data. The counts were already filled
        // by the earlier answer.
        CustomerSteps.answerNoData("/Portal/UserCustomer/GetUserCusCountDetail");
        MultiRecyclerView list = home.findViewById(R.id.recyclerView_payment);
        list.refresh();
        AppRun.runFor(1500);
        // After 1.5 s of run time, the header value must be back to 0. This shows the pull ended
        // even though its answer carried no data.
        assertEquals(0, CustomerSteps.header(list));
    }

    @Test
    public void collegeTabStaysUpWhenTheTypesComeBackEmpty() {
        // This is set before the tab is built, so the first request for the course types already
        // gets the empty answer.
        CustomerSteps.answerNoData("/Portal/Business/GetAgentCoursesType");
        showTab("HomeTeachView");
        until("the tab", () -> home.findViewById(R.id.tv_search) != null);
        AppRun.runFor(500);
        // Without any types the tab layout holds no titles, yet the search view above shows that
        // the tab itself still came up.
        assertEquals("", text(home.findViewById(R.id.tab_layout)));
    }

    @Test
    public void aRecreatedCourseListPullsTheSameType() {
        // The result activity only serves as a host here. NEW_TASK is needed because the start
        // comes from the application context.
        AppRun.app().startActivity(new Intent(AppRun.app(), HomeTeachSearchResultActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        HomeTeachSearchResultActivity screen = AppRun.runUntilInFront(HomeTeachSearchResultActivity.class, 30_000);
        // A type's page, as the college tab's pager holds it.
        screen.getSupportFragmentManager().beginTransaction()
                .add(R.id.layout_fragment, HomeTeachItemFragment.newInstance("1", null)).commitNow();
        // commitNow has already attached the page, so this wait only covers its first request for
        // type "1".
        until("the courses", () -> text(screen.findViewById(R.id.home_teach_recycler_view)).contains("查看钱包流水"));
        screen.recreate();
        // recreate builds a new instance, so the wait lasts until the front activity is no longer
        // the old object.
        until("the new screen", () -> AppRun.front() != screen);
        MultiRecyclerView list = AppRun.front().findViewById(R.id.home_teach_recycler_view);
        // The list is taken from the new activity, so the pull below comes from the restored
        // fragment.
        list.refresh();
        until("the pull", () -> CustomerSteps.header(list) > 0);
        // The header rises above 0 and then drops back. The course seen before then shows the
        // restored page pulled the same type "1".
        until("the pull's end", () -> CustomerSteps.header(list) == 0);
        assertTrue(text(list).contains("查看钱包流水"));
    }
}
