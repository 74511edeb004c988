/*
 * Holds a captcha update check result: whether a newer captcha package exists and, when it does,
 * its md5 and download address. There are no setters, so values are read through getters only.
 */
package com.dorsania.agent.captcha.bean;

import java.io.Serializable;

public class CaptchaBean implements Serializable {

    /**
     * md5 : 如果版本有更新，则返回本次验证码md5编码，如果未更新则不返回
     */
    private String md5;
    /**
     * url : 如果有更新，则返回更新包的下载地址，如果未更新则不返回
     */
    private String url;

    /**
     * isUpdate : 是否有更新
     */
    private boolean isUpdate;

    public String getMd5() {
        return md5;
    }

    public String getUrl() {
        return url;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    @Override
    public String toString() {
        // The printed label is VerifyBean rather than the class name, so searches in logs must use
        // that text.
        return "VerifyBean{" +
                "md5='" + md5 + '\'' +
                ", url='" + url + '\'' +
                ", isUpdate=" + isUpdate +
                '}';
    }
}
