/*
 * Turns a link URL into a screen launch. The constructor parses the URL, source supplies the
 * Context, and navigation checks the host, copies the query parameters into a Bundle and branches
 * on the host's type value. The native and reactnative branches turn the path into a route name
 * and dispatch through goNativeAction or goRNAction, while link opens the whole URL in the web
 * view entry. Every launch goes through the shared _KRouter, whose initRouter rebinds the Context
 * before getMainRouter returns the object that starts the page. An unmatched host type or route
 * name is only logged and opens nothing.
 */
package com.dorsania.agent.basic.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dorsania.agent.basic.router.utils.KRouterUtils;
import com.dorsania.agent.basic.router.utils.URIUtil;
import com.dorsania.log.KLog;

import java.util.Map;

/**
 * 处理url 跳转
 */

public class KAppLink {
    /**
     * The raw URL as given, passed unchanged as the url argument to every start method alongside
     * the Bundle built from its query.
     */
    private String mLinkUrl;
    /**
     * Context handed to _KRouter.initRouter on each dispatch; it is set only through source and
     * read when navigation runs.
     */
    private Context source;
    /**
     * Parsed form of mLinkUrl, from which navigation reads the host, path and query.
     */
    private Uri targetUri;
    /**
     * Log tag used only by the two unknown-route log calls; the other KLog.d calls here use the
     * one-argument form.
     */
    private static final String TAG = "KAppLink";

    public KAppLink(String url) {
        this.mLinkUrl = url;
        // Parsing happens once here, so every later host, path and query read refers to the same
        // parsed URL.
        targetUri = Uri.parse(url);
        Handler mainHandler = new Handler(Looper.getMainLooper());
    }


    /**
     * 检查host
     *
     * @return
     */
    private boolean checkHost() {
        // Validity is decided entirely by KRouterUtils.isHostTypeValid; a false result is logged
        // here and makes navigation stop before any parameters are read.
        String host = targetUri.getHost();
        if (!KRouterUtils.isHostTypeValid(host)) {
            KLog.d("host 无效");
            return false;
        }
        return true;
    }

    /**
     * Builder-style setter that returns this so calls can be chained, e.g.
     * source(ctx).navigation(); navigation passes whatever value is held when it runs, so set it
     * first.
     */
    public KAppLink source(Context source) {
        this.source = source;
        return this;
    }

    /**
     * 开启页面
     */
    public void navigation() {
        KLog.d("===push=navigation====");
        //检查host 是否为空
        String host = targetUri.getHost();
        // A missing or empty host, as in a URL with no authority part, returns silently, without
        // the log line that an invalid host produces.
        if (TextUtils.isEmpty(host)) {
            return;
        }
        //检查host 是否合法
        boolean checkHost = checkHost();
        if (checkHost) {
            // 是否合法
            String query = targetUri.getQuery();
            // Query parameters are gathered before the branch, so every route type, including
            // link, receives them in the Bundle.
            Bundle bundle = getBundleForParams(URIUtil.getMap(query));
            // The host string itself is not the branch key; KRouterUtils maps it to a type value
            // that is compared with the three cases below.
            String hostTypeValue = KRouterUtils.getHostTypeValue(host);
            switch (hostTypeValue) {
                case "native":
                    // Native 界面跳转
                    String nativeRouteName  = "";
                    if (targetUri.getPath() != null && !TextUtils.isEmpty(targetUri.getPath())) {
                        // Every slash is deleted rather than only the leading one, so /setting
                        // gives setting and /a/b gives ab; a missing path leaves an empty name,
                        // which goNativeAction only logs.
                        nativeRouteName = targetUri.getPath().replaceAll("/", "");
                    }
                    // Written after the query copy, so this value replaces any routeType parameter
                    // that came in the query.
                    bundle.putString("routeType", "native");
                    goNativeAction(nativeRouteName, bundle);
                    break;
                case "reactnative":
                    // ReactNative 界面跳转
                    String rnRouteName  = "";
                    if (targetUri.getPath() != null && !TextUtils.isEmpty(targetUri.getPath())) {
                        // Same slash stripping as the native branch, so /TaskCenter yields
                        // TaskCenter.
                        rnRouteName = targetUri.getPath().replaceAll("/", "");
                    }
                    // type and routeName are put after the query parameters and so replace
                    // same-named query keys; routeName repeats the dispatch key so the started
                    // page can read it from the Bundle.
                    bundle.putString("type", "navigate");
                    bundle.putString("routeName", rnRouteName);
                    goRNAction(rnRouteName, bundle);
                    break;
                // No route name is derived here; the complete original URL, not just its path, is
                // passed to the web view entry together with the query Bundle.
                case "link":
                    //跳转到Web H5 界面
                    _KRouter.with()
                            .initRouter(source)
                            .getMainRouter()
                            .startEWebViewActivity(bundle, mLinkUrl);
                    break;
                // Reached when the mapped value is none of the three handled types; nothing is
                // launched.
                default:
                    KLog.d("非法主机地址");
                    break;
            }
        } else {
            // Same log text as the default branch, so the log alone does not tell a rejected host
            // from an unhandled type value.
            KLog.d("非法主机地址");
            return;
        }
    }

