/*
 * Launches native screens for calls that arrive with a React Native ReadableMap, naming each
 * screen by a fully qualified class name that is resolved by reflection at call time. Every method
 * first resolves its class through getClassByClassName and returns without effect when that gives
 * null, so a class missing at run time leads to a skip rather than an exception. Most plain start
 * methods launch from the given Activity when there is one and otherwise use the ActivityUtils
 * overloads without an Activity. The register, store search and about-us starts, and every
 * startForResult method, need a non-null Activity. Only the web view, withdraw detail and customer
 * shop methods read jsParam, each taking one string key from it, and the login launches also
 * broadcast a logout action.
 */
package com.dorsania.agent.rn.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.react.bridge.ReadableMap;
import com.dorsania.log.KLog;
import com.dorsania.utils.ActivityUtils;
import com.dorsania.utils.KUtils;

import java.util.HashMap;

/**
 * All members are static and the class keeps no fields, so calls share no state and need no
 * instance.
 */
public class KClassNameActivityUtils {
    // 根据类名获取其类对象
    private static Class getClassByClassName(String className) {
        // Starts as null so that a failed lookup returns null, which every caller checks before
        // launching anything.
        Class clazz = null;
        try {
            // Class.forName loads and initializes the named class through the caller's class
            // loader, so the name must be fully qualified, e.g.
            // com.dorsania.agent.login.activity.LoginActivity.
            clazz = Class.forName(className);
        } catch (Exception e) {
            // A missing class is only logged and its stack trace printed; the exception is not
            // rethrown, so callers see null instead of an error.
            KLog.d("Activity class not found => "+className);
            e.printStackTrace();
        }
        return clazz;
    }

    // 消息首页
    public static void startToMessageActivity(Activity activity, ReadableMap jsParam) {
        // The class is resolved again on every call; nothing is cached, so each launch repeats the
        // reflective lookup.
        Class mClass = getClassByClassName("com.dorsania.agent.message.activity.MessageActivity");
        if(mClass!=null) {
            // This branch pattern repeats in most plain start methods: with an Activity the launch
            // goes through the two-argument ActivityUtils call, and without one the overload with
            // no Activity is used.
            if (activity!=null){
                ActivityUtils.startActivity(activity,mClass);
            }else {
                ActivityUtils.startActivity(mClass);
            }
        }
    }
    // 登录页
    public static void startToLoginActivity(Activity activity, ReadableMap jsParam) {
        Class mClass = getClassByClassName("com.dorsania.agent.login.activity.LoginActivity");
        if(mClass!=null) {
            if (activity!=null){
                ActivityUtils.startActivity(activity,mClass);
                // The logout broadcast goes out after the login screen is started, and it is sent
                // in both branches, so a null Activity still triggers it.
                KUtils.getApp().sendBroadcast(new Intent("com.dorsania.agent.action.logout"));
            }else {
                ActivityUtils.startActivity(mClass);
                KUtils.getApp().sendBroadcast(new Intent("com.dorsania.agent.action.logout"));
            }
        }
    }

    /**
     * Opens the web view screen with the url from jsParam as the extra EUrl. For example, a map
     * whose url entry is a non-empty string yields that same string under EUrl, while a map
     * without url gives an empty string, which is logged and starts nothing.
     */
    public static void startToEWebViewActivity(Activity activity, ReadableMap jsParam) {
        Class mClass = getClassByClassName("com.dorsania.agent.common.activity.EWebViewActivity");
        if(mClass!=null) {
            // Defaults to empty so that a null jsParam and an absent url key both end in the
            // empty-url branch.
            String url = "";
            if (jsParam!=null) {
                // toHashMap turns the bridge map into a Java HashMap; a url entry that is not a
                // String makes the cast on the next line but one throw ClassCastException.
                HashMap map=jsParam.toHashMap();
                Object temp=map.get("url");
                url=temp==null?"":(String)temp;
            }
            if (activity!=null){
                Intent intent=new Intent(activity,mClass);
                // With an Activity, the url check sits inside this jsParam test, so a null jsParam
                // starts nothing and logs nothing.
                if (jsParam!=null) {
                    if (!TextUtils.isEmpty(url)) {
                        intent.putExtra("EUrl", url);
                        ActivityUtils.startActivity(activity,intent);
                    }else {
                        KLog.d("url 不能为空！");
                    }
                }
            }else {
                // Without an Activity the url goes into a Bundle under the same EUrl key, and a
                // null jsParam reaches this check with an empty url, so it is logged.
                if (!TextUtils.isEmpty(url)) {
                    Bundle bundle=new Bundle();
                    bundle.putString("EUrl", url);
                    ActivityUtils.startActivity(mClass,bundle);
                }else {
                    KLog.d("url 不能为空！");
                }
            }
        }
    }

