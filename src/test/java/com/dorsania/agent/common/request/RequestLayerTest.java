/*
 * Sends real requests through KHttp to the backend replacement. Each answer is recorded by a
 * JsonCallback subclass whose await idles the main looper until onFinish. The tests check that the
 * login token from the response header is stored in AgentConfig and sent on later calls, that an
 * unauthorized reply clears the stored token and mobile, and that a refused login passes the
 * server's message and data to onError. AgentConfig is taken from the running application in
 * setUp.
 */
package com.dorsania.agent.common.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorsania.agent.AppRun;
import com.dorsania.agent.EApplication;
import com.dorsania.agent.common.config.AgentConfig;
import com.dorsania.agent.common.request.callback.JsonCallback;
import com.dorsania.agent.common.request.constants.KPaths;
import com.dorsania.agent.common.request.utils.KHttpUtils;
import com.dorsania.agent.login.entity.LoginResult;
import com.dorsania.agent.personal.bean.PersonalBean;
import com.dorsania.khttp.KHttp;
import com.dorsania.khttp.model.EResponse;
import com.dorsania.khttp.model.Response;
import com.dorsania.khttp.utils.OnErrorUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The request layer (KHttp + JsonCallback + KHttpUtils) against the backend replacement, in the app
 * started from its manifest.
 */
@RunWith(AppRun.Runner.class)
public class RequestLayerTest {

    /**
     * The seeded user's phone; the backend replacement accepts it with AppRun.PASSWORD.
     */
    private static final String MOBILE = AppRun.PHONE;

    private AgentConfig config;

    @Before
    public void setUp() {
        // The result is unused; the call is made before any request is sent.
        AppRun.server();
        config = ((EApplication) AppRun.app()).getConfig();
    }

    /** Records what a request delivers, through the app's JsonCallback. */
    abstract static class Recorder<T> extends JsonCallback<T> {
        Response<T> response;
        boolean succeeded;
        /**
         * finished turns true in onFinish whether the request succeeded or failed; succeeded turns
         * true only in onSuccess; response holds the last response delivered to either.
         */
        boolean finished;

        @Override
        public void onSuccess(Response<T> response) {
            this.response = response;
            succeeded = true;
        }

        @Override
        public void onError(Response<T> response) {
            // The app's onError runs first, so its own error handling still runs before the
            // response is recorded.
            super.onError(response);
            this.response = response;
        }

        @Override
        public void onFinish() {
            finished = true;
        }

        /**
         * Polls in real time: each round idles the main looper so that callbacks posted there run,
         * then sleeps 10 ms. The assert fails the test if onFinish has not come within 10 s.
         */
        Recorder<T> await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (!finished) {
                assertTrue("no answer within 10 s", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return this;
        }
    }

    @Test
    public void loginTokenFromTheHeaderIsSavedAndSentOnLaterCalls() throws Exception {
        // An anonymous subclass, since Recorder is abstract.
        Recorder<EResponse<LoginResult>> login = new Recorder<EResponse<LoginResult>>() {
        };
        KHttp.<EResponse<LoginResult>>post(KPaths.LOGIN_BY_PASSWORD)
                .params("mobile", MOBILE).params("password", AppRun.PASSWORD).execute(login);
        assertTrue(login.await().succeeded);
        assertFalse(config.getToken().isEmpty());

        // A header set before the token was known, as at start-up: the stored token must still go out.
        KHttpUtils.updateCommonHeader("");

        Recorder<EResponse<PersonalBean>> userInfo = new Recorder<EResponse<PersonalBean>>() {
        };
        // No token is set on this request: the stored token has to reach the server without it.
        KHttp.post(KPaths.GET_USER_INFO).tag(this).execute(userInfo);
        assertTrue(userInfo.await().succeeded);
        assertEquals(MOBILE, userInfo.response.body().Data.getMobile());
    }

    @Test
    public void unauthorizedReplyLogsOut() throws Exception {
        // A token the server does not accept, so the reply is unauthorized.
        config.setToken("expired");
        config.setMobile(MOBILE);
        Recorder<EResponse<PersonalBean>> userInfo = new Recorder<EResponse<PersonalBean>>() {
        };
        KHttp.post(KPaths.GET_USER_INFO).tag(this).execute(userInfo);
        assertFalse(userInfo.await().succeeded);
        // Both are cleared to empty strings, not to null.
        assertEquals("", config.getToken());
        assertEquals("", config.getMobile());
        // Even an unauthorized reply carries a non-empty error message.
        assertNotEquals("", OnErrorUtils.getErrorMsg(userInfo.response));
    }

    @Test
    public void refusedCodeReachesOnErrorWithTheServersMessageAndData() throws Exception {
        Recorder<EResponse<LoginResult>> login = new Recorder<EResponse<LoginResult>>() {
        };
        KHttp.<EResponse<LoginResult>>post(KPaths.LOGIN_BY_PASSWORD)
                .params("mobile", MOBILE).params("password", "wrong-password").execute(login);
        assertFalse(login.await().succeeded);
        // The server's message reaches OnErrorUtils unchanged.
        assertEquals("密码错误", OnErrorUtils.getErrorMsg(login.response));
        // The data of a refused reply is still parsed into a LoginResult.
        assertTrue(((LoginResult) OnErrorUtils.getData(login.response)).isCus());
        // A refused login stores no token.
        assertEquals("", config.getToken());
    }
}
