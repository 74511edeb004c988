package com.dorsania.khttp.model;

/**
 * Download progress: bytes written so far and the whole length (-1 when the server does not
 * send it).
 */
public class Progress {
    public long currentSize;
    public long totalSize;
}
