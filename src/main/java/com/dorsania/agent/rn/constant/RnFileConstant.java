/*
 * Builds fixed paths for the downloaded and bundled React Native JS packages under the app's data
 * directory. Fields initialize in textual order, so each path extends the one above it; for
 * example, a data directory D gives D/bundle/temp/agentBundle.zip.
 */
package com.dorsania.agent.rn.constant;

import android.text.TextUtils;

import com.dorsania.utils.KUtils;

import java.io.File;

/**
 * @describe RN常量
 */
public class RnFileConstant {

    //js包本地根路径
    public static final String JS_BASE_FOLDER = getJsPatchLocalFolder() + File.separator + "bundle";
    //临时文件本地路径
    public static final String TEMP_JS_BASE_FOLDER = JS_BASE_FOLDER + File.separator + "temp";
    //js包下载路径
    public static final String JS_BUNDLE_DOWNLOAD_PATH = TEMP_JS_BASE_FOLDER + File.separator + "agentBundle.zip";
    //assets中js包的本地路径
    public static final String JS_ASSET_BUNDLE_PATH = JS_BASE_FOLDER + File.separator + "assetBundle.zip";
    //js包本地文件路径
    public static final String JS_BUNDLE_LOCAL_PATH = JS_BASE_FOLDER+"/dist/android/index.bundle";

    private static String getJsPatchLocalFolder() {
        // Runs during class initialization, so KUtils.getApp() must already return the application
        // when a constant is first read. An empty dataDir falls back to the cache directory.
        String path = KUtils.getApp().getApplicationInfo().dataDir;
        if (TextUtils.isEmpty(path)) {
            path = KUtils.getApp().getCacheDir().getAbsolutePath();
        }
        return path;
    }
}
