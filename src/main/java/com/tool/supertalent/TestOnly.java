/*
 * A single mutable global flag, false by default, that any code can read or change.
 */
package com.tool.supertalent;

public class TestOnly {
    public static boolean MOCK_MODEL = false;
}
