/*
 * Keeps one process-wide list of weak references to contexts: pop appends to it, and clearAll
 * clears every stored reference and then empties the list.
 */
package com.dorsania.agent.basic.utils;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ReferenceManager {

    private static ReferenceManager referenceManager;
    private List<WeakReference<Context>> weakReferenceList;

    /**
     * Created on the first call; every later call returns the same instance.
     */
    public static ReferenceManager getInstance() {
        if (referenceManager == null) {
            synchronized (ReferenceManager.class) {
                if (referenceManager == null) {
                    referenceManager = new ReferenceManager();
                }
            }
        }
        return referenceManager;
    }

    private ReferenceManager() {
        weakReferenceList = new ArrayList<>();
    }

    /**
     * Stores the reference as given, so the same reference or null may be added more than once;
     * clearAll skips nulls.
     */
    public void pop(WeakReference<Context> weakReference) {
        weakReferenceList.add(weakReference);
    }

    /**
     * clear() acts on the shared WeakReference objects, so any other holder of the same reference
     * also sees get() return null afterwards.
     */
    public void clearAll() {
        for (int i = 0; i < weakReferenceList.size(); i++) {
            WeakReference<Context> weakReference = weakReferenceList.get(i);
            if (weakReference != null) {
                weakReference.clear();
            }
        }
        weakReferenceList.clear();
    }
}
