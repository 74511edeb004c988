/*
 * Covers applying for a withdrawal from the wallet and reading the withdrawal records, all against
 * the test server. An application passes the amount bounds, an SMS code obtained through the
 * slider captcha, and the server's checks. The wallet then shows the lowered available amount and
 * the frozen amount. The records list opens a detail screen whose step line differs for
 * successful, failed and pending applications. Other tests check how page keys map to these
 * screens and how the records list recovers from failed loads.
 */
package com.dorsania.agent.withdraw;

import static com.dorsania.agent.wallet.MoneySteps.assertShown;
import static com.dorsania.agent.wallet.MoneySteps.enterSmsCode;
import static com.dorsania.agent.wallet.MoneySteps.open;
import static com.dorsania.agent.wallet.MoneySteps.tap;
import static com.dorsania.agent.wallet.MoneySteps.tapRow;
import static com.dorsania.agent.wallet.MoneySteps.toast;
import static com.dorsania.agent.wallet.MoneySteps.type;
import static com.dorsania.agent.wallet.MoneySteps.user;
import static com.dorsania.agent.wallet.MoneySteps.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;


import com.dorsania.agent.AppRun;
import com.dorsania.agent.R;
import com.dorsania.agent.rn.constant.ActivityClassMap;
import com.dorsania.agent.wallet.MoneySteps;
import com.dorsania.agent.wallet.activity.WalletAccountFlowListActivity;
import com.dorsania.agent.wallet.activity.WalletActivity;
import com.dorsania.agent.wallet.activity.WalletDetailInfoActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;

@RunWith(AppRun.Runner.class)
public class WithdrawTest {

    @Before
    public void setUp() {
        MoneySteps.logIn();
    }

    /**
     * Opens the apply form from the wallet's withdraw button and checks the seeded bank card line
     * and the hint with the maximum, 1580.75, the user's current income.
     */
    private static WithdrawApplyActivity applyFromWallet() {
        Activity wallet = open("wallet", WalletActivity.class);
        waitShown("任务收益");
        tap(wallet.getWindow().getDecorView(), R.id.iaf_tv_amount_application);
        WithdrawApplyActivity apply = AppRun.runUntilInFront(WithdrawApplyActivity.class, 30_000);
        assertShown("中国工商银行\n王晓明 6222021234567890123");
        // The hint begins with a space and carries the amount with two decimals.
        assertEquals(" 最高可提现1580.75元", ((TextView) apply.findViewById(R.id.cet_withdraw_money)).getHint().toString());
        return apply;
    }

    @Test
    public void applicationLowersTheIncomeAndTheWalletShowsIt() {
        WithdrawApplyActivity apply = applyFromWallet();
        View form = apply.getWindow().getDecorView();
        type(form, R.id.cet_withdraw_money, "150.75");
        enterSmsCode(apply, form.findViewById(R.id.smsValidateCodeLayout));
        // The application is submitted only after the SMS code is typed in; on success the form
        // returns to the wallet with a toast.
        tap(form, R.id.tv_apply_withdraw);
        AppRun.runUntilInFront(WalletActivity.class, 30_000);
        assertEquals("申请已提交", toast());
        // The wallet now shows 1580.75 - 150 = 1430.75 available and 150.00 frozen, so the
        // application recorded is 150.
        waitShown("¥1430.75|可提现金额|¥1430.75|申请提现|冻结金额|¥150.00|");
        // The seeded user has two withdrawals, at indexes 0 and 1, so the new application is index
        // 2, with State 1.
        JsonObject w = user().getAsJsonArray("Withdrawals").get(2).getAsJsonObject();
        assertEquals(150, w.get("Amount").getAsInt());
        assertEquals(1, w.get("State").getAsInt());
    }

    @Test
    public void amountBoundsWrongCodeAndAPendingApplication() {
        WithdrawApplyActivity apply = applyFromWallet();
        View form = apply.getWindow().getDecorView();
        // A code is typed first so that the amount checks, not a missing code, decide each tap.
        type(form.findViewById(R.id.smsValidateCodeLayout), R.id.cdet_validate_code, "000000");
        // 99.9 is below the lowest amount of 100: the tip shows and a tap gives the lower-bound
        // toast.
        type(form, R.id.cet_withdraw_money, "99.9");
        assertShown(apply.getString(R.string.withdraw_amount_lowest_tips));
        tap(form, R.id.tv_apply_withdraw);
        assertEquals("提现金额不能小于100", toast());
        // 1580.76 is one cent above the 1580.75 maximum, so it is refused with the upper-bound
        // toast.
        type(form, R.id.cet_withdraw_money, "1580.76");
        assertShown(apply.getString(R.string.withdraw_amount_min_tips));
        tap(form, R.id.tv_apply_withdraw);
        assertEquals("提现金额不能大于1580.75", toast());
        // Exactly 1580.75 passes both bounds and hides the tip, so the server sees the request and
        // refuses the wrong code 000000.
        type(form, R.id.cet_withdraw_money, "1580.75");
        assertEquals(View.GONE, apply.findViewById(R.id.tv_amount_lowest_tips).getVisibility());
        tap(form, R.id.tv_apply_withdraw);
        AppRun.runUntil("refused", () -> "验证码错误".equals(toast()), 30_000);

        JsonObject pending = user().getAsJsonArray("Withdrawals").get(0).getAsJsonObject();
        // Marking the first seeded withdrawal as pending (State 1) makes the next tap show a
        // notice linking to that application instead of applying again.
        pending.addProperty("State", 1);
        tap(form, R.id.tv_apply_withdraw);
        waitShown("查看详情");
        tap(AppRun.dialog().getWindow().getDecorView(), R.id.tv_to_apply_detail);
        AppRun.runUntilInFront(WithdrawDetailInfoActivity.class, 30_000);
        waitShown("待审核");
        assertShown("提交成功|平台审核中|转账处理中|", "2024-07-05\n15:30:00|");
        // No application went through in this test, so the server's current income stays at
        // 1580.75.
        assertEquals(1580.75, user().getAsJsonObject("Wallet").get("CurrentIncome").getAsDouble(), 0);
    }

