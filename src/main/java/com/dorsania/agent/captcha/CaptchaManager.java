/*
 * Keeps an unpacked captcha bundle in CAPTCHA_BASE_FOLDER and records its zip MD5 in the app's
 * AgentConfig. copyAssetCaptchaZip2TargetPathAndUnzip extracts the bundled captcha.zip asset when
 * the HTML file is missing or a copy is flagged, and reports the MD5 through a callback.
 * requestRemoteConfig fetches a remote config and queues CaptchaDownloadService when that config
 * flags an update whose MD5 differs from the stored one. handleNewCaptchaZip checks the zip at
 * TEMP_CAPTCHA_ZIP_DOWNLOAD_PATH against an expected MD5, replaces the folder contents and stores
 * the new MD5. The file work runs on new background threads.
 */
package com.dorsania.agent.captcha;

import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.common.util.UriUtil;
import com.google.gson.Gson;
import com.dorsania.agent.EApplication;
import com.dorsania.agent.captcha.bean.CaptchaBean;
import com.dorsania.agent.captcha.constants.CaptchaFileConstant;
import com.dorsania.agent.captcha.services.CaptchaDownloadService;
import com.dorsania.agent.common.config.AgentConfig;
import com.dorsania.agent.common.request.callback.JsonCallback;
import com.dorsania.agent.common.request.constants.KPaths;
import com.dorsania.khttp.KHttp;
import com.dorsania.khttp.model.EResponse;
import com.dorsania.khttp.model.Response;
import com.dorsania.khttp.request.PostRequest;
import com.dorsania.log.KLog;
import com.dorsania.utils.FileUtils;
import com.dorsania.utils.KUtils;
import com.dorsania.utils.StringUtils;
import com.dorsania.utils.ZipUtils;
import com.dorsania.utils.promise.Return;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import static com.dorsania.agent.captcha.constants.CaptchaFileConstant.CAPTCHA_ASSET_PATH;
import static com.dorsania.agent.captcha.constants.CaptchaFileConstant.CAPTCHA_BASE_FOLDER;
import static com.dorsania.agent.captcha.constants.CaptchaFileConstant.TEMP_CAPTCHA_BASE_FOLDER;
import static com.dorsania.agent.captcha.constants.CaptchaFileConstant.TEMP_CAPTCHA_ZIP_DOWNLOAD_PATH;

public class CaptchaManager {

    private CaptchaManager() {
    }

    /**
     * Initialization-on-demand holder: INSTANCE is created the first time getInstance touches
     * Holder.
     */
    private static class Holder {
        private static final CaptchaManager INSTANCE = new CaptchaManager();
    }

    /**
     * 说明：获取人机验证类实例
     */
    public static synchronized CaptchaManager getInstance() {
        return CaptchaManager.Holder.INSTANCE;
    }

    /**
     * All four config helpers go through EApplication.getConfig(); with no config the reads give
     * an empty MD5 or false, and the writes do nothing.
     */
    private static String getCurrCaptchaMd5() {
        AgentConfig config = ((EApplication) KUtils.getApp()).getConfig();
        if (config != null) {
            return config.getCaptchaZipMd5();
        }
        return "";
    }

    private static void updateCaptchaMd5(String md5) {
        AgentConfig config = ((EApplication) KUtils.getApp()).getConfig();
        if (config != null) {
            config.setCaptchaZipMd5(md5);
        }
    }

    /**
     * 更新是否需要拷贝assets
     */
    private static void updateNeedCopyState(boolean needCopy) {
        AgentConfig config = ((EApplication) KUtils.getApp()).getConfig();
        if (config != null) {
            config.setNeedCopyCaptchaZip(needCopy);
        }
    }

    private static boolean isNeedCopyFromAsset() {
        AgentConfig config = ((EApplication) KUtils.getApp()).getConfig();
        if (config != null) {
            return config.isNeedCopyCaptchaZip();
        }
        return false;
    }

