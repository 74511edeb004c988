/*
 * Drives the login screen against the test backend: password login, SMS-code login, the slider
 * captcha, refusals of bad input, and logging out. Most tests get the screen from
 * AccountSteps.loginScreen, type and tap, and then use home() to wait for the home screen and
 * check the stored token and the success toast. heartbeat() checks the job scheduler for a pending
 * job, so login must schedule that job and logout must cancel it. The first test instead starts
 * from the start screen, which downloads a bundle the server publishes and passes its MD5 on;
 * login then installs that bundle.
 */
package com.dorsania.agent.login;

import static com.dorsania.agent.login.AccountSteps.codeSent;
import static com.dorsania.agent.login.AccountSteps.enterCode;
import static com.dorsania.agent.login.AccountSteps.loginScreen;
import static com.dorsania.agent.login.AccountSteps.passCaptcha;
import static com.dorsania.agent.login.AccountSteps.tap;
import static com.dorsania.agent.login.AccountSteps.toast;
import static com.dorsania.agent.login.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.os.Looper;
import android.widget.TextView;

import com.dorsania.agent.AppRun;
import com.dorsania.agent.R;
import com.dorsania.agent.common.config.AgentConfig;
import com.dorsania.agent.common.dialog.SliderCaptchaDialogFragment;
import com.dorsania.agent.login.activity.LoginActivity;
import com.dorsania.agent.login.activity.QuickLoginSmsActivity;
import com.dorsania.agent.rn.activity.HomeRNActivity;
import com.dorsania.agent.rn.constant.RnFileConstant;
import com.dorsania.agent.rn.utils.KClassNameActivityUtils;
import com.dorsania.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import backend.BackendServer;

/**
 * Password and SMS-code login from the login screen, and logging out again (a 401 logs out through
 * the same KLoginUtils.logOut: common/request/RequestLayerTest).
 */
@RunWith(AppRun.Runner.class)
public class LoginActivityTest {
    /**
     * This is the same server the tests configure and later query for SMS codes and user records.
     */
    private final BackendServer server = AppRun.server();

    private static void logIn(LoginActivity login, String phone, String password) {
        type(login, R.id.cet_login_phone, phone);
        type(login, R.id.cet_login_pwd, password);
        tap(login, R.id.btn_login);
    }

    private static HomeRNActivity home() {
        HomeRNActivity home = AppRun.runUntilInFront(HomeRNActivity.class, 10_000);
        // A non-empty token shows the login result was stored. The toast checked is the latest one
        // the shadow recorded.
        assertFalse(AgentConfig.getInstance().getToken().isEmpty());
        assertEquals("登录成功", toast());
        return home;
    }

    /** The heartbeat's job (id 1) is scheduled. */
    private static boolean heartbeat() {
        return AppRun.app().getSystemService(JobScheduler.class).getPendingJob(1) != null;
    }

    @Test
    public void passwordLoginAppliesTheDownloadedBundleAndOpensHome() throws Exception {
        // The bundle is published before the app starts, so the start screen finds a newer version
        // to download.
        server.publishBundle("1.2.2", "// bundle 1.2.2");
        LoginActivity login = (LoginActivity) AppRun.start();
        // The start screen passes the MD5 of the bundle it fetched through this extra.
        String md5 = login.getIntent().getStringExtra("newBundleMd5");
        File zip = new File(RnFileConstant.JS_BUNDLE_DOWNLOAD_PATH);
        // The comparison ignores case so that hex digits written in either case still match.
        AppRun.runUntil("the bundle download", () -> FileUtils.getFileMD5ToString(zip).equalsIgnoreCase(md5), 10_000);

        logIn(login, "13800138000", "a123456");
        home();
        assertEquals("13800138000", AgentConfig.getInstance().getMobile());
        assertTrue(heartbeat());
        // After login, the bundle's MD5 is stored, the JS file is unpacked with the published
        // content, and the downloaded zip is removed.
        assertTrue(md5.equalsIgnoreCase(AgentConfig.getInstance().getBundleZipMd5()));
        assertEquals("// bundle 1.2.2", new String(Files.readAllBytes(new File(RnFileConstant.JS_BUNDLE_LOCAL_PATH).toPath()),
                StandardCharsets.UTF_8));
        assertFalse(zip.exists());
    }

    @Test
    public void malformedPhoneAndWrongPasswordAreRefused() {
        LoginActivity login = loginScreen();
        type(login, R.id.cet_login_pwd, "a123456");
        // With the phone still empty the login button stays off, and a malformed ten-digit phone
        // keeps it off too.
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        type(login, R.id.cet_login_phone, "2380013800");
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());

