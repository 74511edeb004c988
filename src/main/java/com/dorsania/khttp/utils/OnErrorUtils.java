package com.dorsania.khttp.utils;

import com.dorsania.khttp.exception.HttpException;
import com.dorsania.khttp.model.Response;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Reads a failed response: the text to show the user and the Data the server sent with it.
 */
public class OnErrorUtils {

    /**
     * The server's message, or a readable text for a network fault; "" when there is nothing to
     * show (no error, or the request was cancelled).
     */
    public static String getErrorMsg(Response<?> response) {
        Throwable e = response == null ? null : response.getException();
        if (e == null) {
            return "";
        }
        if (e instanceof HttpException) {
            String message = e.getMessage();
            return message == null ? "" : message;
        }
        if (e instanceof SecurityException) {
            return "登录已失效，请重新登录";
        }
        if (e instanceof SocketTimeoutException) {
            return "网络连接超时，请稍后重试";
        }
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            return "网络连接失败，请检查网络";
        }
        if (e instanceof IOException) {
            return "Canceled".equals(e.getMessage()) ? "" : "网络异常，请稍后重试";
        }
        if (e instanceof JsonParseException) {
            return "数据解析错误";
        }
        return "";
    }

    /**
     * The Data of an EResponse the server refused, typed as the callback asked; else null.
     */
    public static Object getData(Response<?> response) {
        Throwable e = response == null ? null : response.getException();
        if (e instanceof HttpException) {
            return ((HttpException) e).getData();
        }
        return null;
    }
}
