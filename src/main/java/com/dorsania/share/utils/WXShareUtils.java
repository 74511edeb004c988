/*
 * Sends text, image, music, video and webpage messages to WeChat through the OpenSDK. share()
 * picks one type name from the first non-empty field of the entity. sendReq() then builds the
 * matching media object, a 150 by 150 thumbnail where one is needed, and a SendMessageToWX.Req for
 * the chosen scene. The IWXAPI and the instance are static and shared across the process.
 * recycle() clears both, and the next getInstance() or handleIntent() creates them again from the
 * application context.
 */
package com.dorsania.share.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.dorsania.agent.share.R;
import com.dorsania.agent.wxapi.WXEntryActivity;
import com.dorsania.log.KLog;
import com.dorsania.share.entity.KWXShareEntity;
import com.dorsania.utils.KUtils;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

public class WXShareUtils {

  /**
   * Shared by all calls; it is null after recycle() until the constructor runs again, and while it
   * is null the two check methods return false.
   */
  private static IWXAPI mIWXApi;
  private static WXShareUtils mInstance;

  private WXShareUtils() {
    if (mIWXApi == null) {
      // Uses the application context so that the API holds no activity; the false argument turns
      // off the SDK's signature check.
      mIWXApi = WXAPIFactory.createWXAPI(KUtils.getApp().getApplicationContext(), "YOUR_WX_APP_ID", false);
    }
  }

  public static WXShareUtils getInstance() {
    if (mInstance == null) {
      mInstance = new WXShareUtils();
    }
    return mInstance;
  }

  /**
   * 分享操作
   */
  public void share(KWXShareEntity entity, int shareMode) {
    if (entity != null) {
      String shareType = "";
      // The order of these checks sets the priority: text, then music, video, webpage, app data
      // and image. An entity with both text and webpageUrl is sent as text, and one with only
      // imgPath set is sent as an image.
      if (!TextUtils.isEmpty(entity.getText())) {
        shareType = "text";
      } else if (!TextUtils.isEmpty(entity.getMusicUrl())) {
        shareType = "music";
      } else if (!TextUtils.isEmpty(entity.getVideoUrl())) {
        shareType = "video";
      } else if (!TextUtils.isEmpty(entity.getWebpageUrl())) {
        shareType = "webpage";
      } else if (!TextUtils.isEmpty(entity.getAppData())) {
        shareType = "appdata";
      } else if (!TextUtils.isEmpty(entity.getImgPath()) || entity.getImgResId() != -1) {
        shareType = "img";
      }
      // When no field matched, shareType stays empty and no request is sent.
      if (!TextUtils.isEmpty(shareType)) {
        sendReq(shareType, entity, shareMode);
      }
    }
  }

  /**
   * 用于区分多个分享消息请求双方之间的信息传递,唯一标记
   */
  private String buildTransaction(final String type) {
    // The tag is the type name plus the current time in milliseconds, so requests of the same type
    // sent at different moments get different tags; a null type leaves just the time.
    return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
  }

  /**
   * Hands WeChat's reply to the activity; the API is made again if recycle() has cleared it.
   *
   * @return false when the intent is no reply of WeChat's
   */
  public static boolean handleIntent(Intent intent, WXEntryActivity activity) {
    // Called for its side effect: it recreates mIWXApi if recycle() has cleared it, so the next
    // line has an API to call.
    getInstance();
    return mIWXApi.handleIntent(intent, activity);
  }

