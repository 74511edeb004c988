package com.dorsania.khttp.exception;

/**
 * A reply the server refused: an HTTP status other than 2xx, or an EResponse whose Code is not
 * 200. Carries the server's message and the Data of the failed EResponse.
 */
public class HttpException extends Exception {

    private final int code;
    private final Object data;

    public HttpException(int code, String message, Object data) {
        super(message);
        this.code = code;
        this.data = data;
    }

    public int code() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