    // 设置页
    public static void startToSettingActivity(Activity activity, ReadableMap jsParam) {
        Class mClass = getClassByClassName("com.dorsania.agent.setting.activity.SettingActivity");
        if(mClass!=null) {
            if (activity!=null){
                ActivityUtils.startActivity(activity,mClass);
            }else {
                ActivityUtils.startActivity(mClass);
            }
        }
    }
    // 钱包首页
    public static void startToWalletActivity(Activity activity, ReadableMap jsParam) {
        // The class name must match the target's package exactly; a mismatch shows up only as a
        // log line at run time, never as a compile error.
        Class mClass = getClassByClassName("com.dorsania.agent.wallet.activity.WalletActivity");
        if(mClass!=null) {
            if (activity!=null){
                ActivityUtils.startActivity(activity,mClass);
            }else {
                ActivityUtils.startActivity(mClass);
            }
        }
    }
    // 忘记密码页
    public static void startToRetrievePwdActivity(Activity activity, ReadableMap jsParam) {
        Class mClass = getClassByClassName("com.dorsania.agent.login.activity.RetrievePwdActivity");
        if(mClass!=null) {
            if (activity!=null){
                ActivityUtils.startActivity(activity,mClass);
            }else {
                ActivityUtils.startActivity(mClass);
            }
        }
    }

