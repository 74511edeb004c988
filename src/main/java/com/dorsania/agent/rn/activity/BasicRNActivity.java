/*
 * Base activity for React Native screens that render the "main" component. It keeps the launching
 * intent's extras as props and tracks whether the page is in front and whether the network is up.
 * A network change is sent to JS through KRNBridgeManager straight away only while in front;
 * otherwise mIsNeedToEmitter is set so a subclass can send it later. It also provides share
 * dialog, status bar and app restart handling. Activity results and share dialog actions resolve
 * the pending JS callback through KRNBridgeManager.callbackInvoke.
 */
package com.dorsania.agent.rn.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dorsania.agent.EApplication;
import com.dorsania.agent.common.dialog.KDialogFragmentHelper;
import com.dorsania.agent.common.dialog.ShareDialogFragment;
import com.dorsania.agent.common.dialog.callback.KDialogCallback;
import com.dorsania.agent.common.netstate.NetStateChangeObserver;
import com.dorsania.agent.common.netstate.NetStateChangeReceiver;
import com.dorsania.agent.common.utils.KActivityUtils;
import com.dorsania.agent.rn.utils.KRNBridgeManager;
import com.dorsania.khttp.KHttp;
import com.dorsania.share.utils.QQShareUtils;
import com.dorsania.share.utils.WXShareUtils;
import com.dorsania.statusbar.KStatusBarUtils;
import com.dorsania.utils.KUtils;

public abstract class BasicRNActivity extends KReactActivity implements NetStateChangeObserver {

    /**
     * 接收参数
     */
    protected Bundle mBundleProps = null;

    /**
     * 网络状态
     */
    protected boolean mIsNetConnect = false;
    /**
     * True when a network change arrived while the page was not in front, meaning JS has not yet
     * seen the latest mIsNetConnect.
     */
    protected boolean mIsNeedToEmitter = false;

    /**
     * 页面状态
     */
    protected boolean mIsFront = false;

    /**
     * Current share dialog, or null after its share listener has run.
     */
    private ShareDialogFragment mShareDialogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are captured before super.onCreate, so mBundleProps is already set while the
        // superclass creates the screen.
        parseNativeBundle(getIntent());
        super.onCreate(savedInstanceState);

        //状态栏
        KStatusBarUtils.setStatusBar(this, false, false, 0);

        //注册网络变化回调
        NetStateChangeReceiver.registerObserver(this);
    }

    @Override
    protected String getMainComponentName() {
        return "main";
    }

    /**
     * An intent without extras leaves the earlier props in place rather than clearing them.
     */
    private void parseNativeBundle(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            mBundleProps = intent.getExtras();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        mIsFront = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsFront = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the observer registration in onCreate.
        NetStateChangeReceiver.unregisterObserver(this);
        QQShareUtils.recycle();
        WXShareUtils.recycle();
        // Cancels HTTP requests tagged with this activity so their callbacks do not reach a
        // destroyed page.
        KHttp.getInstance().cancelTag(this);
    }

    @Override
    public void onNetDisconnected() {
        // Example: a disconnect and then a connect while paused leave mIsNetConnect true and the
        // flag set, so one "true" event is sent later instead of two.
        mIsNetConnect = false;
        if (mIsFront) {
            KRNBridgeManager.netChange(false);
            mIsNeedToEmitter = false;
        } else {
            mIsNeedToEmitter = true;
        }
    }

    @Override
    public void onNetConnected() {
        mIsNetConnect = true;
        if (mIsFront) {
            KRNBridgeManager.netChange(true);
            mIsNeedToEmitter = false;
        } else {
            mIsNeedToEmitter = true;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // New extras replace the props. HomeRNActivity reads and clears them on its next resume.
        parseNativeBundle(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ 分享请求码
        if (requestCode == 10103) {
            // Results with this request code bypass both super and callbackInvoke.
            QQShareUtils.getInstance(this).onActivityResultData(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            // A page that JS opened with startNativePageForResult answers the JS callback.
            KRNBridgeManager.callbackInvoke(resultCode == RESULT_OK);
        }
    }

    @Override
    public void showShareView(String title,
                              String description,
                              String momentsTitle,
                              String imageUrl,
                              String url) {
        // Only one share dialog at a time. Calls are ignored while it is showing.
        if (mShareDialogFragment == null || !mShareDialogFragment.isAdded()) {
            // A fresh dialog is created for each share.
            mShareDialogFragment = ShareDialogFragment.newInstance(title, imageUrl, description, momentsTitle, url);
            mShareDialogFragment.show(getSupportFragmentManager(), ShareDialogFragment.class.getName());

            // Clearing the field after dismissing lets the next showShareView create a new dialog.
            // The JS callback is resolved with false on this path.
            mShareDialogFragment.setOnShareListener(() -> {
                mShareDialogFragment.dismiss();
                mShareDialogFragment = null;
                KRNBridgeManager.callbackInvoke(false);
            });
        }
    }

    @Override
    public void setStatusBarDarkTextColor() {
        KStatusBarUtils.setStatusTextColor(true, getWindow());
    }

    @Override
    public void setStatusBarLightTextColor() {
        // The status bar is reset before its text colour is changed.
        KStatusBarUtils.setStatusBar(this, false, false, 0);
        KStatusBarUtils.setStatusTextColor(false, getWindow());
    }


    @Override
    public void restartApp(String msg) {
        KDialogFragmentHelper.showSingleBtnDialog(null, getSupportFragmentManager(),
                msg, "确定", new KDialogCallback() {
                    @Override
                    public void onDialogConfirm() {
                        // Confirming closes every other activity and then this one, and clears the
                        // React Native host so the next start builds it again. After that the
                        // splash screen opens.
                        KActivityUtils.finishAllActivitiesExcludeTopActivity();
                        finish();
                        ((EApplication) KUtils.getApp()).getReactNativeHost().clear();
                        KActivityUtils.startSplashActivity(BasicRNActivity.this);
                    }
                });

    }
}