  /**
   * 发送分享消息
   *
   * @param shareType 分享类型
   * @param entity    分享实体类
   * @param shareMode 0:朋友圈分享  其他：好友分享
   */
  private void sendReq(String shareType, KWXShareEntity entity, int shareMode) {
    // A shareMode of 0 posts to Moments (WXSceneTimeline); any other value, such as 1 or -1, sends
    // to a chat (WXSceneSession).
    int scene = shareMode == 0 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
    switch (shareType) {
      case "text": {
        // 初始化一个WXTextObject对象，填写分享的文本内容
        WXTextObject textObj = new WXTextObject();
        textObj.text = entity.getText();
        // 用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        //这里的描述内容会显示到微信聊天列表中，不设置显示的就不是分享的文本内容
        msg.description = entity.getText();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");
        req.message = msg;
        req.scene = scene;
        mIWXApi.sendReq(req);
        break;
      }
      case "img": {
        // A resource id other than -1 takes precedence over imgPath when both are set.
        if (entity.getImgResId() != -1) {
          Bitmap bitmap = BitmapFactory.decodeResource(KUtils.getApp().getResources(), entity.getImgResId());
          WXImageObject imgObj = new WXImageObject(bitmap);
          WXMediaMessage msg = new WXMediaMessage();
          msg.mediaObject = imgObj;
          // The thumbnail is scaled from the full image, which is recycled only after both the
          // image object and the thumbnail have been made from it.
          Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
          bitmap.recycle();
          // Passing true makes Util recycle the thumbnail once its PNG bytes have been taken.
          msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

          SendMessageToWX.Req req = new SendMessageToWX.Req();
          req.transaction = buildTransaction("img");
          req.message = msg;
          req.scene = scene;
          mIWXApi.sendReq(req);
        } else {
          File file = new File(entity.getImgPath());
          // A missing file logs an error and returns without sending a request, so the caller gets
          // no sign of it besides the log.
          if (!file.exists()) {
            KLog.e(entity.getImgPath() + " not exist!");
            return;
          }

          WXImageObject imgObj = new WXImageObject();
          // The image is handed to WeChat as a file path; only the thumbnail is built in memory.
          imgObj.setImagePath(entity.getImgPath());

          WXMediaMessage msg = new WXMediaMessage();
          msg.mediaObject = imgObj;

          // Decoded here only to make the thumbnail.
          Bitmap bitmap = BitmapFactory.decodeFile(entity.getImgPath());
          Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
          bitmap.recycle();
          msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

          SendMessageToWX.Req req = new SendMessageToWX.Req();
          req.transaction = buildTransaction("img");
          req.message = msg;
          req.scene = scene;
          mIWXApi.sendReq(req);
        }
        break;
      }
      case "music": {
        WXMusicObject music = new WXMusicObject();
        music.musicUrl = entity.getMusicUrl();
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = music;
        msg.title = entity.getTitle();
        msg.description = entity.getDescription();
        // A thumbnail id of -1 falls back to R.drawable.ic_media_thumb; the video and webpage
        // cases repeat the same choice.
        Bitmap bmp = BitmapFactory.decodeResource(KUtils.getApp().getResources(),
            entity.getImgMediaThumbResId() == -1 ? R.drawable.ic_media_thumb : entity.getImgMediaThumbResId());
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        bmp.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("music");
        req.message = msg;
        req.scene = scene;
        mIWXApi.sendReq(req);
        break;
      }
      case "video": {
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = entity.getVideoUrl();
        // Passing the object to the constructor sets mediaObject, which the music case does by
        // assignment instead.
        WXMediaMessage msg = new WXMediaMessage(video);
        msg.title = entity.getTitle();
        msg.description = entity.getDescription();
        Bitmap bmp = BitmapFactory.decodeResource(KUtils.getApp().getResources(),
            entity.getImgMediaThumbResId() == -1 ? R.drawable.ic_media_thumb : entity.getImgMediaThumbResId());
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        bmp.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("video");
        req.message = msg;
        req.scene = scene;
        mIWXApi.sendReq(req);
        break;
      }
      case "webpage": {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = entity.getWebpageUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = entity.getTitle();
        msg.description = entity.getDescription();
        Bitmap bmp = BitmapFactory.decodeResource(KUtils.getApp().getResources(),
            entity.getImgMediaThumbResId() == -1 ? R.drawable.ic_media_thumb : entity.getImgMediaThumbResId());
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        bmp.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        mIWXApi.sendReq(req);
        break;
      }
      default:
        break;
    }
  }

  /**
   * After this, the next getInstance() or handleIntent() creates a new API object.
   */
  public static void recycle() {
    mInstance = null;
    mIWXApi = null;
  }

  /**
   * 判断微信版本是否支持发送朋友圈
   *
   * @return 是否支持
   */
  public boolean isSupportSendMoments() {
    // True when the installed WeChat reports an API level at or above
    // Build.TIMELINE_SUPPORTED_SDK_INT, the level needed for Moments; false once the API has been
    // cleared.
    return mIWXApi != null && mIWXApi.getWXAppSupportAPI() >= Build.TIMELINE_SUPPORTED_SDK_INT;
  }

  /**
   * 当前设备是否安装微信
   */
  public boolean isWXInstalled() {
    // Returns false, rather than failing, once recycle() has cleared the API.
    if (mIWXApi != null) {
      return mIWXApi.isWXAppInstalled();
    }
    return false;
  }
}