    // 消息设置
    public static void startToSettingMsgActivity(Activity activity, ReadableMap jsParam) {
        Class mClass = getClassByClassName("com.dorsania.agent.setting.activity.SettingNewMsgActivity");
        if(mClass!=null) {
            if (activity!=null){
                ActivityUtils.startActivity(activity,mClass);
            }else {
                ActivityUtils.startActivity(mClass);
            }
        }
    }
    // 开屏页
    public static void startToSplashActivity(Activity activity, ReadableMap jsParam) {
        Class mClass = getClassByClassName("com.dorsania.agent.splash.activity.SplashActivity");
        if(mClass!=null) {
            if (activity!=null){
                ActivityUtils.startActivity(activity,mClass);
            }else {
                ActivityUtils.startActivity(mClass);
            }
        }
    }
    //资料完善
    public static void startToPersonalEditInfoActivity(Activity activity, ReadableMap jsParam) {
        Class mClass = getClassByClassName("com.dorsania.agent.personal.activity.PersonalEditInfoActivity");
        if(mClass!=null) {
            if (activity!=null){
                ActivityUtils.startActivity(activity,mClass);
            }else {
                ActivityUtils.startActivity(mClass);
            }
        }
    }
    //个人信息
    public static void startToPersonalInfoActivity(Activity activity, ReadableMap jsParam) {
        Class mClass = getClassByClassName("com.dorsania.agent.personal.activity.PersonalInfoActivity");
        if(mClass!=null) {
            if (activity!=null){
                ActivityUtils.startActivity(activity,mClass);
            }else {
                ActivityUtils.startActivity(mClass);
            }
        }
    }
    //图片上传
    public static void startToPersonalPhotoUploadActivity(Activity activity, ReadableMap jsParam) {
        Class mClass = getClassByClassName("com.dorsania.agent.personal.activity.PersonalPhotoUploadActivity");
        if(mClass!=null) {
            if (activity!=null){
                ActivityUtils.startActivity(activity,mClass);
            }else {
                ActivityUtils.startActivity(mClass);
            }
        }
    }
    //查看钱包数据
    public static void startToWalletDetailInfoActivity(Activity activity, ReadableMap jsParam) {
        Class mClass = getClassByClassName("com.dorsania.agent.wallet.activity.WalletDetailInfoActivity");
        if(mClass!=null) {
            if (activity!=null){
                ActivityUtils.startActivity(activity,mClass);
            }else {
                ActivityUtils.startActivity(mClass);
            }
        }
    }
    //钱包费用
    public static void startToWalletDetailListActivity(Activity activity, ReadableMap jsParam) {
        // Whatever this method is called, the class resolved here is
        // WalletAccountFlowListActivity.
        Class mClass = getClassByClassName("com.dorsania.agent.wallet.activity.WalletAccountFlowListActivity");
        if(mClass!=null) {
            if (activity!=null){
                ActivityUtils.startActivity(activity,mClass);
            }else {
                ActivityUtils.startActivity(mClass);
            }
        }
    }
    //提现申请
    public static void startToWithdrawApplyActivity(Activity activity, ReadableMap jsParam) {
        Class mClass = getClassByClassName("com.dorsania.agent.withdraw.WithdrawApplyActivity");
        if(mClass!=null) {
            if (activity!=null){
                ActivityUtils.startActivity(activity,mClass);
            }else {
                ActivityUtils.startActivity(mClass);
            }
        }
    }
    //提现明细列表
    public static void startToWithdrawDetailListActivity(Activity activity, ReadableMap jsParam) {
        Class mClass = getClassByClassName("com.dorsania.agent.withdraw.WithdrawDetailListActivity");
        if(mClass!=null) {
            if (activity!=null){
                ActivityUtils.startActivity(activity,mClass);
            }else {
                ActivityUtils.startActivity(mClass);
            }
        }
    }
    // 查询-提现申请页
    public static void startToIdentifyWithdrawCashActivity(Activity activity, ReadableMap jsParam) {
        Class mClass = getClassByClassName("com.dorsania.agent.identify.activity.IdentifyWithdrawCashActivity");
        if(mClass!=null) {
            if (activity!=null){
                ActivityUtils.startActivity(activity,mClass);
            }else {
                ActivityUtils.startActivity(mClass);
            }
        }
    }
    // 查询-提现成功页
    public static void startToIdentifySuccessActivity(Activity activity, ReadableMap jsParam) {
        Class mClass = getClassByClassName("com.dorsania.agent.identify.activity.IdentifySuccessInfoActivity");
        if(mClass!=null) {
            if (activity!=null){
                ActivityUtils.startActivity(activity,mClass);
            }else {
                ActivityUtils.startActivity(mClass);
            }
        }
    }
    // 提现详情,需传 cashid
    public static void startToWithdrawDetailInfoActivity(Activity activity, ReadableMap jsParam) {
        // Needs a non-empty cashid in jsParam, which is forwarded as the extra withdrawId with
        // isNeedHandleBack set to true. A null jsParam returns silently, and an empty or missing
        // cashid is only logged.
        Class mClass = getClassByClassName("com.dorsania.agent.withdraw.WithdrawDetailInfoActivity");
        if(mClass!=null) {
            if (jsParam!=null) {
                HashMap map=jsParam.toHashMap();
                Object temp=map.get("cashid");
                // A cashid sent as a number from JavaScript arrives from toHashMap as a Double,
                // and this cast then throws ClassCastException.
                String cashid=temp==null?"":(String)temp;
                if (!TextUtils.isEmpty(cashid)) {
                    if (activity != null) {
                        Intent intent = new Intent(activity, mClass);
                        intent.putExtra("withdrawId", cashid);
                        // isNeedHandleBack is true on both branches of this method.
                        intent.putExtra("isNeedHandleBack",true);
                        // The explicit Intent already names the target class, so only the Intent
                        // is passed to ActivityUtils here.
                        ActivityUtils.startActivity(intent);

                    } else {
                        // Without an Activity the same two extras are carried in a Bundle instead
                        // of on an Intent.
                        Bundle bundle=new Bundle();
                        bundle.putString("withdrawId",cashid);
                        bundle.putBoolean("isNeedHandleBack",true);
                        ActivityUtils.startActivity(mClass,bundle);
                    }
                } else {
                    KLog.d("cashid must not empty!");
                }
            }
        }
    }

