/*
 * Small static helpers for strings and bytes: blank-aware equality, Base64 and hex formatting,
 * zero-padded number pairs and random UUID ids without dashes.
 */
package com.zalvenix.lx.common.util;

import java.util.Base64;
import java.util.UUID;

public class Util {

    public static String base64encode(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    /**
     * Treats null and whitespace-only strings as equal empties, so null and "  " compare true; a
     * blank and a non-blank value compare false, and two non-blanks use exact equals.
     */
    public static boolean checkValueEquals(String source, String dest) {
        if (isEmpty(source) && isEmpty(dest)) {
            return true;
        }
        if (isEmpty(source) && !isEmpty(dest)) {
            return false;
        }
        if (!isEmpty(source) && isEmpty(dest)) {
            return false;
        }

        return source.equals(dest);

    }

    /**
     * Uses only the first two bytes, each as two uppercase hex digits, so the array must hold at
     * least two.
     */
    public static String formatBytes(byte[] bytes) {

        String c1 = String.format("%02X", bytes[0]);
        String c2 = String.format("%02X", bytes[1]);
        return c1 + c2;
    }

    /**
     * Pads each value to at least three digits: 101 and 203 give "101203", and 7 and 5 give
     * "007005".
     */
    public static String formatInts(int x, int y) {
        return String.format("%03d%03d", x, y);
    }

    public static String genId() {
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    public static boolean isEmpty(String msg) {
        if (msg == null || "".equals(msg.trim())) {
            return true;
        } else {
            return false;
        }
    }

    public static void main(String[] args) {
        String r = formatInts(101, 203);
        System.out.println(r);

    }

}
