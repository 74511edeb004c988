package com.dorsania.agent.customer;

import static com.dorsania.agent.customer.CustomerTestRun.text;
import static com.dorsania.agent.customer.CustomerTestRun.toast;
import static com.dorsania.agent.customer.CustomerTestRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsania.agent.R;
import com.dorsania.agent.customer.activity.CustomerShopListActivity;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The customer list (opened from the home customer tab's "more" row) with its filters. */
@RunWith(RobolectricTestRunner.class)
public class CustomerListTest {
    private BackendServer server;
    private CustomerShopListActivity activity;

    @Before
    public void setUp() throws Exception {
        server = CustomerTestRun.login("13800138000", "a123456");
        activity = Robolectric.setupActivity(CustomerShopListActivity.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.v_customer_main_filter_result_mvr);
    }

    private int rows() {
        return ((ConcatAdapter) list().getAdapter()).getAdapters().get(1).getItemCount();
    }

    private View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window.getContentView();
    }

    /** A tap; the looper then runs, as ButterKnife takes one click per frame. */
    private void click(int id) {
        activity.findViewById(id).performClick();
        until(() -> true);
    }

    @Test
    public void filtersByCityAreaAndDrawer() {
        until(() -> rows() == 8);
        list().scrollToPosition(list().getAdapter().getItemCount() - 1);
        until(() -> list().findViewById(R.id.tv_multi_recycler_loading) != null);
        assertEquals(activity.getString(R.string.common_multi_recycler_nomore_loading),
                text(list().findViewById(R.id.tv_multi_recycler_loading)));
        click(R.id.kv_customer_main_filter_area);
        assertTrue(toast().contains("请选择省份以及城市"));

        click(R.id.kv_customer_main_filter_province);
        until(() -> ((ExpandableListView) popup().findViewById(R.id.city_expandable_list)).getChildCount() > 1);
        ExpandableListView cities = popup().findViewById(R.id.city_expandable_list);
        cities.performItemClick(cities.getChildAt(1), 1, 0); // 广东省 / 广州市
        until(() -> rows() == 3);
        assertEquals("广东省广州市", text(activity.findViewById(R.id.kv_customer_main_filter_province)));

        click(R.id.kv_customer_main_filter_area);
        until(() -> ((RecyclerView) popup().findViewById(R.id.recyclerview_area)).getChildCount() == 2);
        View tianhe = ((RecyclerView) popup().findViewById(R.id.recyclerview_area)).getChildAt(0);
        assertEquals("天河区|2家", text(tianhe));
        tianhe.performClick();
        until(() -> rows() == 2);

        click(R.id.kv_customer_main_filter_all_filter);
        until(() -> ((GridView) activity.findViewById(R.id.gridview_litemall_tag)).getChildCount() == 6);
        GridView tags = activity.findViewById(R.id.gridview_litemall_tag);
        tags.performItemClick(tags.getChildAt(3), 3, 0); // 高频采购
        assertEquals(View.VISIBLE, tags.getChildAt(3).findViewById(R.id.iv_choice_tag).getVisibility());
        click(R.id.tv_e_medical);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_e_medical).getVisibility());
        click(R.id.tv_select_sure);
        until(() -> rows() == 1);
        assertTrue(text(list()).contains("康宁大药房"));
    }
}
