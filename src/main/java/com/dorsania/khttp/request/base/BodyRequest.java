/*
 * Holds a body source and turns it into an OkHttp RequestBody when the request is built. upJson
 * wins over everything; otherwise any added file forces a multipart form that carries the params
 * too; otherwise the params become a URL-encoded form. Each builder step returns this cast to R,
 * so chains keep the subclass type.
 */
package com.dorsania.khttp.request.base;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * A request with a body: the JSON given to upJson, else a multipart form when files were added,
 * else a URL-encoded form of the params.
 */
@SuppressWarnings("unchecked")
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    private String json;
    private final List<MultipartBody.Part> fileParts = new ArrayList<>();

    public BodyRequest(String url) {
        super(url);
    }

    public R upJson(String json) {
        this.json = json;
        return (R) this;
    }

    public R upJson(JSONObject jsonObject) {
        return upJson(jsonObject.toString());
    }

    public R params(String key, File file, String fileName, MediaType contentType) {
        // The file is read only when the body is written at send time, so it must still exist
        // then.
        fileParts.add(MultipartBody.Part.createFormData(key, fileName, RequestBody.create(contentType, file)));
        return (R) this;
    }

    protected RequestBody generateRequestBody() {
        if (json != null) {
            return RequestBody.create(MEDIA_TYPE_JSON, json);
        }
        if (!fileParts.isEmpty()) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // Params go in first and then the files: params a=1 and a=2 with one file give three
            // parts in that order.
            for (Map.Entry<String, List<String>> entry : urlParamsMap.entrySet()) {
                for (String value : entry.getValue()) {
                    builder.addFormDataPart(entry.getKey(), value);
                }
            }
            for (MultipartBody.Part part : fileParts) {
                builder.addPart(part);
            }
            return builder.build();
        }
        // With no JSON, no files and no params, this yields an empty form body.
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, List<String>> entry : urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                builder.add(entry.getKey(), value);
            }
        }
        return builder.build();
    }
}
