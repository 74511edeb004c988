package com.dorsania.agent.common.utils;

public class KTextUtils {

    public static String getTrimText(CharSequence charSequence) {
        String trim = charSequence == null ? "" : charSequence.toString().trim();
        return trim;
    }
}
