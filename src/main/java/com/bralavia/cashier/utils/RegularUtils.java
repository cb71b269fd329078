package com.bralavia.cashier.utils;

/**
 * Patterns for Pattern.matches, which tests the whole text.
 */
public class RegularUtils {
    /**
     * A whole number of zero or more, digits only: "0", "5", "10"; not "", "-1" or "1.5".
     */
    public static final String QUANTITY_REGEX_INT = "^[0-9]+$";

    /**
     * The quantity after "=" in a scanned code such as "6901234567892=2" or "6901234567892=1.25":
     * a number with at most two decimals.
     */
    public static final String QUANTITY_REGEX_DECIMAL = "^[0-9]+(\\.[0-9]{1,2})?$";
}
