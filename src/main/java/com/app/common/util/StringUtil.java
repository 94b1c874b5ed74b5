package com.app.common.util;

public class StringUtil {

    /**
     * The text between the first start and the next end after it; "" when either is missing.
     */
    public static String substring(String src, String start, String end) {
        if (src == null) {
            return "";
        }
        int i = src.indexOf(start);
        if (i < 0) {
            return "";
        }
        int j = src.indexOf(end, i + start.length());
        if (j < 0) {
            return "";
        }
        return src.substring(i + start.length(), j);
    }
}
