/*
 * Keeps the agent's persisted settings (login and device identifiers, notification switches, zip
 * checksums, version markers and a first-launch flag) behind one shared instance. Each setter
 * updates its field and stores the value through the inherited set under a string key. Each getter
 * rereads through the inherited get with a default and overwrites its field. The fields therefore
 * only cache the last value read or written, and the stored value is what counts. A setting's
 * getter and setter must use the same key string, for example "Voice" for both isVoice and
 * setVoice.
 */
package com.dorsania.agent.common.config;

import android.text.TextUtils;

import com.dorsania.agent.basic.config.AbsConfig;
import com.dorsania.utils.AppUtils;

public class AgentConfig extends AbsConfig {


    /**
     * The nested holder class is loaded, and the single instance built, on the first call here;
     * every caller then shares that instance.
     */
    public static synchronized AgentConfig getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final AgentConfig INSTANCE = new AgentConfig();
    }

    private AgentConfig() {
        super("AgentConfig", "");
    }


    /**
     * Cached copy only; getToken replaces it from storage on every call, so reading this field
     * directly can give a stale value, and the same holds for the other fields below.
     */
    private String Token ;

    public String getToken() {
        Token = (String) get("Token", "");
        return Token;
    }

    public void setToken(String token) {
        this.Token = token;
        this.set("Token", token);
    }

    private String Mobile;

    public String getMobile() {
        Mobile = (String) get("Mobile", "");
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
        this.set("Mobile", Mobile);
    }


    private boolean isVoice;

    public boolean isVoice() {
        // Voice, shake and message acceptance all default to true, so an install that never called
        // their setters reports them as on.
        isVoice = (boolean) get("Voice", true);
        return isVoice;
    }
    public void setVoice(boolean voice) {
        isVoice = voice;
        this.set("Voice", voice);
    }


    private boolean isShake;


    public boolean isShake() {
        isShake = (boolean) get("Shake", true);
        return isShake;
    }
    public void setShake(boolean shake) {
        isShake = shake;
        this.set("Shake", shake);
    }


    private boolean isAcceptMsg;

    public boolean isAcceptMsg() {
        isAcceptMsg = (boolean) get("AcceptMsg", true);
        return isAcceptMsg;
    }
    public void setAcceptMsg(boolean AcceptMsg) {
        isAcceptMsg = AcceptMsg;
        this.set("AcceptMsg", AcceptMsg);
    }

    /**
     * bundle.zip 的md5
     */
    private String bundleZipMd5;


    public String getBundleZipMd5() {
        bundleZipMd5 = (String) get("bundleZipMd5", "");
        return bundleZipMd5;
    }

    public void setBundleZipMd5(String bundleZipMd5) {
        this.bundleZipMd5 = bundleZipMd5;
        this.set("bundleZipMd5", bundleZipMd5);
    }


    private String captchaZipMd5;

    public String getCaptchaZipMd5() {
        captchaZipMd5 = (String) get("captchaZipMd5", "");
        return captchaZipMd5;
    }

    public void setCaptchaZipMd5(String captchaZipMd5) {
        this.captchaZipMd5 = captchaZipMd5;
        this.set("captchaZipMd5", captchaZipMd5);
    }

    private String appVersionName;

    public String getAppVersionName() {
        appVersionName = (String) get("appVersionName", "");
        return appVersionName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
        this.set("appVersionName", appVersionName);
    }

    private boolean isFirstOpenApp;


    public boolean isFirstOpenApp() {
        // Defaults to true, so this reports true until setFirstOpenApp(false) has been stored.
        isFirstOpenApp = (boolean) get("isFirstOpenApp", true);
        return isFirstOpenApp;
    }

    public void setFirstOpenApp(boolean firstOpenApp) {
        this.set("isFirstOpenApp", firstOpenApp);
        isFirstOpenApp = firstOpenApp;
    }


    private double currentVersionCode;


    public double getCurrentVersionCode() {
        // When nothing is stored, the app's version code from AppUtils is used, widened to double;
        // a stored value must come back as a Double for this unboxing cast to succeed, since an
        // Integer under this key would throw ClassCastException.
        currentVersionCode = (double) get("currentVersionCode", (double) AppUtils.getAppVersionCode());
        return currentVersionCode;
    }

    public void setCurrentVersionCode(double versionCode) {
        this.set("currentVersionCode", versionCode);
        currentVersionCode = versionCode;
    }

    private String currentBundleVersion;

    public String getCurrentBundleVersion() {
        // Without a stored value the bundle version reads as the fixed string 1.2.1 rather than
        // empty, unlike folderBundleVersion, which defaults to empty.
        currentBundleVersion = (String) get("currentBundleVersion", "1.2.1");
        return currentBundleVersion;
    }

    public void setCurrentBundleVersion(String bundleVersion) {
        this.set("currentBundleVersion", bundleVersion);
        currentBundleVersion = bundleVersion;
    }


    private String folderBundleVersion;

    public String getFolderBundleVersion() {
        folderBundleVersion = (String) get("folderBundleVersion", "");
        return folderBundleVersion;
    }

    public void setFolderBundleVersion(String bundleVersion) {
        this.set("folderBundleVersion", bundleVersion);
        folderBundleVersion = bundleVersion;
    }


    private boolean isNeedCopyCaptchaZip;


    public boolean isNeedCopyCaptchaZip() {
        // Defaults to false, the opposite of the other flags, so this reports true only after
        // setNeedCopyCaptchaZip(true) has been stored.
        isNeedCopyCaptchaZip = (boolean) get("isNeedCopyCaptchaZip", false);
        return isNeedCopyCaptchaZip;
    }

    public void setNeedCopyCaptchaZip(boolean isNeedCopyCaptchaZip) {
        this.set("isNeedCopyCaptchaZip", isNeedCopyCaptchaZip);
        this.isNeedCopyCaptchaZip = isNeedCopyCaptchaZip;
    }

    public void setAppLatestVersionName(String appLatestVersionName) {
        // Null or empty names are ignored, so an already stored appLatestVersionName is kept
        // rather than cleared.
        if (TextUtils.isEmpty(appLatestVersionName)) {
            return;
        }
        this.set("appLatestVersionName", appLatestVersionName);
    }


    private String deviceToken;

    public String getDeviceToken() {
        deviceToken = (String) get("deviceToken", "");
        return deviceToken;
    }

    public void setDeviceToken(String returnUserId) {
        // The argument is stored under the deviceToken key that getDeviceToken reads, with empty
        // as its default.
        this.set("deviceToken", returnUserId);
        deviceToken = returnUserId;
    }


}
