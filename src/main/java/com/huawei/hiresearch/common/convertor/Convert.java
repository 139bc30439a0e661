/*
 * Static helpers that read loosely typed values as an int or a float and never throw on bad input.
 */
package com.huawei.hiresearch.common.convertor;

/**
 * Reads a loosely typed value (e.g. from a Bundle) as a number. null and text that is no number
 * give 0.
 */
public class Convert {
    public static int toInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            // Text is parsed as a double first, so decimal text is accepted: "3.7" becomes 3, cut
            // toward zero.
            return value == null ? 0 : (int) Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static float toFloat(Object value) {
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        try {
            // Surrounding spaces are trimmed first. Text such as "abc" returns 0 instead of
            // throwing.
            return value == null ? 0 : Float.parseFloat(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
