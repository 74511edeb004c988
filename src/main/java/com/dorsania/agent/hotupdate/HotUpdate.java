/*
 * Keeps the on-disk JavaScript bundle folder in step with the installed app and with downloaded
 * bundle zips. The application's AgentConfig holds the shared state through the private helpers:
 * the app version name last recorded, the digest of the zip last unpacked and the bundle version.
 * checkAndHandleAssetsZIP fills the folder from the zip packed in assets when no unpacked bundle
 * exists, for example after the folder is wiped on an app version change. hasNewDownloadBundleZip,
 * handleNewZIP and checkAndLoadNewBundle compare a downloaded zip with the stored or expected
 * digest and unpack it over the folder. The public methods that touch files start a new thread, so
 * their callbacks arrive off the main thread.
 */
package com.dorsania.agent.hotupdate;

import android.text.TextUtils;
import android.util.Log;

import com.dorsania.agent.EApplication;
import com.dorsania.agent.common.config.AgentConfig;
import com.dorsania.agent.rn.constant.RnFileConstant;
import com.dorsania.log.KLog;
import com.dorsania.utils.AppUtils;
import com.dorsania.utils.FileUtils;
import com.dorsania.utils.KUtils;
import com.dorsania.utils.StringUtils;
import com.dorsania.utils.ZipUtils;
import com.dorsania.utils.promise.Return;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.InputStream;

public class HotUpdate {
    /**
     * Returns the version name recorded at the last asset unpack, or an empty string when the
     * application has no config.
     */
    private static String getCurrAppVersionName() {
        AgentConfig config = ((EApplication)KUtils.getApp()).getConfig();
        if (config != null) {
            return config.getAppVersionName();
        }
        return "";
    }

    private static void updateCurrAppVersionName() {
        AgentConfig config = ((EApplication)KUtils.getApp()).getConfig();
        if (config != null) {
            config.setAppVersionName(AppUtils.getAppVersionName());
        }
    }

    /**
     * Copies the folder bundle version into the current bundle version; an empty folder value
     * leaves the current one untouched.
     */
    private static void updateCurrBundleVersion() {
        AgentConfig config = ((EApplication)KUtils.getApp()).getConfig();
        if (config != null) {
            String currBundleVersion = config.getFolderBundleVersion();
            if (!TextUtils.isEmpty(currBundleVersion)) {
                config.setCurrentBundleVersion(currBundleVersion);
            }
        }
    }

    /**
     * Returns the stored zip digest as the config holds it, or an empty string when there is no
     * config.
     */
    private static String getCurrBundleMd5() {
        AgentConfig config = ((EApplication)KUtils.getApp()).getConfig();
        if (config != null) {
            return config.getBundleZipMd5();
        }
        return "";
    }

    private static void updateBundleMd5(String md5) {
        AgentConfig config = ((EApplication)KUtils.getApp()).getConfig();
        if (config != null) {
            config.setBundleZipMd5(md5);
        }
    }

    /**
     * 是否有需要适应的zip
     */
    public static boolean hasNewDownloadBundleZip() {
        // True only when a downloaded zip exists and its digest differs from the stored one,
        // ignoring case; a missing file or a matching digest gives false.
        File newZIP = new File(RnFileConstant.JS_BUNDLE_DOWNLOAD_PATH);
        if (newZIP.exists()) {
            String md5 = FileUtils.getFileMD5ToString(RnFileConstant.JS_BUNDLE_DOWNLOAD_PATH);
            String currMd5 = getCurrBundleMd5();
            return !StringUtils.equalsIgnoreCase(md5, currMd5);
        }
        return false;
    }

