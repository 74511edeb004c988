package com.dorsania.utils;

import java.util.regex.Pattern;

/**
 * Text checks by regular expression.
 */
public class RegexUtils {

    /**
     * A mainland mobile number, loosely: 11 digits starting with 1.
     */
    private static final Pattern MOBILE_SIMPLE = Pattern.compile("^1\\d{10}$");

    public static boolean isMobileSimple(CharSequence input) {
        return input != null && MOBILE_SIMPLE.matcher(input).matches();
    }
}
