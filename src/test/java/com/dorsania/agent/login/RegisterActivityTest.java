/*
 * Tests registration and password retrieval, both reached from the login screen built by
 * AccountSteps.loginScreen. Registration runs in steps on one RegisterActivity: the protocol
 * dialog is agreed first, then the invite code is checked, and then phone and real name lead
 * through the slider to a separate SMS screen. Once the code is entered, the password step shows
 * on the register screen. Finishing creates the user on the test server, logs in, and shows a
 * welcome screen that hands over to home after a delay. Retrieval follows the same slider and SMS
 * path and ends at home with the new password stored.
 */
package com.dorsania.agent.login;

import static com.dorsania.agent.login.AccountSteps.codeSent;
import static com.dorsania.agent.login.AccountSteps.enterCode;
import static com.dorsania.agent.login.AccountSteps.loginScreen;
import static com.dorsania.agent.login.AccountSteps.passCaptcha;
import static com.dorsania.agent.login.AccountSteps.settle;
import static com.dorsania.agent.login.AccountSteps.tap;
import static com.dorsania.agent.login.AccountSteps.toast;
import static com.dorsania.agent.login.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dorsania.agent.AppRun;
import com.dorsania.agent.R;
import com.dorsania.agent.common.activity.EWebViewActivity;
import com.dorsania.agent.common.config.AgentConfig;
import com.dorsania.agent.common.request.constants.KPaths;
import com.dorsania.agent.login.activity.LoginActivity;
import com.dorsania.agent.login.activity.RegisterActivity;
import com.dorsania.agent.login.activity.RegisterSmsActivity;
import com.dorsania.agent.login.activity.RetrievePwdActivity;
import com.dorsania.agent.login.activity.RetrievePwdSmsActivity;
import com.dorsania.agent.login.activity.WelcomeJoinEPlusActivity;
import com.dorsania.agent.login.dialog.ProtocolDialogFragment;
import com.dorsania.agent.rn.activity.HomeRNActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import backend.BackendServer;

/** Registration (with its protocol dialog and welcome screen) and password retrieval, from the login screen. */
@RunWith(AppRun.Runner.class)
public class RegisterActivityTest {
    private final BackendServer server = AppRun.server();
    /**
     * This field keeps the login screen, so the disagree test can check that it comes back to the
     * front.
     */
    private LoginActivity login;

    private RegisterActivity registerScreen() {
        login = loginScreen();
        tap(login, R.id.tv_register);
        return AppRun.runUntilInFront(RegisterActivity.class, 5_000);
    }

    private static DialogFragment protocol(RegisterActivity register) {
        // The dialog is looked up by its class-name tag. This gives null once it has been
        // dismissed, which the tests use to see it gone.
        return (DialogFragment) register.getSupportFragmentManager().findFragmentByTag(ProtocolDialogFragment.class.getName());
    }

    private static void checkInviteCode(RegisterActivity register, String code) {
        type(register, R.id.mCetInviteCode, code);
        tap(register, R.id.mBtnNext);
        // settle waits until no HTTP calls are running, so the invite-code answer has reached the
        // screen before the asserts read it.
        settle();
    }

