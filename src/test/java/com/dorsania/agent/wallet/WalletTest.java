/*
 * Covers the wallet screens against the test server: the balance with recent flows and their
 * detail, the account states that decide what the withdraw button does, paging of the flow list,
 * and an order flow's detail with its settlement products. Tests change the seeded user's JSON on
 * the server before a screen opens, so the next request answers with the edited state. They then
 * wait for the texts shown, since every screen loads over the network.
 */
package com.dorsania.agent.wallet;

import static com.dorsania.agent.wallet.MoneySteps.assertShown;
import static com.dorsania.agent.wallet.MoneySteps.open;
import static com.dorsania.agent.wallet.MoneySteps.shown;
import static com.dorsania.agent.wallet.MoneySteps.tap;
import static com.dorsania.agent.wallet.MoneySteps.tapRow;
import static com.dorsania.agent.wallet.MoneySteps.user;
import static com.dorsania.agent.wallet.MoneySteps.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsania.agent.AppRun;
import com.dorsania.agent.R;
import com.dorsania.agent.common.config.KGlobalConfig;
import com.dorsania.agent.common.widget.recyclerview.MultiRecyclerView;
import com.dorsania.agent.identify.activity.IdentifyWithdrawCashActivity;
import com.dorsania.agent.wallet.activity.WalletAccountFlowListActivity;
import com.dorsania.agent.wallet.activity.WalletActivity;
import com.dorsania.agent.wallet.activity.WalletDetailInfoActivity;
import com.dorsania.agent.wallet.activity.WalletSettlementProductListActivity;
import com.dorsania.agent.wallet.dialog.WalletAccountFrezonDialogFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppRun.Runner.class)
public class WalletTest {

    @Before
    public void setUp() {
        // Each test starts logged in with the captcha page unpacked, as the withdraw flow needs.
        MoneySteps.logIn();
    }

    @Test
    public void walletShowsBalanceAndRecentFlowsAndOpensTheirDetail() {
        open("wallet", WalletActivity.class);
        // The flows load after the screen opens, so this waits for the newest flow before checking
        // the balance texts, which are joined with "|" by the shown helper.
        waitShown("任务收益|2024-10-08 09:30:00|+ ¥452.00|");
        assertShown("¥1580.75|可提现金额|¥1580.75|申请提现|冻结金额|¥0.00|", "余额提现|2024-09-01 10:00:00|- ¥300.00|");
        tapRow(AppRun.front(), "2024-10-08 09:30:00");
        AppRun.runUntilInFront(WalletDetailInfoActivity.class, 30_000);
        assertShown("动销任务奖励", "+ ¥452.00", "R1008");
        // A task-reward flow has no order, so the order section of its detail must be hidden.
        assertEquals(View.GONE, AppRun.front().findViewById(R.id.ll_order_content).getVisibility());
    }

    @Test
    public void accountStatesDecideWhatTheWithdrawButtonDoes() {
        JsonObject account = user().getAsJsonObject("Account");
        // Status 3 is set on the server before the wallet opens, so the wallet reads it on load.
        account.addProperty("AccountStatus", 3);
        Activity wallet = open("wallet", WalletActivity.class);
        waitShown("账户认证中，暂无法提现");
        tap(wallet.getWindow().getDecorView(), R.id.iaf_tv_amount_application);
        // Under status 3 the withdraw tap must leave the wallet in front, opening nothing.
        assertEquals(wallet, AppRun.front());
        wallet.finish();

        account.addProperty("AccountStatus", 2);
        wallet = open("wallet", WalletActivity.class);
        String phone = KGlobalConfig.getInstance().getServicePhone();
        // Status 2 shows a notice with the service phone from the global config and hides the
        // flows.
        waitShown("如需解冻帐号请致电\n" + phone + "联系平台客服处理。");
        assertFalse(shown().contains("任务收益"));
        AppRun.dialog().findViewById(R.id.tv_contact_service).performClick();
        Intent dial = shadowOf(wallet).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The contact button must start a dial intent for exactly that phone, as a tel: URI.
        assertEquals("tel:" + phone, dial.getDataString());
        AppRun.runFor(50);
        tap(AppRun.dialog().getWindow().getDecorView(), R.id.tv_back);
        // Backing out of the status 2 notice also closes the wallet.
        assertTrue(wallet.isFinishing());

        account.addProperty("AccountStatus", 0);
        wallet = open("wallet", WalletActivity.class);
        waitShown("任务收益");
        tap(wallet.getWindow().getDecorView(), R.id.iaf_tv_amount_application);
        // Status 0 sends the withdraw tap to the identify screen instead.
        AppRun.runUntilInFront(IdentifyWithdrawCashActivity.class, 30_000);
    }