    /**
     * The bundle counts as present only when the HTML file exists and is non-empty; a zero-length
     * file counts as missing.
     */
    public boolean isVerifyHtmlFileExit() {
        return FileUtils.isFileExists(CaptchaFileConstant.CAPTCHA_HTML_LOCAL_PATH) &&
                FileUtils.getFileLength(CaptchaFileConstant.CAPTCHA_HTML_LOCAL_PATH) > 0;
    }

    /**
     * 将人机验证的asset的zip 拷贝到指定目录，并解压缩
     *
     * @param callback 返回解压缩后的Md5
     */
    public void copyAssetCaptchaZip2TargetPathAndUnzip(Return<String> callback) {
        // Runs on the caller's thread before the worker starts; emptying the folder when a copy is
        // flagged removes the HTML, so the worker's check below re-extracts even if the file had
        // been there.
        if (isNeedCopyFromAsset() || !isVerifyHtmlFileExit()) {
            Log.d("CaptchaManager", "" + FileUtils.deleteAllInDir(CAPTCHA_BASE_FOLDER));
        }
        new Thread(() -> {
            try {
                // If the HTML is still present, nothing is copied and the stored MD5 is reported.
                if (!isVerifyHtmlFileExit()) {
                    File targetDirFile = new File(CAPTCHA_BASE_FOLDER);
                    if (!targetDirFile.exists()) {
                        // mkdir creates only the last directory, so the parent of
                        // CAPTCHA_BASE_FOLDER has to exist already.
                        targetDirFile.mkdir();
                    } else {
                        FileUtils.deleteAllInDir(CAPTCHA_BASE_FOLDER);
                    }
                    // The copy swallows its own errors, so success is judged only by whether
                    // CAPTCHA_ASSET_PATH exists afterwards.
                    copyFileFromAssets();
                    File targetFile = new File(CAPTCHA_ASSET_PATH);
                    if (targetFile.exists()) {
                        Log.d("captchaManager", "" + ZipUtils.unzipFile(CAPTCHA_ASSET_PATH, CAPTCHA_BASE_FOLDER).size());
                        // The MD5 is taken from the zip before the zip is deleted, the same kind
                        // of value handleNewCaptchaZip stores for a download.
                        String md5 = FileUtils.getFileMD5ToString(CAPTCHA_ASSET_PATH);
                        updateCaptchaMd5(md5);//更新MD5
                        updateNeedCopyState(false);
                        //清理
                        FileUtils.deleteFile(CAPTCHA_ASSET_PATH);
                        if (callback != null) {
                            // The callback gets the MD5 in lower case, or an empty string when
                            // none could be computed.
                            if (TextUtils.isEmpty(md5)) {
                                callback.next("");
                            } else {
                                callback.next(md5.toLowerCase());
                            }
                        }
                    } else {
                        Log.d("captchaManager", "CAPTCHA_ASSET_PATH not exist");
                        if (callback != null) {
                            callback.next("");
                        }
                    }
                } else {
                    if (callback != null) {
                        // Reported in lower case, the same form as after a fresh extraction.
                        callback.next(getCurrCaptchaMd5().toLowerCase());
                    }
                }


            } catch (Exception e) {
                // A failure still reports an empty string, so callers get an answer when
                // extraction fails.
                e.printStackTrace();
                if (callback != null) {
                    callback.next("");
                }
            }
        }).start();
    }