    /**
     * Copies each map entry into the Bundle as a String; a null map gives an empty Bundle.
     * Example: a map holding id to 5 and tab to 2 yields a Bundle whose getString("id") returns
     * "5".
     */
    private Bundle getBundleForParams(Map<String, String> map) {
        Bundle bundle = new Bundle();
        if (map != null) {
            for (String key : map.keySet()) {
                String value = map.get(key);
                bundle.putString(key, value);
            }
        }
        return bundle;
    }

    /**
     * 开启Native 对应的 Activity界面
     *
     * @param routeName
     * @param bundle
     */
    private void goNativeAction(String routeName, Bundle bundle) {
        KLog.d("===push=goNativeAction===="+mLinkUrl);
        // Route names are matched exactly and case-sensitively, so Setting or settings fall to
        // default. Each case resolves the main router through _KRouter, which rebinds source
        // before returning it.
        switch (routeName) {
            case "setting":
                //设置界面
                _KRouter.with()
                        .initRouter(source)
                        .getMainRouter()
                        .startNativeSettingPage(bundle, mLinkUrl);
                break;
            case "retrievePwd":
                //找回密码
                _KRouter.with()
                        .initRouter(source)
                        .getMainRouter()
                        .startNativeRetrievePwdPage(bundle, mLinkUrl);
                break;
            case "register":
                //注册
                _KRouter.with()
                        .initRouter(source)
                        .getMainRouter()
                        .startNativeRegisterPage(bundle, mLinkUrl);
                break;
            case "aboutUs":
                //关于我们
                _KRouter.with()
                        .initRouter(source)
                        .getMainRouter()
                        .startNativeAboutUsPage(bundle, mLinkUrl);
                break;
            case "login":
                //登陆界面
                _KRouter.with()
                        .initRouter(source)
                        .getMainRouter()
                        .startNativeLoginPage(bundle, mLinkUrl);
                break;
            case "splash":
                //闪屏界面
                _KRouter.with()
                        .initRouter(source)
                        .getMainRouter()
                        .startNativeSplashPage(bundle, mLinkUrl);
                break;
            case "message":
                //消息界面
                _KRouter.with()
                        .initRouter(source)
                        .getMainRouter()
                        .startNativeMessagePage(bundle, mLinkUrl);
                break;
            case "settingMsg":
                //消息提示设置界面
                _KRouter.with()
                        .initRouter(source)
                        .getMainRouter()
                        .startNativeSettingMsgPage(bundle, mLinkUrl);
                break;
            case "personalInfo":
                //个人资料界面
                _KRouter.with()
                        .initRouter(source)
                        .getMainRouter()
                        .startNativePersonalInfoPage(bundle, mLinkUrl);
                break;
            case "personalEditInfo":
                //个人资料编辑界面
                _KRouter.with()
                        .initRouter(source)
                        .getMainRouter()
                        .startNativePersonalEditInfoPage(bundle, mLinkUrl);
                break;
            case "authentication":
                //实名认证界面
                _KRouter.with()
                        .initRouter(source)
                        .getMainRouter()
                        .startNativeAuthenticationPage(bundle, mLinkUrl);
                break;
            // Case keys and method names differ here: personalPhotoUpload calls
            // startNativePersonPhotoUploadPage, so a link must use the case key.
            case "personalPhotoUpload":
                //个人资料头像上传
                _KRouter.with()
                        .initRouter(source)
                        .getMainRouter()
                        .startNativePersonPhotoUploadPage(bundle, mLinkUrl);
                break;
            case "authenticationInfo":
                //个人资料认证信息界面
                _KRouter.with()
                        .initRouter(source)
                        .getMainRouter()
                        .startNativeAuthenticationInfoPage(bundle, mLinkUrl);
                break;
            case "customerDetail":
                //顾客资料界面
                _KRouter.with()
                        .initRouter(source)
                        .getMainRouter()
                        .startNativeCustomerDetailPage(bundle, mLinkUrl);
                break;
            case "wallet":
                //钱包
                _KRouter.with()
                        .initRouter(source)
                        .getMainRouter()
                        .startNativeWalletPage(bundle, mLinkUrl);
                break;

            case "walletDetailInfo":
                //钱包流水明细
                _KRouter.with()
                        .initRouter(source)
                        .getMainRouter()
                        .startNativeWalletDetailInfoPage(bundle, mLinkUrl);
                break;

            case "withdrawApply":
                //钱包提现
                _KRouter.with()
                        .initRouter(source)
                        .getMainRouter()
                        .startNativeWithdrawApplyPage(bundle, mLinkUrl);
                break;

            case "withdrawDetailList":
                //钱包提现记录
                _KRouter.with()
                        .initRouter(source)
                        .getMainRouter()
                        .startNativeWithdrawDetailListPage(bundle, mLinkUrl);
                break;

            case "withdrawDetailInfo":
                //钱包提现明细
                _KRouter.with()
                        .initRouter(source)
                        .getMainRouter()
                        .startNativeWithdrawDetailInfoPage(bundle, mLinkUrl);
                break;

            case "walletDetailList":
                //钱包余额明细
                _KRouter.with()
                        .initRouter(source)
                        .getMainRouter()
                        .startNativeWalletDetailListPage(bundle, mLinkUrl);
                break;
            case "storeSearch":
                //店铺搜索界面
                _KRouter.with()
                        .initRouter(source)
                        .getMainRouter()
                        .startNativeStoreSearchPage(bundle, mLinkUrl);
                break;
            // An unknown or empty route name ends here, and the prepared Bundle, routeType
            // included, goes unused.
            default:
                KLog.d(TAG, "Native--未定义" + routeName + "路径--");
                break;
        }
    }

