/*
 * Typed readers over SuperEntry.getEzValue that pass the default in as its string form.
 */
package com.tool.supertalent.base;

public class SuperEzalterUtil {
    public static boolean getBooleanParam(String path, boolean def) {
        // parseBoolean is true only for "true", ignoring case, so the empty value returned before
        // init gives false even when def is true.
        return Boolean.parseBoolean(SuperEntry.getEzValue(path, String.valueOf(def)));
    }

    public static int getIntParam(String path, int def) {
        String v = SuperEntry.getEzValue(path, String.valueOf(def));
        try {
            // Empty or non-numeric text, such as the value returned before init, falls back to
            // def.
            return Integer.parseInt(v);
        } catch (Exception e) {
            // not a number, fall back to the default
        }
        return def;
    }
}
