/*
 * Runs the launch screen. Once the permissions are granted it prepares the bundled JS bundle and
 * captcha files, asks the server for a newer bundle, and counts down three seconds before leaving
 * for the guide, home or login screen. onResume starts the permission check every time, and the
 * granted callback starts the bundle work, the captcha work and the countdown together. Either the
 * countdown ending or a tap on the skip text calls startAction, which isShowGuidePage from
 * initData steers. newBundleMd5, filled by the bundle check response, is handed to the guide or
 * login screen.
 */
package com.dorsania.agent.splash.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.common.util.UriUtil;
import com.dorsania.agent.EApplication;
import com.dorsania.agent.R;
import com.dorsania.agent.basic.KBasicActivity;
import com.dorsania.agent.basic.router.KRouter;
import com.dorsania.agent.captcha.CaptchaManager;
import com.dorsania.agent.common.config.AgentConfig;
import com.dorsania.agent.common.entity.UpdateBundle;
import com.dorsania.agent.common.request.callback.JsonCallback;
import com.dorsania.agent.common.request.constants.KPaths;
import com.dorsania.agent.common.service.KDownloadService;
import com.dorsania.agent.common.utils.KActivityUtils;
import com.dorsania.agent.common.utils.KLoginUtils;
import com.dorsania.agent.hotupdate.HotUpdate;
import com.dorsania.agent.rn.constant.RnFileConstant;
import com.dorsania.khttp.KHttp;
import com.dorsania.khttp.model.Response;
import com.dorsania.khttp.request.GetRequest;
import com.dorsania.log.KLog;
import com.dorsania.utils.AppUtils;
import com.dorsania.utils.FileUtils;
import com.dorsania.utils.KUtils;
import com.dorsania.utils.StringUtils;
import com.dorsania.utils.promise.KPromise;
import com.dorsania.utils.promise.Return;
import com.dorsania.utils.promise.Starter;

