/*
 * Shared holder for the main router object, which ReflectUtils creates by class name and which is
 * cast to IMainRouter. initRouter must run before getMainRouter: it records the Context weakly,
 * passes that reference to ReferenceManager.pop, creates the object on first use and calls init
 * with the Context each time.
 */
package com.dorsania.agent.basic.router;

import android.content.Context;

import com.dorsania.agent.basic.router.utils.ReflectUtils;
import com.dorsania.agent.basic.utils.ReferenceManager;

import java.lang.ref.WeakReference;

public class _KRouter {
    //绑定的mainRouter
    private IMainRouter mainRouter;

    private ReflectUtils reflectUtils;

    private WeakReference<Context> contextWeakReference;

    private _KRouter() {
        reflectUtils = new ReflectUtils();
    }

    private static _KRouter _kRouter;


    public _KRouter initRouter(Context context) {
        contextWeakReference = new WeakReference<>(context);
        ReferenceManager.getInstance().pop(contextWeakReference);
        // The reflected instance is kept after the first call, so later calls only rebind the
        // Context.
        if (mainRouter == null) {
            mainRouter = (IMainRouter) reflectUtils.getInstanceByClassName("com.dorsania.agent.common.router.MainRouterImpl");
        }
        mainRouter.init(contextWeakReference.get());
        return this;
    }

    public static _KRouter with() {
        if (_kRouter == null) {
            synchronized (_KRouter.class) {
                if (_kRouter == null) {
                    _kRouter = new _KRouter();
                }
            }
        }

        return _kRouter;
    }


    /**
     * 获取主路由信息
     *
     * @return
     */
    public IMainRouter getMainRouter() {
        return mainRouter;
    }
}
