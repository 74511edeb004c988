// Stand-in for React Native's com.facebook.react.modules.core.DeviceEventManagerModule (no JS engine here).
package com.facebook.react.modules.core;

/** Holds the JS event emitter interface; ReactContext.getJSModule gives its JS side. */
public class DeviceEventManagerModule {
    /** JS's device event emitter: emit reaches every JS listener of the event. */
    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }
}
