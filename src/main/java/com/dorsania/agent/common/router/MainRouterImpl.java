/*
 * Routes page requests to concrete screens, and most methods choose where to launch from in the
 * same three steps. If the context stored by init is still alive and is an Activity, the screen is
 * launched from it. Otherwise, if some top activity is open and not finishing, it launches from
 * that. Failing both, the app restarts through the splash screen in a new task, with the request
 * recorded in the bundle. init must run before any route call, because the routing branches read
 * the weak reference it creates.
 */
package com.dorsania.agent.common.router;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorsania.agent.basic.utils.ReferenceManager;
import com.dorsania.agent.common.utils.KActivityUtils;
import com.dorsania.agent.message.activity.MessageActivity;
import com.dorsania.agent.splash.activity.SplashActivity;
import com.dorsania.utils.ActivityUtils;

import java.lang.ref.WeakReference;

public class MainRouterImpl extends AbsMainRouter {

  /**
   * Held weakly so this router does not keep a finished screen alive. Once the referent is
   * collected, get() returns null, every instanceof test fails, and calls fall through to the
   * top-activity or splash branch.
   */
  private WeakReference<Context> contextWeakReference;

  @Override
  public void init(final Context context) {
    // Replaced on each call, so routes always launch from the most recently passed context.
    contextWeakReference = new WeakReference<>(context);
    ReferenceManager.getInstance().pop(contextWeakReference);
  }

  public String getRouterImplClassName() {
    // Returns the literal simple name MainRouterImpl, not the runtime subclass name, because it
    // names the class directly.
    return MainRouterImpl.class.getSimpleName();
  }

  private void startSplashActivityWithNewTask(Bundle params, String router) {
    // Writes into params, so callers must pass a non-null bundle. The router string is stored
    // under linkUrl, and routes that pass an empty string leave linkUrl empty.
    params.putBoolean("isToHomeWithParams", true);
    params.putString("linkUrl", router);
    KActivityUtils.startSplashActivityWithNewTask(contextWeakReference.get(), params);
  }

  @Override
  public void startNativeMessagePage(Bundle params, String router) {
    // From the splash screen the message request becomes a home launch with the original params.
    // An already open MessageActivity is not started again, and the message screen itself gets no
    // params.
    if (contextWeakReference.get() instanceof Activity) {
      if (contextWeakReference.get() instanceof SplashActivity) {
        KActivityUtils.startHomeActivity((Activity) contextWeakReference.get(), params);
      } else {
        if (!(contextWeakReference.get() instanceof MessageActivity)) {
          KActivityUtils.startMessageActivity(contextWeakReference.get());
        }
      }
    } else if (isAppOpening()) {
      KActivityUtils.startMessageActivity(ActivityUtils.getTopActivity());
    } else {
      startSplashActivityWithNewTask(params, router);
    }
  }

  @Override
  public void startRNTaskDetailPage(Bundle params, String router) {
    if (contextWeakReference.get() instanceof Activity) {
      // The task page needs a non-empty taskid, and without one the two live branches launch
      // nothing. The cold-start branch below does not check it and restarts through splash with
      // the bundle.
      if (params != null) {
        final String taskid = params.getString("taskid");
        if (taskid != null && !TextUtils.isEmpty(taskid)) {
          KActivityUtils.startTaskDetailActivity(contextWeakReference.get(), params, taskid);
        }
      }
    } else if (isAppOpening()) {
      if (params != null) {
        final String taskid = params.getString("taskid");
        if (taskid != null && !TextUtils.isEmpty(taskid)) {
          KActivityUtils.startTaskDetailActivity(ActivityUtils.getTopActivity(), params, taskid);
        }
      }
    } else {
      startSplashActivityWithNewTask(params, router);
    }
  }

  @Override
  public void startRNInvitePage(Bundle params, String router) {
    if (contextWeakReference.get() instanceof Activity) {
      KActivityUtils.startInviteActivity(contextWeakReference.get());
    } else if (isAppOpening()) {
      KActivityUtils.startInviteActivity(ActivityUtils.getTopActivity());
    } else {
      startSplashActivityWithNewTask(params, router);
    }
  }

  @Override
  public void startRNIncomePage(Bundle params, String router) {
    if (contextWeakReference.get() instanceof Activity) {
      KActivityUtils.startIncomeActivity(contextWeakReference.get());
    } else if (isAppOpening()) {
      KActivityUtils.startIncomeActivity(ActivityUtils.getTopActivity());
    } else {
      startSplashActivityWithNewTask(params, router);
    }
  }

  @Override
  public void startNativeStoreSearchPage(Bundle params, String router) {
    if (contextWeakReference.get() instanceof Activity) {
      KActivityUtils.startHomeStoreSearchActivity(contextWeakReference.get());
    } else if (isAppOpening()) {
      KActivityUtils.startHomeStoreSearchActivity(ActivityUtils.getTopActivity());
    } else {
      startSplashActivityWithNewTask(params, router);
    }
  }

  @Override
  public void startRNTaskCenterPage(Bundle params, String router) {
    if (contextWeakReference.get() instanceof Activity) {
      KActivityUtils.startTaskCenterActivity(contextWeakReference.get(), params);
    } else if (isAppOpening()) {
      KActivityUtils.startTaskCenterActivity(ActivityUtils.getTopActivity(), params);
    } else {
      startSplashActivityWithNewTask(params, router);
    }
  }

