/*
 * Keeps header names in insertion order and ignores a null name or value. Putting a name again
 * replaces its value but keeps its first position.
 */
package com.dorsania.khttp.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request headers by name; putting a name again replaces its value.
 */
public class HttpHeaders {

    private final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }

    public void put(HttpHeaders headers) {
        if (headers != null) {
            headersMap.putAll(headers.headersMap);
        }
    }

    public Map<String, String> getHeadersMap() {
        // Returns the live map, so changes made through it alter these headers.
        return headersMap;
    }
}
