/*
 * React Native module KAuthModule that lets JavaScript store a session token and read it back.
 * refreshToken writes the token to the app config and to the shared KHttp common headers, and
 * getToken returns what the config holds.
 */
package com.dorsania.agent.rn.module;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.dorsania.agent.basic.config.IConfig;
import com.dorsania.agent.rn.KRnApplication;
import com.dorsania.khttp.KHttp;
import com.dorsania.khttp.model.HttpHeaders;
import com.dorsania.log.KLog;
import com.dorsania.utils.KUtils;

public class KAuthModule extends ReactContextBaseJavaModule implements IModule {
    private static final String TOKEN_KEY = "E-AgentApp-Token";
    private static final String TAG = "KAuthModule";
    private static final String MODULE_NAME = "KAuthModule";

    public KAuthModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }


    @ReactMethod
    public void refreshToken(String token) {
        KRnApplication rnApplication = (KRnApplication) KUtils.getApp();
        IConfig config = rnApplication.getConfig();
        config.set("Token", token);
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put(TOKEN_KEY, token);
        KHttp.getInstance().addCommonHeaders(httpHeaders);
    }

    @ReactMethod
    public void getToken(Callback callback) {
        IConfig config = ((KRnApplication)KUtils.getApp()).getConfig();
        // Defaults to an empty string when the config is null or has no Token entry, so JS gets an
        // empty string rather than nothing when no token was stored.
        String token = "";
        if (config != null) {
            token = (String) config.get("Token", "");
        }
        KLog.d("getToken===");
        // Answered synchronously within this call; the callback is not kept.
        callback.invoke(token);
    }
}
