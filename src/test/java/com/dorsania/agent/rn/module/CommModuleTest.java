/*
 * Tests the native modules that JS calls from an RN page opened by openRnPage(), using the module
 * instances RouteSteps hands out. The first test drives startNativePage and
 * startNativePageForResult with every key in PAGES and reads the started intents off the page's
 * shadow. It then checks a result reaching the JS callback and the login key logging out. The
 * second test covers the token as it passes between config, native modules and JS, along with
 * toasts, status bar text colour, the soft keyboard and the restart dialog.
 */
package com.dorsania.agent.rn.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.dorsania.agent.AppRun;
import com.dorsania.agent.EApplication;
import com.dorsania.agent.R;
import com.dorsania.agent.RouteSteps;
import com.dorsania.agent.common.config.AgentConfig;
import com.dorsania.agent.common.utils.KActivityUtils;
import com.dorsania.agent.rn.activity.CommonRNActivity;
import com.dorsania.agent.splash.activity.SplashActivity;
import com.facebook.react.bridge.JavaOnlyMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;

/** The native modules as the JS side of an RN page calls them. */
@RunWith(AppRun.Runner.class)
public class CommModuleTest {
    /**
     * Package prefix: joined with a table entry, it gives a screen's full class name.
     */
    private static final String P = "com.dorsania.agent.";
    /** Page key, the screen it opens, the extra it hands on, the request code of its for-result start. */
    private static final String[][] PAGES = {
            {"message", "message.activity.MessageActivity", "", "1007"},
            {"setting", "setting.activity.SettingActivity", "", "1004"},
            {"wallet", "wallet.activity.WalletActivity", "", "1011"},
            {"retrievePwd", "login.activity.RetrievePwdActivity", "", "1003"},
            {"webview", "common.activity.EWebViewActivity", "EUrl", "1002"},
            {"settingMsg", "setting.activity.SettingNewMsgActivity", "", "1005"},
            {"splash", "splash.activity.SplashActivity", "", "1006"},
            {"personalEditInfo", "personal.activity.PersonalEditInfoActivity", "", "1008"},
            {"personalInfo", "personal.activity.PersonalInfoActivity", "", "1009"},
            {"personalPhotoUpload", "personal.activity.PersonalPhotoUploadActivity", "", "1010"},
            {"walletDetailInfo", "wallet.activity.WalletDetailInfoActivity", "", "1012"},
            {"walletDetailList", "wallet.activity.WalletAccountFlowListActivity", "", "1013"},
            {"withdrawApply", "withdraw.WithdrawApplyActivity", "", "1014"},
            {"withdrawDetailInfo", "withdraw.WithdrawDetailInfoActivity", "withdrawId", "1015"},
            {"withdrawDetailList", "withdraw.WithdrawDetailListActivity", "", "1016"},
            {"authentication", "identify.activity.IdentifyWithdrawCashActivity", "", "1017"},
            {"authenticationInfo", "identify.activity.IdentifySuccessInfoActivity", "", "1018"},
            {"register", "login.activity.RegisterActivity", "", "1021"},
            {"storeSearch", "home.store.activity.StoreSearchActivity", "", "1019"},
            {"aboutUs", "setting.activity.AboutUsActivity", "", ""},
            {"customerDetail", "customer.activity.CustomerShopDetailActivity", "shopCode", ""},
    };

    private static CommonRNActivity openRnPage() {
        // Starting the invite page from home puts a CommonRNActivity in front for the modules to
        // act on.
        KActivityUtils.startInviteActivity(RouteSteps.home());
        return AppRun.runUntilInFront(CommonRNActivity.class, 10_000);
    }

