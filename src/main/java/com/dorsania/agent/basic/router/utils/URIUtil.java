/*
 * Parses a query string into a map of keys to URL-decoded values, passing each value through
 * getValue.
 */
package com.dorsania.agent.basic.router.utils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class URIUtil {

    /**
     * A null or empty query returns null rather than an empty map; a pair whose '=' is missing or
     * first is skipped, and a repeated key keeps its last value.
     */
    public static Map<String,String> getMap(String query) {
        if (query == null) {
            return null;
        }
        int length = query.length();
        if (length == 0) {
            return null;
        }
        final Map<String,String> map = new HashMap<>();
        int andIndex = query.indexOf("&");
        // With no '&' the single pair is put here, and the split loop below sees the same string
        // again and puts the same entry, so the result is unchanged.
        if (andIndex < 0) {
            int equalIndex = query.indexOf("=");
            if (equalIndex > 0 && equalIndex < length - 1) {
                String key = query.substring(0, equalIndex);
                String value = query.substring(equalIndex + 1);
                value = getValue(value);
                map.put(key, value);
            }
        }
        // For "a=1&b=x%20y" the loop puts a→"1" and b→"x y".
        String[] splitAnd = query.split("&");
        for (String part : splitAnd) {
            int index = part.indexOf("=");
            if (index > 0 && index < length - 1) {
                String key = part.substring(0, index);
                String value = part.substring(index + 1);
                value = getValue(value);
                map.put(key, value);
            }
        }

        return map;
    }

    // URL-decodes the value; the raw value is kept if decoding fails
    private static String getValue(String value){
        try {
            return URLDecoder.decode(value,"UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
