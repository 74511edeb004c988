/*
 * Ties a FileConvert to this callback, so the download is written to disk on the network thread
 * and its progress reaches this callback's downloadProgress.
 */
package com.dorsania.khttp.callback;

import com.dorsania.khttp.convert.FileConvert;

import java.io.File;

/**
 * Downloads into destFileDir/destFileName; downloadProgress is called on the main thread.
 */
public abstract class FileCallback extends AbsCallback<File> {

    private final FileConvert convert;

    public FileCallback(String destFileDir, String destFileName) {
        convert = new FileConvert(destFileDir, destFileName);
        convert.setCallback(this);
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        return convert.convertResponse(response);
    }
}
