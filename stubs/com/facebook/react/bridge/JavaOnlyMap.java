// Stand-in for React Native's com.facebook.react.bridge.JavaOnlyMap (no JS engine here).
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Map;

/** A WritableMap kept in a plain Java map. */
public class JavaOnlyMap implements WritableMap {
    /**
     * Holds only strings, booleans and maps; React Native's JavaOnlyMap also takes numbers, arrays
     * and nulls.
     */
    private final Map<String, Object> mBackingMap = new HashMap<>();

    @Override
    public void putString(String key, String value) {
        mBackingMap.put(key, value);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        mBackingMap.put(key, value);
    }

    @Override
    public void putMap(String key, ReadableMap value) {
        mBackingMap.put(key, value);
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        HashMap<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : mBackingMap.entrySet()) {
            Object value = entry.getValue();
            map.put(entry.getKey(), value instanceof ReadableMap ? ((ReadableMap) value).toHashMap() : value);
        }
        return map;
    }
}
