/*
 * Holds the parts of a QQ share (title, link, summary, image URL, app name, audio URL and ark) as
 * a Serializable bean, so one object can carry the whole share, for example as a Serializable
 * extra of an Intent or Bundle.
 */
package com.dorsania.share.entity;

import java.io.Serializable;

/**
 * QQ分享实体类
 */
public class KQQShareEntity implements Serializable {

    /**
     * 分享标题
     */
    private String title;
    /**
     * 点击分享内容后打开的链接
     */
    private String targetUrl;
    /**
     * 分享摘要
     */
    private String summary;
    /**
     * 分享图片的网络地址
     */
    private String imgUrl;
    /**
     * 返回按钮显示的应用名
     */
    private String appName;
    /**
     * A non-empty audio URL makes the share an audio share.
     */
    private String audioUrl;
    /**
     * Ark message info, sent only when present.
     */
    private String ark;

    /**
     * Each getter returns its field as stored, with no defaults or trimming, so a field never set
     * reads back as null.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getArk() {
        return ark;
    }
}
