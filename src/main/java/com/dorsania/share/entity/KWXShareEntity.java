/*
 * Carries the content of one WeChat share as plain fields that WXShareUtils reads to pick a
 * message type and fill it in. Strings left null or empty count as absent, and the two int
 * resource ids use -1 for none. It is Serializable, so it can travel as an Intent extra or a
 * Bundle value.
 */
package com.dorsania.share.entity;

import java.io.Serializable;

/**
 * 微信分享实体类
 */
public class KWXShareEntity implements Serializable {

  /**
   * 文本消息
   */
  private String text;
  /**
   * 分享描述
   */
  private String description;

  /****** 网页分享 ******/
  private String title;
  /**
   * A non-empty value makes the share a webpage only when the text, music and video URL fields are
   * all empty.
   */
  private String webpageUrl;

  /****** 视频分享 ******/
  private String videoUrl;

  /****** 音乐分享 ******/
  private String musicUrl;

  private String appData;

  /**
   * 分享图片路径
   */
  private String imgPath;
  /**
   * 分享图片资源
   */
  private int imgResId = -1;

  /**
   * 缩略图资源
   */
  private int imgMediaThumbResId = -1;

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getWebpageUrl() {
    return webpageUrl;
  }

  public void setWebpageUrl(String webpageUrl) {
    this.webpageUrl = webpageUrl;
  }

  public String getVideoUrl() {
    return videoUrl;
  }

  public String getMusicUrl() {
    return musicUrl;
  }

  public String getAppData() {
    return appData;
  }

  public String getImgPath() {
    return imgPath;
  }

  /**
   * For an image share, any value other than -1 makes WXShareUtils decode this resource and ignore
   * imgPath.
   */
  public int getImgResId() {
    return imgResId;
  }

  public void setImgResId(int imgResId) {
    this.imgResId = imgResId;
  }

  /**
   * A value of -1 makes music, video and webpage shares fall back to the default thumbnail
   * drawable.
   */
  public int getImgMediaThumbResId() {
    return imgMediaThumbResId;
  }

  public String getText() {
    return text;
  }

  @Override
  public String toString() {
    return "KWXShareEntity{" +
        "text='" + text + '\'' +
        ", description='" + description + '\'' +
        ", title='" + title + '\'' +
        ", webpageUrl='" + webpageUrl + '\'' +
        ", videoUrl='" + videoUrl + '\'' +
        ", musicUrl='" + musicUrl + '\'' +
        ", appData='" + appData + '\'' +
        ", imgPath='" + imgPath + '\'' +
        ", imgResId=" + imgResId +
        ", imgMediaThumbResId=" + imgMediaThumbResId + ""+ '}';
  }
}
