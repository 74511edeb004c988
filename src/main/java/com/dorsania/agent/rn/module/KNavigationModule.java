/*
 * React Native module registered as NavigationModule that stores a session token from JavaScript
 * and exposes the stored token to JavaScript as the constant Token. refreshToken writes to the app
 * config and the shared KHttp headers, and getConstants reads the config back.
 */
package com.dorsania.agent.rn.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.dorsania.agent.basic.config.IConfig;
import com.dorsania.agent.rn.KRnApplication;
import com.dorsania.khttp.KHttp;
import com.dorsania.khttp.model.HttpHeaders;
import com.dorsania.log.KLog;
import com.dorsania.utils.KUtils;

import java.util.HashMap;
import java.util.Map;

public class KNavigationModule extends ReactContextBaseJavaModule implements IModule {
    private static final String TOKEN_KEY = "E-AgentApp-Token";
    private static final String TAG = "KNavigationModule";
    private static final String MODULE_NAME = "NavigationModule";

    public KNavigationModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }



    @ReactMethod()
    public void refreshToken(String token) {
        KRnApplication rnApplication = (KRnApplication) KUtils.getApp();
        IConfig config = rnApplication.getConfig();
        config.set("Token", token);
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put(TOKEN_KEY, token);
        KHttp.getInstance().addCommonHeaders(httpHeaders);
    }

    @Override
    public Map<String, Object> getConstants() {
        IConfig config = ((KRnApplication)KUtils.getApp()).getConfig();
        String token = "";
        if (config != null) {
            token = (String) config.get("Token", "");
        }
        KLog.d("getToken===");
        Map<String, Object> tokenMap = new HashMap<>();
        tokenMap.put("Token",token);
        return tokenMap;
    }
}