    @Test
    public void keysTypedIntoTheAmountLeaveOnlyDigits() {
        WithdrawApplyActivity apply = applyFromWallet();
        TextView amount = apply.findViewById(R.id.cet_withdraw_money);
        amount.requestFocus();
        // The keys typed are ".", "9", ".", "9".
        for (int key : new int[]{KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_9}) {
            apply.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            apply.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        AppRun.runFor(50);
        // Both periods are dropped, leaving "99", which is below 100, so the lowest-amount tip
        // shows.
        assertEquals("99", amount.getText().toString());
        assertShown(apply.getString(R.string.withdraw_amount_lowest_tips));
    }

    @Test
    public void recordsListTheApplicationsAndTheDetailShowsTheirSteps() {
        open("withdrawDetailList", WithdrawDetailListActivity.class);
        // The records list shows the failed application of 2024-09-01 and the successful one of
        // 2024-07-05.
        waitShown("提现至银行卡|2024-09-01 10:00:00|金额： ¥300.00|提现失败|");
        assertShown("提现至银行卡|2024-07-05 15:30:00|金额： ¥500.00|提现成功|");
        tapRow(AppRun.front(), "2024-07-05 15:30:00");
        AppRun.runUntilInFront(WithdrawDetailInfoActivity.class, 30_000);
        waitShown("提现成功");
        // A successful application shows three steps, each with a date and time split over two
        // lines, plus the amount, the card and the account name.
        assertShown("提交成功|平台已审核|提现成功|", "2024-07-05\n15:30:00|2024-07-06\n10:00:00|2024-07-07\n14:00:00|",
                "¥500.00", "中国工商银行\n6222021234567890123", "王晓明", "2024-07-05 15:30:00");
        AppRun.front().finish();
        AppRun.runUntilInFront(WithdrawDetailListActivity.class, 30_000);
        tapRow(AppRun.front(), "2024-09-01 10:00:00");
        AppRun.runUntilInFront(WithdrawDetailInfoActivity.class, 30_000);
        waitShown("审核不通过");
        // A failed application shows the refusal reason and a step line ending in failure.
        assertShown("银行卡户名与认证姓名不一致", "提交成功|平台审核不通过|提现失败|", "2024-09-03\n10:00:00|");
    }

    @Test
    public void pageKeysOpenTheMoneyScreensTheyName() {
        Activity wallet = open("wallet", WalletActivity.class);
        ShadowActivity shadow = shadowOf(wallet);
        ActivityClassMap.startActivityByPageKey(wallet, "withdrawApply", null);
        // Plain page keys start their screen directly; the result-returning keys are checked next.
        assertEquals(WithdrawApplyActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        ActivityClassMap.startActivityForResultByPageKey(wallet, "withdrawDetailInfo", null);
        ShadowActivity.IntentForResult detail = shadow.getNextStartedActivityForResult();
        assertEquals(WithdrawDetailInfoActivity.class.getName(), detail.intent.getComponent().getClassName());
        ActivityClassMap.startActivityForResultByPageKey(wallet, "walletDetailInfo", null);
        ShadowActivity.IntentForResult flow = shadow.getNextStartedActivityForResult();
        assertEquals(WalletDetailInfoActivity.class.getName(), flow.intent.getComponent().getClassName());
        // The two result-returning detail screens must use different request codes.
        assertFalse(detail.requestCode == flow.requestCode);
        ActivityClassMap.startActivityForResultByPageKey(wallet, "walletDetailList", null);
        assertEquals(WalletAccountFlowListActivity.class.getName(),
                shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());
        shadow.clearNextStartedActivities();

        ActivityClassMap.startActivityByPageKey(wallet, "withdrawApply", null);
        Activity apply = AppRun.runUntilInFront(WithdrawApplyActivity.class, 30_000);
        // Opened by page key without parameters, the form shows a maximum of 0.00, unlike the
        // 1580.75 seen when opened from the wallet's button.
        assertEquals(" 最高可提现0.00元", ((TextView) apply.findViewById(R.id.cet_withdraw_money)).getHint().toString());
    }

    @Test
    public void failedRefreshAndLoadMoreStopSpinningAndTheFailedPageLoadsLater() {
        JsonArray withdrawals = user().getAsJsonArray("Withdrawals");
        // i runs from 10 to 23: 14 copies of the first withdrawal added to the 2 seeded ones give
        // 16 records, a page of 15 and a second of 1.
        for (int i = 10; i < 24; i++) {
            JsonObject w = withdrawals.get(0).getAsJsonObject().deepCopy();
            w.addProperty("ApplicationTime", "2024-03-" + i + "T08:00:00");
            withdrawals.add(w);
        }
        Activity list = open("withdrawDetailList", WithdrawDetailListActivity.class);
        MoneySteps.failedPagesLoadLater(list, withdrawals, 16);
    }
}
