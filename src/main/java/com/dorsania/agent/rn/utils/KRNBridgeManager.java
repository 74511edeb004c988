/*
 * Sends native-side events to the React Native layer through the CommModule held by the
 * application's react package. Each method looks the module up again from the application object,
 * builds a WritableMap with a type string and, for some events, a nested params map, then hands it
 * to handleEmitter under the event name Action. When the module is null the event is dropped
 * without any log. The page jumps share the type gotoPage and differ only in routeName, while
 * login and refreshToken attach the token read from the application config at call time.
 */
package com.dorsania.agent.rn.utils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.dorsania.agent.EApplication;
import com.dorsania.agent.rn.module.CommModule;
import com.dorsania.log.KLog;
import com.dorsania.utils.KUtils;

/**
 * RN-android交互辅助类
 */

public class KRNBridgeManager {
    //跳转到首页
    public static void handleHomeIndexPage(){
        // KUtils.getApp() must return an EApplication or the cast throws ClassCastException;
        // getReactPackage is dereferenced with no null check, so only the CommModule itself may be
        // null.
        CommModule commModule=((EApplication)KUtils.getApp()).getReactPackage().getCommModule();
        // A null module means the jump is skipped silently; nothing is queued for later.
        if (commModule!=null) {
            WritableMap writableMap = Arguments.createMap();
            WritableMap params=Arguments.createMap();
            params.putString("routeName","index");
            // The payload sent is {type: gotoPage, params: {routeName: index}}; the other page
            // methods build the same shape with a different routeName.
            writableMap.putMap("params",params);
            writableMap.putString("type", "gotoPage");
            commModule.handleEmitter("Action", writableMap);
        }
    }
    //客户页面
    public static void handleHomeCustomerPage(){
        CommModule commModule=((EApplication)KUtils.getApp()).getReactPackage().getCommModule();
        if (commModule!=null) {
            WritableMap writableMap = Arguments.createMap();
            WritableMap params=Arguments.createMap();
            // Same shape as handleHomeIndexPage, with routeName client.
            params.putString("routeName","client");
            writableMap.putMap("params",params);
            writableMap.putString("type", "gotoPage");
            commModule.handleEmitter("Action", writableMap);
        }
    }
    //学院页面
    public static void handleHomeCollegePage(){
        CommModule commModule=((EApplication)KUtils.getApp()).getReactPackage().getCommModule();
        if (commModule!=null) {
            WritableMap writableMap = Arguments.createMap();
            WritableMap params=Arguments.createMap();
            params.putString("routeName","college");
            writableMap.putMap("params",params);
            writableMap.putString("type", "gotoPage");
            commModule.handleEmitter("Action", writableMap);
        }
    }
    //我的页面
    public static void handleHomeMyPage(){
        CommModule commModule=((EApplication)KUtils.getApp()).getReactPackage().getCommModule();
        if (commModule!=null) {
            WritableMap writableMap = Arguments.createMap();
            WritableMap params=Arguments.createMap();
            params.putString("routeName","my");
            writableMap.putMap("params",params);
            writableMap.putString("type", "gotoPage");
            commModule.handleEmitter("Action", writableMap);
        }
    }

    //用户信息更新
    public static void refreshUserInfo(){
        CommModule commModule=((EApplication)KUtils.getApp()).getReactPackage().getCommModule();
        if (commModule!=null) {
            WritableMap writableMap = Arguments.createMap();
            // Only the type is sent; this event has no params entry.
            writableMap.putString("type", "userInfoChange");
            commModule.handleEmitter("Action", writableMap);
        }
    }

    //账号切换
    public static void accountChange(){
        CommModule commModule=((EApplication)KUtils.getApp()).getReactPackage().getCommModule();
        if (commModule!=null) {
            WritableMap writableMap = Arguments.createMap();
            writableMap.putString("type", "accountChange");
            commModule.handleEmitter("Action", writableMap);
        }
    }
    //登出
    public static void logOut(){
        CommModule commModule=((EApplication)KUtils.getApp()).getReactPackage().getCommModule();
        if (commModule!=null) {
            WritableMap writableMap = Arguments.createMap();
            // The type string is loginOut, and JavaScript listeners have to match this exact
            // value.
            writableMap.putString("type", "loginOut");
            commModule.handleEmitter("Action", writableMap);
        }
    }
    // Login
    public static void login(){
        CommModule commModule=((EApplication)KUtils.getApp()).getReactPackage().getCommModule();
        if (commModule!=null) {
            WritableMap writableMap = Arguments.createMap();
            writableMap.putString("type", "login");
            WritableMap params=Arguments.createMap();
            // The token is read from the config at the moment of the call, so login sends the new
            // token only if it was stored first.
            params.putString("token",((EApplication)KUtils.getApp()).getConfig().getToken());
            writableMap.putMap("params",params);
            commModule.handleEmitter("Action", writableMap);
        }
    }
    // 网络变化,通知RN
    public static void netChange(boolean isNetConnect){
        // Logged before the module check, so the state is recorded even when no event is sent.
        KLog.d("isNetConnect=="+isNetConnect);
        CommModule commModule=((EApplication)KUtils.getApp()).getReactPackage().getCommModule();
        if (commModule!=null) {
            WritableMap writableMap = Arguments.createMap();
            writableMap.putString("type", "netState");
            WritableMap params=Arguments.createMap();
            // When connected the payload is {type: netState, params: {isNetConnect: true}}.
            params.putBoolean("isNetConnect",isNetConnect);
            writableMap.putMap("params",params);

            commModule.handleEmitter("Action", writableMap);
        }
    }
    // Token 更新,通知RN
    public static void refreshToken(){
        CommModule commModule=((EApplication)KUtils.getApp()).getReactPackage().getCommModule();
        if (commModule!=null) {
            WritableMap writableMap = Arguments.createMap();
            writableMap.putString("type", "tokenChange");
            WritableMap params=Arguments.createMap();
            // Same token lookup as login, sent with the type tokenChange.
            params.putString("token",((EApplication)KUtils.getApp()).getConfig().getToken());
            writableMap.putMap("params",params);

            commModule.handleEmitter("Action", writableMap);
        }
    }

    /**
     * The result is passed through unchanged; with no CommModule the callback is never invoked.
     */
    public static void callbackInvoke(Object result){
        CommModule commModule=((EApplication)KUtils.getApp()).getReactPackage().getCommModule();
        if (commModule!=null) {
            commModule.callbackInvoke(result);
        }
    }
}
