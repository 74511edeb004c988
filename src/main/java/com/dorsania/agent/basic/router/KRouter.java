/*
 * Holds a lazily created shared router that remembers a Context and a URL, then hands both to
 * KAppLink. source wraps the Context in a WeakReference and passes it to ReferenceManager.pop,
 * path stores the URL, and navigation builds a fresh KAppLink on each call. Because the instance
 * is shared, both values persist until the next caller replaces them.
 */
package com.dorsania.agent.basic.router;

import android.content.Context;

import com.dorsania.agent.basic.utils.ReferenceManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class KRouter {

    private WeakReference<Context> resource;

    private static KRouter kRouter;

    public static KRouter with() {
        if (kRouter == null) {
            synchronized (KRouter.class) {
                if (kRouter == null) {
                    kRouter = new KRouter();
                }
            }
        }

        return kRouter;
    }

    private KRouter() {
        new HashMap<>();
        initMap();
    }

    /**
     * 加入适配器
     */
    private void initMap() {
    }

    private String path;

    public KRouter source(Context context) {
        this.resource = new WeakReference<>(context);
        ReferenceManager.getInstance().pop(resource);
        return this;
    }

    public KRouter path(String path) {
        this.path = path;
        return this;
    }


    /**
     * 通过url 启动界面
     */
    public void navigation() {
        //解析url
        KAppLink kAppLink = new KAppLink(path);
        kAppLink.source(resource.get());
        kAppLink.navigation();
    }
}
