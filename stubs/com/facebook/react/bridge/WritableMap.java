// Stand-in for React Native's com.facebook.react.bridge.WritableMap (no JS engine here).
package com.facebook.react.bridge;

/** A map that Java fills to hand to JS. */
public interface WritableMap extends ReadableMap {
    void putString(String key, String value);

    void putBoolean(String key, boolean value);

    void putMap(String key, ReadableMap value);
}
