// Stand-in for React Native's com.facebook.react.bridge.Arguments (no JS engine here).
package com.facebook.react.bridge;

/** Makes the maps Java hands to JS. */
public class Arguments {
    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }
}
