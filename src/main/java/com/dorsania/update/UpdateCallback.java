package com.dorsania.update;

/**
 * Told how an update check ended when no new app is offered. When a newer APK exists,
 * UpdateAppManager offers it in its own dialog and this callback hears nothing.
 */
public class UpdateCallback {

    /**
     * The check ended without a new app: the server has no newer version, or the check failed.
     *
     * @param error why, e.g. "已是最新版本" or the request's error
     */
    protected void noNewApp(String error) {
    }
}
