/*
 * Three named environments. The declaration order sets ordinal and the order of values().
 */
package com.velrovo.naga.request.env;

/**
 * The environments a bundled config file can be for; the first is the default.
 */
public enum Environment {
    PRODUCTION,
    PRERELEASE,
    DEVELOPMENT
}
