/*
 * Builds local image Uris from an Android resource id or an assets file name.
 */
package com.dorsania.agent.common.utils;

import android.net.Uri;

public class FrescoLocalUriUtils {

    public static Uri getResUri(int resId) {
        return Uri.parse("res:///" + resId);
    }

    /**
     * The name is appended as given, so subfolders under assets work as paths.
     */
    public static Uri loadAssetsPic(String assetsPicName) {
        return Uri.parse("asset:///" + assetsPicName);
    }
}
