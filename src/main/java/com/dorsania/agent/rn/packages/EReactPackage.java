/*
 * React Native package that builds this app's native modules for each React context and supplies
 * view managers that are set from outside. createNativeModules makes fresh module instances and
 * remembers the CommModule and two others in fields, so getCommModule returns the one from the
 * latest call, or null before any call.
 */
package com.dorsania.agent.rn.packages;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.dorsania.agent.rn.module.CommModule;
import com.dorsania.agent.rn.module.KAuthModule;
import com.dorsania.agent.rn.module.KNavigationModule;
import com.dorsania.agent.rn.module.KToastModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Creates and registers CommModule, KAuthModule, KToastModule and KNavigationModule. Keeps the CommModule so native
 * code can emit events and answer JS callbacks.
 */
public class EReactPackage implements ReactPackage {
    private CommModule commModule;
    private KAuthModule kAuthModule;
    private KToastModule kToastModule;
    /**
     * Empty immutable list by default, returned as is by createViewManagers until
     * setNativeViewManagers replaces it.
     */
    private List<ViewManager> mNativeViewManagers = Collections.emptyList();
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
         commModule = new CommModule(reactContext);
         kAuthModule = new KAuthModule(reactContext);
         kToastModule = new KToastModule(reactContext);
        modules.add(commModule);
        modules.add(kAuthModule);
        modules.add(kToastModule);
        // KNavigationModule is created and registered but not kept in a field.
        modules.add(new KNavigationModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return mNativeViewManagers;
    }

    public CommModule getCommModule() {
        return this.commModule;
    }

    public void setNativeViewManagers(List<ViewManager> mNativeViewManagers) {
        // Affects only createViewManagers calls made after this one; the list is stored, not
        // copied.
        this.mNativeViewManagers = mNativeViewManagers;
    }
}
