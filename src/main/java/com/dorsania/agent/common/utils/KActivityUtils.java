/*
 * Static starters build an Intent for an app screen, fill in its extras and launch it from the
 * given Activity or Context. React Native hosts (HomeRNActivity, CommonRNActivity) receive the
 * Bundle strings routeName, routeType and params. Native screens get plain extras such as
 * newBundleMd5, withdrawId or EUrl. Only startSplashActivityWithNewTask and the Context overload
 * of startEWebViewActivity add FLAG_ACTIVITY_NEW_TASK, so the other Context starters rely on the
 * caller passing a context that can start activities directly.
 * finishAllActivitiesExcludeTopActivity trims the activity list kept by ActivityUtils.
 */
package com.dorsania.agent.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorsania.agent.common.activity.EWebViewActivity;
import com.dorsania.agent.guide.activity.UpdateGuideActivity;
import com.dorsania.agent.home.store.activity.StoreSearchActivity;
import com.dorsania.agent.home.store.activity.StoreSearchResultActivity;
import com.dorsania.agent.home.teach.HomeTeachSearchResultActivity;
import com.dorsania.agent.identify.activity.IdentifySuccessInfoActivity;
import com.dorsania.agent.identify.activity.IdentifyWithdrawCashActivity;
import com.dorsania.agent.login.activity.LoginActivity;
import com.dorsania.agent.login.activity.RegisterActivity;
import com.dorsania.agent.login.activity.RetrievePwdActivity;
import com.dorsania.agent.login.activity.WelcomeJoinEPlusActivity;
import com.dorsania.agent.message.activity.MessageActivity;
import com.dorsania.agent.rn.activity.CommonRNActivity;
import com.dorsania.agent.rn.activity.HomeRNActivity;
import com.dorsania.agent.setting.activity.AboutUsActivity;
import com.dorsania.agent.splash.activity.SplashActivity;
import com.dorsania.agent.wallet.activity.WalletAccountFlowListActivity;
import com.dorsania.agent.wallet.activity.WalletDetailInfoActivity;
import com.dorsania.agent.wallet.entity.WalletFlowData;
import com.dorsania.agent.withdraw.WithdrawDetailInfoActivity;
import com.dorsania.agent.withdraw.WithdrawDetailListActivity;
import com.dorsania.utils.ActivityUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class KActivityUtils {

    public static void startSplashActivity(Activity activity) {
        Intent intent = new Intent(activity,SplashActivity.class);
        activity.startActivity(intent);
    }

    /**
     * A null bundle is replaced by an empty one, and the Intent carries FLAG_ACTIVITY_NEW_TASK,
     * which lets a non-Activity context such as a receiver start the splash screen.
     */
    public static void startSplashActivityWithNewTask(Context context , Bundle bundle) {
        Bundle bundleNew;
        if (bundle == null) {
            bundleNew = new Bundle();
        } else {
            bundleNew = bundle;
        }
        Intent intent = new Intent(context  , SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundleNew);
        context.startActivity(intent);
    }

    public static void startMessageActivity(Activity activity) {
        Intent intent = new Intent(activity, MessageActivity.class);
        activity.startActivity(intent);
    }

    /**
     * This Context overload adds no task flag, so the context must already be able to start
     * activities.
     */
    public static void startMessageActivity(Context context) {
        Intent intent = new Intent(context, MessageActivity.class);
        context.startActivity(intent);
    }

    public static void startLoginActivity(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    /**
     * newBundleMd5 is forwarded as-is; the register, password-retrieval and update-guide starters
     * use the same extra name.
     */
    public static void startLoginActivity(Activity activity, String newBundleMd5) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("newBundleMd5", newBundleMd5);
        activity.startActivity(intent);
    }

    /**
     * Writes routeName Home and routeType pushLink into the caller's own Bundle when one is given,
     * so those keys overwrite any values already there.
     */
    public static void startHomeActivityByPush(Activity activity, Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        Intent intent = new Intent(activity, HomeRNActivity.class);
        bundle.putString("routeName", "Home");
        bundle.putString("routeType", "pushLink");
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Same as the push variant but without routeType, so any routeType already in the caller's
     * bundle is kept.
     */
    public static void startHomeActivity(Activity activity, Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        Intent intent = new Intent(activity, HomeRNActivity.class);
        bundle.putString("routeName", "Home");
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * taskCode travels as JSON inside params; for example, taskCode A1 gives params
     * {"taskCode":"A1"}. If building the JSON throws, nothing is started.
     */
    public static void startTaskDetailActivity(Context context, Bundle bundle, String taskCode) {
        try {
            Intent intent = new Intent(context, CommonRNActivity.class);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("taskCode", taskCode);
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putString("params", jsonObject.toString());
            bundle.putString("routeType", "reactNative");
            bundle.putString("routeName", "TaskDetail");
            intent.putExtras(bundle);
            context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The bundle is written to directly, so it must not be null; unlike startTaskDetailActivity,
     * it is not replaced with a new one.
     */
    public static void startTaskCenterActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, CommonRNActivity.class);
        bundle.putString("routeType", "reactNative");
        bundle.putString("routeName", "TaskCenter");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Sets only routeName, in lower case, with no routeType or params.
     */
    public static void startInviteActivity(Context context) {
        Intent intent = new Intent(context, CommonRNActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("routeName", "invite");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Like startInviteActivity, only routeName is set, here to income.
     */
    public static void startIncomeActivity(Context context) {
        Intent intent = new Intent(context, CommonRNActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("routeName", "income");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The home-tab starters share one pattern in which params names the tab and routeType is
     * reactNative. Here params is query while routeName stays Home, whereas the index, client,
     * college and my starters use the tab name for both keys.
     */
    public static void startHomeStoreSearchActivity(Context context) {
        Intent intent = new Intent(context, HomeRNActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("params", "query");
        bundle.putString("routeType", "reactNative");
        bundle.putString("routeName", "Home");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startHomeIndexActivity(Context context) {
        Intent intent = new Intent(context, HomeRNActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("params", "index");
        bundle.putString("routeType", "reactNative");
        bundle.putString("routeName", "index");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startHomeCustomerActivity(Context context) {
        Intent intent = new Intent(context, HomeRNActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("params", "client");
        bundle.putString("routeType", "reactNative");
        bundle.putString("routeName", "client");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startHomeCollegeActivity(Context context) {
        Intent intent = new Intent(context, HomeRNActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("params", "college");
        bundle.putString("routeType", "reactNative");
        bundle.putString("routeName", "college");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startHomeMyActivity(Context context) {
        Intent intent = new Intent(context, HomeRNActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("params", "my");
        bundle.putString("routeType", "reactNative");
        bundle.putString("routeName", "my");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The attached Bundle is empty, so the search screen gets no extras.
     */
    public static void startStoreSearchActivity(Context context) {
        Intent intent = new Intent(context, StoreSearchActivity.class);
        Bundle bundleNew = new Bundle();
        intent.putExtras(bundleNew);
        context.startActivity(intent);
    }

    /**
     * Launched for a result under the caller's requestCode, and overridePendingTransition(0, 0)
     * right after the start turns off the enter and exit animations.
     */
    public static void startStoreSearchResultActivity(Activity activity, String keyword, int requestCode) {
        Intent intent = new Intent(activity, StoreSearchResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Unlike the Context overload, no task flag is added, because the Activity already belongs to
     * a task.
     */
    public static void startEWebViewActivity(Activity activity, String url) {
        Intent intent = new Intent(activity, EWebViewActivity.class);
        intent.putExtra("EUrl", url);
        activity.startActivity(intent);
    }

    public static void startEWebViewActivity(Context context, String url) {
        Intent intent = new Intent(context, EWebViewActivity.class);
        intent.putExtra("EUrl", url);
        if (!(context instanceof Activity)) {
            // A receiver's or the application's context has no task to start the page in.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Extra keys are case-sensitive: Mobile has a capital M and sits beside newBundleMd5, and the
     * result comes back under requestCode.
     */
    public static void startRetrievePwdActivity(Activity activity, String mobile,
                                                String newBundleMd5, int requestCode) {
        Intent intent = new Intent(activity, RetrievePwdActivity.class);
        intent.putExtra("Mobile", mobile);
        intent.putExtra("newBundleMd5", newBundleMd5);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startWalletAccountFlowListActivity(Activity activity) {
        Intent intent = new Intent(activity, WalletAccountFlowListActivity.class);
        activity.startActivity(intent);
    }

    /**
     * rows must not be null; the row and the list from its getOrderSettleDetailList are stored
     * under separate keys, flowData and OrderSettleDetailList.
     */
    public static void startWalletDetailInfoActivity(Activity activity, WalletFlowData.Rows rows) {
        Intent intent = new Intent(activity, WalletDetailInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("flowData", rows);
        bundle.putParcelableArrayList("OrderSettleDetailList", rows.getOrderSettleDetailList());
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void startIdentifyWithdrawCashActivity(Activity activity) {
        Intent intent = new Intent(activity, IdentifyWithdrawCashActivity.class);
        activity.startActivity(intent);
    }

    public static void startIdentifySuccessActivtyActivty(Activity activity){
        Intent intent = new Intent(activity, IdentifySuccessInfoActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Puts only withdrawId; the overload below also sets isNeedHandleBack.
     */
    public static void startWithdrawDetailInfoActivity(Activity activity, String withdrawId) {
        Intent intent = new Intent(activity, WithdrawDetailInfoActivity.class);
        intent.putExtra("withdrawId", withdrawId);
        activity.startActivity(intent);
    }

    /**
     * description: 展示对应的提现记录，并传入 isNeedHandleBack
     */
    public static void startWithdrawDetailInfoActivity(Activity activity, String withdrawId
            , boolean isNeedHandleBack) {
        Intent intent = new Intent(activity, WithdrawDetailInfoActivity.class);
        intent.putExtra("withdrawId", withdrawId);
        intent.putExtra("isNeedHandleBack", isNeedHandleBack);
        activity.startActivity(intent);
    }

    public static void startWithdrawDetailListActivity(Activity activity) {
        Intent intent = new Intent(activity, WithdrawDetailListActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Keeps only the last entry of ActivityUtils.getActivityList(); a list of one or no activities
     * returns at once.
     */
    public static void finishAllActivitiesExcludeTopActivity() {
        if (ActivityUtils.getActivityList().size() <= 1) {
            return;
        }
        // The bound size() - 1 and the element are both read from a fresh getActivityList() call
        // on each pass.
        for (int i = 0; i < ActivityUtils.getActivityList().size() - 1; i++) {
            ActivityUtils.finishActivity(ActivityUtils.getActivityList().get(i));
        }
    }

    /**
     * Started for a result, with newBundleMd5 passed along unchanged as for login.
     */
    public static void startRegisterActivity(Activity activity, String newBundleMd5, int requestCode) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra("newBundleMd5", newBundleMd5);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * A plain start with no result expected, unlike the register and password-retrieval starters.
     */
    public static void startUpdateGuideActivity(Activity activity, String newBundleMd5) {
        Intent intent = new Intent(activity, UpdateGuideActivity.class);
        intent.putExtra("newBundleMd5", newBundleMd5);
        activity.startActivity(intent);
    }

    public static void startAboutUsActivity(Activity activity) {
        Intent intent = new Intent(activity, AboutUsActivity.class);
        activity.startActivity(intent);
    }

    public static void startWelcomeJoinEPlusActivity(Activity activity) {
        Intent intent = new Intent(activity, WelcomeJoinEPlusActivity.class);
        activity.startActivity(intent);
    }

    /**
     * searchIndex goes under the snake_case key search_index.
     */
    public static void startHomeTeachSearchResultActivity(Context context, String searchIndex) {
        Intent intent = new Intent(context, HomeTeachSearchResultActivity.class);
        intent.putExtra("search_index", searchIndex);
        context.startActivity(intent);
    }
}