    @Test
    public void registrationLogsInThroughTheWelcomeScreen() {
        RegisterActivity register = registerScreen();
        tap(protocol(register).requireView().findViewById(R.id.tv_dialog_agree));
        // Agreeing dismisses the protocol dialog and leaves the invite-code step.
        assertNull(protocol(register));

        checkInviteCode(register, "EA8001");
        assertEquals("邀请码有效", toast());
        // A valid code shows a toast and reveals the phone and name step.
        assertEquals(View.VISIBLE, register.findViewById(R.id.mLlPhoneNameRoot).getVisibility());
        type(register, R.id.mCetPhoneNum, "13700137000");
        type(register, R.id.mCetRealName, "张小凡");
        tap(register, R.id.mBtnGetVerifyCode);
        passCaptcha(register);
        RegisterSmsActivity sms = AppRun.runUntilInFront(RegisterSmsActivity.class, 5_000);
        codeSent(sms);
        enterCode(sms, server.lastSmsCode("13700137000"));
        // The SMS screen hands back to the register screen, which then shows its password step.
        AppRun.runUntil("the password step", () -> register.findViewById(R.id.mLlPwdRoot).isShown(), 10_000);

        type(register, R.id.mCetPwd, "c123456");
        tap(register, R.id.mBtnFinish);
        WelcomeJoinEPlusActivity welcome = AppRun.runUntilInFront(WelcomeJoinEPlusActivity.class, 10_000);
        // The server's record holds the password and name, and names the inviting user tied to the
        // invite code.
        JsonObject user = server.user("13700137000");
        assertEquals("c123456", user.get("Password").getAsString());
        assertEquals("张小凡", user.get("TrueName").getAsString());
        assertEquals("13800138000", user.get("InvitedBy").getAsString());
        assertFalse(AgentConfig.getInstance().getToken().isEmpty());
        assertEquals("13700137000", AgentConfig.getInstance().getMobile());
        // The register screen finishes once the welcome screen is up, and by then the new user is
        // already logged in.
        assertTrue(register.isFinishing());

        // Advances the main looper by 4 s, the time the welcome screen waits before opening home
        // and finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        AppRun.runUntilInFront(HomeRNActivity.class, 5_000);
        assertTrue(welcome.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void disagreeingToTheProtocolLeavesRegistration() {
        RegisterActivity register = registerScreen();
        View disagree = protocol(register).requireView().findViewById(R.id.tv_dialog_disagree);
        int[] at = new int[2];
        // getLocationInWindow fills at[1] with the button's top within the dialog window.
        disagree.getLocationInWindow(at);
        // The card shows whole in the dialog's window, its buttons too.
        assertTrue(at[1] + disagree.getHeight() <= protocol(register).requireDialog().getWindow().getDecorView().getHeight());
        tap(disagree);
        assertTrue(register.isFinishing());
        // Disagreeing finishes registration, and the saved login screen is in front again.
        assertSame(login, AppRun.front());
    }

    @Test
    public void unknownInviteCodeAndShortNameGoNoFurther() {
        RegisterActivity register = registerScreen();
        tap(protocol(register).requireView().findViewById(R.id.tv_dialog_agree));
        checkInviteCode(register, "EZ0000");
        // An unknown code leaves the invite step visible and reveals nothing further.
        assertEquals(View.VISIBLE, register.findViewById(R.id.mLlInviteRoot).getVisibility());
        checkInviteCode(register, "EA8001");
        type(register, R.id.mCetPhoneNum, "13700137000");
        type(register, R.id.mCetRealName, "张");
        tap(register, R.id.mBtnGetVerifyCode);
        // A one-character name is refused with a toast before any captcha shows. The protocol
        // dialog stays gone, and the register screen stays in front.
        assertEquals("请输入真实姓名", toast());
        assertNull(protocol(register));
        assertSame(register, AppRun.front());
    }

    @Test
    public void protocolTipOpensTheUserAgreement() {
        RegisterActivity register = registerScreen();
        tap(protocol(register).requireView().findViewById(R.id.tv_dialog_agree));
        checkInviteCode(register, "EA8001");
        TextView tip = register.findViewById(R.id.mTvProtocolTips);
        assertTrue(tip.isShown());
        // LinkMovementMethod is what lets taps on the tip reach its clickable span.
        assertTrue(tip.getMovementMethod() instanceof LinkMovementMethod);
        Spanned text = (Spanned) tip.getText();
        // Index 0 takes the first clickable span in the tip, which must cover exactly the
        // agreement title.
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        // Clicking the span directly stands in for a tap. It must open the web screen on the
        // user-agreement URL.
        link.onClick(tip);
        assertEquals(KPaths.WEB_URL_USER_AGREEMENT,
                AppRun.runUntilInFront(EWebViewActivity.class, 5_000).getIntent().getStringExtra("EUrl"));
    }

    @Test
    public void retrievedPasswordReplacesTheOldOneAndLogsIn() {
        login = loginScreen();
        tap(login, R.id.tv_retrieve_pwd);
        RetrievePwdActivity retrieve = AppRun.runUntilInFront(RetrievePwdActivity.class, 5_000);
        type(retrieve, R.id.cet_register_phone, "13900139000");
        tap(retrieve, R.id.btn_get_verify_code);
        passCaptcha(retrieve);
        RetrievePwdSmsActivity sms = AppRun.runUntilInFront(RetrievePwdSmsActivity.class, 5_000);
        codeSent(sms);
        enterCode(sms, server.lastSmsCode("13900139000"));
        // As in registration, the SMS screen hands back to the retrieval screen, which then shows
        // its password step.
        AppRun.runUntil("the password step", () -> retrieve.findViewById(R.id.ll_pwd_root).isShown(), 10_000);

        type(retrieve, R.id.cet_pwd, "n654321");
        tap(retrieve, R.id.btn_pwd_confirm);
        AppRun.runUntilInFront(HomeRNActivity.class, 10_000);
        // The server now holds the new password, the user is logged in with that phone, and the
        // retrieval screen has finished.
        assertEquals("n654321", server.user("13900139000").get("Password").getAsString());
        assertFalse(AgentConfig.getInstance().getToken().isEmpty());
        assertEquals("13900139000", AgentConfig.getInstance().getMobile());
        assertTrue(retrieve.isFinishing());
    }
}
