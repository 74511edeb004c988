package com.dorsania.khttp.request.base;

import android.os.Looper;
import android.util.Log;

import com.dorsania.khttp.KHttp;
import com.dorsania.khttp.adapter.Call;
import com.dorsania.khttp.callback.Callback;
import com.dorsania.khttp.convert.Converter;
import com.dorsania.khttp.exception.HttpException;
import com.dorsania.khttp.model.HttpHeaders;
import com.dorsania.khttp.model.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A request built step by step (tag, params, headers, converter) and run either with a callback
 * or, through adapt(), by blocking. The common headers are read when the request is sent, after
 * the callback's onStart.
 *
 * @param <T> what the response is converted into
 * @param <R> the request type each builder step returns
 */
@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    protected String url;
    protected Object tag;
    protected final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    protected final HttpHeaders headers = new HttpHeaders();
    private Converter<T> converter;

    public Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /**
     * isReplace (default true) replaces the values already under key; false adds one more.
     */
    public R params(String key, String value, boolean... isReplace) {
        if (key != null && value != null) {
            List<String> values = urlParamsMap.get(key);
            if (values == null || isReplace.length == 0 || isReplace[0]) {
                values = new ArrayList<>();
                urlParamsMap.put(key, values);
            }
            values.add(value);
        }
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, long value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(Map<String, String> params, boolean... isReplace) {
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                params(entry.getKey(), entry.getValue(), isReplace);
            }
        }
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    /**
     * The converter used by adapt().execute(); execute(callback) converts with the callback.
     */
    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    public Call<T> adapt() {
        return new Call<T>() {
            @Override
            public void execute(Callback<T> callback) {
                Request.this.execute(callback);
            }

            @Override
            public Response<T> execute() throws Exception {
                okhttp3.Response rawResponse = newCall().execute();
                return convert(rawResponse, converter);
            }
        };
    }

    /**
     * Sends the request without blocking; the callback's steps run on the main thread.
     */
    public void execute(final Callback<T> callback) {
        Runnable start = () -> {
            callback.onStart(this);
            newCall().enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    deliver(callback, Response.<T>error(null, e));
                }

                @Override
                public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                    deliver(callback, convert(response, callback));
                }
            });
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            KHttp.getInstance().getDelivery().post(start);
        }
    }

    private void deliver(final Callback<T> callback, final Response<T> response) {
        if (!response.isSuccessful() && KHttp.getInstance().isDebug()) {
            Log.d("KHttp", url, response.getException());
        }
        KHttp.getInstance().getDelivery().post(() -> {
            if (response.isSuccessful()) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
            callback.onFinish();
        });
    }

    /**
     * Every response goes through the converter; a status other than 2xx is an error even when
     * the converter accepts the body.
     */
    private Response<T> convert(okhttp3.Response rawResponse, Converter<T> converter) {
        try {
            T body = converter.convertResponse(rawResponse);
            if (!rawResponse.isSuccessful()) {
                return Response.error(rawResponse, new HttpException(rawResponse.code(),
                        rawResponse.message(), null));
            }
            return Response.success(body, rawResponse);
        } catch (Throwable e) {
            return Response.error(rawResponse, e);
        } finally {
            rawResponse.close();
        }
    }

    private okhttp3.Call newCall() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().tag(tag);
        HttpHeaders allHeaders = KHttp.getInstance().getCommonHeaders();
        allHeaders.put(headers);
        for (Map.Entry<String, String> entry : allHeaders.getHeadersMap().entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        return KHttp.getInstance().getOkHttpClient().newCall(generateRequest(builder));
    }

    /**
     * Puts the URL, method and body on the builder, which already holds tag and headers.
     */
    protected abstract okhttp3.Request generateRequest(okhttp3.Request.Builder builder);
}
