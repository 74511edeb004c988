package com.dorsania.khttp.request;

import com.dorsania.khttp.request.base.BodyRequest;

import java.util.Map;

/**
 * POST request: the params go in the body.
 * <p>
 * tag and params return the raw PostRequest, so a chain begun without a type argument
 * (KHttp.post(url).tag(this).params(..)) can still be assigned to, or cast to, a
 * PostRequest of the response type, or executed with any callback.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class PostRequest<T> extends BodyRequest<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    public PostRequest tag(Object tag) {
        return super.tag(tag);
    }

    @Override
    public PostRequest params(String key, String value, boolean... isReplace) {
        return super.params(key, value, isReplace);
    }

    @Override
    public PostRequest params(String key, int value, boolean... isReplace) {
        return super.params(key, value, isReplace);
    }

    @Override
    public PostRequest params(String key, long value, boolean... isReplace) {
        return super.params(key, value, isReplace);
    }

    @Override
    public PostRequest params(Map<String, String> params, boolean... isReplace) {
        return super.params(params, isReplace);
    }

    @Override
    protected okhttp3.Request generateRequest(okhttp3.Request.Builder builder) {
        return builder.url(url).post(generateRequestBody()).build();
    }
}
