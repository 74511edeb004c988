package com.dorsania.agent.login;

import static com.dorsania.agent.login.AccountSteps.enterCode;
import static com.dorsania.agent.login.AccountSteps.follow;
import static com.dorsania.agent.login.AccountSteps.passCaptcha;
import static com.dorsania.agent.login.AccountSteps.returnResult;
import static com.dorsania.agent.login.AccountSteps.settle;
import static com.dorsania.agent.login.AccountSteps.tap;
import static com.dorsania.agent.login.AccountSteps.toast;
import static com.dorsania.agent.login.AccountSteps.type;
import static com.dorsania.agent.login.AccountSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.dorsania.agent.R;
import com.dorsania.agent.captcha.CaptchaManager;
import com.dorsania.agent.common.config.AgentConfig;
import com.dorsania.agent.login.activity.LoginActivity;
import com.dorsania.agent.login.activity.RegisterActivity;
import com.dorsania.agent.login.activity.RegisterSmsActivity;
import com.dorsania.agent.login.activity.RetrievePwdActivity;
import com.dorsania.agent.login.activity.RetrievePwdSmsActivity;
import com.dorsania.agent.login.activity.WelcomeJoinEPlusActivity;
import com.dorsania.agent.login.dialog.ProtocolDialogFragment;
import com.dorsania.agent.rn.activity.HomeRNActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import backend.BackendServer;

/** Registration (with its protocol dialog and welcome screen) and password retrieval, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private BackendServer server;
    private LoginActivity login;

    @Before
    public void setUp() {
        server = BackendServer.start();
        AgentConfig.getInstance().setToken("");
        LoginActivityTest.resetHeartBeat();
        CaptchaManager.getInstance().copyAssetCaptchaZip2TargetPathAndUnzip(null);
        waitFor(() -> CaptchaManager.getInstance().isVerifyHtmlFileExit());
        login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("newBundleMd5", "")).setup().get();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's click debounce re-arm for the next test
        server.stop();
    }

    private RegisterActivity openRegister() {
        tap(login, R.id.tv_register);
        RegisterActivity register = follow(login, RegisterActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return register;
    }

    private static View protocolButton(RegisterActivity register, int id) {
        DialogFragment protocol = (DialogFragment) register.getSupportFragmentManager()
                .findFragmentByTag(ProtocolDialogFragment.class.getName());
        return protocol.requireView().findViewById(id);
    }

    @Test
    public void registrationLogsInThroughWelcomeScreen() {
        RegisterActivity register = openRegister();
        tap(protocolButton(register, R.id.tv_dialog_agree));
        assertTrue(register.getSupportFragmentManager().findFragmentByTag(ProtocolDialogFragment.class.getName()) == null);

        type(register, R.id.mCetInviteCode, "EA8001");
        tap(register, R.id.mBtnNext);
        waitFor(() -> register.findViewById(R.id.mLlPhoneNameRoot).getVisibility() == View.VISIBLE);
        assertEquals("邀请码有效", toast());

        type(register, R.id.mCetPhoneNum, "13700137000");
        type(register, R.id.mCetRealName, "张小凡");
        tap(register, R.id.mBtnGetVerifyCode);
        passCaptcha(register);
        RegisterSmsActivity sms = follow(register, RegisterSmsActivity.class);
        waitFor(() -> server.lastSmsCode("13700137000") != null);
        enterCode(sms, server.lastSmsCode("13700137000"));
        waitFor(sms::isFinishing);
        returnResult(register, sms);
        assertEquals(View.VISIBLE, register.findViewById(R.id.mLlPwdRoot).getVisibility());

        type(register, R.id.mCetPwd, "c123456");
        tap(register, R.id.mBtnFinish);
        waitFor(register::isFinishing);
        JsonObject user = server.user("13700137000");
        assertEquals("c123456", user.get("Password").getAsString());
        assertEquals("张小凡", user.get("TrueName").getAsString());
        assertEquals("13800138000", user.get("InvitedBy").getAsString());
        assertFalse(AgentConfig.getInstance().getToken().isEmpty());
        assertEquals("13700137000", AgentConfig.getInstance().getMobile());
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        returnResult(login, register);
        assertTrue(login.isFinishing());

        WelcomeJoinEPlusActivity welcome = follow(register, WelcomeJoinEPlusActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(welcome.isFinishing());
        assertEquals(HomeRNActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disagreeingToTheProtocolLeavesRegistration() {
        RegisterActivity register = openRegister();
        tap(protocolButton(register, R.id.tv_dialog_disagree));
        assertTrue(register.isFinishing());
    }

    @Test
    public void unknownInviteCodeAndShortNameGoNoFurther() {
        RegisterActivity register = openRegister();
        tap(protocolButton(register, R.id.tv_dialog_agree));
        type(register, R.id.mCetInviteCode, "EZ0000");
        tap(register, R.id.mBtnNext);
        settle();
        assertEquals(View.VISIBLE, register.findViewById(R.id.mLlInviteRoot).getVisibility());
        type(register, R.id.mCetInviteCode, "EA8001");
        tap(register, R.id.mBtnNext);
        waitFor(() -> register.findViewById(R.id.mLlPhoneNameRoot).getVisibility() == View.VISIBLE);
        type(register, R.id.mCetPhoneNum, "13700137000");
        type(register, R.id.mCetRealName, "张");
        tap(register, R.id.mBtnGetVerifyCode);
        assertEquals("请输入真实姓名", toast());
        assertTrue(shadowOf(register).getNextStartedActivity() == null);
    }

    @Test
    public void retrievedPasswordReplacesTheOldOneAndLogsIn() {
        tap(login, R.id.tv_retrieve_pwd);
        RetrievePwdActivity retrieve = follow(login, RetrievePwdActivity.class);
        type(retrieve, R.id.cet_register_phone, "13900139000");
        tap(retrieve, R.id.btn_get_verify_code);
        passCaptcha(retrieve);
        RetrievePwdSmsActivity sms = follow(retrieve, RetrievePwdSmsActivity.class);
        waitFor(() -> server.lastSmsCode("13900139000") != null);
        enterCode(sms, server.lastSmsCode("13900139000"));
        waitFor(sms::isFinishing);
        returnResult(retrieve, sms);
        assertEquals(View.VISIBLE, retrieve.findViewById(R.id.ll_pwd_root).getVisibility());

        type(retrieve, R.id.cet_pwd, "n654321");
        tap(retrieve, R.id.btn_pwd_confirm);
        waitFor(retrieve::isFinishing);
        assertEquals("n654321", server.user("13900139000").get("Password").getAsString());
        assertFalse(AgentConfig.getInstance().getToken().isEmpty());
        assertEquals("13900139000", AgentConfig.getInstance().getMobile());
        assertEquals(HomeRNActivity.class.getName(), shadowOf(retrieve).getNextStartedActivity().getComponent().getClassName());
        returnResult(login, retrieve);
        assertTrue(login.isFinishing());
    }
}