    // 消息首页 -返回结果
    public static void startForResultToMessageActivity(Activity activity, ReadableMap jsParam, int reqqCode) {
        // A for-result launch needs a caller Activity to receive onActivityResult, so a null
        // activity makes the call a no-op, the same as a missing class.
        Class mClass = getClassByClassName("com.dorsania.agent.message.activity.MessageActivity");
        if(mClass!=null && activity!=null) {
            Intent intent=new Intent(activity,mClass);
            // reqqCode is passed unchanged, and the result comes back to this activity's
            // onActivityResult with that code; on Android a negative code means no result is
            // delivered.
            activity.startActivityForResult(intent,reqqCode);
        }
    }
    // 登录页 -返回结果
    public static void startForResultToLoginActivity(Activity activity, ReadableMap jsParam, int reqqCode) {
        Class mClass = getClassByClassName("com.dorsania.agent.login.activity.LoginActivity");
        if(mClass!=null && activity!=null) {
            Intent intent=new Intent(activity,mClass);
            activity.startActivityForResult(intent,reqqCode);
            // Here the logout broadcast sits inside the same guard as the launch, so it is sent
            // only when the Activity is non-null.
            KUtils.getApp().sendBroadcast(new Intent("com.dorsania.agent.action.logout"));
        }
    }

    /**
     * Unlike the plain web view start, an empty or missing url is not rejected: EUrl is set to an
     * empty string and the screen still opens. A null jsParam leaves EUrl unset.
     */
    public static void startForResultToEWebViewActivity(Activity activity, ReadableMap jsParam, int reqqCode) {
        Class mClass = getClassByClassName("com.dorsania.agent.common.activity.EWebViewActivity");
        if(mClass!=null && activity!=null) {
            Intent intent=new Intent(activity,mClass);
            if (jsParam!=null) {
                Object temp=jsParam.toHashMap().get("url");
                intent.putExtra("EUrl", temp==null?"":(String)temp);
            }
            activity.startActivityForResult(intent,reqqCode);
        }
    }

    // 设置页 -返回结果
    public static void startForResultToSettingActivity(Activity activity, ReadableMap jsParam, int reqqCode) {
        Class mClass = getClassByClassName("com.dorsania.agent.setting.activity.SettingActivity");
        if(mClass!=null && activity!=null) {
            Intent intent=new Intent(activity,mClass);
            activity.startActivityForResult(intent,reqqCode);
        }
    }
    // 钱包首页 -返回结果
    public static void startForResultToWalletActivity(Activity activity, ReadableMap jsParam, int reqqCode) {
        Class mClass = getClassByClassName("com.dorsania.agent.wallet.activity.WalletActivity");
        if(mClass!=null && activity!=null) {
            Intent intent=new Intent(activity,mClass);
            activity.startActivityForResult(intent,reqqCode);
        }
    }
    // 忘记密码页 -返回结果
    public static void startForResultToRetrievePwdActivity(Activity activity, ReadableMap jsParam, int reqqCode) {
        Class mClass = getClassByClassName("com.dorsania.agent.login.activity.RetrievePwdActivity");
        if(mClass!=null && activity!=null) {
            Intent intent=new Intent(activity,mClass);
            activity.startActivityForResult(intent,reqqCode);
        }
    }

    // 消息设置 -返回结果
    public static void startForResultToSettingMsgActivity(Activity activity, ReadableMap jsParam, int reqqCode) {
        Class mClass = getClassByClassName("com.dorsania.agent.setting.activity.SettingNewMsgActivity");
        if(mClass!=null && activity!=null) {
            Intent intent=new Intent(activity,mClass);
            activity.startActivityForResult(intent,reqqCode);
        }
    }

