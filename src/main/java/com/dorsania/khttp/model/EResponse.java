package com.dorsania.khttp.model;

import java.util.Date;

/**
 * The server's reply envelope: Code 200 is a success, Message is the server's text, Data the
 * payload and KDate the server time.
 */
public class EResponse<T> {
    public int Code;
    public String Message;
    public T Data;
    public Date KDate;
}
