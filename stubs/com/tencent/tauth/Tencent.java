/*
 * Stand-in for the QQ open SDK's Tencent entry (the SDK is not served here). It checks a share
 * request, looks for the QQ app through the PackageManager and, when QQ is there, hands the share
 * to it with startActivityForResult (request code 10103); onActivityResultData turns QQ's answer
 * into the listener's onComplete / onCancel. QQ is not installed on this machine, so a share ends
 * in onError, as the SDK reports it then.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.connect.share.QQShare;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final int REQUEST_QQ_SHARE = 10103;

    public static final int ERROR_PARAM = -5;
    public static final int ERROR_QQ_NOT_INSTALLED = -6;

    private final String mAppId;

    private Tencent(String appId) {
        mAppId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Shares through QQ. A default or audio share needs a title and a target URL, an audio share
     * also an audio URL, an image share a local image path.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        int type = params.getInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        String missing = null;
        if (type == QQShare.SHARE_TO_QQ_TYPE_IMAGE) {
            if (TextUtils.isEmpty(params.getString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL))) {
                missing = QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL;
            }
        } else if (TextUtils.isEmpty(params.getString(QQShare.SHARE_TO_QQ_TITLE))) {
            missing = QQShare.SHARE_TO_QQ_TITLE;
        } else if (TextUtils.isEmpty(params.getString(QQShare.SHARE_TO_QQ_TARGET_URL))) {
            missing = QQShare.SHARE_TO_QQ_TARGET_URL;
        } else if (type == QQShare.SHARE_TO_QQ_TYPE_AUDIO
                && TextUtils.isEmpty(params.getString(QQShare.SHARE_TO_QQ_AUDIO_URL))) {
            missing = QQShare.SHARE_TO_QQ_AUDIO_URL;
        }
        if (missing != null) {
            listener.onError(new UiError(ERROR_PARAM, "分享参数错误: " + missing, null));
            return;
        }
        if (!isQQInstalled(activity)) {
            listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "未安装QQ，无法分享", null));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(QQ_PACKAGE);
        intent.putExtras(params);
        intent.putExtra("appid", mAppId);
        activity.startActivityForResult(intent, REQUEST_QQ_SHARE);
    }

    /**
     * Hands QQ's answer to a share to the listener.
     *
     * @return true when the result belonged to a QQ share
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_QQ_SHARE || listener == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            JSONObject response = new JSONObject();
            try {
                response.put("ret", 0);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            listener.onComplete(response);
        } else {
            listener.onCancel();
        }
        return true;
    }
}
