/*
 * Adapts the update library's HttpManager interface to KHttp as a lazily created singleton. GET
 * and POST parse a JSON envelope and hand its Data field to the caller's callback. download saves
 * a file and forwards start, progress, error and completion events. Every request is tagged with
 * the singleton itself.
 */
package com.dorsania.agent.common.utils;

import com.dorsania.agent.common.request.callback.JsonCallback;
import com.dorsania.khttp.KHttp;
import com.dorsania.khttp.model.EResponse;
import com.dorsania.khttp.model.Progress;
import com.dorsania.khttp.model.Response;
import com.dorsania.khttp.request.GetRequest;
import com.dorsania.khttp.request.PostRequest;
import com.dorsania.khttp.request.base.Request;
import com.dorsania.log.KLog;
import com.dorsania.update.HttpManager;

import java.io.File;
import java.util.Map;

public class UpdateHttpUtils implements HttpManager {

    /**
     * The nested holder is initialised on first access to INSTANCE, which the JVM does once, so
     * getInstance always returns the same object.
     */
    private static class Holder {
        private static final UpdateHttpUtils INSTANCE = new UpdateHttpUtils();
    }

    public static synchronized UpdateHttpUtils getInstance(){
        return UpdateHttpUtils.Holder.INSTANCE;
    }

    @Override
    public void asyncGet(String url, Map<String, String> params, final Callback callBack) {
        GetRequest<EResponse<String>> request = KHttp.<EResponse<String>>get(url).tag(this);
        request.params(params).execute(new JsonCallback<EResponse<String>>() {
            @Override
            public void onSuccess(Response<EResponse<String>> response) {
                // Only the Data string of the EResponse envelope reaches the caller; the rest of
                // the envelope is dropped.
                callBack.onResponse(response.body().Data);
            }

            @Override
            public void onError(Response<EResponse<String>> response) {
                super.onError(response);
                // The base class handles the error first, and the caller then receives only a
                // fixed message without the response details.
                callBack.onError("异常");
            }
        });
    }

    @Override
    public void asyncPost(String url, Map<String, String> params, final Callback callBack) {
        PostRequest<EResponse<String>> request = KHttp.<EResponse<String>>post(url).tag(this);
        request.params(params).execute(new JsonCallback<EResponse<String>>() {
            @Override
            public void onSuccess(Response<EResponse<String>> response) {
                callBack.onResponse(response.body().Data);
            }

            @Override
            public void onError(Response<EResponse<String>> response) {
                super.onError(response);
                callBack.onError("异常");
            }
        });
    }


    @Override
    public void download(String url, String path, String fileName, final FileCallback callback) {
        GetRequest<File> request = KHttp.<File>get(url).tag(this);
        // The KHttp FileCallback saves the body under path with fileName, and its events are
        // mapped one to one onto the update library's FileCallback.
        request.execute(new com.dorsania.khttp.callback.FileCallback(path,fileName) {
            @Override
            public void onStart(Request<File, ? extends Request> request) {
                super.onStart(request);
                callback.onBefore();
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                callback.onError("安装包下载失败！");
            }

            @Override
            public void downloadProgress(Progress progress) {
                super.downloadProgress(progress);
                // Byte counts are passed as KHttp reports them, current size first and total size
                // second.
                callback.onProgress(progress.currentSize, progress.totalSize);

            }

            @Override
            public void onSuccess(Response<File> response) {
                KLog.d("file=== " + response.body().getAbsolutePath());
                callback.onResponse(response.body());
            }
        });
    }
}
