/*
 * Formats a double with at least one integer digit and exactly two decimals, using DecimalFormat's
 * default half-even rounding; for example, 3.456 gives "3.46" and 0.5 gives "0.50".
 */
package com.dormero.liveapp.util;

import java.text.DecimalFormat;

public class Price {
    public static String format(double d) {
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(d);
    }
}
