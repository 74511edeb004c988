package com.dorsania.agent.home;

import static com.dorsania.agent.customer.CustomerTestRun.click;
import static com.dorsania.agent.customer.CustomerTestRun.text;
import static com.dorsania.agent.customer.CustomerTestRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsania.agent.R;
import com.dorsania.agent.common.activity.EWebViewActivity;
import com.dorsania.agent.common.config.HomeDataConfig;
import com.dorsania.agent.customer.CustomerTestRun;
import com.dorsania.agent.customer.activity.CustomerShopDetailActivity;
import com.dorsania.agent.customer.activity.CustomerShopListActivity;
import com.dorsania.agent.home.teach.HomeTeachSearchResultActivity;
import com.dorsania.agent.rn.activity.HomeRNActivity;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home screen's customer and college tabs, shown by their React Native view managers. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    private BackendServer server;
    private HomeRNActivity home;

    @Before
    public void setUp() throws Exception {
        server = CustomerTestRun.login("13800138000", "a123456");
        home = Robolectric.setupActivity(HomeRNActivity.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** What the JS home does on a tab: renders the native component into the root view. */
    private void showTab(String component) {
        ReactRootView root = (ReactRootView) home.getReactRootView();
        ReactApplicationContext context = (ReactApplicationContext) root.getReactInstanceManager().getCurrentReactContext();
        View tab = root.getReactInstanceManager().createViewManager(component)
                .createView(100, new ThemedReactContext(context, home));
        root.addView(tab, new FrameLayout.LayoutParams(-1, -1));
    }

    private static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        until(() -> list.findViewById(R.id.tv_multi_recycler_loading) != null);
    }

    private void nextStarted(Class<?> screen) {
        assertEquals(screen.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void customerTabShowsCountsAndOpensCustomers() {
        showTab("HomeCustomerView");
        until(() -> home.findViewById(R.id.tv_cutomer_amount) != null && text(home.findViewById(R.id.tv_cutomer_amount)).equals("8"));
        assertEquals("5", text(home.findViewById(R.id.tv_purchase_open_quantity)));
        assertEquals("5", text(home.findViewById(R.id.tv_customer_count)));
        assertEquals("4", text(home.findViewById(R.id.tv_pharmacy_open_quantity)));
        RecyclerView list = home.findViewById(R.id.recyclerView_payment);
        assertTrue(text(list).contains("朝阳益民大药房"));

        click(home.findViewById(R.id.tv_amount_tips));
        assertTrue(home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DialogFragment));
        click(home.findViewById(R.id.rl_more_data));
        nextStarted(CustomerShopListActivity.class);
        click(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rl_root));
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(CustomerShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("S0008", detail.getStringExtra("shopCode"));
    }

    @Test
    public void collegeTabPagesCoursesAndSearches() {
        showTab("HomeTeachView");
        RecyclerView[] list = new RecyclerView[1];
        until(() -> (list[0] = home.findViewById(R.id.home_teach_recycler_view)) != null && text(list[0]).contains("三分钟了解代理商平台"));
        assertEquals("新手入门|产品知识|销售技巧", text(home.findViewById(R.id.tab_layout)));
        scrollToEnd(list[0]);
        list[0].onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        until(() -> list[0].getAdapter().getItemCount() == 7 + 2); // page 2 holds the 7th course
        scrollToEnd(list[0]);
        assertEquals(home.getString(R.string.common_multi_recycler_nomore_loading),
                text(list[0].findViewById(R.id.tv_multi_recycler_loading)));
        list[0].scrollToPosition(0);
        until(() -> list[0].findViewHolderForAdapterPosition(1) != null);
        click(list[0].findViewHolderForAdapterPosition(1).itemView);
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(EWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/app/course/C01", web.getStringExtra("EUrl"));

        click(home.findViewById(R.id.tv_search));
        until(() -> home.getSupportFragmentManager().getFragments().size() > 0);
        EditText box = ((DialogFragment) ((androidx.fragment.app.Fragment) home.getSupportFragmentManager().getFragments().get(0))
                .getChildFragmentManager().findFragmentByTag("Home_Teach_Search_Dialog_Fragment")).getDialog().findViewById(R.id.clear_et);
        box.setText("门店");
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeTeachSearchResultActivity.class.getName(), search.getComponent().getClassName());
        HomeTeachSearchResultActivity result = Robolectric.buildActivity(HomeTeachSearchResultActivity.class, search).setup().get();
        until(() -> text(result.findViewById(R.id.home_teach_recycler_view)).contains("慢病用药的陈列建议|药品"));
        assertTrue(text(result.findViewById(R.id.home_teach_recycler_view)).contains("给门店打标签"));
        assertTrue(HomeDataConfig.getInstance().getTeachSearchHistory().contains("门店"));
    }
}
