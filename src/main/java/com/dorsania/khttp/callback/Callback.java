package com.dorsania.khttp.callback;

import com.dorsania.khttp.convert.Converter;
import com.dorsania.khttp.model.Progress;
import com.dorsania.khttp.model.Response;
import com.dorsania.khttp.request.base.Request;

/**
 * Lifecycle of an asynchronous request. convertResponse runs on the network thread, every other
 * method on the main thread: onStart before sending, then onSuccess or onError, then onFinish.
 */
public interface Callback<T> extends Converter<T> {

    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    void downloadProgress(Progress progress);
}
