/*
 * Turns string page keys from React Native, together with a ReadableMap of parameters, into calls
 * on KClassNameActivityUtils that open native screens. startActivityByPageKey launches a screen
 * directly. startActivityForResultByPageKey first looks up a fixed request code through
 * getRequestCode and passes it to the launcher. The three switches must be kept in step: a key
 * added to the for-result switch needs a code in getRequestCode, and a key missing from a switch
 * is only logged. All methods are static and keep no state.
 */
package com.dorsania.agent.rn.constant;

import android.app.Activity;

import com.facebook.react.bridge.ReadableMap;
import com.dorsania.agent.rn.utils.KClassNameActivityUtils;
import com.dorsania.log.KLog;

/**
 * 针对 pageKey 针对不同的类
 */
public class ActivityClassMap {

    /**
     * 根据pageKey启动Activity
     * @param pageKey
     * @param params
     */
    public static void startActivityByPageKey(Activity context,String pageKey, ReadableMap params) {
        // A Java string switch throws NullPointerException for a null pageKey, so callers must
        // pass a non-null key. Matching is exact and case-sensitive; for example, "Login" falls to
        // the default branch.
        switch (pageKey){
            // Each case hands the caller's activity and the unchanged params map to one launcher;
            // the map is not read here.
            case "login":
                KClassNameActivityUtils.startToLoginActivity(context,params);
                break;
            case "message":
                KClassNameActivityUtils.startToMessageActivity(context,params);
                break;
            case "setting":
                KClassNameActivityUtils.startToSettingActivity(context,params);
                break;
            case "wallet":
                KClassNameActivityUtils.startToWalletActivity(context,params);
                break;
            case "retrievePwd":
                KClassNameActivityUtils.startToRetrievePwdActivity(context,params);
                break;
            // Key names and launcher names differ in places: "webview" calls the EWebView
            // launcher.
            case "webview":
                KClassNameActivityUtils.startToEWebViewActivity(context,params);
                break;
            case "settingMsg":
                KClassNameActivityUtils.startToSettingMsgActivity(context,params);
                break;
            case "splash":
                KClassNameActivityUtils.startToSplashActivity(context,params);
                break;
            case "personalEditInfo":
                KClassNameActivityUtils.startToPersonalEditInfoActivity(context,params);
                break;
            case "personalInfo":
                KClassNameActivityUtils.startToPersonalInfoActivity(context,params);
                break;
            case "personalPhotoUpload":
                KClassNameActivityUtils.startToPersonalPhotoUploadActivity(context,params);
                break;
            case "walletDetailInfo":
                KClassNameActivityUtils.startToWalletDetailInfoActivity(context,params);
                break;
            case "walletDetailList":
                KClassNameActivityUtils.startToWalletDetailListActivity(context,params);
                break;
            case "withdrawApply":
                KClassNameActivityUtils.startToWithdrawApplyActivity(context,params);
                break;
            case "withdrawDetailInfo":
                KClassNameActivityUtils.startToWithdrawDetailInfoActivity(context,params);
                break;
            case "withdrawDetailList":
                KClassNameActivityUtils.startToWithdrawDetailListActivity(context,params);
                break;
            // "authentication" calls the identify-withdraw-cash launcher, and "authenticationInfo"
            // calls the identify-success launcher.
            case "authentication":
                KClassNameActivityUtils.startToIdentifyWithdrawCashActivity(context,params);
                break;
            case "authenticationInfo":
                KClassNameActivityUtils.startToIdentifySuccessActivity(context,params);
                break;
            case "register":
                KClassNameActivityUtils.startRegisterActivity(context,params);
                break;
            case "storeSearch":
                KClassNameActivityUtils.startStoreSearchActivity(context,params);
                break;
            // "aboutUs" and "customerDetail" appear only in this plain-launch switch; asking for
            // them with a result goes to the default branch of startActivityForResultByPageKey.
            case "aboutUs":
                KClassNameActivityUtils.startAboutUsActivity(context,params);
                break;
            case "customerDetail":
                KClassNameActivityUtils.startCustomerDetailActivity(context,params);
                break;
            // An unknown key is logged at debug level with the key appended. Nothing is launched,
            // and no error reaches the caller.
            default:
                KLog.d("请输入正确的pageKey! "+pageKey);
                break;
        }
    }