    /**
     * 确保第一次初始化的时候提取好assets中的bundle.zip
     */
    public static void checkAndHandleAssetsZIP(Return<String> start) {
        // A recorded version name that differs from the installed one wipes the bundle folder and
        // resets the current bundle version to a fixed value, so the worker below finds no local
        // bundle and unpacks the zip packed in assets.
        if (!StringUtils.equalsIgnoreCase(getCurrAppVersionName(), AppUtils.getAppVersionName())) {
            // 升级覆盖安装，如果包含apk内置包有升级，这里会删除相关文件，从apk中复制zip并解压
            FileUtils.deleteAllInDir(RnFileConstant.JS_BASE_FOLDER);
            ((EApplication)KUtils.getApp()).getConfig().setCurrentBundleVersion("1.2.1");
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // With no unpacked bundle on disk, the folder is created or emptied, the
                    // assets zip is copied in and unpacked, its digest and the app version name
                    // are recorded, and the copied zip is removed. start receives the lowercase
                    // digest, or an empty string when the digest is empty, the copy is missing or
                    // any step throws.
                    if (!FileUtils.isFileExists(RnFileConstant.JS_BUNDLE_LOCAL_PATH)) {
                        File baseFolder = new File(RnFileConstant.JS_BASE_FOLDER);
                        if (!baseFolder.exists()) {
                            baseFolder.mkdir();
                        } else {
                            FileUtils.deleteAllInDir(RnFileConstant.JS_BASE_FOLDER);
                        }

                        copyFileFromAssets("assetBundle.zip", RnFileConstant.JS_BASE_FOLDER, "assetBundle.zip");
                        KLog.d("======222==exists=" + new File(RnFileConstant.JS_ASSET_BUNDLE_PATH).exists());
                        if (new File(RnFileConstant.JS_ASSET_BUNDLE_PATH).exists()) {
                            ZipUtils.unzipFile(RnFileConstant.JS_ASSET_BUNDLE_PATH, RnFileConstant.JS_BASE_FOLDER);
                            String assetZipMd5 = FileUtils.getFileMD5ToString(RnFileConstant.JS_ASSET_BUNDLE_PATH);
                            updateBundleMd5(assetZipMd5);
                            updateCurrAppVersionName();
                            FileUtils.deleteFile(RnFileConstant.JS_ASSET_BUNDLE_PATH);
                            if (start != null) {
                                if (TextUtils.isEmpty(assetZipMd5)) {
                                    start.next("");
                                } else {
                                    start.next(assetZipMd5.toLowerCase());
                                }
                            }
                        } else {
                            Log.d("hotUpdate", "JS_ASSET_BUNDLE_PATH not exist");
                            if (start != null) {
                                start.next("");
                            }
                        }

                    } else {
                        // A bundle already on disk is kept, and start receives the stored digest
                        // in lower case.
                        if (start != null) {
                            String currMd5 = getCurrBundleMd5();
                            start.next(currMd5.toLowerCase());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (start != null) {
                        start.next("");
                    }
                }
            }
        }).start();
    }


    public static void handleNewZIP(String newMd5) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The download is unpacked only when its digest equals newMd5, ignoring case,
                    // and only then are the stored digest and bundle version updated. The
                    // downloaded zip is deleted afterwards whether or not the digests matched.
                    String zipMd5 = FileUtils.getFileMD5ToString(RnFileConstant.JS_BUNDLE_DOWNLOAD_PATH);
                    if (StringUtils.equalsIgnoreCase(newMd5, zipMd5)) {
                        KLog.d("MD5相等!!!");
                        // Clears the bundle folder, except the entry whose absolute path equals
                        // TEMP_JS_BASE_FOLDER, before the new files are unpacked into it.
                        FileUtils.deleteFilesInDirWithFilter(RnFileConstant.JS_BASE_FOLDER, new FileFilter() {
                            @Override
                            public boolean accept(File file) {
                                return !TextUtils.equals(file.getAbsolutePath(), RnFileConstant.TEMP_JS_BASE_FOLDER);
                            }
                        });
                        ZipUtils.unzipFile(RnFileConstant.JS_BUNDLE_DOWNLOAD_PATH, RnFileConstant.JS_BASE_FOLDER);
                        updateBundleMd5(zipMd5);
                        updateCurrBundleVersion();
                    } else {
                        KLog.d("MD5不相等 newMd5=" + newMd5 + "  zipMd5= " + zipMd5);
                    }
                    FileUtils.deleteFile(RnFileConstant.JS_BUNDLE_DOWNLOAD_PATH);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * Runs the same digest check and unpack as handleNewZIP, but deletes the downloaded zip only
     * after a successful unpack. start gets true whenever no exception was thrown, even when the
     * digests differ and nothing was unpacked.
     */
    public static void checkAndLoadNewBundle(String newMd5, Return<Boolean> start) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String zipMd5 = FileUtils.getFileMD5ToString(RnFileConstant.JS_BUNDLE_DOWNLOAD_PATH);
                    if (StringUtils.equalsIgnoreCase(newMd5, zipMd5)) {
                        KLog.d("MD5相等!!!");
                        FileUtils.deleteFilesInDirWithFilter(RnFileConstant.JS_BASE_FOLDER, new FileFilter() {
                            @Override
                            public boolean accept(File file) {
                                return !TextUtils.equals(file.getAbsolutePath(), RnFileConstant.TEMP_JS_BASE_FOLDER);
                            }
                        });
                        ZipUtils.unzipFile(RnFileConstant.JS_BUNDLE_DOWNLOAD_PATH, RnFileConstant.JS_BASE_FOLDER);
                        updateBundleMd5(zipMd5);
                        updateCurrBundleVersion();
                        FileUtils.deleteFile(RnFileConstant.JS_BUNDLE_DOWNLOAD_PATH);


                    } else {
                        KLog.d("MD5不相等 newMd5=" + newMd5 + "  zipMd5= " + zipMd5);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The bundle folder may be half replaced, so the load is reported as failed.
                    start.next(false);
                    return;
                }

                start.next(true);
            }
        }).start();
    }




    // 从assets中复制文件到目标位置
    public static void copyFileFromAssets(String inputFileName, String crtFolder, String outFileName){
        // Copies the asset inputFileName to crtFolder/outFileName in 1024-byte chunks and creates
        // only the last folder level if it is missing. An existing target file is left unchanged,
        // and failures are only printed, so callers check for the file afterwards, as
        // checkAndHandleAssetsZIP does.
        String filePath = crtFolder + "/" + outFileName;
        File crtfolder = new File(crtFolder);
        //文件夹不存在，则创建它
        if (!crtfolder.exists()) {
            crtfolder.mkdir();
        }
        try {
            //如果没有这个文件
            File file = new File(filePath);
            if (!file.exists()){
                try (InputStream inputStream = KUtils.getApp().getResources().getAssets().open(inputFileName);
                     FileOutputStream fileOutputStream = new FileOutputStream(filePath)) {
                    int i = -1;
                    byte[] buffer = new byte[1024];
                    while ((i = inputStream.read(buffer)) > 0) {
                        fileOutputStream.write(buffer, 0, i);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
