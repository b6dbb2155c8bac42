/*
 * Static registry that maps a plugin interface to its implementation and is preloaded with the
 * develop plugin.
 */
package com.kwad.sdk.plugin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The SDK's plugins, by interface. The develop plugin is always there. */
public final class PluginManager {
    private static final Map<Class<?>, Object> sPlugins = new ConcurrentHashMap<>();

    static {
        register(DevelopMangerPlugin.class, new DevelopMangerPluginImpl());
    }

    private PluginManager() {
    }

    public static <T> void register(Class<T> type, T plugin) {
        sPlugins.put(type, plugin);
    }

    public static <T> T get(Class<T> type) {
        // A type that was never registered gives null; a later register for the same type replaces
        // the earlier plugin.
        return type.cast(sPlugins.get(type));
    }
}