    /**
     * 根据pageKey 启动ForResultActivity
     * @param context
     * @param pageKey
     * @param params
     */
    public static void startActivityForResultByPageKey(Activity context,String pageKey, ReadableMap params) {
        // Assigned in every case before use, so it needs no initial value.
        int requestCode;
        switch (pageKey){
            case "login":
                // Each case repeats the same three steps: look up the code for this key, log an
                // error if the lookup returned -1, then launch anyway. A -1 would therefore still
                // be passed to the launcher.
                requestCode = getRequestCode(pageKey);
                // This test relies on getRequestCode's -1 sentinel, so only a key that has a case
                // here but no case in getRequestCode would reach the log line.
                if (requestCode == -1){
                    KLog.e("error requestCode ");
                }
                // For "login" the code passed on is 1001.
                KClassNameActivityUtils.startForResultToLoginActivity(context,params,requestCode);
                break;
            case "message":
                requestCode = getRequestCode(pageKey);
                if (requestCode == -1){
                    KLog.e("error requestCode ");
                }
                KClassNameActivityUtils.startForResultToMessageActivity(context,params,requestCode);
                break;
            case "setting":
                requestCode = getRequestCode(pageKey);
                if (requestCode == -1){
                    KLog.e("error requestCode ");
                }
                KClassNameActivityUtils.startForResultToSettingActivity(context,params,requestCode);
                break;
            case "wallet":
                requestCode = getRequestCode(pageKey);
                if (requestCode == -1){
                    KLog.e("error requestCode ");
                }
                KClassNameActivityUtils.startForResultToWalletActivity(context,params,requestCode);
                break;
            case "retrievePwd":
                requestCode = getRequestCode(pageKey);
                if (requestCode == -1){
                    KLog.e("error requestCode ");
                }
                KClassNameActivityUtils.startForResultToRetrievePwdActivity(context,params,requestCode);
                break;
            case "webview":
                requestCode = getRequestCode(pageKey);
                if (requestCode == -1){
                    KLog.e("error requestCode ");
                }
                KClassNameActivityUtils.startForResultToEWebViewActivity(context,params,requestCode);
                break;
            case "settingMsg":
                requestCode = getRequestCode(pageKey);
                if (requestCode == -1){
                    KLog.e("error requestCode ");
                }
                KClassNameActivityUtils.startForResultToSettingMsgActivity(context,params,requestCode);
                break;
            case "splash":
                requestCode = getRequestCode(pageKey);
                if (requestCode == -1){
                    KLog.e("error requestCode ");
                }
                KClassNameActivityUtils.startForResultToSpalshActivity(context,params,requestCode);
                break;
            case "personalEditInfo":
                requestCode = getRequestCode(pageKey);
                if (requestCode == -1){
                    KLog.e("error requestCode ");
                }
                KClassNameActivityUtils.startForResultToPersonalEditInfoActivity(context,params,requestCode);
                break;
            case "personalInfo":
                requestCode = getRequestCode(pageKey);
                if (requestCode == -1){
                    KLog.e("error requestCode ");
                }
                KClassNameActivityUtils.startForResultToPersonalInfoActivity(context,params,requestCode);
                break;
            case "personalPhotoUpload":
                requestCode = getRequestCode(pageKey);
                if (requestCode == -1){
                    KLog.e("error requestCode ");
                }
                KClassNameActivityUtils.startForResultToPersonalPhotoUploadActivity(context,params,requestCode);
                break;
            case "walletDetailInfo":
                requestCode = getRequestCode(pageKey);
                if (requestCode == -1){
                    KLog.e("error requestCode ");
                }
                KClassNameActivityUtils.startForResultToWalletDetailInfoActivity(context,params,requestCode);
                break;
            case "walletDetailList":
                requestCode = getRequestCode(pageKey);
                if (requestCode == -1){
                    KLog.e("error requestCode ");
                }
                KClassNameActivityUtils.startForResultToWalletDetailListActivity(context,params,requestCode);
                break;
            case "withdrawApply":
                requestCode = getRequestCode(pageKey);
                if (requestCode == -1){
                    KLog.e("error requestCode ");
                }
                KClassNameActivityUtils.startForResultToWithdrawApplyActivity(context,params,requestCode);
                break;
            case "withdrawDetailInfo":
                requestCode = getRequestCode(pageKey);
                if (requestCode == -1){
                    KLog.e("error requestCode ");
                }
                KClassNameActivityUtils.startForResultToWithdrawDetailInfoActivity(context,params,requestCode);
                break;
            case "withdrawDetailList":
                requestCode = getRequestCode(pageKey);
                if (requestCode == -1){
                    KLog.e("error requestCode ");
                }
                KClassNameActivityUtils.startForResultToWithdrawDetailListActivity(context,params,requestCode);
                break;
            case "authentication":
                requestCode = getRequestCode(pageKey);
                if (requestCode == -1){
                    KLog.e("error requestCode ");
                }
                // "authentication" resolves to 1017 and calls the identify-withdraw-cash launcher
                // with that code.
                KClassNameActivityUtils.startForResultToIdentifyWithdrawCashActivity(context,params,requestCode);
                break;
            case "authenticationInfo":
                requestCode = getRequestCode(pageKey);
                if (requestCode == -1){
                    KLog.e("error requestCode ");
                }
                KClassNameActivityUtils.startForResultToIdentifySuccessActivity(context,params,requestCode);
                break;
            case "register":
                requestCode = getRequestCode(pageKey);
                if (requestCode == -1){
                    KLog.e("error requestCode ");
                }
                // "register" resolves to 1021, not to the next number after 1019, so read the code
                // from getRequestCode rather than counting cases.
                KClassNameActivityUtils.startForResultToRegisterActivity(context,params,requestCode);
                break;
            case "storeSearch":
                requestCode = getRequestCode(pageKey);
                if (requestCode == -1){
                    KLog.e("error requestCode ");
                }
                KClassNameActivityUtils.startForResultToStoreSearchActivity(context,params,requestCode);
                break;
            // Unknown keys, including "aboutUs" and "customerDetail", are logged at debug level
            // and nothing starts.
            default:
                KLog.d("请输入正确的pageKey!");
                break;
        }
    }

