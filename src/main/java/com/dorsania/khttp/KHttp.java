package com.dorsania.khttp;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.dorsania.khttp.model.HttpHeaders;
import com.dorsania.khttp.request.GetRequest;
import com.dorsania.khttp.request.PostRequest;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Entry point of the HTTP client: builds GET/POST requests on one OkHttpClient, keeps the headers
 * every request carries, and cancels requests by tag.
 */
public class KHttp {

    private Application context;
    private boolean debug;
    private OkHttpClient okHttpClient = new OkHttpClient();
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private final Handler delivery = new Handler(Looper.getMainLooper());

    private KHttp() {
    }

    private static class Holder {
        private static final KHttp INSTANCE = new KHttp();
    }

    public static KHttp getInstance() {
        return Holder.INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public void init(Application app) {
        context = app;
    }

    public void debugEnable(boolean isDebug) {
        debug = isDebug;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Adds headers to every later request; a name already there takes the new value.
     */
    public synchronized void addCommonHeaders(HttpHeaders headers) {
        commonHeaders.put(headers);
    }

    /**
     * A copy of the common headers as they are now.
     */
    public synchronized HttpHeaders getCommonHeaders() {
        HttpHeaders copy = new HttpHeaders();
        copy.put(commonHeaders);
        return copy;
    }

    /**
     * The main-thread handler the callbacks run on.
     */
    public Handler getDelivery() {
        return delivery;
    }

    /**
     * Cancels the queued and running requests tagged with tag; their callbacks get onError.
     */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
