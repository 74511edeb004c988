package com.dorsania.update;

import java.io.File;
import java.util.Map;

/**
 * The network the update library works through; the app implements it over its own HTTP client.
 */
public interface HttpManager {

    /**
     * GET url with params as the query; the answer's text goes to callBack.
     */
    void asyncGet(String url, Map<String, String> params, Callback callBack);

    /**
     * POST params as a form to url; the answer's text goes to callBack.
     */
    void asyncPost(String url, Map<String, String> params, Callback callBack);

    /**
     * Downloads url into the file path/fileName.
     */
    void download(String url, String path, String fileName, FileCallback callback);

    interface Callback {
        /**
         * @param result the update config JSON (see UpdateAppManager)
         */
        void onResponse(String result);

        void onError(String error);
    }

    interface FileCallback {
        /**
         * Before the download starts.
         */
        void onBefore();

        /**
         * @param progress bytes downloaded so far
         * @param total    bytes in all, or -1 when unknown
         */
        void onProgress(float progress, long total);

        void onResponse(File file);

        void onError(String error);
    }
}
