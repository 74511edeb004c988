package com.dorsania.khttp.convert;

import com.dorsania.khttp.exception.HttpException;
import com.dorsania.khttp.model.EResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * Parses the body with Gson into the given type; String takes the body as it is. An EResponse
 * whose Code is not 200 becomes an HttpException with the server's Message and Data.
 */
public class JsonConvert<T> implements Converter<T> {

    /** The format of the dates the server sends, such as EResponse.KDate. */
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static final Gson GSON = new GsonBuilder().setDateFormat(DATE_FORMAT).create();

    private final Type type;

    public JsonConvert(Type type) {
        this.type = type;
    }

    public JsonConvert(Class<T> clazz) {
        this.type = clazz;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        String json = body.string();
        if (type == String.class) {
            return (T) json;
        }
        T data = GSON.fromJson(json, type);
        if (data instanceof EResponse) {
            EResponse<?> eResponse = (EResponse<?>) data;
            if (eResponse.Code != 200) {
                throw new HttpException(eResponse.Code, eResponse.Message, eResponse.Data);
            }
        }
        return data;
    }
}