import java.io.File;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class SplashActivity extends KBasicActivity {

    private boolean isLogin = false;

    /**
     * Goes up by one on each checkPermission call. Once it passes 4, a denial or a return from the
     * settings prompt exits the app.
     */
    private int mRequestPermissionCount = 0;

    /**
     * Set when a permanent denial sends the user to the app settings. No shown code resets it, so
     * after that, checks come only from onResume and not from onActivityResult.
     */
    private boolean isPermanentlyDeniedLoad = false;

    @BindView(R.id.tv_time_jump_tip)
    TextView mTvTimeJumpTip;

    private CountDownTimer mCountDownTimer;

    /**
     * Set by a tap on the skip text so that the countdown's onFinish does not navigate a second
     * time.
     */
    private boolean isJumped = false;

    private String newBundleMd5 = "";// gz包md5

    /**
     * 是否展示新版本介绍页面
     */
    private boolean isShowGuidePage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 如果进入当前app的路径不是启动路径，则关闭当前activity
        Intent intent = getIntent();
        // A launcher MAIN intent can start this activity inside a task that already holds other
        // activities. In that case it finishes at once, so the running task shows instead of a
        // second launch flow.
        if (!isTaskRoot()
                && intent != null) {
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && intent.getAction() != null
                    && intent.getAction().equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();

        ((EApplication) KUtils.getApp()).requestGetGlobalConfig();

        //////////////////////////// 判断当前为登陆状态 ///////////////////////////////////////////////////////
        isLogin = KLoginUtils.isLogin();

        /**
         *  判断是否需要显示引导页
         */
        AgentConfig config = ((EApplication) KUtils.getApp()).getConfig();
        boolean isFirstOPenApp = config.isFirstOpenApp();
        double currentVersionCode = config.getCurrentVersionCode();
        // The guide shows on first launch or after an upgrade; for example, a stored version code
        // of 12 with installed version code 13 shows it.
        if (isFirstOPenApp || currentVersionCode < AppUtils.getAppVersionCode()) {
            isShowGuidePage = true;
            KLog.d("====" + isFirstOPenApp + "___" + currentVersionCode);

            config.setNeedCopyCaptchaZip(true);//需要重新复制captcha.zip到项目的路径
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the system permission dialog or from the app
        // settings checks again.
        checkPermission();
    }

    private void startCountDownTime() {
        // Each tick shows the whole seconds left, because the division truncates; 2400 ms
        // remaining shows as 2S.
        mCountDownTimer = new CountDownTimer(3 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String second = String.valueOf((int) (millisUntilFinished / 1000));
                mTvTimeJumpTip.setText(String.format("%sS 跳过", second));
            }

            @Override
            public void onFinish() {
                if (!isJumped) {
                    mTvTimeJumpTip.setText(R.string.jump);
                    startAction();
                }
            }
        };
        mCountDownTimer.start();
    }

    private void initBundle() {
        // The first step hands HotUpdate the Return, and the MD5 it reports becomes currentMD5 in
        // the next step.
        KPromise.start("init Bundle", new Starter<String>() {
            @Override
            public void onStart(Return<String> aReturn) {
                HotUpdate.checkAndHandleAssetsZIP(aReturn);
            }
        }).then("requestCheckBundle", (currentMD5, aReturn) -> {
            //  bundle完成再下载完成后再点击跳过按钮
            runOnUiThread(() -> mTvTimeJumpTip.setEnabled(true));
            // The skip text has already been enabled on the UI thread whatever this value is; only
            // a non-empty MD5 leads to the server check, sent lowercased with the stored bundle
            // version.
            if (null != currentMD5 && !TextUtils.isEmpty(currentMD5)) {
                requestCheckBundle(currentMD5.toLowerCase(), ((EApplication) KUtils.getApp()).getConfig().getCurrentBundleVersion());// 请求bundle更新
            }
        }).execute();
    }

    private void initCaptcha() {
        // Uses the same two steps as initBundle: the MD5 that CaptchaManager reports decides
        // whether the remote config is requested.
        KPromise.start("init captcha", new Starter<String>() {
            @Override
            public void onStart(Return<String> aReturn) {
                CaptchaManager.getInstance().copyAssetCaptchaZip2TargetPathAndUnzip(aReturn);
            }
        }).then("requestCheckCaptcha", (currentMD5, aReturn) -> {
            if (null != currentMD5 && !TextUtils.isEmpty(currentMD5)) {
                // 请求远程配置文件
                CaptchaManager.getInstance().requestRemoteConfig();
            }
        }).execute();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling and clearing the timer lets the next grant after onResume start the bundle,
        // captcha and countdown work again.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_splash;
    }

    @OnClick(R.id.tv_time_jump_tip)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_time_jump_tip) {
            isJumped = true;
            if (null != mCountDownTimer) mCountDownTimer.cancel();
            startAction();
        }
    }

    private void startAction() {
        if (isShowGuidePage) {
            KActivityUtils.startUpdateGuideActivity(this, newBundleMd5);
            // onBackPressed and finish together remove the splash screen, so going back from the
            // next screen does not return here.
            onBackPressed();
            finish();
        } else {
            goHomeOrLogin();
        }
    }

    private void goHomeOrLogin() {
        ////////////////////////////// 判断当前为登陆状态 ///////////////////////////////////////////////////////
        isLogin = KLoginUtils.isLogin();
        if (isLogin) {
            // 判断是否applink启动
            String eAppLink = getIntent().getStringExtra("EAppLink");
            // A link in the EAppLink extra takes priority over every other target for a logged-in
            // user and is routed by KRouter.
            if (!TextUtils.isEmpty(eAppLink)) {
                // 路由跳转
                KRouter router = KRouter.with();
                router.source(this);
                router.path(eAppLink);
                router.navigation();
            } else {
                Bundle extras = getIntent().getExtras();
                // Only an isToHomeWithParams extra set to true forwards all the extras to home
                // through the push path; a missing or false flag opens home with no extras.
                if (null != extras && extras.containsKey("isToHomeWithParams")) {
                    if (extras.getBoolean("isToHomeWithParams")) {
                        KActivityUtils.startHomeActivityByPush(this, getIntent().getExtras());
                    } else {
                        KActivityUtils.startHomeActivity(this, null);
                    }
                } else {
                    KActivityUtils.startHomeActivity(this, null);
                }
            }
        } else {
            KActivityUtils.startLoginActivity(this, newBundleMd5);
        }

        KLog.d(((EApplication) KUtils.getApp()).getGlobalConfig().toString());
        KLog.d(((EApplication) KUtils.getApp()).getConfig().toString());
        onBackPressed();
        finish();
    }

    private void checkPermission() {
        mRequestPermissionCount++;
        String permission_1 = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        String permission_2 = Manifest.permission.READ_EXTERNAL_STORAGE;
        String permission_3 = Manifest.permission.ACCESS_FINE_LOCATION;
        String permission_4 = Manifest.permission.ACCESS_COARSE_LOCATION;
        String permission_5 = Manifest.permission.READ_PHONE_STATE;
        String permission_6 = Manifest.permission.CALL_PHONE;

        performCodeWithPermission(getString(R.string.permission_common_tip), 124, new String[]{permission_1, permission_2, permission_3, permission_4, permission_5, permission_6},
                new PermissionCallback() {
                    @Override
                    public void hasPermission(List<String> allAllowPermissions) {
                        KLog.d("已获取权限");
                        // The answer to the permission request comes before onResume checks again:
                        // the steps run once until onPause stops the countdown.
                        if (mCountDownTimer != null) {
                            return;
                        }
                        initBundle();
                        initCaptcha();
                        startCountDownTime();
                    }

                    @Override
                    public void noPermission(List<String> deniedPermissions, List<String> rationale, Boolean never) {
                        // A permanent denial within the first four checks opens the settings
                        // prompt with request code 125. Any other denial, or a denial on the fifth
                        // or a later check, exits the app. For example, a permanent denial on
                        // every resume shows the prompt for checks 1 to 4 and exits on check 5.
                        if (never && mRequestPermissionCount <= 4) {// 请求了4次

                            isPermanentlyDeniedLoad = true;
                            //如果被拒绝了，提示被拒绝
                            alertAppSetPermission(SplashActivity.this.getString(R.string.permission_common_refuse_tip), 125);
                        } else {
                            AppUtils.exitApp();
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return from the settings prompt on the fifth or a later check exits at once. Otherwise
        // checkPermission runs here only while the permanent-denial flag is unset, and the
        // onResume that follows checks again in either case.
        if (requestCode == 125) {
            if (mRequestPermissionCount <= 4) {// 请求不超过4次时，回来之后再次请求
                if (!isPermanentlyDeniedLoad) {
                    checkPermission();
                }
            } else {
                AppUtils.exitApp();
            }
        }
    }

    /**
     * 检查服务器最新JSBundle版本
     */
    private void requestCheckBundle(String md5, String version) {
        // Sends the stored version and the MD5 as request parameters. Only a non-null body whose
        // isUpdate is true leads to any work.
        GetRequest<UpdateBundle> request = KHttp.get(KPaths.BUNDLE_CHECK_URL);
        request.tag(this);
        request.params("version", version);
        request.params("md5", md5);
        request.execute(new JsonCallback<UpdateBundle>() {
            @Override
            public void onSuccess(Response<UpdateBundle> response) {
                UpdateBundle updateBundle = response.body();
                if (null != updateBundle) {
                    KLog.d(updateBundle.toString());
                    if (updateBundle.isUpdate()) { // 需要更新
                        // bundle 档案需要更新
                        // 先判断此路径下是否有了bundle 档案
                        newBundleMd5 = updateBundle.getMd5();
                        // If a file already at the download path matches the server MD5, ignoring
                        // case, it goes to HotUpdate and no download starts.
                        File file = new File(RnFileConstant.JS_BUNDLE_DOWNLOAD_PATH);
                        if (file.exists()) {
                            String fileMd5 = FileUtils.getFileMD5ToString(file);
                            if (StringUtils.equalsIgnoreCase(updateBundle.getMd5(), fileMd5)) {
                                HotUpdate.handleNewZIP(updateBundle.getMd5());
                                return;
                            }
                        }

                        String url = updateBundle.getFile();
                        // A file value that is not a network address gets the app hub base URL in
                        // front; for example, bundle/1.2.0-android.zip becomes the base followed
                        // by that path.
                        url = !UriUtil.isNetworkUri(Uri.parse(url))// 非网络地址
                                ? KPaths.APP_HUB_BASE_URL + url :
                                url;

                        String versionName = parseAndGetVersion(updateBundle.getFile());
                        AgentConfig.getInstance().setAppLatestVersionName(versionName);
                        startDownloadService(updateBundle.getMd5(), url, versionName);
                    } else {
                        KLog.d("md5 相等 没发现新bundle版本");
                    }
                }
            }
        });
    }


    /**
     * 从文件名中解析版本号（取第一个"-"之前的部分）
     */
    private String parseAndGetVersion(String path) {
        // Returns the text before the first hyphen in the last path segment, so
        // bundle/1.2.0-android.zip gives 1.2.0. A name without a hyphen comes back whole. An empty
        // path, or a name that starts with a hyphen, returns the initial empty value.
        String fileName = "";
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            String name = file.getName();
            if (!TextUtils.isEmpty(name)) {
                String[] split = name.split("-");
                if (split != null && split.length > 0) {
                    fileName = split[0];
                }
            }
        }

        return fileName;
    }

    /**
     * 开启下载任务
     */
    private void startDownloadService(String md5, String downloadUrl, String version) {
        // The intent and the queue use the application context, so the download does not hold this
        // activity, which finishes soon after.
        KLog.d("KDownloadService == startDownloadService  " + Thread.currentThread().getId());
        Intent intent = new Intent(KUtils.getApp(), KDownloadService.class);
        intent.putExtra("fileUrl", downloadUrl);
        intent.putExtra("md5", md5);
        intent.putExtra("version", version);

        KDownloadService.enqueueWork(KUtils.getApp(), intent);
    }

}
