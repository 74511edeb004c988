/*
 * Downloads a bundle zip on the JobIntentService worker thread and accepts it only if its MD5
 * matches the one supplied. enqueueWork schedules an Intent with fileUrl, md5 and version extras,
 * and onHandleWork checks them and calls downloadBundleZip. That method fetches the file
 * synchronously through KHttp into RnFileConstant.TEMP_JS_BASE_FOLDER. On a match the version is
 * stored in AgentConfig and a success broadcast carries the MD5; on a mismatch the file is
 * deleted. Requests are tagged with the service, so onDestroy can cancel them.
 */
package com.dorsania.agent.common.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;

import com.dorsania.agent.EApplication;
import com.dorsania.agent.common.config.AgentConfig;
import com.dorsania.agent.rn.constant.RnFileConstant;
import com.dorsania.khttp.KHttp;
import com.dorsania.khttp.convert.FileConvert;
import com.dorsania.khttp.model.Response;
import com.dorsania.khttp.request.GetRequest;
import com.dorsania.khttp.request.base.Request;
import com.dorsania.log.KLog;
import com.dorsania.utils.FileUtils;
import com.dorsania.utils.KUtils;

import java.io.File;

public class KDownloadService extends JobIntentService {

    /**
     * Set just before the blocking download and cleared after it returns; a work item that arrives
     * while it is true is dropped without downloading.
     */
    private boolean isDownloading = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request still tagged with this service instance, matching the tag set in
        // downloadBundleZip.
        KHttp.getInstance().cancelTag(this);
        KLog.d("KDownloadService == " + "onDestroy " + " " + Thread.currentThread().getId());
    }

    public static void enqueueWork(Context context, Intent intent) {
        // JobIntentService requires every enqueue for the same class to use the same job id.
        enqueueWork(context, KDownloadService.class, 1000, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        String fileUrl = intent.getStringExtra("fileUrl");
        String md5 = intent.getStringExtra("md5");
        String version = intent.getStringExtra("version");
        // A URL and an expected MD5 are both required; version may be empty and is stored as
        // given.
        if (TextUtils.isEmpty(fileUrl) || TextUtils.isEmpty(md5)) {
            stopSelf();
            return;
        }
        if (!isDownloading) {
            isDownloading = true;
            KLog.d("KDownloadService == "+ "onHandleWork " + " " + Thread.currentThread().getId());
            downloadBundleZip(fileUrl, md5, version);
            isDownloading = false;
        }
    }

    private void downloadBundleZip(String fileUrl, String md5, String version) {
        KLog.d("KDownloadService===downloadBundleZip" + "  " + Thread.currentThread().getId());
        try {
            GetRequest<File> request = KHttp.<File>get(fileUrl).tag(this);
            request.converter(new FileConvert(RnFileConstant.TEMP_JS_BASE_FOLDER, "agentBundle.zip"));//设置下载的文件目录和文件名
            // Runs synchronously on the worker thread, so onHandleWork returns only after the
            // transfer ends or fails.
            Response<File> response = request.adapt().execute();
            if (response != null) {
                if (response.body() != null && response.isSuccessful()) {
                    final File bundleZip = response.body();
                    if (bundleZip.exists()) {
                        KLog.d("KDownloadService===download success" + "  " + Thread.currentThread().getId());
                        KLog.d("bundleZip== " + bundleZip.getAbsolutePath());
                        isDownloading = false;
                        String zipMd5 = FileUtils.getFileMD5ToString(bundleZip);
                        // A null digest counts as a mismatch, and the comparison ignores case, so
                        // upper-case and lower-case hex both match.
                        if (zipMd5 == null || !zipMd5.equalsIgnoreCase(md5)) {
                            KLog.d("KDownloadService===md5 mismatch" + "  " + Thread.currentThread().getId());
                            bundleZip.delete();
                            stopSelf();
                            return;
                        }
                        AgentConfig config = ((EApplication) KUtils.getApp()).getConfig();
                        // The version is recorded only after the digest check passes and before
                        // the broadcast, so receivers already see it.
                        config.setFolderBundleVersion(version);
                        sendSuccessBroadcast(zipMd5);
                        stopSelf();
                    }

                }
            }
        } catch (Exception e) {
            // Network or file errors are only printed; no broadcast is sent and the stored version
            // stays unchanged.
            e.printStackTrace();
        }

    }

    private void sendSuccessBroadcast(String md5) {
        Intent intent = new Intent("com.dorsania.agent.action.bundle.download.success");
        intent.putExtra("md5", md5);
        sendBroadcast(intent);
    }
}
