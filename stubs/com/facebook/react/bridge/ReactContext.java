// Stand-in for React Native's com.facebook.react.bridge.ReactContext (no JS engine here).
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Pair;

import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The context of one React instance: its native modules, the activity in front, lifecycle
 * listeners, and the JS side. The JS side runs nothing: it keeps each event emitted to it, in
 * order, as (name, data) with maps copied as JS would receive them. Once the instance is
 * destroyed, events are dropped, as React Native drops calls into a destroyed bridge.
 */
public class ReactContext extends ContextWrapper {
    private final Map<Class<?>, NativeModule> mNativeModules = new LinkedHashMap<>();
    private final CopyOnWriteArraySet<LifecycleEventListener> mLifecycleEventListeners =
            new CopyOnWriteArraySet<>();
    private final List<Pair<String, Object>> mEmittedEvents = new ArrayList<>();
    private Activity mCurrentActivity;
    private boolean mDestroyed;
    private final DeviceEventManagerModule.RCTDeviceEventEmitter mEventEmitter = (eventName, data) -> {
        if (!this.mDestroyed) {
            mEmittedEvents.add(Pair.create(eventName,
                    data instanceof ReadableMap ? ((ReadableMap) data).toHashMap() : data));
        }
    };

    public ReactContext(Context base) {
        super(base);
    }

    public void registerNativeModule(NativeModule module) {
        mNativeModules.put(module.getClass(), module);
    }

    /** The module instance JS would call, as the package registered it. */
    public <T extends NativeModule> T getNativeModule(Class<T> moduleClass) {
        return moduleClass.cast(mNativeModules.get(moduleClass));
    }

    @SuppressWarnings("unchecked")
    public <T> T getJSModule(Class<T> jsInterface) {
        if (jsInterface != DeviceEventManagerModule.RCTDeviceEventEmitter.class) {
            throw new IllegalArgumentException("No JS module " + jsInterface.getName());
        }
        return (T) mEventEmitter;
    }

    /** What reached JS so far: (event name, data). */
    public List<Pair<String, Object>> getEmittedEvents() {
        return mEmittedEvents;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public void addLifecycleEventListener(LifecycleEventListener listener) {
        mLifecycleEventListeners.add(listener);
    }

    public void removeLifecycleEventListener(LifecycleEventListener listener) {
        mLifecycleEventListeners.remove(listener);
    }

    public void onHostResume(Activity activity) {
        mCurrentActivity = activity;
        for (LifecycleEventListener listener : mLifecycleEventListeners) {
            listener.onHostResume();
        }
    }

    public void onHostPause() {
        for (LifecycleEventListener listener : mLifecycleEventListeners) {
            listener.onHostPause();
        }
    }

    public void onHostDestroy() {
        for (LifecycleEventListener listener : mLifecycleEventListeners) {
            listener.onHostDestroy();
        }
        mCurrentActivity = null;
    }

    public void destroy() {
        mDestroyed = true;
    }
}
