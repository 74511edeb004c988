package com.dorsania.kumeng.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.dorsania.kumeng.callback.IPushReceiverMessageCallback;
import com.dorsania.kumeng.callback.IPushRegisterCallback;
import com.dorsania.kumeng.callback.KHandler;
import com.dorsania.kumeng.exception.UmengIsNotInitException;
import com.dorsania.kumeng.notification.IKadNotification;
import com.dorsania.kumeng.service.KPushService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

/**
 * Umeng 推送与统计的入口。
 * <p>
 * Set the callbacks, then init() once from Application.onCreate: it registers the device with the
 * push SDK (the token goes to the IPushRegisterCallback) and makes KPushService the service that
 * messages arrive on; KNotificationService shows them through the IKadNotification. A tap on a
 * notification or its dismissal comes back through KNotificationReceiver to the
 * IPushReceiverMessageCallback. The manifest must hold the meta-data UMENG_APPKEY and
 * UMENG_MESSAGE_SECRET (UMENG_CHANNEL names the notification channel).
 */
public class KUmengUtils {
    private static final String TAG = "KUmengUtils";
    private static KUmengUtils sInstance;

    private final Context mContext;
    private final KHandler mHandler;
    private boolean mLogEnabled;
    private IPushRegisterCallback mPushRegisterCallback;
    private IPushReceiverMessageCallback mPushReceiverMessageCallback;
    private IKadNotification mKadNotification;
    /**
     * The page between onPageStart and onPageEnd, or null.
     */
    private String mCurrentPage;

    private KUmengUtils(Context context) {
        mContext = context.getApplicationContext();
        mHandler = new KHandler(mContext);
    }

    /**
     * The one instance; the context is only used to reach the Application.
     */
    public static synchronized KUmengUtils with(Context context) {
        if (sInstance == null) {
            sInstance = new KUmengUtils(context);
        }
        return sInstance;
    }

    /**
     * true logs the SDK's work and warns by toast when onPause comes before onPageEnd.
     */
    public void enabledUmengLog(boolean enabled) {
        mLogEnabled = enabled;
    }

    public void setPushRegisterCallback(IPushRegisterCallback callback) {
        mPushRegisterCallback = callback;
    }

    public void setPushReceiverMessageCallback(IPushReceiverMessageCallback callback) {
        mPushReceiverMessageCallback = callback;
    }

    public IPushReceiverMessageCallback getPushReceiverMessageCallback() {
        return mPushReceiverMessageCallback;
    }

    public void setIKadNotification(IKadNotification kadNotification) {
        mKadNotification = kadNotification;
    }

    public IKadNotification getKadNotification() {
        return mKadNotification;
    }

    /**
     * 初始化推送：注册设备，设置消息服务
     *
     * @throws UmengIsNotInitException when the manifest lacks UMENG_APPKEY or UMENG_MESSAGE_SECRET
     */
    public void init() throws UmengIsNotInitException {
        Object appKey = getAndroidManifestMetaData(mContext, "UMENG_APPKEY");
        Object secret = getAndroidManifestMetaData(mContext, "UMENG_MESSAGE_SECRET");
        if (appKey == null || TextUtils.isEmpty(appKey.toString())
                || secret == null || TextUtils.isEmpty(secret.toString())) {
            throw new UmengIsNotInitException("UMENG_APPKEY and UMENG_MESSAGE_SECRET must be set as meta-data in AndroidManifest.xml");
        }
        PushAgent pushAgent = PushAgent.getInstance(mContext);
        pushAgent.setDebugMode(mLogEnabled);
        pushAgent.setPushIntentServiceClass(KPushService.class);
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                log("device token: " + deviceToken);
                if (mPushRegisterCallback != null) {
                    mPushRegisterCallback.onSuccess(deviceToken);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorDesc) {
                log("register failed: " + errorCode + " " + errorDesc);
                if (mPushRegisterCallback != null) {
                    mPushRegisterCallback.onFailure(errorCode, errorDesc);
                }
            }
        });
    }

    /**
     * 统计应用启动，每个 Activity 的 onCreate 调用
     */
    public void onAppStart() {
        PushAgent.getInstance(mContext).onAppStart();
    }

    public void onPageStart(String pageName) {
        mCurrentPage = pageName;
        MobclickAgent.onPageStart(pageName);
    }

    public void onPageEnd(String pageName) {
        mCurrentPage = null;
        MobclickAgent.onPageEnd(pageName);
    }

    public void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    /**
     * With the log on, a page still open here (onPageEnd not called yet) is warned of by toast.
     */
    public void onPause(Context context) {
        if (mLogEnabled && mCurrentPage != null) {
            mHandler.sendEmptyMessage(100);
        }
        MobclickAgent.onPause(context);
    }

    /**
     * Returns the application meta-data value under key, or null when absent.
     */
    public static Object getAndroidManifestMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null ? null : metaData.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void log(String msg) {
        if (mLogEnabled) {
            Log.d(TAG, msg);
        }
    }
}
