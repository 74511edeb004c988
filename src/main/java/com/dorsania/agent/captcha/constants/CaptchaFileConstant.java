/*
 * Builds the on-device paths for captcha files under the app's data directory, falling back to the
 * cache directory when that is empty. Each path is computed once, when the class loads, and builds
 * on the ones above it in declaration order.
 */
package com.dorsania.agent.captcha.constants;

import android.text.TextUtils;

import com.dorsania.utils.KUtils;

import java.io.File;

public class CaptchaFileConstant {
    public static final String CAPTCHA_BASE_FOLDER = getLocalFolder() + File.separator + "captcha";
    public static final String TEMP_CAPTCHA_BASE_FOLDER = CAPTCHA_BASE_FOLDER + File.separator + "temp";
    /**
     * The temp download and the final asset share the name captcha.zip but sit in different
     * folders.
     */
    public static final String TEMP_CAPTCHA_ZIP_DOWNLOAD_PATH = TEMP_CAPTCHA_BASE_FOLDER + File.separator + "captcha.zip";
    public static final String CAPTCHA_ASSET_PATH = CAPTCHA_BASE_FOLDER + File.separator + "captcha.zip";
    public static final String CAPTCHA_HTML_LOCAL_PATH = CAPTCHA_BASE_FOLDER + File.separator + "aliIndex.html";


    private static String getLocalFolder() {
        String dataDir = KUtils.getApp().getApplicationInfo().dataDir;
        //data目录为空时使用缓存目录
        if (TextUtils.isEmpty(dataDir)) {
            dataDir = KUtils.getApp().getCacheDir().getAbsolutePath();
        }
        return dataDir;
    }
}
