package com.dorsania.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Plain system toasts, callable from any thread.
 */
public class ToastUtils {

    /**
     * Shows a short toast on the main thread.
     */
    public static void showShort(final CharSequence text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(KUtils.getApp(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
