/*
 * Holds one lazily created instance, which stores a plugin factory reference for other threads to
 * read.
 */
package com.velrovo.naga.request;

import com.velrovo.naga.plugini.PluginFactory;

/**
 * Keeps the SDK's loaded plugin factory. No plugin ships with the app, so none is ever loaded.
 */
public final class PluginManager {
    /**
     * Volatile, so a factory stored on one thread is seen by readers on other threads.
     */
    volatile PluginFactory mFactory;

    private PluginManager() {
    }

    static class Holder {
        /**
         * Created on first use of Holder. JVM class initialization runs this once, even when first
         * calls happen concurrently.
         */
        static final PluginManager INSTANCE = new PluginManager();
    }

    /** The loaded factory, or null; with nothing to load, {@code loadIfAbsent} finds none either. */
    public PluginFactory getPluginFactory(boolean loadIfAbsent) {
        return mFactory;
    }
}
