package com.dorsania.khttp.convert;

/**
 * Turns the raw OkHttp response into the object a request delivers; runs on the network thread.
 */
public interface Converter<T> {

    T convertResponse(okhttp3.Response response) throws Throwable;
}
