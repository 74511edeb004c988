/*
 * Downloads a captcha zip as queued background work. Callers pass fileUrl and md5 extras through
 * enqueueWork, and onHandleWork checks them and runs a blocking download into the temp captcha
 * folder. When the file exists after a successful response, the md5 goes to CaptchaManager to
 * handle the new package. Requests are tagged with the service, so onDestroy can cancel any that
 * are still running.
 */
package com.dorsania.agent.captcha.services;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;

import com.dorsania.agent.captcha.CaptchaManager;
import com.dorsania.agent.captcha.constants.CaptchaFileConstant;
import com.dorsania.khttp.KHttp;
import com.dorsania.khttp.convert.FileConvert;
import com.dorsania.khttp.model.Response;
import com.dorsania.khttp.request.GetRequest;
import com.dorsania.log.KLog;

import java.io.File;

public class CaptchaDownloadService extends JobIntentService {
    /**
     * Prevents a second download from starting while one runs; it is reset after each attempt,
     * whether or not the attempt succeeds.
     */
    private boolean isDownloading = false;

    public static void enqueueWork(Context context, Intent work) {
        // Every caller uses the same job id, 10001, so all captcha downloads queue as one kind of
        // job.
        enqueueWork(context, CaptchaDownloadService.class, 10001, work);
    }

    private void downloadCaptchaZip(String fileUrl, final String captchaMd5) {
        try {
            GetRequest getRequest = KHttp.get(fileUrl)
                    .tag(this);
            //同步下载验证码压缩包
            Response response = getRequest.converter(new FileConvert(CaptchaFileConstant.TEMP_CAPTCHA_BASE_FOLDER, "captcha.zip"))
                    .adapt()
                    .execute();
            // A null response, a null body or an unsuccessful status falls through with no retry
            // and no log.
            if (response != null && response.body() != null && response.isSuccessful()) {
                File captchaZip = (File) response.body();
                if (captchaZip.exists()) {
                    KLog.d("CaptchaDownloadService===download success  " + Thread.currentThread().getId());
                    KLog.d("captchaZip= " + captchaZip.getAbsolutePath());
                    isDownloading = false;
                    // CaptchaManager is called only after the zip exists in the temp folder, and
                    // it receives the md5 that came from the intent.
                    CaptchaManager.getInstance().handleNewCaptchaZip(captchaMd5);
                    stopSelf();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KHttp.getInstance().cancelTag(CaptchaDownloadService.this);
        KLog.d("CaptchaDownloadService -- " + "onDestroy");
    }

    @Override
    protected void onHandleWork(Intent intent) {
        String fileUrl = intent.getStringExtra("fileUrl");
        final String md5 = intent.getStringExtra("md5");
        // A missing url or md5 stops the service without attempting a download.
        if (!TextUtils.isEmpty(fileUrl) && !TextUtils.isEmpty(md5)) {
            if (!isDownloading) {
                isDownloading = true;
                downloadCaptchaZip(fileUrl, md5);
                isDownloading = false;
            }
        } else {
            stopSelf();
        }
    }
}