    // 开屏页 -返回结果
    public static void startForResultToSpalshActivity(Activity activity, ReadableMap jsParam, int reqqCode) {
        Class mClass = getClassByClassName("com.dorsania.agent.splash.activity.SplashActivity");
        if(mClass!=null && activity!=null) {
            Intent intent=new Intent(activity,mClass);
            activity.startActivityForResult(intent,reqqCode);
        }
    }
    //资料完善 -返回结果
    public static void startForResultToPersonalEditInfoActivity(Activity activity, ReadableMap jsParam, int reqqCode) {
        Class mClass = getClassByClassName("com.dorsania.agent.personal.activity.PersonalEditInfoActivity");
        if(mClass!=null && activity!=null) {
            Intent intent=new Intent(activity,mClass);
            activity.startActivityForResult(intent,reqqCode);
        }
    }
    //个人信息 -返回结果
    public static void startForResultToPersonalInfoActivity(Activity activity, ReadableMap jsParam, int reqqCode) {
        Class mClass = getClassByClassName("com.dorsania.agent.personal.activity.PersonalInfoActivity");
        if(mClass!=null && activity!=null) {
            Intent intent=new Intent(activity,mClass);
            activity.startActivityForResult(intent,reqqCode);
        }
    }
    //图片上传 -返回结果
    public static void startForResultToPersonalPhotoUploadActivity(Activity activity, ReadableMap jsParam, int reqqCode) {
        Class mClass = getClassByClassName("com.dorsania.agent.personal.activity.PersonalPhotoUploadActivity");
        if(mClass!=null && activity!=null) {
            Intent intent=new Intent(activity,mClass);
            activity.startActivityForResult(intent,reqqCode);
        }
    }
    //查看钱包数据 -返回结果
    public static void startForResultToWalletDetailInfoActivity(Activity activity, ReadableMap jsParam, int reqqCode) {
        Class mClass = getClassByClassName("com.dorsania.agent.wallet.activity.WalletDetailInfoActivity");
        if(mClass!=null && activity!=null) {
            Intent intent=new Intent(activity,mClass);
            activity.startActivityForResult(intent,reqqCode);
        }
    }
    //钱包费用 -返回结果
    public static void startForResultToWalletDetailListActivity(Activity activity, ReadableMap jsParam, int reqqCode) {
        Class mClass = getClassByClassName("com.dorsania.agent.wallet.activity.WalletAccountFlowListActivity");
        if(mClass!=null && activity!=null) {
            Intent intent=new Intent(activity,mClass);
            activity.startActivityForResult(intent,reqqCode);
        }
    }
    //提现申请 -返回结果
    public static void startForResultToWithdrawApplyActivity(Activity activity, ReadableMap jsParam, int reqqCode) {
        Class mClass = getClassByClassName("com.dorsania.agent.withdraw.WithdrawApplyActivity");
        if(mClass!=null && activity!=null) {
            Intent intent=new Intent(activity,mClass);
            activity.startActivityForResult(intent,reqqCode);
        }
    }
    //提现明细列表 -返回结果
    public static void startForResultToWithdrawDetailListActivity(Activity activity, ReadableMap jsParam, int reqqCode) {
        Class mClass = getClassByClassName("com.dorsania.agent.withdraw.WithdrawDetailListActivity");
        if(mClass!=null && activity!=null) {
            Intent intent=new Intent(activity,mClass);
            activity.startActivityForResult(intent,reqqCode);
        }
    }
    // 查询-提现申请页 -返回结果
    public static void startForResultToIdentifyWithdrawCashActivity(Activity activity, ReadableMap jsParam, int reqqCode) {
        Class mClass = getClassByClassName("com.dorsania.agent.identify.activity.IdentifyWithdrawCashActivity");
        if(mClass!=null && activity!=null) {
            Intent intent=new Intent(activity,mClass);
            activity.startActivityForResult(intent,reqqCode);
        }
    }
    // 查询-提现成功页 -返回结果
    public static void startForResultToIdentifySuccessActivity(Activity activity, ReadableMap jsParam, int reqqCode) {
        Class mClass = getClassByClassName("com.dorsania.agent.identify.activity.IdentifySuccessInfoActivity");
        if(mClass!=null && activity!=null) {
            Intent intent=new Intent(activity,mClass);
            activity.startActivityForResult(intent,reqqCode);
        }
    }
    // 提现详情 -返回结果
    public static void startForResultToWithdrawDetailInfoActivity(Activity activity, ReadableMap jsParam, int reqqCode) {
        Class mClass = getClassByClassName("com.dorsania.agent.withdraw.WithdrawDetailInfoActivity");
        if(mClass!=null && activity!=null) {
            Intent intent=new Intent(activity,mClass);
            if (jsParam!=null) {
                // cashid goes to withdrawId without the emptiness check of the plain variant, and
                // isNeedHandleBack is not set; a null jsParam leaves withdrawId absent.
                Object temp=jsParam.toHashMap().get("cashid");
                intent.putExtra("withdrawId", temp==null?"":(String)temp);
            }
            activity.startActivityForResult(intent,reqqCode);
        }
    }



