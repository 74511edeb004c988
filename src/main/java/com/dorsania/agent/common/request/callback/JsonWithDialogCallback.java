/*
 * JSON callback that shows the activity's loading dialog when a request starts and dismisses it
 * when the request finishes. A null activity skips both steps.
 */
package com.dorsania.agent.common.request.callback;

import com.dorsania.agent.basic.KBasicActivity;
import com.dorsania.khttp.request.base.Request;

public abstract class JsonWithDialogCallback<T> extends JsonCallback<T> {
    private KBasicActivity activity = null;

    public JsonWithDialogCallback(KBasicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        // The parent's token update runs before the dialog appears.
        super.onStart(request);
        if (null != activity){
            activity.showLoadingDialog();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (null != activity){
            activity.dismissLoadingDialog();
        }
    }

    private void JsonWithDialogCallback() {
    }
}
