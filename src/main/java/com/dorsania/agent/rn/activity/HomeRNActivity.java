/*
 * Main tabbed React Native screen. On creation it registers for logout, share and bundle-download
 * broadcasts, starts the app update check and starts the heartbeat. On each resume, shortly after,
 * it routes any pending push payload in the intent props to a tab or a native page, sends any
 * network change that was held back, and may offer a restart for a newly downloaded JS bundle. The
 * restart dialog appears only after the update check reports no new app, only while the page is in
 * front, and not again once the user declines it. Destroying the activity clears the React Native
 * host.
 */
package com.dorsania.agent.rn.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.dorsania.agent.EApplication;
import com.dorsania.agent.basic.router.KRouter;
import com.dorsania.agent.basic.utils.KToastUtils;
import com.dorsania.agent.common.dialog.KDialogFragmentHelper;
import com.dorsania.agent.common.dialog.callback.KDialogCallback;
import com.dorsania.agent.common.netstate.NetStateChangeReceiver;
import com.dorsania.agent.common.request.constants.KPaths;
import com.dorsania.agent.common.utils.KActivityUtils;
import com.dorsania.agent.common.utils.KLoginUtils;
import com.dorsania.agent.common.utils.UpdateHttpUtils;
import com.dorsania.agent.hotupdate.HotUpdate;
import com.dorsania.agent.rn.utils.KRNBridgeManager;
import com.dorsania.agent.umeng.utils.HeartBeatUitls;
import com.dorsania.log.KLog;
import com.dorsania.update.UpdateAppManager;
import com.dorsania.update.UpdateCallback;
import com.dorsania.utils.KUtils;

import java.util.HashMap;

/**
 * 主页，包含：首页、客户、学院、我的
 */
public class HomeRNActivity extends BasicRNActivity {

    private RootReceiver mRootReceiver;
    /**
     * When true, onDestroy clears the React Native host so the next launch rebuilds it.
     */
    private boolean mIsClearNativeHost = true;
    private UpdateAppManager mUpdateAppManager;
    /**
     * md5 taken from the bundle download broadcast. A non-empty value means a new bundle arrived
     * while this activity was alive.
     */
    private String mNewBundleMd5 = "";
    /**
     * Set when the user declines the restart. It suppresses the dialog for the rest of this
     * activity's life.
     */
    private boolean mIsBundleDialogCanceled = false;
    /**
     * Becomes true only in the update check's noNewApp callback. Until then the bundle dialog
     * never shows.
     */
    private boolean mShowBundleDialogEnable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initReceiver();
        checkForUpdate();