    /**
     * 开启ReactNative 对应的 Activity界面
     *
     * @param routeName
     * @param bundle
     */
    private void goRNAction(String routeName, Bundle bundle) {
        // Keys mix capitalised and lower-case names, such as TaskCenter, income, Home and my, so a
        // link must reproduce each key's exact case.
        switch (routeName) {
            case "TaskCenter":
                // 加载ReactNative 任务中心
                _KRouter.with()
                        .initRouter(source)
                        .getMainRouter()
                        .startRNTaskCenterPage(bundle, mLinkUrl);
                break;
            case "TaskDetail":
                // 加载ReactNative 任务详情
                _KRouter.with()
                        .initRouter(source)
                        .getMainRouter()
                        .startRNTaskDetailPage(bundle, mLinkUrl);
                break;
            case "TaskFilterResult":
                // 加载ReactNative 任务筛选结果
                _KRouter.with()
                        .initRouter(source)
                        .getMainRouter()
                        .startRNTaskFilterResultPage(bundle, mLinkUrl);
                break;
            case "income":
                // 加载ReactNative 收益
                _KRouter.with()
                        .initRouter(source)
                        .getMainRouter()
                        .startRNIncomePage(bundle, mLinkUrl);
                break;
            case "invite":
                // 加载ReactNative 邀请有奖
                _KRouter.with()
                        .initRouter(source)
                        .getMainRouter()
                        .startRNInvitePage(bundle, mLinkUrl);
                break;

            case "Achievement":
                // 加载ReactNative
                _KRouter.with()
                        .initRouter(source)
                        .getMainRouter()
                        .startRNAchievementPage(bundle, mLinkUrl);
                break;

            case "AchievementOrder":
                // 加载ReactNative
                _KRouter.with()
                        .initRouter(source)
                        .getMainRouter()
                        .startRNAchievementOrderPage(bundle, mLinkUrl);
                break;

            case "AchievementWare":
                // 加载ReactNative
                _KRouter.with()
                        .initRouter(source)
                        .getMainRouter()
                        .startRNAchievementWarePage(bundle, mLinkUrl);
                break;

            case "AnnouncementDetail":
                // 加载ReactNative
                _KRouter.with()
                        .initRouter(source)
                        .getMainRouter()
                        .startRNAnnouncementDetailPage(bundle, mLinkUrl);
                break;

            case "Fans":
                // 加载ReactNative
                _KRouter.with()
                        .initRouter(source)
                        .getMainRouter()
                        .startRNFansPage(bundle, mLinkUrl);
                break;

            case "FansAchievement":
                // 加载ReactNative
                _KRouter.with()
                        .initRouter(source)
                        .getMainRouter()
                        .startRNFansAchievementPage(bundle, mLinkUrl);
                break;

            // Several keys map to differently named methods, e.g. Feedback to startRNFeedBackPage
            // and OrderTracking to startRNOrderOrderTrackingPage.
            case "Feedback":
                // 加载ReactNative
                _KRouter.with()
                        .initRouter(source)
                        .getMainRouter()
                        .startRNFeedBackPage(bundle, mLinkUrl);
                break;

            case "guide":
                // 加载ReactNative
                _KRouter.with()
                        .initRouter(source)
                        .getMainRouter()
                        .startRNGuidePage(bundle, mLinkUrl);
                break;

            case "Home":
                // 加载ReactNative
                _KRouter.with()
                        .initRouter(source)
                        .getMainRouter()
                        .startRNHomePage(bundle, mLinkUrl);
                break;

            // client, college, index and my start the pages whose methods carry the Home prefix,
            // while Home itself calls startRNHomePage.
            case "client":
                // 加载ReactNative
                _KRouter.with()
                        .initRouter(source)
                        .getMainRouter()
                        .startRNHomeClientPage(bundle, mLinkUrl);
                break;

            case "college":
                // 加载ReactNative
                _KRouter.with()
                        .initRouter(source)
                        .getMainRouter()
                        .startRNHomeCollegePage(bundle, mLinkUrl);
                break;

            case "index":
                // 加载ReactNative
                _KRouter.with()
                        .initRouter(source)
                        .getMainRouter()
                        .startRNHomeIndexPage(bundle, mLinkUrl);
                break;

            case "my":
                // 加载ReactNative
                _KRouter.with()
                        .initRouter(source)
                        .getMainRouter()
                        .startRNHomeMyPage(bundle, mLinkUrl);
                break;

            // Matched literally as incomeDeatil, so a link spelled incomeDetail does not reach
            // this case and falls to default.
            case "incomeDeatil":
                // 加载ReactNative
                _KRouter.with()
                        .initRouter(source)
                        .getMainRouter()
                        .startRNIncomeDetailPage(bundle, mLinkUrl);
                break;

            case "InviteRecord":
                // 加载ReactNative
                _KRouter.with()
                        .initRouter(source)
                        .getMainRouter()
                        .startRNInviteRecordPage(bundle, mLinkUrl);
                break;

            case "licenseExpired":
                // 加载ReactNative
                _KRouter.with()
                        .initRouter(source)
                        .getMainRouter()
                        .startRNLicenseExpiredPage(bundle, mLinkUrl);
                break;

            case "licenseExpiredDetail":
                // 加载ReactNative
                _KRouter.with()
                        .initRouter(source)
                        .getMainRouter()
                        .startRNLicenseExpiredDetailPage(bundle, mLinkUrl);
                break;

            case "MyAchievement":
                // 加载ReactNative
                _KRouter.with()
                        .initRouter(source)
                        .getMainRouter()
                        .startRNMyAchievementPage(bundle, mLinkUrl);
                break;

            case "OfficialAnnouncement":
                // 加载ReactNative
                _KRouter.with()
                        .initRouter(source)
                        .getMainRouter()
                        .startRNOfficialAnnouncementPage(bundle, mLinkUrl);
                break;

            case "order":
                // 加载ReactNative
                _KRouter.with()
                        .initRouter(source)
                        .getMainRouter()
                        .startRNOrderPage(bundle, mLinkUrl);
                break;

            case "OrderDetail":
                // 加载ReactNative
                _KRouter.with()
                        .initRouter(source)
                        .getMainRouter()
                        .startRNOrderDetailPage(bundle, mLinkUrl);
                break;

            case "OrderTracking":
                // 加载ReactNative
                _KRouter.with()
                        .initRouter(source)
                        .getMainRouter()
                        .startRNOrderOrderTrackingPage(bundle, mLinkUrl);
                break;

            case "PurchaseOrder":
                // 加载ReactNative
                _KRouter.with()
                        .initRouter(source)
                        .getMainRouter()
                        .startRNPurchaseOrderPage(bundle, mLinkUrl);
                break;

            case "TaskResult":
                // 加载ReactNative
                _KRouter.with()
                        .initRouter(source)
                        .getMainRouter()
                        .startRNTaskResultPage(bundle, mLinkUrl);
                break;

            case "TaskHot":
                // 加载ReactNative
                _KRouter.with()
                        .initRouter(source)
                        .getMainRouter()
                        .startRNTaskHotPage(bundle, mLinkUrl);
                break;




            // Unmatched names are only logged; the Bundle carrying type and routeName is not used.
            default:
                KLog.d(TAG, "ReactNative--未定义" + routeName + "路径--");
                break;
        }
    }
}
