package com.dorsania.agent.basic.router;

import android.content.Context;
import android.os.Bundle;

public interface IRouter {
    /**
     * Called before every route call with the latest Context, which may be null.
     */
    void init(Context context);

    /**
     * EWebViewActivity 统一入口
     *
     * @param bundle
     * @param url
     */
    void startEWebViewActivity(Bundle bundle, String url);
}
