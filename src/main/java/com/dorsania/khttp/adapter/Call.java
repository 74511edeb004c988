/*
 * Runs a request asynchronously via a Callback, or synchronously returning a Response.
 */
package com.dorsania.khttp.adapter;

import com.dorsania.khttp.callback.Callback;
import com.dorsania.khttp.model.Response;

public interface Call<T> {
    public void execute(Callback<T> callback);

    public Response<T> execute() throws Exception;
}
