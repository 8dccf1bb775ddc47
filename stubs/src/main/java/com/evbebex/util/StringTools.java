/*
 * Stand-in for the maker's shared library com.evbebex (not available): string helpers.
 */
package com.evbebex.util;

/**
 * String helpers.
 */
public class StringTools {

    /**
     * @return the first n characters of s, or s itself when it is shorter (null stays null)
     */
    public static String left(String s, int n) {
        if (s == null || s.length() <= n) {
            return s;
        }
        return s.substring(0, n);
    }
}
