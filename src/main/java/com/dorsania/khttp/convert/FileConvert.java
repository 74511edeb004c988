/*
 * Streams a successful response body into a file in 8 KiB chunks on the network thread. It creates
 * the directory when needed and replaces any old file. Throttled copies of the progress are posted
 * to the main-thread handler for the callback given to setCallback. Without a callback the file is
 * still written, just without progress reports.
 */
package com.dorsania.khttp.convert;

import com.dorsania.khttp.KHttp;
import com.dorsania.khttp.callback.Callback;
import com.dorsania.khttp.exception.HttpException;
import com.dorsania.khttp.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.ResponseBody;

/**
 * Saves the body as destFileName in destFileDir, telling a callback how far it got.
 */
public class FileConvert implements Converter<File> {

    private final String destFileDir;
    private final String destFileName;
    private Callback<File> callback;

    public FileConvert(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    /**
     * The callback whose downloadProgress hears of each step, on the main thread.
     */
    public void setCallback(Callback<File> callback) {
        this.callback = callback;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        // A non-2xx status throws before the disk is touched, so an error reply never replaces the
        // file.
        if (!response.isSuccessful()) {
            throw new HttpException(response.code(), response.message(), null);
        }
        File dir = new File(destFileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, destFileName);
        if (file.exists()) {
            file.delete();
        }
        ResponseBody body = response.body();
        // A missing body returns null after the old file has already been deleted.
        if (body == null) {
            return null;
        }
        Progress progress = new Progress();
        progress.totalSize = body.contentLength();
        // Starting at 0 makes the first chunk always report, since the clock is far past 100 ms by
        // then.
        long lastReport = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                progress.currentSize += len;
                long now = System.currentTimeMillis();
                // Reports at most every 100 ms, and always the last chunk.
                if (callback != null && (now - lastReport >= 100 || progress.currentSize == progress.totalSize)) {
                    lastReport = now;
                    // A fresh copy is posted because the loop keeps changing progress before the
                    // main thread runs the lambda.
                    final Progress copy = new Progress();
                    copy.currentSize = progress.currentSize;
                    copy.totalSize = progress.totalSize;
                    KHttp.getInstance().getDelivery().post(() -> callback.downloadProgress(copy));
                }
            }
            out.flush();
        }
        return file;
    }
}
