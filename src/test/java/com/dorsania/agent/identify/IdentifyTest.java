/*
 * Tests identity verification for withdrawals through the MoneySteps helpers. Each test logs in,
 * opens a screen by its route name, and then types, taps and waits for shown text. One test picks
 * a bank through the bank search, fills the card form, enters the SMS code and confirms, then
 * checks the account on the user record. The others cover the bound-card info screen, a bank
 * search with no match, and the confirm button that stays off until every field is filled, on both
 * the bank-card form and the Alipay fragment.
 */
package com.dorsania.agent.identify;

import static com.dorsania.agent.wallet.MoneySteps.assertShown;
import static com.dorsania.agent.wallet.MoneySteps.enterSmsCode;
import static com.dorsania.agent.wallet.MoneySteps.open;
import static com.dorsania.agent.wallet.MoneySteps.shown;
import static com.dorsania.agent.wallet.MoneySteps.tap;
import static com.dorsania.agent.wallet.MoneySteps.toast;
import static com.dorsania.agent.wallet.MoneySteps.type;
import static com.dorsania.agent.wallet.MoneySteps.user;
import static com.dorsania.agent.wallet.MoneySteps.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dorsania.agent.AppRun;
import com.dorsania.agent.R;
import com.dorsania.agent.identify.activity.IdentifyOfSearchBankListActivity;
import com.dorsania.agent.identify.activity.IdentifySuccessInfoActivity;
import com.dorsania.agent.identify.activity.IdentifyWithdrawCashActivity;
import com.dorsania.agent.identify.fragment.IdentifyOfAlipayFragment;
import com.dorsania.agent.rn.activity.HomeRNActivity;
import com.dorsania.agent.wallet.MoneySteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppRun.Runner.class)
public class IdentifyTest {

    @Before
    public void setUp() {
        MoneySteps.logIn();
    }

    @Test
    public void bankCardChosenFromTheSearchVerifiesTheAccount() {
        // The account is marked with status 0 before the screen opens. The asserts at the end read
        // the same record and expect status 1 with the chosen bank and card.
        user().getAsJsonObject("Account").addProperty("AccountStatus", 0);
        IdentifyWithdrawCashActivity identify = open("authentication", IdentifyWithdrawCashActivity.class);
        // The root view gives the helpers the whole window, so the form's views stay reachable
        // after the bank list screen has come and gone.
        View form = identify.findViewById(R.id.rlChoiceBank).getRootView();
        tap(form, R.id.rlChoiceBank);
        IdentifyOfSearchBankListActivity banks = AppRun.runUntilInFront(IdentifyOfSearchBankListActivity.class, 30_000);
        waitShown("中国工商银行");
        type(banks.getWindow().getDecorView(), R.id.et_bank, "招商");
        waitShown("共1条");
        // With the keyword typed, the list shows one match and no longer shows the bank that was
        // there before.
        assertFalse(shown().contains("中国工商银行"));
        // The first bank-name view found in the list is clicked, which is the single match.
        banks.findViewById(R.id.recycler_detail_list).findViewById(R.id.tv_bank_name).performClick();
        AppRun.runUntilInFront(IdentifyWithdrawCashActivity.class, 30_000);
        waitShown("招商银行");

        type(form, R.id.mCetBankNumber, "6225880011112222");
        type(form, R.id.mCetBankOfUsername, "李四");
        // Card number and name alone leave confirm off, and it only turns on once the SMS code has
        // been entered.
        assertFalse(form.findViewById(R.id.tvIdentifyOk).isEnabled());
        enterSmsCode(identify, form.findViewById(R.id.mSmsValidateCodeLayout));
        assertTrue(form.findViewById(R.id.tvIdentifyOk).isEnabled());
        tap(form, R.id.tvIdentifyOk);
        // The confirm dialog repeats the card number and the account name on lines of their own.
        waitShown("确定绑定到以下银行卡信息？\n6225880011112222\n李四");
        tap(AppRun.dialog().getWindow().getDecorView(), R.id.tv_dialog_confirm);

        // Confirming leads back to home, and the success toast is read there.
        AppRun.runUntilInFront(HomeRNActivity.class, 30_000);
        assertEquals("恭喜！提交成功", toast());
        assertEquals(1, user().getAsJsonObject("Account").get("AccountStatus").getAsInt());
        assertEquals("招商银行", user().getAsJsonObject("Account").get("CurrentBankName").getAsString());
        assertEquals("6225880011112222", user().getAsJsonObject("Account").get("Account").getAsString());
    }

    @Test
    public void identityInfoShowsTheBoundCardAndOffersAChange() {
        open("authenticationInfo", IdentifySuccessInfoActivity.class);
        waitShown("开户银行：中国工商银行");
        assertTrue(shown().contains("账户已通过银行卡绑定认证|认证姓名：王晓明|"));
        assertTrue(shown().contains("银行卡号：6222021234567890123"));
        // Changing the info first asks for confirmation, and only then opens the verification form
        // again.
        tap(AppRun.front().getWindow().getDecorView(), R.id.tv_change_identify_info);
        tap(AppRun.dialog().getWindow().getDecorView(), R.id.tv_dialog_confirm);
        AppRun.runUntilInFront(IdentifyWithdrawCashActivity.class, 30_000);
    }

    @Test
    public void bankSearchWithoutAMatchSaysSoAndCancelBringsAllBanksBack() {
        IdentifyWithdrawCashActivity identify = open("authentication", IdentifyWithdrawCashActivity.class);
        tap(identify.getWindow().getDecorView(), R.id.rlChoiceBank);
        View search = AppRun.runUntilInFront(IdentifyOfSearchBankListActivity.class, 30_000).getWindow().getDecorView();
        type(search, R.id.et_bank, "花旗");
        waitShown("关键词\"花旗\"未搜索到\n 任何银行信息，请更换关键词试试");
        // Cancel clears the keyword, and the full bank list returns with more than one bank.
        tap(search, R.id.tv_cancel);
        waitShown("相关搜索|");
        assertShown("中国工商银行", "交通银行");
    }

    @Test
    public void confirmStaysOffUntilEveryFieldIsFilled() {
        View bank = open("authentication", IdentifyWithdrawCashActivity.class).getWindow().getDecorView();
        type(bank, R.id.tvBankName, "招商银行");
        type(bank, R.id.mCetBankNumber, "6225880011112222");
        type(bank.findViewById(R.id.mSmsValidateCodeLayout), R.id.cdet_validate_code, "123456");
        // A name of only spaces keeps confirm off, even though every other field holds text.
        type(bank, R.id.mCetBankOfUsername, "  ");
        assertFalse(bank.findViewById(R.id.tvIdentifyOk).isEnabled());
        type(bank, R.id.mCetBankOfUsername, "李四");
        assertTrue(bank.findViewById(R.id.tvIdentifyOk).isEnabled());

        // A bare FragmentActivity hosts the Alipay fragment, so its form is checked on its own,
        // outside any withdrawal screen.
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new IdentifyOfAlipayFragment()).commitNow();
        View alipay = host.getWindow().getDecorView();
        type(alipay, R.id.mCetAccount, "li@example.com");
        type(alipay.findViewById(R.id.mSmsValidateCodeLayout), R.id.cdet_validate_code, "123456");
        // With account and code filled but no name, confirm is still off. Typing the name turns it
        // on.
        assertFalse(alipay.findViewById(R.id.tvIdentifyOk).isEnabled());
        type(alipay, R.id.mCetName, "李四");
        assertTrue(alipay.findViewById(R.id.tvIdentifyOk).isEnabled());
    }
}
