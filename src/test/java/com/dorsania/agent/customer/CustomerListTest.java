package com.dorsania.agent.customer;

import static com.dorsania.agent.customer.CustomerSteps.text;
import static com.dorsania.agent.customer.CustomerSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsania.agent.AppRun;
import com.dorsania.agent.R;
import com.dorsania.agent.common.widget.ClearEditText;
import com.dorsania.agent.customer.config.CustomerConfig;
import com.dorsania.agent.customer.activity.CustomerShopListActivity;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The customer list (opened from the home customer tab's "more" row) with its filters. */
@RunWith(AppRun.Runner.class)
public class CustomerListTest {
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
        return ((ConcatAdapter) list().getAdapter()).getAdapters().get(1).getItemCount();
    }

    private View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window.getContentView();
    }

    private void click(int id) {
        CustomerSteps.click(activity.findViewById(id));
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
        CustomerSteps.click(tianhe);
        until(() -> rows() == 2);

        click(R.id.kv_customer_main_filter_all_filter);
        until(() -> ((GridView) activity.findViewById(R.id.gridview_litemall_tag)).getChildCount() == 6);
        GridView tags = activity.findViewById(R.id.gridview_litemall_tag);
        tags.performItemClick(tags.getChildAt(5), 5, 0); // 连锁意向: no shop of 天河区 has it
        click(R.id.tv_select_sure);
        until(() -> rows() == 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_customer_main_filter_empty_root).getVisibility());

        click(R.id.kv_customer_main_filter_all_filter);
        tags.performItemClick(tags.getChildAt(5), 5, 0);
        assertEquals(View.GONE, tags.getChildAt(5).findViewById(R.id.iv_choice_tag).getVisibility());
        tags.performItemClick(tags.getChildAt(3), 3, 0); // 高频采购
        assertEquals(View.VISIBLE, tags.getChildAt(3).findViewById(R.id.iv_choice_tag).getVisibility());
        click(R.id.tv_e_medical);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_e_medical).getVisibility());
        click(R.id.tv_select_sure);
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
        AppRun.runFor(20);
    }

    @Test
    public void searchesByNameAndKeepsHistory() {
        until(() -> rows() == 8);
        View title = activity.findViewById(R.id.toolbar);
        activity.findViewById(R.id.cet_search).requestFocus();
        until(() -> results() != null);
        assertEquals("搜索客户", text(title));
        search(" ");
        assertTrue(toast().contains("请输入搜索内容"));

        search("药房");
        until(() -> results().getVisibility() == View.VISIBLE && text(results()).contains("朝阳益民大药房"));
        assertTrue(text(results()).contains("康宁大药房"));
        assertEquals("搜索结果", text(title));
        search("无此店");
        until(() -> activity.findViewById(R.id.ll_search_keyword_empty_root).getVisibility() == View.VISIBLE);
        assertEquals("关键词\"无此店\"未搜索到\n 任何客户信息，请更换关键词试试",
                text(activity.findViewById(R.id.tv_empty_search_keyword_text_tip)));
        assertEquals(Arrays.asList("药房", "无此店"), CustomerConfig.getInstance().getHistoryRecords());

        back();
        assertEquals("搜索客户", text(title));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_search_keyword_empty_root).getVisibility());
        back();
        assertEquals("客户列表", text(title));
        click(R.id.cet_search); // the box still has focus: a tap is a click
        until(() -> text(activity.findViewById(R.id.rcv_history)).equals("无此店|药房"));
        CustomerSteps.click(((ViewGroup) activity.findViewById(R.id.rcv_history)).getChildAt(1));
        until(() -> text(results()).contains("康宁大药房"));
        assertEquals("药房", text(activity.findViewById(R.id.cet_search)));

        back();
        click(R.id.iv_history_clear);
        until(() -> ((ViewGroup) activity.findViewById(R.id.rcv_history)).getChildCount() == 0);
        assertTrue(CustomerConfig.getInstance().getHistoryRecords().isEmpty());
    }
}
