/*
 * Masks the middle four digits of an 11-character number, so 12345678901 becomes 123****8901;
 * other lengths return unchanged, and null or empty input returns empty.
 */
package com.dorsania.agent.common.utils;

import android.text.TextUtils;

public class KPhoneUtils {
    public static String getStarPhoneNum(String phoneNum)
    {
        if (TextUtils.isEmpty(phoneNum)) {
            return "";
        }
        int length = phoneNum.length();
        if (length == 11) {
            return phoneNum.substring(0, 3) + "****" + phoneNum.substring(length - 4, length);
        }
        return phoneNum;
    }
}