        logIn(login, "13800138000", "wrong-pwd");
        AppRun.runUntil("the answer", () -> toast().equals("密码错误"), 10_000);
        // A wrong password leaves the phone in its field.
        assertEquals("13800138000", ((TextView) login.findViewById(R.id.cet_login_phone)).getText().toString());
        // a phone the server doesn't know: both fields are wiped
        logIn(login, "13700137000", "a123456");
        AppRun.runUntil("the answer", () -> toast().equals("该手机号未注册"), 10_000);
        assertEquals("", ((TextView) login.findViewById(R.id.cet_login_phone)).getText().toString());
        // For an unknown phone the field is cleared, and no token is stored.
        assertTrue(AgentConfig.getInstance().getToken().isEmpty());

        // SMS mode: the emptied phone, then a malformed one, leave "获取验证码" off
        tap(login, R.id.tv_change_login_type);
        assertEquals("获取验证码", ((TextView) login.findViewById(R.id.btn_login)).getText().toString());
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        type(login, R.id.cet_login_phone, "2380013800");
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
    }

    @Test
    public void captchaRequiredLoginIsSentAgainWithItsSession() {
        // The server demands a captcha from this phone, so the first login is answered with the
        // slider. Once the slider passes, the login must be sent again and succeed.
        server.requireCaptcha("13800138000");
        LoginActivity login = loginScreen();
        logIn(login, "13800138000", "a123456");
        AppRun.runUntil("the slider", () -> login.getSupportFragmentManager()
                .findFragmentByTag(SliderCaptchaDialogFragment.class.getName()) != null, 10_000);
        passCaptcha(login);
        home();
    }

    /**
     * Switches to SMS mode, asks for a code for a known phone and passes the slider. It returns
     * once the SMS screen reports that the code was sent.
     */
    private static QuickLoginSmsActivity smsScreen() {
        LoginActivity login = loginScreen();
        tap(login, R.id.tv_change_login_type);
        type(login, R.id.cet_login_phone, "13800138000");
        tap(login, R.id.btn_login);
        passCaptcha(login);
        QuickLoginSmsActivity sms = AppRun.runUntilInFront(QuickLoginSmsActivity.class, 5_000);
        codeSent(sms);
        return sms;
    }

    @Test
    public void smsCodeLoginOpensHome() {
        QuickLoginSmsActivity sms = smsScreen();
        assertEquals("短信验证码已发送，请注意查收！", toast());
        assertEquals("6位验证码已发送至138****8000", ((TextView) sms.findViewById(R.id.tv_sms_send_tip)).getText().toString());
        // The code is read back from the test server, as the user would read it from the SMS.
        enterCode(sms, server.lastSmsCode("13800138000"));
        home();
    }

    @Test
    public void wrongSmsCodeIsRefusedAndResendFollowsTheCountdown() {
        QuickLoginSmsActivity sms = smsScreen();
        // Picks whichever of two codes differs from the one the server sent, so the entered code
        // is sure to be wrong.
        enterCode(sms, server.lastSmsCode("13800138000").equals("000000") ? "111111" : "000000");
        AppRun.runUntil("the answer", () -> toast().equals("验证码错误"), 10_000);
        assertSame(sms, AppRun.front());
        TextView resend = sms.findViewById(R.id.tv_resend);
        assertFalse(resend.isEnabled());
        // Advances the main looper's clock by 61 s, past the resend countdown, so the resend
        // control turns back on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(resend.isEnabled());
        // Clearing the shadow's toasts makes sure the wait below sees a new toast, not the earlier
        // one with the same text.
        ShadowToast.reset();
        tap(resend); // without the captcha session: the server sends again to a phone that passed it
        AppRun.runUntil("the code sent again", () -> toast().equals("短信验证码已发送，请注意查收！"), 10_000);
        // Resending starts the countdown again, so the control is off once more.
        assertFalse(resend.isEnabled());
    }

    @Test
    public void logoutFromHomeClearsTheLoginAndShowsTheLoginScreen() {
        logIn(loginScreen(), "13800138000", "a123456");
        HomeRNActivity home = home();
        assertTrue(heartbeat());
        // the RN page's "login" key: opens the login screen and broadcasts the logout
        KClassNameActivityUtils.startToLoginActivity(home, null);
        AppRun.runUntilInFront(LoginActivity.class, 5_000);
        // The home screen is closed, the token and mobile are emptied, and the heartbeat job is no
        // longer pending.
        assertTrue(home.isFinishing());
        assertEquals("", AgentConfig.getInstance().getToken());
        assertEquals("", AgentConfig.getInstance().getMobile());
        assertFalse(heartbeat());
    }
}