    /**
     * 根据目的获取对应的requestCode
     * @param desPageKey
     * @return
     */
    public static int getRequestCode(String desPageKey){
        // -1 is the sentinel for an unknown key; the empty default branch leaves it in place.
        int requestCode = -1;
        // Each key has its own code: 1001 to 1019, plus 1021 for "register". The codes do not
        // follow case order; for example, "message" is 1007 and "setting" is 1004. A null key
        // throws NullPointerException here, as in the other switches. Changing a code changes the
        // request code that onActivityResult receives for that screen, so any handler that
        // compares against it must change too.
        switch (desPageKey){
            case "login":
                requestCode = 1001;
                break;
            case "message":
                requestCode = 1007;
                break;
            case "setting":
                requestCode = 1004;
                break;
            case "wallet":
                requestCode = 1011;
                break;
            case "retrievePwd":
                requestCode = 1003;
                break;
            case "webview":
                requestCode = 1002;
                break;
            case "settingMsg":
                requestCode = 1005;
                break;
            case "splash":
                requestCode = 1006;
                break;
            case "personalEditInfo":
                requestCode = 1008;
                break;
            case "personalInfo":
                requestCode = 1009;
                break;
            case "personalPhotoUpload":
                requestCode = 1010;
                break;
            case "walletDetailInfo":
                requestCode = 1012;
                break;
            case "walletDetailList":
                requestCode = 1013;
                break;
            case "withdrawApply":
                requestCode = 1014;
                break;
            case "withdrawDetailInfo":
                requestCode = 1015;
                break;
            case "withdrawDetailList":
                requestCode = 1016;
                break;
            case "authentication":
                requestCode = 1017;
                break;
            case "authenticationInfo":
                requestCode = 1018;
                break;
            case "register":
                requestCode = 1021;
                break;
            case "storeSearch":
                requestCode = 1019;
                break;
            default:

                break;

        }
        // Returned as is, so callers get -1 for any key without a case, including "aboutUs" and
        // "customerDetail".
        return requestCode;
    }
}