    @Test
    public void flowListPagesFifteenAtATime() {
        // Twenty flows make two pages: 15 then 5.
        JsonArray flows = twentyFlows();
        Activity list = open("walletDetailList", WalletAccountFlowListActivity.class);
        MultiRecyclerView rows = list.findViewById(R.id.recycler_detail_list);
        // Page one fills the adapter with 15 rows plus a header and a footer, so 17 items.
        AppRun.runUntil("page one", () -> rows.getAdapter().getItemCount() == 15 + 2, 30_000);
        // Position 16 is the last of the 17 items; scrolling there and going idle is what triggers
        // loading more.
        rows.scrollToPosition(16);
        AppRun.runFor(50);
        rows.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // Page two adds the other 5 rows: 20 + 2 = 22 items.
        AppRun.runUntil("page two", () -> rows.getAdapter().getItemCount() == 20 + 2, 30_000);
        rows.scrollToPosition(21);
        // Once no page is left, the footer shows the no-more text.
        waitShown(list.getString(R.string.common_multi_recycler_nomore_loading));
    }

    @Test
    public void orderFlowDetailShowsTheOrderAndItsSettlementProducts() {
        Activity wallet = open("wallet", WalletActivity.class);
        waitShown("任务收益");
        tap(wallet.getWindow().getDecorView(), R.id.iaf_tv_amount_more);
        Activity list = AppRun.runUntilInFront(WalletAccountFlowListActivity.class, 30_000);
        waitShown("2024-08-10 11:00:00");
        tapRow(list, "2024-08-10 11:00:00");
        AppRun.runUntilInFront(WalletDetailInfoActivity.class, 30_000);
        // An order flow's detail shows the order amount, its type, the order number, the store on
        // two lines and the order time.
        assertShown("+ ¥42.25", "¥845.00|", "E采购|", "E20240810002|", "百姓健康药店\n连锁药店|", "2024-08-09 16:00:00|");
        tap(AppRun.front().getWindow().getDecorView(), R.id.tv_settlement_products);
        AppRun.runUntilInFront(WalletSettlementProductListActivity.class, 30_000);
        waitShown("维生素C片");
        assertShown("+ ¥42.25", "x30");
    }

    @Test
    public void withdrawButtonOfAnAccountUnderVerificationTakesNoTaps() {
        user().getAsJsonObject("Account").addProperty("AccountStatus", 3);
        Activity wallet = open("wallet", WalletActivity.class);
        waitShown("账户认证中，暂无法提现");
        // Under status 3 the withdraw button is not even clickable, not just ignored when tapped.
        assertFalse(wallet.findViewById(R.id.iaf_tv_amount_application).isClickable());
    }

    @Test
    public void oneBackPressOnTheFrozenNoticeGoesBackOnce() {
        // The frozen notice is hosted by a bare FragmentActivity, so the only back handling
        // counted is the listener's.
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        WalletAccountFrezonDialogFragment notice = WalletAccountFrezonDialogFragment.newInstance();
        int[] backs = {0};
        notice.setOnViewsClickListener(() -> backs[0]++);
        notice.show(host.getSupportFragmentManager(), null);
        AppRun.runFor(50);
        AppRun.dialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppRun.dialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // A back press is a key-down plus a key-up; the pair must call the listener only once.
        assertEquals(1, backs[0]);
    }

    @Test
    public void failedRefreshAndLoadMoreStopSpinningAndTheFailedPageLoadsLater() {
        JsonArray flows = twentyFlows();
        Activity list = open("walletDetailList", WalletAccountFlowListActivity.class);
        // Twenty flows give a full first page and a second page, so the failed load more has a
        // page two to fetch later.
        MoneySteps.failedPagesLoadLater(list, flows, 20);
    }

    /** The seeded user's flows, 12 more of them: 20 in all, a page of 15 and a second of 5. */
    private static JsonArray twentyFlows() {
        JsonArray flows = user().getAsJsonArray("Flows");
        // i runs from 10 to 21: 12 copies of flow 1, each on its own March date, added to the 8
        // seeded flows to make 20.
        for (int i = 10; i < 22; i++) {
            JsonObject f = flows.get(1).getAsJsonObject().deepCopy();
            f.addProperty("OperateTime", "2024-03-" + i + "T08:00:00");
            flows.add(f);
        }
        return flows;
    }
}