    private static void copyFileFromAssets() {
        String targetFilePath = CAPTCHA_BASE_FOLDER + "/captcha.zip";
        File targetDirFile = new File(CAPTCHA_BASE_FOLDER);
        if (!targetDirFile.exists()) {
            targetDirFile.mkdir();
        }
        try {
            File targetFile = new File(targetFilePath);
            // An existing captcha.zip is left as it is; otherwise the asset is streamed across in
            // 1 KB chunks, and any error is printed and swallowed.
            if (!targetFile.exists()) {
                AssetManager assetManager = KUtils.getApp().getResources().getAssets();
                try (InputStream myInput = assetManager.open("captcha.zip");
                     OutputStream myOutput = new FileOutputStream(targetFilePath)) {
                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = myInput.read(buffer)) > 0) {
                        myOutput.write(buffer, 0, length);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //------------------------------本地文件生成↑---------------------------------------

    //------------------------------配置信息请求↓---------------------------------------
    public void requestRemoteConfig() {
        // Asks the global-config endpoint for the key agentApp.captcha.config; the response's Data
        // is a JSON string parsed into CaptchaBean.
        PostRequest post = KHttp.post(KPaths.GET_GLOBAL_CONFIG).tag(this);
        post.params("key", "agentApp.captcha.config");
        post.execute(new JsonCallback<EResponse<String>>() {
            @Override
            public void onSuccess(Response<EResponse<String>> response) {
                if (response.body() != null && response.body().Data != null) {
                    Gson gson = new Gson();
                    CaptchaBean captchaBean = gson.fromJson(response.body().Data, CaptchaBean.class);
                    if (captchaBean != null) {
                        KLog.d(captchaBean.toString());
                        if (captchaBean.isUpdate()) {
                            // A download starts only when the update flag is set and the remote
                            // MD5 differs from the stored one; this comparison is case-sensitive,
                            // unlike the one in handleNewCaptchaZip.
                            if (!TextUtils.equals(CaptchaManager.getCurrCaptchaMd5(), captchaBean.getMd5())) {
                                //开始下载
                                String url = captchaBean.getUrl();
                                // Only http or https URLs start a download; any other URL is
                                // dropped without a log entry.
                                if (UriUtil.isNetworkUri(Uri.parse(url))) {
                                    //网络URL
                                    startDownloadService(captchaBean.getMd5(), url);
                                }
                            } else {
                                KLog.d("captchaManager === md5 一致");
                            }
                        }
                    }
                }
            }
        });
    }


    //------------------------------配置信息请求↑---------------------------------------


    //------------------------------zip包下载开始↓---------------------------------------
    private void startDownloadService(String md5, String fileUrl) {
        // The service receives only the URL and the expected MD5, in the extras fileUrl and md5.
        Intent intent = new Intent(KUtils.getApp(), CaptchaDownloadService.class);
        intent.putExtra("fileUrl", fileUrl);
        intent.putExtra("md5", md5);
        CaptchaDownloadService.enqueueWork(KUtils.getApp(), intent);
    }

    /**
     * 接收到新包下载完毕通知后，解压缩、更新md5
     */
    public void handleNewCaptchaZip(String md5) {
        new Thread(() -> {
            try {
                // The downloaded zip's MD5 is compared with the expected value while ignoring
                // case; on a mismatch the current bundle and the stored MD5 stay as they were.
                String md5Download = FileUtils.getFileMD5ToString(TEMP_CAPTCHA_ZIP_DOWNLOAD_PATH);
                if (StringUtils.equalsIgnoreCase(md5, md5Download)) {
                    //文件一致
                    KLog.d("MD5相等!!!");
                    //清理文件-保留download source下的内容
                    FileUtils.deleteFilesInDirWithFilter(CAPTCHA_BASE_FOLDER, oldFile -> {
                        return !TextUtils.equals(oldFile.getAbsolutePath(), TEMP_CAPTCHA_BASE_FOLDER);
                    });
                    ZipUtils.unzipFile(TEMP_CAPTCHA_ZIP_DOWNLOAD_PATH, CAPTCHA_BASE_FOLDER);
                    // Stored only after unzip returns, so an exception during unzip leaves the old
                    // MD5 in place and a later config check still sees a mismatch.
                    updateCaptchaMd5(md5Download);
                } else {
                    KLog.d("handleNewCaptchaZip  MD5不相等" + " newMd5=" + md5 + "  zipMd5= " + md5Download);
                }
                //删除download文件
                FileUtils.deleteFile(TEMP_CAPTCHA_ZIP_DOWNLOAD_PATH);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
    //------------------------------zip包下载结束↑---------------------------------------
}
