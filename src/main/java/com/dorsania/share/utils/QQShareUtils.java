/*
 * Sends a share to QQ through the Tencent SDK and reports the outcome as an app-wide broadcast.
 * share() derives a type name from the entity, and doShareToQQ() maps it to a QQShare type and
 * builds the Bundle. A QQShareListener made for each call turns the SDK callbacks into
 * sendResultBroadcast(). The Tencent object, the activity and the instance are static, so one set
 * serves the process until recycle() clears them. The host activity has to forward its results
 * through onActivityResultData() for the listener to be called.
 */
package com.dorsania.share.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorsania.log.KLog;
import com.dorsania.share.entity.KQQShareEntity;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * QQ sdk 分享实现
 * <b>图片分享不回传取消结果</b>
 */
@SuppressLint("StaticFieldLeak")
public class QQShareUtils {

  private static Tencent mTencent;
  /**
   * Set only in the constructor, so it stays the activity of the first getInstance() call until
   * recycle().
   */
  private static Activity mActivity;
  private static QQShareUtils mInstance;

  private QQShareListener mQQShareListener;

  private QQShareUtils(Activity activity) {
    mActivity = activity;
    if (mTencent == null) {
      mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mActivity);
    }
  }

  /**
   * Later calls return the existing instance and ignore their activity argument.
   */
  public static QQShareUtils getInstance(Activity activity) {
    if (mInstance == null) {
      mInstance = new QQShareUtils(activity);
    }
    return mInstance;
  }

  /**
   * 分享操作
   */
  public void share(KQQShareEntity entity) {
    if (entity != null) {
      String shareType;
      // A non-empty audio URL makes this an audio share; an image with no target URL an image
      // share; anything else goes out as the default type.
      if (!TextUtils.isEmpty(entity.getAudioUrl())) {
        shareType = "audio";
      } else if (TextUtils.isEmpty(entity.getTargetUrl()) && !TextUtils.isEmpty(entity.getImgUrl())) {
        shareType = "img";
      } else {
        shareType = "text";
      }
      doShareToQQ(shareType, entity);
    }
  }

  /**
   * 分享的业务实现
   */
  private void doShareToQQ(String shareType, KQQShareEntity entity) {
    int type = 0;
    switch (shareType) {
      case "text": {
        type = QQShare.SHARE_TO_QQ_TYPE_DEFAULT;
        break;
      }
      case "img": {
        type = QQShare.SHARE_TO_QQ_TYPE_IMAGE;
        break;
      }
      case "audio": {
        type = QQShare.SHARE_TO_QQ_TYPE_AUDIO;
        break;
      }
      default:
        break;
    }
    Bundle bundle = new Bundle();
    // Image shares carry only the local image, app name, type and ark info; the other types also
    // add title, target URL and summary.
    if (type != QQShare.SHARE_TO_QQ_TYPE_IMAGE) {
      bundle.putString(QQShare.SHARE_TO_QQ_TITLE, entity.getTitle());
      bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, entity.getTargetUrl());
      bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, entity.getSummary());
    }
    // Image shares pass imgUrl as a local file path, and the other types pass it as an image URL.
    if (type == QQShare.SHARE_TO_QQ_TYPE_IMAGE) {
      bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, entity.getImgUrl());
    } else {
      bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, entity.getImgUrl());
    }
    bundle.putString(type == QQShare.SHARE_TO_QQ_TYPE_IMAGE ? QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL : QQShare.SHARE_TO_QQ_IMAGE_URL,
        entity.getImgUrl());
    bundle.putString(QQShare.SHARE_TO_QQ_APP_NAME, entity.getAppName());
    bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, type);
    if (type == QQShare.SHARE_TO_QQ_TYPE_AUDIO) {
      bundle.putString(QQShare.SHARE_TO_QQ_AUDIO_URL, entity.getAudioUrl());
    }
    if (!TextUtils.isEmpty(entity.getArk())) {
      bundle.putString("share_to_qq_ark_info", entity.getArk());
    }
    // Kept in a field because onActivityResultData() hands this same listener to the SDK when the
    // result comes back.
    mQQShareListener = new QQShareListener(type);
    mTencent.shareToQQ(mActivity, bundle, mQQShareListener);
  }

  /**
   * 发送广播通知分享结果
   *
   * @param status  状态值
   * @param msg     消息
   */
  private void sendResultBroadcast(boolean status, String msg) {
    if (mActivity != null) {
      // Receivers learn the outcome from the boolean extra "status" and the text extra "msg".
      Intent intent = new Intent("com.dorsania.agent.action.qq.share");
      intent.putExtra("status", status);
      intent.putExtra("msg", msg);
      mActivity.sendBroadcast(intent);
    }
  }

  /**
   * After this, getInstance() builds a new instance and a new Tencent object from the activity it
   * is given.
   */
  public static void recycle() {
    mActivity = null;
    mInstance = null;
    mTencent = null;
  }

  public void onActivityResultData(int requestCode, int resultCode, Intent data) {
    // If no share has run since the instance was made, the listener passed on is null.
    Tencent.onActivityResultData(requestCode, resultCode, data, mQQShareListener);
  }

  public boolean isQQInstalled() {
    if (mTencent != null && mActivity != null) {
      return mTencent.isQQInstalled(mActivity);
    }
    return false;
  }

  private class QQShareListener implements IUiListener {

    private int shareType;

    public QQShareListener(int shareType) {
      this.shareType = shareType;
    }

    @Override
    public void onCancel() {
      // Cancel is reported for text and audio shares only; an image share sends no broadcast when
      // it is cancelled.
      if (shareType != QQShare.SHARE_TO_QQ_TYPE_IMAGE) {
        KLog.d("onCancel");
        sendResultBroadcast(false, "QQ分享取消");
      }
    }

    @Override
    public void onComplete(Object response) {
      KLog.d("onComplete: " + response.toString());
      sendResultBroadcast(true, "QQ分享成功");
    }

    @Override
    public void onError(UiError e) {
      KLog.d("onError: " + e.errorMessage);
      sendResultBroadcast(false, e.errorMessage);
    }
  }
}
