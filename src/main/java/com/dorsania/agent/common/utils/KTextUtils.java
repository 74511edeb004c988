/*
 * Converts text to a trimmed String, mapping null to an empty string.
 */
package com.dorsania.agent.common.utils;

public class KTextUtils {

    public static String getTrimText(CharSequence charSequence) {
        return charSequence == null ? "" : charSequence.toString().trim();
    }
}
