package com.dorsania.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Device identity.
 */
public class DeviceUtils {

    private static final String PREFS = "k_utils_device";
    private static final String KEY_UNIQUE_ID = "unique_id";

    /**
     * Returns an id that stays the same for this app on this device: a UUID made from ANDROID_ID,
     * or, when the device gives none, a random UUID kept in the app's preferences.
     */
    @SuppressLint("HardwareIds")
    public static String getUniqueId() {
        Context app = KUtils.getApp();
        String androidId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
        }
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_UNIQUE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UNIQUE_ID, id).apply();
        }
        return id;
    }
}