  /**
   * Not an interface override. It uses the same three-step choice, but the cold start carries no
   * router string.
   */
  public void startHomeActivity(Bundle params) {
    if (contextWeakReference.get() instanceof Activity) {
      KActivityUtils.startHomeActivity((Activity) contextWeakReference.get(), params);
    } else if (isAppOpening()) {
      KActivityUtils.startHomeActivity(ActivityUtils.getTopActivity(), params);
    } else {
      startSplashActivityWithNewTask(params, "");
    }
  }

  @Override
  public void startEWebViewActivity(Bundle params, String router) {
    // An empty or missing open_url ends the call with nothing launched. Otherwise the bundle is
    // tagged as a native webview route with the URL under url. That tagging matters only for the
    // home-activity and splash paths, because the direct web view launch receives just the URL
    // string.
    final String openUrl = params.getString("open_url");
    if (!TextUtils.isEmpty(openUrl)) {
      params.putString("routeType", "native");
      params.putString("routeName", "webview");
      params.putString("url", openUrl);
      if (contextWeakReference.get() instanceof Activity) {
        if (contextWeakReference.get() instanceof SplashActivity) {
          KActivityUtils
              .startHomeActivity((Activity) contextWeakReference.get(), params);
        } else {
          KActivityUtils
              .startEWebViewActivity((Activity) contextWeakReference.get(), openUrl);
        }
      } else if (isAppOpening()) {
        KActivityUtils.startEWebViewActivity(ActivityUtils.getTopActivity(), openUrl);
      } else {
        startSplashActivityWithNewTask(params, router);
      }
    }
  }

  private boolean isAppOpening() {
    // True only when a top activity exists and is not finishing. For example, a null top activity
    // or one that is finishing both yield false and send the caller to the splash branch.
    return ActivityUtils.getTopActivity() != null && !ActivityUtils.getTopActivity().isFinishing();
  }

  @Override
  public void startNativeWithdrawDetailInfoPage(Bundle params, String router) {
    // A request without cashid is dropped before any branch runs. From the splash screen, the
    // bundle goes to the home activity's push entry instead of the detail screen.
    final String cashid = params.getString("cashid");
    if (TextUtils.isEmpty(cashid)) {
      return;
    }
    if (contextWeakReference.get() instanceof Activity) {
      if (contextWeakReference.get() instanceof SplashActivity) {
        KActivityUtils
            .startHomeActivityByPush((Activity) contextWeakReference.get(), params);
      } else {
        KActivityUtils
            .startWithdrawDetailInfoActivity((Activity) contextWeakReference.get(), cashid);
      }
    } else if (isAppOpening()) {
      KActivityUtils
          .startWithdrawDetailInfoActivity(ActivityUtils.getTopActivity(), cashid);
    } else {
      startSplashActivityWithNewTask(params, router);
    }
  }

  @Override
  public void startNativeAboutUsPage(Bundle params, String router) {
    if (contextWeakReference.get() instanceof Activity) {
      KActivityUtils.startAboutUsActivity((Activity) contextWeakReference.get());
    } else if (isAppOpening()) {
      KActivityUtils.startAboutUsActivity(ActivityUtils.getTopActivity());
    } else {
      // This route and the home-tab routes below pass an empty string instead of router, so a cold
      // start records an empty linkUrl.
      startSplashActivityWithNewTask(params, "");
    }
  }

  @Override
  public void startRNHomeCollegePage(Bundle params, String router) {
    if (contextWeakReference.get() instanceof Activity) {
      KActivityUtils.startHomeCollegeActivity(contextWeakReference.get());
    } else if (isAppOpening()) {
      KActivityUtils.startHomeCollegeActivity(ActivityUtils.getTopActivity());
    } else {
      startSplashActivityWithNewTask(params, "");
    }
  }

  @Override
  public void startRNHomeIndexPage(Bundle params, String router) {
    if (contextWeakReference.get() instanceof Activity) {
      KActivityUtils.startHomeIndexActivity(contextWeakReference.get());
    } else if (isAppOpening()) {
      KActivityUtils.startHomeIndexActivity(ActivityUtils.getTopActivity());
    } else {
      startSplashActivityWithNewTask(params, "");
    }
  }

  @Override
  public void startRNHomeMyPage(Bundle params, String router) {
    if (contextWeakReference.get() instanceof Activity) {
      KActivityUtils.startHomeMyActivity(contextWeakReference.get());
    } else if (isAppOpening()) {
      KActivityUtils.startHomeMyActivity(ActivityUtils.getTopActivity());
    } else {
      startSplashActivityWithNewTask(params, "");
    }
  }

  @Override
  public void startRNHomeClientPage(Bundle params, String router) {
    if (contextWeakReference.get() instanceof Activity) {
      KActivityUtils.startHomeCustomerActivity(contextWeakReference.get());
    } else if (isAppOpening()) {
      KActivityUtils.startHomeCustomerActivity(ActivityUtils.getTopActivity());
    } else {
      startSplashActivityWithNewTask(params, "");
    }
  }
}
