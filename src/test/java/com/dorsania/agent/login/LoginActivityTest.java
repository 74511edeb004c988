package com.dorsania.agent.login;

import static com.dorsania.agent.login.AccountSteps.enterCode;
import static com.dorsania.agent.login.AccountSteps.follow;
import static com.dorsania.agent.login.AccountSteps.passCaptcha;
import static com.dorsania.agent.login.AccountSteps.returnResult;
import static com.dorsania.agent.login.AccountSteps.tap;
import static com.dorsania.agent.login.AccountSteps.toast;
import static com.dorsania.agent.login.AccountSteps.type;
import static com.dorsania.agent.login.AccountSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dorsania.agent.R;
import com.dorsania.agent.captcha.CaptchaManager;
import com.dorsania.agent.common.config.AgentConfig;
import com.dorsania.agent.login.activity.LoginActivity;
import com.dorsania.agent.login.activity.QuickLoginSmsActivity;
import com.dorsania.agent.common.request.callback.JsonCallback;
import com.dorsania.agent.common.request.constants.KPaths;
import com.dorsania.agent.rn.activity.HomeRNActivity;
import com.dorsania.khttp.KHttp;
import com.dorsania.khttp.model.EResponse;
import com.dorsania.khttp.model.Response;
import com.dorsania.agent.rn.utils.KClassNameActivityUtils;
import com.dorsania.agent.umeng.utils.HeartBeatUitls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private BackendServer server;
    private LoginActivity login;

    @Before
    public void setUp() {
        server = BackendServer.start();
        AgentConfig.getInstance().setToken("");
        resetHeartBeat();
        CaptchaManager.getInstance().copyAssetCaptchaZip2TargetPathAndUnzip(null);
        waitFor(() -> CaptchaManager.getInstance().isVerifyHtmlFileExit());
        login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("newBundleMd5", "")).setup().get();
    }

    /** One Application per process on a device; here each test has its own, so the scheduler's holder starts afresh. */
    static void resetHeartBeat() {
        try {
            java.lang.reflect.Field f = HeartBeatUitls.class.getDeclaredField("heartBeatUitls");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's click debounce re-arm for the next test
        server.stop();
    }

    private void assertHomeOpened() {
        waitFor(login::isFinishing);
        assertFalse(AgentConfig.getInstance().getToken().isEmpty());
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeRNActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("登录成功", toast());
    }

    @Test
    public void passwordLoginOpensHome() {
        type(login, R.id.cet_login_phone, "13800138000");
        type(login, R.id.cet_login_pwd, "a123456");
        tap(login, R.id.btn_login);
        assertHomeOpened();
        assertEquals("13800138000", AgentConfig.getInstance().getMobile());
        JobScheduler jobs = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class);
        assertEquals(1, jobs.getAllPendingJobs().size());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        type(login, R.id.cet_login_phone, "13800138000");
        type(login, R.id.cet_login_pwd, "wrong-pwd");
        tap(login, R.id.btn_login);
        waitFor(() -> toast().equals("密码错误"));
        assertEquals("13800138000", ((TextView) login.findViewById(R.id.cet_login_phone)).getText().toString());
        // a phone the server doesn't know: both fields are wiped
        type(login, R.id.cet_login_phone, "13700137000");
        type(login, R.id.cet_login_pwd, "a123456");
        tap(login, R.id.btn_login);
        waitFor(() -> toast().equals("该手机号未注册"));
        assertEquals("", ((TextView) login.findViewById(R.id.cet_login_phone)).getText().toString());
        assertTrue(AgentConfig.getInstance().getToken().isEmpty());
    }

    @Test
    public void captchaRequiredLoginIsSentAgainWithSession() {
        server.requireCaptcha("13800138000");
        type(login, R.id.cet_login_phone, "13800138000");
        type(login, R.id.cet_login_pwd, "a123456");
        tap(login, R.id.btn_login);
        waitFor(() -> login.getSupportFragmentManager().findFragmentByTag(
                com.dorsania.agent.common.dialog.SliderCaptchaDialogFragment.class.getName()) != null);
        passCaptcha(login);
        assertHomeOpened();
    }

    @Test
    public void malformedOrEmptyPhoneIsRefused() {
        type(login, R.id.cet_login_pwd, "a123456");
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        type(login, R.id.cet_login_phone, "2380013800");
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        tap(login, R.id.tv_change_login_type);
        assertEquals("获取验证码", ((TextView) login.findViewById(R.id.btn_login)).getText().toString());
        tap(login, R.id.btn_login);
        assertEquals("账号错误", toast());
    }

    private QuickLoginSmsActivity smsScreen() {
        tap(login, R.id.tv_change_login_type);
        type(login, R.id.cet_login_phone, "13800138000");
        tap(login, R.id.btn_login);
        passCaptcha(login);
        QuickLoginSmsActivity sms = follow(login, QuickLoginSmsActivity.class);
        waitFor(() -> server.lastSmsCode("13800138000") != null);
        return sms;
    }

    @Test
    public void smsCodeLoginOpensHome() {
        QuickLoginSmsActivity sms = smsScreen();
        waitFor(() -> toast().equals("短信验证码已发送，请注意查收！"));
        assertEquals("6位验证码已发送至138****8000", ((TextView) sms.findViewById(R.id.tv_sms_send_tip)).getText().toString());
        enterCode(sms, server.lastSmsCode("13800138000"));
        waitFor(sms::isFinishing);
        returnResult(login, sms);
        assertHomeOpened();
    }

    @Test
    public void wrongSmsCodeIsRefusedAndResendFollowsCountdown() {
        QuickLoginSmsActivity sms = smsScreen();
        String code = server.lastSmsCode("13800138000");
        enterCode(sms, code.equals("000000") ? "111111" : "000000");
        waitFor(() -> toast().equals("验证码错误"));
        assertFalse(sms.isFinishing());
        TextView resend = sms.findViewById(R.id.tv_resend);
        assertFalse(resend.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(resend.isEnabled());
        ShadowToast.reset();
        tap(sms, R.id.tv_resend); // no captcha session this time: the server sends again to a phone that passed it
        waitFor(() -> toast().equals("短信验证码已发送，请注意查收！"));
        assertFalse(resend.isEnabled());
    }

    private HomeRNActivity loginToHome() {
        type(login, R.id.cet_login_phone, "13800138000");
        type(login, R.id.cet_login_pwd, "a123456");
        tap(login, R.id.btn_login);
        waitFor(login::isFinishing);
        return follow(login, HomeRNActivity.class);
    }

    @Test
    public void logoutFromHomeClearsLoginAndShowsLoginScreen() {
        HomeRNActivity home = loginToHome();
        JobScheduler jobs = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class);
        assertEquals(1, jobs.getAllPendingJobs().size());
        // the RN page's "login" key: opens the login screen and broadcasts the logout
        KClassNameActivityUtils.startToLoginActivity(home, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", AgentConfig.getInstance().getToken());
        assertEquals("", AgentConfig.getInstance().getMobile());
        assertEquals(0, jobs.getAllPendingJobs().size());
        assertTrue(home.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unauthorizedReplyLogsOut() {
        HomeRNActivity home = loginToHome();
        AgentConfig.getInstance().setToken("expired");
        KHttp.<EResponse<Object>>post(KPaths.GET_USER_INFO).tag(home).execute(new JsonCallback<EResponse<Object>>() {
            @Override
            public void onSuccess(Response<EResponse<Object>> response) {
            }
        });
        waitFor(home::isFinishing);
        assertEquals("", AgentConfig.getInstance().getToken());
        assertEquals(0, RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class).getAllPendingJobs().size());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
