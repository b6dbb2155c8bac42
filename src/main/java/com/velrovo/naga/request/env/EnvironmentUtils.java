/*
 * Turns a text name into an Environment.
 */
package com.velrovo.naga.request.env;

import java.util.Locale;

public final class EnvironmentUtils {
    private EnvironmentUtils() {
    }

    /** Parses an environment name in any case; an unknown name throws IllegalArgumentException. */
    public static Environment parse(String name) {
        // " prerelease " becomes PRERELEASE. Locale.ROOT keeps the uppercasing the same on every
        // device locale, and null throws NullPointerException.
        return Environment.valueOf(name.trim().toUpperCase(Locale.ROOT));
    }
}