    @Test
    public void pageKeysOpenTheirScreensAndAForResultPageAnswersJs() {
        CommonRNActivity page = openRnPage();
        AgentConfig config = ((EApplication) AppRun.app()).getConfig();
        CommModule js = RouteSteps.module(CommModule.class);
        JavaOnlyMap map = new JavaOnlyMap();
        // One map holds all three values an entry might hand on, so whichever extra a key reads,
        // its value must be one of those in handedOn.
        map.putString("url", "http://127.0.0.1/p");
        map.putString("cashid", "W1001");
        map.putString("shopCode", "S1");
        List<String> handedOn = Arrays.asList("http://127.0.0.1/p", "W1001", "S1");
        for (String[] p : PAGES) {
            js.startNativePage(p[0], map);
            Intent started = shadowOf(page).getNextStartedActivity();
            // The key is the assertion message, so a failure names the page.
            assertEquals(p[0], P + p[1], started.getComponent().getClassName());
            if (!p[2].isEmpty()) {
                assertTrue(p[0], handedOn.contains(started.getStringExtra(p[2])));
            }
            // An empty request code means the key's for-result start is not checked; aboutUs and
            // customerDetail are the two such rows.
            if (!p[3].isEmpty()) {
                js.startNativePageForResult(p[0], map, args -> { });
                ShadowActivity.IntentForResult forResult = shadowOf(page).getNextStartedActivityForResult();
                assertEquals(p[0], P + p[1], forResult.intent.getComponent().getClassName());
                assertEquals(p[0], Integer.parseInt(p[3]), forResult.requestCode);
                if (!p[2].isEmpty()) {
                    assertTrue(p[0], handedOn.contains(forResult.intent.getStringExtra(p[2])));
                }
            }
            // Clearing the leftovers keeps one key's started intents from being read as the next
            // key's.
            shadowOf(page).clearNextStartedActivities();
        }
        js.startNativePage("nowhere", map);
        assertNull(shadowOf(page).getNextStartedActivity());

        // The page answers with its result, and JS hears it.
        List<Object> answer = new ArrayList<>();
        js.startNativePageForResult("register", map, args -> answer.add(args[0]));
        // A RESULT_OK with no data intent is enough for the callback to get true as its first
        // argument.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList(true), answer);

        // The login page key logs the user out first.
        js.startNativePage("login", map);
        // Idling the main looper runs any queued work, so the logout and the start have both
        // happened before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(P + "login.activity.LoginActivity", shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // After the logout the token is empty; this check needs getToken to return a string, not
        // null.
        assertFalse(config.getToken().length() > 0);
        assertTrue(RouteSteps.actions().contains("loginOut"));
    }

    @Test
    public void tokenToastStatusBarKeyboardAndRestartDoTheirJobs() {
        CommonRNActivity page = openRnPage();
        AgentConfig config = ((EApplication) AppRun.app()).getConfig();
        // A new login while the page runs tells JS the new token.
        String old = config.getToken();
        // Logging in again while the page is open gives the config a new token.
        AppRun.logIn();
        // The token is saved, then JS is told, on the request's thread: wait for both.
        AppRun.runUntil("JS hears the new token", () -> !old.equals(config.getToken())
                && RouteSteps.actions().contains("tokenChange:{token=" + config.getToken() + "}"), 5_000);
        List<Object> token = new ArrayList<>();
        RouteSteps.module(KAuthModule.class).getToken(args -> token.add(args[0]));
        // getToken answers through its callback with the token now saved.
        assertEquals(Arrays.asList(config.getToken()), token);
        RouteSteps.module(CommModule.class).refreshToken("T-2");
        assertEquals("T-2", config.getToken());
        // refreshToken updates the config, and KNavigationModule's constants, read again, show the
        // same value.
        assertEquals("T-2", RouteSteps.module(KNavigationModule.class).getConstants().get("Token"));

        KToastModule toast = RouteSteps.module(KToastModule.class);
        toast.showErrorShort("出错了");
        assertEquals("出错了", RouteSteps.toast());
        // An empty message shows no toast, so the last one stays.
        toast.showNormalShort("");
        assertEquals("出错了", RouteSteps.toast());

        CommModule js = RouteSteps.module(CommModule.class);
        View decor = page.getWindow().getDecorView();
        js.setStatusBarDarkTextColor();
        // Dark text sets the LIGHT_STATUS_BAR flag on the decor view, and light text clears it.
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        js.setStatusBarLightTextColor();
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        InputMethodManager keyboard = (InputMethodManager) page.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown first so that hideSoftInput has something to hide.
        keyboard.showSoftInput(decor, 0);
        js.hideSoftInput();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());

        js.restartApp("发现新版本");
        AppRun.runUntil("the restart dialog", () -> AppRun.dialog() != null, 2_000);
        View dialog = AppRun.dialog().getWindow().getDecorView();
        assertEquals("发现新版本", ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString());
        dialog.findViewById(R.id.tv_single_confirm).performClick();
        // Confirming the dialog restarts from the splash screen and finishes the RN page.
        AppRun.runUntilInFront(SplashActivity.class, 5_000);
        assertTrue(page.isFinishing());
    }
}
