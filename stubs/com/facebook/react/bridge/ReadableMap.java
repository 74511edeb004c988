// Stand-in for React Native's com.facebook.react.bridge.ReadableMap (no JS engine here).
package com.facebook.react.bridge;

import java.util.HashMap;

/** A JS object as Java sees it. */
public interface ReadableMap {
    /** Its entries, nested maps as HashMaps too. */
    HashMap<String, Object> toHashMap();
}