    // 注册页-直接跳转
    public static void startRegisterActivity(Activity activity, ReadableMap jsParam) {
        // The register, store search and about-us direct starts call Activity.startActivity
        // themselves, so they do nothing when activity is null, unlike the ActivityUtils-based
        // starts above.
        Class mClass = getClassByClassName("com.dorsania.agent.login.activity.RegisterActivity");
        if(mClass!=null && activity!=null) {
            Intent intent=new Intent(activity,mClass);
            activity.startActivity(intent);
        }
    }
    // 注册页-返回结果
    public static void startForResultToRegisterActivity(Activity activity, ReadableMap jsParam, int reqqCode) {
        Class mClass = getClassByClassName("com.dorsania.agent.login.activity.RegisterActivity");
        if(mClass!=null && activity!=null) {
            Intent intent=new Intent(activity,mClass);
            activity.startActivityForResult(intent,reqqCode);
        }
    }


    // 门店查询页-直接跳转
    public static void startStoreSearchActivity(Activity activity, ReadableMap jsParam) {
        Class mClass = getClassByClassName("com.dorsania.agent.home.store.activity.StoreSearchActivity");
        if(mClass!=null && activity!=null) {
            Intent intent=new Intent(activity,mClass);
            activity.startActivity(intent);
        }
    }
    // 门店查询页-返回结果
    public static void startForResultToStoreSearchActivity(Activity activity, ReadableMap jsParam, int reqqCode) {
        Class mClass = getClassByClassName("com.dorsania.agent.home.store.activity.StoreSearchActivity");
        if(mClass!=null && activity!=null) {
            Intent intent=new Intent(activity,mClass);
            activity.startActivityForResult(intent,reqqCode);
        }
    }

    // 关于我们页-直接跳转
    public static void startAboutUsActivity(Activity activity, ReadableMap jsParam) {
        Class mClass = getClassByClassName("com.dorsania.agent.setting.activity.AboutUsActivity");
        if(mClass!=null && activity!=null) {
            Intent intent=new Intent(activity,mClass);
            activity.startActivity(intent);
        }
    }

    //客户门店详情页面,需传 shopCode
    public static void startCustomerDetailActivity(Activity activity, ReadableMap jsParam) {
        // Needs a non-empty shopCode in jsParam and forwards it under the same key. It is handled
        // like the withdraw detail start: a null jsParam returns silently and an empty code is
        // only logged.
        Class mClass = getClassByClassName("com.dorsania.agent.customer.activity.CustomerShopDetailActivity");
        if(mClass!=null) {
            if (jsParam!=null) {
                HashMap map=jsParam.toHashMap();
                Object temp=map.get("shopCode");
                // A shopCode sent as a number from JavaScript comes out of toHashMap as a Double,
                // so this cast throws ClassCastException.
                String shopCode=temp==null?"":(String)temp;
                if (!TextUtils.isEmpty(shopCode)) {
                    if (activity != null) {
                        Intent intent = new Intent(activity, mClass);
                        intent.putExtra("shopCode", shopCode);
                        ActivityUtils.startActivity(intent);
                    } else {
                        // Without an Activity the shop code travels in a Bundle under the same
                        // shopCode key.
                        Bundle bundle=new Bundle();
                        bundle.putString("shopCode",shopCode);
                        ActivityUtils.startActivity(mClass,bundle);
                    }
                } else {
                    KLog.d("shopCode must not empty!");
                }
            }
        }
    }



}
