/*
 * Hands out random ints from one shared Random.
 */
package com.tool.supertalent.utils;

import java.util.Random;

public class RandomUtils {
    private static final Random RANDOM = new Random();

    /** A random int in [min, max]. */
    public static int getInt(int min, int max) {
        // If max is below min, nextInt gets a non-positive bound and throws.
        return min + RANDOM.nextInt(max - min + 1);
    }
}
