/*
 * Wraps one Environment in a public final field. The constructor accepts null as is.
 */
package com.velrovo.naga.request;

import com.velrovo.naga.request.env.Environment;

/**
 * One bundled config file: the environment it is for.
 */
public class ConfigItem {
    public final Environment environment;

    public ConfigItem(Environment environment) {
        this.environment = environment;
    }
}
