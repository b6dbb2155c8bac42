/*
 * Holds one ISuperTalentAssist set by init, and each later call replaces it. getChannelCode
 * returns an empty string until one is set.
 */
package com.tool.supertalent;

public class SuperTalentEntry {

    private static ISuperTalentAssist sAssist;

    public static void init(ISuperTalentAssist assist) {
        sAssist = assist;
    }

    public static String getChannelCode() {
        if (sAssist != null) {
            return sAssist.getChannelCode();
        }
        return "";
    }
}
