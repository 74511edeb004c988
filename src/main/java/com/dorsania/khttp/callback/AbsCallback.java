/*
 * Gives Callback default bodies that do nothing for onStart, onFinish and downloadProgress, so a
 * subclass need only write onSuccess and convertResponse.
 */
package com.dorsania.khttp.callback;

import android.util.Log;

import com.dorsania.khttp.KHttp;
import com.dorsania.khttp.model.Progress;
import com.dorsania.khttp.model.Response;
import com.dorsania.khttp.request.base.Request;

/**
 * Callback with empty lifecycle steps; subclasses give onSuccess and convertResponse.
 */
public abstract class AbsCallback<T> implements Callback<T> {

    @Override
    public void onStart(Request<T, ? extends Request> request) {
    }

    @Override
    public void onError(Response<T> response) {
        // Failures are logged with the exception's stack trace only while KHttp debug mode is on;
        // otherwise onError does nothing.
        if (KHttp.getInstance().isDebug()) {
            Log.w("KHttp", "request failed", response.getException());
        }
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void downloadProgress(Progress progress) {
    }
}