        //Umeng
        HeartBeatUitls.with(KUtils.getApp().getApplicationContext()).startHeartBeat();
    }

    private void initReceiver() {
        mRootReceiver = new RootReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dorsania.agent.action.logout");
        filter.addAction("com.dorsania.agent.action.qq.share");
        filter.addAction("com.dorsania.agent.action.wx.share");
        filter.addAction("com.dorsania.agent.action.bundle.download.success");
        ContextCompat.registerReceiver(this, mRootReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        NetStateChangeReceiver.registerObserver(this);
    }

    /**
     * The first onResume follows onCreate and skips the bundle dialog. The first chances to show
     * it are noNewApp or the download broadcast, and later resumes re-check.
     */
    private boolean isFirstIn = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (getReactRootView() != null) {
            // Props are routed 400 ms after resume. Without a root view nothing is scheduled, and
            // the props wait for a later resume.
            getReactRootView().postDelayed(()->checkNewBundleProps(), 400);
        }
        // Sends the network state held back while paused, once, then clears the flag.
        if (mIsNeedToEmitter) {
            KRNBridgeManager.netChange(mIsNetConnect);
            mIsNeedToEmitter = false;
        }

        if (!isFirstIn){
            checkAndShowUpdateBundleDialog();
        }
        isFirstIn = false;
    }

    /**
     * 页面已经打开时再接受新消息需要判断
     */
    private void checkNewBundleProps() {
        // Routing rules: reactNative with TaskDetail and a non-empty taskid opens native task
        // detail, and index, client, college and my switch the matching tab. pushLink with a
        // non-empty linkUrl navigates there through KRouter. Any other type or name does nothing.
        if (mBundleProps != null) {
            String routeType = mBundleProps.getString("routeType");
            String routeName = mBundleProps.getString("routeName");

            if (!TextUtils.isEmpty(routeType)) {
                switch (routeType) {
                    case "reactNative":
                        if (TextUtils.equals("TaskDetail", routeName)) {
                            String taskId = mBundleProps.getString("taskid");
                            if (null != taskId && !TextUtils.isEmpty(taskId)) {
                                KActivityUtils.startTaskDetailActivity(this, null, taskId);
                            }
                        } else if (TextUtils.equals("index", routeName)) {
                            KRNBridgeManager.handleHomeIndexPage();
                        } else if (TextUtils.equals("client", routeName)) {
                            KRNBridgeManager.handleHomeCustomerPage();
                        } else if (TextUtils.equals("college", routeName)) {
                            KRNBridgeManager.handleHomeCollegePage();
                        } else if (TextUtils.equals("my", routeName)) {
                            KRNBridgeManager.handleHomeMyPage();
                        }
                        break;
                    case "pushLink":
                        String linkUrl = mBundleProps.getString("linkUrl");
                        KLog.d("pushLink " + linkUrl);
                        if (!TextUtils.isEmpty(linkUrl)) {
                            KRouter router = KRouter.with();
                            router.source(this);
                            router.path(linkUrl);
                            router.navigation();
                        }
                    default:
                        break;
                }

            }
            // Cleared whatever the route was, so each payload is handled at most once.
            mBundleProps = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRootReceiver != null) {
            unregisterReceiver(mRootReceiver);
        }

        if (mUpdateAppManager != null) {
            mUpdateAppManager.recycle();
            mUpdateAppManager = null;
        }

        if (mIsClearNativeHost) {
            ((EApplication) KUtils.getApp()).getReactNativeHost().clear();
        }
    }

    /**
     * 检测app更新
     */
    private void checkForUpdate() {
        // Posts the config key to the global config endpoint and lets UpdateAppManager decide
        // whether a newer app exists.
        HashMap<String, String> params = new HashMap<>();
        params.put("key", "agentApp.android.update.config");
        UpdateAppManager.Builder builder = new UpdateAppManager.Builder();
        builder.setPost(true);
        builder.setParams(params);
        builder.setActivity(this);
        builder.setThemeColor(Color.parseColor("#FF00A1FF"));
        builder.setUpdateUrl(KPaths.GET_GLOBAL_CONFIG);
        // Exceptions during the check are only printed.
        builder.handleException(Throwable::printStackTrace);
        builder.setHttpManager(UpdateHttpUtils.getInstance());
        UpdateAppManager manager = builder.build();
        manager.update(new UpdateCallback() {
            @Override
            protected void noNewApp(String error) {
                super.noNewApp(error);
                // The bundle dialog is shown now if the page is in front, otherwise on the next
                // onResume.
                mShowBundleDialogEnable = true;
                if (mIsFront) {
                    checkAndShowUpdateBundleDialog();
                }
            }
        });
        // Kept so onDestroy can recycle it.
        mUpdateAppManager = manager;
    }

    /**
     * show a restart dialog when a new bundle has been downloaded
     */
    private void checkAndShowUpdateBundleDialog() {
        // Stops here if the user already declined or the update check has not reported no new app.
        if (mIsBundleDialogCanceled || !mShowBundleDialogEnable) {
            return;
        }

        // A bundle counts as new if the broadcast gave an md5 or HotUpdate reports a downloaded
        // bundle zip.
        if (!TextUtils.isEmpty(mNewBundleMd5) || HotUpdate.hasNewDownloadBundleZip()) {
            KDialogFragmentHelper.showDialog(null, getSupportFragmentManager(), false,
                    "发现有新版本，是否重启应用？", "下次再说", "重启应用",
                    new KDialogCallback() {
                        @Override
                        public void onDialogConfirm() {
                            // Restarts through the splash screen after closing the other
                            // activities and this one.
                            KActivityUtils.finishAllActivitiesExcludeTopActivity();
                            finish();
                            mIsClearNativeHost = true;
                            KActivityUtils.startSplashActivity(HomeRNActivity.this);
                        }

                        @Override
                        public void onDialogCancel() {
                            super.onDialogCancel();
                            // Only the cancel button sets this. Confirming restarts the app
                            // instead.
                            mIsBundleDialogCanceled = true;
                        }
                    });
        }
    }


    private class RootReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) {
                return;
            }

            switch (intent.getAction()) {
                case "com.dorsania.agent.action.logout":
                    KLoginUtils.logOut();
                    break;
                case "com.dorsania.agent.action.bundle.download.success":
                    // A missing extra leaves null here, which counts as empty in
                    // checkAndShowUpdateBundleDialog.
                    mNewBundleMd5 = intent.getStringExtra("md5");
                    KLog.d("NewBundleMd5----" + mNewBundleMd5);
                    // Out of front, the stored md5 is picked up by the check on the next onResume.
                    if (mIsFront) {
                        checkAndShowUpdateBundleDialog();
                    }
                    break;
                case "com.dorsania.agent.action.qq.share":
                case "com.dorsania.agent.action.wx.share":
                    boolean status = intent.getBooleanExtra("status", false);
                    String msg = intent.getStringExtra("msg");
                    KLog.d("msg: " + msg);
                    if (!TextUtils.isEmpty(msg)) {
                        KToastUtils.showNormalShort(msg);
                    }
                    // Resolves the pending JS callback with the share status, whether or not a
                    // toast was shown.
                    KRNBridgeManager.callbackInvoke(status);
                    break;
                default:
                    break;
            }

        }
    }

}
