/*
 * Process-wide static registry: put stores or removes one config per id, and the single
 * FuncUpdater reads the same map back.
 */
package com.eldedor.android.mediation.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the server-sent function config: a local registry of configs by config id.
 * A config id nobody set gives null.
 */
public class Repository {

    /**
     * ConcurrentHashMap lets put and lookups run on different threads; it rejects null values,
     * which is why put takes a removal branch for null.
     */
    private static final Map<Integer, IFunctionConfig> sConfigs = new ConcurrentHashMap<>();
    private static final FuncUpdater sUpdater = new FuncUpdater();

    /**
     * Always the same instance.
     */
    public static FuncUpdater getNewFuncUpdater() {
        return sUpdater;
    }

    public static void put(int configId, IFunctionConfig config) {
        if (config == null) {
            sConfigs.remove(configId);
        } else {
            sConfigs.put(configId, config);
        }
    }

    public static class FuncUpdater {

        /**
         * Only reads the current entry; nothing is fetched or changed.
         */
        public IFunctionConfig updateFunctionConfig(int configId) {
            return sConfigs.get(configId);
        }
    }
}
