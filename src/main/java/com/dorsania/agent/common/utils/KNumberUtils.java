/*
 * Formats doubles for display, either as whole numbers truncated toward zero or with two decimals
 * rounded down, optionally with a ¥ prefix.
 */
package com.dorsania.agent.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class KNumberUtils {

    public static String zeroFormatNumber(double d) {
        if (d == 0) {
            return "0";
        }
        // Scale 1 guarantees a decimal point for the cut below; for example, 12.78 becomes "12.7"
        // and then "12", and -1.5 becomes "-1".
        String str = BigDecimal.valueOf(d).setScale(1, RoundingMode.DOWN).toPlainString();
        return str.substring(0, str.lastIndexOf("."));
    }
    public static String twoFormatPriceFloor(double d) {
        if (d == 0) {
            return "¥0.00";
        }
        // #0.00 always prints two decimals and at least one integer digit, and FLOOR rounds toward
        // negative infinity, so 0.5 prints 0.50 and -1.234 prints -1.24.
        DecimalFormat df = new DecimalFormat("#0.00");
        df.setMaximumFractionDigits(2);
        df.setRoundingMode(RoundingMode.FLOOR);
        return  "¥" + df.format(d);
    }

    public static String twoFormatNumberFloor(double d) {
        if (d == 0) {
            return "0.00";
        }
        DecimalFormat df = new DecimalFormat("#0.00");
        df.setMaximumFractionDigits(2);
        df.setRoundingMode(RoundingMode.FLOOR);
        return  df.format(d);
    }
}
